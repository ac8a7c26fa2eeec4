package com.dorrobex.modules;

import static org.junit.Assert.*;

import c.s_2;
import com.facebook.react.ReactActivity;
import com.tellevia.ForceUpdateModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateModuleTest {
  @Test
  public void setVersionStoresItThenStopsAtTheHiddenStoreAddress() {
    ForceUpdateModule m = RecordingPromise.module(ForceUpdateModule.class);
    // The store page's address is a hidden-string token, which okhttp refuses as a URL.
    assertThrows(IllegalArgumentException.class, () -> m.setAndroidForceUpdateVersion("9.9.9"));
    assertEquals("9.9.9", m.configVersion);
    assertFalse(m.forceUpdate);
  }

  /** A screen of the React host: it hands its lifecycle to the host's React context. */
  public static class Screen extends ReactActivity {}

  @Test
  public void theReactActivityLifecycleReachesTheModule() {
    ForceUpdateModule m = RecordingPromise.module(ForceUpdateModule.class);
    m.forceUpdate = true;
    ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
    // Resumed: the module sees the activity and asks the store, which has no update.
    assertSame(screen.get(), RecordingPromise.context().getCurrentActivity());
    assertTrue(ShadowLog.getLogsForTag(s_2.a(3993)).stream().anyMatch(l -> l.msg.equals(s_2.a(3996))));
    screen.pause().stop().destroy();
    assertFalse(ShadowLog.getLogsForTag(s_2.a(4006)).isEmpty());
    assertFalse(ShadowLog.getLogsForTag(s_2.a(4004)).isEmpty());
    assertNull(RecordingPromise.context().getCurrentActivity());
  }
}
