package com.dorrobex.modules;

import static org.junit.Assert.*;

import android.app.Activity;
import com.dorrobex.checkIntegrityModule;
import com.facebook.react.bridge.ReactApplicationContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckIntegrityModuleTest {
  @Test
  public void checkIntegrityResolvesFalseWithoutActivityAndForAnUnmatchedSignature() {
    ReactApplicationContext ctx = RecordingPromise.context();
    checkIntegrityModule m = RecordingPromise.module(checkIntegrityModule.class);
    RecordingPromise none = new RecordingPromise();
    m.checkIntegrity(none);
    assertTrue(none.resolved);
    assertEquals(false, none.value);

    // With an activity the first signature is hashed; its digest name and the expected hash are
    // hidden strings, so the check counts as a mismatch and still resolves false.
    ctx.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    RecordingPromise withActivity = new RecordingPromise();
    m.checkIntegrity(withActivity);
    assertTrue(withActivity.resolved);
    assertEquals(false, withActivity.value);
  }
}
