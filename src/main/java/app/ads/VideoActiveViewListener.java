/*
 * Keeps an active-view snapshot for a video view, refreshing it on each visibility change and,
 * while isActive is set, building JSON from it and handing a dispatch task to the executor.
 */
package app.ads;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import ads.support.AdUtils;

public final class VideoActiveViewListener implements VisibilityListener {
	public final Executor executor;
	public final ActiveViewJsonBuilder jsonBuilder;
	public final m3.a_2 clock;
	public boolean isActive = false;
	public boolean wasOptedOut = false;
	public ActiveViewSnapshot state = new ActiveViewSnapshot();
	public WebContainer view;

	public VideoActiveViewListener(Executor executor, ActiveViewJsonBuilder jsonBuilder, m3.a_2 clock) {
		this.executor = executor;
		this.jsonBuilder = jsonBuilder;
		this.clock = clock;
	}

	/**
	 * A JSONException from the builder is logged verbosely and dropped; no task is queued while
	 * view is null.
	 */
	public final void notifyVideoActiveView() {
		try {
			JSONObject event = jsonBuilder.build(state);
			if (view != null) {
				executor.execute(new JsDispatchTask(this, event, 1));
			}
		} catch (JSONException e) {
			AdUtils.verboseWithCause("Failed to call video active view js", e);
		}
	}

	@Override
	public final void onVisibilityChanged(VisibilityEvent event) {
		ActiveViewSnapshot snapshot = state;
		// Once wasOptedOut is set the snapshot records inactive whatever the event says.
		snapshot.active = wasOptedOut ? false : event.visible;
		snapshot.timestamp = clock.b();
		state.event = event;
		if (isActive) {
			notifyVideoActiveView();
		}
	}
}
