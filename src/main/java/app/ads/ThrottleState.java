package app.ads;

import javax.annotation.concurrent.GuardedBy;

import time.TimeSource;

/**
 * Thread-safe holder of a throttling state.
 */
public final class ThrottleState {

  // The current state. Changes to it are made while holding the lock.
  @GuardedBy("lock")
  public volatile int state = THROTTLE_STATE_NO_THROTTLING;

  // The last time a state change occurred. Only updated when the state goes to
  // THROTTLE_STATE_THROTTLED.
  public volatile long lastChangeTime = 0;

  /**
   * State for not being throttled.
   */
  private static final int THROTTLE_STATE_NO_THROTTLING = 1;

  /**
   * State for having been throttled. Once the configured duration has passed since the last
   * change, {@link #refreshState()} sets the state back to THROTTLE_STATE_NO_THROTTLING.
   */
  private static final int THROTTLE_STATE_THROTTLED = 3;

  // Lock for the backing state and synchronizing on lastChangeTime.
  public final Object lock = new Object();

  // Clock used for throttling time.
  public final TimeSource clock;

  public ThrottleState(TimeSource clock) {
    this.clock = clock;
  }

  /**
   * Updates the throttling state of the {@code ThrottleState}. If the new state is
   * {@code THROTTLE_STATE_THROTTLED}, the last change time will be updated.
   *
   * @param expectedState The state prior to the change.
   * @param newState The new state.
   */
  public void compareAndSetState(int expectedState, int newState) {
    // Expires an old throttle first, so a THROTTLED state past its duration compares as
    // NO_THROTTLING.
    refreshState();
    // Read outside the lock, so the stored time can be slightly earlier than when the lock is
    // taken.
    long currTime = clock.now();
    synchronized (lock) {
      if (state != expectedState) {
        return;
      }
      state = newState;
      // If the state is set to THROTTLED while already throttled, the duration restarts from now.
      if (state == THROTTLE_STATE_THROTTLED) {
        lastChangeTime = currTime;
      }
    }
  }

  /**
   * Updates the state of the {@code ThrottleState} if applicable.
   */
  public void refreshState() {
    long currTime = clock.now();
    synchronized (lock) {
      // Example: a change at 1000 with a duration of 500 clears once now is 1500 or later. The
      // duration flag is read on every call, so changing it affects a throttle already running.
      if (state == THROTTLE_STATE_THROTTLED
          && lastChangeTime + ClientSingletons.instance.flags.get(FlagDefinitions.throttleDuration).longValue()
              <= currTime) {
        state = THROTTLE_STATE_NO_THROTTLING;
      }
    }
  }
}
