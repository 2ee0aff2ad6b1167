/*
 * Relays ad lifecycle, app-event, paid-event and presentation callbacks to listeners held in
 * atomic slots. Each callback method first follows parent links up to the forwarder that has no
 * parent. It then calls whichever listeners that forwarder holds, so a child's own slots are not
 * used once it has a parent. Every listener call catches RemoteException and logs it, so one
 * failing remote listener does not stop the calls after it. notifyPresented also advances the
 * progress tracker of the root loader's task before it notifies anyone.
 */
package app.ads;

import ads.client.AdLifecycleListener;
import ads.client.FailureDetails;
import ads.support.AdUtils;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

// Events are always delivered through the last forwarder in the linked chain.
public final class AdEventForwarder implements AdLifecycleListener, AdEventObserver, PaidEventListener, Linkable {
    /**
     * Only the root forwarder's loader is read, and only by notifyPresented; a child's loader is
     * never consulted here.
     */
    public final LoaderState loader;
    /**
     * Each slot is read once per delivery; a slot holding null just skips that listener for the
     * event.
     */
    public final AtomicReference<AppEventListener> appEventListener = new AtomicReference<>();
    public final AtomicReference<AppOpenPresentationCallback> appOpenListener = new AtomicReference<>();
    public final AtomicReference<FullScreenListener> fullScreenListener = new AtomicReference<>();
    public final AtomicReference<PaidEventListener> paidEventListener = new AtomicReference<>();
    public final AtomicReference<AdLifecycleListener> adListener = new AtomicReference<>();
    /**
     * Null marks the root; parent links must not form a cycle, because every method loops until it
     * reaches a null parent.
     */
    public AdEventForwarder parent = null;

    public AdEventForwarder(LoaderState loaderState){
        this.loader = loaderState;
    }


    public final void notifyPresented() {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        // With no task on the root loader, the tracker step is skipped and only the listeners are
        // notified.
        LoadTask task = root.loader.task;
        if(task != null){
            ProgressTracker tracker = (ProgressTracker) task.tracker;
            // The tracker is updated with its own pending value while holding its monitor, so
            // reading pending and applying it happen together for other code that locks the same
            // tracker.
            synchronized (tracker) {
                tracker.update(tracker.pending);
            }
        }
        AppOpenPresentationCallback appOpen = root.appOpenListener.get();
        if (appOpen != null) {
            try {
                appOpen.onPresented();
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
        FullScreenListener fullScreen = root.fullScreenListener.get();
        if (fullScreen != null) {
            try {
                fullScreen.onPresented();
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
    }

    public final void dispatchEvent(AdEvent event) {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        AppEventListener appEvents = root.appEventListener.get();
        if (appEvents != null) {
            try {
                appEvents.onEvent(event);
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onAdError(ErrorDetails error) {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        AppEventListener appEvents = root.appEventListener.get();
        if (appEvents != null) {
            try {
                appEvents.onError(error);
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
        // The slot is read again here, so onErrorCode is still attempted even if onError threw and
        // was logged, and goes to whatever listener the slot holds at this moment.
        AppEventListener appEvents2 = root.appEventListener.get();
        if (appEvents2 != null) {
            try {
                appEvents2.onErrorCode(error.code);
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onCompleted() {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        AdLifecycleListener listener = root.adListener.get();
        if (listener != null) {
            try {
                listener.onCompleted();
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
        // A completed ad also reaches the full-screen listener as onFinished, after the lifecycle
        // listener has been told.
        FullScreenListener fullScreen = root.fullScreenListener.get();
        if (fullScreen != null) {
            try {
                fullScreen.onFinished();
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onFailed(FailureDetails failure) {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        AdLifecycleListener listener = root.adListener.get();
        if (listener != null) {
            try {
                listener.onFailed(failure);
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void setParent(Linkable linkable) {
        // Any Linkable that is not an AdEventForwarder throws ClassCastException here; passing
        // null makes this forwarder a root again.
        parent = (AdEventForwarder) linkable;
    }

    @Override
    public final void onStarted() {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        AdLifecycleListener listener = root.adListener.get();
        if (listener != null) {
            try {
                listener.onStarted();
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }
    }

    @Override
    public final void onPaidEvent() {
        AdEventForwarder root = this;
        while(root.parent != null){
            root = root.parent;
        }
        PaidEventListener paidEvents = root.paidEventListener.get();
        if (paidEvents != null) {
            try {
                paidEvents.onPaidEvent();
            } catch (RemoteException e) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", e);
            }
        }

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onResume() {

    }
}
