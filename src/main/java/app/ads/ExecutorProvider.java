/*
 * Builds a new vz on each get() from the source's current value and the executor that yr.a()
 * returns.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements za1 {
  public final fb1<pt> source;

  public ExecutorProvider(fb1 source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    return new vz<>(this.source.get(), (Executor) yr.a());
  }
}
