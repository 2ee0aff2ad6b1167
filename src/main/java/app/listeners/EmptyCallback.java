/*
 * Media event listener whose onEnd does nothing, so the end of playback goes unhandled.
 */
package app.listeners;

public final class EmptyCallback extends ads.MediaEvents.Listener {
    @Override
    public final void onEnd() {

    }
}
