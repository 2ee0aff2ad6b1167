/*
 * Holds queued requests oldest first, drops any whose age reaches maxAgeMillis before each poll or
 * size check, and counts polls, hits and evictions in QueueStats.
 */
package app.ads;

import java.util.LinkedList;
import java.util.Objects;

import runtime.AdServices;

public final class TimedQueue {
    public final QueueStats stats;
    public final int maxAgeMillis;
    public final int maxSize;
    public final LinkedList<QueuedRequest<?>> pending;

    public TimedQueue(int maxSize, int maxAge) {
        pending = new LinkedList<>();
        this.maxSize = maxSize;
        this.maxAgeMillis = maxAge;
        stats = new QueueStats();
    }

    /**
     * Stops at the first entry still under the age limit, which relies on entries being kept in
     * creation order.
     */
    public final void evictExpired() {
        while (!pending.isEmpty()) {
            QueuedRequest first = pending.getFirst();
            if (AdServices.instance.clock.a() - first.createdAt >= this.maxAgeMillis) {
                pending.remove();
                this.stats.evictedCount++;
                stats.snapshot.expiredCount++;
            } else {
                return;
            }
        }
    }

    /**
     * Poll statistics update even when the queue is empty and null is returned; a hit is counted
     * only when a request is removed.
     */
    public final QueuedRequest<?> poll() {
        Objects.requireNonNull(stats);
        stats.lastPollTime = AdServices.instance.clock.a();
        stats.pollCount++;
        evictExpired();
        if (pending.isEmpty()) {
            return null;
        }
        QueuedRequest<?> request = pending.remove();
        if (request != null) {
            stats.hitCount++;
            stats.snapshot.served = true;
        }
        return request;
    }

    public final int size() {
        evictExpired();
        return pending.size();
    }
}
