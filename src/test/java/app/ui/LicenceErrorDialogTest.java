package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dorrobex.R;
import com.microblink.blinkid.view.f_2;

import errors.NotSupportedException;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A missing licence is shown as such, and the dialog's only button closes through the callback. */
@RunWith(RobolectricTestRunner.class)
public class LicenceErrorDialogTest {
    @Test
    public void missingLicenceShowsTheLicenceMessageAndClosesThroughTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean closed = new AtomicBoolean();

        AlertDialog dialog = new LicenceErrorDialog().createErrorDialog(activity,
                new NotSupportedException(f_2.INVALID_OR_MISSING_LICENSE), () -> closed.set(true));
        dialog.show();

        assertEquals(activity.getString(R.string.mb_error_invalid_licence), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.mb_error_title), shadowOf(dialog).getTitle());
        assertFalse(closed.get());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.get());
        assertFalse(dialog.isShowing());
    }
}
