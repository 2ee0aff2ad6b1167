/*
 * Builds and holds the app-wide dependency graph for ad loading. The constructor creates each
 * factory and provider once and passes earlier fields into later ones, so the order of assignments
 * follows the order of dependencies. Most entries are wrapped with CachingProvider.wrap, a few use
 * SingleCheckProvider.wrap or stay bare factories, and the getters read those providers with
 * get(). The create and new methods return a fresh child component on every call, each constructed
 * with this component.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import ads.analytics.AnalyticsComponent;
import ads.config.ConfigDataFactory;
import ads.factories.SharedFactories;
import ads.monitor.EventLogger;
import ads.queue.QueueFactories;
import ads.shared.Defaults;
import ads.support.AdUtils;

public final class AppComponent extends AdComponent {

    /**
     * Only appModule is final. Every other field is public and assigned in the constructor, and
     * later fields read earlier ones, so a field must be assigned before any line that passes it
     * on.
     */
    public final AppModule appModule;
    public DependencyProvider<String> packageNameProvider;
    public DependencyProvider<AppInfo> listProvider;
    public StateFactory settingsStore;
    public DependencyProvider<PageState> pageProvider;
    public BasicFactory clientFactory;
    public ConfigValueFactory configFactory;
    public RequestParamsFactory requestFactory;
    public DependencyProvider<TimeoutPolicy> timeoutProvider;
    public CompositeFactory clockFactory;
    public DependencyProvider<ThreadFactory> threadFactoryProvider;
    public DependencyProvider<ScheduledExecutorService> scheduledExecutorProvider;
    public DependencyProvider<RequestExecutor> requestExecutorProvider;
    public DependencyProvider<Executor> executorProvider;
    public DependencyProvider<AsyncExecutor> secondaryExecutorProvider;
    public DependencyProvider<EventLogger> loggerProvider;
    public DependencyProvider<BackgroundQueue> backgroundProvider;
    public DependencyProvider<SignalStore> bgExecutorProvider;
    public DependencyProvider<ResultCache<RequestKey, SignalResult>> signalProvider;
    public DependencyProvider<NetworkState> networkProvider;
    public BridgeFactory bridgeFactory;
    public DependencyProvider<String> userAgentProvider;
    public DependencyProvider<SessionInfo> sessionProvider;
    public DependencyProvider<TokenInfo> tokenProvider;
    public DependencyProvider<StorageInfo> storageProvider;
    public DependencyProvider<Set<ListenerEntry<AdEventObserver>>> listenersProvider;
    public SetProvider listBuilder;
    public ObserverFactory cacheFactory;
    public DependencyProvider<PolicyEngine> policyProvider;
    public DependencyProvider<AnalyticsClient> analyticsProvider;
    public DependencyProvider<ReportSink> reporterProvider;
    public DependencyProvider<AdSettings> settingsProvider;
    public InstanceHolder lazyHolder;
    public DependencyProvider<AdHostInfo> viewProvider;
    public PipelineFactory pipelineFactory;
    public DependencyProvider<SignalSource> signalFactory;
    public DependencyProvider<DataStore> storeProvider;
    public DependencyProvider<TrackerState> trackerProvider;
    public DependencyProvider<Renderer> rendererProvider;
    public DependencyProvider<Preloader<RewardData>> dataProvider;
    public DependencyProvider<RequestHandler> handlerProvider;
    public DependencyProvider<MediationConfig> mediationConfigProvider;
    public DependencyProvider<DeviceInfo> deviceInfoProvider;
    public DependencyProvider contextInfoProvider;
    public DependencyProvider<EnvironmentInfo> environmentProvider;
    public DependencyProvider<EventState> eventProvider;
    public DependencyProvider<AsyncExecutor> factoryProvider;
    public BridgeModule bridgeHolder;
    public DependencyProvider<WorkerPool<WorkerTask>> workerProvider;
    public ObserverSetFactory queueSourceFactory;
    public DependencyProvider<WorkerPool<QueueTask>> queueProvider;
    public DependencyProvider<Gate> gateProvider;
    public DependencyProvider<Checker> checkProvider;
    public DependencyProvider<ResultCache<RequestKey, ResponseResult>> resultProvider;
    public ResultFactory resultFactory;
    public ContextFactory contextFactory;
    public DependencyProvider<HashMap<String, MappedEntry>> mapProvider;
    public ClientConfigFactory clientConfigFactory;
    public DependencyProvider<TimerInfo> timerProvider;
    public UserAgentFactory trackerFactory;
    public SessionFactory sessionFactory;
    public PoolFactory poolFactory;
    public DependencyProvider<Probe> probeProvider;
    public DependencyProvider<ConfigData> configProvider;
    public DependencyProvider<ScopeInfo> scopeProvider;

    public AppComponent(AppModule appModule, ClientModule clientModule, ServiceModule serviceModule, ConfigModule configModule, AdUtils utilLoggerModule) {
        this.appModule = appModule;
        // listProvider is built on this provider's output and is then passed to settingsStore,
        // sessionProvider, storeProvider and mediationConfigProvider, so this line must come
        // first.
        this.packageNameProvider = CachingProvider.wrap(new PackageNameFactory(appModule, 0));
        this.listProvider = SingleCheckProvider.wrap(new AppInfoFactory(this.packageNameProvider, 0));
        // The assignment inside the call keeps the unwrapped StateFactory in settingsStore, while
        // pageProvider wraps that same instance.
        this.pageProvider = CachingProvider.wrap(this.settingsStore = new StateFactory(Defaults.executors, this.listProvider, 3));
        this.clientFactory = new BasicFactory(appModule, 4);
        this.configFactory = new ConfigValueFactory(appModule, 0);
        this.requestFactory = new RequestParamsFactory(this.clientFactory, this.configFactory, 4);
        // timeoutProvider needs pageProvider and requestFactory, and requestFactory in turn needs
        // clientFactory and configFactory, which is why those four are assigned above it.
        this.timeoutProvider = CachingProvider.wrap(new TimeoutPolicyFactory(this.pageProvider, this.requestFactory));
        this.clockFactory = new CompositeFactory(StaticFactories.clock, this.requestFactory, 5);
        this.threadFactoryProvider = CachingProvider.wrap(ThreadFactorySource.INSTANCE);
        this.scheduledExecutorProvider = CachingProvider.wrap(new ExecutorFactory(this.threadFactoryProvider, 0));

        // Worked order: this takes timeoutProvider, clockFactory and scheduledExecutorProvider,
        // all built just above. Moving this line ahead of any of them would pass a still-null
        // field into RequestExecutorFactory.
        this.requestExecutorProvider = CachingProvider.wrap(new RequestExecutorFactory(this.timeoutProvider, this.clockFactory, this.scheduledExecutorProvider));
        this.executorProvider = CachingProvider.wrap(CommonFactories.executor);
        this.secondaryExecutorProvider = CachingProvider.wrap(AsyncExecutorFactory.INSTANCE);
        this.loggerProvider = CachingProvider.wrap(new LoggerFactory(utilLoggerModule, 2));
        this.backgroundProvider = CachingProvider.wrap(QueueFactories.DEFAULT);
        this.bgExecutorProvider = CachingProvider.wrap(new SignalStoreFactory(this.backgroundProvider, 0));
        // signalProvider depends on bgExecutorProvider, which depends on backgroundProvider, so
        // these three lines must keep this order.
        this.signalProvider = CachingProvider.wrap(new SignalCacheFactory(appModule, this.bgExecutorProvider, 0));

        this.networkProvider = CachingProvider.wrap(new NetworkStateFactory(Defaults.executors, 1));
        this.bridgeFactory = new BridgeFactory(appModule, 0);
        this.userAgentProvider = CachingProvider.wrap(new UserAgentFactory(appModule, 0));
        this.sessionProvider = CachingProvider.wrap(new SessionInfoFactory(Defaults.executors, this.listProvider, this.requestFactory, StaticFactories.clock, 1));
        // The same userAgentProvider instance feeds both tokenProvider and storageProvider.
        // tokenProvider also takes sessionProvider, and storageProvider also takes
        // requestExecutorProvider.
        this.tokenProvider = CachingProvider.wrap(new CompositeFactory(this.userAgentProvider, this.sessionProvider, 2));
        this.storageProvider = CachingProvider.wrap(new StorageInfoFactory(this.userAgentProvider, this.requestExecutorProvider, 3));

        this.listenersProvider = CachingProvider.wrap(new ObserverSetFactory(this.storageProvider, Defaults.executors, 0));
        int capacity = SetProvider.capacity;
        // listBuilder gets an empty first list and a one-element second list holding
        // listenersProvider. cacheFactory is built on listBuilder and later handed to
        // policyProvider, which is how the provider built from storageProvider reaches the policy
        // engine.
        List list = Collections.emptyList();
        List observers = new ArrayList<>(1);
        observers.add(this.listenersProvider);
        this.listBuilder = new SetProvider<>(list, observers, null);
        this.cacheFactory = new ObserverFactory(this.listBuilder, 0);
        // policyProvider takes eight dependencies, all assigned above. settingsProvider then takes
        // policyProvider along with signalProvider, networkProvider, analyticsProvider and
        // reporterProvider, so it has to follow all of them.
        this.policyProvider = CachingProvider.wrap(new PolicyEngineFactory(this.executorProvider, this.clientFactory, this.bridgeFactory, this.bgExecutorProvider, this.scheduledExecutorProvider, this.tokenProvider, this.configFactory, this.cacheFactory));
        this.analyticsProvider = CachingProvider.wrap(new AnalyticsFactory(configModule, 0));
        this.reporterProvider = CachingProvider.wrap(new ReportSinkFactory(Defaults.executors, 3));
        this.settingsProvider = CachingProvider.wrap(new AdSettingsFactory(this.clientFactory, this.configFactory, this.bgExecutorProvider, this.signalProvider, this.networkProvider, this.policyProvider, this.analyticsProvider, this.reporterProvider));
        // The holder is created from this component before the constructor finishes. It is passed
        // on to handlerProvider and resultFactory.
        this.lazyHolder = (InstanceHolder) InstanceHolder.of(this);
        this.viewProvider = CachingProvider.wrap(new HostInfoFactory(appModule, 0));
        this.pipelineFactory = new PipelineFactory(clientModule, 0);
        this.signalFactory = CachingProvider.wrap(new SignalSourceFactory(this.clientFactory, Defaults.executors, 1));
        this.storeProvider = CachingProvider.wrap(new DataStoreFactory(Defaults.executors, this.listProvider, 4));
        this.trackerProvider = CachingProvider.wrap(new TrackerFactory(this.sessionProvider));
        // rendererProvider takes nine dependencies. dataProvider is built on it and
        // handlerProvider on dataProvider, so the renderer, preloader and handler form one chain
        // that ends in getRequestFactory.
        this.rendererProvider = CachingProvider.wrap(new RendererFactory(this.clientFactory, this.executorProvider, this.viewProvider, this.configFactory, this.pipelineFactory, this.signalFactory, this.storeProvider, this.trackerProvider, this.requestExecutorProvider));

        this.dataProvider = CachingProvider.wrap(new PreloaderFactory(this.rendererProvider, Defaults.executors, 0));
        this.handlerProvider = CachingProvider.wrap(new RequestHandlerFactory(this.lazyHolder, this.clientFactory, this.viewProvider, this.configFactory, this.dataProvider, this.scheduledExecutorProvider));
        this.mediationConfigProvider = CachingProvider.wrap(new MediationConfigFactory(this.clientFactory, this.signalFactory, this.listProvider, this.trackerProvider, this.requestExecutorProvider, 0));
        this.deviceInfoProvider = CachingProvider.wrap(new ExecutorFactory(appModule, 1));
        this.contextInfoProvider = CachingProvider.wrap(new ContextInfoFactory(this.clientFactory, 3));
        this.environmentProvider = CachingProvider.wrap(new EnvironmentInfoFactory(this.clientFactory, this.configFactory, this.deviceInfoProvider, 3));
        this.eventProvider = CachingProvider.wrap(new BasicFactory(this.loggerProvider, 3));
        this.factoryProvider = CachingProvider.wrap(SharedFactories.ASYNC_EXECUTOR);
        this.bridgeHolder = new BridgeModule(Defaults.executors, this.clientFactory, 4);
        // bridgeHolder is built just above from the shared executors and clientFactory, and it is
        // consumed only here.
        this.workerProvider = CachingProvider.wrap(new SignalSourceFactory(this.bridgeHolder, this.loggerProvider, 2));
        this.queueSourceFactory = new ObserverSetFactory(Defaults.executors, this.clientFactory, 3);
        this.queueProvider = CachingProvider.wrap(new QueuePoolFactory(this.queueSourceFactory, this.loggerProvider));
        this.gateProvider = CachingProvider.wrap(new GateFactory(this.loggerProvider, 2));
        this.checkProvider = CachingProvider.wrap(CheckerFactory.INSTANCE);
        this.resultProvider = CachingProvider.wrap(new ResultCacheFactory(appModule, this.bgExecutorProvider));
        this.resultFactory = new ResultFactory(appModule, this.lazyHolder);
        this.contextFactory = new ContextFactory(this.clientFactory, 0);
        this.mapProvider = CachingProvider.wrap(CommonFactories.map);
        this.clientConfigFactory = new ClientConfigFactory(clientModule, 0);
        this.timerProvider = CachingProvider.wrap(new TimerFactory(serviceModule, this.clientFactory, this.configFactory, 1));
        // This UserAgentFactory is built from clientModule, unlike the one behind
        // userAgentProvider, which is built from appModule.
        this.trackerFactory = new UserAgentFactory(clientModule, 1);

        this.sessionFactory = new SessionFactory(clientModule, 0);
        this.poolFactory = new PoolFactory(this.scheduledExecutorProvider, this.loggerProvider, 0);
        this.probeProvider = CachingProvider.wrap(StaticFactories.probe);
        this.configProvider = CachingProvider.wrap(ConfigDataFactory.INSTANCE);
        this.scopeProvider = CachingProvider.wrap(new ContextFactory(this.clientFactory, 1));
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        // Returns the executor from scheduledExecutorProvider, which wraps ExecutorFactory over
        // threadFactoryProvider. The request executor, policy engine, request handler and pool
        // factory were all given this same provider.
        return scheduledExecutorProvider.get();
    }

    @Override
    public final TimeoutScheduler createScheduler() {
        // Builds a new TimeoutScheduler on each call from the scheduled executor and the logger.
        // BannerAdLoader calls this once per loader in its constructor.
        return new TimeoutScheduler(this.getScheduledExecutor(), this.loggerProvider.get());
    }

    @Override
    public final SignalStore getSignalStore() {
        // The store comes from the field bgExecutorProvider, which wraps SignalStoreFactory over
        // backgroundProvider.
        return bgExecutorProvider.get();
    }

    @Override
    public final RequestHandler getRequestFactory() {
        // Returns the RequestHandler at the end of the renderer, preloader and handler chain.
        return this.handlerProvider.get();
    }

    @Override
    public final MediationConfig getConfigProvider() {
        // Returns mediationConfigProvider's value, not configProvider's, which holds ConfigData.
        return this.mediationConfigProvider.get();
    }

    @Override
    public final Preloader<RewardData> getRewardProvider() {
        return this.dataProvider.get();
    }

    @Override
    public final RequestExecutor getRequestExecutor() {
        return this.requestExecutorProvider.get();
    }

    @Override
    public final Executor getCallbackExecutor() {
        return this.executorProvider.get();
    }

    @Override
    public final AdSettings getAdSettings() {
        return this.settingsProvider.get();
    }

    @Override
    public final Executor getBackgroundExecutor() {
        // Unlike the other getters, this one bypasses the provider fields and asks AdExecutors
        // directly.
        return AdExecutors.background();
    }

    @Override
    public final AdRequestComponent newRequest(RequestParamsModule params) {
        // Creates a separate AdRequestComponent on each call, combining this component with the
        // per-request params. Nothing is cached here.
        return new AdRequestComponent(this, params);
    }

    /**
     * Like the other create methods below, this returns a new child component built from this one
     * on every call. Callers that need a single instance must keep it themselves.
     */
    @Override
    public final AdBuilder createAdBuilder() {
        return new AdBuilder(this);
    }

    @Override
    public final LoaderComponent createLoader() {
        return new LoaderComponent(this);
    }

    public final AsyncExecutor getSecondaryExecutor() {
        // factoryProvider holds a separate AsyncExecutor provider from SharedFactories. This
        // getter reads only secondaryExecutorProvider.
        return this.secondaryExecutorProvider.get();
    }

    @Override
    public final AdPolicyComponent createAdPolicy() {
        return new AdPolicyComponent(this);
    }

    @Override
    public final SessionComponent createSession() {
        return new SessionComponent(this);
    }

    @Override
    public final WebViewBridgeComponent createWebViewBridge() {
        return new WebViewBridgeComponent(this);
    }

    @Override
    public final TrackerComponent createTracker() {
        return new TrackerComponent(this);
    }

    @Override
    public final AnalyticsComponent createAnalytics() {
        return new AnalyticsComponent(this);
    }

    @Override
    public final ReporterComponent createReporter() {
        return new ReporterComponent(this);
    }

    @Override
    public final NetworkComponent createNetwork() {
        return new NetworkComponent(this);
    }

    @Override
    public final CacheComponent createCache() {
        return new CacheComponent(this);
    }

    @Override
    public final RendererComponent createRenderer() {
        return new RendererComponent(this);
    }
}
