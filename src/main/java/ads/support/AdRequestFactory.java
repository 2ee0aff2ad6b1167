/*
 * Builds an AdRequestParcel from an AdRequestData, combining the request's own fields with the
 * shared AdsRegistry request config, the client id and the current thread's stack. It also holds
 * two small helpers: one stretches an AnimatorSet to its longest child, and one stores a
 * LifecycleOwner on a view. As a ListenerAction, its dispatch calls onSuspend on a
 * LifecycleTarget, and INSTANCE is the shared object for that role. buildRequest reads the
 * registry config twice and needs it non-null both times, so a missing config throws
 * NullPointerException before any parcel is built.
 */
package ads.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.sylatec.fakecall.rainbow1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;

import settings.RequestConfig;

import ads.AdRequestData;
import ads.AdRequestParcel;
import ads.AdsRegistry;
import ads.ClientHolder;
import ads.ClientUtils;
import ads.ListenerAction;
import ads.StringOrder;

import host.LifecycleTarget;

public final class AdRequestFactory implements ListenerAction {
    public static final int[] CardView = {android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    /**
     * The result depends on who called it: callerClass is taken from the stack, so the same
     * request can yield different parcels from different call sites.
     */
    public static AdRequestParcel buildRequest(Context context, AdRequestData request) {
        List keywordList;
        Date date = request.date;
        // -1 marks a request without a date; any set date is sent as epoch milliseconds.
        long time = date != null ? date.getTime() : -1L;
        int gender = request.gender;
        Set set = request.keywords;
        // An empty keyword set is sent as null, not as an empty list; a non-empty one is copied
        // into a read-only list.
        if (!set.isEmpty()) {
            keywordList = new ArrayList(set);
            keywordList = Collections.unmodifiableList(keywordList);
        } else {
            keywordList = null;
        }
        RequestConfig requestConfig = AdsRegistry.getInstance().requestConfig;
        ClientUtils clientUtils = ClientHolder.instance.utils;
        String clientId = ClientUtils.getClientId(context);
        // A device counts as a test device if its client id is listed either in the request or in
        // the global config; only when both lists miss it does this become false.
        boolean testDevice = true;
        if (!request.testDeviceIds.contains(clientId)) {
            Objects.requireNonNull(requestConfig);
            if (!new ArrayList(requestConfig.testDeviceIds).contains(clientId)) {
                testDevice = false;
            }
        }
        Location location = request.location;
        // Bundle.getBundle returns null when no extras were stored under the AdMob adapter's class
        // name, so the parcel may carry a null bundle.
        Bundle bundle = request.networkExtras.getBundle(AdMobAdapter.class.getName());
        Context applicationContext = context.getApplicationContext();
        String callerClass = null;
        if (applicationContext != null) {
            String packageName = applicationContext.getPackageName();
            ClientUtils clientUtils2 = ClientHolder.instance.utils;
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int index = 0;
            // Find the class that called one of the known loadAd methods
            while (true) {
                // The loop stops one frame before the end because a match must read the following
                // frame, so the last element is never tested.
                int next = index + 1;
                if (next >= stackTrace.length) {
                    break;
                }
                StackTraceElement element = stackTrace[index];
                String className = element.getClassName();
                // A frame matches only when its method is named loadAd (ignoring case) and its
                // class is one of the six known ad class names.
                if ("loadAd".equalsIgnoreCase(element.getMethodName()) && (ClientUtils.firstAdClassName.equalsIgnoreCase(className) || ClientUtils.secondAdClassName.equalsIgnoreCase(className) || ClientUtils.thirdAdClassName.equalsIgnoreCase(className) || ClientUtils.fourthAdClassName.equalsIgnoreCase(className) || ClientUtils.fifthAdClassName.equalsIgnoreCase(className) || ClientUtils.sixthAdClassName.equalsIgnoreCase(className))) {
                    // The next frame is the code that called loadAd, so its class becomes the
                    // reported caller.
                    callerClass = stackTrace[next].getClassName();
                    break;
                }
                index = next;
            }
            if (packageName != null) {
                // Keep at most the first three parts of the package name
                StringTokenizer stringTokenizer = new StringTokenizer(packageName, ".");
                StringBuilder builder = new StringBuilder();
                // Keeps the first token plus at most two more. For example,
                // "com.sylatec.fakecall.rainbow1" becomes "com.sylatec.fakecall".
                int remaining = 2;
                if (stringTokenizer.hasMoreElements()) {
                    builder.append(stringTokenizer.nextToken());
                    while (true) {
                        int nextRemaining = remaining - 1;
                        if (remaining <= 0 || !stringTokenizer.hasMoreElements()) {
                            break;
                        }
                        builder.append(".");
                        builder.append(stringTokenizer.nextToken());
                        remaining = nextRemaining;
                    }
                    packageName = builder.toString();
                }
                // The caller is kept only if it lies outside the app's own trimmed prefix; e.g.
                // prefix "com.example.app" drops caller "com.example.app.ui.Main" to null but
                // keeps "org.other.Loader".
                callerClass = (callerClass == null || callerClass.contains(packageName)) ? null : callerClass;
            } else {
                // Without a package name there is nothing to compare against, so no caller is
                // reported.
                callerClass = null;
            }
        }
        boolean designedForFamilies = request.designedForFamilies;
        RequestConfig requestConfig2 = AdsRegistry.getInstance().requestConfig;
        int childDirectedTag = request.childDirectedTag;
        Objects.requireNonNull(requestConfig2);
        String maxRating = Collections.max(Arrays.asList(null, ""), StringOrder.comparator);
        // Tags below -1 are clamped up to -1, e.g. -5 becomes -1 while 0 or 1 pass through;
        // childDirectedTag gets the same treatment in the constructor call below.
        int underAgeTag = Math.max(request.underAgeTag, -1);
        ArrayList neighborUrls = new ArrayList(request.neighborUrls);
        return new AdRequestParcel(8, time, bundle, gender, keywordList, testDevice, Math.max(childDirectedTag, -1), false, null, null, location, null, request.networkExtras, request.customTargeting, Collections.unmodifiableList(new ArrayList(request.categoryExclusions)), null, callerClass, designedForFamilies, null, underAgeTag, maxRating, neighborUrls, request.timeout);
    }

    /**
     * Finds the latest end time (start delay plus duration) among the animators, e.g. (delay 100,
     * duration 200) and (delay 0, duration 250) give 300. The set then runs at least that long.
     * The list is changed in place, so it must be mutable.
     */
    public static void playWithTotalDuration(AnimatorSet animatorSet, List list) {
        long end;
        long duration;
        int size = list.size();
        long totalDuration = 0;
        for (int index = 0; index < size; index++) {
            Animator animator = (Animator) list.get(index);
            long startDelay = animator.getStartDelay();
            duration = animator.getDuration();
            end = startDelay + duration;
            totalDuration = Math.max(totalDuration, end);
        }
        // Placeholder animator that spans the longest child animation
        Animator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(totalDuration);
        // Inserted at the front of the caller's own list, so after the call that list holds one
        // more element.
        list.add(0, spacer);
        animatorSet.playTogether(list);
    }

    /**
     * Stores the owner under the view_tree_lifecycle_owner tag id, where a lookup by that id on
     * this view will find it.
     */
    public static void set(View view, LifecycleOwner lifecycleOwner) {
        view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner);
    }

    /**
     * Any object that is not a LifecycleTarget fails here with ClassCastException.
     */
    @Override
    public final void dispatch(Object obj) {
        ((LifecycleTarget) obj).onSuspend();
    }
}
