/*
 * Holds static helpers for ads code: gated logging under the "Ads" tag, small math helpers, and
 * readers that turn keyframe JSON into animated colour, integer, float and point values. Logging
 * runs through isLoggable. Warnings and errors always pass, lower levels depend on Log.isLoggable,
 * and verbose output also needs the shared debugMode flag. callRemote ties the pieces together: it
 * invokes a call on the object held in an AtomicReference and reports a RemoteException as a
 * warning tagged with a line number. As a ListenerAction, dispatch calls onResume on a
 * LifecycleTarget.
 */
package ads.support;

import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;

import ads.DebugFlags;
import ads.ExecutorListener;
import ads.ListenerAction;
import ads.RemoteCall;
import ads.TaskCounter;
import ads.TaskMarker;

import animated.AnimatedColor;
import animated.AnimatedFloat;
import animated.AnimatedInteger;
import animated.AnimatedPoint;

import animation.AnimationData;

import colors.ColorReader;

import display.DisplayScale;

import host.LifecycleTarget;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import json.JsonSource;
import json.JsonSourceException;

import points.PointReader;

import reader.FloatReader;
import reader.IntegerReader;
import reader.KeyframeListReader;
import reader.ValueReader;

public final class AdUtils implements ListenerAction {
    public static final TaskMarker MARKER = new TaskMarker(0);
    public static final AdUtils INSTANCE = new AdUtils();
    public static final TaskCounter COUNTER = new TaskCounter(1);

    // Distance between two points
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * True only when every bit of source is set in the event's source, so a combined mask needs
     * all of its bits.
     */
    public static boolean isFromSource(MotionEvent ev, int source) {
        return (ev.getSource() & source) == source;
    }

    /**
     * Levels 5 and above (WARN, ERROR) always log. Lower levels log only when the system enables
     * the "Ads" tag for that level.
     */
    public static boolean isLoggable(int level) {
        return level >= 5 || Log.isLoggable("Ads", level);
    }

    /**
     * Fraction 0 gives start and 1 gives end. Values outside 0..1 extrapolate, e.g. lerp(10, 20,
     * 0.25) = 12.5 and lerp(10, 20, 2) = 30.
     */
    public static float lerp(float start, float end, float fraction) {
        return (end * fraction) + ((1.0f - fraction) * start);
    }

    /**
     * Keyframes are read unscaled (factor 1.0) with the given value reader.
     */
    public static List parseKeyframes(JsonSource reader, AnimationData composition, ValueReader valueReader) throws JsonSourceException {
        return KeyframeListReader.read(reader, composition, 1.0f, valueReader, false);
    }

    public static AnimatedColor parseColorValue(JsonSource reader, AnimationData composition) throws JsonSourceException {
        return new AnimatedColor(parseKeyframes(reader, composition, ColorReader.INSTANCE));
    }

    public static AnimatedInteger parseIntegerValue(JsonSource reader, AnimationData composition) throws JsonSourceException {
        return new AnimatedInteger(parseKeyframes(reader, composition, IntegerReader.INSTANCE));
    }

    /**
     * When scaled, values are multiplied by the display scale factor; otherwise they are read as
     * they are.
     */
    public static AnimatedFloat parseFloatValue(JsonSource reader, AnimationData composition, boolean scaled) throws JsonSourceException {
        return new AnimatedFloat(KeyframeListReader.read(reader, composition, scaled ? DisplayScale.factor() : 1.0F, FloatReader.INSTANCE, false));
    }

    public static AnimatedPoint parsePointValue(JsonSource reader, AnimationData composition) throws JsonSourceException {
        // Points are always multiplied by the display scale, unlike floats, where scaling is
        // optional.
        return new AnimatedPoint(KeyframeListReader.read(reader, composition, DisplayScale.factor(), PointReader.INSTANCE, true));
    }

    public static void verboseWithCause(String message, Throwable cause) {
        if (isVerbose()) {
            Log.v("Ads", message, cause);
        }
    }

    /**
     * Does nothing when the reference is empty. Only RemoteException is caught and logged; any
     * other exception from the call reaches the caller.
     */
    public static void callRemote(AtomicReference reference, RemoteCall call) {
        Object target = reference.get();
        if (target == null) {
            return;
        }
        try {
            call.invoke(target);
        } catch (RemoteException e) {
            warnWithLocation("#007 Could not call remote method.", e);
        }
    }

    public static void debugWithCause(String message, Throwable cause) {
        if (isLoggable(3)) {
            Log.d("Ads", message, cause);
        }
    }

    /**
     * Outside debug mode no listener is registered at all. In debug mode the listener is wrapped
     * so it is notified through the given executor.
     */
    public static Set listenerSet(Object listener, Executor executor) {
        return DebugFlags.debugMode.get().booleanValue() ? Collections.singleton(new ExecutorListener<>(listener, executor)) : Collections.emptySet();
    }

    public static void errorWithCause(String message, Throwable cause) {
        if (isLoggable(6)) {
            Log.e("Ads", message, cause);
        }
    }

    public static void warnWithCause(String message, Throwable cause) {
        if (isLoggable(5)) {
            Log.w("Ads", message, cause);
        }
    }

    public static void debug(String message) {
        if (isLoggable(3)) {
            Log.d("Ads", message);
        }
    }

    /**
     * The level-5 check always passes through isLoggable, so the message always gets a line
     * number, and the cause is attached when present.
     */
    public static void warnWithLocation(String message, Throwable cause) {
        if (isLoggable(5)) {
            String withLine = appendLineNumber(message);
            if (cause != null) {
                warnWithCause(withLine, cause);
                return;
            }
            warn(withLine);
        }
    }

    public static void verbose(String message) {
        if (isVerbose()) {
            Log.v("Ads", message);
        }
    }

    public static void error(String message) {
        if (isLoggable(6)) {
            Log.e("Ads", message);
        }
    }

    public static void info(String message) {
        if (isLoggable(4)) {
            Log.i("Ads", message);
        }
    }

    public static void warn(String message) {
        if (isLoggable(5)) {
            Log.w("Ads", message);
        }
    }

    // Appends the line number of the caller of the logging method
    public static String appendLineNumber(String message) {
        // Uses the frame at depth 3. With fewer than four frames the message is returned
        // unchanged.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace.length >= 4) {
            int lineNumber = stackTrace[3].getLineNumber();
            // The extra 13 chars make room for " @" plus the longest int, 11 chars with its sign,
            // e.g. "x" becomes "x @42".
            int capacity = message.length() + 13;
            message = new StringBuilder(capacity).append(message).append(" @").append(lineNumber).toString();
        }
        return message;
    }

    // Doubles a 16-byte block in GF(2^128)
    public static byte[] doubleBlock(byte[] block) {
        // Inputs of any length but 16 are rejected before any work is done.
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        for (int index = 0; index < 16; index++) {
            // Each byte is shifted left by one bit, and the top bit of the next byte is carried
            // in, so byte 0 is the most significant and the whole block shifts by one bit.
            byte shifted = (byte) ((block[index] << 1) & 254);
            doubled[index] = shifted;
            if (index < 15) {
                doubled[index] = (byte) (shifted | ((block[index + 1] >> 7) & 1));
            }
        }
        // The top bit of the input's first byte decides the mask: it is 0 when that bit is clear
        // (byte 15 is unchanged) and 135 when it is set.
        doubled[15] = (byte) (((block[0] >> 7) & 135) ^ doubled[15]);
        return doubled;
    }

    public static boolean isVerbose() {
        // Verbose output needs both the platform's VERBOSE level and the debugMode flag, so either
        // one alone suppresses it.
        return isLoggable(2) && DebugFlags.debugMode.get().booleanValue();
    }

    /**
     * Any object that is not a LifecycleTarget fails here with ClassCastException.
     */
    @Override
    public final void dispatch(Object obj) {
        ((LifecycleTarget) obj).onResume();
    }
}
