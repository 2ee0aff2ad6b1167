/*
 * Object factory that reads one value from a source chosen by kind. Kind 0 wraps the String from
 * an InstanceProvider in a new UrlWrapper, kind 1 returns an AdModule's listener config, and any
 * other kind returns a ScopeHolder's active scopes. A source of the wrong type throws
 * ClassCastException on get.
 */
package app.ads;

import java.util.HashSet;
import java.util.Objects;

public final class SwitchProvider implements ObjectFactory {
  public final int kind;
  public final Object source;

  @Override
  public final Object get() {
    switch (kind) {
      case 0: {
        String url = (String) ((InstanceProvider) source).get();
        return new UrlWrapper(url);
      }
      case 1: {
        ListenerConfig listenerConfig = ((AdModule) source).request.settings.listenerConfig;
        Objects.requireNonNull(listenerConfig, "Cannot return null from a non-@Nullable @Provides method");
        return listenerConfig;
      }
      default: {
        HashSet scopes = ((ScopeHolder) source).activeScopes;
        Objects.requireNonNull(scopes, "Cannot return null from a non-@Nullable @Provides method");
        return scopes;
      }
    }
  }

  public SwitchProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  /**
   * forModule and forScope fix kinds 1 and 2; kind 0 needs the constructor directly.
   */
  public static SwitchProvider forModule(AdModule adModule) {
    return new SwitchProvider(adModule, 1);
  }

  public static SwitchProvider forScope(ScopeHolder scopeHolder) {
    return new SwitchProvider(scopeHolder, 2);
  }
}
