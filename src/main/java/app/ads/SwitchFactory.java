/*
 * Object factory whose kind picks the product. Kind 0 yields a new ResultCollector on every get,
 * and any other kind returns Configs.DEFAULT, throwing if it is null.
 */
package app.ads;

import java.util.Objects;

public final class SwitchFactory implements ObjectFactory {
  public final int kind;

  public SwitchFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return new ResultCollector();
      default: {
        DefaultConfig config = Configs.DEFAULT;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
      }
    }
  }
}
