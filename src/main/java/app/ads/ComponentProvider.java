/*
 * Factory that assembles a new pq from eleven inputs each time get() is called. Ten inputs arrive
 * through the constructor or the create helper, which forwards them unchanged, while the executor
 * is fixed to h.a_2.l. Every get() call asks all eleven inputs for a fresh value before building.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentProvider implements za1 {
  public final fb1<Context> context;
  public final fb1<Executor> executor;
  public final fb1<ScheduledExecutorService> scheduledExecutor;
  public final fb1<op0> op0Provider;
  public final fb1<gp0> gp0Provider;
  public final fb1<hs0> hs0Provider;
  public final fb1<wp0> wp0Provider;
  public final fb1<View> viewProvider;
  public final fb1<v21> v21Provider;
  public final fb1<b1_2> b1Provider;
  public final fb1<c1_2> c1Provider;

  public ComponentProvider(
          fb1 context,
          fb1 scheduledExecutor,
          fb1 op0Provider,
          fb1 gp0Provider,
          fb1 hs0Provider,
          fb1 wp0Provider,
          fb1 viewProvider,
          fb1 v21Provider,
          fb1 b1Provider,
          fb1 c1Provider) {
    // The executor slot is not a parameter: h.a_2.l, of type yr, is stored in the fb1<Executor>
    // field, so callers cannot choose it.
    yr defaultExecutor = h.a_2.l;
    this.context = context;
    this.executor = defaultExecutor;
    this.scheduledExecutor = scheduledExecutor;
    this.op0Provider = op0Provider;
    this.gp0Provider = gp0Provider;
    this.hs0Provider = hs0Provider;
    this.wp0Provider = wp0Provider;
    this.viewProvider = viewProvider;
    this.v21Provider = v21Provider;
    this.b1Provider = b1Provider;
    this.c1Provider = c1Provider;
  }

  /**
   * Same parameter order as the constructor; with raw fb1 types, a value passed in the wrong
   * position compiles and ends up in the wrong slot.
   */
  public static ComponentProvider create(
          fb1 context,
          fb1 scheduledExecutor,
          fb1 op0Provider,
          fb1 gp0Provider,
          fb1 hs0Provider,
          fb1 wp0Provider,
          fb1 viewProvider,
          fb1 v21Provider,
          fb1 b1Provider,
          fb1 c1Provider) {
    return new ComponentProvider(context, scheduledExecutor, op0Provider, gp0Provider,
            hs0Provider, wp0Provider, viewProvider, v21Provider, b1Provider, c1Provider);
  }

  /**
   * Arguments to pq follow the field order with executor second, and nothing is cached between
   * calls.
   */
  @Override
  public final Object get() {
    return new pq(
            this.context.get(), this.executor.get(), this.scheduledExecutor.get(),
            this.op0Provider.get(), this.gp0Provider.get(), this.hs0Provider.get(),
            this.wp0Provider.get(), this.viewProvider.get(), this.v21Provider.get(),
            this.b1Provider.get(), this.c1Provider.get());
  }
}
