/*
 * Builds a long chain of providers and modules in the constructor from the app-level component and
 * the per-load arguments, keeping each one in a field so later steps and methods can read it. a()
 * reads those fields and appComponent to assemble several pieces: a v00.a result, a yv over an fv0
 * of six named sources plus a 23-slot nl0 array, and a q90 over a seven-entry listener list. It
 * hands all of them in fixed positions to su.a. getContext() and many a() arguments go through
 * fq0Provider, so none of them may run before the constructor assigns it. b(), c(), d() and e()
 * are short reads of scope, launchParams, mwProvider and this.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Wires the object graph for one rewarded ad load: the constructor builds every provider and
 * module once, and a() assembles a fresh request from them on each call. The "rewarded" format
 * string is repeated in a(), so a change of format has to touch every copy.
 */
public final class RewardedAdComponent extends f60 {

    /**
     * The app-level component. The constructor and a() read its fields, such as q, h_4, V, X and
     * Z, directly at each use instead of through local copies, so every call to a() calls get() on
     * them afresh.
     */
    public final no appComponent;
    /**
     * Within this class host is read only while the constructor runs, by fr, os.c, qs.b and ij0.
     */
    public final g1_2 host;
    /**
     * Besides the constructor, c() and a() read launchParams. a() calls hw.b on it eight times,
     * once for each consumer, rather than sharing one result.
     */
    public final ew launchParams;

    /**
     * Read only in a(), where it becomes the seventh argument of su.a.
     */
    public final op0 dispatcher;
    public final oo0 callback;
    public final tn0 tracker;
    /**
     * Handed to tu.b, ds, x00 and uu near the end of the constructor. a() never reads it.
     */
    public final xb eventSink;
    /**
     * Paired with e80Provider in each of cr, zv, w40, kk0, j50, p20.a and br, so those seven
     * modules share one e80Provider.
     */
    public final d.g_2 adUtils;
    /**
     * b() reads its m field on every call. The constructor passes it to fw.b, wq and dt and to a
     * run of single-argument factories, and a() passes it to bz.a for the listener list.
     */
    public final wy scope;

    public go goHolder;
    public fb1<fq0> fq0Provider;
    public os osModule;
    public qs qsModule;
    /**
     * Read by doModule and qvModule during construction, and by a(), which calls get() on it for
     * the yi0 source.
     */
    public fb1<dq0> adFactory;
    public do_ doModule;
    public d00 d00Module;
    /**
     * Besides the constructor, a() reads it twice: once as the eighth argument of yv and once for
     * the rk0 in signal slot 21.
     */
    public fb1<String> adUnitId;
    public fb1<hn1> hnProvider;
    public cb1 cbHolder;
    public fb1<k70> k70Provider;
    /**
     * Its only consumer is list10, and through that list listHolder6 and mwProvider.
     */
    public fb1<vz<ow>> vzProvider;
    public fb1<v70> v70Provider;
    public fb1<s70> lvProvider;
    public fb1<wr0> x80Provider;
    public fb1<pa0> irProvider;
    public fb1<vz<ow>> ysProvider;
    public fb1<g80> e80Provider;
    /**
     * Placed in list11 next to fwModule, so both end up in listHolder6.
     */
    public f80 f80Module;
    public fw fwModule;
    public fb1<q70> signalsProvider;
    public fb1<q70> rendererProvider;
    /**
     * Keyed by qr0 values and passed only to jvModule, whose result setProvider wraps.
     */
    public bb1 providerMap;
    public jv jvModule;
    public fb1<Set<vz<sr0>>> setProvider;
    public db1 listHolder;
    public fb1<y70> z70Provider;
    public db1 listHolder2;
    public fb1<sa0> kuProvider;
    public fb1<vz<sr0>> ovProvider;
    public cr crModule;
    public fb1<za0> zaProvider;
    public py pyModule;
    public fb1<vz<sr0>> nuProvider;
    public db1 listHolder3;
    public ju juModule;
    /**
     * a() calls get() on it three times: for signalTask, inside v00.a and for yv. g70Provider,
     * awModule, both yf0 modules and i60Module also take it.
     */
    public fb1<pr0> usProvider;
    public fb1<Context> contextProvider;
    public st stModule;
    public fb1<PackageInfo> zuProvider;
    public fb1<lx0<String>> g70Provider;
    public ij0 ijModule;
    public hw hwModule;
    public fb1<uh> vuProvider;
    public fb1<xu> xuProvider;
    public ps psModule;
    public qv qvModule;
    public mi0 miModule;
    public dx dxModule;
    public db1 listHolder4;
    public kk0 kkModule;
    public ir irModule;
    public lv lvModule;
    public wp wpModule;
    public ms msModule;
    public ku kuModule;
    public gv gvModule;
    public fv fvModule;
    public ai0 aiModule;
    public x80 x80Module;
    public u70 u70Module;
    public ds dsModule;
    /**
     * Built from appComponent.I and osModule. yuModule reads it, and a() passes its value to the
     * ii0 in signal slot 8.
     */
    public fb1<lx0<String>> adUnitIdProvider;
    public yu yuModule;
    public zv zvModule;
    public lv lvModule2;
    public jz jzModule;
    public vu vuModule;
    public ct ctModule;
    public m30 m30Module;
    public mv mvModule;
    /**
     * Shared by zkModule, huModule and the wk0 in signal slot 18, so all three get values from one
     * provider.
     */
    public fb1<mg0> mgProvider;
    public zk0 zkModule;
    public io ioModule;
    public cb1 cbHolder2;
    public st stModule2;
    public lu luModule;
    public mi0 miModule2;
    public db1 listHolder5;
    public fv fvModule2;
    public aw awModule;
    public d70 d70Module;
    public x70 x70Module;
    public db0 db0Module;
    /**
     * Feeds both owProvider, which listHolder6 takes, and lxProvider4.
     */
    public fb1<ya0> ya0Provider;
    public fb1<vz<ow>> owProvider;
    public db1 listHolder6;
    /**
     * Assigned once in the constructor. d() and a() each call get() on it, and a() passes the
     * result to v00.a.
     */
    public fb1<mw> mwProvider;
    public fb1<hq> hqProvider;
    public te0 teModule;
    public fb1<zb0> zb0Provider;
    public fb1<se0> se0Provider;
    public fw fwModule2;
    public fb1<hs0> hs0Provider;
    /**
     * Holds this component itself and is read by grModule, bfModule, x00Module and lfModule.
     */
    public cb1 cbHolder3;
    public gr grModule;
    public yf0 yfModule;
    public bf0 bfModule;
    public yf0 yfModule2;
    public ot otModule;
    public x00 x00Module;
    public hu huModule;
    public i60 i60Module;
    /**
     * Read only by j60Provider, which lfModule takes in turn.
     */
    public fb1<b1_2> b12Provider;
    public st stModule3;
    public fb1<j60> j60Provider;
    public lf0 lfModule;
    public gw gwModule;
    public cz czModule;
    public pe0 pe0Module;
    public bb1 providerMap2;
    public fb1<xt<c60>> xtProvider;
    public fb1<vz<ty>> tyProvider;
    public db1 listHolder7;
    public fb1<ny> nyProvider;
    public ka0 ka0Module;
    public rx rxModule;
    public t80 t80Module;
    public e90 e90Module;
    /**
     * a() adds this provider and xxProvider2 through xxProvider4 to the listener list with iv.k.
     */
    public fb1<vz<xx>> xxProvider;
    public fb1<rv> rvProvider;
    public fb1<vz<xx>> xxProvider2;
    public fb1<vz<xx>> xxProvider3;
    public x10 x10Module;
    public fb1<vz<xx>> xxProvider4;
    public zv zvModule2;
    public qp qpModule;
    public tu tuModule;
    public w40 w40Module;
    public fu fuModule;
    /**
     * Within this class only mxModule reads it.
     */
    public fb1<pz> pzProvider;
    public mx mxModule;
    public ds dsModule2;
    public fb1<vz<xw>> xwProvider;
    public kk0 kkModule2;
    public hw hwModule2;
    public ju juModule2;
    public x00 x00Module2;
    public fb1<vz<ap1>> ap1Provider;
    public j50 j50Module;
    public go goModule;
    public dz dzModule;
    public fb1<vz<lx>> lxProvider;
    public fb1<vz<lx>> lxProvider2;
    public fb1<vz<lx>> lxProvider3;
    public p20 p20Module;
    public hu huModule2;
    public fo foModule;
    public fb1<vz<lx>> lxProvider4;
    public br brModule;
    public vs vsModule;
    public db1 listHolder8;
    public fb1<my> myProvider;
    public sp spModule;
    public ez ezModule;
    public yy yyModule;
    public yp ypModule;
    public db1 listHolder9;
    public fb1<kx> kxProvider;
    public eq eqModule;
    public ms msModule2;

    /**
     * Fields are assigned strictly in dependency order. Each factory call reads fields set above
     * it, and a field read before its own assignment is still null. Move a line only below
     * everything it references. dataSource and adsFactory are used only during wiring and are not
     * kept.
     */
    public RewardedAdComponent(
            no appComponent,
            xb eventSink,
            xn0 dataSource,
            h.a_2 adsFactory,
            d.g_2 adUtils,
            wy scope,
            ew launchParams,
            g1_2 host,
            op0 dispatcher,
            oo0 callback,
            tn0 tracker
    ) {
        super();

        // The constructor arguments are stored before any factory call. Later steps, such as
        // contextProvider, read this.launchParams instead of the parameter, so it must already be
        // set when they run.
        this.appComponent = appComponent;
        this.host = host;
        this.launchParams = launchParams;
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.tracker = tracker;
        this.eventSink = eventSink;
        this.adUtils = adUtils;
        this.scope = scope;
        // Built first because fq0Provider on the next line takes it.
        this.goHolder = go.a(launchParams);
        // Most of the graph hangs off this provider: osModule, qsModule, ijModule and getContext()
        // all read it. Calling getContext() before this line would dereference a null field.
        this.fq0Provider = ab1.a(new fr(host, appComponent.T, goHolder));
        // osModule and qsModule both take host and fq0Provider. adFactory at the step after them
        // needs both, so neither can move below it.
        this.osModule = os.c(host, this.fq0Provider);
        this.qsModule = qs.b(host, this.fq0Provider);
        this.adFactory = ab1.a(bv.a(this.osModule, this.qsModule));
        // This is the only use of dataSource. doModule is later the first entry of list10.
        this.doModule = do_.a(dataSource, this.adFactory);
        this.d00Module = d00.a(this.osModule);
        // Shared by hnProvider, x80Provider, luModule, awModule and a(), so all of them see one
        // adUnitId provider.
        this.adUnitId = ab1.a(s01.e);
        // Mixes app-level g and h_4 with the static h.a_2.j and adUnitId. k70Provider, jvModule
        // and j60Provider all read the result, so it precedes them.
        this.hnProvider = ab1.a(f70.a(
                appComponent.g,
                this.d00Module,
                appComponent.h_4,
                h.a_2.j,
                this.adUnitId
        ));
        // The callback passed in is wrapped here for k70Provider and x80Module, and a() also uses
        // it directly in signal slot 5.
        this.cbHolder = (cb1) cb1.b(callback);
        this.k70Provider = ab1.a(l70.a(this.hnProvider, this.cbHolder));
        this.vzProvider = ab1.a(ds.b(this.k70Provider));
        this.v70Provider = ab1.a(x70.a(appComponent.x, this.qsModule));
        this.lvProvider = ab1.a(lv.a(this.v70Provider, appComponent.x));
        // x80Provider reads adUnitId, which is why adUnitId is assigned first. irProvider and
        // kuProvider take x80Provider next.
        this.x80Provider = ab1.a(x80.a(this.adUnitId));
        this.irProvider = ab1.a(ir.b(this.x80Provider, appComponent.n, this.qsModule));
        this.ysProvider = ab1.a(ys.a(this.lvProvider, this.irProvider));
        // Takes only app-level U and H. f80Module, the seven modules paired with adUtils and a()
        // through wu.a all read it.
        this.e80Provider = ab1.a(new os(appComponent.U, appComponent.H));
        this.f80Module = new f80(this.e80Provider);
        this.fwModule = fw.b(scope);
        this.signalsProvider = ab1.a(yi.d_4);
        this.rendererProvider = ab1.a(i2.p.e);
        // Providers keyed by signal type
        AbstractMap map = new LinkedHashMap<>(n3.a_2.b(2));
        // The null check runs before put, so a null provider fails with a NullPointerException
        // naming "provider" instead of entering the map. LinkedHashMap keeps SIGNALS ahead of
        // RENDERER in iteration.
        Objects.requireNonNull(this.signalsProvider, "provider");
        map.put(qr0.SIGNALS, this.signalsProvider);
        Objects.requireNonNull(this.rendererProvider, "provider");
        map.put(qr0.RENDERER, this.rendererProvider);
        this.providerMap = new bb1<>(map, null);
        this.jvModule = jv.a(this.hnProvider, this.providerMap);
        this.setProvider = ab1.a(av.a(this.jvModule));
        // A single fixed entry goes in the first list and the second list is empty. listHolder2,
        // listHolder4, listHolder5 and listHolder7 below follow the same shape.
        List list = new ArrayList<>(1);
        list.add(xb.f);
        this.listHolder = new db1<>(list, Collections.emptyList(), null);
        this.z70Provider = ab1.a(new z70(this.v70Provider, this.listHolder, appComponent.q));
        List list2 = new ArrayList<>(1);
        list2.add(l0.b_2.c);
        this.listHolder2 = new db1<>(list2, Collections.emptyList(), null);
        this.kuProvider = ab1.a(ku.a(this.listHolder2, this.x80Provider));
        this.ovProvider = ab1.a(ov.c(this.z70Provider, this.kuProvider));
        this.crModule = new cr(adUtils, this.e80Provider);
        this.zaProvider = ab1.a(l0.g_2.c);
        this.pyModule = py.a(this.zaProvider);
        this.nuProvider = ab1.a(nu.a(this.pyModule));
        // list5 ends up as setProvider then crModule, and list4 holds only ovProvider. The
        // interleaved adds do not change either list's own order.
        ArrayList list4 = new ArrayList<>(2);
        ArrayList list5 = new ArrayList<>(2);
        list5.add(this.setProvider);
        list4.add(this.ovProvider);
        list5.add(this.crModule);
        // d.b_2.b receives list4 twice, once on each side of nuProvider, with list5 last.
        // listHolder6 is later built the same way from list10, owProvider and list11.
        this.listHolder3 = d.b_2.b(list4, this.nuProvider, list4, list5, null);
        this.juModule = ju.a(this.listHolder3);
        this.usProvider = ab1.a(new us(appComponent.m, this.juModule));
        // Built from this.launchParams and osModule. stModule, zuProvider, g70Provider, rxModule
        // and many a() calls read it, so it must precede them all.
        this.contextProvider = ab1.a(new io(this.launchParams, this.osModule));
        this.stModule = st.a(this.contextProvider);
        this.zuProvider = ab1.a(zu.a(this.contextProvider, this.stModule));
        this.g70Provider = ab1.a(g70.b(this.usProvider, this.contextProvider));
        this.ijModule = new ij0(host, this.fq0Provider);
        // hw.a builds hwModule from launchParams here, while a() and c() call hw.b on the same
        // launchParams.
        this.hwModule = hw.a(launchParams);
        this.vuProvider = ab1.a(vu.b(appComponent.q, this.qsModule, this.hwModule));
        // xuProvider depends on vuProvider. It must precede psModule, qvModule and the tu, ds, x00
        // and uu modules, and a() calls get() on it several times.
        this.xuProvider = ab1.a(bo.a(appComponent.q, this.vuProvider));
        this.psModule = ps.b(launchParams, this.xuProvider);
        this.qvModule = qv.b(this.psModule, appComponent.w, this.xuProvider, this.adFactory, this.hwModule);
        this.miModule = mi0.a(appComponent.X, this.hwModule, this.osModule, appComponent.R);
        this.dxModule = dx.a(this.hwModule);
        List list6 = new ArrayList<>(1);
        list6.add(s7.g);
        this.listHolder4 = new db1<>(list6, Collections.emptyList(), null);
        // listHolder4 is shared by kkModule and wpModule.
        this.kkModule = kk0.a(appComponent.V, this.osModule, this.listHolder4);
        this.irModule = ir.c(this.psModule, appComponent.V, appComponent.s);
        this.lvModule = lv.c(this.contextProvider);
        this.wpModule = wp.a(this.listHolder4);
        this.msModule = ms.a(launchParams);
        this.kuModule = ku.b(this.msModule);
        this.gvModule = gv.a(this.osModule);
        this.fvModule = fv.a(this.stModule, this.zuProvider);
        this.aiModule = ai0.a(appComponent.g, this.goHolder);
        this.x80Module = x80.c(this.cbHolder);
        this.u70Module = u70.a(this.hwModule, appComponent.h_4);
        this.dsModule = ds.a(this.osModule);
        this.adUnitIdProvider = ab1.a(sv.a(appComponent.I, this.osModule));
        this.yuModule = yu.b(this.adUnitIdProvider);
        this.zvModule = zv.a(this.osModule, appComponent.h_4);
        this.lvModule2 = lv.d(this.osModule);
        this.jzModule = jz.a();
        this.vuModule = vu.a(appComponent.E, this.osModule);
        this.ctModule = ct.a();
        this.m30Module = m30.b(appComponent.a0);
        this.mvModule = mv.a(appComponent.R);
        this.mgProvider = ab1.a(x80.b(appComponent.s));
        // s7.g reaches zkModule and miModule2 as a bare argument, while kkModule and wpModule get
        // it only inside listHolder4.
        this.zkModule = zk0.a(appComponent.m, s7.g, appComponent.u, this.contextProvider, this.hwModule, this.mgProvider);
        this.ioModule = io.a(this.osModule);
        // The tracker is wrapped here for stModule2, and a() also passes the raw tracker to signal
        // slot 20.
        this.cbHolder2 = (cb1) cb1.b(tracker);
        this.stModule2 = st.b(this.cbHolder2);
        this.luModule = lu.b(this.adUnitId);
        this.miModule2 = mi0.b(appComponent.F, this.hwModule, s7.g);
        // The capacity matches the 29 entries added below. Adding more still works, because
        // ArrayList grows past its initial capacity.
        List list8 = new ArrayList<>(29);
        list8.add(qvModule);
        list8.add(miModule);
        list8.add(dxModule);
        list8.add(kkModule);
        list8.add(irModule);
        list8.add(lvModule);
        list8.add(wpModule);
        list8.add(kuModule);
        list8.add(gvModule);
        list8.add(fvModule);
        list8.add(aiModule);
        list8.add(x80Module);
        list8.add(u70Module);
        list8.add(dsModule);
        list8.add(yuModule);
        list8.add(zvModule);
        // These two entries come from the app-level component rather than from this class, and a()
        // reads the same X and Z again for signal slots 10 and 12.
        list8.add(appComponent.X);
        list8.add(lvModule2);
        list8.add(appComponent.Z);
        list8.add(jzModule);
        list8.add(vuModule);
        list8.add(ctModule);
        list8.add(m30Module);
        list8.add(mvModule);
        list8.add(zkModule);
        list8.add(ioModule);
        list8.add(stModule2);
        list8.add(luModule);
        list8.add(miModule2);
        // Entry order here follows the add order above. listHolder5 is passed on to fvModule2, and
        // through it to awModule.
        this.listHolder5 = new db1<>(list8, Collections.emptyList(), null);
        this.fvModule2 = fv.b(this.listHolder5);
        // awModule takes nine values assigned above it, including fvModule2 and adUnitId.
        // db0Module takes it next, so it can move no lower than its inputs and no higher than
        // db0Module.
        this.awModule = aw.a(
                this.usProvider, appComponent.h_4, this.stModule, this.d00Module,
                this.zuProvider, this.g70Provider, this.ijModule, this.adUnitId,
                this.fvModule2
        );
        this.d70Module = d70.a(this.osModule);
        this.x70Module = x70.b(this.d70Module, appComponent.p_2);
        this.db0Module = new db0(this.osModule, this.awModule, this.zaProvider, this.x70Module);
        // db0Module gathers osModule, awModule, zaProvider and x70Module. ya0Provider wraps it and
        // is then shared by owProvider and lxProvider4.
        this.ya0Provider = ab1.a(ky.a(this.db0Module));
        this.owProvider = ab1.a(lv.b(this.ya0Provider));
        // The capacity of 4 only sets the starting size. list10 holds the three entries added
        // below.
        ArrayList list10 = new ArrayList<>(4);
        ArrayList list11 = new ArrayList<>(2);
        list10.add(this.doModule);
        list10.add(this.vzProvider);
        list10.add(this.ysProvider);
        list11.add(this.f80Module);
        list11.add(this.fwModule);
        // list10 holds doModule, vzProvider and ysProvider, and list11 holds f80Module and
        // fwModule. The holder feeds mwProvider, which d() returns.
        this.listHolder6 = d.b_2.b(list10, this.owProvider, list10, list11, null);
        this.mwProvider = ab1.a(new wq(scope, listHolder6));
        // Reads ijModule. a() calls get() on it for the iq source inside fqValue.
        this.hqProvider = ab1.a(kq.a(this.ijModule));
        this.teModule = new te0(
                appComponent.b0, appComponent.r, appComponent.M, appComponent.n
        );
        // zb0Provider feeds se0Provider here and is read twice in a(): inside v00.a and as the
        // last argument of su.a.
        this.zb0Provider = ab1.a(g1_2.e);
        this.se0Provider = ab1.a(new dt(scope, appComponent.q, this.teModule, this.zb0Provider));
        this.fwModule2 = fw.a(launchParams);
        // Takes eight inputs, so all of them must be assigned above it. a() passes its value to
        // v00.a.
        this.hs0Provider = ab1.a(gs0.a(
                this.se0Provider, appComponent.h_4, this.psModule, appComponent.w, this.contextProvider,
                this.fwModule2, appComponent.q, appComponent.I
        ));
        // This hands out the component itself before the constructor finishes. Anything that reads
        // through cbHolder3 during construction sees the fields assigned below this line still as
        // null.
        this.cbHolder3 = (cb1) cb1.a(this);
        this.grModule = new gr(this.contextProvider, appComponent.o, this.cbHolder3, 1);
        this.yfModule = new yf0<>(
                this.usProvider, appComponent.V, appComponent.t, this.grModule
        );
        // bfModule and grModule take the same context, appComponent.o and cbHolder3. They reach
        // otModule through two yf0 instances that differ only in the t and c0 arguments.
        this.bfModule = new bf0(this.contextProvider, appComponent.o, this.cbHolder3);
        this.yfModule2 = new yf0<>(
                this.usProvider, appComponent.V, appComponent.c0, this.bfModule
        );
        // otModule combines both yf0 instances with hwModule and becomes the ThirdPartyRenderer
        // entry of map2.
        this.otModule = new ot(this.yfModule, this.yfModule2, this.hwModule, 3);
        this.x00Module = new x00(this.contextProvider, this.cbHolder3, 3);
        this.huModule = hu.a(this.mgProvider);
        // i60Module becomes the RtbRendererRewarded entry. It needs x00Module and huModule, which
        // are assigned just above it.
        this.i60Module = new i60(this.usProvider, appComponent.V, this.x00Module, this.huModule);
        this.b12Provider = ab1.a(d1_2.c);
        this.stModule3 = st.e(appComponent.k0);
        this.j60Provider = ab1.a(v60.a(
                this.contextProvider, appComponent.I, this.b12Provider, appComponent.h_4,
                appComponent.J, this.hnProvider, this.stModule3
        ));
        // lfModule becomes the FirstPartyRenderer entry and needs j60Provider, so it follows it.
        this.lfModule = new lf0(
                this.contextProvider, appComponent.h_4, this.hwModule, appComponent.o,
                this.cbHolder3, this.j60Provider
        );
        this.gwModule = new gw(launchParams);
        this.czModule = cz.b(scope);
        this.pe0Module = new pe0(appComponent.H, this.gwModule, this.czModule);
        // Renderer providers keyed by renderer name
        AbstractMap map2 = new LinkedHashMap<>(n3.a_2.b(4));
        Objects.requireNonNull(this.otModule, "provider");
        // Keys are matched with String.equals, so a lookup succeeds only on these exact spellings.
        // Putting the same key twice keeps only the later provider.
        map2.put("ThirdPartyRenderer", this.otModule);
        Objects.requireNonNull(this.i60Module, "provider");
        map2.put("RtbRendererRewarded", this.i60Module);
        Objects.requireNonNull(this.lfModule, "provider");
        map2.put("FirstPartyRenderer", this.lfModule);
        Objects.requireNonNull(this.pe0Module, "provider");
        map2.put("RecursiveRenderer", this.pe0Module);
        // providerMap2 is the only input to xtProvider, which a() passes on to v00.a.
        this.providerMap2 = new bb1<>(map2, null);
        this.xtProvider = ab1.a(pp.a(this.providerMap2));
        // tyProvider, listHolder7 and nyProvider form a chain from k70Provider. a() passes the
        // nyProvider value as the sixth su.a argument.
        this.tyProvider = ab1.a(g70.a(this.k70Provider));
        List list12 = new ArrayList<>(1);
        list12.add(this.tyProvider);
        this.listHolder7 = new db1<>(list12, Collections.emptyList(), null);
        this.nyProvider = ab1.a(mx.b(this.listHolder7));
        this.ka0Module = ka0.a(appComponent.g, appComponent.o, appComponent.d0, appComponent.e0, appComponent.f0);
        this.rxModule = rx.a(this.contextProvider);
        this.t80Module = t80.a(this.rxModule, this.ka0Module);
        // e90Module needs t80Module, which needs rxModule and ka0Module. a() passes e90Module to
        // gv0.b and ka0Module to ab1.b for s90.
        this.e90Module = new e90(this.hwModule, this.t80Module, appComponent.m, this.zaProvider);
        this.xxProvider = ab1.a(yu.a(this.k70Provider));
        this.rvProvider = ab1.a(qv.a(this.osModule, this.hwModule, appComponent.h_4, this.ijModule, appComponent.D));
        // This is the only use of adsFactory.
        this.xxProvider2 = ab1.a(tu.a(adsFactory, this.rvProvider));
        this.xxProvider3 = ab1.a(u70.b(this.lvProvider, this.irProvider));
        this.x10Module = new x10(this.osModule, appComponent.E);
        this.xxProvider4 = ab1.a(m30.a(this.x10Module));
        this.zvModule2 = new zv(adUtils, this.e80Provider);
        this.qpModule = qp.b(scope);
        this.tuModule = tu.b(eventSink, this.xuProvider);
        this.w40Module = new w40(adUtils, this.e80Provider);
        this.fuModule = fu.c(scope);
        this.pzProvider = ab1.a(xu0.d_4);
        this.mxModule = new mx(this.pzProvider, 2);
        this.dsModule2 = new ds(eventSink, this.xuProvider);
        this.xwProvider = ab1.a(new uu(this.k70Provider));
        this.kkModule2 = new kk0(adUtils, this.e80Provider);
        this.hwModule2 = hw.c(scope);
        this.juModule2 = ju.d(scope);
        this.x00Module2 = new x00(eventSink, this.xuProvider);
        this.ap1Provider = ab1.a(x00.b(this.k70Provider));
        this.j50Module = new j50(adUtils, this.e80Provider);
        this.goModule = go.b(scope);
        this.dzModule = dz.a(scope);
        this.lxProvider = ab1.a(new uu(eventSink, this.xuProvider));
        this.lxProvider2 = ab1.a(m30.c(this.k70Provider));
        this.lxProvider3 = ab1.a(xs.b(this.lvProvider, this.irProvider));
        this.p20Module = p20.a(adUtils, this.e80Provider);
        this.huModule2 = hu.d(scope);
        this.foModule = fo.b(scope);
        this.lxProvider4 = ab1.a(new kv(this.ya0Provider));
        this.brModule = new br(adUtils, this.e80Provider);
        this.vsModule = vs.a(scope);
        List list15 = new ArrayList<>(2);
        list15.add(this.brModule);
        list15.add(this.vsModule);
        // Unlike the holders above, the entries here go in the second list and the first list is
        // empty. listHolder9 has the same shape.
        this.listHolder8 = new db1<>(Collections.emptyList(), list15, null);
        this.myProvider = ab1.a(py.b(this.listHolder8));
        this.spModule = sp.b(scope);
        this.ezModule = new ez();
        this.yyModule = yy.b(scope);
        this.ypModule = yp.b(scope);
        List list17 = new ArrayList<>(1);
        list17.add(this.ypModule);
        this.listHolder9 = new db1<>(Collections.emptyList(), list17, null);
        this.kxProvider = ab1.a(mx.a(this.listHolder9));
        this.eqModule = eq.a(scope);
        this.msModule2 = ms.b(scope);
    }

    @Override
    public final mu<c60> a() {
        // getContext() calls get() on fq0Provider each time. a() calls it again for each consumer
        // below rather than reusing this value.
        Context context = getContext();
        // fo.a(appComponent.b) is likewise called anew for yv and for signal slots 6 and 9.
        oi appInfoValue = fo.a(appComponent.b);
        rp0 rp0Value = hw.b(this.launchParams);
        kx0 dispatcherValue = yr.a();
        // adRequestValue and requestParams become the first and second arguments of su.a.
        d90 adRequestValue = new d90(context, appInfoValue, rp0Value, dispatcherValue);
        rp0 requestParams = hw.b(this.launchParams);
        pr0 signalTask = usProvider.get();
        Context appContext = contextProvider.get();
        oq oqValue = new oq(appContext);
        ep0 epValue = appComponent.a0.get();
        lq lqValue = new lq(epValue);
        iq iqValue = hqProvider.get();
        y2.y0 advertisingInfo = ij0.a(fq0Provider.get());
        // gv0.a takes five sources. Only the jq one reads fq0Provider, through ij0.a, and fqValue
        // becomes the fourth su.a argument.
        gv0 sources = gv0.a(oqValue, lqValue, iqValue, new jq(advertisingInfo), new mq());
        fq fqValue = new fq(sources);
        // The nine arguments mix providers of this component with app-level L and m. xtProvider
        // carries the renderer map, and ve is the fifth su.a argument.
        ve0 ve = v00.a(
                usProvider.get(),
                se0Provider.get(),
                mwProvider.get(),
                hs0Provider.get(),
                appComponent.L.get(),
                xtProvider.get(),
                yr.a(),
                appComponent.m.get(),
                zb0Provider.get()
        );
        ny nyValue = nyProvider.get();
        // Only this argument is the dispatcher passed to the constructor. The other kx0 values
        // each come from their own yr.a() call.
        op0 dispatcherValue2 = this.dispatcher;
        kx0 dispatcherValue3 = yr.a();
        Context jxContext = jx.a(appComponent.b);
        m90 dfpLicensePreferencesValue = new m90(jxContext);
        va1 ka0Lazy = ab1.b(ka0Module);
        // s90 combines its own yr.a() result, an m90 over the context from jx.a and the ab1.b
        // result. It is the eighth su.a argument.
        s90 s90Value = new s90(dispatcherValue3, dfpLicensePreferencesValue, ka0Lazy);
        pr0 signalTask2 = usProvider.get();
        oi appInfoValue2 = fo.a(appComponent.b);
        // applicationInfo comes through contextProvider while packageName comes through
        // getContext(), so the two take separate context paths.
        ApplicationInfo applicationInfo = st.d(contextProvider.get());
        String packageName = getContext().getPackageName();
        // Fails fast with this message if the platform returns no package name, rather than
        // handing null to yv.
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        List<String> list = a0_2.b();
        PackageInfo packageInfo = zuProvider.get();
        va1 g70Lazy = ab1.b(g70Provider);
        ij0.a(fq0Provider.get());
        String adUnitIdValue = adUnitId.get();
        kx0 dispatcherValue4 = yr.a();
        // xuProvider is read twice here: once through ps.a for sessionId and once as session. Both
        // values go into yi0.
        String sessionId = ps.a(xuProvider.get());
        String appValue = appComponent.w.get();
        xu session = xuProvider.get();
        dq0 adValue = adFactory.get();
        rp0 rp2 = hw.b(launchParams);
        // yi, ki, gi, ik, ri and nj are passed to fv0.p ahead of the 23-slot array, in that order.
        yi0 yi = new yi0(sessionId, appValue, session, adValue, rp2);
        fj0<ql0> fjValue = appComponent.X.get();
        rp0 rp3 = hw.b(launchParams);
        Context context3 = getContext();
        vh vhValue = appComponent.R.get();
        // Slot 22 builds another ki0, with a different argument list.
        ki0 ki = new ki0(fjValue, rp3, context3, vhValue);
        rp0 rp4 = hw.b(launchParams);
        gi0 gi = new gi0(rp4, 0);
        kx0 backgroundExecutor = appComponent.V.get();
        Context context4 = getContext();
        // This is one of four places that spell the "rewarded" format, along with signal slots 0,
        // 18 and 22.
        vv0 rewardedFormat = new vv0<>("rewarded");
        ik0 ik = new ik0(backgroundExecutor, context4, rewardedFormat);
        String sessionId2 = ps.a(xuProvider.get());
        kx0 backgroundExecutor2 = appComponent.V.get();
        b70 b70Value = appComponent.s.get();
        ri0 ri = new ri0(sessionId2, backgroundExecutor2, b70Value);
        contextProvider.get();
        kx0 dispatcherValue5 = yr.a();
        nj0 nj = new nj0(dispatcherValue5);
        // The array length must match the indices filled below, 0 through 22. A larger array
        // leaves unfilled slots as null, and a smaller one throws ArrayIndexOutOfBoundsException
        // at the first index past the end.
        nl0[] signalSources = new nl0[23];
        signalSources[0] = new pi0(new vv0<>("rewarded"));
        kx0 dispatcherValue6 = yr.a();
        // The launch extras Bundle is passed as it is, and slot 4 likewise reads launchParams.d
        // directly.
        Bundle extras = this.launchParams.c;
        signalSources[1] = new pk0(dispatcherValue6, extras);
        signalSources[2] = new jj0(getContext(), yr.a());
        ApplicationInfo applicationInfo2 = st.d(contextProvider.get());
        PackageInfo packageInfo2 = zuProvider.get();
        // Slot 3 reads applicationInfo and packageInfo anew instead of reusing the values fetched
        // for yv.
        signalSources[3] = new lk0(applicationInfo2, packageInfo2);
        Context context7 = jx.a(appComponent.b);
        signalSources[4] = new tk0(context7, this.launchParams.d);
        signalSources[5] = new hl0(this.callback);
        kx0 dispatcherValue8 = yr.a();
        rp0 rp5 = hw.b(launchParams);
        signalSources[6] = new ti0(dispatcherValue8, rp5, fo.a(appComponent.b));
        kx0 dispatcherValue9 = yr.a();
        signalSources[7] = new aj0(dispatcherValue9, getContext());
        lx0<String> stringFuture = adUnitIdProvider.get();
        signalSources[8] = new ii0(stringFuture, yr.a());
        kx0 dispatcherValue11 = yr.a();
        Context context9 = getContext();
        signalSources[9] = new dl0(dispatcherValue11, context9, fo.a(appComponent.b));
        // Slots 10 and 12 reuse app-level objects from X and Z rather than building new sources.
        signalSources[10] = appComponent.X.get();
        kx0 dispatcherValue12 = yr.a();
        signalSources[11] = new ul0(dispatcherValue12, getContext());
        signalSources[12] = appComponent.Z.get();
        signalSources[13] = new xj0(yr.a());
        zg zgValue = appComponent.E.get();
        kx0 dispatcherValue14 = yr.a();
        signalSources[14] = new bl0(zgValue, dispatcherValue14, getContext());
        signalSources[15] = new qj0(yr.a());
        kx0 dispatcherValue16 = yr.a();
        // appComponent.a0 also supplies the lq source in fqValue, so a() calls get() on it twice.
        signalSources[16] = new ak0(dispatcherValue16, appComponent.a0.get());
        kx0 dispatcherValue17 = yr.a();
        signalSources[17] = new wi0(dispatcherValue17, appComponent.R.get());
        kx0 dispatcherValue18 = yr.a();
        ScheduledExecutorService scheduler = appComponent.m.get();
        ng0 ngValue = appComponent.u.get();
        Context context12 = contextProvider.get();
        rp0 rp6 = hw.b(launchParams);
        mg0 mg = mgProvider.get();
        signalSources[18] = new wk0(dispatcherValue18, scheduler, "rewarded", ngValue, context12, rp6, mg);
        kx0 dispatcherValue19 = yr.a();
        signalSources[19] = new il0(dispatcherValue19, getContext());
        signalSources[20] = st.c(this.tracker);
        // This is the second read of adUnitId in a(). The first goes into yv.
        signalSources[21] = new rk0(adUnitId.get());
        kx0 dispatcherValue20 = yr.a();
        c70 c70Value = appComponent.F.get();
        rp0 rp7 = hw.b(launchParams);
        signalSources[22] = new ki0(dispatcherValue20, c70Value, rp7, "rewarded");
        // allSources is built from the six named sources plus the 23 array slots.
        fv0 allSources = fv0.p(yi, ki, gi, ik, ri, nj, signalSources);
        // ml pairs dispatcherValue4 with allSources and becomes the last argument of yv. yv is the
        // ninth su.a argument.
        ml0 ml = new ml0<>(dispatcherValue4, allSources);
        yv yvValue = new yv(signalTask2, appInfoValue2, applicationInfo, packageName, list, packageInfo, g70Lazy,
                adUnitIdValue, ml);
        kx0 dispatcherValue21 = yr.a();
        // e90Sources holds only e90Module. With dispatcherValue22 and wxValue it forms the q90
        // passed as the eleventh su.a argument.
        gv0 e90Sources = gv0.b(e90Module);
        kx0 dispatcherValue22 = yr.a();
        // The size argument 7 matches the entries added below: five k calls and two v calls.
        iv0 iv = fv0.t(7);
        iv.k(wu.b(xuProvider.get()));
        iv.k(xxProvider.get());
        iv.k(xxProvider2.get());
        iv.k(xxProvider3.get());
        // wu.a takes the e80Provider value and a fresh yr.a() result, and bz.a takes scope.
        iv.v(wu.a(e80Provider.get(), yr.a()));
        iv.v(bz.a(scope));
        iv.k(xxProvider4.get());
        // C() is called once, after all seven entries are added, and wx wraps the result.
        fv0 listeners = iv.C();
        wx wxValue = new wx(listeners);
        // The arguments are positional, so reordering them changes which value su.a receives in
        // each slot. zb0Provider is queried a second time here, after the call to v00.a.
        return su.a(adRequestValue, requestParams, signalTask, fqValue, ve, nyValue, dispatcherValue2, s90Value,
                yvValue, dispatcherValue21, new q90(e90Sources, dispatcherValue22, wxValue), zb0Provider.get());
    }

    @Override
    public final jo0 b() {
        // Returns the field m of the scope passed to the constructor, read on each call.
        return scope.m;
    }

    /**
     * Calls hw.b on launchParams on each call, the same call a() makes for each of its rp0 values.
     */
    @Override
    public final rp0 c() {
        return hw.b(launchParams);
    }

    /**
     * Calls get() on the same provider that a() passes to v00.a.
     */
    @Override
    public final mw d() {
        return mwProvider.get();
    }

    /**
     * Creates a new np on every call, handing it this component together with config and listener.
     */
    @Override
    public final d60 e(gu config, e60 listener) {
        return new np(this, config, listener);
    }

    /**
     * Reads fq0Provider on every call, so it works only after the constructor has assigned that
     * field.
     */
    public final Context getContext() {
        return os.b(fq0Provider.get());
    }

}
