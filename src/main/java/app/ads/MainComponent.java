/*
 * Builds and holds the dependency graph for one ad. The constructor creates providers in
 * dependency order for device info, request parameters, sessions, requests, cache, SDK state,
 * loaders, a monitor and renderers, and most of them are wrapped by ScopedProviders.cached. It
 * gathers listener providers into SetProviders, and each one feeds an emitter for one kind of
 * event. Values flow from the four modules through these factories into the emitters, then into
 * the renderer, presenter and holder factories built on top of them. A DelegateProvider lets the
 * renderer factories take the ad holder before it exists. The overridden accessors only read these
 * fields or build small objects from them.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import ads.config.ConfigModule;
import ads.overlay.OverlayListener;
import ads.support.ListFactory;
import ads.timing.ClockFactory;
import ads.util.TimeSource;
import org.json.JSONObject;

public final class MainComponent extends AdComponent {
    /**
     * Kept for the accessors: appOpenAdLoader reads adSourceModule from it, and emitterBundle and
     * emitterSet read playbackStateProvider.
     */
    public final AppComponent appComponent;
    /**
     * appOpenAdLoader also reads configModule and responseModule directly, for config and
     * renderConfig, beyond their use by the factories below.
     */
    public final ConfigModule configModule;
    public final ResponseModule responseModule;
    public InstanceProvider<DeviceInfo> deviceInfoProvider;
    public RequestParamsFactory requestParamsFactory;
    public ModuleValueFactory responseValueFactory;
    public InstanceProvider<LoadSession> sessionProvider;
    public SessionValueFactory sessionValueFactory;
    public InstanceProvider<JSONObject> jsonProvider;
    public InstanceProvider<AdRequest> requestProvider;
    public InstanceProvider<EventReporter> eventReporterProvider;
    public InstanceProvider<AdCache> cacheProvider;
    public InstanceProvider<SdkState> sdkStateProvider;
    public InstanceProvider<Set<ListenerPair<AdClickListener>>> clickListenerSetProvider;
    /**
     * Raw-typed. The tracker it yields feeds both the tracker click listener and the tracker
     * app-event listener, each built with the shared listenerModule.
     */
    public InstanceProvider tracker;
    public InstanceProvider<ListenerPair<AdClickListener>> trackerClickListenerProvider;
    /**
     * Like overlayListenerSet, this set is built by ListFactory.build rather than by the
     * SetProvider constructor.
     */
    public SetProvider clickListenerSet;
    public InstanceProvider<AdClickEmitter> clickEmitterProvider;
    public InstanceProvider<PublisherListenerHolder> publisherListenerHolderProvider;
    public InstanceProvider<ListenerPair<AdImpressionListener>> publisherImpressionListenerProvider;
    public ModuleValueFactory requestValueFactory;
    public AdFormatFactory formatFactory;
    public InstanceProvider<ConfigLoader> configLoaderProvider;
    public ConfigValueFactory configValueFactory;
    public InstanceProvider<AdMonitor> adMonitorProvider;
    public EventModuleFactory monitorImpressionListener;
    public SetProvider impressionListenerSet;
    public InstanceProvider<AdImpressionEmitter> impressionEmitterProvider;
    public InstanceProvider<BannerLoader> bannerLoaderProvider;
    public InstanceProvider<NativeLoader> nativeLoaderProvider;
    public InstanceProvider<ListenerPair<AdLoadListener>> loaderLoadListenerProvider;
    public InstanceProvider<ListenerPair<AdLoadListener>> publisherLoadListenerProvider;
    public MonitorLoadListenerFactory monitorLoadListener;
    public SetProvider loadListenerSet;
    public InstanceProvider<AdLoadEmitter> loadEmitterProvider;
    public InstanceProvider<Set<ListenerPair<AdLifecycleListener>>> sdkLifecycleListenerSetProvider;
    public InstanceProvider<ListenerPair<AdLifecycleListener>> loaderLifecycleListenerProvider;
    public InstanceProvider<ListenerPair<AdLifecycleListener>> publisherLifecycleListenerProvider;
    public InstanceProvider<ListenerPair<AdFailureListener>> publisherFailureListenerProvider;
    public InstanceProvider<Clock> clockProvider;
    public MonitorListenerFactory clockFailureListener;
    public SetProvider failureListenerSet;
    public InstanceProvider<AdFailureEmitter> failureEmitterProvider;
    public LifecycleListenerFactory failureLifecycleListener;
    public MonitorListenerFactory monitorLifecycleListener;
    public ConfigFieldFactory configFieldFactory;
    public InstanceProvider<SessionConfig> sessionConfigProvider;
    public SessionLifecycleListenerFactory sessionLifecycleListener;
    public SetProvider lifecycleListenerSet;
    public InstanceProvider<AdLifecycleEmitter> lifecycleEmitterProvider;
    public InstanceProvider<MetadataSource> metadataSourceProvider;
    public MetadataFactory metadataListener;
    public SetProvider metadataListenerSet;
    public InstanceProvider<AdMetadataEmitter> metadataEmitterProvider;
    public InstanceProvider<ListenerPair<AppEventListener>> trackerAppEventListenerProvider;
    public MonitorAppEventListenerFactory monitorAppEventListener;
    public SetProvider appEventListenerSet;
    public InstanceProvider<AppEventEmitter> appEventEmitterProvider;
    public InstanceProvider<ImpressionTracker> impressionTrackerProvider;
    public ModuleListenerFactory impressionOverlayListener;
    public InstanceProvider<ListenerPair<OverlayListener>> publisherOverlayListenerProvider;
    public SetProvider overlayListenerSet;
    public InstanceProvider<OverlayEmitter> overlayEmitterProvider;
    public SetProvider rewardListenerSet;
    public InstanceProvider<RewardEmitter> rewardEmitterProvider;
    public InstanceProvider<ListenerPair<VideoListener>> loaderVideoListenerProvider;
    public SetProvider videoListenerSet;
    public InstanceProvider<VideoEmitter> videoEmitterProvider;
    public InstanceProvider<ListenerPair<PositionListener>> publisherPositionListenerProvider;
    public MonitorPositionListenerFactory monitorPositionListener;
    public SetProvider positionListenerSet;
    /**
     * Kept as a factory rather than a cached provider; it is handed to the exposure emitter and
     * not exposed on its own.
     */
    public PositionEmitterFactory positionEmitterFactory;
    public InstanceProvider<ListenerPair<ExposureListener>> loaderExposureListenerProvider;
    public SetProvider exposureListenerSet;
    public InstanceProvider<ExposureEmitter> exposureEmitterProvider;
    public RequestInfoFactory requestInfoFactory;
    public RendererFactory rendererFactory;
    public AdPresenterFactory presenterFactory;
    public ResponseFieldFactory responseFieldFactory;
    public InstanceProvider<ResponseTimer> responseTimerProvider;
    public InstanceProvider<Set<ListenerPair<SignalListener>>> sdkSignalListenerSetProvider;
    public SetProvider signalListenerSet;
    public InstanceProvider<SignalEmitter> signalEmitterProvider;
    public InstanceProvider<AdRenderer> adRendererProvider;
    public ModuleListenerFactory rendererListenerFactory;
    public InstanceProvider<AdRequest> followUpRequestProvider;
    public InstanceProvider<RequestDispatcher> requestDispatcherProvider;
    public ImageTaskFactory imageTaskFactory;
    public ImageValueFactory imageValueFactory;
    public ConfigReaderFactory configReaderFactory;
    public InstanceProvider<RenderOptions> renderOptionsProvider;
    public RenderTaskFactory renderTaskFactory;
    public DelegateProvider adHolderDelegate;
    public InstanceProvider<BannerRenderer> bannerRendererProvider;
    public InstanceProvider<InterstitialRenderer> interstitialRendererProvider;
    public InstanceProvider<RewardedRenderer> rewardedRendererProvider;
    public InstanceProvider<NativeRenderer> nativeRendererProvider;
    public InstanceProvider<AppOpenRenderer> appOpenRendererProvider;
    public ConfigExecutorFactory configExecutorFactory;
    public InstanceProvider<AdEventRouter> adEventRouterProvider;
    public InstanceProvider<SignalEmitter> contextSignalEmitterProvider;
    public InstanceProvider<SignalCollector> signalCollectorProvider;

    /**
     * Each statement reads only fields that earlier statements have already assigned, so moving a
     * statement up can hand a factory a still-null field.
     */
    public MainComponent(AppComponent app, RequestModule requestModule, ConfigModule configModule, ResponseModule responseModule) {
        super();
        appComponent = app;
        // One ListenerModule is shared by the tracker click listener, the tracker app-event
        // listener and the impression-tracker overlay listener.
        ListenerModule listenerModule = new ListenerModule();
        this.configModule = configModule;
        this.responseModule = responseModule;
        // Device info is built first because both the cache and SDK state below depend on it.
        this.deviceInfoProvider = ScopedProviders.cached(DeviceInfoFactory.create(app.core.deviceInfoSource));
        // Many statements assign a field and a local at once. The local is a short handle for the
        // next call, and the field keeps the provider for later statements and the accessors.
        RequestParamsFactory paramsFactory = this.requestParamsFactory = RequestParamsFactory.create(requestModule);
        ModuleValueFactory responseValues = this.responseValueFactory = new ModuleValueFactory(responseModule, 2);
        // Sessions depend on request params and response values. sessionValueFactory wraps
        // sessions, and jsonProvider builds on sessionValueFactory, so these three lines must keep
        // this order.
        InstanceProvider sessions = sessionProvider = ScopedProviders.cached(new SessionFactory(paramsFactory, responseValues, 2));
        SessionValueFactory sessionValues = this.sessionValueFactory = new SessionValueFactory(responseModule, sessions, 1);
        InstanceProvider json = this.jsonProvider = ScopedProviders.cached(new JsonFactory(responseModule, sessionValues, 2));
        RequestParamsFactory requestParams = this.requestParamsFactory;
        SettingsFactory settings = app.core.settings;
        // The same response mapper is reused later for the follow-up request provider.
        ResponseMapperFactory responseMapper = DefaultMappers.responseMapper;
        InstanceProvider requests = requestProvider = ScopedProviders.cached(new AdRequestFactory(requestParams, settings, json, responseMapper));
        // The event reporter needs the request provider, and SDK state below takes both of them.
        this.eventReporterProvider = ScopedProviders.cached(EventModuleFactory.createReporter(app.executors, requests));
        InstanceProvider cache = cacheProvider = ScopedProviders.cached(AdCacheFactory.create(requestProvider, this.deviceInfoProvider));
        InstanceProvider<DeviceInfo> deviceInfo = this.deviceInfoProvider;
        InstanceProvider<EventReporter> eventReporter = this.eventReporterProvider;
        CoreComponent core = app.core;
        // sdkStateProvider is assigned inside this call. It must be set here because the lifecycle
        // and signal listener sets and the ad renderer read it later. The click listener set then
        // builds on SDK state plus jsonProvider.
        this.clickListenerSetProvider = ScopedProviders.cached(ClickListenerSetFactory.create(this.sdkStateProvider = ScopedProviders.cached(SdkStateFactory.create(deviceInfo, eventReporter, core.executorProvider, cache, core.timeSourceProvider)), this.jsonProvider));
        // tracker is likewise assigned inline and is reused later for the tracker app-event
        // listener.
        this.trackerClickListenerProvider = ScopedProviders.cached(TrackerClickListenerFactory.create(listenerModule, this.tracker = ScopedProviders.cached(TrackerFactory.create(app.contextProvider, this.requestParamsFactory, app.core.trackerConfig))));
        int capacity = SetProvider.capacityHint;
        // clickSingles gets nothing added and is passed twice to ListFactory.build. The tracker
        // click listener goes in as its own argument, and clickSets gathers the three set-valued
        // sources: app, adapter and the SDK-state click set.
        ArrayList clickSingles = new ArrayList<>(1);
        ArrayList clickSets = new ArrayList<>(3);
        clickSets.add(app.appClickListeners);
        clickSets.add(app.adapterClickListeners);
        clickSets.add(this.clickListenerSetProvider);
        this.clickEmitterProvider = ScopedProviders.cached(ClickEmitterFactory.create(this.clickListenerSet = ListFactory.build(clickSingles, this.trackerClickListenerProvider, clickSingles, clickSets, null)));
        // publisherListenerHolderProvider is assigned inline from the ListenerHolderFactory
        // singleton. It is shared by the six publisher listener providers (impression, load,
        // lifecycle, failure, overlay, position) and by the presenter factory.
        publisherImpressionListenerProvider = ScopedProviders.cached(PublisherImpressionListenerFactory.create(publisherListenerHolderProvider = ScopedProviders.cached(ListenerHolderFactory.INSTANCE), app.core.executorProvider));
        // The ad monitor, both loaders and the presenter factory read requestValueFactory.
        requestValueFactory = ModuleValueFactory.fromRequest(requestModule);
        // Kept as a field because the event router at the end of the constructor also needs it.
        AdFormatFactory formats = this.formatFactory = AdFormatFactory.create(requestModule);
        CoreComponent loaderCore = app.core;
        // The config loader feeds only the ad monitor built just below.
        InstanceProvider configLoader = this.configLoaderProvider = ScopedProviders.cached(ConfigLoaderFactory.create(loaderCore.environmentProvider, loaderCore.reportSinkProvider, this.requestParamsFactory, formats));
        ConfigValueFactory configValues = configValueFactory = new ConfigValueFactory(configModule, 3);
        ExecutorSource executors = app.executors;
        CoreComponent monitorCore = app.core;
        // adMonitorProvider is assigned inline. Its monitor is then reused as a listener in the
        // impression, load, lifecycle, app-event and position groups, so it must exist before any
        // of them.
        monitorImpressionListener = EventModuleFactory.forImpressions(adMonitorProvider = ScopedProviders.cached(AdMonitorFactory.create(executors, monitorCore.packageInfoProvider, requestValueFactory, this.requestParamsFactory, app.deviceStateProvider, configLoader, configValues, monitorCore.networkInfoProvider, app.userAgentProvider, monitorCore.flagsProvider)));
        // Each listener group follows one pattern: single-listener providers go in one list and
        // set-valued providers in another, new SetProvider(singles, sets, null) combines them, and
        // an emitter wraps the result. Here the capacities 3 and 2 match the three singles (app,
        // publisher, monitor) and the two sets (app, adapter) added below.
        List impressionSingles = new ArrayList<>(3);
        List impressionSets = new ArrayList<>(2);
        impressionSingles.add(app.appImpressionListener);
        impressionSets.add(app.appImpressionListeners);
        impressionSets.add(app.adapterImpressionListeners);
        impressionSingles.add(publisherImpressionListenerProvider);
        impressionSingles.add(monitorImpressionListener);
        impressionEmitterProvider = ScopedProviders.cached(ImpressionEmitterFactory.createImpressionEmitter(impressionListenerSet = new SetProvider<>(impressionSingles, impressionSets, null)));
        ExecutorSource bannerExecutors = app.executors;
        CoreComponent bannerCore = app.core;
        // The banner loader draws on core format config, banner size and environment, plus request
        // values and params.
        bannerLoaderProvider = ScopedProviders.cached(BannerLoaderFactory.create(bannerExecutors, bannerCore.formatConfigProvider, bannerCore.bannerSizeProvider, requestValueFactory, this.requestParamsFactory, bannerCore.environmentProvider));
        ExecutorSource nativeExecutors = app.executors;
        CoreComponent nativeCore = app.core;
        // The native loader takes the same inputs except banner size, and adds native flags and
        // the app's native options.
        InstanceProvider nativeLoader = nativeLoaderProvider = ScopedProviders.cached(NativeLoaderFactory.create(nativeExecutors, nativeCore.formatConfigProvider, requestValueFactory, this.requestParamsFactory, nativeCore.environmentProvider, nativeCore.nativeFlagsProvider, app.nativeOptionsProvider));
        // A single load listener covers both the banner and the native loader, so both loaders are
        // built first.
        loaderLoadListenerProvider = ScopedProviders.cached(LoaderListenerFactory.createLoadListener(bannerLoaderProvider, nativeLoader));
        publisherLoadListenerProvider = ScopedProviders.cached(PublisherLoadListenerFactory.create(publisherListenerHolderProvider, app.core.executorProvider));
        monitorLoadListener = MonitorLoadListenerFactory.create(adMonitorProvider);
        // The load listeners are five singles (app, adapter, loader, publisher, monitor) and two
        // sets (app, adapter), matching the list capacities.
        List loadSingles = new ArrayList<>(5);
        List loadSets = new ArrayList<>(2);
        loadSingles.add(app.appLoadListener);
        loadSingles.add(app.adapterLoadListener);
        loadSets.add(app.appLoadListeners);
        loadSets.add(app.adapterLoadListeners);
        loadSingles.add(loaderLoadListenerProvider);
        loadSingles.add(publisherLoadListenerProvider);
        loadSingles.add(monitorLoadListener);
        loadEmitterProvider = ScopedProviders.cached(LoadEmitterFactory.create(loadListenerSet = new SetProvider<>(loadSingles, loadSets, null)));
        // Like the click set, the SDK lifecycle listener set reuses sdkStateProvider and
        // jsonProvider.
        sdkLifecycleListenerSetProvider = ScopedProviders.cached(LifecycleListenerSetFactory.create(this.sdkStateProvider, this.jsonProvider));
        InstanceProvider<BannerLoader> lifecycleBannerLoader = bannerLoaderProvider;
        InstanceProvider<NativeLoader> lifecycleNativeLoader = nativeLoaderProvider;
        loaderLifecycleListenerProvider = ScopedProviders.cached(new LoaderLifecycleListenerFactory(lifecycleBannerLoader, lifecycleNativeLoader));
        publisherLifecycleListenerProvider = ScopedProviders.cached(LifecycleListenerFactory.createPublisherListener(publisherListenerHolderProvider, app.core.executorProvider));
        publisherFailureListenerProvider = ScopedProviders.cached(PublisherFailureListenerFactory.create(publisherListenerHolderProvider, app.core.executorProvider));
        // The clock becomes a failure listener here and is also handed to the ad holder at the
        // end.
        InstanceProvider clock = clockProvider = ScopedProviders.cached(ClockFactory.INSTANCE);
        clockFailureListener = new MonitorListenerFactory(clock, 1);
        List failureSingles = new ArrayList<>(2);
        List failureSets = new ArrayList<>(1);
        failureSets.add(app.failureListeners);
        failureSingles.add(publisherFailureListenerProvider);
        failureSingles.add(clockFailureListener);
        // LifecycleListenerFactory.fromFailureEmitter wraps the failure emitter into a lifecycle
        // listener, which joins the lifecycle singles. For that reason this emitter must be built
        // before the lifecycle set.
        failureLifecycleListener = LifecycleListenerFactory.fromFailureEmitter(failureEmitterProvider = ScopedProviders.cached(EventModuleFactory.createFailureEmitter(failureListenerSet = new SetProvider<>(failureSingles, failureSets, null), this.requestParamsFactory)));
        monitorLifecycleListener = MonitorListenerFactory.forLifecycle(adMonitorProvider);
        // configFieldFactory feeds session config here, and later the ad renderer, config reader,
        // render tasks, the per-format renderers and the holder.
        ConfigFieldFactory configFields = configFieldFactory = new ConfigFieldFactory(configModule, 4);
        SessionValueFactory configSessionValues = this.sessionValueFactory;
        // Session config combines config fields with session values. The session lifecycle
        // listener built from it also takes the response module.
        InstanceProvider sessionConfig = sessionConfigProvider = ScopedProviders.cached(new SessionConfigFactory(configFields, configSessionValues, 0));
        sessionLifecycleListener = new SessionLifecycleListenerFactory(responseModule, sessionConfig);
        // The lifecycle listeners are seven singles (app, adapter, loader, publisher, failure,
        // monitor, session) and three sets (app, adapter, SDK), matching the capacities 7 and 3.
        List lifecycleSingles = new ArrayList<>(7);
        List lifecycleSets = new ArrayList<>(3);
        lifecycleSingles.add(app.appLifecycleListener);
        lifecycleSingles.add(app.adapterLifecycleListener);
        lifecycleSets.add(app.appLifecycleListeners);
        lifecycleSets.add(app.adapterLifecycleListeners);
        lifecycleSets.add(sdkLifecycleListenerSetProvider);
        lifecycleSingles.add(loaderLifecycleListenerProvider);
        lifecycleSingles.add(publisherLifecycleListenerProvider);
        lifecycleSingles.add(failureLifecycleListener);
        lifecycleSingles.add(monitorLifecycleListener);
        lifecycleSingles.add(sessionLifecycleListener);
        lifecycleEmitterProvider = ScopedProviders.cached(LifecycleEmitterFactory.create(lifecycleListenerSet = new SetProvider<>(lifecycleSingles, lifecycleSets, null)));
        // metadataSourceProvider is assigned inline. The metadata listener wraps it, and that one
        // listener plus the app's metadata set are the metadata emitter's whole input.
        metadataListener = MetadataFactory.createMetadataListener(metadataSourceProvider = ScopedProviders.cached(MetadataFactory.createMetadataSource(this.requestParamsFactory, app.core.reportSinkProvider)));
        List metadataSingles = new ArrayList<>(1);
        List metadataSets = new ArrayList<>(1);
        metadataSets.add(app.metadataListeners);
        metadataSingles.add(metadataListener);
        metadataEmitterProvider = ScopedProviders.cached(MetadataEmitterFactory.create(metadataListenerSet = new SetProvider<>(metadataSingles, metadataSets, null)));
        InstanceProvider trackerInstance = this.tracker;
        trackerAppEventListenerProvider = ScopedProviders.cached(new TrackerAppEventListenerFactory(listenerModule, trackerInstance));
        monitorAppEventListener = MonitorAppEventListenerFactory.create(adMonitorProvider);
        // The app-event listeners are six singles and three sets. The singles are three app-level
        // listeners, the app's tracker listener, the tracker listener built just above from this
        // component's tracker, and the monitor. The sets come from app, adapter and SDK.
        List appEventSingles = new ArrayList<>(6);
        List appEventSets = new ArrayList<>(3);
        appEventSingles.add(app.appEventListener);
        appEventSingles.add(app.adapterAppEventListener);
        appEventSingles.add(app.sdkAppEventListener);
        appEventSets.add(app.appEventListeners);
        appEventSets.add(app.adapterAppEventListeners);
        appEventSets.add(app.sdkAppEventListeners);
        appEventSingles.add(app.trackerAppEventListener);
        appEventSingles.add(trackerAppEventListenerProvider);
        appEventSingles.add(monitorAppEventListener);
        this.appEventEmitterProvider = ScopedProviders.cached(AppEventEmitterFactory.create(appEventListenerSet = new SetProvider<>(appEventSingles, appEventSets, null)));
        // The impression tracker is built from impressionEmitterProvider, so impressions must be
        // wired before overlays. Its overlay listener joins the overlay group.
        impressionOverlayListener = ModuleListenerFactory.forImpressionTracker(listenerModule, impressionTrackerProvider = ScopedProviders.cached(ImpressionTrackerFactory.create(impressionEmitterProvider)));
        this.publisherOverlayListenerProvider = ScopedProviders.cached(PublisherListenerFactory.createOverlayListener(publisherListenerHolderProvider, app.core.executorProvider));
        // As with clicks, the publisher overlay listener goes to ListFactory.build as its own
        // argument. overlaySingles gets only the impression-tracker listener, and overlaySets gets
        // the app's overlay listeners.
        ArrayList overlaySingles = new ArrayList<>(2);
        ArrayList overlaySets = new ArrayList<>(1);
        overlaySets.add(app.overlayListeners);
        overlaySingles.add(impressionOverlayListener);
        this.overlayEmitterProvider = ScopedProviders.cached(OverlayEmitterFactory.create(overlayListenerSet = ListFactory.build(overlaySingles, this.publisherOverlayListenerProvider, overlaySingles, overlaySets, null)));
        // The reward group, like the signal group, has no singles. An immutable empty list is
        // enough because nothing is added to it.
        List rewardSingles = Collections.emptyList();
        List rewardSets = new ArrayList<>(1);
        rewardSets.add(app.rewardListeners);
        SetProvider rewardSet = rewardListenerSet = new SetProvider<>(rewardSingles, rewardSets, null);
        rewardEmitterProvider = ScopedProviders.cached(new RewardEmitterFactory(rewardSet));
        // Video and exposure have the reverse shape: one loader-based single and no sets.
        loaderVideoListenerProvider = ScopedProviders.cached(LoaderVideoListenerFactory.create(bannerLoaderProvider, nativeLoaderProvider));
        List videoSingles = new ArrayList<>(1);
        List videoSets = Collections.emptyList();
        videoSingles.add(loaderVideoListenerProvider);
        videoEmitterProvider = ScopedProviders.cached(VideoEmitterFactory.create(videoListenerSet = new SetProvider<>(videoSingles, videoSets, null)));
        publisherPositionListenerProvider = ScopedProviders.cached(PublisherPositionListenerFactory.create(publisherListenerHolderProvider, app.core.executorProvider));
        monitorPositionListener = MonitorPositionListenerFactory.create(adMonitorProvider);
        List positionSingles = new ArrayList<>(2);
        List positionSets = new ArrayList<>(1);
        positionSets.add(app.positionListeners);
        positionSingles.add(publisherPositionListenerProvider);
        positionSingles.add(monitorPositionListener);
        // The position group ends in a factory, not an emitter. The exposure emitter below
        // combines that factory with the exposure set.
        positionEmitterFactory = PositionEmitterFactory.create(positionListenerSet = new SetProvider<>(positionSingles, positionSets, null));
        InstanceProvider<BannerLoader> exposureBannerLoader = bannerLoaderProvider;
        InstanceProvider<NativeLoader> exposureNativeLoader = nativeLoaderProvider;
        loaderExposureListenerProvider = ScopedProviders.cached(new LoaderExposureListenerFactory(exposureBannerLoader, exposureNativeLoader));
        List exposureSingles = new ArrayList<>(1);
        List exposureSets = Collections.emptyList();
        exposureSingles.add(loaderExposureListenerProvider);
        SetProvider exposureSet = exposureListenerSet = new SetProvider<>(exposureSingles, exposureSets, null);
        // The exposure emitter needs both the position emitter factory and the exposure set, so it
        // comes after both.
        exposureEmitterProvider = ScopedProviders.cached(LoaderListenerFactory.createExposureEmitter(positionEmitterFactory, exposureSet));
        RequestInfoFactory requestInfo = this.requestInfoFactory = RequestInfoFactory.create(requestModule);
        // Renderers take the app's renderer registry plus request params and request info. The
        // presenter factory then joins them with the click and app-event emitters, so both
        // emitters must exist first.
        RendererFactory renderers = rendererFactory = RendererFactory.create(this.requestParamsFactory, requestInfo, app.rendererRegistry);
        this.presenterFactory = AdPresenterFactory.create(requestValueFactory, this.requestParamsFactory, this.clickEmitterProvider, this.appEventEmitterProvider, app.renderStateProvider, renderers, publisherListenerHolderProvider);
        ResponseFieldFactory responseFields = this.responseFieldFactory = new ResponseFieldFactory(responseModule, 1);
        InstanceProvider<TimeSource> timeSource = app.core.timeSourceProvider;
        // The response timer reads response fields and the core time source, and the ad renderer
        // below consumes it.
        responseTimerProvider = ScopedProviders.cached(new ResponseTimerFactory(responseFields, timeSource, 1));
        InstanceProvider<SdkState> sdkState = this.sdkStateProvider;
        InstanceProvider<JSONObject> signalJson = this.jsonProvider;
        // SDK signal listeners come from SDK state and JSON. Together with the app's signal set
        // they feed the signal emitter, whose provider is also kept in a local for the ad
        // renderer.
        sdkSignalListenerSetProvider = ScopedProviders.cached(new SignalListenerSetFactory(sdkState, signalJson));
        List signalSingles = Collections.emptyList();
        List signalSets = new ArrayList<>(2);
        signalSets.add(app.signalListeners);
        signalSets.add(sdkSignalListenerSetProvider);
        SetProvider signalSet = signalListenerSet = new SetProvider<>(signalSingles, signalSets, null);
        InstanceProvider signalEmitter;
        signalEmitterProvider = signalEmitter = ScopedProviders.cached(SignalEmitterFactory.create(app.contextProvider, signalSet, this.requestParamsFactory));
        // The ad renderer takes sixteen inputs, first gathered into locals. They include the
        // lifecycle and load emitters, the response timer and the signal emitter, so the renderer
        // is built only after all of them.
        InstanceProvider<Context> rendererContext = app.contextProvider;
        ProviderFactory adSourceFactory = app.adSourceFactory;
        ModuleValueFactory rendererResponseValues = this.responseValueFactory;
        ResponseFieldFactory rendererResponseFields = this.responseFieldFactory;
        ConfigFieldFactory rendererConfigFields = configFieldFactory;
        CoreComponent rendererCore = app.core;
        InstanceProvider<NetworkInfo> networkInfo = rendererCore.networkInfoProvider;
        InstanceProvider<AdLifecycleEmitter> lifecycleEmitter = lifecycleEmitterProvider;
        InstanceProvider<AdLoadEmitter> loadEmitter = loadEmitterProvider;
        RequestParamsFactory rendererParams = this.requestParamsFactory;
        SettingsFactory rendererSettings = rendererCore.settings;
        ViewFactory viewFactory = app.viewFactory;
        InstanceProvider<SdkState> rendererSdkState = this.sdkStateProvider;
        InstanceProvider<ResponseTimer> responseTimer = responseTimerProvider;
        InstanceProvider<TimeSource> rendererTimeSource = rendererCore.timeSourceProvider;
        InstanceProvider<ReportSink> reportSink = rendererCore.reportSinkProvider;
        InstanceProvider renderer = adRendererProvider = ScopedProviders.cached(new AdRendererFactory(rendererContext, adSourceFactory, rendererResponseValues, rendererResponseFields, rendererConfigFields, networkInfo, lifecycleEmitter, loadEmitter, rendererParams, rendererSettings, viewFactory, rendererSdkState, responseTimer, rendererTimeSource, signalEmitter, reportSink));
        // Pairs the response module with the ad renderer. Image tasks and the ad holder both take
        // this factory.
        rendererListenerFactory = new ModuleListenerFactory(responseModule, renderer, 1);
        SettingsFactory requestSettings = app.core.settings;
        // Follow-up requests reuse the core settings and the same response mapper as
        // requestProvider, and they feed the request dispatcher.
        InstanceProvider followUpRequests = followUpRequestProvider = ScopedProviders.cached(new PublisherListenerFactory(requestSettings, responseMapper, 1));
        CoreComponent dispatchCore = app.core;
        InstanceProvider<Executor> dispatchExecutor = dispatchCore.executorProvider;
        InstanceProvider<Context> dispatchContext = app.contextProvider;
        InstanceProvider<TimeSource> dispatchTimeSource = dispatchCore.timeSourceProvider;
        // Image tasks and the signal collector at the end of the constructor both use the
        // dispatcher.
        InstanceProvider dispatcher = requestDispatcherProvider = ScopedProviders.cached(new RequestDispatcherFactory(followUpRequests, dispatchExecutor, dispatchContext, dispatchTimeSource));
        InstanceProvider<ImageLoader> imageLoader = app.imageLoaderProvider;
        ResponseFieldFactory imageResponseFields = this.responseFieldFactory;
        ModuleListenerFactory rendererListeners = rendererListenerFactory;
        // Image tasks and image values share the image loader and response fields. Only the tasks
        // also take the dispatcher and the renderer listener factory.
        imageTaskFactory = new ImageTaskFactory(imageLoader, imageResponseFields, dispatcher, rendererListeners);
        imageValueFactory = new ImageValueFactory(imageLoader, imageResponseFields, 1);
        ConfigFieldFactory readerConfigFields = configFieldFactory;
        ConfigReaderFactory configReader = configReaderFactory = new ConfigReaderFactory(readerConfigFields, 1);
        // Render options are built from the config reader and are reused by the render task
        // factory and the ad holder.
        InstanceProvider renderOptions = renderOptionsProvider = ScopedProviders.cached(new ImpressionEmitterFactory(configReader, 2));
        PermissionChecker permissionChecker = app.permissionChecker;
        ViewFactory taskViewFactory = app.viewFactory;
        SessionValueFactory taskSessionValues = this.sessionValueFactory;
        ConfigFieldFactory taskConfigFields = configFieldFactory;
        ImageTaskFactory imageTasks = imageTaskFactory;
        ImageValueFactory imageValues = imageValueFactory;
        InstanceProvider<Executor> taskExecutor = app.core.executorProvider;
        // The render task factory gathers permissions, views, session values, config fields, image
        // tasks and values, the executor and render options. The app-open renderer and the ad
        // holder both reuse it.
        renderTaskFactory = new RenderTaskFactory(permissionChecker, taskViewFactory, taskSessionValues, taskConfigFields, imageTasks, imageValues, taskExecutor, renderOptions);
        // The delegate starts without a target. The five format renderers below receive it now,
        // and setDelegate supplies the holder provider only after they exist, because the holder
        // itself takes those renderers.
        DelegateProvider holderDelegate = adHolderDelegate = new DelegateProvider<>();
        RequestInfoFactory bannerRequestInfo = this.requestInfoFactory;
        // Banner, interstitial and rewarded renderers take request info, the delegate and config
        // fields. Native takes only the delegate and config fields, and app-open takes executors
        // and render tasks instead of request info.
        bannerRendererProvider = ScopedProviders.cached(new BannerRendererFactory(bannerRequestInfo, holderDelegate, taskConfigFields));
        RequestInfoFactory interstitialRequestInfo = this.requestInfoFactory;
        DelegateProvider interstitialDelegate = adHolderDelegate;
        ConfigFieldFactory interstitialConfigFields = configFieldFactory;
        interstitialRendererProvider = ScopedProviders.cached(new InterstitialRendererFactory(interstitialRequestInfo, interstitialDelegate, interstitialConfigFields));
        RequestInfoFactory rewardedRequestInfo = this.requestInfoFactory;
        DelegateProvider rewardedDelegate = adHolderDelegate;
        ConfigFieldFactory rewardedConfigFields = configFieldFactory;
        rewardedRendererProvider = ScopedProviders.cached(new RendererFactory(rewardedRequestInfo, rewardedDelegate, rewardedConfigFields, 2));
        DelegateProvider nativeDelegate = adHolderDelegate;
        ConfigFieldFactory nativeConfigFields = configFieldFactory;
        nativeRendererProvider = ScopedProviders.cached(new MetadataFactory(nativeDelegate, nativeConfigFields, 2));
        ExecutorSource appOpenExecutors = app.executors;
        ConfigFieldFactory appOpenConfigFields = configFieldFactory;
        RenderTaskFactory renderTasks = renderTaskFactory;
        DelegateProvider appOpenDelegate = adHolderDelegate;
        InstanceProvider appOpenRenderer;
        appOpenRendererProvider = appOpenRenderer = ScopedProviders.cached(new AppOpenRendererFactory(appOpenExecutors, appOpenConfigFields, renderTasks, appOpenDelegate, 0));
        ExecutorSource holderExecutors;
        ExecutorSource configExecutors = holderExecutors = app.executors;
        ViewFactory configViewFactory = app.viewFactory;
        ConfigExecutorFactory configExecutor;
        // Combines the config module, executors and view factory, and is passed only to the ad
        // holder.
        configExecutorFactory = configExecutor = new ConfigExecutorFactory(configModule, configExecutors, configViewFactory, 0);
        DelegateProvider delegate = adHolderDelegate;
        AdPresenterFactory presenters = this.presenterFactory;
        CoreComponent holderCore = app.core;
        // This closes the cycle. The holder, built from presenters, render tasks, all five
        // renderer providers, the config executor, render options and the clock, becomes the
        // delegate's target, and adHolder() reads through this delegate.
        DelegateProvider.setDelegate(delegate,
                ScopedProviders.cached(AdHolderFactory.create(presenters, holderCore.executorProvider, configFieldFactory, rendererListenerFactory, renderTaskFactory, this.sessionValueFactory, app.adSourceFactory, bannerRendererProvider, interstitialRendererProvider, rewardedRendererProvider, nativeRendererProvider, appOpenRenderer, configExecutor, holderCore.networkInfoProvider, holderCore.settings, holderExecutors, renderOptionsProvider, clockProvider)));
        InstanceProvider<AdLoadEmitter> routerLoadEmitter = loadEmitterProvider;
        InstanceProvider<AdImpressionEmitter> routerImpressionEmitter = impressionEmitterProvider;
        InstanceProvider<RenderHelper> renderHelper = app.renderHelperProvider;
        InstanceProvider<OverlayEmitter> routerOverlayEmitter = this.overlayEmitterProvider;
        InstanceProvider<PlaybackState> playbackState = app.playbackStateProvider;
        RequestParamsFactory routerParams = this.requestParamsFactory;
        AdFormatFactory routerFormats = this.formatFactory;
        // The event router needs the load, impression and overlay emitters plus playback state and
        // the format factory, so it comes after all of them.
        adEventRouterProvider = ScopedProviders.cached(new AdEventRouterFactory(routerLoadEmitter, routerImpressionEmitter, renderHelper, routerOverlayEmitter, playbackState, routerParams, routerFormats));
        InstanceProvider<Context> signalContext = app.contextProvider;
        RequestParamsFactory signalParams = this.requestParamsFactory;
        // Context signals come from the app context and request params. The signal collector then
        // combines them with the executor and the request dispatcher.
        InstanceProvider contextSignals = contextSignalEmitterProvider = ScopedProviders.cached(new ContextValueFactory(signalContext, signalParams, 1));
        InstanceProvider<Executor> collectorExecutor = app.core.executorProvider;
        InstanceProvider<RequestDispatcher> collectorDispatcher = requestDispatcherProvider;
        signalCollectorProvider = ScopedProviders.cached(new SignalCollectorFactory(collectorExecutor, collectorDispatcher, contextSignals));
    }

    /**
     * Builds a new loader on each call. requireNonNull throws NullPointerException with the given
     * message if the ad source, config or render config is null. The casts throw
     * ClassCastException if a module value has another type.
     */
    @Override
    public final AppOpenAdLoader appOpenAdLoader() {
        AdSource adSource = ProviderFactory.provideAdSource(appComponent.adSourceModule);
        AdConfig config = (AdConfig) configModule.config;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        RenderConfig renderConfig = (RenderConfig) responseModule.renderConfig;
        Objects.requireNonNull(renderConfig, "Cannot return null from a non-@Nullable @Provides method");
        // The renderer provider is passed wrapped by ScopedProviders.lazy instead of being
        // resolved here.
        LazyValue appOpenRenderer = ScopedProviders.lazy(appOpenRendererProvider);
        return new AppOpenAdLoader(adSource, config, renderConfig, appOpenRenderer);
    }

    /**
     * Calls get on nine providers in this order and builds a new bundle each time. emitterSet
     * below passes the same nine values in the same order to a different holder type.
     */
    @Override
    public final EmitterBundle emitterBundle() {
        return new EmitterBundle(loadEmitterProvider.get(), lifecycleEmitterProvider.get(), impressionEmitterProvider.get(), appEventEmitterProvider.get(), appComponent.playbackStateProvider.get(), overlayEmitterProvider.get(), rewardEmitterProvider.get(), videoEmitterProvider.get(), exposureEmitterProvider.get());
    }

    @Override
    public final EmitterSet emitterSet() {
        return new EmitterSet(loadEmitterProvider.get(), lifecycleEmitterProvider.get(), impressionEmitterProvider.get(), appEventEmitterProvider.get(), appComponent.playbackStateProvider.get(), overlayEmitterProvider.get(), rewardEmitterProvider.get(), videoEmitterProvider.get(), exposureEmitterProvider.get());
    }

    /**
     * The cast relies on the delegate's target yielding an AdHolder. The constructor sets that
     * target before any accessor can run.
     */
    @Override
    public final AdHolder adHolder() {
        return (AdHolder) adHolderDelegate.get();
    }

    /**
     * Each of the remaining accessors returns the value of one provider built in the constructor.
     */
    @Override
    public final AdEventRouter adEventRouter() {
        return adEventRouterProvider.get();
    }

    @Override
    public final SignalCollector signalCollector() {
        return signalCollectorProvider.get();
    }

    @Override
    public final AdClickEmitter clickEmitter() {
        return clickEmitterProvider.get();
    }

    @Override
    public final AdImpressionEmitter impressionEmitter() {
        return impressionEmitterProvider.get();
    }

    @Override
    public final AdLoadEmitter loadEmitter() {
        return loadEmitterProvider.get();
    }

    @Override
    public final AdLifecycleEmitter lifecycleEmitter() {
        return lifecycleEmitterProvider.get();
    }

    @Override
    public final AdMetadataEmitter metadataEmitter() {
        return metadataEmitterProvider.get();
    }
}
