/*
 * Builds and holds the object graph for one ad. The constructor turns the parent AppComponent, its
 * SdkComponent and the ad, listener and format modules into a chain of providers, and the getters
 * hand out objects read from those providers. Most event kinds, such as click, impression, load or
 * render, get a SetFactory that merges single listener providers with listener-set providers, some
 * from the parent and some built here, and that set feeds the matching emitter. Providers are
 * created in dependency order, so a field must be assigned before a later factory reads it. The
 * getters rely on the constructor having run to completion.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The fields are public and mostly non-final, and the constructor assigns every one of them. Java
 * passes a field's current value to each factory, so reassigning a field after construction does
 * not change what earlier factories were given.
 */
public final class AdComponent extends AbstractAdComponent {
    /**
     * Source of the shared providers, such as context, overlay factory and the parent listener
     * sets. Its sdk member supplies executor, settings, flags, network, storage and the other
     * SDK-wide providers.
     */
    public final AppComponent parent;
    public final AdModule adModule;
    public final ListenerModule listenerModule;
    public final FormatModule formatModule;
    public AdConfigFactory adConfigFactory;
    public Provider adViewProvider;
    public Provider<ListenerPair<ClickListener>> clickListenerProvider;
    public Provider<Clock> clockProvider;
    public Provider<JSONObject> configJsonProvider;
    public Provider<AdResponse> adResponseProvider;
    public Provider<AdLoader> adLoaderProvider;
    public Provider<AdState> adStateProvider;
    public Provider<AdSession> adSessionProvider;
    public Provider<Set<ListenerPair<ClickListener>>> clickListenerSetProvider;
    public SetFactory clickListenerSet;
    public Provider<ClickEmitter> clickEmitterProvider;
    public Provider<EventListener> eventListenerProvider;
    public Provider<ListenerPair<LoadListener>> loadListenerProvider;
    public AdSizeFactory adSizeFactory;
    public ViewSizeFactory viewSizeFactory;
    public Provider<RequestBuilder> requestBuilderProvider;
    public ModuleEmitterFactory moduleEmitterFactory;
    public Provider<AdPresenter> presenterProvider;
    public AdLoaderFactory presenterLoaderFactory;
    public Provider<VideoController> videoControllerProvider;
    public Provider<MediaController> mediaControllerProvider;
    public Provider<ListenerPair<ImpressionListener>> videoImpressionListenerProvider;
    public Provider<ListenerPair<ImpressionListener>> impressionListenerProvider;
    public Provider<ListenerPair<TrackerListener>> trackerListenerProvider;
    public SetFactory trackerListenerSet;
    public Provider<AdTracker> trackerProvider;
    public ListenerPairFactory trackerListenerFactory;
    public PresenterImpressionFactory presenterImpressionFactory;
    public Provider<Set<ListenerPair<ImpressionListener>>> sessionImpressionListenersProvider;
    public SetFactory impressionListenerSet;
    public Provider<ImpressionEmitter> impressionEmitterProvider;
    public Provider<ImpressionReporter> impressionReporterProvider;
    public ReporterListenerFactory reporterListenerFactory;
    public AdStorageFactory adStorageFactory;
    public CacheKeyFactory cacheKeyFactory;
    public Provider<OfflineStore> offlineStoreProvider;
    public StoreListenerFactory storeListenerFactory;
    public SetFactory loadListenerSet;
    public Provider<LoadEmitter> loadEmitterProvider;
    public Provider<ListenerPair<OpenListener>> videoOpenListenerProvider;
    public Provider<ListenerPair<OpenListener>> openListenerProvider;
    public PresenterOpenFactory presenterOpenFactory;
    public SetFactory openListenerSet;
    public Provider<OpenEmitter> openEmitterProvider;
    public Provider<AdMetadata> metadataProvider;
    public MetadataFactory metadataListenerFactory;
    public SetFactory metadataListenerSet;
    public Provider<MetadataEmitter> metadataEmitterProvider;
    public Provider<ListenerPair<RenderListener>> renderListenerProvider;
    public PresenterRenderFactory presenterRenderFactory;
    public CollectorSourceFactory collectorSourceFactory;
    public Provider<SignalCollector> signalCollectorProvider;
    public CollectorListenerFactory collectorListenerFactory;
    public AdViewListenerFactory adViewListenerFactory;
    public SetFactory renderListenerSet;
    public Provider<RenderEmitter> renderEmitterProvider;
    public Provider<LoadState> loadStateProvider;
    public LoadStateListenerFactory loadStateListenerFactory;
    public Provider<ListenerPair<reward.RewardListener>> rewardListenerProvider;
    public ListenerPairFactory collectorRewardFactory;
    public SetFactory rewardListenerSet;
    public Provider<RewardEmitter> rewardEmitterProvider;
    public SetFactory appEventListenerSet;
    public Provider<AppEventEmitter> appEventEmitterProvider;
    public Provider<ListenerPair<MediaListener>> mediaListenerProvider;
    public ReporterMediaFactory reporterMediaFactory;
    public SetFactory mediaListenerSet;
    public Provider<MediaEmitter> mediaEmitterProvider;
    public Provider<ListenerPair<OverlayListener>> overlayListenerProvider;
    public PresenterOverlayFactory presenterOverlayFactory;
    public OverlayFactory reporterOverlayFactory;
    public SetFactory overlayListenerSet;
    public EmitterFactory overlayEmitterFactory;
    public Provider<ListenerPair<DismissListener>> dismissListenerProvider;
    public SetFactory dismissListenerSet;
    public Provider<DismissEmitter> dismissEmitterProvider;
    public Provider<Set<ListenerPair<SessionListener>>> sessionListenersProvider;
    public SetFactory sessionListenerSet;
    public Provider<SessionEmitter> sessionEmitterProvider;
    public Provider<WebViewConfig> webViewConfigProvider;
    public Provider<nativead.NativeAdHolder> nativeAdHolderProvider;
    public ListenerFactory moduleListenerFactory;
    public SetFactory videoListenerSet;
    public Provider<VideoEmitter> videoEmitterProvider;
    public Provider<AdPresentation> adPresentationProvider;
    public Provider<ClickCounter> clickCounterProvider;
    public EmitterFactory clickCounterListenerFactory;
    public SetFactory clickCounterListenerSet;
    public Provider<CloseEmitter> closeEmitterProvider;
    public Provider<RewardCloser> rewardCloserProvider;

    /**
     * Wires every provider in one pass, and the statement order is the dependency order. Each
     * factory receives the current value of the fields it depends on, so moving a statement above
     * the one that assigns its inputs would hand that factory a null.
     */
    public AdComponent(AppComponent parent, AdModule adModule, ListenerModule listenerModule, FormatModule formatModule) {
        super();
        this.parent = parent;
        // The renderer module stays local. It is handed only to the click, render and load-state
        // listener factories and is not kept on the component.
        RendererModule rendererModule = new RendererModule();
        this.adModule = adModule;
        this.listenerModule = listenerModule;
        this.formatModule = formatModule;
        // The view module is also local and reaches only the native ad holder factory.
        ViewModule viewModule = new ViewModule();
        AdConfigFactory configFactory = this.adConfigFactory = AdConfigFactory.create(adModule);
        // The assignment to adViewProvider inside the argument list runs before
        // ListenerFactory.forRenderer is called. The ad view is built from context, ad config and
        // view config, and the render listener below reuses this same ad view provider.
        clickListenerProvider = DoubleCheck.provider(ListenerFactory.forRenderer(rendererModule, this.adViewProvider = DoubleCheck.provider(AdViewFactory.create(parent.contextProvider, configFactory, parent.sdk.viewConfigProvider))));
        this.clockProvider = DoubleCheck.provider(ClockFactory.create(parent.sdk.timeSourceProvider));
        // The config JSON is derived from the ad config. It is reused by the response provider,
        // the click listener set, the session impression listeners and the session listeners.
        Provider jsonProvider = this.configJsonProvider = DoubleCheck.provider(ConfigEmitterFactory.configJson(this.adConfigFactory));
        AdConfigFactory requestConfig = this.adConfigFactory;
        AdUnitInfo adUnitInfo = parent.sdk.adUnitInfo;
        ResponseParser parser = inject.Parsers.DEFAULT;
        // The response depends on ad config, ad unit info, config JSON and the default parser.
        // Both the ad loader and the ad state are built on top of this response provider.
        Provider responseProvider = adResponseProvider = DoubleCheck.provider(new AdResponseFactory(requestConfig, adUnitInfo, jsonProvider, parser));
        this.adLoaderProvider = DoubleCheck.provider(AdLoaderFactory.loader(parent.sharedOverlayFactory, responseProvider));
        Provider stateProvider = this.adStateProvider = DoubleCheck.provider(AdStateFactory.create(adResponseProvider, this.clockProvider));
        Provider<Clock> clock = this.clockProvider;
        Provider<AdLoader> loader = this.adLoaderProvider;
        SdkComponent sdk = parent.sdk;
        // The ad session is assigned inside the argument list before ClickListenersFactory.create
        // runs. The session combines clock, loader, SDK executor, ad state and session store, and
        // the click listeners derived from it are later merged with the parent's click listener
        // sets.
        clickListenerSetProvider = DoubleCheck.provider(ClickListenersFactory.create(this.adSessionProvider = DoubleCheck.provider(AdSessionFactory.create(clock, loader, sdk.executorProvider, stateProvider, sdk.sessionStoreProvider)), this.configJsonProvider));
        int sizeHint = SetFactory.DEFAULT_CAPACITY;
        // The click set takes one single provider from this component plus the parent's default
        // and extra click listener sets, and SetFactoryBuilder merges them into the set the click
        // emitter receives.
        ArrayList clickProviders = new ArrayList<>(1);
        ArrayList clickSetProviders = new ArrayList<>(3);
        clickSetProviders.add(parent.defaultClickListeners);
        clickSetProviders.add(parent.extraClickListeners);
        clickProviders.add(clickListenerProvider);
        clickEmitterProvider = DoubleCheck.provider(ClickEmitterFactory.create(this.clickListenerSet = inject.SetFactoryBuilder.build(clickSetProviders, clickListenerSetProvider, clickProviders, clickSetProviders, null)));
        // One event listener source feeds the load, impression, tracker, open, reward and overlay
        // listener pairs, each paired with the SDK executor provider. getAdController also reads
        // it directly.
        loadListenerProvider = DoubleCheck.provider(LoadListenerFactory.create(eventListenerProvider = DoubleCheck.provider(EventListenerFactory.INSTANCE), parent.sdk.executorProvider));
        adSizeFactory = AdSizeFactory.create(adModule);
        ViewSizeFactory sizeFactory = viewSizeFactory = ViewSizeFactory.create(adModule);
        SdkComponent sdkForRequests = parent.sdk;
        // Requests are built from settings, flags, ad config and the view size. adSizeFactory goes
        // to the presenter and to the video and media controllers instead.
        requestBuilderProvider = DoubleCheck.provider(RequestBuilderFactory.create(sdkForRequests.settingsProvider, sdkForRequests.flagsProvider, this.adConfigFactory, sizeFactory));
        ModuleEmitterFactory emitterFactory = this.moduleEmitterFactory = ModuleEmitterFactory.create(listenerModule);
        OverlayFactory overlayFactory = parent.sharedOverlayFactory;
        SdkComponent sdkForPresenter = parent.sdk;
        // presenterProvider is assigned before forPresenter runs. The same presenter provider is
        // wrapped again below as an impression, open, render and overlay listener, so all four
        // event kinds reach one presenter source.
        presenterLoaderFactory = AdLoaderFactory.forPresenter(presenterProvider = DoubleCheck.provider(AdPresenterFactory.create(overlayFactory, sdkForPresenter.metricsProvider, adSizeFactory, this.adConfigFactory, parent.requestCounterProvider, requestBuilderProvider, emitterFactory, sdkForPresenter.loggerProvider, parent.responseCounterProvider, sdkForPresenter.consentProvider)));
        OverlayFactory videoFactory = parent.sharedOverlayFactory;
        SdkComponent sdkForVideo = parent.sdk;
        this.videoControllerProvider = DoubleCheck.provider(VideoControllerFactory.create(videoFactory, sdkForVideo.prefsProvider, sdkForVideo.networkProvider, adSizeFactory, this.adConfigFactory, sdkForVideo.settingsProvider));
        OverlayFactory mediaFactory = parent.sharedOverlayFactory;
        SdkComponent sdkForMedia = parent.sdk;
        Provider mediaProvider = this.mediaControllerProvider = DoubleCheck.provider(MediaControllerFactory.create(mediaFactory, sdkForMedia.prefsProvider, adSizeFactory, this.adConfigFactory, sdkForMedia.settingsProvider, sdkForMedia.storageProvider, parent.mediaSettingsProvider));
        Provider<VideoController> videoController = this.videoControllerProvider;
        // The video and media controller pair is reused for the video impression, video open,
        // media and dismiss listeners, so those four listeners share the same two controller
        // providers.
        videoImpressionListenerProvider = DoubleCheck.provider(new VideoImpressionListenerFactory(videoController, mediaProvider));
        impressionListenerProvider = DoubleCheck.provider(ListenerPairFactory.impressionListener(eventListenerProvider, parent.sdk.executorProvider));
        trackerListenerProvider = DoubleCheck.provider(TrackerListenerFactory.create(eventListenerProvider, parent.sdk.executorProvider));
        // The local tracker listener and the parent's tracker set are merged into the set the
        // tracker is built from. The tracker is then wrapped by forTracker as one more impression
        // listener.
        ArrayList trackerProviders = new ArrayList<>(1);
        ArrayList trackerSetProviders = new ArrayList<>(1);
        trackerSetProviders.add(parent.trackerListeners);
        trackerListenerFactory = ListenerPairFactory.forTracker(trackerProvider = DoubleCheck.provider(AdLoaderFactory.tracker(trackerListenerSet = inject.SetFactoryBuilder.build(trackerProviders, trackerListenerProvider, trackerProviders, trackerSetProviders, null), this.adConfigFactory)));
        presenterImpressionFactory = PresenterImpressionFactory.create(presenterProvider);
        sessionImpressionListenersProvider = DoubleCheck.provider(SessionImpressionListenersFactory.create(this.adSessionProvider, this.configJsonProvider));
        // The impression set merges six single providers with three set sources. The singles are
        // the parent's app and SDK listeners, video, event, tracker and presenter. The sets are
        // the parent's app and SDK sets plus the session impression listeners.
        ArrayList impressionProviders = new ArrayList<>(6);
        ArrayList impressionSetProviders = new ArrayList<>(3);
        impressionProviders.add(parent.appImpressionListener);
        impressionProviders.add(parent.sdkImpressionListener);
        impressionSetProviders.add(parent.appImpressionListeners);
        impressionSetProviders.add(parent.sdkImpressionListeners);
        impressionProviders.add(videoImpressionListenerProvider);
        impressionProviders.add(impressionListenerProvider);
        impressionProviders.add(trackerListenerFactory);
        impressionProviders.add(presenterImpressionFactory);
        // The nested assignments run innermost first: the impression set, then the impression
        // emitter, then a reporter built on that emitter with ad config and metrics. The reporter
        // is reused as a load listener set and for media and overlay reporting.
        reporterListenerFactory = ReporterListenerFactory.create(listenerModule, impressionReporterProvider = DoubleCheck.provider(ImpressionReporterFactory.create(impressionEmitterProvider = DoubleCheck.provider(ModuleEmitterFactory.impressionEmitter(impressionListenerSet = inject.SetFactoryBuilder.build(impressionSetProviders, sessionImpressionListenersProvider, impressionProviders, impressionSetProviders, null))), this.adConfigFactory, parent.sdk.metricsProvider)));
        adStorageFactory = AdStorageFactory.create(listenerModule, parent.sharedOverlayFactory, parent.viewInspector);
        CacheKeyFactory keyFactory = cacheKeyFactory = CacheKeyFactory.create(listenerModule);
        AdStorageFactory storageFactory = adStorageFactory;
        OverlayFactory storeFactory = parent.sharedOverlayFactory;
        Provider<CacheStore> cacheStores = parent.sdk.cacheStoreProvider;
        // The background scheduler is read once here and shared by the offline store and the
        // signal collector.
        TaskScheduler scheduler = TaskSchedulers.BACKGROUND;
        // The offline store combines ad storage, the overlay factory, the SDK cache stores, the
        // cache key and the scheduler. Its listener view is registered as a load listener.
        Provider storeProvider = offlineStoreProvider = DoubleCheck.provider(OfflineStoreFactory.create(storageFactory, storeFactory, cacheStores, keyFactory, scheduler));
        storeListenerFactory = new StoreListenerFactory(listenerModule, storeProvider);
        // The load set has four single providers: the parent app listener, the event listener
        // pair, the presenter loader and the offline store listener. It also has three sets: the
        // parent app and SDK sets and the impression reporter. The capacities 4 and 3 match those
        // counts.
        List loadProviders = new ArrayList<>(4);
        List loadSetProviders = new ArrayList<>(3);
        loadProviders.add(parent.appLoadListener);
        loadSetProviders.add(parent.appLoadListeners);
        loadSetProviders.add(parent.sdkLoadListeners);
        loadProviders.add(loadListenerProvider);
        loadProviders.add(presenterLoaderFactory);
        loadSetProviders.add(reporterListenerFactory);
        loadProviders.add(storeListenerFactory);
        // The load emitter is read again below, by the load state and by the ad presentation.
        loadEmitterProvider = DoubleCheck.provider(EmitterProviders.loadEmitter(loadListenerSet = new SetFactory<>(loadProviders, loadSetProviders, null)));
        videoOpenListenerProvider = DoubleCheck.provider(MediaEventFactory.videoOpenListener(this.videoControllerProvider, this.mediaControllerProvider));
        openListenerProvider = DoubleCheck.provider(OpenListenerFactory.create(eventListenerProvider, parent.sdk.executorProvider));
        presenterOpenFactory = PresenterOpenFactory.create(presenterProvider);
        // The open set has five single providers: parent app and SDK listeners, video open, event
        // listener pair and presenter. It also takes the parent's two open listener sets.
        List openProviders = new ArrayList<>(5);
        List openSetProviders = new ArrayList<>(2);
        openProviders.add(parent.appOpenListener);
        openProviders.add(parent.sdkOpenListener);
        openSetProviders.add(parent.appOpenListeners);
        openSetProviders.add(parent.sdkOpenListeners);
        openProviders.add(videoOpenListenerProvider);
        openProviders.add(openListenerProvider);
        openProviders.add(presenterOpenFactory);
        openEmitterProvider = DoubleCheck.provider(ConfigEmitterFactory.openEmitter(openListenerSet = new SetFactory<>(openProviders, openSetProviders, null)));
        // Metadata is derived from ad config and SDK flags. Its listener view and the parent's
        // metadata set are the only inputs to the metadata emitter.
        metadataListenerFactory = MetadataFactory.listenerFactory(metadataProvider = DoubleCheck.provider(MetadataFactory.metadata(this.adConfigFactory, parent.sdk.flagsProvider)));
        List metadataProviders = new ArrayList<>(1);
        List metadataSetProviders = new ArrayList<>(1);
        metadataSetProviders.add(parent.metadataListeners);
        metadataProviders.add(metadataListenerFactory);
        metadataEmitterProvider = DoubleCheck.provider(MetadataEmitterFactory.create(metadataListenerSet = new SetFactory<>(metadataProviders, metadataSetProviders, null)));
        Provider adView = this.adViewProvider;
        renderListenerProvider = DoubleCheck.provider(new RenderListenerFactory(rendererModule, adView));
        presenterRenderFactory = PresenterRenderFactory.create(presenterProvider);
        CollectorSourceFactory sourceFactory = collectorSourceFactory = CollectorSourceFactory.create(listenerModule);
        collectorListenerFactory = CollectorListenerFactory.create(listenerModule, this.signalCollectorProvider = DoubleCheck.provider(SignalCollectorFactory.create(parent.sharedOverlayFactory, sourceFactory, this.adConfigFactory, parent.sdk.adUnitInfo, scheduler)));
        Provider<Context> viewContext = parent.contextProvider;
        AdUnitInfo viewAdUnit = parent.sdk.adUnitInfo;
        AdConfigFactory viewConfig = this.adConfigFactory;
        ViewInspector inspector = parent.viewInspector;
        adViewListenerFactory = new AdViewListenerFactory(viewContext, viewAdUnit, viewConfig, inspector);
        // The render set has eight single providers: the parent's app, SDK, view and debug
        // listeners, the local ad view listener, the presenter, the signal collector and the ad
        // view listener built from context. It also takes the parent's three render sets.
        List renderProviders = new ArrayList<>(8);
        List renderSetProviders = new ArrayList<>(3);
        renderProviders.add(parent.appRenderListener);
        renderProviders.add(parent.sdkRenderListener);
        renderProviders.add(parent.viewRenderListener);
        renderSetProviders.add(parent.appRenderListeners);
        renderSetProviders.add(parent.sdkRenderListeners);
        renderSetProviders.add(parent.viewRenderListeners);
        renderProviders.add(parent.debugRenderListener);
        renderProviders.add(renderListenerProvider);
        renderProviders.add(presenterRenderFactory);
        renderProviders.add(collectorListenerFactory);
        renderProviders.add(adViewListenerFactory);
        renderEmitterProvider = DoubleCheck.provider(RenderEmitterFactory.renderEmitter(renderListenerSet = new SetFactory<>(renderProviders, renderSetProviders, null)));
        // Load state is built from the load emitter above, which must already be assigned. Wrapped
        // with the renderer module, load state becomes a reward listener.
        this.loadStateListenerFactory = LoadStateListenerFactory.create(rendererModule, loadStateProvider = DoubleCheck.provider(LoadStateFactory.create(loadEmitterProvider)));
        rewardListenerProvider = DoubleCheck.provider(RewardListenerFactory.create(eventListenerProvider, parent.sdk.executorProvider));
        Provider<SignalCollector> signalCollector = this.signalCollectorProvider;
        // The same signal collector that listens for render events is also registered as a reward
        // listener.
        collectorRewardFactory = new ListenerPairFactory(listenerModule, signalCollector);
        List rewardProviders = new ArrayList<>(3);
        List rewardSetProviders = new ArrayList<>(1);
        rewardSetProviders.add(parent.rewardListeners);
        rewardProviders.add(this.loadStateListenerFactory);
        rewardProviders.add(rewardListenerProvider);
        rewardProviders.add(collectorRewardFactory);
        this.rewardEmitterProvider = DoubleCheck.provider(RewardEmitterFactory.create(rewardListenerSet = new SetFactory<>(rewardProviders, rewardSetProviders, null)));
        // No single app-event listeners are built here, so every app-event listener comes from the
        // parent's set.
        List appEventProviders = Collections.emptyList();
        List appEventSetProviders = new ArrayList<>(1);
        appEventSetProviders.add(parent.appEventListeners);
        SetFactory appEvents = appEventListenerSet = new SetFactory<>(appEventProviders, appEventSetProviders, null);
        appEventEmitterProvider = DoubleCheck.provider(new AppEventEmitterFactory(appEvents));
        mediaListenerProvider = DoubleCheck.provider(StoreListenerFactory.mediaListener(this.videoControllerProvider, this.mediaControllerProvider));
        reporterMediaFactory = ReporterMediaFactory.create(listenerModule, impressionReporterProvider);
        // Media events go to the controller-backed media listener and to the impression reporter's
        // media view.
        List mediaProviders = new ArrayList<>(1);
        List mediaSetProviders = new ArrayList<>(1);
        mediaProviders.add(mediaListenerProvider);
        mediaSetProviders.add(reporterMediaFactory);
        mediaEmitterProvider = DoubleCheck.provider(MediaEmitterFactory.create(mediaListenerSet = new SetFactory<>(mediaProviders, mediaSetProviders, null)));
        overlayListenerProvider = DoubleCheck.provider(OverlayListenerFactory.create(eventListenerProvider, parent.sdk.executorProvider));
        presenterOverlayFactory = PresenterOverlayFactory.create(presenterProvider);
        reporterOverlayFactory = OverlayFactory.create(listenerModule, impressionReporterProvider);
        // The overlay set takes the event listener pair and the presenter as single providers, and
        // the parent's overlay set and the impression reporter as sets. The result is kept as a
        // factory that feeds the dismiss emitter, and no getter exposes it.
        List overlayProviders = new ArrayList<>(2);
        List overlaySetProviders = new ArrayList<>(2);
        overlaySetProviders.add(parent.overlayListeners);
        overlayProviders.add(overlayListenerProvider);
        overlayProviders.add(presenterOverlayFactory);
        overlaySetProviders.add(reporterOverlayFactory);
        overlayEmitterFactory = EmitterFactory.overlay(overlayListenerSet = new SetFactory<>(overlayProviders, overlaySetProviders, null));
        Provider<VideoController> dismissVideo = this.videoControllerProvider;
        Provider<MediaController> dismissMedia = this.mediaControllerProvider;
        dismissListenerProvider = DoubleCheck.provider(new VideoDismissListenerFactory(dismissVideo, dismissMedia));
        List dismissProviders = new ArrayList<>(1);
        // Dismiss has no listener sets, only the controller-backed dismiss listener. Its emitter
        // also receives the overlay emitter factory.
        List dismissSetProviders = Collections.emptyList();
        dismissProviders.add(dismissListenerProvider);
        SetFactory dismissListeners = dismissListenerSet = new SetFactory<>(dismissProviders, dismissSetProviders, null);
        dismissEmitterProvider = DoubleCheck.provider(MediaEventFactory.dismissEmitter(overlayEmitterFactory, dismissListeners));
        Provider<AdSession> session = this.adSessionProvider;
        Provider<JSONObject> configJson = this.configJsonProvider;
        sessionListenersProvider = DoubleCheck.provider(new SessionListenersFactory(session, configJson));
        // Session listeners come only from sets: the parent's and those derived from the ad
        // session and config JSON. The emitter also takes the app context and ad config.
        List sessionProviders = Collections.emptyList();
        List sessionSetProviders = new ArrayList<>(2);
        sessionSetProviders.add(parent.sessionListeners);
        sessionSetProviders.add(sessionListenersProvider);
        SetFactory sessionListeners = sessionListenerSet = new SetFactory<>(sessionProviders, sessionSetProviders, null);
        sessionEmitterProvider = DoubleCheck.provider(SessionEmitterFactory.create(parent.contextProvider, sessionListeners, this.adConfigFactory));
        Provider<Context> webContext = parent.contextProvider;
        SdkComponent webSdk = parent.sdk;
        AdUnitInfo webAdUnit = webSdk.adUnitInfo;
        AdConfigFactory webConfig = this.adConfigFactory;
        VersionInfo versionInfo = webSdk.versionInfo;
        // The web view config is built from context, ad unit info, ad config and SDK version info.
        // It feeds the native ad holder and the ad presentation.
        Provider webViewConfig = webViewConfigProvider = DoubleCheck.provider(new WebViewConfigFactory(webContext, webAdUnit, webConfig, versionInfo));
        Provider<Context> holderContext = parent.contextProvider;
        nativeAdHolderProvider = DoubleCheck.provider(new NativeAdHolderFactory(viewModule, holderContext, webViewConfig));
        moduleListenerFactory = ListenerFactory.forModule(listenerModule, parent.sdk.executorProvider);
        List videoProviders = new ArrayList<>(1);
        List videoSetProviders = new ArrayList<>(1);
        videoSetProviders.add(parent.videoListeners);
        videoProviders.add(moduleListenerFactory);
        Provider videoEmitter;
        // Video listeners are the listener module's listener on the SDK executor plus the parent's
        // video set. The emitter is also kept in a local so the presentation below can use it.
        videoEmitterProvider = videoEmitter = DoubleCheck.provider(ModuleEmitterFactory.videoEmitter(videoListenerSet = new SetFactory<>(videoProviders, videoSetProviders, null)));
        Provider<OpenEmitter> openEmitter = openEmitterProvider;
        Provider<LoadEmitter> loadEmitter = loadEmitterProvider;
        Provider<NativeAdData> nativeAdData = parent.nativeAdDataProvider;
        Provider<RewardEmitter> rewardEmitter = this.rewardEmitterProvider;
        Provider<NativeAssets> nativeAssets = parent.nativeAssetsProvider;
        SdkComponent presentationSdk = parent.sdk;
        // The presentation gathers the open, load, reward, session, click and video emitters,
        // native data and assets, the native ad holder, the web view config and the SDK services.
        // Every one of these providers is assigned above, which is why this call comes near the
        // end.
        adPresentationProvider = DoubleCheck.provider(AdPresentationFactory.create(openEmitter, loadEmitter, nativeAdData, rewardEmitter, nativeAssets, presentationSdk.executorProvider, sessionEmitterProvider, this.adSessionProvider, nativeAdHolderProvider, clickEmitterProvider, webViewConfigProvider, presentationSdk.loggerProvider, videoEmitter, presentationSdk.settingsProvider, presentationSdk.flagsProvider, presentationSdk.networkProvider,
                presentationSdk.storageProvider));
        // The click counter watches the click emitter. Its listener view is the close emitter's
        // only input, because the close emitter has no single providers.
        clickCounterListenerFactory = EmitterFactory.clickCounter(clickCounterProvider = DoubleCheck.provider(RenderEmitterFactory.clickCounter(clickEmitterProvider)));
        List clickCounterProviders = Collections.emptyList();
        List clickCounterSetProviders = new ArrayList<>(1);
        clickCounterSetProviders.add(clickCounterListenerFactory);
        Provider closeEmitter = closeEmitterProvider = DoubleCheck.provider(EmitterProviders.closeEmitter(clickCounterListenerSet = new SetFactory<>(clickCounterProviders, clickCounterSetProviders, null)));
        // Reward closing needs both the reward emitter and the close emitter, so it is the last
        // provider wired.
        rewardCloserProvider = DoubleCheck.provider(RewardCloserFactory.create(this.rewardEmitterProvider, closeEmitter));
    }

    @Override
    public final AdController getAdController() {
        // A new binder and controller are built on each call. Ad size and ad config are provided
        // straight from the ad module more than once, while the click and render emitters,
        // viewability, event listener, network and storage come from providers.
        AdViewBinder binder = new AdViewBinder(AdSizeFactory.provide(this.adModule), AdConfigFactory.provide(this.adModule), clickEmitterProvider.get(), renderEmitterProvider.get(), parent.settings.mediationConfig,
                new ViewBinderOptions(AdConfigFactory.provide(this.adModule), LayoutFactory.provide(this.adModule), parent.viewabilityProvider.get()), eventListenerProvider.get());
        // The listener module's nativeConfig must be a NativeConfig, or this cast throws
        // ClassCastException.
        NativeConfig nativeConfig = (NativeConfig) listenerModule.nativeConfig;
        int format = this.formatModule.format;
        RequestInfo requestInfo = new RequestInfo(parent.sdk.networkProvider.get(), AdSizeFactory.provide(this.adModule), parent.sdk.storageProvider.get());
        ListenerAdapter listenerAdapter = ListenerAdapterFactory.provide(listenerModule);
        return new AdController(binder, nativeConfig, format, requestInfo, listenerAdapter);
    }

    @Override
    public final EventHub getEventHub() {
        // Each call builds a new hub from nine emitter providers. getEventRouter passes the same
        // nine in the same order.
        return new EventHub(openEmitterProvider.get(), impressionEmitterProvider.get(), loadEmitterProvider.get(), renderEmitterProvider.get(), parent.nativeAssetsProvider.get(), rewardEmitterProvider.get(), appEventEmitterProvider.get(), mediaEmitterProvider.get(), dismissEmitterProvider.get());
    }

    @Override
    public final EventRouter getEventRouter() {
        return new EventRouter(openEmitterProvider.get(), impressionEmitterProvider.get(), loadEmitterProvider.get(), renderEmitterProvider.get(), parent.nativeAssetsProvider.get(), rewardEmitterProvider.get(), appEventEmitterProvider.get(), mediaEmitterProvider.get(), dismissEmitterProvider.get());
    }

    /**
     * This getter and the one-line getters after it simply read the provider wired in the
     * constructor.
     */
    @Override
    public final AdPresentation getAdPresentation() {
        return adPresentationProvider.get();
    }

    @Override
    public final RewardCloser getRewardCloser() {
        return rewardCloserProvider.get();
    }

    @Override
    public final ClickEmitter getClickEmitter() {
        return clickEmitterProvider.get();
    }

    @Override
    public final LoadEmitter getLoadEmitter() {
        return loadEmitterProvider.get();
    }

    @Override
    public final OpenEmitter getOpenEmitter() {
        return openEmitterProvider.get();
    }

    @Override
    public final ImpressionEmitter getImpressionEmitter() {
        return impressionEmitterProvider.get();
    }

    @Override
    public final MetadataEmitter getMetadataEmitter() {
        return metadataEmitterProvider.get();
    }
}
