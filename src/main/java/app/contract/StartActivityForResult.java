/*
 * Launches an intent that the caller builds, passing it through unchanged. The result code and
 * returned intent are wrapped in an ActivityResult without inspecting either.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResult;

import strings.StringTable;

/**
 * Contract that takes an {@link Intent} as input and wraps the result code and returned
 * intent in an {@link ActivityResult}.
 */
public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {

    public static final Companion companion = new Companion(null);

    @Override
    public Intent createIntent(Context context,
                               Intent input) {
        Intrinsics.checkNotNullParameter(context, StringTable.get(20366));
        Intrinsics.checkNotNullParameter(input, StringTable.get(20367));
        // The input itself is launched, so any extras or flags the caller set reach the started
        // activity.
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Neither the result code nor a null intent is checked; callers get both raw values.
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
