/*
 * Assembles the object graph for one ad component from an interstitial parent component, an ads
 * module and an ads config, then hands out loaders, presenters, controllers and shared services
 * built from it. The constructor creates its collaborators, most wrapped by CachedProvider.of, and
 * stores them in public fields that later steps and the public methods read. Most event kinds get
 * a listener group: a list of single listener providers and a list of listener-set providers,
 * merged by a SetProvider and passed to the factory of the object that emits those events. The
 * public methods read these providers, so they rely on the constructor having finished.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import ads.support.Runners;
import ads.support.SetProviders;
import common.Defaults;
import events.BundleListener;
import runtime.NativeLoader;
import wiring.EventModule;

/**
 * All fields are public and are set inside the constructor, often by an assignment nested inside a
 * larger expression rather than on a line of its own.
 */
public final class AdsComponent extends AdsComponentBase {
    public final InterstitialComponent interstitialComponent;
    public final AdsModule adsModule;
    public final AdsConfig adsConfig;
    /**
     * Derived from adsModule first thing in the constructor and passed to most of the factories
     * below, so it must be assigned before any of them run.
     */
    public ContextModule adsContext;
    public InstanceProvider appIdProvider;
    public InstanceProvider<ListenerPair<SettingsListener>> settingsListenerProvider;
    public InstanceProvider<AdTimer> sdkProvider;
    public InstanceProvider<JSONObject> jsonProvider;
    public InstanceProvider<ViewTracker> viewTrackerProvider;
    public InstanceProvider<ActiveViewJsonBuilder> jsonBuilderProvider;
    public InstanceProvider<ActiveViewState> activeViewProvider;
    public InstanceProvider<ActiveViewMonitor> activeViewMonitorProvider;
    public InstanceProvider<Set<ListenerPair<SettingsListener>>> settingsListenersProvider;
    public SessionStore sessionStore;
    public SettingsStore settingsStore;
    public ListenerEntry requestCache;
    public SetProvider settingsListenerSet;
    public InstanceProvider<AdSettings> settingsProvider;
    public InstanceProvider<AdEventQueue> eventQueueProvider;
    public InstanceProvider<ListenerPair<ServiceListener>> serviceListenerProvider;
    public SignalFactory signal;
    public PreferenceHelper preferenceHelper;
    public InstanceProvider<PreferenceStore> preferenceStoreProvider;
    public StorageHelper storageHelper;
    public InstanceProvider<AdRequest> requestProvider;
    public SdkWrapper sdkWrapper;
    public InstanceProvider<Renderer> rendererProvider;
    public InstanceProvider<NativeRenderer> nativeRendererProvider;
    public InstanceProvider<ListenerPair<TrackerListener>> rendererTrackerListenerProvider;
    public InstanceProvider<ListenerPair<TrackerListener>> queueTrackerListenerProvider;
    public InstanceProvider<ListenerPair<AggregateListener>> aggregateListenerProvider;
    public SetProvider aggregateListenerSet;
    public InstanceProvider<Aggregator> aggregatorProvider;
    public TrackerBridge outputHelper;
    public RequestEventBridge eventHelper;
    public InstanceProvider<Set<ListenerPair<TrackerListener>>> trackerListenersProvider;
    public SetProvider trackerListenerSet;
    public InstanceProvider<AdTracker> adTracker;
    public InstanceProvider<TrackerState> trackerStateProvider;
    public ListenerEntry adHelper;
    public UrlBuilder urlBuilder;
    public DateHelper dateHelper;
    public InstanceProvider<Pinger> pingerProvider;
    public PingSender pingSender;
    public SetProvider serviceListenerSet;
    public InstanceProvider<AdService> serviceProvider;
    public InstanceProvider<ListenerPair<DispatchListener>> rendererDispatchListenerProvider;
    public InstanceProvider<ListenerPair<DispatchListener>> queueDispatchListenerProvider;
    public RequestDispatchBridge sessionWrapper;
    public SetProvider dispatchListenerSet;
    public InstanceProvider<EventDispatcher> dispatchProvider;
    public InstanceProvider<CookieSource> cookieSourceProvider;
    public CookieBridge timerHelper;
    public SetProvider cookieListenerSet;
    public InstanceProvider<CookieStore> cookieProvider;
    public InstanceProvider<ListenerPair<GateListener>> gateListenerProvider;
    public RequestGateBridge cookieWrapper;
    public InstanceProvider<GateState> gateStateProvider;
    public GateHelper gateHelper;
    public GateWrapper gateWrapper;
    public SetProvider gateListenerSet;
    public InstanceProvider<AdGate> gateSource;
    public InstanceProvider<ServiceCache> serviceCacheProvider;
    public CacheHelper cacheHelper;
    public InstanceProvider<ListenerPair<BundleListener>> bundleListenerProvider;
    public InstanceProvider<Set<ListenerPair<BundleListener>>> bundleListenersProvider;
    public TrackerBridge bundleTracker;
    public SetProvider bundleListenerSet;
    public InstanceProvider<AdBundle> bundleProvider;
    public SetProvider bundleStateListenerSet;
    public InstanceProvider<BundleState> bundleSource;
    public InstanceProvider<ListenerPair<PathListener>> pathListenerProvider;
    public BundleWrapper bundleWrapper;
    public SetProvider pathListenerSet;
    public InstanceProvider<PathTracker> pathProvider;
    public InstanceProvider<ListenerPair<RouteListener>> routeListenerProvider;
    public PathHelper pathHelper;
    public ExecutorSource pathStore;
    public SetProvider routeListenerSet;
    public RouteSet pathWrapper;
    public InstanceProvider<ListenerPair<RouteEventListener>> routeEventListenerProvider;
    public SetProvider routeEventListenerSet;
    public InstanceProvider<RouteTracker> routeProvider;
    public InstanceProvider<SettingsMonitor> settingsMonitorProvider;
    public RouteSet errorHelper;
    public SetProvider statusListenerSet;
    public InstanceProvider<StatusReporter> statusReporterProvider;
    public InstanceProvider<LogSource> logSource;
    public InstanceProvider<Set<ListenerPair<VisibilityListener>>> visibilityListenersProvider;
    public SetProvider visibilityListenerSet;
    public InstanceProvider<VisibilityTracker> visibilityTrackerProvider;
    public InstanceProvider<AdHost> hostProvider;
    public InstanceProvider<NativeLoader> nativeLoaderProvider;
    public ListenerFactory logHelper;
    public SetProvider reporterListenerSet;
    public InstanceProvider<Reporter> reporterProvider;
    public InstanceProvider<AdLogger> logProvider;

    /**
     * Each step reads fields assigned by earlier steps, such as eventQueueProvider,
     * requestProvider, trackerStateProvider and gateStateProvider. Fields hold null until their
     * assignment runs, so moving a step above the one that assigns what it reads would hand a null
     * provider to a factory. The listener, event and native modules are locals and reach only the
     * factories that take them here.
     */
    public AdsComponent(InterstitialComponent interstitialComponent, AdsModule adsModule, AdsConfig adsConfig) {
        this.interstitialComponent = interstitialComponent;
        ListenerModule listenerModule = new ListenerModule();
        EventModule eventModule = new EventModule();
        this.adsModule = adsModule;
        this.adsConfig = adsConfig;
        NativeModule nativeModule = new NativeModule();
        ContextModule moduleContext = this.adsContext = ContextModule.create(adsModule);
        // appIdProvider is assigned inside this expression and read again by the gate listener
        // factory; the settings listener is built from the listener module and that app-id
        // provider.
        this.settingsListenerProvider = CachedProvider.of(ListenerFactory.forSettings(listenerModule, this.appIdProvider = CachedProvider.of(AppIdFactory.create(interstitialComponent.contextHolderProvider, moduleContext, interstitialComponent.appModule.pingFactory))));
        this.sdkProvider = CachedProvider.of(TimerFactory.create(interstitialComponent.appModule.timerProvider));
        InstanceProvider jsonObjects = this.jsonProvider = CachedProvider.of(JSONObjectFactory.create(this.adsContext));
        ContextModule trackerContext = this.adsContext;
        AdConfiguration configuration = interstitialComponent.appModule.configFactory;
        TaskRunner backgroundRunner = TaskRunners.background;
        // View trackers get the background task runner, the shared JSON provider and the app
        // configuration; the JSON builder and active-view factories just below take this provider,
        // so it has to exist first.
        InstanceProvider viewTrackers = this.viewTrackerProvider = CachedProvider.of(new ViewTrackerFactory(trackerContext, configuration, jsonObjects, backgroundRunner));
        this.jsonBuilderProvider = CachedProvider.of(SdkWrapper.jsonBuilder(interstitialComponent.executorSource, viewTrackers));
        InstanceProvider activeViews = activeViewProvider = CachedProvider.of(ActiveViewFactory.create(this.viewTrackerProvider, this.sdkProvider));
        InstanceProvider<AdTimer> timers = this.sdkProvider;
        InstanceProvider<ActiveViewJsonBuilder> jsonBuilders = this.jsonBuilderProvider;
        AppModule monitorModule = interstitialComponent.appModule;
        // The active-view monitor combines the timer, the JSON builder, the active-view state and
        // the app executor and logger; it later feeds the settings, bundle and visibility
        // listener-set factories.
        InstanceProvider monitors = this.activeViewMonitorProvider = CachedProvider.of(ActiveViewMonitorFactory.create(timers, jsonBuilders, monitorModule.executorProvider, activeViews, monitorModule.loggerProvider));
        ListenerRegistry registry = Defaults.registry;
        this.settingsListenersProvider = CachedProvider.of(SettingsListenerSetFactory.create(monitors, this.jsonProvider));
        // The chain runs from the config to sessionStore, then settingsStore, then a settings
        // ListenerEntry; sessionStore is kept in a field because the gate state factory needs it
        // too.
        requestCache = ListenerEntry.fromSettings(eventModule, this.settingsStore = SettingsStore.create(sessionStore = SessionStore.create(adsConfig)));
        int capacityHint = SetProvider.capacityHint;
        // Settings group: two single listeners (the settings listener and requestCache) and three
        // listener sets (two from the parent component and this component's own). The ArrayList
        // capacities here and in the other groups match the number of adds, but they are only
        // sizing hints, so adding a member does not require changing them.
        List settingsListeners = new ArrayList<>(2);
        List settingsListenerSets = new ArrayList<>(3);
        settingsListenerSets.add(interstitialComponent.appSettingsListeners);
        settingsListenerSets.add(interstitialComponent.sdkSettingsListeners);
        settingsListeners.add(this.settingsListenerProvider);
        settingsListenerSets.add(this.settingsListenersProvider);
        settingsListeners.add(requestCache);
        settingsProvider = CachedProvider.of(SettingsFactory.create(settingsListenerSet = new SetProvider<>(settingsListeners, settingsListenerSets, null)));
        // eventQueueProvider is assigned inline; the queue-backed tracker, aggregate, dispatch,
        // bundle and route listeners built later share it, and createAdLoader reads it as well.
        serviceListenerProvider = CachedProvider.of(ServiceListenerFactory.create(eventQueueProvider = CachedProvider.of(EventQueueFactory.instance), interstitialComponent.appModule.executorProvider));
        signal = SignalFactory.create(adsModule);
        PreferenceHelper preferences = this.preferenceHelper = PreferenceHelper.create(adsModule);
        AppModule preferenceModule = interstitialComponent.appModule;
        preferenceStoreProvider = CachedProvider.of(PreferenceStoreFactory.create(preferenceModule.deviceInfoProvider, preferenceModule.timeProvider, this.adsContext, preferences));
        StorageHelper storage = storageHelper = StorageHelper.create(adsConfig);
        ExecutorSource requestExecutors = interstitialComponent.executorSource;
        AppModule requestModule = interstitialComponent.appModule;
        // requestProvider is assigned inline and later wrapped by the request event, dispatch,
        // gate and path bridges; the request factory takes the signal, preference store and
        // storage helper, so those three are created just above.
        sdkWrapper = SdkWrapper.create(requestProvider = CachedProvider.of(RequestFactory.create(requestExecutors, requestModule.networkProvider, signal, this.adsContext, interstitialComponent.adRequestConfig, preferenceStoreProvider, storage, requestModule.storageProvider, interstitialComponent.adRequestExtras, requestModule.requestIdProvider)));
        ExecutorSource rendererExecutors = interstitialComponent.executorSource;
        AppModule rendererModule = interstitialComponent.appModule;
        this.rendererProvider = CachedProvider.of(RendererFactory.create(rendererExecutors, rendererModule.webViewProvider, rendererModule.layoutProvider, signal, this.adsContext, rendererModule.deviceInfoProvider));
        ExecutorSource nativeExecutors = interstitialComponent.executorSource;
        AppModule nativeRendererModule = interstitialComponent.appModule;
        InstanceProvider nativeRenderers = nativeRendererProvider = CachedProvider.of(NativeRendererFactory.create(nativeExecutors, nativeRendererModule.webViewProvider, signal, this.adsContext, nativeRendererModule.deviceInfoProvider, nativeRendererModule.mediaProvider, interstitialComponent.nativeOptions));
        InstanceProvider<Renderer> renderers = this.rendererProvider;
        // Pairs the standard and native renderer providers; the dispatch, path and route-event
        // listener factories take the same pair.
        rendererTrackerListenerProvider = CachedProvider.of(new RendererTrackerListenerFactory(renderers, nativeRenderers));
        queueTrackerListenerProvider = CachedProvider.of(TrackerBridge.fromQueue(eventQueueProvider, interstitialComponent.appModule.executorProvider));
        aggregateListenerProvider = CachedProvider.of(AggregateListenerFactory.create(eventQueueProvider, interstitialComponent.appModule.executorProvider));
        ArrayList aggregateListeners = new ArrayList<>(1);
        ArrayList aggregateListenerSets = new ArrayList<>(1);
        aggregateListenerSets.add(interstitialComponent.sharedAggregateListeners);
        // The aggregator is built from SetProviders.build over aggregateListenerProvider and the
        // parent's shared aggregate listener sets, and outputHelper bridges it into the tracker
        // group below.
        outputHelper = TrackerBridge.fromAggregator(aggregatorProvider = CachedProvider.of(SdkWrapper.aggregator(aggregateListenerSet = SetProviders.build(aggregateListeners, aggregateListenerProvider, aggregateListeners, aggregateListenerSets, null), this.adsContext)));
        eventHelper = RequestEventBridge.create(requestProvider);
        trackerListenersProvider = CachedProvider.of(TrackerListenerSetFactory.create(this.activeViewMonitorProvider, this.jsonProvider));
        // Tracker group: six single listeners (the parent's impression and click listeners plus
        // the renderer, queue, aggregator and request bridges) and the parent's impression and
        // click listener sets.
        ArrayList trackerListeners = new ArrayList<>(6);
        ArrayList trackerListenerSets = new ArrayList<>(3);
        trackerListeners.add(interstitialComponent.trackerImpressionListener);
        trackerListeners.add(interstitialComponent.trackerClickListener);
        trackerListenerSets.add(interstitialComponent.trackerImpressionListeners);
        trackerListenerSets.add(interstitialComponent.trackerClickListeners);
        trackerListeners.add(rendererTrackerListenerProvider);
        trackerListeners.add(queueTrackerListenerProvider);
        trackerListeners.add(outputHelper);
        trackerListeners.add(eventHelper);
        // Nests four steps: the tracker listener set feeds the tracker, the tracker feeds the
        // tracker state together with the context module and network provider, and the state
        // becomes adHelper. adHelper joins the service listener sets, and the state is reused by
        // bundleWrapper, pathStore and createAdLoader, so this step must precede all of those.
        adHelper = ListenerEntry.fromTracker(adsConfig, trackerStateProvider = CachedProvider.of(TrackerStateFactory.create(adTracker = CachedProvider.of(StorageHelper.tracker(trackerListenerSet = SetProviders.build(trackerListenerSets, trackerListenersProvider, trackerListeners, trackerListenerSets, null))), this.adsContext, interstitialComponent.appModule.networkProvider)));
        urlBuilder = UrlBuilder.create(adsConfig, interstitialComponent.executorSource, interstitialComponent.environment);
        DateHelper dates = dateHelper = DateHelper.create(adsConfig);
        UrlBuilder urls = urlBuilder;
        ExecutorSource pingExecutors = interstitialComponent.executorSource;
        InstanceProvider<NetworkClient> networkClients = interstitialComponent.appModule.networkClientProvider;
        ScheduledRunner scheduledRunner = Runners.scheduled;
        // The pinger uses the URL builder, date helper, network client and the scheduled runner,
        // which the gate state factory reuses; pingSender wraps it and becomes a service listener.
        InstanceProvider pingers = pingerProvider = CachedProvider.of(PingerFactory.create(urls, pingExecutors, networkClients, dates, scheduledRunner));
        pingSender = new PingSender(adsConfig, pingers);
        // Service group: five single listeners (the parent's load and error listeners, the
        // queue-backed service listener, sdkWrapper and pingSender) and three sets (the parent's
        // load and error sets plus adHelper).
        List serviceListeners = new ArrayList<>(5);
        List serviceListenerSets = new ArrayList<>(3);
        serviceListeners.add(interstitialComponent.serviceLoadListener);
        serviceListenerSets.add(interstitialComponent.serviceLoadListeners);
        serviceListenerSets.add(interstitialComponent.serviceErrorListeners);
        serviceListeners.add(interstitialComponent.serviceErrorListener);
        serviceListeners.add(serviceListenerProvider);
        serviceListeners.add(sdkWrapper);
        serviceListenerSets.add(adHelper);
        serviceListeners.add(pingSender);
        serviceProvider = CachedProvider.of(ServiceFactory.create(serviceListenerSet = new SetProvider<>(serviceListeners, serviceListenerSets, null)));
        rendererDispatchListenerProvider = CachedProvider.of(DispatchFactory.rendererListener(this.rendererProvider, nativeRendererProvider));
        queueDispatchListenerProvider = CachedProvider.of(DispatchListenerFactory.create(eventQueueProvider, interstitialComponent.appModule.executorProvider));
        sessionWrapper = RequestDispatchBridge.create(requestProvider);
        // Dispatch group: the parent's open and close listeners, the renderer and queue dispatch
        // listeners and the request dispatch bridge, plus the parent's open and close listener
        // sets.
        List dispatchListeners = new ArrayList<>(5);
        List dispatchListenerSets = new ArrayList<>(2);
        dispatchListeners.add(interstitialComponent.dispatchOpenListener);
        dispatchListeners.add(interstitialComponent.dispatchCloseListener);
        dispatchListenerSets.add(interstitialComponent.dispatchOpenListeners);
        dispatchListenerSets.add(interstitialComponent.dispatchCloseListeners);
        dispatchListeners.add(rendererDispatchListenerProvider);
        dispatchListeners.add(queueDispatchListenerProvider);
        dispatchListeners.add(sessionWrapper);
        dispatchProvider = CachedProvider.of(JSONObjectFactory.dispatcher(dispatchListenerSet = new SetProvider<>(dispatchListeners, dispatchListenerSets, null)));
        // cookieSourceProvider reads the context module and the app's time provider; timerHelper
        // bridges it into the cookie group, whose only set is the parent's shared cookie
        // listeners.
        timerHelper = CookieBridge.fromSource(cookieSourceProvider = CachedProvider.of(CookieBridge.source(this.adsContext, interstitialComponent.appModule.timeProvider)));
        List cookieListeners = new ArrayList<>(1);
        List cookieListenerSets = new ArrayList<>(1);
        cookieListenerSets.add(interstitialComponent.sharedCookieListeners);
        cookieListeners.add(timerHelper);
        cookieProvider = CachedProvider.of(CookieStoreFactory.create(cookieListenerSet = new SetProvider<>(cookieListeners, cookieListenerSets, null)));
        InstanceProvider appIds = this.appIdProvider;
        gateListenerProvider = CachedProvider.of(new GateListenerFactory(listenerModule, appIds));
        cookieWrapper = RequestGateBridge.create(requestProvider);
        // gateStateProvider is assigned inline from the executor source, session store, context
        // module, app config and scheduled runner; gateHelper wraps it and the bundle tracker
        // reads it again, so both the gate and bundle groups depend on this step.
        gateHelper = GateHelper.create(adsConfig, this.gateStateProvider = CachedProvider.of(GateStateFactory.create(interstitialComponent.executorSource, sessionStore, this.adsContext, interstitialComponent.appModule.configFactory, scheduledRunner)));
        InstanceProvider<Context> contexts = interstitialComponent.contextHolderProvider;
        AdConfiguration gateConfiguration = interstitialComponent.appModule.configFactory;
        ContextModule gateContext = this.adsContext;
        AdEnvironment environment = interstitialComponent.environment;
        gateWrapper = new GateWrapper(contexts, gateConfiguration, gateContext, environment);
        // Gate group: eight single listeners (the parent's load, show, hide and click listeners,
        // the app-id gate listener, the request gate bridge, gateHelper and gateWrapper) and the
        // parent's load, show and hide sets.
        List gateListeners = new ArrayList<>(8);
        List gateListenerSets = new ArrayList<>(3);
        gateListeners.add(interstitialComponent.gateLoadListener);
        gateListeners.add(interstitialComponent.gateShowListener);
        gateListeners.add(interstitialComponent.gateHideListener);
        gateListenerSets.add(interstitialComponent.gateLoadListeners);
        gateListenerSets.add(interstitialComponent.gateShowListeners);
        gateListenerSets.add(interstitialComponent.gateHideListeners);
        gateListeners.add(interstitialComponent.gateClickListener);
        gateListeners.add(gateListenerProvider);
        gateListeners.add(cookieWrapper);
        gateListeners.add(gateHelper);
        gateListeners.add(gateWrapper);
        gateSource = CachedProvider.of(GateFactory.create(gateListenerSet = new SetProvider<>(gateListeners, gateListenerSets, null)));
        // The service cache is derived from serviceProvider, so this step must stay after the
        // service is built; cacheHelper then becomes a bundle listener.
        cacheHelper = CacheHelper.create(listenerModule, this.serviceCacheProvider = CachedProvider.of(SettingsStore.forService(serviceProvider)));
        bundleListenerProvider = CachedProvider.of(BundleListenerFactory.create(eventQueueProvider, interstitialComponent.appModule.executorProvider));
        InstanceProvider<ActiveViewMonitor> bundleMonitors = this.activeViewMonitorProvider;
        InstanceProvider<JSONObject> bundleJson = this.jsonProvider;
        // Takes the registry read from Defaults near the top of the constructor together with the
        // monitor and JSON providers.
        bundleListenersProvider = CachedProvider.of(new BundleListenerSetFactory(bundleMonitors, registry, bundleJson, 0));
        InstanceProvider<GateState> gateStates = this.gateStateProvider;
        bundleTracker = new TrackerBridge(adsConfig, gateStates);
        List bundleListeners = new ArrayList<>(3);
        List bundleListenerSets = new ArrayList<>(2);
        bundleListenerSets.add(interstitialComponent.sharedBundleListeners);
        bundleListeners.add(cacheHelper);
        bundleListeners.add(bundleListenerProvider);
        bundleListenerSets.add(bundleListenersProvider);
        bundleListeners.add(bundleTracker);
        this.bundleProvider = CachedProvider.of(BundleFactory.create(bundleListenerSet = new SetProvider<>(bundleListeners, bundleListenerSets, null)));
        // The bundle-state, status and visibility groups have no single listeners;
        // Collections.emptyList() is immutable, so giving one a single listener needs a new
        // ArrayList here rather than an add call.
        List bundleStateListeners = Collections.emptyList();
        List bundleStateListenerSets = new ArrayList<>(1);
        bundleStateListenerSets.add(interstitialComponent.sharedBundleStateListeners);
        SetProvider bundleStates = bundleStateListenerSet = new SetProvider<>(bundleStateListeners, bundleStateListenerSets, null);
        bundleSource = CachedProvider.of(new BundleStateFactory(bundleStates));
        pathListenerProvider = CachedProvider.of(PingSender.pathListener(this.rendererProvider, nativeRendererProvider));
        // bundleWrapper and pathStore both wrap trackerStateProvider and serve as listener sets,
        // for the path and route groups respectively.
        bundleWrapper = BundleWrapper.create(adsConfig, trackerStateProvider);
        List pathListeners = new ArrayList<>(1);
        List pathListenerSets = new ArrayList<>(1);
        pathListeners.add(pathListenerProvider);
        pathListenerSets.add(bundleWrapper);
        pathProvider = CachedProvider.of(PathTrackerFactory.create(pathListenerSet = new SetProvider<>(pathListeners, pathListenerSets, null)));
        routeListenerProvider = CachedProvider.of(RouteListenerFactory.create(eventQueueProvider, interstitialComponent.appModule.executorProvider));
        pathHelper = PathHelper.create(requestProvider);
        pathStore = ExecutorSource.create(adsConfig, trackerStateProvider);
        List routeListeners = new ArrayList<>(2);
        List routeListenerSets = new ArrayList<>(2);
        routeListenerSets.add(interstitialComponent.sharedRouteListeners);
        routeListeners.add(routeListenerProvider);
        routeListeners.add(pathHelper);
        routeListenerSets.add(pathStore);
        // Route group: the queue-backed route listener and pathHelper over requestProvider as
        // singles, the parent's shared route set and pathStore as sets; RouteSet.fromSet turns the
        // result into pathWrapper for the route tracker.
        pathWrapper = RouteSet.fromSet(routeListenerSet = new SetProvider<>(routeListeners, routeListenerSets, null));
        InstanceProvider<Renderer> routeRenderers = this.rendererProvider;
        InstanceProvider<NativeRenderer> routeNativeRenderers = nativeRendererProvider;
        routeEventListenerProvider = CachedProvider.of(new RouteEventListenerFactory(routeRenderers, routeNativeRenderers));
        List routeEventListeners = new ArrayList<>(1);
        List routeEventListenerSets = Collections.emptyList();
        routeEventListeners.add(routeEventListenerProvider);
        SetProvider routeEvents = routeEventListenerSet = new SetProvider<>(routeEventListeners, routeEventListenerSets, null);
        // The route tracker takes pathWrapper and the route-event set, whose only member is the
        // renderer-pair listener.
        routeProvider = CachedProvider.of(DispatchFactory.routeTracker(pathWrapper, routeEvents));
        // errorHelper wraps a settings monitor built over settingsProvider and is the sole
        // listener set of the status reporter, which together with the bundle provider builds the
        // log source.
        errorHelper = RouteSet.fromMonitor(settingsMonitorProvider = CachedProvider.of(GateFactory.settingsMonitor(settingsProvider)));
        List statusListeners = Collections.emptyList();
        List statusListenerSets = new ArrayList<>(1);
        statusListenerSets.add(errorHelper);
        InstanceProvider statusReporters = statusReporterProvider = CachedProvider.of(ServiceFactory.statusReporter(statusListenerSet = new SetProvider<>(statusListeners, statusListenerSets, null)));
        logSource = CachedProvider.of(LogSourceFactory.create(this.bundleProvider, statusReporters));
        InstanceProvider<ActiveViewMonitor> visibilityMonitors = this.activeViewMonitorProvider;
        InstanceProvider<JSONObject> visibilityJson = this.jsonProvider;
        visibilityListenersProvider = CachedProvider.of(new VisibilityListenerSetFactory(visibilityMonitors, visibilityJson));
        List visibilityListeners = Collections.emptyList();
        List visibilityListenerSets = new ArrayList<>(2);
        visibilityListenerSets.add(interstitialComponent.sharedVisibilityListeners);
        visibilityListenerSets.add(visibilityListenersProvider);
        SetProvider visibilitySets = visibilityListenerSet = new SetProvider<>(visibilityListeners, visibilityListenerSets, null);
        // Visibility tracking gets the parent's shared visibility sets plus this component's
        // monitor-based set, and also needs the parent's context holder and the context module.
        visibilityTrackerProvider = CachedProvider.of(VisibilityTrackerFactory.create(interstitialComponent.contextHolderProvider, visibilitySets, this.adsContext));
        InstanceProvider<Context> hostContexts = interstitialComponent.contextHolderProvider;
        AppModule hostModule = interstitialComponent.appModule;
        AdConfiguration hostConfiguration = hostModule.configFactory;
        ContextModule hostContext = this.adsContext;
        HostConfig hostConfig = hostModule.hostConfig;
        InstanceProvider hosts = hostProvider = CachedProvider.of(new HostFactory(hostContexts, hostConfiguration, hostContext, hostConfig));
        InstanceProvider<Context> loaderContexts = interstitialComponent.contextHolderProvider;
        // The native loader combines the local native module, the context holder and the host
        // provider, so the host must be built first.
        nativeLoaderProvider = CachedProvider.of(new NativeLoaderFactory(nativeModule, loaderContexts, hosts));
        logHelper = ListenerFactory.forConfig(adsConfig, interstitialComponent.appModule.executorProvider);
        List reporterListeners = new ArrayList<>(1);
        List reporterListenerSets = new ArrayList<>(1);
        reporterListenerSets.add(interstitialComponent.sharedReporterListeners);
        reporterListeners.add(logHelper);
        InstanceProvider reporters;
        // reporters is a local alias of reporterProvider used in the logger call below; the
        // reporter group holds logHelper and the parent's shared reporter sets.
        reporterProvider = reporters = CachedProvider.of(StorageHelper.reporter(reporterListenerSet = new SetProvider<>(reporterListeners, reporterListenerSets, null)));
        InstanceProvider<EventDispatcher> dispatchers = dispatchProvider;
        InstanceProvider<AdService> services = serviceProvider;
        InstanceProvider<ErrorSink> errorSinks = interstitialComponent.errorSinkProvider;
        InstanceProvider<AdBundle> bundles = this.bundleProvider;
        InstanceProvider<Pipeline> pipelines = interstitialComponent.pipelineSupplier;
        AppModule loggerModule = interstitialComponent.appModule;
        // It comes last since it reads seventeen providers from across the graph, including
        // dispatch, service, bundle, visibility, native loader, settings, host and reporter.
        logProvider = CachedProvider.of(LoggerFactory.create(dispatchers, services, errorSinks, bundles, pipelines, loggerModule.executorProvider, visibilityTrackerProvider, this.activeViewMonitorProvider, nativeLoaderProvider, settingsProvider, hostProvider, loggerModule.storageProvider, reporters, loggerModule.deviceInfoProvider, loggerModule.timeProvider, loggerModule.layoutProvider, loggerModule.mediaProvider));
    }

    @Override
    public final AdLoader createAdLoader() {
        // Each call builds a new loader: a request context from the request signal, request info,
        // current settings, gate, the parent's dispatcher config, a descriptor and the event
        // queue, plus the parent's context, the config's container, tracker listeners, config
        // values, service cache, session and route tracker.
        RequestSignal requestSignal = SignalFactory.requestSignal(adsModule);
        RequestInfo requestInfo = ContextModule.requestInfo(adsModule);
        AdSettings settings = settingsProvider.get();
        AdGate gate = gateSource.get();
        DispatcherConfig dispatcherConfig = interstitialComponent.dispatcher.dispatcherConfig;
        // Request info is fetched a second time for the descriptor, which also carries the ad unit
        // id and the parent's plugin.
        RequestInfo descriptorInfo = ContextModule.requestInfo(adsModule);
        String adUnitId = AdUnitFactory.adUnitId(adsModule);
        AdPlugin plugin = interstitialComponent.pluginProvider.get();
        RequestDescriptor descriptor = new RequestDescriptor(descriptorInfo, adUnitId, plugin);
        AdEventQueue eventQueue = eventQueueProvider.get();
        RequestContext requestContext = new RequestContext(requestSignal, requestInfo, settings, gate, dispatcherConfig, descriptor, eventQueue);
        Context context = interstitialComponent.contextHolderProvider.get();
        // The config's container is cast, so anything other than a WebContainer fails here with
        // ClassCastException.
        WebContainer container = (WebContainer) adsConfig.container;
        ListenerSetBuilder builder = ListenerSet.builder(2);
        // The config supplies tracker listeners for the current tracker state; a null set stops
        // the call with a NullPointerException carrying the message below.
        Set set = adsConfig.trackerListeners(trackerStateProvider.get());
        Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
        builder.addAll(set);
        Pinger pinger = pingerProvider.get();
        ListenerExecutor executor = ListenerExecutors.direct;
        // The pinger is appended with the direct executor, so the built set holds the config's
        // listeners plus this one.
        builder.add(new ListenerPair<>(pinger, executor));
        ListenerSet listeners = builder.build();
        TrackerListeners trackerListeners = new TrackerListeners(listeners);
        AdConfigValues configValues = ConfigReader.read(adsConfig);
        ServiceCache serviceCache = serviceCacheProvider.get();
        AdSession session = interstitialComponent.appModule.sessionProvider.get();
        RouteTracker routeTracker = routeProvider.get();
        return new AdLoader(requestContext, context, container, trackerListeners, configValues, serviceCache, session, routeTracker);
    }

    @Override
    public final AdPresenter presenter() {
        // presenter and controller pass the same nine objects in the same order; each call makes a
        // new instance from whatever the providers return.
        return new AdPresenter(dispatchProvider.get(), adTracker.get(), serviceProvider.get(), gateSource.get(), interstitialComponent.pipelineSupplier.get(), bundleProvider.get(), bundleSource.get(), pathProvider.get(), routeProvider.get());
    }

    @Override
    public final AdController controller() {
        return new AdController(dispatchProvider.get(), adTracker.get(), serviceProvider.get(), gateSource.get(), interstitialComponent.pipelineSupplier.get(), bundleProvider.get(), bundleSource.get(), pathProvider.get(), routeProvider.get());
    }

    @Override
    public final AdLogger logger() {
        // This and the accessors below return get() of one constructor-built provider and add no
        // work of their own.
        return logProvider.get();
    }

    @Override
    public final LogSource logSource() {
        return logSource.get();
    }

    @Override
    public final AdBundle bundle() {
        return bundleProvider.get();
    }

    @Override
    public final AdSettings settings() {
        return settingsProvider.get();
    }

    @Override
    public final AdService service() {
        return serviceProvider.get();
    }

    @Override
    public final EventDispatcher dispatcher() {
        return dispatchProvider.get();
    }

    @Override
    public final AdTracker tracker() {
        return adTracker.get();
    }

    @Override
    public final CookieStore cookies() {
        // cookieProvider is read nowhere else in this class.
        return cookieProvider.get();
    }
}
