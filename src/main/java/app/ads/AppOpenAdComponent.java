/*
 * Builds the object graph that loads and renders app open ads on top of a parent AppComponent and
 * several modules. The constructor keeps nine of its eleven arguments as final fields and then
 * creates every provider and factory field in dependency order, each taking fields assigned on
 * earlier lines. Nodes used by several consumers are wrapped with Memoizer.memoize, and that one
 * wrapper object is passed to each consumer. createAdLoader reads those providers through get(),
 * builds per-call signals, info sources and state listeners, and passes everything to
 * AdLoadTasks.create. The smaller overrides expose the ad config, a dispatcher, the ad cache and a
 * renderer component that receives this graph.
 */
package app.ads;

import ads.collect.MapCapacity;
import ads.defaults.DefaultLoadState;
import ads.defaults.DefaultRequestSource;
import ads.paid.PaidEventModule;
import ads.render.RendererPhase;
import ads.request.AdRequest;
import ads.support.AdUtils;
import ads.support.ListFactory;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Dependency graph for app open ads: wires the providers once and builds the loader and its listeners.
 */
public final class AppOpenAdComponent extends AdTypeComponent {
  /**
   * The nine constructor inputs kept as fields; responseModule and paidEventDataReporterModule are
   * read only inside the constructor and are not stored.
   */
  public final AppComponent component;
  public final AppModule appModule;
  public final ScopeModule scope;
  public final LoadConfig config;
  public final ContextHolder contextHolder;
  public final AdLifecycle lifecycle;
  public final RequestModule requestModule;
  public final AdUtils adUtils;
  /**
   * moduleRoot supplies the ad config returned by getAdConfig and is the source of every
   * module-backed listener factory built at the end of the constructor.
   */
  public final ListenerModule moduleRoot;

  public AppInfoFactory appInfoFactory;

  /**
   * Root of the scope-dependent nodes: scopeBindings, scopeIdFactory and adRequestFactory are
   * built from it, and both createAdLoader and getAppContext read it through get().
   */
  public ValueProvider<AdScope> adScopeProvider;

  /**
   * Passed to most scope-aware factories below, including request params, context, signal sources,
   * the loader factory and the metrics listener.
   */
  public ScopeBindings scopeBindings;

  public ScopeIdFactory scopeIdFactory;

  public ValueProvider<AdRequestParams> requestParamsProvider;

  public ResponseListenerFactory responseListenerFactory;

  public ScopeInfoFactory scopeInfoFactory;

  public ValueProvider<String> adStringProvider;

  public ValueProvider<AdClient> adClientProvider;

  public InstanceValue contextHolderInstance;

  public ValueProvider<AdSession> adSessionProvider;

  public ValueProvider<ListenerEntry<AdEventListener>> sessionEventListenerProvider;

  public ValueProvider<SessionTracker> sessionTrackerProvider;

  public ValueProvider<SessionMonitor> sessionMonitorProvider;

  public ValueProvider<FormatInfo> formatInfoProvider;

  public ValueProvider<RequestTracker> requestTrackerProvider;

  public ValueProvider<ListenerEntry<AdEventListener>> monitorListenerProvider;

  public ValueProvider<EventDispatcher> eventDispatcherProvider;

  public DispatchListenerFactory dispatchListenerFactory;

  public ModuleListenerFactory moduleListenerFactory;

  public ValueProvider<PhaseTracker> signalsPhaseProvider;

  public ValueProvider<PhaseTracker> rendererPhaseProvider;

  /**
   * Keyed by AdPhase; holds exactly the signals and renderer phase trackers, in that insertion
   * order.
   */
  public ProviderMap phaseMap;

  public PhaseListenerFactory phaseListenerFactory;

  public ValueProvider<Set<ListenerEntry<LoadListener>>> phaseListenersProvider;

  public ProviderSet requestListenerSet;

  public ValueProvider<TrackerRegistry> trackerRegistryProvider;

  public ProviderSet defaultSourceSet;

  public ValueProvider<RequestSource> requestSourceProvider;

  public ValueProvider<ListenerEntry<LoadListener>> loadListenerProvider;

  public DispatchLoadListenerFactory dispatchLoadListenerFactory;

  public ValueProvider<AdLoadState> loadStateProvider;

  public LoadStateFactory loadStateFactory;

  public ValueProvider<ListenerEntry<LoadListener>> loadStateListenerProvider;

  public ProviderSet loadListenerSet;

  public LoadCoordinatorFactory loadCoordinatorFactory;

  public ValueProvider<AdPipeline> pipelineProvider;

  public ValueProvider<Context> contextProvider;

  public AppInfoSources applicationInfoSources;

  public ValueProvider<PackageInfo> packageInfoProvider;

  public ValueProvider<FutureValue<String>> stringFutureProvider;

  public AdRequestFactory adRequestFactory;

  public DispatcherFactory dispatcherFactory;

  public ValueProvider<AppIdHolder> appIdProvider;

  public ValueProvider<AppIdentity> appIdentityProvider;

  public AppNameFactory appNameFactory;

  public DeviceInfoFactory deviceInfoFactory;

  public SignalSourceFactory signalCacheFactory;

  public DispatcherSignalFactory dispatcherSignalFactory;

  public ProviderSet executorSet;

  public ExecutorSignalFactory executorSignalFactory;

  public RequestTrackerFactory requestTrackerSignalFactory;

  public TrackerFactory contextTrackerFactory;

  public ExecutorSetSignalFactory executorSetSignalFactory;

  public AppSignalFactory appSignalFactory;

  public SourceFactory appSourceFactory;

  public ScopeSignalFactory scopeSignalFactory;

  public PackageSignalFactory packageSignalFactory;

  public ClientSignalFactory clientSignalFactory;

  public FormatInfoFactory contextHolderFormatFactory;

  public ConfigSignalFactory configSignalFactory;

  public AdEventListenerFactory scopeEventListenerFactory;

  public ValueProvider<FutureValue<String>> deviceIdProvider;

  public FutureSignalFactory futureSignalFactory;

  public ConfigBinding scopeConfigBinding;

  public TrackerFactory scopeTrackerFactory;

  public StaticSignalFactory staticSignalFactory;

  public AppIdFactory metricsAppIdFactory;

  public EmptySignalFactory emptySignalFactory;

  public GateSignalFactory gateSignalFactory;

  public ConsentSignalFactory consentSignalFactory;

  public ValueProvider<SettingsSnapshot> settingsSnapshotProvider;

  public TimedSignalFactory timedSignalFactory;

  public ContextFactory scopedContextFactory;

  public InstanceValue lifecycleInstance;

  public AppInfoSources lifecycleInfoSources;

  public FormatSignalFactory formatSignalFactory;

  public SignalSourceFactory executorSignalSourceFactory;

  /**
   * Holds the 29 signal source factories in the order they were added in the constructor.
   */
  public ProviderSet signalSourceSet;

  public PackageSignalFactory signalSourcesFactory;

  public SignalCollectorFactory signalCollectorFactory;

  public TimerFactory timerFactory;

  public SessionTrackerFactory timedTrackerFactory;

  public AdLoaderFactory adLoaderFactory;

  public ValueProvider<AdLoader> adLoaderProvider;

  public ValueProvider<ListenerEntry<AdEventListener>> loaderListenerProvider;

  public ProviderSet eventListenerSet;

  public ValueProvider<AdCache> adCacheProvider;

  public ValueProvider<RequestInfo> requestInfoProvider;

  public RendererRegistry rendererRegistry;

  public ValueProvider<AdLoadCallback> loadCallbackProvider;

  public ValueProvider<RendererSelector> rendererSelectorProvider;

  public ModuleListenerFactory appListenerFactory;

  public ValueProvider<ResponseParser> responseParserProvider;

  public InstanceValue componentInstance;

  public ValueProvider<OverlayRenderer> overlayRendererProvider;

  public AppInfoSources platformInfoSources;

  public ValueProvider<InterstitialView> interstitialViewProvider;

  public FirstPartyRendererFactory firstPartyRendererFactory;

  /**
   * Holds a single renderer factory, so the app open first-party interstitial renderer is the only
   * factory reachable through this map.
   */
  public ProviderMap rendererMap;

  public ValueProvider<RendererLookup<AppOpenAd>> rendererLookupProvider;

  public ValueProvider<ListenerEntry<ImpressionListener>> impressionListenerProvider;

  public ProviderSet impressionListenerSet;

  public ValueProvider<ImpressionTracker> impressionTrackerProvider;

  public ContentLoaderFactory contentLoaderFactory;

  public ViewContextFactory viewContextFactory;

  public ContentViewFactory contentViewFactory;

  public ContentRendererFactory contentRendererFactory;

  public ValueProvider<ListenerEntry<AdStateListener>> sessionStateListenerProvider;

  public ValueProvider<DeviceReport> deviceReportProvider;

  public ValueProvider<ListenerEntry<AdStateListener>> paidEventListenerProvider;

  public ValueProvider<ListenerEntry<AdStateListener>> monitorStateListenerProvider;

  public MetricsListenerFactory metricsListenerFactory;

  public ValueProvider<ListenerEntry<AdStateListener>> metricsStateListenerProvider;

  public ConfigBinding dispatchConfigBinding;

  public ClickListenerFactory clickListenerFactory;

  public PaidEventListenerFactory requestPaidEventFactory;

  public VisibilityListenerFactory visibilityListenerFactory;

  public ModuleEventFactory moduleEventFactory;

  public AdEventListenerFactory requestEventListenerFactory;

  public ValueProvider<ListenerEntry<ClickEventListener>> clickEventListenerProvider;

  public ExecutorSignalFactory dispatchExecutorSignalFactory;

  public DispatcherFactory moduleDispatcherFactory;

  public LoadCoordinatorFactory moduleCoordinatorFactory;

  public VideoListenerFactory videoListenerFactory;

  public ValueProvider<ListenerEntry<VideoListener>> videoListenerProvider;

  public DispatchVideoFactory dispatchVideoFactory;

  public AppInfoFactory moduleAppInfoFactory;

  public ModuleVideoFactory moduleVideoFactory;

  public ValueProvider<ListenerEntry<AdClickListener>> requestClickListenerProvider;

  public ValueProvider<ListenerEntry<AdClickListener>> sessionClickListenerProvider;

  public ValueProvider<ListenerEntry<AdClickListener>> monitorClickListenerProvider;

  public DispatchClickFactory dispatchClickFactory;

  public ModuleClickFactory moduleClickFactory;

  public AdOptionsFactory moduleOptionsFactory;

  public ValueProvider<ListenerEntry<AdClickListener>> loaderClickListenerProvider;

  public DispatchOverlayFactory dispatchOverlayFactory;

  public ModuleOverlayFactory moduleOverlayFactory;

  public ProviderSet overlayFactorySet;

  public ValueProvider<OverlayTracker> overlayTrackerProvider;

  public ModuleStateFactory moduleStateFactory;

  public DefaultStateFactory defaultStateFactory;

  public ModuleLinkFactory moduleLinkFactory;

  public ModuleTrackerFactory moduleTrackerFactory;

  public ProviderSet moduleTrackerSet;

  public ValueProvider<ClickTracker> clickTrackerProvider;

  public ModuleEventSource moduleEventSource;

  public AppSignalFactory moduleAppSignalFactory;

  /**
   * Field order inside this body is a dependency order, not a style choice: a field read before
   * its own assignment is still null, so moving a line above the nodes it takes would pass null
   * into that factory without a compile error. Only the two phase providers and the first-party
   * renderer factory are checked with requireNonNull before use.
   */
  public AppOpenAdComponent(
      AppComponent component,
      RequestModule requestModule,
      ResponseModule responseModule,
      PaidEventModule paidEventDataReporterModule,
      AdUtils adUtils,
      ListenerModule moduleRoot,
      AppModule appModule,
      ScopeModule scope,
      LoadConfig config,
      ContextHolder contextHolder,
      AdLifecycle lifecycle) {
    this.component = component;
    this.appModule = appModule;
    this.scope = scope;
    this.config = config;
    this.contextHolder = contextHolder;
    this.lifecycle = lifecycle;
    this.requestModule = requestModule;
    this.adUtils = adUtils;
    this.moduleRoot = moduleRoot;

    // Needs only appModule, so it can come first; AdScopeFactory on the next line takes it
    // together with the scope and the component's report provider.
    this.appInfoFactory = AppInfoFactory.create(appModule);
    // The same adScopeProvider object is handed to ScopeBindings, ScopeIdFactory and
    // AdRequestFactory, so all three see one scope source.
    this.adScopeProvider = Memoizer.memoize(new AdScopeFactory(scope, component.reportProvider, appInfoFactory));
    this.scopeBindings = ScopeBindings.create(scope, adScopeProvider);
    this.scopeIdFactory = ScopeIdFactory.create(scope, adScopeProvider);
    // Combines scope bindings with the scope id; the result is shared by responseListenerFactory,
    // deviceInfoFactory and the AppIdSignal built in createAdLoader.
    this.requestParamsProvider = Memoizer.memoize(RequestParamsFactory.create(scopeBindings, scopeIdFactory));
    this.responseListenerFactory = ResponseListenerFactory.create(responseModule, requestParamsProvider);
    this.scopeInfoFactory = ScopeInfoFactory.create(scopeBindings);
    // Wraps the shared StringFactory.instance; its value feeds the ad client, format info, the
    // signal collector, two signal sources and the request builder in createAdLoader.
    this.adStringProvider = Memoizer.memoize(StringFactory.instance);
    // The ad client needs scopeInfoFactory and adStringProvider from the lines above;
    // adSessionProvider, phaseListenerFactory and interstitialViewProvider all take this provider
    // afterwards.
    this.adClientProvider =
        Memoizer.memoize(
            AdClientFactory.create(
                component.clientFactory, scopeInfoFactory, component.configFactory, TimeSource.instance, adStringProvider));
    // The contextHolder argument is wrapped so it can be passed like a provider; the cast narrows
    // the result to InstanceValue, which AdSessionFactory and FormatInfoFactory.forContextHolder
    // take.
    this.contextHolderInstance = (InstanceValue) InstanceValue.ofOptional(contextHolder);
    // Session source for six listener providers: session events, impressions, session state, click
    // events, video and session clicks.
    this.adSessionProvider = Memoizer.memoize(AdSessionFactory.create(adClientProvider, contextHolderInstance));
    this.sessionEventListenerProvider = Memoizer.memoize(AdEventListenerFactory.forSession(adSessionProvider));
    // Both session nodes take component.sessionProvider, and the monitor is built on top of the
    // tracker, so the tracker must be assigned first.
    this.sessionTrackerProvider =
        Memoizer.memoize(SessionTrackerFactory.create(component.sessionProvider, scopeIdFactory));
    this.sessionMonitorProvider =
        Memoizer.memoize(TrackerFactory.create(sessionTrackerProvider, component.sessionProvider));
    this.formatInfoProvider = Memoizer.memoize(FormatInfoFactory.create(adStringProvider));
    // Paired with sessionMonitorProvider in three places: the monitor event, monitor state and
    // monitor click listeners.
    this.requestTrackerProvider =
        Memoizer.memoize(
            RequestTrackerFactory.create(formatInfoProvider, component.requestExecutorProvider, scopeIdFactory));
    this.monitorListenerProvider =
        Memoizer.memoize(MonitorListenerFactory.create(sessionMonitorProvider, requestTrackerProvider));
    // Built from the component's event provider and ad host instance; every Dispatch factory below
    // (load, config, visibility, executor signal, video, click, overlay) and the dispatcher-backed
    // state listeners in createAdLoader take this one provider.
    this.eventDispatcherProvider =
        Memoizer.memoize(new ScopeBindings(component.eventProvider, component.adHostInstance));
    this.dispatchListenerFactory = new DispatchListenerFactory(eventDispatcherProvider);
    // First of many factories derived from moduleRoot; each reads module listeners rather than
    // graph nodes.
    this.moduleListenerFactory = ModuleListenerFactory.fromListeners(moduleRoot);
    this.signalsPhaseProvider = Memoizer.memoize(SignalsPhase.factory);
    this.rendererPhaseProvider = Memoizer.memoize(RendererPhase.factory);
    int mapSize = ProviderMap.defaultSize;
    // LinkedHashMap keeps insertion order, so iteration yields SIGNALS before RENDERER;
    // MapCapacity sizes it for the two entries put below.
    AbstractMap phaseProviders = new LinkedHashMap<>(MapCapacity.forSize(2));
    // Fails fast with the message provider if the phase provider has not been assigned yet,
    // instead of storing a null value in the map.
    Objects.requireNonNull(signalsPhaseProvider, "provider");
    phaseProviders.put(AdPhase.SIGNALS, signalsPhaseProvider);
    Objects.requireNonNull(rendererPhaseProvider, "provider");
    phaseProviders.put(AdPhase.RENDERER, rendererPhaseProvider);
    this.phaseMap = new ProviderMap<>(phaseProviders, null);
    // Phase listeners see both the ad client and the phase map; phaseListenersProvider wraps them
    // as a set that later joins the load listener set.
    this.phaseListenerFactory = PhaseListenerFactory.create(adClientProvider, phaseMap);
    this.phaseListenersProvider = Memoizer.memoize(ListenerSetFactory.create(phaseListenerFactory));
    int setSize = ProviderSet.defaultSize;
    // RequestModule.listenerFactory is the only entry and goes in the first list with the second
    // empty; overlayFactorySet and moduleTrackerSet use the opposite arrangement.
    List requestListeners = new ArrayList<>(1);
    requestListeners.add(RequestModule.listenerFactory);
    this.requestListenerSet = new ProviderSet<>(requestListeners, Collections.emptyList(), null);
    // The tracker registry ties the session tracker to the request listener set and the component
    // clock, and is one input of loadListenerProvider.
    this.trackerRegistryProvider =
        Memoizer.memoize(new TrackerRegistryFactory(sessionTrackerProvider, requestListenerSet, component.clockProvider));
    // DefaultRequestSource.factory is the only default source; requestSourceProvider combines it
    // with format info.
    List defaultSources = new ArrayList<>(1);
    defaultSources.add(DefaultRequestSource.factory);
    this.defaultSourceSet = new ProviderSet<>(defaultSources, Collections.emptyList(), null);
    this.requestSourceProvider = Memoizer.memoize(SourceFactory.create(defaultSourceSet, formatInfoProvider));
    this.loadListenerProvider =
        Memoizer.memoize(LoadListenerFactory.create(trackerRegistryProvider, requestSourceProvider));
    this.dispatchLoadListenerFactory = new DispatchLoadListenerFactory(adUtils, eventDispatcherProvider);
    this.loadStateProvider = Memoizer.memoize(DefaultLoadState.factory);
    this.loadStateFactory = LoadStateFactory.create(loadStateProvider);
    this.loadStateListenerProvider = Memoizer.memoize(LoadStateListenerFactory.create(loadStateFactory));
    // Two lists feed ListFactory.build: loadListeners receives loadListenerProvider, and
    // loadListenerSets receives phaseListenersProvider then dispatchLoadListenerFactory; each list
    // keeps its own insertion order.
    ArrayList loadListeners = new ArrayList<>(2);
    ArrayList loadListenerSets = new ArrayList<>(2);
    loadListenerSets.add(phaseListenersProvider);
    loadListeners.add(loadListenerProvider);
    loadListenerSets.add(dispatchLoadListenerFactory);
    // The resulting set brings together the tracker-backed load listener, the load-state listener,
    // the phase listener set and the dispatcher-backed listeners, and is the only input of
    // loadCoordinatorFactory.
    this.loadListenerSet =
        ListFactory.build(loadListeners, loadStateListenerProvider, loadListeners, loadListenerSets, null);
    this.loadCoordinatorFactory = LoadCoordinatorFactory.create(loadListenerSet);
    // The pipeline combines the component's scheduled executor with the load coordinator, so the
    // whole load listener chain hangs off it; stringFutureProvider, signalCollectorFactory and
    // createAdLoader all take it.
    this.pipelineProvider =
        Memoizer.memoize(new PipelineFactory(component.scheduledExecutorProvider, loadCoordinatorFactory));
    // Context comes from appModule and the scope bindings; application info, package info and the
    // string future below depend on it and must come after.
    this.contextProvider = Memoizer.memoize(new ContextFactory(appModule, scopeBindings));
    this.applicationInfoSources = AppInfoSources.create(contextProvider);
    this.packageInfoProvider = Memoizer.memoize(PackageInfoFactory.create(contextProvider, applicationInfoSources));
    this.stringFutureProvider = Memoizer.memoize(PipelineFutures.create(pipelineProvider, contextProvider));
    // Shared by the signal collector, requestInfoProvider and deviceReportProvider, all resolving
    // requests from the same ad scope.
    this.adRequestFactory = new AdRequestFactory(scope, adScopeProvider);
    // Built once from appModule and passed to about a dozen factories below; createAdLoader asks
    // DispatcherFactory.dispatcher directly instead.
    this.dispatcherFactory = DispatcherFactory.create(appModule);
    // Identity is built in two steps, app id then app identity, both with the component clock;
    // appIdentityProvider is then reused for the app name, device info, the request-side listeners
    // and several values in createAdLoader.
    this.appIdProvider =
        Memoizer.memoize(AppIdFactory.create(component.clockProvider, scopeIdFactory, dispatcherFactory));
    this.appIdentityProvider = Memoizer.memoize(AppIdentityFactory.create(component.clockProvider, appIdProvider));
    this.appNameFactory = AppNameFactory.create(appModule, appIdentityProvider);
    this.deviceInfoFactory =
        DeviceInfoFactory.create(
            appNameFactory, component.userAgentProvider, appIdentityProvider, requestParamsProvider, dispatcherFactory);
    this.signalCacheFactory =
        SignalSourceFactory.create(
            component.dispatchFactory, dispatcherFactory, scopeBindings, component.consentStateProvider);
    this.dispatcherSignalFactory = DispatcherSignalFactory.create(dispatcherFactory);
    // AdUtils.zeroHolder is the only executor entry; the same holder is also passed directly to
    // timedSignalFactory and executorSignalSourceFactory.
    List executors = new ArrayList<>(1);
    executors.add(AdUtils.zeroHolder);
    this.executorSet = new ProviderSet<>(executors, Collections.emptyList(), null);
    this.executorSignalFactory = ExecutorSignalFactory.create(component.factoryProvider, scopeBindings, executorSet);
    this.requestTrackerSignalFactory =
        RequestTrackerFactory.forAppName(appNameFactory, component.factoryProvider, component.settingsStoreProvider);
    this.contextTrackerFactory = TrackerFactory.forContext(contextProvider);
    this.executorSetSignalFactory = ExecutorSetSignalFactory.create(executorSet);
    this.appSignalFactory = AppSignalFactory.create(appModule);
    this.appSourceFactory = SourceFactory.fromAppSignals(appSignalFactory);
    this.scopeSignalFactory = ScopeSignalFactory.create(scopeBindings);
    this.packageSignalFactory = PackageSignalFactory.create(applicationInfoSources, packageInfoProvider);
    this.clientSignalFactory = ClientSignalFactory.create(component.clientFactory, appInfoFactory);
    this.contextHolderFormatFactory = FormatInfoFactory.forContextHolder(contextHolderInstance);
    this.configSignalFactory = ConfigSignalFactory.create(dispatcherFactory, component.configFactory);
    this.scopeEventListenerFactory = AdEventListenerFactory.forScope(scopeBindings);
    this.deviceIdProvider = Memoizer.memoize(DeviceIdFactory.create(component.deviceStateProvider, scopeBindings));
    this.futureSignalFactory = FutureSignalFactory.create(deviceIdProvider);
    this.scopeConfigBinding = ConfigBinding.create(scopeBindings, component.configFactory);
    this.scopeTrackerFactory = TrackerFactory.forScope(scopeBindings);
    this.staticSignalFactory = StaticSignalFactory.create();
    this.metricsAppIdFactory = AppIdFactory.forScope(component.deviceMetricsProvider, scopeBindings);
    this.emptySignalFactory = EmptySignalFactory.create();
    this.gateSignalFactory = GateSignalFactory.create(component.gateProvider);
    this.consentSignalFactory = ConsentSignalFactory.create(component.consentStateProvider);
    this.settingsSnapshotProvider = Memoizer.memoize(FormatInfoFactory.forSettings(component.settingsStoreProvider));
    // Takes the scheduled executor, network state, context, dispatcher and settings snapshot;
    // createAdLoader builds TimedSignal at index 18 from the values of these same providers.
    this.timedSignalFactory =
        TimedSignalFactory.create(
            component.scheduledExecutorProvider,
            AdUtils.zeroHolder,
            component.networkStateProvider,
            contextProvider,
            dispatcherFactory,
            settingsSnapshotProvider);
    this.scopedContextFactory = ContextFactory.forScope(scopeBindings);
    this.lifecycleInstance = (InstanceValue) InstanceValue.ofOptional(lifecycle);
    this.lifecycleInfoSources = AppInfoSources.forApplication(lifecycleInstance);
    this.formatSignalFactory = FormatSignalFactory.create(adStringProvider);
    this.executorSignalSourceFactory =
        SignalSourceFactory.forExecutor(component.errorSinkProvider, dispatcherFactory, AdUtils.zeroHolder);
    // Every signal source that feeds the request; order is kept when the set is built.
    List signalSources = new ArrayList<>(29);
    // 29 entries are added, matching the list's initial capacity; the first six line up with the
    // six named signals built in createAdLoader and the remaining 23 with its signal array, index
    // by index.
    signalSources.add(deviceInfoFactory);
    signalSources.add(signalCacheFactory);
    signalSources.add(dispatcherSignalFactory);
    signalSources.add(executorSignalFactory);
    signalSources.add(requestTrackerSignalFactory);
    signalSources.add(contextTrackerFactory);
    signalSources.add(executorSetSignalFactory);
    signalSources.add(appSourceFactory);
    signalSources.add(scopeSignalFactory);
    signalSources.add(packageSignalFactory);
    signalSources.add(clientSignalFactory);
    signalSources.add(contextHolderFormatFactory);
    signalSources.add(configSignalFactory);
    signalSources.add(scopeEventListenerFactory);
    signalSources.add(futureSignalFactory);
    signalSources.add(scopeConfigBinding);
    signalSources.add(component.dispatchFactory);
    signalSources.add(scopeTrackerFactory);
    signalSources.add(component.deviceSignalProvider);
    signalSources.add(staticSignalFactory);
    signalSources.add(metricsAppIdFactory);
    signalSources.add(emptySignalFactory);
    signalSources.add(gateSignalFactory);
    signalSources.add(consentSignalFactory);
    signalSources.add(timedSignalFactory);
    signalSources.add(scopedContextFactory);
    signalSources.add(lifecycleInfoSources);
    signalSources.add(formatSignalFactory);
    signalSources.add(executorSignalSourceFactory);
    // All 29 factories go in the first list with an empty second list; signalSourcesFactory wraps
    // the set and becomes the last argument of SignalCollectorFactory.
    this.signalSourceSet = new ProviderSet<>(signalSources, Collections.emptyList(), null);
    this.signalSourcesFactory = PackageSignalFactory.forSources(signalSourceSet);
    // Collects the pipeline, config, application and package info, scope info, string future,
    // request factory, ad string and signal sources; adLoaderFactory takes the result.
    this.signalCollectorFactory =
        SignalCollectorFactory.create(
            pipelineProvider,
            component.configFactory,
            applicationInfoSources,
            scopeInfoFactory,
            packageInfoProvider,
            stringFutureProvider,
            adRequestFactory,
            adStringProvider,
            signalSourcesFactory);
    // The timer is scope-bound, and the tracker built from it also takes the component timeout
    // provider; adLoaderFactory takes that tracker.
    this.timerFactory = TimerFactory.create(scopeBindings);
    this.timedTrackerFactory = SessionTrackerFactory.fromTimer(timerFactory, component.timeoutProvider);
    // loadStateProvider is shared here with the load-state listener and contentRendererFactory, so
    // the loader and content renderer see the same state source.
    this.adLoaderFactory =
        new AdLoaderFactory(scopeBindings, signalCollectorFactory, loadStateProvider, timedTrackerFactory);
    this.adLoaderProvider = Memoizer.memoize(AdLoaderProviderFactory.create(adLoaderFactory));
    this.loaderListenerProvider = Memoizer.memoize(TrackerFactory.forLoader(adLoaderProvider));
    // Three individual providers (response, session, monitor) go in eventListeners and the
    // dispatch and module listener factories in eventListenerSets; loaderListenerProvider is
    // passed on its own.
    ArrayList eventListeners = new ArrayList<>(4);
    ArrayList eventListenerSets = new ArrayList<>(2);
    eventListeners.add(responseListenerFactory);
    eventListeners.add(sessionEventListenerProvider);
    eventListeners.add(monitorListenerProvider);
    eventListenerSets.add(dispatchListenerFactory);
    eventListenerSets.add(moduleListenerFactory);
    this.eventListenerSet =
        ListFactory.build(eventListeners, loaderListenerProvider, eventListeners, eventListenerSets, null);
    // The ad cache receives moduleRoot and the full event listener set; getAdCache and the
    // ResponseHandler in createAdLoader both read this one provider.
    this.adCacheProvider = Memoizer.memoize(new AdCacheFactory(moduleRoot, eventListenerSet));
    this.requestInfoProvider = Memoizer.memoize(RequestInfoFactory.create(adRequestFactory));
    // Built from four component providers; rendererSelectorProvider combines it with moduleRoot,
    // the clock and loadCallbackProvider.
    this.rendererRegistry =
        new RendererRegistry(
            component.renderSettingsProvider,
            component.renderHostProvider,
            component.viewTrackerProvider,
            component.requestExecutorProvider);
    // The same callback provider goes to rendererSelectorProvider, the ResponseHandler and the
    // last argument of AdLoadTasks.create.
    this.loadCallbackProvider = Memoizer.memoize(ScopeModule.callbackFactory);
    this.rendererSelectorProvider =
        Memoizer.memoize(
            new RendererSelectorFactory(moduleRoot, component.clockProvider, rendererRegistry, loadCallbackProvider));
    this.appListenerFactory = ModuleListenerFactory.fromApp(appModule);
    // The response parser depends on the renderer selector, so it must follow it; the other inputs
    // are app name, user agent, context, app listeners, clock and device state.
    this.responseParserProvider =
        Memoizer.memoize(
            ResponseParserFactory.create(
                rendererSelectorProvider,
                component.configFactory,
                appNameFactory,
                component.userAgentProvider,
                contextProvider,
                appListenerFactory,
                component.clockProvider,
                component.deviceStateProvider));
    // Hands this graph out before the constructor returns; fields assigned after this line are
    // still null at this point, so anything reading them through componentInstance before
    // construction ends would see null.
    this.componentInstance = (InstanceValue) InstanceValue.of(this);
    this.overlayRendererProvider = Memoizer.memoize(OverlayRendererFactory.instance);
    this.platformInfoSources = AppInfoSources.forPlatform(component.platformProvider);
    // The interstitial view needs the overlay renderer and platform info sources built just above,
    // plus context, device state, config, activity and the ad client.
    this.interstitialViewProvider =
        Memoizer.memoize(
            InterstitialViewFactory.create(
                contextProvider,
                component.deviceStateProvider,
                overlayRendererProvider,
                component.configFactory,
                component.activityProvider,
                adClientProvider,
                platformInfoSources));
    this.firstPartyRendererFactory =
        new FirstPartyRendererFactory(
            componentInstance,
            contextProvider,
            component.executorProvider,
            interstitialViewProvider,
            dispatcherFactory,
            component.configFactory);
    // A single-entry LinkedHashMap keyed by the string FirstPartyRendererAppOpenInterstitial;
    // rendererLookupProvider resolves renderers through it.
    AbstractMap rendererFactories = new LinkedHashMap<>(MapCapacity.forSize(1));
    // Same fail-fast check as for the phase providers, so a null renderer factory never enters the
    // map.
    Objects.requireNonNull(firstPartyRendererFactory, "provider");
    rendererFactories.put("FirstPartyRendererAppOpenInterstitial", firstPartyRendererFactory);
    this.rendererMap = new ProviderMap<>(rendererFactories, null);
    this.rendererLookupProvider = Memoizer.memoize(RendererLookupFactory.create(rendererMap));
    // The session-based impression listener is the only member of impressionListenerSet, which in
    // turn is the only input of impressionTrackerProvider.
    this.impressionListenerProvider = Memoizer.memoize(PipelineFutures.forSession(adSessionProvider));
    List impressionListeners = new ArrayList<>(1);
    impressionListeners.add(impressionListenerProvider);
    this.impressionListenerSet = new ProviderSet<>(impressionListeners, Collections.emptyList(), null);
    this.impressionTrackerProvider = Memoizer.memoize(TrackerSetFactory.forImpressions(impressionListenerSet));
    // Built from five component providers; contentViewFactory takes it here and createAdLoader
    // wraps it with Memoizer.lazy for the content environment.
    this.contentLoaderFactory =
        ContentLoaderFactory.create(
            component.clientFactory,
            component.executorProvider,
            component.contentSourceProvider,
            component.contentCacheProvider,
            component.contentPolicyProvider);
    this.viewContextFactory = ViewContextFactory.create(contextProvider);
    this.contentViewFactory = ContentViewFactory.create(viewContextFactory, contentLoaderFactory);
    // Shares dispatcherFactory, the scheduled executor and loadStateProvider with other nodes;
    // createAdLoader puts it in a single-element set as the only content renderer.
    this.contentRendererFactory =
        new ContentRendererFactory(
            dispatcherFactory, contentViewFactory, component.scheduledExecutorProvider, loadStateProvider);
    // sessionStateListenerProvider, paidEventListenerProvider, monitorStateListenerProvider and
    // metricsStateListenerProvider are the memoized state listeners that createAdLoader adds to
    // its state listener list.
    this.sessionStateListenerProvider = Memoizer.memoize(FutureSignalFactory.forSession(adSessionProvider));
    this.deviceReportProvider =
        Memoizer.memoize(
            DeviceInfoFactory.forRequest(
                scopeBindings,
                dispatcherFactory,
                component.configFactory,
                adRequestFactory,
                component.deviceFlagsProvider));
    // The only use of paidEventDataReporterModule; it is paired with a device report resolved from
    // the ad request and device flags.
    this.paidEventListenerProvider =
        Memoizer.memoize(PaidEventListenerFactory.create(paidEventDataReporterModule, deviceReportProvider));
    this.monitorStateListenerProvider =
        Memoizer.memoize(ConfigSignalFactory.forMonitor(sessionMonitorProvider, requestTrackerProvider));
    this.metricsListenerFactory = new MetricsListenerFactory(scopeBindings, component.deviceMetricsProvider);
    this.metricsStateListenerProvider = Memoizer.memoize(GateSignalFactory.forMetrics(metricsListenerFactory));
    this.dispatchConfigBinding = new ConfigBinding(adUtils, eventDispatcherProvider);
    // From here the listener factories draw on the same few sources as the state listeners above:
    // requestModule with appIdentityProvider, adSessionProvider, the session monitor with the
    // request tracker, adUtils with eventDispatcherProvider, moduleRoot, and adLoaderProvider.
    this.clickListenerFactory = ClickListenerFactory.forListeners(moduleRoot);
    this.requestPaidEventFactory = PaidEventListenerFactory.forRequest(requestModule, appIdentityProvider);
    this.visibilityListenerFactory = new VisibilityListenerFactory(adUtils, eventDispatcherProvider);
    this.moduleEventFactory = ModuleEventFactory.forListeners(moduleRoot);
    this.requestEventListenerFactory = new AdEventListenerFactory(requestModule, appIdentityProvider);
    this.clickEventListenerProvider = Memoizer.memoize(new SessionEventListenerFactory(adSessionProvider));
    this.dispatchExecutorSignalFactory = new ExecutorSignalFactory(adUtils, eventDispatcherProvider);
    this.moduleDispatcherFactory = DispatcherFactory.forListeners(moduleRoot);
    this.moduleCoordinatorFactory = LoadCoordinatorFactory.forListeners(moduleRoot);
    this.videoListenerFactory = new VideoListenerFactory(requestModule, appIdentityProvider);
    this.videoListenerProvider = Memoizer.memoize(VideoListenerFactory.forSession(adSessionProvider));
    this.dispatchVideoFactory = new DispatchVideoFactory(adUtils, eventDispatcherProvider);
    this.moduleAppInfoFactory = AppInfoFactory.fromListeners(moduleRoot);
    this.moduleVideoFactory = ModuleVideoFactory.forListeners(moduleRoot);
    this.requestClickListenerProvider =
        Memoizer.memoize(new SessionEventListenerFactory(requestModule, appIdentityProvider));
    this.sessionClickListenerProvider = Memoizer.memoize(GateSignalFactory.forSession(adSessionProvider));
    this.monitorClickListenerProvider =
        Memoizer.memoize(MonitorClickListenerFactory.create(sessionMonitorProvider, requestTrackerProvider));
    this.dispatchClickFactory = DispatchClickFactory.create(adUtils, eventDispatcherProvider);
    this.moduleClickFactory = ModuleClickFactory.forListeners(moduleRoot);
    this.moduleOptionsFactory = AdOptionsFactory.forListeners(moduleRoot);
    this.loaderClickListenerProvider = Memoizer.memoize(new LoaderClickListenerFactory(adLoaderProvider));
    this.dispatchOverlayFactory = new DispatchOverlayFactory(adUtils, eventDispatcherProvider);
    this.moduleOverlayFactory = ModuleOverlayFactory.forListeners(moduleRoot);
    // Both overlay factories go in the second list with an empty first list, the reverse of
    // requestListenerSet.
    List overlayFactories = new ArrayList<>(2);
    overlayFactories.add(dispatchOverlayFactory);
    overlayFactories.add(moduleOverlayFactory);
    this.overlayFactorySet = new ProviderSet<>(Collections.emptyList(), overlayFactories, null);
    this.overlayTrackerProvider = Memoizer.memoize(LoadStateFactory.forListeners(overlayFactorySet));
    this.moduleStateFactory = ModuleStateFactory.forListeners(moduleRoot);
    this.defaultStateFactory = new DefaultStateFactory();
    this.moduleLinkFactory = ModuleLinkFactory.forListeners(moduleRoot);
    this.moduleTrackerFactory = ModuleTrackerFactory.forListeners(moduleRoot);
    // Same arrangement as overlayFactorySet: the module tracker factory is the only entry in the
    // second list, and clickTrackerProvider is built on the set.
    List moduleTrackers = new ArrayList<>(1);
    moduleTrackers.add(moduleTrackerFactory);
    this.moduleTrackerSet = new ProviderSet<>(Collections.emptyList(), moduleTrackers, null);
    this.clickTrackerProvider = Memoizer.memoize(TrackerSetFactory.forClicks(moduleTrackerSet));
    this.moduleEventSource = ModuleEventSource.forListeners(moduleRoot);
    this.moduleAppSignalFactory = AppSignalFactory.forListeners(moduleRoot);
  }

  /**
   * Reads the graph's providers through get() and builds per-call values in between; it assigns no
   * field, so each call returns a task built from the current provider values.
   */
  @Override
  public final AdLoadTask<AppOpenAd> createAdLoader() {
    // The environment pairs the scope-derived app context with options from the component's app
    // context source, a dispatcher and an executor.
    Context context = getAppContext();
    AdOptions options = AdOptionsFactory.options(component.appContextSource);
    Dispatcher dispatcher = DispatcherFactory.dispatcher(appModule);
    TaskExecutor executor = ExecutorFactory.executor();
    LoaderEnvironment environment = new LoaderEnvironment(context, options, dispatcher, executor);
    Dispatcher loadDispatcher = DispatcherFactory.dispatcher(appModule);
    AdPipeline pipeline = pipelineProvider.get();
    Context providedContext = contextProvider.get();
    ContextInfoSource contextInfo = new ContextInfoSource(providedContext);
    GateState gateState = component.gateProvider.get();
    GateInfoSource gateInfo = new GateInfoSource(gateState);
    RequestInfoSource requestInfo = requestInfoProvider.get();
    // The request is resolved from the current ad scope and wrapped in RequestSourceInfo as one of
    // the five info sources.
    AdRequest request = AdRequestFactory.request(adScopeProvider.get());
    // Five info sources: context, gate state, request info, the request itself and an empty
    // source.
    FixedSet infoSet =
        FixedSet.of(contextInfo, gateInfo, requestInfo, new RequestSourceInfo(request), new EmptyInfoSource());
    InfoSources infoSources = new InfoSources(infoSet);
    // Nine collaborators; all but three come from this class's own providers, the exceptions being
    // the component load queue, a new ExecutorFactory executor and the component's scheduled
    // executor.
    ResponseHandler responseHandler =
        ResponseHandlerFactory.create(
            pipelineProvider.get(),
            rendererSelectorProvider.get(),
            adCacheProvider.get(),
            responseParserProvider.get(),
            component.loadQueueProvider.get(),
            rendererLookupProvider.get(),
            ExecutorFactory.executor(),
            component.scheduledExecutorProvider.get(),
            loadCallbackProvider.get());
    ImpressionTracker impressionTracker = impressionTrackerProvider.get();
    LoadConfig loadConfig = this.config;
    TaskExecutor contentExecutor = ExecutorFactory.executor();
    Context appContext = AppContexts.context(component.appContextSource);
    ContentContext contentContext = new ContentContext(appContext);
    // The content loader factory is passed wrapped by Memoizer.lazy rather than called here.
    LazyValue lazyContentLoader = Memoizer.lazy(contentLoaderFactory);
    ContentEnvironment contentEnvironment = new ContentEnvironment(contentExecutor, contentContext, lazyContentLoader);
    AdPipeline requestPipeline = pipelineProvider.get();
    AdOptions requestOptions = AdOptionsFactory.options(component.appContextSource);
    ApplicationInfo applicationInfo = AppInfoSources.applicationInfo(contextProvider.get());
    String packageName = getAppContext().getPackageName();
    // A null package name throws NullPointerException with this message before the request builder
    // or any signal is created.
    Objects.requireNonNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
    List<String> formats = SupportedFormats.list();
    PackageInfo packageInfo = packageInfoProvider.get();
    LazyValue lazyStringFuture = Memoizer.lazy(stringFutureProvider);
    AdRequestFactory.request(adScopeProvider.get());
    String adString = adStringProvider.get();
    TaskExecutor signalExecutor = ExecutorFactory.executor();
    String appName = AppNameFactory.name(appIdentityProvider.get());
    String userAgent = component.userAgentProvider.get();
    AppIdentity identity = appIdentityProvider.get();
    AdRequestParams requestParams = requestParamsProvider.get();
    Dispatcher identityDispatcher = DispatcherFactory.dispatcher(appModule);
    // Built from the same inputs that deviceInfoFactory takes in the constructor: app name, user
    // agent, identity, request params and a dispatcher.
    AppIdSignal appIdSignal = new AppIdSignal(appName, userAgent, identity, requestParams, identityDispatcher);
    SignalCache<CachedSignal> signalCache = component.dispatchFactory.get();
    Dispatcher consentDispatcher = DispatcherFactory.dispatcher(appModule);
    Context consentContext = getAppContext();
    ConsentState consentState = component.consentStateProvider.get();
    // Mirrors signalCacheFactory's inputs: the component signal cache, a dispatcher, the app
    // context and consent state.
    ConsentSignal consentSignal = new ConsentSignal(signalCache, consentDispatcher, consentContext, consentState);
    Dispatcher signalDispatcher = DispatcherFactory.dispatcher(appModule);
    DispatchSignal dispatchSignal = new DispatchSignal(signalDispatcher, 0);
    TaskExecutor formatExecutor = component.factoryProvider.get();
    Context formatContext = getAppContext();
    int listSize = FixedList.defaultSize;
    // The format literal app_open_ad also appears at signal indices 0, 18 and 22; all four must
    // change together if the format changes.
    FixedValue formatValue = new FixedValue<>("app_open_ad");
    FormatSignal formatSignal = new FormatSignal(formatExecutor, formatContext, formatValue);
    String signalAppName = AppNameFactory.name(appIdentityProvider.get());
    TaskExecutor appNameExecutor = component.factoryProvider.get();
    AdSettingsStore settingsStore = component.settingsStoreProvider.get();
    // Mirrors requestTrackerSignalFactory's inputs: app name, the component factory executor and
    // the settings store.
    AppNameSignal appNameSignal = new AppNameSignal(signalAppName, appNameExecutor, settingsStore);
    contextProvider.get();
    TaskExecutor executorSignalExecutor = ExecutorFactory.executor();
    ExecutorSignal executorSignal = new ExecutorSignal(executorSignalExecutor);
    // 23 slots, indices 0 through 22, each filled below; they follow the constructor's last 23
    // signal factories in order, for example index 3 takes the application and package info that
    // packageSignalFactory takes and index 8 the value of deviceIdProvider that
    // futureSignalFactory takes.
    SignalSource[] signalSources = new SignalSource[23];
    signalSources[0] = new FormatValueSignal(new FixedValue<>("app_open_ad"));
    signalSources[1] = new BundleSignal(ExecutorFactory.executor(), appModule.extras);
    signalSources[2] = new ContextSignal(getAppContext(), ExecutorFactory.executor());
    signalSources[3] =
        new PackageSignal(AppInfoSources.applicationInfo(contextProvider.get()), packageInfoProvider.get());
    signalSources[4] = new AppContextSignal(AppContexts.context(component.appContextSource), appModule.unitName);
    signalSources[5] = new ContextHolderSignal(contextHolder);
    signalSources[6] =
        new OptionsSignal(
            ExecutorFactory.executor(),
            DispatcherFactory.dispatcher(appModule),
            AdOptionsFactory.options(component.appContextSource));
    signalSources[7] = new DeviceContextSignal(ExecutorFactory.executor(), getAppContext());
    signalSources[8] = new FutureStringSignal(deviceIdProvider.get(), ExecutorFactory.executor());
    signalSources[9] =
        new DisplaySignal(
            ExecutorFactory.executor(), getAppContext(), AdOptionsFactory.options(component.appContextSource));
    signalSources[10] = component.dispatchFactory.get();
    signalSources[11] = new EnvironmentSignal(ExecutorFactory.executor(), getAppContext());
    signalSources[12] = component.deviceSignalProvider.get();
    signalSources[13] = new ExecutorTimeSignal(ExecutorFactory.executor());
    signalSources[14] =
        new MetricsSignal(component.deviceMetricsProvider.get(), ExecutorFactory.executor(), getAppContext());
    signalSources[15] = new ExecutorStateSignal(ExecutorFactory.executor());
    signalSources[16] = new GateSignal(ExecutorFactory.executor(), component.gateProvider.get());
    signalSources[17] = new ConsentStateSignal(ExecutorFactory.executor(), component.consentStateProvider.get());
    signalSources[18] =
        new TimedSignal(
            ExecutorFactory.executor(),
            component.scheduledExecutorProvider.get(),
            "app_open_ad",
            component.networkStateProvider.get(),
            contextProvider.get(),
            DispatcherFactory.dispatcher(appModule),
            settingsSnapshotProvider.get());
    signalSources[19] = new RuntimeSignal(ExecutorFactory.executor(), getAppContext());
    signalSources[20] = AppInfoSources.lifecycleSource(this.lifecycle);
    signalSources[21] = new FormatStringSignal(adStringProvider.get());
    signalSources[22] =
        new ConsentSignal(
            ExecutorFactory.executor(),
            component.errorSinkProvider.get(),
            DispatcherFactory.dispatcher(appModule),
            "app_open_ad");
    // The six named signals come first, then the 23-element array, in the same order as the
    // constructor's signal source list.
    FixedList signals =
        FixedList.of(appIdSignal, consentSignal, dispatchSignal, formatSignal, appNameSignal, executorSignal, signalSources);
    // The collector runs its signals on signalExecutor, a separate executor from the ones given to
    // the individual signals.
    SignalCollector collector = new SignalCollector<>(signalExecutor, signals);
    // The builder combines the pipeline, options, application info, package name, supported
    // formats, package info, the lazy string future, the ad string and the signal collector.
    LoadRequestBuilder requestBuilder =
        new LoadRequestBuilder(
            requestPipeline,
            requestOptions,
            applicationInfo,
            packageName,
            formats,
            packageInfo,
            lazyStringFuture,
            adString,
            collector);
    TaskExecutor loadExecutor = ExecutorFactory.executor();
    FixedSet contentRenderers = FixedSet.single(contentRendererFactory);
    TaskExecutor renderExecutor = ExecutorFactory.executor();
    // Seven is only the builder's starting size: five single entries are added plus whatever the
    // two addAll calls return, so the final count can differ.
    FixedListBuilder stateListeners = FixedList.builder(7);
    // Order of state listeners: identity, session, paid event, monitor, dispatcher-backed ones,
    // module ones, then metrics last.
    stateListeners.add(ListenerEntries.forIdentity(appIdentityProvider.get()));
    stateListeners.add(sessionStateListenerProvider.get());
    stateListeners.add(paidEventListenerProvider.get());
    stateListeners.add(monitorStateListenerProvider.get());
    stateListeners.addAll(ListenerEntries.forDispatcher(eventDispatcherProvider.get(), ExecutorFactory.executor()));
    stateListeners.addAll(ModuleStateListeners.forListeners(moduleRoot));
    stateListeners.add(metricsStateListenerProvider.get());
    FixedList stateListenerList = stateListeners.build();
    StateListenerSet stateListenerSet = new StateListenerSet(stateListenerList);
    // The content renderer set pairs the single content renderer with its own render executor and
    // the state listener set built above.
    return AdLoadTasks.create(
        environment,
        loadDispatcher,
        pipeline,
        infoSources,
        responseHandler,
        impressionTracker,
        loadConfig,
        contentEnvironment,
        requestBuilder,
        loadExecutor,
        new ContentRendererSet(contentRenderers, renderExecutor, stateListenerSet),
        loadCallbackProvider.get());
  }

  /**
   * Reads moduleRoot.adConfig on every call, so it reflects the field's current value rather than
   * a copy taken at construction.
   */
  @Override
  public final AdConfig getAdConfig() {
    return moduleRoot.adConfig;
  }

  /**
   * Asks DispatcherFactory for appModule's dispatcher on each call, the same way createAdLoader
   * does, instead of storing one.
   */
  @Override
  public final Dispatcher getDispatcher() {
    return DispatcherFactory.dispatcher(appModule);
  }

  /**
   * Returns the value of the same provider that createAdLoader passes to the ResponseHandler.
   */
  @Override
  public final AdCache getAdCache() {
    return adCacheProvider.get();
  }

  /**
   * Passes this graph along with the caller's watches, paid event cache and loaded ad builder, so
   * the renderer component can reach this graph's public fields.
   */
  @Override
  public final RendererComponent newRenderer(
      AdWatches watches, PaidEventCache paidEventCache, LoadedAdBuilder loadedAdBuilder) {
    return new AppOpenRendererComponent(this, watches, paidEventCache, loadedAdBuilder);
  }

  /**
   * Resolves the context from the ad scope on each call through ScopeBindings.context;
   * createAdLoader calls it several times while building its signals.
   */
  public final Context getAppContext() {
    return ScopeBindings.context(adScopeProvider.get());
  }
}
