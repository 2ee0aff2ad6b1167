/*
 * Prints, without asserting, what the app's first two screens show: launch takes the manifest's
 * launcher intent, builds it through start, moves the clock 3 s, prints the splash again, clicks
 * btnStart and builds whatever that click started. start turns any explicit intent into a running
 * activity and prints its window; print walks a view tree depth first.
 */
package com.sylatec.fakecall.rainbow1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity, prints what it shows, lets 3 s pass,
 * presses Start and prints the screen it leads to. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent; without a launcher activity this is null and start
        // throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launcher);
        // Three seconds is when the splash shows its start button, as SplashTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("3 s later:");
        print(splash.getWindow().getDecorView(), "  ");
        View start = splash.findViewById(R.id.btnStart);
        // The cast needs btnStart to be a TextView or a subclass such as Button.
        System.out.println("Pressing " + ((TextView) start).getText());
        start.performClick();
        // getNextStartedActivity gives the intent the click started, or null if it started none,
        // which makes start throw.
        start(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name its component; the class is loaded by name, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen " + screen.getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    /** Prints each shown text and picture of a view tree. */
    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view skips its whole subtree, since nothing under it is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An id becomes its resource entry name, e.g. " (btnStart)"; a view with no id gets an
        // empty suffix.
        String id = view.getId() == View.NO_ID ? "" : " (" + view.getResources().getResourceEntryName(view.getId()) + ")";
        // Buttons and edit fields are TextViews, so they print here when they hold text; empty
        // ones print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + "picture" + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in tree order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
