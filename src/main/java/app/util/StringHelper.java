/*
 * Static text, logging and view-model shortcuts: one-argument builders that start a StringBuilder
 * from a prefix, two-argument ones that also append, log calls that add an exception's message to
 * a built message, and Bundle and ViewModel helpers. Most methods are aliases delegating to
 * newBuilder, newBuilderAppending, logException or logError, so a change to one of those reaches
 * every alias.
 */
package app.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.log;

/**
 * The one home of the small string, logging and view-model helpers that the code calls under many
 * names (StringHelper, TextHelper, Outline): message builders, "message + cause" logging under a
 * tag, and the activity-scoped view model.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Every one-argument builder alias returns this: a new builder holding start, so
     * newBuilder("id=").append(5) gives "id=5".
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return newBuilder(start);
    }

    public static StringBuilder createBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder messageBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder prefix(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return newBuilder(start);
    }

    public static StringBuilder startMessage(String start) {
        return newBuilder(start);
    }

    public static StringBuilder concat(String start) {
        return newBuilder(start);
    }

    public static String concat(String start, String end) {
        return start + end;
    }

    public static StringBuilder builderOf(String start, String next) {
        return newBuilderAppending(start, next);
    }

    /**
     * Base of the two-argument builder aliases; e.g. ("a", "b") returns a builder already holding
     * "ab", still open for appends.
     */
    public static StringBuilder newBuilderAppending(String start, String next) {
        return new StringBuilder(start).append(next);
    }

    public static StringBuilder builderOfConcat(String start, String next) {
        return newBuilderAppending(start, next);
    }

    public static StringBuilder concatBuilder(String start, String next) {
        return newBuilderAppending(start, next);
    }

    /**
     * Closes a builder from the helpers above by appending middle (a null prints as "null") and
     * end and returning the text; the builder itself changes too, e.g. "id=" with 7 and ";" gives
     * "id=7;".
     */
    public static String concatBuilder(StringBuilder builder, Object middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static StringBuilder buildString(String start, int value, String next) {
        return new StringBuilder(start).append(value).append(next);
    }

    public static String appendInt(String start, int value) {
        return start + value;
    }

    /**
     * Appends e.getMessage() to the caller's builder in place, then logs it at error level under
     * tag; a null message adds "null". The Exception-typed aliases delegate here.
     */
    public static void logException(Exception e, StringBuilder message, String tag) {
        message.append(e.getMessage());
        log.e(tag, message.toString());
    }

    /**
     * Same as logException but takes any Throwable; logThrowable and logErrorMessage delegate
     * here.
     */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        message.append(e.getMessage());
        log.e(tag, message.toString());
    }

    public static void logFailure(Exception e, StringBuilder message, String tag) {
        logException(e, message, tag);
    }

    public static void logThrowable(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void logExceptionMessage(Exception e, StringBuilder message, String tag) {
        logException(e, message, tag);
    }

    public static void logErrorMessage(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    /**
     * message and value are joined with no separator, so the caller supplies any spacing.
     */
    public static void logWithTag(String message, String value, String tag) {
        log.d(tag, message + value);
    }

    public static void logInfo(String message, String value, String tag) {
        log.i(tag, message + value);
    }

    /**
     * Scoped to the activity: calls with the same activity and class return one shared instance.
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity activity, Class<T> modelClass) {
        return new ViewModelProvider(activity).get(modelClass);
    }

    public static <T extends ViewModel> T obtainViewModel(FragmentActivity activity, Class<T> modelClass) {
        return getViewModel(activity, modelClass);
    }

    /**
     * Reads the arguments as key, value pairs; an unpaired last key is dropped and a repeated key
     * keeps its last value, e.g. five arguments store pairs 0-1 and 2-3 and skip index 4.
     */
    public static Bundle pairsToBundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
