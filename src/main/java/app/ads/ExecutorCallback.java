/*
 * Hands each received string to the executor as a w7 built from itself, the string and 2, so a()
 * returns without waiting for it.
 */
package app.ads;

import java.util.concurrent.Executor;

public final class ExecutorCallback implements ur0 {
  public final Executor executor;

  public final li listener;

  public ExecutorCallback(Executor executor, li listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void a(String jsonArgs) {
    executor.execute(new w7(this, jsonArgs, 2));
  }
}
