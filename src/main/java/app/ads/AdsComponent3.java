/*
 * Wires a graph of factory objects on top of a parent graph, then hands out results through the
 * overridden accessors. The constructor builds everything in a fixed order: each factory is
 * created only after the factories it is given. Several db1 groups merge members taken from parent
 * with factories built here, and a wrapping provider is then made from each group. Many factories
 * are wrapped with ab1.a before being stored. The accessors only call get() on stored fields, and
 * q() and r() assemble new objects from nine of those factories on every call.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdsComponent3 extends i20 {
  /**
   * Parent graph; the constructor pulls many of its members into the local groups, and q() and r()
   * read its q2 on each call.
   */
  public final ro parent;
  /**
   * Holds fu.a applied to the constructor's gu argument; most factories take this wrapped form,
   * while ju.b, yp.a and hu.b receive the raw argument instead.
   */
  public fu config;
  public fb1 settingsHolder;
  public fb1<vz<zw>> zwProvider;
  public db1 ywSet;
  public fb1<yw> ywProvider;
  public fb1<yx> yxProvider;
  public fb1<vz<lw>> lwProvider;
  public ju juHolder;
  public yp ypSwitch;
  public fb1<wp0> wp0Provider;
  public ms msHolder;
  public fb1<pq> pqProvider;
  public wq wqHolder;
  public db1 cxSet;
  public fb1<cx> cxProvider;
  public fb1<r70> r70Provider;
  public fb1<na0> na0Provider;
  public fb1<vz<ap1>> vzApAdapterProvider;
  public fb1<vz<ap1>> vzApExecutorProvider;
  public yu yuHolder;
  public db1 kwSet;
  public fb1<kw> kwProvider;
  public fb1<vz<xw>> vzXwAdapterProvider;
  public fb1<vz<xw>> vzXwExecutorProvider;
  public fb1<vz<tx>> vzTxProvider;
  public fb1<xg0> xg0Provider;
  public cv xgCvHolder;
  public db1 qxSet;
  public fb1<qx> qxProvider;
  public ku kuHolder;
  public cv pqCvHolder;
  public db1 wwSet;
  public fb1<ww> wwProvider;
  public fb1<zz> zzProvider;
  public zu zuHolder;
  public db1 xzSet;
  public fb1<xz> xzProvider;
  public fb1<vz<lx>> vzLxProvider;
  public bv bvHolder;
  public db1 ixSet;
  public fb1<ix> ixProvider;
  public fb1<iu> iuProvider;
  public kv kvHolder;
  public fb1<vz<x2.n_2>> vzNProvider;
  public db1 pxSet;
  public fb1<px> pxProvider;
  public go goHolder;
  public py pyHolder;
  public r30 r30Holder;
  public db1 e00Set;
  public fb1<e00> e00Provider;
  public fb1<vz<jy>> vzJyProvider;
  public db1 fySet;
  public fb1<fy> fyProvider;
  public fb1<vz<vw>> vzVwProvider;
  public av avHolder;
  public db1 uwSet;
  public uw uwHolder;
  public fb1<vz<nw>> vzNwProvider;
  public db1 qwSet;
  public fb1<qw> qwProvider;
  public hu huHolder;
  public ir irHolder;
  public dv dvHolder;
  public pp ppHolder;
  public co coHolder;
  public sp spHolder;
  public fb1<p30> p30Provider;
  public bo boHolder;
  public fb1<j20> j20Provider;
  public eo eoHolder;
  public qp qpHolder;
  public ct ctHolder;
  public fb1<f20> f20Provider;
  public v20 v20Holder;
  public ya1 ya1Holder;
  public fb1<k50> k50Provider;
  public fb1<i50> i50Provider;
  public fb1<m50> m50Provider;
  public fb1<f50> f50Provider;
  public fb1<l50> l50Provider;
  public p20 p20Holder;

  @Override
  public final a20 A() {
    // ya1Holder is only filled by the last statement of the constructor, so the cast to a20 relies
    // on what d20.a produced there.
    return (a20) ya1Holder.get();
  }

  @Override
  public final yw l() {
    // The getters l, m, n, o and p return whatever their stored provider gives, so they depend on
    // the constructor having assigned that field.
    return this.ywProvider.get();
  }

  @Override
  public final cx m() {
    return this.cxProvider.get();
  }

  @Override
  public final kw n() {
    return this.kwProvider.get();
  }

  @Override
  public final ww o() {
    return this.wwProvider.get();
  }

  @Override
  public final xf0 q() {
    // A new xf0 is created on every call, from the same nine inputs in the same order that r()
    // passes to sf0; parent.q2 is the only input read from parent rather than from this component.
    return new xf0(
            kwProvider.get(), wwProvider.get(), cxProvider.get(), ixProvider.get(),
            this.parent.q2.get(), pxProvider.get(),
            e00Provider.get(), fyProvider.get(),
            qwProvider.get());
  }

  @Override
  public final sf0 r() {
    // Same inputs and order as q(), assembled into an sf0 instead of an xf0.
    return new sf0(
            kwProvider.get(), wwProvider.get(), cxProvider.get(), ixProvider.get(),
            this.parent.q2.get(), pxProvider.get(),
            e00Provider.get(), fyProvider.get(),
            qwProvider.get());
  }

  @Override
  public final xz p() {
    return xzProvider.get();
  }

  /**
   * Statement order matters: a field read before its assignment is still null and the factory
   * built from it would keep that null. unifiedNativeAdMapper feeds ms, go and p20; splashAdMapper
   * feeds pp, co, sp, bo, eo and qp.
   */
  public AdsComponent3(
      ro parent,
      gu config,
      a2.b_2 unifiedNativeAdMapper,
      q30 splashAdMapper) {
    this.parent = parent;
    // One g1_2 instance is shared by pv.a, x70 and kv.a, so those three factories see the same
    // module.
    g1_2 module = new g1_2();

    this.config = fu.a(config);

    // Combines parent.L, the wrapped config and parent.z2.g0; both zwProvider and vzLxProvider are
    // built from it.
    this.settingsHolder = ab1.a(zv.b(parent.L, this.config, parent.z2.g0));
    this.zwProvider = ab1.a(pv.a(module, settingsHolder));
    int unusedCount = db1.c;
    ArrayList ywProviders = new ArrayList<>(1);
    ArrayList ywCollections = new ArrayList<>(2);
    ywCollections.add(parent.R1);
    ywCollections.add(parent.S1);
    // Unlike most later groups, which call new db1 directly, the yw and px groups go through
    // d.b_2.b, which receives the local list twice plus one extra provider; ywProviders is still
    // empty when passed here.
    this.ywSet = d.b_2.b(ywProviders, this.zwProvider, ywProviders, ywCollections, null);
    this.ywProvider = ab1.a(dx.b(ywSet));
    this.yxProvider = ab1.a(xn0.d_4);
    this.lwProvider = ab1.a(ev.a(yxProvider, parent.z2.o));
    // juHolder is shared by the pq, r70 and na0 factories and later by dv.a.
    this.juHolder = ju.b(config);
    this.ypSwitch = yp.a(config);
    this.wp0Provider = ab1.a(t80.b(parent.z2.K, parent.z2.L, this.config, ypSwitch));
    this.msHolder = new ms(unifiedNativeAdMapper, 3);
    // ComponentProvider takes its ten arguments by position, so juHolder and this.config land in
    // the slots it names op0Provider and gp0Provider; any reordering must follow its parameter
    // list.
    this.pqProvider = ab1.a(ComponentProvider.create(parent.m, parent.z2.m, juHolder, this.config,
        parent.e1, wp0Provider, msHolder, parent.z2.I, parent.t1, parent.z2.i0));
    // pqProvider is reused through wq, yu, cv.a, bv and av, so one pq factory backs the cx, kw,
    // ww, ix and uw groups.
    this.wqHolder = wq.b(pqProvider);
    List cxProviders = new ArrayList<>(3);
    List cxCollections = new ArrayList<>(2);
    cxProviders.add(parent.T1);
    cxCollections.add(parent.U1);
    cxCollections.add(parent.V1);
    cxProviders.add(lwProvider);
    cxProviders.add(wqHolder);
    // Each group pairs its first list with its second list; the list capacities match the entries
    // added, 3 and 2 here.
    this.cxSet = new db1<>(cxProviders, cxCollections, null);
    this.cxProvider = ab1.a(hx.a(cxSet));
    this.r70Provider = ab1.a(t70.a(parent.m, parent.z2.b0, parent.z2.M, juHolder, this.config,
        parent.z2.K));
    this.na0Provider = ab1.a(qa0.a(parent.m, parent.z2.b0, juHolder, this.config, parent.z2.K,
        parent.z2.n, parent.o));
    // r70Provider and na0Provider are paired four times, through ov.a, nv, xs.a and hv, feeding
    // the kw, ww, fy and qw groups.
    this.vzApAdapterProvider = ab1.a(ov.a(r70Provider, na0Provider));
    // yxProvider with parent.z2.o is the input pair for ev.a, fv.c, ku.d, mv.b, lv.e and gv.b, one
    // per group.
    this.vzApExecutorProvider = ab1.a(fv.c(yxProvider, parent.z2.o));
    this.yuHolder = yu.c(pqProvider);
    List kwProviders = new ArrayList<>(5);
    List kwCollections = new ArrayList<>(2);
    kwProviders.add(parent.W1);
    kwProviders.add(parent.X1);
    kwCollections.add(parent.Y1);
    kwCollections.add(parent.Z1);
    kwProviders.add(vzApAdapterProvider);
    kwProviders.add(vzApExecutorProvider);
    kwProviders.add(yuHolder);
    this.kwSet = new db1<>(kwProviders, kwCollections, null);
    this.kwProvider = ab1.a(kr.b(kwSet));
    this.vzXwAdapterProvider = ab1.a(new nv(r70Provider, na0Provider));
    this.vzXwExecutorProvider = ab1.a(ku.d(yxProvider, parent.z2.o));
    this.vzTxProvider = ab1.a(mv.b(yxProvider, parent.z2.o));
    this.xg0Provider = ab1.a(c0.b_2.j);
    this.xgCvHolder = new cv(xg0Provider, 1);
    List qxProviders = new ArrayList<>(2);
    List qxCollections = new ArrayList<>(1);
    qxCollections.add(parent.e2);
    qxProviders.add(vzTxProvider);
    qxProviders.add(xgCvHolder);
    this.qxSet = new db1<>(qxProviders, qxCollections, null);
    // wq.c receives the wrapped config besides the qx group; kuHolder then carries the result into
    // the ww group, so qx must be built before ww.
    this.qxProvider = ab1.a(wq.c(qxSet, this.config));
    this.kuHolder = ku.c(qxProvider);
    this.pqCvHolder = cv.a(pqProvider);
    List wwProviders = new ArrayList<>(6);
    List wwCollections = new ArrayList<>(2);
    wwProviders.add(parent.a2);
    wwProviders.add(parent.b2);
    wwCollections.add(parent.c2);
    wwCollections.add(parent.d2);
    wwProviders.add(vzXwAdapterProvider);
    wwProviders.add(vzXwExecutorProvider);
    wwProviders.add(kuHolder);
    wwProviders.add(pqCvHolder);
    this.wwSet = new db1<>(wwProviders, wwCollections, null);
    this.wwProvider = ab1.a(kq.c(wwSet));
    this.zzProvider = ab1.a(zu.c(this.config, parent.z2.L));
    this.zuHolder = zu.b(zzProvider);
    List xzProviders = new ArrayList<>(1);
    List xzCollections = new ArrayList<>(1);
    xzCollections.add(parent.f2);
    xzProviders.add(zuHolder);
    this.xzSet = new db1<>(xzProviders, xzCollections, null);
    this.xzProvider = ab1.a(st.f(xzSet));
    this.vzLxProvider = ab1.a(new x70(module, settingsHolder));
    this.bvHolder = bv.b(pqProvider);
    List ixProviders = new ArrayList<>(6);
    List ixCollections = new ArrayList<>(3);
    ixProviders.add(parent.g2);
    ixProviders.add(parent.h2);
    ixProviders.add(parent.i2_3);
    ixCollections.add(parent.j2);
    ixCollections.add(parent.k2);
    ixCollections.add(parent.l2);
    ixProviders.add(parent.m2);
    ixProviders.add(vzLxProvider);
    ixProviders.add(bvHolder);
    this.ixSet = new db1<>(ixProviders, ixCollections, null);
    this.ixProvider = ab1.a(jx.b(ixSet));
    this.iuProvider = ab1.a(lu.c(cxProvider));
    this.kvHolder = kv.a(module, iuProvider);
    this.vzNProvider = ab1.a(lv.e(yxProvider, parent.z2.o));
    ArrayList pxProviders = new ArrayList<>(2);
    ArrayList pxCollections = new ArrayList<>(1);
    pxCollections.add(parent.r2);
    pxProviders.add(kvHolder);
    // pxProviders already holds kvHolder when passed, with vzNProvider supplied as the separate
    // argument.
    this.pxSet = d.b_2.b(pxProviders, vzNProvider, pxProviders, pxCollections, null);
    this.pxProvider = ab1.a(rx.b(pxSet));
    this.goHolder = new go(unifiedNativeAdMapper, 4);
    this.pyHolder = new py(goHolder, 1);
    this.r30Holder = new r30(pyHolder, parent.z2.o);
    List e00Providers = new ArrayList<>(1);
    List e00Collections = new ArrayList<>(1);
    e00Collections.add(parent.s2);
    e00Providers.add(r30Holder);
    this.e00Set = new db1<>(e00Providers, e00Collections, null);
    this.e00Provider = ab1.a(new k00(e00Set));
    this.vzJyProvider = ab1.a(xs.a(r70Provider, na0Provider));
    List fyProviders = new ArrayList<>(1);
    // The fy and qw groups take nothing from parent, so their second list is
    // Collections.emptyList().
    List fyCollections = Collections.emptyList();
    fyProviders.add(vzJyProvider);
    this.fySet = new db1<>(fyProviders, fyCollections, null);
    this.fyProvider = ab1.a(ky.b(fySet));
    this.vzVwProvider = ab1.a(gv.b(yxProvider, parent.z2.o));
    this.avHolder = av.b(pqProvider);
    List uwProviders = new ArrayList<>(2);
    List uwCollections = new ArrayList<>(1);
    uwCollections.add(parent.t2);
    uwProviders.add(vzVwProvider);
    uwProviders.add(avHolder);
    this.uwSet = new db1<>(uwProviders, uwCollections, null);
    // uwHolder is not wrapped with ab1.a; it reaches qwProvider through ov.b alongside the qw
    // group.
    this.uwHolder = uw.a(uwSet);
    this.vzNwProvider = ab1.a(new hv(r70Provider, na0Provider));
    List qwProviders = new ArrayList<>(1);
    List qwCollections = Collections.emptyList();
    qwProviders.add(vzNwProvider);
    this.qwSet = new db1<>(qwProviders, qwCollections, null);
    this.qwProvider = ab1.a(ov.b(uwHolder, qwSet));
    this.huHolder = hu.b(config);
    this.irHolder = ir.a(this.config, huHolder, parent.P);
    this.dvHolder = dv.a(juHolder, this.config, ywProvider,
        ixProvider, parent.u2, irHolder, yxProvider);
    this.ppHolder = new pp(splashAdMapper, 3);
    this.coHolder = new co(splashAdMapper, 1);
    this.spHolder = new sp(splashAdMapper, 4);
    this.p30Provider = ab1.a(new o30(ppHolder, coHolder, spHolder, wwProvider,
        kwProvider, parent.L, this.config, parent.z2.h_4, parent.e0));
    this.boHolder = new bo(splashAdMapper, p30Provider);
    this.j20Provider = ab1.a(new jx(this.config, 2));
    this.eoHolder = new eo(splashAdMapper, 3);
    this.qpHolder = new qp(splashAdMapper, 3);
    this.ctHolder = new ct(goHolder, 1);
    this.f20Provider = ab1.a(new hx(ctHolder, 2));
    this.v20Holder = new v20(parent.M, parent.e0, j20Provider, goHolder, eoHolder,
        qpHolder, parent.z2.o, f20Provider);
    // Created empty and handed to the k50, i50, m50, f50 and l50 factories before it holds
    // anything; the final ya1.a call fills it with the d20 result, which itself needs those five,
    // so the holder breaks the cycle.
    this.ya1Holder = new ya1<>();
    this.k50Provider = ab1.a(new j50(huHolder, ya1Holder, goHolder));
    this.i50Provider = ab1.a(new h50(huHolder, ya1Holder, goHolder));
    this.m50Provider = ab1.a(new ir(huHolder, ya1Holder, goHolder, 2));
    this.f50Provider = ab1.a(new zu(ya1Holder, goHolder, 2));
    this.l50Provider = ab1.a(new n50(parent.m, goHolder, v20Holder, ya1Holder, 0));
    this.p20Holder = new p20(unifiedNativeAdMapper, parent.m, parent.e0, 0);
    // Must stay last: d20.a needs dvHolder, boHolder, v20Holder, p20Holder and the five providers
    // above, all assigned by this point.
    ya1.a(this.ya1Holder,
        ab1.a(d20.a(dvHolder, parent.z2.o, goHolder, boHolder, v20Holder, this.j20Provider,
            parent.h0, k50Provider, i50Provider, m50Provider, f50Provider, l50Provider,
            p20Holder,
            parent.z2.I, parent.z2.h_4, parent.m, f20Provider, xg0Provider)));
  }

}
