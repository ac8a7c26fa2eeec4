package app.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import strings.StringTable;

/**
 * Defines the inputs and outputs of an activity result: how to create an intent for an input
 * and how to turn the returned result into an output.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * Creates an intent for the given input.
     */
    public abstract Intent createIntent(Context context, I input);

    /**
     * Returns a result that is available without starting an activity, or null.
     * The default implementation returns null.
     */
    public SynchronousResult<O> getSynchronousResult(
            Context context, I input) {
        Intrinsics.checkNotNullParameter(context, StringTable.get(22573));
        // Returning null means the caller has to launch the activity to get a result.
        return null;
    }

    /**
     * Converts a result code and returned intent to the output type.
     */
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Holds an output that was obtained without starting an activity.
     */
    public static final class SynchronousResult<T> {
        /**
         * Final and set only in the constructor, so a result never changes after it is created.
         */
        private final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }

        /**
         * Gets the output value.
         *
         * @return The output value of the synchronous result.
         */
        public final T getValue() {
            return value;
        }
    }
}
