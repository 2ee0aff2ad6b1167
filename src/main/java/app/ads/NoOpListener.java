/*
 * Implements Listener without declaring any members of its own.
 */
package app.ads;

public final class NoOpListener implements Listener {
}
