package com.dorrobex.modules;

import static org.junit.Assert.*;

import android.app.Activity;
import c.s_2;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tellevia.ForceUpdateModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateModuleTest {
  @Test
  public void setVersionStoresItThenStopsAtTheHiddenStoreAddress() {
    ForceUpdateModule m = RecordingPromise.module(RecordingPromise.context(), ForceUpdateModule.class);
    // The store page's address is a hidden-string token, which okhttp refuses as a URL.
    assertThrows(IllegalArgumentException.class, () -> m.setAndroidForceUpdateVersion("9.9.9"));
    assertEquals("9.9.9", m.configVersion);
    assertFalse(m.forceUpdate);
  }

  @Test
  public void resumeAsksTheStoreWhichHasNoUpdate() {
    ReactApplicationContext ctx = RecordingPromise.context();
    ForceUpdateModule m = RecordingPromise.module(ctx, ForceUpdateModule.class);
    m.forceUpdate = true;
    ctx.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
    assertTrue(ShadowLog.getLogsForTag(s_2.a(3993)).stream().anyMatch(l -> l.msg.equals(s_2.a(3996))));
  }
}
