/*
 * Loads banner ads into a FrameLayout that the loader creates once and reuses for every request.
 * loadAd checks the ad unit ID and refuses to start while the previous load is pending. It then
 * records the unit ID and request in the shared AdStateHolder, assembles an AdBuilder from
 * context, listener, request, timeout and view modules, and starts the built component's loader.
 * The pending task is kept in currentFuture, which isLoading reads, and both methods synchronize
 * on the loader. Completion is handed to a BannerLoadCallback on the executor passed in.
 */
package app.ads;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Objects;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import ads.base.AdServices;
import ads.support.AdError;
import ads.support.AdSizeParams;
import ads.support.AdUtils;
import ads.util.ViewUtils;

 public final class BannerAdLoader implements AdLoader<BannerAd> {

     public final Context context;

     /**
      * Holds the slot spec set in the constructor plus the unit ID and request written by each
      * loadAd call. The annotation ties it to the loader's lock.
      */
     @GuardedBy("this")
     public final AdStateHolder adStateHolder;

     public final Executor executor;
     public final AdComponent component;

     public AdRequestHolder requestHolder;

     public final FrameLayout adView;

     public final AdLoadListener listener;

     public final SignalsProvider signalsProvider;

     public final TimeoutScheduler scheduler;

     /**
      * The task of the most recent load. It stays null until loadAd first gets past its checks.
      */
     @GuardedBy("this")
     public PendingTask currentFuture;

     public BannerAdLoader(Context appContext,
                           Executor executor,
                           AdSlotSpec signalBridge,
                           AdComponent clientComponent,
                           AdLoadListener listener,
                           SignalsProvider signalsProvider,
                           AdStateHolder holder) {

         this.context = appContext;
         this.executor = executor;
         this.component = clientComponent;
         this.listener = listener;
         this.signalsProvider = signalsProvider;
         this.adStateHolder = holder;
         // One scheduler per loader, reused by the TimeoutModule of every load.
         this.scheduler = clientComponent.createScheduler();
         this.adView = new FrameLayout(appContext);

         // The slot spec is stored on the holder, where loadAd later reads its restricted flag.
         holder.slotSpec = signalBridge;
     }

     // True when the container of the ad view is attached and shown on an unlocked, awake screen.
     public final boolean isContainerVisible() {
         ViewParent parent = adView.getParent();
         // A null parent, or a parent that is not a View, such as the root of a window hierarchy,
         // counts as not visible.
         if (!(parent instanceof View)) {
             return false;
         }
         View view = (View) parent;
         ViewUtils viewUtils = AdServices.shared.viewUtils;
         Context viewContext = view.getContext();
         Objects.requireNonNull(viewUtils);
         Context applicationContext = viewContext.getApplicationContext();
         // With no application context, the power manager is null and ViewUtils.isViewOnScreen
         // receives it as is.
         PowerManager powerManager = applicationContext != null
                 ? (PowerManager) applicationContext.getSystemService("power")
                 : null;
         Object keyguardService = viewContext.getSystemService("keyguard");
         // The instanceof test also rejects null, so a missing keyguard service is passed as null
         // too.
         return ViewUtils.isViewOnScreen(view, powerManager,
                 keyguardService != null && keyguardService instanceof KeyguardManager
                         ? (KeyguardManager) keyguardService
                         : null);
     }

     @Override
     public final synchronized boolean isLoading() {
         PendingTask future = this.currentFuture;
         // False when no load has started yet or the last task is done.
         return future != null && !future.isDone();
     }

     @Override
     public final synchronized boolean loadAd(AdRequest adRequest, String adUnitId, AdSizeParams adSize, AdLoadCallback<? super BannerAd> callback) {
         // The null check comes before the in-flight check, so a missing unit ID posts LoaderTask
         // to the executor and returns false even while another load runs.
         if (adUnitId == null) {
             AdUtils.error("Ad unit ID should not be null for banner ad.");
             this.executor.execute(new LoaderTask(this, 3));
             return false;
         }
         // A second call during a load returns false without touching the callback or the holder.
         if (this.isLoading()) {
             return false;
         }

         // The holder is updated before the restriction check, so a rejected call still leaves its
         // unit ID and request there.
         AdStateHolder holder = this.adStateHolder;
         holder.adUnitId = adUnitId;
         holder.request = adRequest;
         AdRequestConfig settings = holder.build();

         // Both the flag and the slot's restricted mark must be true to reject. The failure goes
         // only to the listener, and with a null listener the call just returns false.
         if (AdFlags.checkSlotRestriction.get().booleanValue() && this.adStateHolder.slotSpec.restricted) {
             AdLoadListener loadListener = this.listener;
             if (loadListener != null) {
                 AdError error = AdError.create(7, null, null);
                 loadListener.onAdFailedToLoad(error);
             }
             return false;
         }

         AdBuilder response;

         // Both branches build the same modules and differ only in listeners. This one registers
         // the listener for load and app events only. The other also adds event, ad, impression,
         // open and close entries, a second app-event entry, and registers signalsProvider for
         // events.
         if (AdRegistry.instance.flagReader.read(ConfigFlags.useReducedListeners).booleanValue()) {
             AdBuilder builder = this.component.createAdBuilder();

             ContextModule.Builder requestBuilder = new ContextModule.Builder();
             requestBuilder.context = this.context;
             requestBuilder.config = settings;
             ContextModule contextModule = new ContextModule(requestBuilder);
             Objects.requireNonNull(builder);
             builder.contextModule = contextModule;

             ListenerModule.Builder listeners = new ListenerModule.Builder();
             listeners.addLoadListener(this.listener, this.executor);
             listeners.addAppEventListener(this.listener, this.executor);
             builder.listenerModule = new ListenerModule(listeners);

             builder.requestModule = new RequestHolderModule(this.requestHolder);

             builder.extraModule = new ExtraModule(ExtraOptions.DEFAULT, null);

             builder.timeoutModule = new TimeoutModule(this.scheduler);

             builder.viewModule = new ViewModule(this.adView);

             response = builder;
         } else {
             AdBuilder builder = this.component.createAdBuilder();

             ContextModule.Builder requestBuilder = new ContextModule.Builder();
             requestBuilder.context = this.context;
             requestBuilder.config = settings;
             ContextModule contextModule = new ContextModule(requestBuilder);
             Objects.requireNonNull(builder);
             builder.contextModule = contextModule;

             ListenerModule.Builder adapterBuilder = new ListenerModule.Builder();
             adapterBuilder.addLoadListener(this.listener, this.executor);
             adapterBuilder.addEventListener(this.listener, this.executor);
             adapterBuilder.addEventListener(this.signalsProvider, this.executor);

             adapterBuilder.adListenerEntries.add(new ListenerEntry<>(this.listener, this.executor));

             adapterBuilder.addImpressionListener(this.listener, this.executor);
             adapterBuilder.addOpenListener(this.listener, this.executor);
             adapterBuilder.addCloseListener(this.listener, this.executor);
             adapterBuilder.addAppEventListener(this.listener, this.executor);

             adapterBuilder.appEventEntries.add(new ListenerEntry<>(this.listener, this.executor));

             builder.listenerModule = new ListenerModule(adapterBuilder);

             builder.requestModule = new RequestHolderModule(this.requestHolder);

             builder.extraModule = new ExtraModule(ExtraOptions.DEFAULT, null);

             builder.timeoutModule = new TimeoutModule(this.scheduler);

             builder.viewModule = new ViewModule(this.adView);

             response = builder;
         }

         BannerAdComponent adController = response.build();
         // currentFuture is set before the lock is released, so a following loadAd or isLoading
         // call sees this load in flight until its task is done.
         PendingTask futureResult = (PendingTask) adController.loader().load();
         this.currentFuture = futureResult;

         // The callback gets the caller's callback and the built component, and it is attached
         // only after currentFuture is set.
         PendingResults.addCallback(futureResult, new BannerLoadCallback(this, callback, adController), this.executor);
         return true;
     }
 }
