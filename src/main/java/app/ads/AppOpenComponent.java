/*
 * Builds, in its constructor, a graph of providers and factories for loading and rendering an app
 * open ad, taking shared services from the app-level module and per-request values from the other
 * arguments. Each node goes into a public field, and later nodes are built from earlier fields, so
 * statement order is dependency order: a field read before its assignment is still null. buildAd
 * reads values from these providers and assembles signals, a request builder, a render pipeline
 * and a display stage for AdLoadOperations.create. The getters expose the scheduler, request info,
 * ad responses and context.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import collections.CollectionSizes;
import core.Logger;
import defaults.DefaultFactories;
import defaults.DefaultSources;
import handlers.AdCallback;
import model.ClientModel;
import rendering.RendererSources;
import ads.support.AdUtils;
import support.SetBuilder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Wires the providers needed to load and render an app open ad.
 */
public final class AppOpenComponent extends AdComponent {
    /**
     * These nine final fields hold constructor arguments as passed. buildAd reads requestParams,
     * adConfig, appExecutors, appInstance, module and moduleConfig straight from them, and
     * getScheduler reads moduleConfig.
     */
    public final AppComponent module;
    public final AdRequestParams requestParams;
    public final ClientModule clientModule;
    public final AdConfig adConfig;
    public final AppExecutors appExecutors;
    public final AppInstanceInfo appInstance;
    public final RenderFlags renderFlags;
    public final AdUtils lifecycleDeps;
    public final ModuleConfig moduleConfig;
    /**
     * The non-final fields below are set by the constructor. Most are DoubleCheck-wrapped
     * providers or small factory objects that later constructor steps take as inputs, and that
     * buildAd, getAdResponses and getContext read back.
     */
    public ParamsModule paramsModule;
    public Provider<ClientContext> appContextProvider;
    public ContextModule appOpenCache;
    public ClientBinding appContextBinder;
    public Provider<AdRequest> requestProvider;
    public RequestTracker requestTracker;
    public ContextWrapperFactory contextWrapper;
    public Provider<String> appIdProvider;
    public Provider<AdClient> clientProvider;
    public InstanceFactory appExecutorsHolder;
    public Provider<LoadSession> loadSessionProvider;
    public Provider<ListenerEntry<AdListener>> loadListenerProvider;
    public Provider<ResponseStore> responseStoreProvider;
    public Provider<ResponseHandler> responseHandlerProvider;
    public Provider<RequestIdSource> requestIdProvider;
    public Provider<RequestMonitor> requestMonitorProvider;
    public Provider<ListenerEntry<AdListener>> monitorListenerProvider;
    public Provider<StateTracker> stateTrackerProvider;
    public StateListenerFactory stateListenerFactory;
    public EventListenerModule configListenerFactory;
    public Provider<SignalSource> signalsSourceProvider;
    public Provider<SignalSource> rendererSourceProvider;
    public MapProviderFactory sourceMap;
    public SignalCollectorFactory signalCollector;
    public Provider<Set<ListenerEntry<SignalListener>>> signalListenerSetProvider;
    public SetFactory responseSourceSet;
    public Provider<ResponseProcessor> responseProcessorProvider;
    public SetFactory requestSourceSet;
    public Provider<RequestProcessor> requestProcessorProvider;
    public Provider<ListenerEntry<SignalListener>> processorListenerProvider;
    public StateListenerBinding stateListenerBinding;
    public Provider<Timeouts> timeoutsProvider;
    public TimeoutModule timeoutModule;
    public Provider<ListenerEntry<SignalListener>> timeoutListenerProvider;
    public SetFactory signalListenerSet;
    public SignalSetModule signalSetModule;
    public Provider<SignalGenerator> signalGeneratorProvider;
    public Provider<Context> contextProvider;
    public AppInfoModule appInfoModule;
    public Provider<PackageInfo> packageInfoProvider;
    public Provider<PendingResult<String>> pendingIdProvider;
    public ClientInfoModule clientInfoModule;
    public RequestInfoModule requestInfoModule;
    public Provider<DeviceInfo> deviceInfoProvider;
    public Provider<AdSession> adSessionProvider;
    public SessionModule sessionModule;
    public SessionSignalModule sessionSignal;
    public WorkerSignalModule workerSignal;
    public RequestInfoSignal requestInfoSignal;
    public SetFactory defaultSourceSet;
    public FactorySignalModule factorySignal;
    public SessionTaskModule sessionTaskSignal;
    public ContextSignalModule contextSignal;
    public SourceSetSignal defaultSourceSignal;
    public ParamsSignalModule paramsSignalModule;
    public ProcessorModule paramsSignal;
    public CacheSignal cacheSignal;
    public PackageSignalModule packageSignal;
    public ClientSignal clientSignal;
    public ExecutorSignalModule executorsSignal;
    public ConfigSignalModule configSignal;
    public SessionListenerModule cacheListenerSignal;
    public Provider<PendingResult<String>> viewIdProvider;
    public ViewSignalModule viewSignal;
    public ConfigCacheModule configCacheSignal;
    public ContextSignalModule cacheContextSignal;
    public StaticSignal staticSignal;
    public AnalyticsModule analyticsSignal;
    public EmptySignal emptySignal;
    public GateModule gateSignal;
    public IdentifierSignal identifierSignal;
    public Provider<BackgroundMetrics> backgroundMetricsProvider;
    public CacheManagerSignal cacheManagerSignal;
    public ContextSourceModule contextSourceSignal;
    public InstanceFactory appInstanceHolder;
    public AppInfoModule appInstanceSignal;
    public AppIdSignal appIdSignal;
    public WorkerSignalModule consentSignal;
    public SetFactory signalSourceSet;
    public PackageSignalModule signalSourceFactory;
    public SignalAggregator signalAggregator;
    public ResponseFactory responseFactory;
    public ResponseStoreModule httpResponseFactory;
    public AdLoaderFactory adLoaderFactory;
    public Provider<AdLoader> adLoaderProvider;
    public Provider<ListenerEntry<AdListener>> loaderListenerProvider;
    public SetFactory adListenerSet;
    public Provider<AdResponses> adResponsesProvider;
    public Provider<ClientInfo> clientInfoProvider;
    public TrackingFactory trackingFactory;
    public Provider<LoadMetrics> loadMetricsProvider;
    public Provider<Tracking> trackingProvider;
    public EventListenerModule paramsListenerFactory;
    public Provider<RendererState> rendererStateProvider;
    public InstanceFactory componentFactory;
    public Provider<RendererInfo> rendererInfoProvider;
    public AppInfoModule flagsSignal;
    public Provider<Renderer> rendererProvider;
    public FirstPartyRendererFactory firstPartyRendererFactory;
    public MapProviderFactory rendererFactoryMap;
    public Provider<RendererSelector<AppOpenAd>> rendererSelectorProvider;
    public Provider<ListenerEntry<FailureListener>> failureListenerProvider;
    public SetFactory failureListenerSet;
    public Provider<FailureNotifier> failureNotifierProvider;
    public RendererConfigFactory rendererConfigFactory;
    public ContextInfoFactory contextInfoFactory;
    public DisplayConfigFactory displayConfigFactory;
    public DisplayFactory displayFactory;
    public Provider<ListenerEntry<DisplayListener>> loadDisplayListenerProvider;
    public Provider<SessionValue> sessionValueProvider;
    public Provider<ListenerEntry<DisplayListener>> callbackDisplayListenerProvider;
    public Provider<ListenerEntry<DisplayListener>> responseDisplayListenerProvider;
    public AnalyticsListenerFactory analyticsListenerFactory;
    public Provider<ListenerEntry<DisplayListener>> analyticsDisplayListenerProvider;
    public ConfigCacheModule stateConfigFactory;
    public ConfigClickModule configClickFactory;
    public CallbackListenerModule sessionListenerFactory;
    public StateClickFactory stateClickFactory;
    public ConfigEventModule configEventFactory;
    public SessionEventModule sessionEventFactory;
    public Provider<ListenerEntry<AppEventListener>> appEventListenerProvider;
    public StateEventFactory stateEventFactory;
    public ParamsModule configParamsFactory;
    public SessionListenerModule sessionCallbackFactory;
    public Provider<ListenerEntry<ClickListener>> clickListenerProvider;
    public FactorySignalModule stateSignalFactory;
    public RequestInfoModule configRequestFactory;
    public SignalSetModule configSignalSetFactory;
    public ConfigLifecycleModule configLifecycleFactory;
    public Provider<ListenerEntry<LifecycleListener>> sessionLifecycleListenerProvider;
    public Provider<ListenerEntry<LifecycleListener>> loadLifecycleListenerProvider;
    public Provider<ListenerEntry<LifecycleListener>> responseLifecycleListenerProvider;
    public StateLifecycleModule stateLifecycleFactory;
    public ConfigHandlerModule configHandlerFactory;
    public PlatformModule configPlatformFactory;
    public Provider<ListenerEntry<LifecycleListener>> loaderLifecycleListenerProvider;
    public ConfigAdapterFactory configAdapterFactory;
    public StateAdapterFactory stateAdapterFactory;
    public VisibilityModule configVisibilityFactory;
    public SetFactory visibilityListenerSet;
    public Provider<VisibilityNotifier> visibilityNotifierProvider;
    public MetadataModule configMetadataFactory;
    public EmptyListenerFactory emptyListenerFactory;
    public VideoModule configVideoFactory;
    public PaidEventModule configPaidEventFactory;
    public SetFactory paidEventListenerSet;
    public Provider<PaidEventNotifier> paidEventNotifierProvider;
    public ImpressionModule configImpressionFactory;
    public ParamsSignalModule configParamsSignalFactory;

    /**
     * trackerParams is used only by the request tracker, and adCallback only by the callback
     * display listener. Every other argument is also stored in a field.
     */
    public AppOpenComponent(AppComponent module, RenderFlags renderFlags, TrackerParams trackerParams, AdCallback adCallback, AdUtils lifecycleDeps, ModuleConfig moduleConfig, AdRequestParams requestParams, ClientModule clientModule, AdConfig adConfig, AppExecutors appExecutors, AppInstanceInfo appInstance) {
        this.module = module;
        this.requestParams = requestParams;
        this.clientModule = clientModule;
        this.adConfig = adConfig;
        this.appExecutors = appExecutors;
        this.appInstance = appInstance;
        this.renderFlags = renderFlags;
        this.lifecycleDeps = lifecycleDeps;
        this.moduleConfig = moduleConfig;
        // paramsModule comes from requestParams alone. It feeds the client context below and, much
        // later, clientSignal.
        ParamsModule params = paramsModule = ParamsModule.fromParams(requestParams);
        Provider<ReportData> reports = module.reportProvider;
        // The assignment to appContextProvider sits inside the argument list, so the provider
        // exists before ContextModule.fromClient runs. appOpenCache is passed to many later
        // factories (request, context wrapper, several signals, response factory, ad loader,
        // analytics), and getContext reads appContextProvider.
        this.appOpenCache = ContextModule.fromClient(clientModule, this.appContextProvider = DoubleCheck.provider(new ClientContextFactory(clientModule, reports, params)));
        // The binding pairs clientModule with the client context provider. It is reused by the
        // request provider, the response store, the request monitor and the device info provider.
        ClientBinding binding = appContextBinder = ClientBinding.create(clientModule, this.appContextProvider);
        // trackerParams is read only here. The resulting tracker later becomes the first single
        // entry of the ad listener set.
        this.requestTracker = RequestTracker.create(trackerParams, this.requestProvider = DoubleCheck.provider(AdRequestFactory.create(this.appOpenCache, binding)));
        this.contextWrapper = ContextWrapperFactory.create(this.appOpenCache);
        // App ids feed the ad client, the request id source, the aggregator, appIdSignal and two
        // reads in buildAd.
        Provider appIds = appIdProvider = DoubleCheck.provider(IdFactories.APP_ID);
        this.clientProvider = DoubleCheck.provider(AdClientFactory.create(module.clientFactory, this.contextWrapper, module.configFactory, DefaultFactories.CLIENT_OPTIONS, appIds));
        // The same factory object is kept as appExecutorsHolder and handed to the load session now
        // and to executorsSignal later. The cast matches the object InstanceFactory.create returns
        // here.
        ObjectFactory executorsFactory = InstanceFactory.create(appExecutors);
        this.appExecutorsHolder = (InstanceFactory) executorsFactory;
        // loadSessionProvider is assigned inside the call that wraps it. Besides the load
        // listener, it is reused by the failure listener, the load display listener, the app event
        // listener, the click listener and the load lifecycle listener.
        this.loadListenerProvider = DoubleCheck.provider(SessionListenerModule.loadListener(this.loadSessionProvider = DoubleCheck.provider(LoadSessionFactory.create(this.clientProvider, executorsFactory))));
        // The response store is assigned first and then wrapped by the response handler. Both take
        // module.sessionProvider, and the store is also given to the response processor further
        // down.
        responseHandlerProvider = DoubleCheck.provider(ContextSignalModule.responseHandler(this.responseStoreProvider = DoubleCheck.provider(ResponseStoreModule.store(module.sessionProvider, appContextBinder)), module.sessionProvider));
        // The request id source derives from the app id provider. The monitor adds the module's
        // request executor and the client binding, and requestIdProvider is later given to the
        // request processor.
        Provider monitors = this.requestMonitorProvider = DoubleCheck.provider(SessionTaskModule.monitor(requestIdProvider = DoubleCheck.provider(ExecutorSignalModule.requestIdSource(appIdProvider)), module.requestExecutorProvider, appContextBinder));
        // The response handler and request monitor are paired the same way for the response
        // display listener and the response lifecycle listener.
        monitorListenerProvider = DoubleCheck.provider(MonitorListenerFactory.create(responseHandlerProvider, monitors));
        Provider<AdEvent> events = module.eventProvider;
        InstanceFactory lazyHolder = module.lazyHolder;
        // This ContextModule is built from the event provider and lazyHolder, not from
        // clientModule as with appOpenCache. The state tracker is shared by every
        // lifecycleDeps-based factory below and by the state display listeners in buildAd.
        Provider states = this.stateTrackerProvider = DoubleCheck.provider(new ContextModule(events, lazyHolder));
        stateListenerFactory = new StateListenerFactory(states);
        configListenerFactory = EventListenerModule.fromConfig(moduleConfig);
        signalsSourceProvider = DoubleCheck.provider(SignalSources.SIGNALS);
        rendererSourceProvider = DoubleCheck.provider(RendererSources.RENDERER);
        // The map holds two entries, SIGNALS then RENDERER. LinkedHashMap keeps that insertion
        // order, and capacityFor(2) sizes the map for exactly those two.
        AbstractMap map = new LinkedHashMap<>(CollectionSizes.capacityFor(2));
        SourceType signalsType = SourceType.SIGNALS;
        Provider<SignalSource> signalsSource = signalsSourceProvider;
        // requireNonNull stops construction with a NullPointerException carrying the message
        // provider if the field is unset. Because the field was just assigned on the line above,
        // this holds only while that order is kept.
        Objects.requireNonNull(signalsSource, "provider");
        map.put(signalsType, signalsSource);
        SourceType rendererType = SourceType.RENDERER;
        Provider<SignalSource> rendererSource = rendererSourceProvider;
        Objects.requireNonNull(rendererSource, "provider");
        map.put(rendererType, rendererSource);
        MapProviderFactory sources = sourceMap = new MapProviderFactory<>(map, null);
        // signalCollector reads the client provider and the two-entry source map. The listener set
        // built from it becomes one of the set-valued contributions to the signal listener set.
        signalListenerSetProvider = DoubleCheck.provider(SignalListenerSetFactory.create(signalCollector = SignalCollectorFactory.create(this.clientProvider, sources)));
        // SetFactory here takes a list of single-element providers and a list of collection
        // providers. This one has a single element, RESPONSE_SOURCE, and no collections.
        List responseSources = new ArrayList<>(1);
        List responseCollections = Collections.emptyList();
        responseSources.add(RenderFlags.RESPONSE_SOURCE);
        SetFactory responseSet = responseSourceSet = new SetFactory<>(responseSources, responseCollections, null);
        Provider<ResponseStore> responseStore = this.responseStoreProvider;
        Provider<Logger> logger = module.loggerProvider;
        responseProcessorProvider = DoubleCheck.provider(new ResponseProcessorFactory(responseStore, responseSet, logger));
        List requestSources = new ArrayList<>(1);
        List requestCollections = Collections.emptyList();
        requestSources.add(DefaultSources.REQUEST_SOURCE);
        // The request processor gets a one-element set holding DefaultSources.REQUEST_SOURCE, plus
        // the request id source built above.
        Provider processors = requestProcessorProvider = DoubleCheck.provider(ProcessorModule.requestProcessor(requestSourceSet = new SetFactory<>(requestSources, requestCollections, null), requestIdProvider));
        processorListenerProvider = DoubleCheck.provider(ProcessorListenerFactory.create(responseProcessorProvider, processors));
        Provider<StateTracker> stateTracker = this.stateTrackerProvider;
        stateListenerBinding = new StateListenerBinding(lifecycleDeps, stateTracker);
        // timeoutsProvider is assigned innermost. It is read again by the ad loader factory and
        // the display factory, so those steps must stay after this line.
        timeoutListenerProvider = DoubleCheck.provider(TimeoutListenerFactory.create(timeoutModule = TimeoutModule.fromTimeouts(timeoutsProvider = DoubleCheck.provider(DefaultFactories.TIMEOUTS))));
        // The signal listener set combines single listeners (the processor listener and the
        // timeout listener, which is passed separately) with set-valued providers (the collected
        // signal listeners and the state listener binding). SetBuilder receives all of these at
        // once.
        ArrayList signalListeners = new ArrayList<>(2);
        ArrayList signalListenerSets = new ArrayList<>(2);
        signalListenerSets.add(signalListenerSetProvider);
        signalListeners.add(processorListenerProvider);
        signalListenerSets.add(stateListenerBinding);
        SignalSetModule signalSets = signalSetModule = SignalSetModule.fromSet(signalListenerSet = SetBuilder.build(signalListeners, timeoutListenerProvider, signalListeners, signalListenerSets, null));
        Provider<ScheduledExecutorService> scheduler = module.scheduledExecutorProvider;
        // The signal generator depends on the module's scheduled executor and the signal set. The
        // pending id provider and the aggregator below take it as an input, and buildAd reads it
        // three times.
        signalGeneratorProvider = DoubleCheck.provider(new SignalGeneratorFactory(scheduler, signalSets));
        ContextModule cache = this.appOpenCache;
        // contextProvider is created here from requestParams and the cache. The package info, pending
        // id, context signal, cache manager and renderer steps below read it, so it must come
        // before them.
        AppInfoModule appInfo = appInfoModule = AppInfoModule.fromContext(contextProvider = DoubleCheck.provider(new ContextSourceModule(requestParams, cache)));
        // Package info needs both contextProvider and appInfoModule from the line above.
        packageInfoProvider = DoubleCheck.provider(PackageInfoFactory.create(contextProvider, appInfo));
        // The pending id combines the signal generator and the context. buildAd later passes it to
        // the request builder as a Lazy.
        pendingIdProvider = DoubleCheck.provider(PendingIdModule.pendingId(signalGeneratorProvider, contextProvider));
        Provider<ClientContext> clientContext = this.appContextProvider;
        // clientInfoModule feeds the aggregator, clientInfoProvider and the session value
        // provider.
        clientInfoModule = new ClientInfoModule(clientModule, clientContext);
        RequestInfoModule requestInfo = requestInfoModule = RequestInfoModule.fromParams(requestParams);
        // Device info uses the logger, the client binding and the request info module. It is the
        // input of the ad session provider on the next line.
        Provider deviceInfo = deviceInfoProvider = DoubleCheck.provider(AnalyticsModule.deviceInfo(module.loggerProvider, appContextBinder, requestInfo));
        // This one statement assigns adSessionProvider, then sessionModule from it, then
        // sessionSignal. adSessionProvider is also passed on its own, so the session signal gets
        // both the provider and the module built from it.
        sessionSignal = SessionSignalModule.create(this.sessionModule = SessionModule.create(requestParams, this.adSessionProvider = DoubleCheck.provider(AdSessionFactory.create(module.loggerProvider, deviceInfo))), module.userAgentProvider, this.adSessionProvider, this.requestProvider, requestInfoModule);
        workerSignal = WorkerSignalModule.create(module.workerProvider, requestInfoModule, this.appOpenCache, module.identifierProvider);
        requestInfoSignal = RequestInfoSignal.create(requestInfoModule);
        // DefaultSignals.DEFAULT is the only element of the default source set. The same instance
        // is also passed to the cache manager signal and the consent signal.
        List defaultSources = new ArrayList<>(1);
        List defaultCollections = Collections.emptyList();
        DefaultSignal defaultSignal = DefaultSignals.DEFAULT;
        defaultSources.add(defaultSignal);
        SetFactory defaultSet = defaultSourceSet = new SetFactory<>(defaultSources, defaultCollections, null);
        factorySignal = FactorySignalModule.create(module.factoryProvider, this.appOpenCache, defaultSet);
        sessionTaskSignal = SessionTaskModule.create(this.sessionModule, module.factoryProvider, module.bgExecutorProvider);
        contextSignal = ContextSignalModule.fromContext(contextProvider);
        defaultSourceSignal = SourceSetSignal.create(defaultSourceSet);
        paramsSignal = ProcessorModule.fromParamsSignal(paramsSignalModule = ParamsSignalModule.fromParams(requestParams));
        cacheSignal = CacheSignal.create(this.appOpenCache);
        packageSignal = PackageSignalModule.create(appInfoModule, packageInfoProvider);
        clientSignal = ClientSignal.create(module.clientFactory, paramsModule);
        executorsSignal = ExecutorSignalModule.fromExecutors(this.appExecutorsHolder);
        configSignal = ConfigSignalModule.create(requestInfoModule, module.configFactory);
        cacheListenerSignal = SessionListenerModule.fromCache(this.appOpenCache);
        viewSignal = ViewSignalModule.fromView(viewIdProvider = DoubleCheck.provider(ViewIdFactory.create(module.viewProvider, this.appOpenCache)));
        configCacheSignal = ConfigCacheModule.create(this.appOpenCache, module.configFactory);
        cacheContextSignal = ContextSignalModule.fromCache(this.appOpenCache);
        staticSignal = StaticSignal.create();
        analyticsSignal = AnalyticsModule.signal(module.analyticsProvider, this.appOpenCache);
        emptySignal = EmptySignal.create();
        gateSignal = GateModule.fromGate(module.gateProvider);
        identifierSignal = IdentifierSignal.create(module.identifierProvider);
        Provider backgroundMetrics = backgroundMetricsProvider = DoubleCheck.provider(ExecutorSignalModule.backgroundMetrics(module.bgExecutorProvider));
        // The cache manager signal ties together the scheduler, the default signal, the module's
        // cache manager, the context, the request info and the background metrics created just
        // above.
        cacheManagerSignal = CacheManagerSignal.create(module.scheduledExecutorProvider, defaultSignal, module.cacheManagerProvider, contextProvider, requestInfoModule, backgroundMetrics);
        contextSourceSignal = ContextSourceModule.fromCache(this.appOpenCache);
        ObjectFactory instanceFactory = InstanceFactory.create(appInstance);
        appInstanceHolder = (InstanceFactory) instanceFactory;
        appInstanceSignal = AppInfoModule.fromInstance(instanceFactory);
        appIdSignal = AppIdSignal.create(appIdProvider);
        consentSignal = WorkerSignalModule.forConsent(module.consentProvider, requestInfoModule, defaultSignal);
        // The capacity of 29 matches the 29 adds that follow, and list order is insertion order.
        // Two entries, module.workerProvider and module.regHolder, come directly from the module;
        // the rest are signals built in this constructor.
        List signalSources = new ArrayList<>(29);
        List signalCollections = Collections.emptyList();
        signalSources.add(sessionSignal);
        signalSources.add(workerSignal);
        signalSources.add(requestInfoSignal);
        signalSources.add(factorySignal);
        signalSources.add(sessionTaskSignal);
        signalSources.add(contextSignal);
        signalSources.add(defaultSourceSignal);
        signalSources.add(paramsSignal);
        signalSources.add(cacheSignal);
        signalSources.add(packageSignal);
        signalSources.add(clientSignal);
        signalSources.add(executorsSignal);
        signalSources.add(configSignal);
        signalSources.add(cacheListenerSignal);
        signalSources.add(viewSignal);
        signalSources.add(configCacheSignal);
        signalSources.add(module.workerProvider);
        signalSources.add(cacheContextSignal);
        signalSources.add(module.regHolder);
        signalSources.add(staticSignal);
        signalSources.add(analyticsSignal);
        signalSources.add(emptySignal);
        signalSources.add(gateSignal);
        signalSources.add(identifierSignal);
        signalSources.add(cacheManagerSignal);
        signalSources.add(contextSourceSignal);
        signalSources.add(appInstanceSignal);
        signalSources.add(appIdSignal);
        signalSources.add(consentSignal);
        // The 29-element set, wrapped by PackageSignalModule.fromSet, is the last input of the
        // aggregator.
        PackageSignalModule sourceFactory = signalSourceFactory = PackageSignalModule.fromSet(signalSourceSet = new SetFactory<>(signalSources, signalCollections, null));
        // The aggregator takes the signal generator, config, app info, context wrapper, package
        // info, pending id, client info, app id and the signal source set.
        signalAggregator = SignalAggregator.create(signalGeneratorProvider, module.configFactory, appInfoModule, this.contextWrapper, packageInfoProvider, pendingIdProvider, clientInfoModule, appIdProvider, sourceFactory);
        // responseFactory is built from appOpenCache, then paired with the module's HTTP provider.
        // The result is the fourth input of AdLoaderFactory.
        ResponseStoreModule httpStore = httpResponseFactory = ResponseStoreModule.forHttp(responseFactory = ResponseFactory.create(this.appOpenCache), module.httpProvider);
        ContextModule loaderCache = this.appOpenCache;
        SignalAggregator aggregator = signalAggregator;
        Provider<Timeouts> timeouts = timeoutsProvider;
        // Read from the inside out: AdLoaderFactory, then the ad loader provider, then the loader
        // listener. adLoaderProvider is read again later for the loader lifecycle listener.
        loaderListenerProvider = DoubleCheck.provider(ContextSignalModule.loaderListener(adLoaderProvider = DoubleCheck.provider(AdLoaderProviderFactory.create(adLoaderFactory = new AdLoaderFactory(loaderCache, aggregator, timeouts, httpStore)))));
        // The ad listener set gets three single listeners (request tracker, load listener, monitor
        // listener), the loader listener passed separately, and two set-valued contributions:
        // state listeners and config listeners.
        ArrayList adListeners = new ArrayList<>(4);
        ArrayList adListenerCollections = new ArrayList<>(2);
        adListeners.add(this.requestTracker);
        adListeners.add(this.loadListenerProvider);
        adListeners.add(monitorListenerProvider);
        adListenerCollections.add(stateListenerFactory);
        adListenerCollections.add(configListenerFactory);
        SetFactory adListenerFactory = adListenerSet = SetBuilder.build(adListeners, loaderListenerProvider, adListeners, adListenerCollections, null);
        // getAdResponses returns this provider's value, and buildAd passes it into the render
        // pipeline.
        adResponsesProvider = DoubleCheck.provider(new AdResponsesFactory(moduleConfig, adListenerFactory));
        clientInfoProvider = DoubleCheck.provider(ClientInfoFactory.create(clientInfoModule));
        Provider<AdCheck> checks = module.checkProvider;
        Provider<BackgroundState> background = module.backgroundProvider;
        Provider<Tracker> trackers = module.trackerProvider;
        Provider<RequestExecutor> requestExecutors = module.requestExecutorProvider;
        trackingFactory = new TrackingFactory(checks, background, trackers, requestExecutors);
        // Load metrics are shared by the tracking provider, the render pipeline and the last
        // argument of AdLoadOperations.create.
        Provider metrics = loadMetricsProvider = DoubleCheck.provider(ClientModule.LOAD_METRICS);
        Provider<Logger> trackingLogger = module.loggerProvider;
        TrackingFactory tracking = trackingFactory;
        trackingProvider = DoubleCheck.provider(new TrackingProviderFactory(moduleConfig, trackingLogger, tracking, metrics));
        EventListenerModule paramsListeners = paramsListenerFactory = EventListenerModule.fromParams(requestParams);
        rendererStateProvider = DoubleCheck.provider(RendererStateFactory.create(trackingProvider, module.configFactory, this.sessionModule, module.userAgentProvider, contextProvider, paramsListeners, module.loggerProvider, module.viewProvider));
        // The component is wrapped while its constructor is still running. Anything that reads
        // through this wrapper before construction ends sees every field assigned after this line
        // as null.
        componentFactory = (InstanceFactory) InstanceFactory.of(this);
        rendererInfoProvider = DoubleCheck.provider(RendererInfoFactories.DEFAULT);
        AppInfoModule flags = flagsSignal = AppInfoModule.fromFlags(module.flagsProvider);
        // The renderer provider uses the context, the module view, renderer info, config, the
        // module renderer, the ad client and the flags signal. It is the last input of the
        // first-party renderer factory.
        Provider renderers = this.rendererProvider = DoubleCheck.provider(RendererFactory.create(contextProvider, module.viewProvider, rendererInfoProvider, module.configFactory, module.rendererProvider, this.clientProvider, flags));
        InstanceFactory component = componentFactory;
        Provider<Context> rendererContext = contextProvider;
        Provider<Executor> executors = module.executorProvider;
        this.firstPartyRendererFactory = new FirstPartyRendererFactory(component, rendererContext, executors, renderers);
        // The renderer selector chooses from a one-entry map keyed FirstPartyRendererAppOpen.
        // Supporting another renderer means adding another keyed entry to this map.
        AbstractMap rendererFactories = new LinkedHashMap<>(CollectionSizes.capacityFor(1));
        FirstPartyRendererFactory firstParty = this.firstPartyRendererFactory;
        Objects.requireNonNull(firstParty, "provider");
        rendererFactories.put("FirstPartyRendererAppOpen", firstParty);
        rendererSelectorProvider = DoubleCheck.provider(RendererSelectorFactory.create(this.rendererFactoryMap = new MapProviderFactory<>(rendererFactories, null)));
        // The failure notifier gets a one-element set containing the failure listener, which is
        // built from the load session. buildAd reads the notifier once.
        failureListenerProvider = DoubleCheck.provider(PendingIdModule.failureListener(this.loadSessionProvider));
        List failureListeners = new ArrayList<>(1);
        List failureCollections = Collections.emptyList();
        failureListeners.add(failureListenerProvider);
        failureNotifierProvider = DoubleCheck.provider(NotifierModule.failureNotifier(failureListenerSet = new SetFactory<>(failureListeners, failureCollections, null)));
        // Every renderer config input comes from the module. buildAd also wraps this factory in a
        // Lazy for the display source.
        rendererConfigFactory = RendererConfigFactory.create(module.clientFactory, module.executorProvider, module.renderConfigProvider, module.renderStateProvider, module.renderFlagsProvider);
        DisplayConfigFactory displayConfig = this.displayConfigFactory = DisplayConfigFactory.create(contextInfoFactory = ContextInfoFactory.create(contextProvider), rendererConfigFactory);
        RequestInfoModule displayRequestInfo = requestInfoModule;
        Provider<ScheduledExecutorService> displayScheduler = module.scheduledExecutorProvider;
        Provider<Timeouts> displayTimeouts = timeoutsProvider;
        // The display factory combines request info, display config, the scheduler and the shared
        // timeouts. buildAd uses it as the only display source.
        displayFactory = new DisplayFactory(displayRequestInfo, displayConfig, displayScheduler, displayTimeouts);
        this.loadDisplayListenerProvider = DoubleCheck.provider(ViewSignalModule.loadListener(this.loadSessionProvider));
        // adCallback is consumed here and nowhere else. The session value provider is created
        // inline for it.
        this.callbackDisplayListenerProvider = DoubleCheck.provider(CallbackListenerModule.callbackListener(adCallback, sessionValueProvider = DoubleCheck.provider(SessionSignalModule.valueFactory(this.appOpenCache, requestInfoModule, module.configFactory, clientInfoModule, module.sessionValueSourceProvider))));
        // This is the second pairing of response handler and request monitor. It is used as one of
        // the display listeners in buildAd.
        responseDisplayListenerProvider = DoubleCheck.provider(ConfigSignalModule.responseListener(responseHandlerProvider, this.requestMonitorProvider));
        ContextModule analyticsCache = this.appOpenCache;
        Provider<Analytics> analytics = module.analyticsProvider;
        analyticsDisplayListenerProvider = DoubleCheck.provider(GateModule.analyticsListener(this.analyticsListenerFactory = new AnalyticsListenerFactory(analyticsCache, analytics)));
        Provider<StateTracker> configStates = this.stateTrackerProvider;
        // The factories from here on follow three patterns: lifecycleDeps with the shared state
        // tracker, renderFlags with the ad session provider, or moduleConfig alone. Each keeps its
        // inputs in the field it is assigned to.
        stateConfigFactory = new ConfigCacheModule(lifecycleDeps, configStates);
        configClickFactory = ConfigClickModule.fromConfig(moduleConfig);
        sessionListenerFactory = CallbackListenerModule.sessionListener(renderFlags, this.adSessionProvider);
        Provider<StateTracker> clickStates = this.stateTrackerProvider;
        stateClickFactory = new StateClickFactory(lifecycleDeps, clickStates);
        configEventFactory = ConfigEventModule.fromConfig(moduleConfig);
        Provider<AdSession> eventSessions = this.adSessionProvider;
        sessionEventFactory = new SessionEventModule(renderFlags, eventSessions);
        appEventListenerProvider = DoubleCheck.provider(SessionEventModule.appEventListener(this.loadSessionProvider));
        Provider<StateTracker> eventStates = this.stateTrackerProvider;
        this.stateEventFactory = new StateEventFactory(lifecycleDeps, eventStates);
        configParamsFactory = ParamsModule.fromConfig(moduleConfig);
        Provider<AdSession> callbackSessions = this.adSessionProvider;
        sessionCallbackFactory = new SessionListenerModule(renderFlags, callbackSessions);
        Provider<LoadSession> clickSessions = this.loadSessionProvider;
        clickListenerProvider = DoubleCheck.provider(new ListenerAdapterFactory(clickSessions));
        Provider<StateTracker> signalStates = this.stateTrackerProvider;
        stateSignalFactory = new FactorySignalModule(lifecycleDeps, signalStates);
        configRequestFactory = RequestInfoModule.fromConfig(moduleConfig);
        configSignalSetFactory = SignalSetModule.fromConfig(moduleConfig);
        configLifecycleFactory = ConfigLifecycleModule.fromConfig(moduleConfig);
        Provider<AdSession> lifecycleSessions = this.adSessionProvider;
        sessionLifecycleListenerProvider = DoubleCheck.provider(new ListenerAdapterFactory(renderFlags, lifecycleSessions));
        loadLifecycleListenerProvider = DoubleCheck.provider(GateModule.loadListener(this.loadSessionProvider));
        responseLifecycleListenerProvider = DoubleCheck.provider(ResponseLifecycleFactory.create(responseHandlerProvider, this.requestMonitorProvider));
        stateLifecycleFactory = StateLifecycleModule.create(lifecycleDeps, this.stateTrackerProvider);
        configHandlerFactory = ConfigHandlerModule.fromConfig(moduleConfig);
        configPlatformFactory = PlatformModule.fromConfig(moduleConfig);
        Provider<AdLoader> loaders = adLoaderProvider;
        loaderLifecycleListenerProvider = DoubleCheck.provider(new LoaderListenerFactory(loaders));
        configAdapterFactory = new ConfigAdapterFactory(moduleConfig, 0);
        Provider<StateTracker> adapterStates = this.stateTrackerProvider;
        stateAdapterFactory = new StateAdapterFactory(lifecycleDeps, adapterStates);
        configVisibilityFactory = VisibilityModule.fromConfig(moduleConfig);
        // The visibility set has no single elements, only two collection contributions: the state
        // adapter and the config visibility factory. Both are assigned just above and must stay
        // above.
        List visibilityListeners = Collections.emptyList();
        List visibilityCollections = new ArrayList<>(2);
        visibilityCollections.add(stateAdapterFactory);
        visibilityCollections.add(configVisibilityFactory);
        visibilityNotifierProvider = DoubleCheck.provider(TimeoutModule.fromSet(visibilityListenerSet = new SetFactory<>(visibilityListeners, visibilityCollections, null)));
        configMetadataFactory = MetadataModule.fromConfig(moduleConfig);
        emptyListenerFactory = new EmptyListenerFactory();
        configVideoFactory = VideoModule.fromConfig(moduleConfig);
        configPaidEventFactory = PaidEventModule.fromConfig(moduleConfig);
        // The paid event set likewise has no single elements and one collection contribution, from
        // moduleConfig.
        List paidEventListeners = Collections.emptyList();
        List paidEventCollections = new ArrayList<>(1);
        paidEventCollections.add(configPaidEventFactory);
        paidEventNotifierProvider = DoubleCheck.provider(NotifierModule.paidEventNotifier(paidEventListenerSet = new SetFactory<>(paidEventListeners, paidEventCollections, null)));
        configImpressionFactory = ImpressionModule.fromConfig(moduleConfig);
        configParamsSignalFactory = ParamsSignalModule.fromConfig(moduleConfig);
    }

    /**
     * Called once per load, this reads current values from the providers built in the constructor
     * and wires them into one load operation. The return value is the only place the pieces are
     * combined.
     */
    @Override
    public final AdLoadOperation<AppOpenAd> buildAd() {
        // getContext resolves the context through appContextProvider, and buildAd calls it several
        // more times for individual signals.
        Context context = getContext();
        PlatformInfo platform = PlatformModule.platformInfo(module.appModule);
        RequestInfo requestInfo = RequestInfoModule.requestInfo(requestParams);
        TaskExecutor executor = TaskExecutors.background();
        // The load context carries the context, platform info, request info and an executor. The
        // request info comes from the same requestParams as the other request info values below.
        LoadContext loadContext = new LoadContext(context, platform, requestInfo, executor);
        RequestInfo operationRequestInfo = RequestInfoModule.requestInfo(requestParams);
        // The info group lists five sources in order: context, gate, client info, client model and
        // a default source.
        SignalGenerator generator = signalGeneratorProvider.get();
        Context appContext = contextProvider.get();
        ContextInfoSource contextSource = new ContextInfoSource(appContext);
        Gate gate = module.gateProvider.get();
        GateInfoSource gateSource = new GateInfoSource(gate);
        InfoSource clientInfo = clientInfoProvider.get();
        ClientModel clientModel = ClientInfoModule.clientModel(appContextProvider.get());
        SourceList infoSources = SourceList.of(contextSource, gateSource, clientInfo, new ClientModelSource(clientModel), new DefaultInfoSource());
        InfoSourceGroup infoGroup = new InfoSourceGroup(infoSources);
        // The render pipeline gets nine inputs, mostly resolved from constructor providers plus
        // the module's tracking registry and scheduled executor.
        RenderPipeline pipeline = RenderPipelineFactory.create(signalGeneratorProvider.get(), trackingProvider.get(), adResponsesProvider.get(), rendererStateProvider.get(), module.trackingRegistryProvider.get(), rendererSelectorProvider.get(), TaskExecutors.background(), module.scheduledExecutorProvider.get(), loadMetricsProvider.get());
        FailureNotifier failureNotifier = failureNotifierProvider.get();
        AdConfig config = this.adConfig;
        TaskExecutor displayExecutor = TaskExecutors.background();
        Context displayContext = AppContexts.context(module.appModule);
        DisplayMetricsSource displayMetrics = new DisplayMetricsSource(displayContext);
        // The renderer config is passed as a Lazy built from rendererConfigFactory rather than
        // resolved here.
        Lazy rendererConfig = DoubleCheck.lazy(rendererConfigFactory);
        DisplaySource display = new DisplaySource(displayExecutor, displayMetrics, rendererConfig);
        SignalGenerator requestGenerator = signalGeneratorProvider.get();
        PlatformInfo requestPlatform = PlatformModule.platformInfo(module.appModule);
        ApplicationInfo info = AppInfoModule.applicationInfo(contextProvider.get());
        String packageName = getContext().getPackageName();
        // A null package name fails here with a NullPointerException carrying this message, before
        // any request is built.
        Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
        List<String> adTypes = SupportedAdTypes.list();
        PackageInfo packageInfo = packageInfoProvider.get();
        // Pending ids also reach the request builder as a Lazy rather than a resolved value.
        Lazy pendingIds = DoubleCheck.lazy(pendingIdProvider);
        ClientInfoModule.clientModel(appContextProvider.get());
        String appId = appIdProvider.get();
        TaskExecutor signalExecutor = TaskExecutors.background();
        String sessionId = SessionModule.sessionId(adSessionProvider.get());
        String userAgent = module.userAgentProvider.get();
        AdSession session = adSessionProvider.get();
        AdRequest request = this.requestProvider.get();
        RequestInfo sessionRequestInfo = RequestInfoModule.requestInfo(requestParams);
        SessionSignalSource sessionSignalSource = new SessionSignalSource(sessionId, userAgent, session, request, sessionRequestInfo);
        SignalWorker<WorkerSignal> worker = module.workerProvider.get();
        RequestInfo workerRequestInfo = RequestInfoModule.requestInfo(requestParams);
        Context workerContext = getContext();
        IdentifierInfo identifier = module.identifierProvider.get();
        WorkerSignalSource workerSource = new WorkerSignalSource(worker, workerRequestInfo, workerContext, identifier);
        RequestInfo sourceRequestInfo = RequestInfoModule.requestInfo(requestParams);
        RequestInfoSource requestInfoSource = new RequestInfoSource(sourceRequestInfo, 0);
        TaskExecutor formatExecutor = module.factoryProvider.get();
        Context formatContext = getContext();
        // The literal app_open_ad appears four times in buildAd: the format signal,
        // FormatNameSignal, CacheSignalSource and the consent WorkerSignalSource. Renaming the
        // format means changing all four.
        NamedValue format = new NamedValue<>("app_open_ad");
        FormatSignal formatSignal = new FormatSignal(formatExecutor, formatContext, format);
        String signalSessionId = SessionModule.sessionId(adSessionProvider.get());
        TaskExecutor sessionExecutor = module.factoryProvider.get();
        BackgroundTasks backgroundTasks = module.bgExecutorProvider.get();
        SessionIdSignal sessionIdSignal = new SessionIdSignal(signalSessionId, sessionExecutor, backgroundTasks);
        contextProvider.get();
        TaskExecutor plainExecutor = TaskExecutors.background();
        ExecutorSignal executorSignal = new ExecutorSignal(plainExecutor);
        // Every index from 0 to 22 is filled below. Slots line up by position with the
        // constructor's signal source list after its first six entries: for example, index 10
        // takes module.workerProvider and index 12 takes module.regHolder, which sit at positions
        // 16 and 18 there.
        SignalProvider[] signalProviders = new SignalProvider[23];
        NamedValue formatName = new NamedValue<>("app_open_ad");
        signalProviders[0] = new FormatNameSignal(formatName);
        TaskExecutor extrasExecutor = TaskExecutors.background();
        Bundle extras = requestParams.extras;
        signalProviders[1] = new ExtrasSignal(extrasExecutor, extras);
        Context signalContext = getContext();
        TaskExecutor contextExecutor = TaskExecutors.background();
        signalProviders[2] = new ContextSignalSource(signalContext, contextExecutor);
        ApplicationInfo appInfo = AppInfoModule.applicationInfo(contextProvider.get());
        PackageInfo signalPackageInfo = packageInfoProvider.get();
        signalProviders[3] = new PackageSignalSource(appInfo, signalPackageInfo);
        Context adUnitContext = AppContexts.context(module.appModule);
        String adUnit = requestParams.adUnit;
        signalProviders[4] = new AdUnitSignal(adUnitContext, adUnit);
        AppExecutors executors = this.appExecutors;
        signalProviders[5] = new AppExecutorsSignal(executors);
        TaskExecutor platformExecutor = TaskExecutors.background();
        RequestInfo platformRequestInfo = RequestInfoModule.requestInfo(requestParams);
        PlatformInfo signalPlatform = PlatformModule.platformInfo(module.appModule);
        signalProviders[6] = new PlatformSignal(platformExecutor, platformRequestInfo, signalPlatform);
        TaskExecutor deviceExecutor = TaskExecutors.background();
        Context deviceContext = getContext();
        signalProviders[7] = new DeviceSignal(deviceExecutor, deviceContext);
        PendingResult<String> viewId = viewIdProvider.get();
        TaskExecutor viewExecutor = TaskExecutors.background();
        signalProviders[8] = new ViewIdSignal(viewId, viewExecutor);
        TaskExecutor displaySignalExecutor = TaskExecutors.background();
        Context displaySignalContext = getContext();
        PlatformInfo displayPlatform = PlatformModule.platformInfo(module.appModule);
        signalProviders[9] = new DisplaySignal(displaySignalExecutor, displaySignalContext, displayPlatform);
        signalProviders[10] = module.workerProvider.get();
        TaskExecutor runtimeExecutor = TaskExecutors.background();
        Context runtimeContext = getContext();
        signalProviders[11] = new RuntimeSignal(runtimeExecutor, runtimeContext);
        signalProviders[12] = module.regHolder.get();
        TaskExecutor timeExecutor = TaskExecutors.background();
        signalProviders[13] = new TimeSignal(timeExecutor);
        Analytics analytics = module.analyticsProvider.get();
        TaskExecutor analyticsExecutor = TaskExecutors.background();
        Context analyticsContext = getContext();
        signalProviders[14] = new AnalyticsSignalSource(analytics, analyticsExecutor, analyticsContext);
        TaskExecutor systemExecutor = TaskExecutors.background();
        signalProviders[15] = new SystemSignal(systemExecutor);
        TaskExecutor gateExecutor = TaskExecutors.background();
        Gate signalGate = module.gateProvider.get();
        signalProviders[16] = new GateSignal(gateExecutor, signalGate);
        TaskExecutor identifierExecutor = TaskExecutors.background();
        IdentifierInfo signalIdentifier = module.identifierProvider.get();
        signalProviders[17] = new IdentifierValueSignal(identifierExecutor, signalIdentifier);
        TaskExecutor cacheExecutor = TaskExecutors.background();
        ScheduledExecutorService service = module.scheduledExecutorProvider.get();
        CacheManager cacheManager = module.cacheManagerProvider.get();
        Context cacheContext = contextProvider.get();
        RequestInfo cacheRequestInfo = RequestInfoModule.requestInfo(requestParams);
        BackgroundMetrics backgroundMetrics = backgroundMetricsProvider.get();
        signalProviders[18] = new CacheSignalSource(cacheExecutor, service, "app_open_ad", cacheManager, cacheContext, cacheRequestInfo, backgroundMetrics);
        TaskExecutor resourceExecutor = TaskExecutors.background();
        Context resourceContext = getContext();
        signalProviders[19] = new ResourceSignal(resourceExecutor, resourceContext);
        signalProviders[20] = AppInfoModule.instanceSignal(this.appInstance);
        String signalAppId = appIdProvider.get();
        signalProviders[21] = new AppIdSignalSource(signalAppId);
        TaskExecutor consentExecutor = TaskExecutors.background();
        ConsentState consent = module.consentProvider.get();
        RequestInfo consentRequestInfo = RequestInfoModule.requestInfo(requestParams);
        signalProviders[22] = new WorkerSignalSource(consentExecutor, consent, consentRequestInfo, "app_open_ad");
        // Six single sources plus the 23-slot array give 29 signal sources, the same count as the
        // constructor's signal source set.
        ItemSet signals = ItemSet.of(sessionSignalSource, workerSource, requestInfoSource, formatSignal, sessionIdSignal, executorSignal, signalProviders);
        TimedSignals timedSignals = new TimedSignals<>(signalExecutor, signals);
        // The request builder receives the signal generator, platform, application info, package
        // name, supported ad types, package info, lazy pending ids, app id and the timed signals.
        RequestBuilder requestBuilder = new RequestBuilder(requestGenerator, requestPlatform, info, packageName, adTypes, packageInfo, pendingIds, appId, timedSignals);
        TaskExecutor operationExecutor = TaskExecutors.background();
        SourceList displaySources = SourceList.singleton(displayFactory);
        TaskExecutor stageExecutor = TaskExecutors.background();
        // Display listeners are added in this order: session, load, callback, response, the state
        // listeners, the config listeners and analytics. The two addAll calls may contribute more
        // than one element each.
        ItemSetBuilder listeners = ItemSet.builderWithCapacity(7);
        listeners.add(SessionDisplayListeners.forSession(adSessionProvider.get()));
        listeners.add(loadDisplayListenerProvider.get());
        listeners.add(callbackDisplayListenerProvider.get());
        listeners.add(responseDisplayListenerProvider.get());
        listeners.addAll(SessionDisplayListeners.forState(stateTrackerProvider.get(), TaskExecutors.background()));
        listeners.addAll(ConfigDisplayListeners.forConfig(moduleConfig));
        listeners.add(analyticsDisplayListenerProvider.get());
        ItemSet displayListeners = listeners.build();
        DisplayListenerSet listenerSet = new DisplayListenerSet(displayListeners);
        // The operation receives the load context, request info, generator, info group, pipeline,
        // failure notifier, ad config, display source, request builder, an executor, the display
        // stage and the load metrics.
        return AdLoadOperations.create(loadContext, operationRequestInfo, generator, infoGroup, pipeline, failureNotifier, config, display, requestBuilder, operationExecutor, new DisplayStage(displaySources, stageExecutor, listenerSet), loadMetricsProvider.get());
    }

    /**
     * This returns the scheduler stored on moduleConfig; nothing here derives it.
     */
    @Override
    public final TaskScheduler getScheduler() {
        return moduleConfig.taskScheduler;
    }

    @Override
    public final RequestInfo getRequestInfo() {
        // The request info is recomputed from requestParams on each call rather than stored.
        return RequestInfoModule.requestInfo(requestParams);
    }

    /**
     * Returns the same responses provider that buildAd passes into the render pipeline.
     */
    @Override
    public final AdResponses getAdResponses() {
        return adResponsesProvider.get();
    }

    /**
     * Each call creates a new processor that receives this component together with the request and
     * the callback.
     */
    @Override
    public final AdProcessor newAdProcessor(AdLoadRequest request, AdLoadCallback callback) {
        return new MainComponent2(this, request, callback);
    }

    /**
     * Many buildAd steps use this context, including the package name lookup, so it depends on
     * appContextProvider being set.
     */
    public final Context getContext() {
        return ContextModule.context(appContextProvider.get());
    }
}
