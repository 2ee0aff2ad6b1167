/*
 * Builds the dependency graph for one ad view in its constructor, from the parent
 * AppOpenComponent, an AdModule and the view arguments. Providers are created in dependency order:
 * context, session and network come first, then the request controller and renderers, then one
 * listener set per kind, each feeding a dispatcher provider, and last the loader provider that
 * draws on most of them. Listener sets merge entries inherited from the parent with ones built
 * here, and one ListenerOwner is shared across the event, lifecycle and app-event listeners. After
 * construction, the overridden methods only read these providers to return dispatchers, status
 * objects, the loader or a new view holder.
 */
package app.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import ads.common.EventSources;
import ads.info.AdInfo;
import ads.listeners.AppEventListener;
import ads.support.ListFactory;

public final class MainComponent2 extends ComponentBase {
  public final AppOpenComponent parent;
  public final AdModule module;
  public final AdViewArgs moduleArgs;
  /**
   * Context module derived from module and handed to most factories in the constructor, so it is
   * assigned before all of them.
   */
  public AdContextModule contextHolder;
  public InstanceProvider contextProvider;
  public InstanceProvider<ListenerEntry<EventListener>> listProvider;
  public InstanceProvider<HandlerWrapper> handlerProvider;
  public InstanceProvider<JSONObject> jsonProvider;
  public InstanceProvider<NetworkConfig> networkProvider;
  public InstanceProvider<RequestTracker> requestProvider;
  public InstanceProvider<SignalCollector> signalCollectorProvider;
  public InstanceProvider<AdSession> sessionProvider;
  public InstanceProvider<Set<ListenerEntry<EventListener>>> eventSetProvider;
  /**
   * Event listener set merging the parent's two event listener sources, the session-derived event
   * set and listProvider's entry; only eventProvider reads it.
   */
  public ProviderSetFactory eventsBuilder;
  public InstanceProvider<EventDispatcher> eventProvider;
  public InstanceProvider<ListenerHub> listenerHubProvider;
  public InstanceProvider<ListenerEntry<RequestListener>> requestListenerProvider;
  public AdConfigModule configModule;
  /**
   * A kind 1 SwitchProvider: its get returns module.request.settings.listenerConfig, or throws if
   * that is null. Only loaderConfigProvider consumes it.
   */
  public SwitchProvider switchProvider;
  public InstanceProvider<AdLoaderConfig> loaderConfigProvider;
  public SwitchingProvider switchingProvider;
  public InstanceProvider<AdRequestController> controllerProvider;
  public RequestBindings requestBindings;
  public ProviderSetFactory requestListenerSet;
  public InstanceProvider<RequestDispatcher> requestDispatcherProvider;
  public InstanceProvider<BannerRenderer> bannerRendererProvider;
  public InstanceProvider<NativeRenderer> nativeRendererProvider;
  public InstanceProvider<ListenerEntry<ConfigListener>> rendererConfigListenerProvider;
  public InstanceProvider<ListenerEntry<ConfigListener>> configListenerProvider;
  public ConfigListenerAdapter configListenerAdapter;
  public ProviderSetFactory configListenerSet;
  public InstanceProvider<ConfigDispatcher> configDispatcherProvider;
  public InstanceProvider<ListenerEntry<HandlerListener>> rendererHandlerListenerProvider;
  public InstanceProvider<ListenerEntry<HandlerListener>> handlerListenerProvider;
  public InstanceProvider<ListenerEntry<TrackingListener>> trackingListenerProvider;
  public ProviderSetFactory trackingListenerSet;
  public InstanceProvider<TrackingDispatcher> trackingDispatcherProvider;
  public HandlerListenerModule handlerListenerModule;
  public HandlerListenerAdapter handlerListenerAdapter;
  public InstanceProvider<Set<ListenerEntry<HandlerListener>>> sessionHandlerListeners;
  public ProviderSetFactory handlerListenerSet;
  public InstanceProvider<HandlerDispatcher> handlerDispatcherProvider;
  public InstanceProvider<CacheEntry> cacheEntryProvider;
  public CacheListenerAdapter cacheListenerAdapter;
  public ProviderSetFactory cacheListenerSet;
  public InstanceProvider<CacheDispatcher> cacheDispatcherProvider;
  public InstanceProvider<ListenerEntry<OutcomeListener>> outcomeListenerProvider;
  public OutcomeListenerAdapter outcomeListenerAdapter;
  public ProviderSetFactory outcomeListenerSet;
  public InstanceProvider<OutcomeDispatcher> outcomeDispatcherProvider;
  public InstanceProvider<LoadTracker> loadTrackerProvider;
  public LifecycleListenerAdapter lifecycleListenerAdapter;
  public InstanceProvider<ListenerEntry<LifecycleListener>> lifecycleListenerProvider;
  public ControllerLifecycleListener controllerLifecycleListener;
  public ProviderSetFactory lifecycleListenerSet;
  public InstanceProvider<LifecycleDispatcher> lifecycleDispatcherProvider;
  public InstanceProvider<AppEventSource> appEventSourceProvider;
  public AppEventListenerAdapter appEventListenerAdapter;
  public InstanceProvider<ListenerEntry<AppEventListener>> appEventListenerProvider;
  public ProviderSetFactory appEventListenerSet;
  public InstanceProvider<AppEventDispatcher> appEventDispatcherProvider;
  public ProviderSetFactory metadataListenerSet;
  public InstanceProvider<MetadataDispatcher> metadataDispatcherProvider;
  public InstanceProvider<ListenerEntry<VideoListener>> videoListenerProvider;
  public ProviderSetFactory videoListenerSet;
  public InstanceProvider<VideoDispatcher> videoDispatcherProvider;
  public InstanceProvider<ListenerEntry<RewardListener>> rewardListenerProvider;
  public ControllerRewardListener controllerRewardListener;
  public ProviderSetFactory rewardListenerSet;
  public RewardDispatcherFactory rewardDispatcherFactory;
  public InstanceProvider<ListenerEntry<RewardVideoListener>> rewardVideoListenerProvider;
  public ProviderSetFactory rewardVideoListenerSet;
  public InstanceProvider<RewardDispatcher> rewardDispatcherProvider;
  public TrackingListenerModule trackingListenerModule;
  public InstanceProvider<Set<ListenerEntry<ImpressionListener>>> sessionImpressionListeners;
  public ProviderSetFactory impressionListenerSet;
  public InstanceProvider<ImpressionTracker> impressionTrackerProvider;
  public InstanceProvider<WebViewConfig> webViewConfigProvider;
  public InstanceProvider<AdInfo> adInfoProvider;
  public ProviderSetFactory displayListenerSet;
  public InstanceProvider<DisplayDispatcher> displayDispatcherProvider;
  /**
   * Top-level product of the graph, returned by getResult. Its factory takes seventeen
   * dependencies, so it is assigned last.
   */
  public InstanceProvider<AppOpenAdLoader> resultProvider;

  /**
   * Assignments must stay in dependency order. Each factory receives the current value of the
   * fields it names, so moving a line above the assignment of a field it reads would hand null to
   * that factory instead of failing here. Parent-owned providers are reached through parent and
   * parent.module.
   */
  public MainComponent2(AppOpenComponent parent, AdModule module, AdViewArgs moduleArgs) {
    this.parent = parent;
    // One owner shared by listProvider, lifecycleListenerProvider and appEventListenerAdapter, so
    // those three are created against the same instance.
    ListenerOwner owner = new ListenerOwner();
    this.module = module;
    this.moduleArgs = moduleArgs;
    // Local cache, passed only to the ad info factory.
    MemoCache memoCache = new MemoCache();
    this.contextHolder = AdContextModule.create(module);
    // The component context combines the parent's application context, this module's context
    // holder and the parent module's context source.
    this.contextProvider = CachingProvider.wrap(AdContextFactory.create(parent.appContextProvider, contextHolder, parent.module.adContextSource));
    this.listProvider = CachingProvider.wrap(EventListenerModule.create(owner, contextProvider));
    this.handlerProvider = CachingProvider.wrap(HandlerWrapperFactory.create(parent.module.handlerSource));
    this.jsonProvider = CachingProvider.wrap(ConfigBindings.jsonProvider(contextHolder));
    this.networkProvider = CachingProvider.wrap(new NetworkConfigFactory(contextHolder, parent.module.sdkInfo, jsonProvider, ParserDefaults.PARSER));
    // Request tracking uses the parent's app-open cache and the network config, which is itself
    // built from jsonProvider and the parent's SDK info.
    this.requestProvider = CachingProvider.wrap(RequestBindings.trackerProvider(parent.appOpenCache, networkProvider));
    this.signalCollectorProvider = CachingProvider.wrap(SignalCollectorFactory.create(networkProvider, handlerProvider));
    // The session combines the handler, request tracker and signal collector above with the
    // parent's executor and clock. Three later listener sets (event, handler, impression) are each
    // derived from it together with jsonProvider.
    this.sessionProvider = CachingProvider.wrap(AdSessionFactory.create(handlerProvider, requestProvider, parent.module.executorProvider, signalCollectorProvider, parent.module.sessionClock));
    // Default event source, used only by outcomeListenerAdapter.
    EventSource eventSource = EventSources.DEFAULT;
    this.eventSetProvider = CachingProvider.wrap(EventListenerSetFactory.create(sessionProvider, jsonProvider));
    int capacity = ProviderSetFactory.DEFAULT_CAPACITY;
    // list0 holds this component's single event listener entry. list1 is sized for three but gets
    // only the parent's two event sources here. It is then passed to ListFactory.build as both the
    // first and fourth argument, with eventSetProvider alongside.
    ArrayList list0 = new ArrayList<>(1);
    ArrayList list1 = new ArrayList<>(3);
    list1.add(parent.eventListeners);
    list1.add(parent.sharedEventListeners);
    list0.add(listProvider);
    this.eventsBuilder = ListFactory.build(list1, eventSetProvider, list0, list1, null);
    this.eventProvider = CachingProvider.wrap(EventDispatcherFactory.create(eventsBuilder));
    // Wraps the shared ListenerHubProvider.INSTANCE. The seven listener modules below (request,
    // config, handler, tracking, outcome, app event, reward) are each built from it and the
    // parent's executor provider.
    this.listenerHubProvider = CachingProvider.wrap(ListenerHubProvider.INSTANCE);
    this.requestListenerProvider = CachingProvider.wrap(RequestListenerModule.create(listenerHubProvider, parent.module.executorProvider));
    this.configModule = AdConfigModule.create(module);
    this.switchProvider = SwitchProvider.forModule(module);
    // Loader config reads format and timing from the parent module, plus the context holder and
    // the listener config supplied by switchProvider.
    this.loaderConfigProvider = CachingProvider.wrap(AdLoaderConfigFactory.create(parent.module.formatProvider, parent.module.timingProvider, contextHolder, switchProvider));
    this.switchingProvider = new SwitchingProvider(moduleArgs, 1);
    // The request controller must be assigned before five collaborators built from
    // controllerProvider: the request bindings and the config, handler, lifecycle and reward
    // adapters.
    this.controllerProvider = CachingProvider.wrap(AdRequestControllerFactory.create(parent.appOpenCache, parent.module.requestQueueProvider, configModule, contextHolder, parent.requestOptionsProvider, loaderConfigProvider, switchingProvider, parent.module.analyticsProvider, parent.requestExtrasProvider, parent.module.signalProvider));
    this.requestBindings = RequestBindings.forController(controllerProvider);
    // list2 gathers the parent's single request listener, the hub-backed listener and the
    // controller bindings. list3 gathers the parent's two request listener collections.
    List list2 = new ArrayList<>(3);
    List list3 = new ArrayList<>(2);
    list2.add(parent.requestListener);
    list3.add(parent.requestListeners);
    list3.add(parent.sharedRequestListeners);
    list2.add(requestListenerProvider);
    list2.add(requestBindings);
    this.requestListenerSet = new ProviderSetFactory<>(list2, list3, null);
    this.requestDispatcherProvider = CachingProvider.wrap(RequestDispatcherFactory.create(requestListenerSet));
    this.bannerRendererProvider = CachingProvider.wrap(BannerRendererFactory.create(parent.appOpenCache, parent.module.rendererProvider, parent.module.displayProvider, configModule, contextHolder, parent.module.formatProvider));
    this.nativeRendererProvider = CachingProvider.wrap(NativeRendererFactory.create(parent.appOpenCache, parent.module.rendererProvider, configModule, contextHolder, parent.module.formatProvider, parent.module.mainHandlerProvider, parent.rendererOptionsProvider));
    // Both renderers report config changes through one combined listener entry.
    this.rendererConfigListenerProvider = CachingProvider.wrap(RendererBindings.configListenerProvider(bannerRendererProvider, nativeRendererProvider));
    this.configListenerProvider = CachingProvider.wrap(ConfigListenerModule.create(listenerHubProvider, parent.module.executorProvider));
    this.configListenerAdapter = ConfigListenerAdapter.create(controllerProvider);
    // Config listeners merge five single entries with the parent's two collections. The five are
    // two from the parent, the renderer listener, the hub listener and the controller adapter.
    List list4 = new ArrayList<>(5);
    List list5 = new ArrayList<>(2);
    list4.add(parent.configListener);
    list4.add(parent.sharedConfigListener);
    list5.add(parent.configListeners);
    list5.add(parent.sharedConfigListeners);
    list4.add(rendererConfigListenerProvider);
    list4.add(configListenerProvider);
    list4.add(configListenerAdapter);
    this.configListenerSet = new ProviderSetFactory<>(list4, list5, null);
    this.configDispatcherProvider = CachingProvider.wrap(ConfigBindings.configDispatcherProvider(configListenerSet));
    // Handler listener entries from both renderers. The tracking set is wired next, because
    // handlerListenerModule depends on the tracking dispatcher.
    this.rendererHandlerListenerProvider = CachingProvider.wrap(new HandlerListenerFactory(bannerRendererProvider, nativeRendererProvider));
    this.handlerListenerProvider = CachingProvider.wrap(HandlerListenerModule.create(listenerHubProvider, parent.module.executorProvider));
    this.trackingListenerProvider = CachingProvider.wrap(TrackingListenerModule.create(listenerHubProvider, parent.module.executorProvider));
    // list6 starts empty at capacity one and is passed as both the first and third argument,
    // together with trackingListenerProvider. list7 carries the parent's tracking listeners.
    ArrayList list6 = new ArrayList<>(1);
    ArrayList list7 = new ArrayList<>(1);
    list7.add(parent.trackingListeners);
    this.trackingListenerSet = ListFactory.build(list6, trackingListenerProvider, list6, list7, null);
    this.trackingDispatcherProvider = CachingProvider.wrap(RequestBindings.trackingDispatcherProvider(trackingListenerSet, contextHolder));
    // Puts the tracking dispatcher into the handler listener set, so tracking must be fully wired
    // before list8 is filled.
    this.handlerListenerModule = HandlerListenerModule.forTracking(trackingDispatcherProvider);
    this.handlerListenerAdapter = HandlerListenerAdapter.create(controllerProvider);
    this.sessionHandlerListeners = CachingProvider.wrap(HandlerListenerSetFactory.create(sessionProvider, jsonProvider));
    // list8 collects six single handler listeners, filling its capacity. list9 is sized for three
    // but receives only the parent's two collections before ListFactory.build takes it along with
    // sessionHandlerListeners.
    ArrayList list8 = new ArrayList<>(6);
    ArrayList list9 = new ArrayList<>(3);
    list8.add(parent.handlerListener);
    list8.add(parent.sharedHandlerListener);
    list9.add(parent.handlerListeners);
    list9.add(parent.sharedHandlerListeners);
    list8.add(rendererHandlerListenerProvider);
    list8.add(handlerListenerProvider);
    list8.add(handlerListenerModule);
    list8.add(handlerListenerAdapter);
    this.handlerListenerSet = ListFactory.build(list9, sessionHandlerListeners, list8, list9, null);
    this.handlerDispatcherProvider = CachingProvider.wrap(DispatcherBindings.handlerDispatcherProvider(handlerListenerSet));
    // Cache listeners use this component's adapter, whose entry is built from the context holder
    // and parent timing, plus the parent's cache listeners.
    this.cacheEntryProvider = CachingProvider.wrap(CacheListenerAdapter.entryProvider(contextHolder, parent.module.timingProvider));
    this.cacheListenerAdapter = CacheListenerAdapter.create(cacheEntryProvider);
    List list10 = new ArrayList<>(1);
    List list11 = new ArrayList<>(1);
    list11.add(parent.cacheListeners);
    list10.add(cacheListenerAdapter);
    this.cacheListenerSet = new ProviderSetFactory<>(list10, list11, null);
    this.cacheDispatcherProvider = CachingProvider.wrap(DispatcherProviders.cacheDispatcherProvider(cacheListenerSet));
    // Outcome listeners combine the hub-backed listener with an adapter that forwards to the
    // tracking dispatcher using the default event source.
    this.outcomeListenerProvider = CachingProvider.wrap(new OutcomeListenerFactory(listenerHubProvider, parent.module.executorProvider, 0));
    this.outcomeListenerAdapter = new OutcomeListenerAdapter(trackingDispatcherProvider, eventSource, 0);
    List list12 = new ArrayList<>(2);
    List list13 = new ArrayList<>(1);
    list13.add(parent.outcomeListeners);
    list12.add(outcomeListenerProvider);
    list12.add(outcomeListenerAdapter);
    this.outcomeListenerSet = new ProviderSetFactory<>(list12, list13, null);
    this.outcomeDispatcherProvider = CachingProvider.wrap(new DispatcherProviders(outcomeListenerSet, 2));
    // The load tracker reads both the handler and outcome dispatchers, so both sets must be
    // complete first. The lifecycle adapter and the impression tracking module are in turn built
    // on it.
    this.loadTrackerProvider = CachingProvider.wrap(new TrackerProviders(contextHolder, handlerDispatcherProvider, outcomeDispatcherProvider, 0));
    this.lifecycleListenerAdapter = new LifecycleListenerAdapter(moduleArgs, loadTrackerProvider, 0);
    this.lifecycleListenerProvider = CachingProvider.wrap(new LifecycleListenerFactory(owner, contextProvider));
    this.controllerLifecycleListener = ControllerLifecycleListener.create(controllerProvider);
    // list14 receives four parent entries, the owner-based provider and the controller listener,
    // six in all to match its capacity. list15 receives the parent's three collections plus the
    // load-tracking adapter, four in all.
    List list14 = new ArrayList<>(6);
    List list15 = new ArrayList<>(4);
    list14.add(parent.lifecycleListener);
    list14.add(parent.sharedLifecycleListener);
    list14.add(parent.appLifecycleListener);
    list15.add(parent.lifecycleListeners);
    list15.add(parent.sharedLifecycleListeners);
    list15.add(parent.appLifecycleListeners);
    list14.add(parent.adLifecycleListener);
    list15.add(lifecycleListenerAdapter);
    list14.add(lifecycleListenerProvider);
    list14.add(controllerLifecycleListener);
    this.lifecycleListenerSet = new ProviderSetFactory<>(list14, list15, null);
    this.lifecycleDispatcherProvider = CachingProvider.wrap(LifecycleDispatcherFactory.create(lifecycleListenerSet));
    // App events originate from the request dispatcher, so this must follow
    // requestDispatcherProvider. The adapter ties that source to the shared owner.
    this.appEventSourceProvider = CachingProvider.wrap(AppEventSourceFactory.create(requestDispatcherProvider));
    this.appEventListenerAdapter = AppEventListenerAdapter.create(owner, appEventSourceProvider);
    this.appEventListenerProvider = CachingProvider.wrap(AppEventListenerModule.create(listenerHubProvider, parent.module.executorProvider));
    // list16 is sized for two but holds only the adapter before ListFactory.build takes it along
    // with appEventListenerProvider. list17 holds the parent's app event listeners.
    ArrayList list16 = new ArrayList<>(2);
    ArrayList list17 = new ArrayList<>(1);
    list17.add(parent.appEventListeners);
    list16.add(appEventListenerAdapter);
    this.appEventListenerSet = ListFactory.build(list16, appEventListenerProvider, list16, list17, null);
    this.appEventDispatcherProvider = CachingProvider.wrap(AppEventDispatcherFactory.create(appEventListenerSet));
    // The metadata, impression and display sets pass an empty immutable list first, so all of
    // their contributors go in the second list.
    List list18 = Collections.emptyList();
    List list19 = new ArrayList<>(1);
    list19.add(parent.metadataListeners);
    this.metadataListenerSet = new ProviderSetFactory<>(list18, list19, null);
    this.metadataDispatcherProvider = CachingProvider.wrap(new MetadataDispatcherFactory(metadataListenerSet));
    // Video and reward-video listeners come only from the two renderers, so those sets pass the
    // empty list second instead.
    this.videoListenerProvider = CachingProvider.wrap(VideoListenerFactory.create(bannerRendererProvider, nativeRendererProvider));
    List list20 = new ArrayList<>(1);
    List list21 = Collections.emptyList();
    list20.add(videoListenerProvider);
    this.videoListenerSet = new ProviderSetFactory<>(list20, list21, null);
    this.videoDispatcherProvider = CachingProvider.wrap(VideoDispatcherFactory.create(videoListenerSet));
    // Reward listeners combine the hub-backed listener with the controller's reward listener. The
    // resulting factory is later merged with the renderer reward-video set in
    // rewardDispatcherProvider.
    this.rewardListenerProvider = CachingProvider.wrap(RewardListenerModule.create(listenerHubProvider, parent.module.executorProvider));
    this.controllerRewardListener = ControllerRewardListener.create(controllerProvider);
    List list22 = new ArrayList<>(2);
    List list23 = new ArrayList<>(1);
    list23.add(parent.rewardListeners);
    list22.add(rewardListenerProvider);
    list22.add(controllerRewardListener);
    this.rewardListenerSet = new ProviderSetFactory<>(list22, list23, null);
    this.rewardDispatcherFactory = RewardDispatcherFactory.create(rewardListenerSet);
    this.rewardVideoListenerProvider = CachingProvider.wrap(new RewardVideoListenerFactory(bannerRendererProvider, nativeRendererProvider));
    List list24 = new ArrayList<>(1);
    List list25 = Collections.emptyList();
    list24.add(rewardVideoListenerProvider);
    this.rewardVideoListenerSet = new ProviderSetFactory<>(list24, list25, null);
    this.rewardDispatcherProvider = CachingProvider.wrap(RendererBindings.rewardDispatcherProvider(rewardDispatcherFactory, rewardVideoListenerSet));
    // The impression set merges the parent's collection, this load-tracker module and the
    // session-derived impression set.
    this.trackingListenerModule = new TrackingListenerModule(moduleArgs, loadTrackerProvider);
    this.sessionImpressionListeners = CachingProvider.wrap(new ImpressionListenerSetFactory(sessionProvider, jsonProvider));
    List list26 = Collections.emptyList();
    List list27 = new ArrayList<>(3);
    list27.add(parent.impressionListeners);
    list27.add(trackingListenerModule);
    list27.add(sessionImpressionListeners);
    this.impressionListenerSet = new ProviderSetFactory<>(list26, list27, null);
    this.impressionTrackerProvider = CachingProvider.wrap(TrackerProviders.impressionTrackerProvider(parent.appContextProvider, impressionListenerSet, contextHolder));
    // WebView config and ad info share the parent's application context, and ad info also receives
    // memoCache.
    this.webViewConfigProvider = CachingProvider.wrap(new WebViewConfigFactory(parent.appContextProvider, parent.module.sdkInfo, contextHolder, parent.module.deviceInfo));
    this.adInfoProvider = CachingProvider.wrap(new AdInfoFactory(memoCache, parent.appContextProvider, webViewConfigProvider));
    List list28 = Collections.emptyList();
    List list29 = new ArrayList<>(1);
    list29.add(parent.displayListeners);
    this.displayListenerSet = new ProviderSetFactory<>(list28, list29, null);
    this.displayDispatcherProvider = CachingProvider.wrap(DispatcherBindings.displayDispatcherProvider(displayListenerSet));
    this.resultProvider = CachingProvider.wrap(AppOpenAdLoaderFactory.create(configDispatcherProvider, requestDispatcherProvider, parent.errorReporterProvider, appEventDispatcherProvider, parent.statusReporterProvider, parent.module.executorProvider, impressionTrackerProvider, sessionProvider, adInfoProvider, eventProvider, webViewConfigProvider, parent.module.analyticsProvider, displayDispatcherProvider, parent.module.formatProvider, parent.module.timingProvider, parent.module.displayProvider, parent.module.mainHandlerProvider));
  }

  /**
   * Builds a new AdViewHolder on each call from a fresh AdViewContext, the module's view arguments
   * and view metrics. The context combines dispatchers from the graph with values provided
   * straight from module, and AdContextModule.provide is called twice.
   */
  @Override
  public final AdViewHolder createView() {
    AdViewContext context = new AdViewContext(AdConfigModule.provide(module), AdContextModule.provide(module), eventProvider.get(), lifecycleDispatcherProvider.get(), parent.moduleConfig.settings, new AdViewSettings(AdContextModule.provide(module), AdSettingsModule.provide(module), parent.adStateProvider.get()), listenerHubProvider.get());
    View view = moduleArgs.view;
    // The view and the listener must be non-null, or this throws NullPointerException with the
    // message shown. The container is passed on without a check.
    Objects.requireNonNull(view, "Cannot return null from a non-@Nullable @Provides method");
    AdContainer adContainer = moduleArgs.container;
    AdListenerBridge adListener = moduleArgs.listener;
    Objects.requireNonNull(adListener, "Cannot return null from a non-@Nullable @Provides method");
    // Position and the enabled and visible flags are copied unchanged from moduleArgs.
    int position = moduleArgs.position;
    boolean enabled = moduleArgs.enabled;
    boolean visible = moduleArgs.visible;
    // Metrics read the parent's display and main handler providers at call time.
    ViewMetrics metrics = new ViewMetrics(parent.module.displayProvider.get(), AdConfigModule.provide(module), parent.module.mainHandlerProvider.get());
    return new AdViewHolder(context, view, adContainer, adListener, position, enabled, visible, metrics);
  }

  /**
   * Passes eight dispatchers plus the parent's status reporter, in the same order createStatusB
   * uses, so both argument lists change together when one is added.
   */
  @Override
  public final AdStatusSnapshot createStatusA() {
    return new AdStatusSnapshot(configDispatcherProvider.get(), handlerDispatcherProvider.get(), requestDispatcherProvider.get(), lifecycleDispatcherProvider.get(), parent.statusReporterProvider.get(), appEventDispatcherProvider.get(), metadataDispatcherProvider.get(), videoDispatcherProvider.get(), rewardDispatcherProvider.get());
  }

  /**
   * Same nine values in the same order as createStatusA, packaged as an AdStatusReport instead.
   */
  @Override
  public final AdStatusReport createStatusB() {
    return new AdStatusReport(configDispatcherProvider.get(), handlerDispatcherProvider.get(), requestDispatcherProvider.get(), lifecycleDispatcherProvider.get(), parent.statusReporterProvider.get(), appEventDispatcherProvider.get(), metadataDispatcherProvider.get(), videoDispatcherProvider.get(), rewardDispatcherProvider.get());
  }

  /**
   * Returns the loader from resultProvider. The getters below likewise just read their dispatcher
   * providers.
   */
  @Override
  public final AppOpenAdLoader getResult() {
    return resultProvider.get();
  }

  @Override
  public final EventDispatcher getEvents() {
    return eventProvider.get();
  }

  @Override
  public final RequestDispatcher getRequests() {
    return requestDispatcherProvider.get();
  }

  @Override
  public final ConfigDispatcher getConfigs() {
    return configDispatcherProvider.get();
  }

  @Override
  public final HandlerDispatcher getHandlers() {
    return handlerDispatcherProvider.get();
  }

  @Override
  public final CacheDispatcher getCaches() {
    return cacheDispatcherProvider.get();
  }
}
