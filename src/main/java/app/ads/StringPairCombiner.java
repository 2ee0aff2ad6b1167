/*
 * A Callable that blocks on two pending results in order, first then second. It casts each result
 * to String and returns them as a StringPair, and an interruption or a failed result propagates
 * from get.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class StringPairCombiner implements Callable {

    public final PendingResult firstFuture;
    public final PendingResult secondFuture;

    public StringPairCombiner(PendingResult firstFuture, PendingResult secondFuture) {
        this.firstFuture = firstFuture;
        this.secondFuture = secondFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        String firstString = (String) firstFuture.get();
        String secondString = (String) secondFuture.get();

        return new StringPair(firstString, secondString);
    }
}
