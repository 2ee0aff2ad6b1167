// Stand-in for the ads SDK (see README): events of an ad's media.
package ads;

public final class MediaEvents {
    public abstract static class Listener {
        public void onEnd() {
        }
    }
}
