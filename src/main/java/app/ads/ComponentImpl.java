/*
 * Builds, in one constructor, the provider graph for a single view ad. Configuration comes from
 * the session module, and adapter, signal and tracking providers are built on it. Each event kind
 * then gets a SetProvider that merges single listener providers with listener-set providers, and
 * that SetProvider feeds an emitter provider. The parent component supplies context, shared
 * services and app-wide listener sets, and ViewModule supplies the view-side pieces. The public
 * methods read these providers at call time, and createListenerSet builds a fresh event emitter on
 * each call. Steps must stay in order, because each field is read by steps after it.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import common.ListenerSets;
import common.SetProviders;
import events.VideoListener;
import modules.RenderModule;
import org.json.JSONObject;
import runtime.OverlayHost;
import shared.ExecutorDefaults;

/**
 * Wires the providers of a view ad and of its event emitters.
 */
public final class ComponentImpl extends ComponentBase {
  /**
   * Source of context, shared services and app-wide listener providers; read in the constructor
   * and again, at call time, by createListenerSet, createViewAd and the bundle methods.
   */
  public final ParentComponent parent;
  /**
   * Passed to the configuration, request-info, request-params and session-info factories, and read
   * again directly by createListenerSet and createViewAd through their provide calls.
   */
  public final SessionModule sessionModule;
  /**
   * View-side module; createViewAd reads its viewBinder, adView, clickHandler and renderConfig,
   * createListenerSet calls its createEventEmitter, and several factories are built around it.
   */
  public final ViewModule moduleHolder;

  /**
   * These fields are set once in the constructor, and later steps capture their values as
   * arguments. Reassigning one afterwards changes what the public methods read at call time, but
   * not what already-built providers hold.
   */
  public AdConfigurationFactory configFactory;
  public ValueProvider eventSource;
  public ValueProvider<ListenerPair<AdClickListener>> clickListener;
  public ValueProvider<AdapterRegistry> adapterRegistry;
  public ValueProvider<JSONObject> responseJson;
  public ValueProvider<AdapterConfig> adapterConfig;
  public ValueProvider<AdapterListeners> adapterListeners;
  public ValueProvider<AdapterSignals> adapterSignals;
  public ValueProvider<AdapterListenerRegistry> adapterListenerRegistry;
  public ValueProvider<Set<ListenerPair<AdClickListener>>> responseClickListeners;
  public ViewModuleProvider viewModuleProvider;
  public LayoutFactory layoutFactory;
  public RenderFactory renderFactory;
  public SetProvider clickListenerSet;
  public ValueProvider<AdClickEmitter> clickEmitter;
  public ValueProvider<AdStateTracker> stateTracker;
  public ValueProvider<ListenerPair<AdImpressionListener>> impressionListener;
  public RequestInfoFactory requestInfoFactory;
  public RequestParamsFactory requestParamsFactory;
  public ValueProvider<Signals> signals;
  public ModuleValueProvider moduleValueProvider;
  public ValueProvider<TrackingListener> trackingListener;
  public PairFactories trackingImpressionFactory;
  public SetProvider impressionListenerSet;
  public ValueProvider<AdImpressionEmitter> impressionEmitter;
  public ValueProvider<MediaViewRenderer> mediaViewRenderer;
  public ValueProvider<NativeViewRenderer> nativeViewRenderer;
  public ValueProvider<ListenerPair<AdLifecycleListener>> rendererLifecycleListener;
  public ValueProvider<ListenerPair<AdLifecycleListener>> lifecycleListener;
  public TrackingLifecycleFactory trackingLifecycleFactory;
  public SetProvider lifecycleListenerSet;
  public ValueProvider<AdLifecycleEmitter> lifecycleEmitter;
  public ValueProvider<ViewEventListener> viewEventListener;
  public ViewLoadListenerFactory viewLoadListenerFactory;
  public ValueProvider<ListenerPair<AdLoadListener>> rendererLoadListener;
  public ValueProvider<ListenerPair<AdLoadListener>> loadListener;
  public ValueProvider<ListenerPair<AdFailureListener>> failureListener;
  public SetProvider failureListenerSet;
  public ValueProvider<AdFailureEmitter> failureEmitter;
  public LoadListenerFactory failureLoadListenerFactory;
  public ListenerBindingFactory trackingLoadListenerFactory;
  public ValueProvider<Set<ListenerPair<AdLoadListener>>> responseLoadListeners;
  public SetProvider loadListenerSet;
  public ValueProvider<AdLoadEmitter> loadEmitter;
  public ValueProvider<ViewabilityTracker> viewabilityTracker;
  public ViewabilityListenerFactory viewabilityListenerFactory;
  public SetProvider viewabilityListenerSet;
  public ValueProvider<ViewabilityEmitter> viewabilityEmitter;
  public ValueProvider<ListenerPair<AdMetadataListener>> metadataListener;
  public MetadataBridgeFactory failureMetadataFactory;
  public SetProvider metadataListenerSet;
  public ValueProvider<AdMetadataEmitter> metadataEmitter;
  public ValueProvider<AdStatusListener> statusListener;
  public ValueProvider<ListenerPair<AdEventListener>> sourceEventListener;
  public ValueProvider<ImpressionTracker> impressionTracker;
  public VideoTrackerFactory videoTrackerFactory;
  public ValueProvider<ListenerPair<VideoListener>> videoListener;
  public SetProvider videoListenerSet;
  public ValueProvider<VideoEmitter> videoEmitter;
  public SetProvider rewardListenerSet;
  public ValueProvider<RewardEmitter> rewardEmitter;
  public ValueProvider<ListenerPair<AdOverlayListener>> overlayListener;
  public SetProvider overlayListenerSet;
  public ValueProvider<AdOverlayEmitter> overlayEmitter;
  public ValueProvider<ListenerPair<AdLeftApplicationListener>> leftApplicationListener;
  public TrackingLeftApplicationFactory trackingLeftApplicationFactory;
  public SetProvider leftApplicationListenerSet;
  public LeftApplicationEmitterFactory leftApplicationEmitterFactory;
  public ValueProvider<ListenerPair<AdClosedListener>> closedListener;
  public SetProvider closedListenerSet;
  public ValueProvider<AdClosedEmitter> closedEmitter;
  public StatusCallbackFactory statusCallbackFactory;
  public ViewCallbackFactory viewCallbackFactory;
  public ContextCallbackFactory contextCallbackFactory;
  public TrackingCallbackFactory trackingCallbackFactory;
  public SetProvider eventListenerSet;
  public ListenerBindingFactory eventListenerFactory;
  public SessionInfoFactory sessionInfoFactory;
  public InteractionFactory interactionFactory;
  public ViewPresenterFactory viewPresenterFactory;
  public OverlayValueFactory overlayValueFactory;
  public GestureFactory gestureFactory;
  public DelegatingProvider viewAdDelegate;
  public ViewAdFactory viewAdFactory;
  public ContextBinding viewAdBinding;
  public StatusAppEventFactory statusAppEventFactory;
  public AppEventBindingFactory appEventBindingFactory;
  public ValueProvider<AppEventBinding> appEventBinding;
  public AppEventListenerFactory appEventListenerFactory;
  public ValueProvider<Set<ListenerPair<AppEventListener>>> responseAppEventListeners;
  public SetProvider appEventListenerSet;
  public ValueProvider<AppEventEmitter> appEventEmitter;
  public ValueProvider<WebViewConfig> webViewConfig;
  public ValueProvider<OverlayHost> overlayHost;
  public RenderFactory paidEventFactory;
  public SetProvider paidEventListenerSet;
  public ValueProvider<PaidEventEmitter> paidEventEmitter;
  public ValueProvider<AdControl> adControl;

  public ComponentImpl(
      ParentComponent parent,
      SessionModule sessionModule,
      ViewModule moduleHolder) {
    this.parent = parent;
    EventModule eventModule = new EventModule();
    RenderModule renderModule = new RenderModule();
    this.moduleHolder = moduleHolder;
    this.sessionModule = sessionModule;
    OverlayModule overlayModule = new OverlayModule();
    // Built first because nearly every later factory takes the configuration factory as an
    // argument.
    AdConfigurationFactory adConfigFactory = this.configFactory = AdConfigurationFactory.create(sessionModule);
    // eventSource is assigned inside the argument, so both it and clickListener are set here;
    // sourceEventListener reads eventSource later.
    this.clickListener = CachingProvider.of(ClickListenerFactory.create(eventModule,
        this.eventSource = CachingProvider.of(EventSourceFactory.create(parent.context, adConfigFactory,
            parent.services.eventSourceConfig))));
    this.adapterRegistry = CachingProvider.of(AdapterRegistryFactory.create(parent.services.adapterRegistrySource));
    // The response JSON provider is shared by the click, load and app-event listener providers,
    // each of which pairs it with the adapter listener registry.
    ValueProvider jsonProvider = this.responseJson = CachingProvider.of(ResponseFactories.responseJson(this.configFactory));
    AdConfigurationFactory currentConfigFactory = this.configFactory;
    SettingsFactory settingsFactory = parent.services.settingsFactory;
    ExecutorFactory backgroundExecutor = ExecutorFactories.background;
    // The adapter configuration depends on configuration, settings, the response JSON and the
    // background executor, so those must already exist here.
    ValueProvider adapterConfigProvider = this.adapterConfig = CachingProvider.of(
        new AdapterConfigFactory(currentConfigFactory, settingsFactory, jsonProvider, backgroundExecutor));
    this.adapterListeners = CachingProvider.of(PairFactories.adapterListeners(parent.contextBinding, adapterConfigProvider));
    // Signals combine the adapter configuration and the adapter registry, and feed the listener
    // registry built next.
    ValueProvider signalsProvider = adapterSignals = CachingProvider.of(
        AdapterSignalsFactory.create(this.adapterConfig, this.adapterRegistry));
    ValueProvider<AdapterRegistry> registry = this.adapterRegistry;
    ValueProvider<AdapterListeners> listeners = this.adapterListeners;
    AppServices services = parent.services;
    // This adapter listener registry is read later by the response click, load and app-event
    // listener providers, by createEventHub and by adControl.
    ValueProvider registryProvider = this.adapterListenerRegistry = CachingProvider.of(
        AdapterListenerRegistryFactory.create(registry, listeners, services.executor, signalsProvider, services.scheduler));
    ExecutorSource defaultSource = ExecutorDefaults.source;
    this.responseClickListeners = CachingProvider.of(ClickListenersFactory.create(registryProvider, this.responseJson));
    // layoutFactory and viewModuleProvider (id 0) are assigned inside the arguments; renderFactory
    // is then added as a click listener.
    this.renderFactory = RenderFactory.create(renderModule,
        this.layoutFactory = LayoutFactory.create(this.viewModuleProvider = new ViewModuleProvider(moduleHolder, 0)));
    int sizeHint = SetProvider.sizeHint;
    // The click SetProvider takes the single-provider list first and the set-provider list second:
    // 2 singles (clickListener, renderFactory) and 3 sets (adapter, mediation and response click
    // listeners).
    List clickListeners = new ArrayList<>(2);
    List clickListenerSets = new ArrayList<>(3);
    clickListenerSets.add(parent.adapterClickListeners);
    clickListenerSets.add(parent.mediationClickListeners);
    clickListeners.add(this.clickListener);
    clickListenerSets.add(this.responseClickListeners);
    clickListeners.add(this.renderFactory);
    clickEmitter = CachingProvider.of(ClickEmitterFactory.create(
        clickListenerSet = new SetProvider<>(clickListeners, clickListenerSets, null)));
    // stateTracker is assigned here and shared by the impression, lifecycle, load, failure,
    // metadata, video and left-application listeners, by the view presenter and by createViewAd.
    impressionListener = CachingProvider.of(ImpressionListenerFactory.create(
        this.stateTracker = CachingProvider.of(StateProviders.tracker), parent.services.executor));
    requestInfoFactory = RequestInfoFactory.create(sessionModule);
    RequestParamsFactory paramsFactory = requestParamsFactory = RequestParamsFactory.create(sessionModule);
    AppServices signalServices = parent.services;
    // Signals draw on device info, app info, configuration and request params; the tracking
    // listener below receives them.
    ValueProvider signalsValue = signals = CachingProvider.of(
        SignalsFactory.create(signalServices.deviceInfo, signalServices.appInfo, this.configFactory, paramsFactory));
    ModuleValueProvider valueProvider = this.moduleValueProvider = new ModuleValueProvider(moduleHolder, 1);
    ContextBinding contextBinding = parent.contextBinding;
    AppServices trackingServices = parent.services;
    // trackingListener is built inside this call and must exist before the tracking lifecycle,
    // load, left-application and callback factories, which all wrap it.
    trackingImpressionFactory = PairFactories.impressionPair(trackingListener = CachingProvider.of(
        TrackingListenerFactory.create(contextBinding, trackingServices.requestQueue, requestInfoFactory,
            this.configFactory, parent.cacheConfig, signalsValue, valueProvider, trackingServices.timeoutConfig,
            parent.trackingConfig, trackingServices.adMonitor)));
    // Impression SetProvider: 3 singles (adapter listener, impressionListener, tracking pair) and
    // 2 sets (adapter and mediation listener sets), matching the list capacities.
    List impressionListeners = new ArrayList<>(3);
    List impressionListenerSets = new ArrayList<>(2);
    impressionListeners.add(parent.adapterImpressionListener);
    impressionListenerSets.add(parent.adapterImpressionListeners);
    impressionListenerSets.add(parent.mediationImpressionListeners);
    impressionListeners.add(impressionListener);
    impressionListeners.add(trackingImpressionFactory);
    impressionEmitter = CachingProvider.of(ImpressionEmitterFactory.create(
        impressionListenerSet = new SetProvider<>(impressionListeners, impressionListenerSets, null)));
    ContextBinding mediaContext = parent.contextBinding;
    AppServices mediaServices = parent.services;
    // The media and native renderers built here and below are reused by the lifecycle, load,
    // overlay and closed listener providers.
    mediaViewRenderer = CachingProvider.of(MediaViewRendererFactory.create(mediaContext, mediaServices.packageInfo,
        mediaServices.locationInfo, requestInfoFactory, this.configFactory, mediaServices.deviceInfo));
    ContextBinding nativeContext = parent.contextBinding;
    AppServices nativeServices = parent.services;
    ValueProvider nativeRenderer = nativeViewRenderer = CachingProvider.of(NativeViewRendererFactory.create(
        nativeContext, nativeServices.packageInfo, requestInfoFactory, this.configFactory, nativeServices.deviceInfo,
        nativeServices.uiExecutor, parent.nativeConfig));
    // A single lifecycle listener built from both renderers.
    rendererLifecycleListener = CachingProvider.of(CompositeFactories.lifecycleListener(mediaViewRenderer, nativeRenderer));
    lifecycleListener = CachingProvider.of(LifecycleListenerFactory.create(this.stateTracker, parent.services.executor));
    trackingLifecycleFactory = TrackingLifecycleFactory.create(trackingListener);
    // Lifecycle SetProvider: 5 singles (adapter, mediation, renderer composite, lifecycleListener,
    // tracking) and 2 sets (adapter and mediation listener sets).
    List lifecycleListeners = new ArrayList<>(5);
    List lifecycleListenerSets = new ArrayList<>(2);
    lifecycleListeners.add(parent.adapterLifecycleListener);
    lifecycleListeners.add(parent.mediationLifecycleListener);
    lifecycleListenerSets.add(parent.adapterLifecycleListeners);
    lifecycleListenerSets.add(parent.mediationLifecycleListeners);
    lifecycleListeners.add(rendererLifecycleListener);
    lifecycleListeners.add(lifecycleListener);
    lifecycleListeners.add(trackingLifecycleFactory);
    lifecycleEmitter = CachingProvider.of(ResponseFactories.lifecycleEmitter(
        lifecycleListenerSet = new SetProvider<>(lifecycleListeners, lifecycleListenerSets, null)));
    ContextBinding viewContext = parent.contextBinding;
    ViewModuleProvider viewProvider = this.viewModuleProvider;
    AdConfigurationFactory viewConfig = this.configFactory;
    SettingsFactory viewSettings = parent.services.settingsFactory;
    // The view event listener feeds viewLoadListenerFactory and viewCallbackFactory;
    // createListenerSet also reads it and pairs it with the background executor.
    ValueProvider viewListener = viewEventListener = CachingProvider.of(
        new ViewEventListenerFactory(viewContext, viewProvider, viewConfig, viewSettings, 0));
    viewLoadListenerFactory = new ViewLoadListenerFactory(moduleHolder, viewListener, 0);
    ValueProvider<MediaViewRenderer> mediaRenderer = mediaViewRenderer;
    ValueProvider<NativeViewRenderer> nativeRendererProvider = nativeViewRenderer;
    rendererLoadListener = CachingProvider.of(new RendererLoadListenerFactory(mediaRenderer, nativeRendererProvider));
    loadListener = CachingProvider.of(LoadListenerFactory.create(this.stateTracker, parent.services.executor));
    failureListener = CachingProvider.of(FailureListenerFactory.create(this.stateTracker, parent.services.executor));
    // Only the parent's failure listener set goes into the sets list; failureListener is passed to
    // SetProviders.create separately.
    ArrayList failureListeners = new ArrayList<>(1);
    ArrayList failureListenerSets = new ArrayList<>(1);
    failureListenerSets.add(parent.failureListeners);
    // failureEmitter and failureListenerSet are assigned inside this call, and the emitter is
    // wrapped as a load listener so load events reach failure listeners. The metadata bridge below
    // reads failureEmitter too.
    failureLoadListenerFactory = LoadListenerFactory.fromFailures(failureEmitter = CachingProvider.of(
        PairFactories.failureEmitter(failureListenerSet = SetProviders.create(failureListeners, failureListener,
            failureListeners, failureListenerSets, null), this.configFactory)));
    trackingLoadListenerFactory = ListenerBindingFactory.forTracking(trackingListener);
    responseLoadListeners = CachingProvider.of(LoadListenersFactory.create(this.adapterListenerRegistry, this.responseJson));
    // Load listeners: 7 singles (adapter, mediation, view, renderer, loadListener, failure bridge,
    // tracking) plus 2 parent sets; responseLoadListeners is passed to SetProviders.create on its
    // own.
    ArrayList loadListeners = new ArrayList<>(7);
    ArrayList loadListenerSets = new ArrayList<>(3);
    loadListeners.add(parent.adapterLoadListener);
    loadListeners.add(parent.mediationLoadListener);
    loadListenerSets.add(parent.adapterLoadListeners);
    loadListenerSets.add(parent.mediationLoadListeners);
    loadListeners.add(viewLoadListenerFactory);
    loadListeners.add(rendererLoadListener);
    loadListeners.add(loadListener);
    loadListeners.add(failureLoadListenerFactory);
    loadListeners.add(trackingLoadListenerFactory);
    loadEmitter = CachingProvider.of(EmitterFactories.loadEmitter(loadListenerSet = SetProviders.create(
        loadListenerSets, responseLoadListeners, loadListeners, loadListenerSets, null)));
    // The viewability tracker is built from configuration and app info and wrapped as the only
    // single listener; the emitter is later read by ViewAdFactory, createViewAd and
    // createEventHub.
    viewabilityListenerFactory = ViewabilityListenerFactory.create(viewabilityTracker = CachingProvider.of(
        ViewabilityListenerFactory.createTracker(this.configFactory, parent.services.appInfo)));
    List viewabilityListeners = new ArrayList<>(1);
    List viewabilityListenerSets = new ArrayList<>(1);
    viewabilityListenerSets.add(parent.viewabilityListeners);
    viewabilityListeners.add(viewabilityListenerFactory);
    viewabilityEmitter = CachingProvider.of(SetEmitterFactory.viewabilityEmitter(
        viewabilityListenerSet = new SetProvider<>(viewabilityListeners, viewabilityListenerSets, null)));
    ValueProvider<AdStateTracker> tracker = this.stateTracker;
    ValueProvider<Executor> executor = parent.services.executor;
    metadataListener = CachingProvider.of(new MetadataListenerFactory(tracker, executor, 0));
    ValueProvider<AdFailureEmitter> failures = failureEmitter;
    // The metadata bridge takes failureEmitter and responseClickListeners, so both must already be
    // built.
    failureMetadataFactory = new MetadataBridgeFactory(failures, responseClickListeners, 0);
    List metadataListeners = new ArrayList<>(2);
    List metadataListenerSets = new ArrayList<>(1);
    metadataListenerSets.add(parent.metadataListeners);
    metadataListeners.add(metadataListener);
    metadataListeners.add(failureMetadataFactory);
    // Metadata SetProvider: 2 singles (metadataListener, failure bridge) and the parent's metadata
    // set.
    SetProvider metadataSet = this.metadataListenerSet = new SetProvider<>(metadataListeners, metadataListenerSets, null);
    ValueProvider metadataEmitterProvider = metadataEmitter = CachingProvider.of(new SetEmitterFactory(metadataSet, 2));
    AdConfigurationFactory statusConfig = this.configFactory;
    ValueProvider<AdLoadEmitter> loads = loadEmitter;
    // statusListener bridges configuration, the load emitter and the metadata emitter, so it must
    // follow both. Status callbacks and status app-event listeners are built from it.
    this.statusListener = CachingProvider.of(new EmitterBridgeFactory(statusConfig, loads, metadataEmitterProvider, 0));
    ValueProvider source = this.eventSource;
    sourceEventListener = CachingProvider.of(new EventListenerFactory(eventModule, source));
    // impressionTracker is assigned inside the argument and derived from the impression emitter,
    // which is already built.
    videoTrackerFactory = VideoTrackerFactory.create(eventModule,
        impressionTracker = CachingProvider.of(LayoutFactory.impressionTracker(impressionEmitter)));
    videoListener = CachingProvider.of(VideoListenerFactory.create(this.stateTracker, parent.services.executor));
    ArrayList videoListeners = new ArrayList<>(2);
    ArrayList videoListenerSets = new ArrayList<>(1);
    // Video: one single (video tracker), the parent's video set, and videoListener passed to
    // SetProviders.create separately.
    videoListenerSets.add(parent.videoListeners);
    videoListeners.add(videoTrackerFactory);
    this.videoEmitter = CachingProvider.of(VideoEmitterFactory.create(videoListenerSet = SetProviders.create(
        videoListeners, videoListener, videoListeners, videoListenerSets, null)));
    // Reward events have no single listeners, only the parent's reward set.
    List rewardListeners = Collections.emptyList();
    List rewardListenerSets = new ArrayList<>(1);
    rewardListenerSets.add(parent.rewardListeners);
    SetProvider rewardSet = this.rewardListenerSet = new SetProvider<>(rewardListeners, rewardListenerSets, null);
    rewardEmitter = CachingProvider.of(new RewardEmitterFactory(rewardSet));
    overlayListener = CachingProvider.of(OverlayListenerFactory.create(mediaViewRenderer, nativeViewRenderer));
    // Overlay events have one single listener built from both renderers, and no listener sets.
    List overlayListeners = new ArrayList<>(1);
    List overlayListenerSets = Collections.emptyList();
    overlayListeners.add(overlayListener);
    overlayEmitter = CachingProvider.of(OverlayEmitterFactory.create(
        overlayListenerSet = new SetProvider<>(overlayListeners, overlayListenerSets, null)));
    leftApplicationListener = CachingProvider.of(
        LeftApplicationListenerFactory.create(this.stateTracker, parent.services.executor));
    trackingLeftApplicationFactory = TrackingLeftApplicationFactory.create(trackingListener);
    // Left-application: 2 singles (leftApplicationListener, tracking) and the parent's set. Its
    // emitter factory is reused when building the closed emitter.
    List leftApplicationListeners = new ArrayList<>(2);
    List leftApplicationListenerSets = new ArrayList<>(1);
    leftApplicationListenerSets.add(parent.leftApplicationListeners);
    leftApplicationListeners.add(leftApplicationListener);
    leftApplicationListeners.add(trackingLeftApplicationFactory);
    leftApplicationEmitterFactory = LeftApplicationEmitterFactory.create(
        leftApplicationListenerSet = new SetProvider<>(leftApplicationListeners, leftApplicationListenerSets, null));
    ValueProvider<MediaViewRenderer> closedMediaRenderer = mediaViewRenderer;
    ValueProvider<NativeViewRenderer> closedNativeRenderer = nativeViewRenderer;
    closedListener = CachingProvider.of(new ClosedListenerFactory(closedMediaRenderer, closedNativeRenderer));
    // Closed events have one single listener from both renderers and no sets; the closed emitter
    // combines them with the left-application emitter factory.
    List closedListeners = new ArrayList<>(1);
    List closedListenerSets = Collections.emptyList();
    closedListeners.add(closedListener);
    SetProvider closedSet = closedListenerSet = new SetProvider<>(closedListeners, closedListenerSets, null);
    closedEmitter = CachingProvider.of(CompositeFactories.closedEmitter(leftApplicationEmitterFactory, closedSet));
    ValueProvider<AdStatusListener> status = this.statusListener;
    // The status, view, context and tracking callback factories built here become entries of the
    // event listener set below.
    statusCallbackFactory = new StatusCallbackFactory(moduleHolder, status, 0);
    ValueProvider<ViewEventListener> viewEvents = viewEventListener;
    viewCallbackFactory = new ViewCallbackFactory(moduleHolder, viewEvents, 0);
    ValueProvider<Context> context = parent.context;
    SettingsFactory callbackSettings = parent.services.settingsFactory;
    AdConfigurationFactory callbackConfig = this.configFactory;
    VersionInfoFactory versionInfo = parent.versionInfoFactory;
    contextCallbackFactory = new ContextCallbackFactory(moduleHolder, context, callbackSettings, callbackConfig, versionInfo);
    trackingCallbackFactory = TrackingCallbackFactory.create(trackingListener);
    // Event SetProvider: 8 singles (adapter, mediation, logging, tracking event listener, view,
    // context, source and tracking callbacks) and 4 sets (adapter, mediation, logging, status
    // callbacks). createListenerSet builds a matching set directly.
    List eventListeners = new ArrayList<>(8);
    List eventListenerSets = new ArrayList<>(4);
    eventListeners.add(parent.adapterEventListener);
    eventListeners.add(parent.mediationEventListener);
    eventListeners.add(parent.loggingEventListener);
    eventListenerSets.add(parent.adapterEventListeners);
    eventListenerSets.add(parent.mediationEventListeners);
    eventListenerSets.add(parent.loggingEventListeners);
    eventListeners.add(parent.trackingEventListener);
    eventListenerSets.add(statusCallbackFactory);
    eventListeners.add(viewCallbackFactory);
    eventListeners.add(contextCallbackFactory);
    eventListeners.add(sourceEventListener);
    eventListeners.add(trackingCallbackFactory);
    SetProvider eventSet = eventListenerSet = new SetProvider<>(eventListeners, eventListenerSets, null);
    // eventListenerFactory is passed to the view presenter together with clickEmitter and
    // stateTracker.
    eventListenerFactory = new ListenerBindingFactory(moduleHolder, eventSet);
    SessionInfoFactory sessionInfo = sessionInfoFactory = SessionInfoFactory.create(sessionModule);
    // Interaction data combines configuration, session info and the parent's interaction state.
    InteractionFactory interaction = interactionFactory = InteractionFactory.create(
        this.configFactory, sessionInfo, parent.interactionState);
    ViewPresenterFactory presenter = viewPresenterFactory = ViewPresenterFactory.create(requestInfoFactory,
        this.configFactory, clickEmitter, eventListenerFactory, parent.presenterConfig, interaction, this.stateTracker);
    OverlayValueFactory overlayValues = overlayValueFactory = new OverlayValueFactory(moduleHolder, 0);
    GestureFactory gestures = gestureFactory = new GestureFactory(moduleHolder, 1);
    // The delegate is handed to ViewAdFactory before it has a target. Its target needs adBinding,
    // which needs ViewAdFactory, and this cycle is closed at setDelegate below.
    DelegatingProvider delegate = new DelegatingProvider<>();
    viewAdDelegate = delegate;
    ValueProvider<Context> adContext = parent.context;
    ModuleValueProvider values = this.moduleValueProvider;
    ViewModuleProvider viewModules = this.viewModuleProvider;
    RequestConfigFactory requestConfig = parent.requestConfigFactory;
    ValueProvider<ViewabilityEmitter> viewability = viewabilityEmitter;
    ValueProvider<Executor> adExecutor = parent.services.executor;
    ViewAdFactory adFactory = viewAdFactory = new ViewAdFactory(presenter, adContext, overlayValues, values,
        viewModules, gestures, requestConfig, viewability, delegate, adExecutor);
    ContextBinding adBinding = viewAdBinding = new ContextBinding(moduleHolder, adFactory, 0);
    DelegateConfig delegateConfig = parent.delegateConfig;
    VersionInfoFactory delegateVersion = parent.versionInfoFactory;
    // Sets the delegate's target, closing the cycle between ViewAdFactory and
    // ViewAdDelegateFactory; nothing should read through the delegate before this line.
    DelegatingProvider.setDelegate(delegate,
        new ViewAdDelegateFactory(adContext, delegateConfig, delegateVersion, adBinding, 1));
    ValueProvider<AdStatusListener> appEventStatus = this.statusListener;
    statusAppEventFactory = new StatusAppEventFactory(moduleHolder, appEventStatus, 0);
    ContextBinding bindingContext = parent.contextBinding;
    VersionInfoFactory bindingVersion = parent.versionInfoFactory;
    AppEventBindingFactory bindingFactory = appEventBindingFactory = new AppEventBindingFactory(
        moduleHolder, bindingContext, bindingVersion);
    ValueProvider binding = appEventBinding = CachingProvider.of(new SetEmitterFactory(bindingFactory, 0));
    appEventListenerFactory = new AppEventListenerFactory(binding);
    ValueProvider<AdapterListenerRegistry> registryForAppEvents = this.adapterListenerRegistry;
    ValueProvider<JSONObject> json = this.responseJson;
    responseAppEventListeners = CachingProvider.of(new AppEventListenersFactory(registryForAppEvents, json));
    ArrayList appEventListeners = new ArrayList<>(1);
    // App-event sets: the parent's set and the status app-event factory; appEventListenerFactory
    // is the only single, and responseAppEventListeners is passed to SetProviders.create
    // separately.
    ArrayList appEventListenerSets = new ArrayList<>(3);
    appEventListenerSets.add(parent.appEventListeners);
    appEventListenerSets.add(statusAppEventFactory);
    appEventListeners.add(appEventListenerFactory);
    SetProvider appEventSet = appEventListenerSet = SetProviders.create(appEventListenerSets,
        responseAppEventListeners, appEventListeners, appEventListenerSets, null);
    appEventEmitter = CachingProvider.of(EmitterBridgeFactory.appEventEmitter(parent.context, appEventSet, this.configFactory));
    ValueProvider<Context> webContext = parent.context;
    AppServices webServices = parent.services;
    SettingsFactory webSettings = webServices.settingsFactory;
    AdConfigurationFactory webConfig = this.configFactory;
    ModuleValueProvider webViewSettings = webServices.webViewSettings;
    // webViewConfig feeds overlayHost, and adControl takes both.
    ValueProvider webView = webViewConfig = CachingProvider.of(
        new WebViewConfigFactory(webContext, webSettings, webConfig, webViewSettings));
    ValueProvider<Context> overlayContext = parent.context;
    overlayHost = CachingProvider.of(new OverlayHostFactory(overlayModule, overlayContext, webView));
    PaidEventConfig paidConfig = parent.paidEventConfig;
    // A second RenderFactory, built with id 1 from moduleHolder and the paid-event config, unlike
    // renderFactory at the top, which wraps layoutFactory.
    paidEventFactory = new RenderFactory(moduleHolder, paidConfig, 1);
    List paidListeners = new ArrayList<>(1);
    List paidListenerSets = new ArrayList<>(1);
    paidListenerSets.add(parent.paidEventListeners);
    paidListeners.add(paidEventFactory);
    ValueProvider paidEmitter;
    paidEventEmitter = paidEmitter = CachingProvider.of(EmitterFactories.paidEventEmitter(
        paidEventListenerSet = new SetProvider<>(paidListeners, paidListenerSets, null)));
    ValueProvider<AdLifecycleEmitter> lifecycle = lifecycleEmitter;
    ValueProvider<AdImpressionEmitter> impressions = impressionEmitter;
    ValueProvider<ManagerEmitter> manager = parent.managerEmitter;
    ValueProvider<VideoEmitter> video = this.videoEmitter;
    ValueProvider<ControlEmitter> control = parent.controlEmitter;
    AppServices controlServices = parent.services;
    // Built last because it takes most of the emitters and providers assigned above.
    adControl = CachingProvider.of(AdControlFactory.create(lifecycle, impressions, manager, video, control,
        controlServices.executor, appEventEmitter, this.adapterListenerRegistry, overlayHost, clickEmitter,
        webViewConfig, controlServices.timeoutConfig, paidEmitter, controlServices.deviceInfo, controlServices.appInfo,
        controlServices.locationInfo, controlServices.uiExecutor));
  }

  /**
   * Builds a new event emitter on each call from a fresh listener set, pairing each listener with
   * the executor it runs on; createViewAd and both bundle methods each call it, so each gets its
   * own emitter.
   */
  public final AdEventEmitter createListenerSet() {
    ViewModule module = this.moduleHolder;
    // The builder is given a capacity of 12, and the set is built from individual pairs and from
    // whole sets added with addAll.
    SetBuilder elements = SetBuilders.withCapacity(12);
    elements.add((ListenerPair<AdEventListener>) parent.adapterEventListener.get());
    elements.add((ListenerPair<AdEventListener>) parent.mediationEventListener.get());
    elements.add((ListenerPair<AdEventListener>) parent.loggingEventListener.get());
    // The mediation listener is wrapped into a set of pairs on the direct executor before being
    // merged in.
    Set mediationListeners = ListenerSets.wrap((MediationListener) parent.mediationListener.get(), ExecutorSource.direct());
    Objects.requireNonNull(mediationListeners, "Cannot return null from a non-@Nullable @Provides method");
    elements.addAll(mediationListeners);
    // Every listener in the registry's extraListeners set is added; requireNonNull throws
    // NullPointerException if that set is null.
    HashSet extraListeners = parent.listenerRegistry.extraListeners;
    Objects.requireNonNull(extraListeners, "Cannot return null from a non-@Nullable @Provides method");
    elements.addAll(extraListeners);
    ListenerRegistry registry = parent.listenerRegistry;
    Set emptyListeners = Collections.emptySet();
    Objects.requireNonNull(emptyListeners, "Cannot return null from a non-@Nullable @Provides method");
    elements.addAll(emptyListeners);
    elements.add((ListenerPair<AdEventListener>) parent.trackingEventListener.get());
    AdStatusListener status = statusListener.get();
    TaskExecutor mainExecutor;
    // mainExecutor is assigned inside this expression and reused for the settings listener, so
    // both the status and the settings listeners run on the main executor.
    Set statusListeners = Collections.singleton(new ListenerPair<>(status, mainExecutor = SharedExecutors.main));
    Objects.requireNonNull(statusListeners, "Cannot return null from a non-@Nullable @Provides method");
    elements.addAll(statusListeners);
    ViewEventListener viewEvents = viewEventListener.get();
    elements.add(new ListenerPair<>(viewEvents, SharedExecutors.background));
    Context context = parent.context.get();
    // Settings, configuration and version are obtained through provide calls each time, and a new
    // SettingsEventListener is built from them.
    Settings settings = SettingsFactory.provide(parent.services.settingsSource);
    AdConfiguration configuration = AdConfigurationFactory.provide(sessionModule);
    VersionInfo version = VersionInfoFactory.provide(parent.versionSource);
    elements.add(new ListenerPair<>(new SettingsEventListener(context, settings, configuration, version), mainExecutor));
    elements.add((ListenerPair<AdEventListener>) sourceEventListener.get());
    TrackingListener tracking = trackingListener.get();
    DirectExecutor direct = ExecutorSource.direct();
    // The tracking listener is paired with the direct executor.
    elements.add(new ListenerPair<>(tracking, direct));
    AdEventEmitter emitter = module.createEventEmitter(elements.build());
    Objects.requireNonNull(emitter, "Cannot return null from a non-@Nullable @Provides method");
    return emitter;
  }

  @Override
  public final ViewAd createViewAd() {
    // Each view ad gets a new event context with its own event emitter from createListenerSet,
    // plus the shared click emitter, state tracker and interaction info.
    AdEventContext eventContext = new AdEventContext(RequestInfoFactory.provide(this.sessionModule),
        AdConfigurationFactory.provide(this.sessionModule), clickEmitter.get(), createListenerSet(),
        parent.listenerRegistry.eventLogger,
        new InteractionInfo(AdConfigurationFactory.provide(this.sessionModule),
            SessionInfoFactory.provide(this.sessionModule), parent.interactionState.get()),
        stateTracker.get());
    Context context = parent.context.get();
    ViewBinder viewBinder = this.moduleHolder.viewBinder;
    // requireNonNull throws NullPointerException when the module has no viewBinder, adView or
    // renderConfig. clickHandler is not checked and is passed on as it is.
    Objects.requireNonNull(viewBinder, "Cannot return null from a non-@Nullable @Provides method");
    View adView = this.moduleHolder.adView;
    Objects.requireNonNull(adView, "Cannot return null from a non-@Nullable @Provides method");
    ViewModule module = this.moduleHolder;
    ClickHandler clickHandler = module.clickHandler;
    RenderConfig renderConfig = module.renderConfig;
    Objects.requireNonNull(renderConfig, "Cannot return null from a non-@Nullable @Provides method");
    // The delegate is passed through CachingProvider.lazyOf rather than read here.
    return ViewAdFactory.create(eventContext, context, viewBinder, adView, clickHandler, renderConfig,
        RequestConfigFactory.provide(parent.requestConfigSource), viewabilityEmitter.get(),
        CachingProvider.lazyOf(viewAdDelegate), parent.services.executor.get());
  }

  @Override
  public final EventBundle createEventBundle() {
    // Emitters come from the providers, while the event emitter is new on each call through
    // createListenerSet.
    return new EventBundle(lifecycleEmitter.get(),
        loadEmitter.get(),
        impressionEmitter.get(),
        createListenerSet(),
        parent.controlEmitter.get(),
        videoEmitter.get(),
        rewardEmitter.get(),
        overlayEmitter.get(),
        closedEmitter.get());
  }

  @Override
  public final OverlayEventBundle createOverlayEventBundle() {
    // Takes the same arguments in the same order as createEventBundle, but builds an
    // OverlayEventBundle.
    return new OverlayEventBundle(
        lifecycleEmitter.get(),
        loadEmitter.get(),
        impressionEmitter.get(),
        createListenerSet(),
        parent.controlEmitter.get(),
        videoEmitter.get(),
        rewardEmitter.get(),
        overlayEmitter.get(),
        closedEmitter.get());
  }

  @Override
  public final AdControl getConfig() {
    return adControl.get();
  }

  @Override
  public final AppEventEmitter getAppEventEmitter() {
    return appEventEmitter.get();
  }

  @Override
  public final AdEventHub createEventHub() {
    // Collects the lifecycle, load, viewability and app-event emitters and the adapter listener
    // registry into one hub.
    AdLifecycleEmitter lifecycle = lifecycleEmitter.get();
    AdLoadEmitter loads = loadEmitter.get();
    ViewabilityEmitter viewability = viewabilityEmitter.get();
    AppEventEmitter appEvents = appEventEmitter.get();
    AdapterListenerRegistry registry = adapterListenerRegistry.get();
    return new AdEventHub(lifecycle, loads, viewability, appEvents, registry);
  }

  @Override
  public final AdClickEmitter getClickEmitter() {
    return clickEmitter.get();
  }

  @Override
  public final AdImpressionEmitter getImpressionEmitter() {
    return impressionEmitter.get();
  }

  @Override
  public final AdLifecycleEmitter getLifecycleEmitter() {
    return lifecycleEmitter.get();
  }

  @Override
  public final AdLoadEmitter getLoadEmitter() {
    return loadEmitter.get();
  }

  @Override
  public final ViewabilityEmitter getViewabilityEmitter() {
    return viewabilityEmitter.get();
  }
}
