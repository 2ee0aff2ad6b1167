/*
 * Connects to a remote service on its own HandlerThread and delivers an au0 result into a queue.
 * The constructor starts the thread, builds lt0 on its looper with this object as both callback
 * targets, and starts the client. On connection b() requests a response, while a() and c() report
 * their own codes and queue an empty au0.
 */
package app.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;

public final class GassClient implements j3.b_2.a_2, j3.b_2.b_3 {

  public final String packageName;

  public final int clientType;

  public final String appId;

  public final ms0 listener;

  public final HandlerThread thread;

  public final long startTime;

  public lt0 client;

  public final LinkedBlockingQueue<au0> queue;

  public GassClient(
          Context context, int clientType, String packageName, String appId, ms0 listener) {
    this.packageName = packageName;
    this.clientType = clientType;
    this.appId = appId;
    this.listener = listener;
    this.thread = new HandlerThread("GassDGClient");
    this.thread.start();
    this.startTime = System.currentTimeMillis();
    this.client =
        new lt0(
            context,
            this.thread.getLooper(),
            this,
            this,
            19621000);
    this.queue = new LinkedBlockingQueue<>();
    this.client.a();
  }

  @Override
  public final void a(int cause) {
    // An interrupt while queuing is swallowed, after the event has already been reported.
    try {
      reportEvent(4011, this.startTime, null);
      this.queue.put(new au0());
    } catch (InterruptedException unused) {

    }
  }

  @Override
  public final void b() {
    tt0 service = null;
    try {
      // If q() fails, service stays null and this call reports and queues nothing.
      service = this.client.q();
    } catch (IllegalStateException | DeadObjectException unused) {
      // No service available; nothing is sent.
    }
    if (service != null) {
      try {
        au0 response = service.Y4(new yt0(this.clientType, this.packageName, this.appId));
        reportEvent(5011, this.startTime, null);
        this.queue.put(response);
      } catch (Throwable th) {
        try {
          reportEvent(2010, this.startTime, new Exception(th));
        } catch (Throwable reportFailure) {
          disconnectIfConnected();
          this.thread.quit();
          throw reportFailure;
        }
      }
      // Shared cleanup after success or a reported failure: disconnect, then stop the thread.
      disconnectIfConnected();
      this.thread.quit();
    }
  }

  @Override
  public final void c() {
    try {
      reportEvent(4012, this.startTime, null);
      this.queue.put(new au0());
    } catch (InterruptedException unused) {

    }
  }

  public final void disconnectIfConnected() {
    j3.b_2 connection = this.client;
    if (connection != null && (connection.i() || this.client.j())) {
      this.client.c();
    }
  }

  /**
   * Sends now minus startTime in milliseconds, so a start at 1000 and a report at 1250 gives 250;
   * with no listener nothing is sent.
   */
  public final void reportEvent(int code, long startTime, Exception e) {
    ms0 listener = this.listener;
    if (listener != null) {
      listener.a(code, System.currentTimeMillis() - startTime, e);
    }
  }
}
