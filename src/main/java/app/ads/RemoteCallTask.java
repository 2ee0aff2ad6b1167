/*
 * A background task that notifies a remote callback only when its owner has a remote listener set.
 * A RemoteException is logged as a warning and not rethrown.
 */
package app.ads;

import android.os.RemoteException;

import ads.support.AdUtils;
import tasks.BackgroundTask;

public final class RemoteCallTask extends BackgroundTask {
    public final RemoteAdHost owner;
    public final RemoteCallback remoteHandle;

    @Override
    public final void invokeRemote() {
        // With no listener set, the task returns without calling the remote handle at all.
        if (owner.remoteListener != null) {
            try {
                remoteHandle.notifyListener();
                return;
            } catch (RemoteException remoteException) {
                AdUtils.warnWithLocation("#007 Could not call remote method.", remoteException);
                return;
            }
        }
    }

    public RemoteCallTask(RemoteAdHost owner, RemoteCallback remoteHandle) {
        this.owner = owner;
        this.remoteHandle = remoteHandle;
    }
}
