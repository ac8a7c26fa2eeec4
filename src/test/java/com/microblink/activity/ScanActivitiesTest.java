package com.microblink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.microblink.activity.edit.BlinkCardEditActivity;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkid.view.blinkcard.LabeledEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cardfields.CardData;
import presenter.BlinkCardPresenter;
import res.IdResources;

/** The Microblink scan screens open from an Intent, scan a frame and return their result. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivitiesTest {
    private static final Bitmap FRAME = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    private static Intent startIntent(Class<? extends Activity> screen, Recognizer<?>... recognizers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        new RecognizerBundle(recognizers).saveToIntent(intent);
        return intent;
    }

    private static Recognizer<Recognizer.Result> document(boolean read) {
        Recognizer<Recognizer.Result> recognizer = new Recognizer<Recognizer.Result>(new Recognizer.Result() {}) {};
        if (read) {
            recognizer.i().set("documentNumber", "A1234567");
        }
        return recognizer;
    }

    @Test
    public void documentCaptureReturnsBothSidesReadOverTwoFrames() {
        Recognizer<Recognizer.Result> front = document(true), back = document(false);
        DocumentCaptureActivity activity = Robolectric.buildActivity(DocumentCaptureActivity.class,
                startIntent(DocumentCaptureActivity.class, front, back)).setup().get();
        assertSame(activity.findViewById(android.R.id.content), activity.getRecognizerRunnerView().getParent());

        activity.getRecognizerRunnerView().recognize(FRAME);
        assertFalse(activity.isFinishing());
        back.i().set("address", "ILICA 5, ZAGREB");
        activity.getRecognizerRunnerView().recognize(FRAME);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RecognizerBundle result = new RecognizerBundle();
        result.loadFromIntent(shadowOf(activity).getResultIntent());
        assertTrue(result.getRecognizers()[0].i().has("documentNumber"));
        assertTrue(result.getRecognizers()[1].i().has("address"));
    }

    @Test
    public void fieldByFieldStaysOpenUntilReadAndCancelsOnBack() {
        FieldByFieldScanActivity activity = Robolectric.buildActivity(FieldByFieldScanActivity.class,
                startIntent(FieldByFieldScanActivity.class, document(false))).setup().get();

        activity.getRecognizerRunnerView().recognize(FRAME);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private static BlinkCardRecognizer card(String cardNumber) {
        BlinkCardRecognizer recognizer = new BlinkCardRecognizer();
        recognizer.getResult().set(BlinkCardRecognizer.Result.CARD_NUMBER, cardNumber)
                .set(BlinkCardRecognizer.Result.EXPIRY_DATE, "12/30")
                .set(BlinkCardRecognizer.Result.OWNER, "JOHN DOE")
                .set(BlinkCardRecognizer.Result.CVV, "123")
                .set(BlinkCardRecognizer.Result.IBAN, "GB82WEST12345698765432");
        return recognizer;
    }

    /** Scans a card with the edit screen on; returns the scan screen, its edit request and the open edit screen. */
    private static Object[] scanCardToEditScreen(String cardNumber) {
        Intent start = startIntent(BlinkCardActivity.class, card(cardNumber))
                .putExtra(BlinkCardPresenter.EXTRA_EDIT_SCREEN, true);
        BlinkCardActivity scan = Robolectric.buildActivity(BlinkCardActivity.class, start).setup().get();
        scan.getRecognizerRunnerView().recognize(FRAME);
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(235, request.requestCode);
        assertFalse(scan.isFinishing());
        BlinkCardEditActivity edit = Robolectric.buildActivity(BlinkCardEditActivity.class, request.intent).setup().get();
        return new Object[] {scan, request, edit};
    }

    @Test
    public void blinkCardReturnsTheEditedCard() {
        Object[] flow = scanCardToEditScreen("4111111111111111");
        BlinkCardActivity scan = (BlinkCardActivity) flow[0];
        BlinkCardEditActivity edit = (BlinkCardEditActivity) flow[2];

        LabeledEditText owner = edit.findViewById(IdResources.ownerEdit);
        assertEquals("JOHN DOE", owner.getValue());
        owner.setValue("JANE DOE");
        // Coming back to the screen keeps the edit.
        ReflectionHelpers.callInstanceMethod(edit, "onResume");
        assertEquals("JANE DOE", owner.getValue());
        edit.findViewById(IdResources.confirmButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        shadowOf(scan).receiveResult(((ShadowActivity.IntentForResult) flow[1]).intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("JANE DOE", result.getStringExtra(CardData.EXTRA_OWNER));
        assertEquals("4111111111111111", result.getStringExtra(CardData.EXTRA_CARD_NUMBER));
    }

    @Test
    public void cancelledEditResumesScanning() {
        Object[] flow = scanCardToEditScreen("4111111111111111");
        BlinkCardActivity scan = (BlinkCardActivity) flow[0];
        BlinkCardEditActivity edit = (BlinkCardEditActivity) flow[2];

        edit.onBackPressed();
        assertEquals(99, shadowOf(edit).getResultCode());
        shadowOf(scan).receiveResult(((ShadowActivity.IntentForResult) flow[1]).intent, 99, null);

        assertFalse(scan.isFinishing());
        assertFalse(scan.getRecognizerRunnerView().isScanningPaused());
        // What was read is forgotten: the same frame reads no card until the camera sees one again.
        scan.getRecognizerRunnerView().recognize(FRAME);
        assertNull(shadowOf(scan).getNextStartedActivityForResult());
    }

    @Test
    public void invalidCardNumberKeepsTheEditScreenOpen() {
        BlinkCardEditActivity edit = (BlinkCardEditActivity) scanCardToEditScreen("4111111111111112")[2];

        edit.findViewById(IdResources.confirmButton).performClick();

        assertFalse(edit.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
