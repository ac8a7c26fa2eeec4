package com.dorrobex.modules;

import static org.junit.Assert.*;

import com.dalromex.RNFraudManagementModule;
import com.lormero.sdk.SdkException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import strings.StringTable;

@RunWith(RobolectricTestRunner.class)
public class RNFraudManagementModuleTest {
  private final RNFraudManagementModule m =
      RecordingPromise.module(RNFraudManagementModule.class);

  @Test
  public void withoutTargetUrlTheSdkStaysUnsetAndSettersOnlyStore() throws Exception {
    m.setAndroidFraudUrl("http://127.0.0.1:1/f", "acc", null, "http://127.0.0.1:1/log");
    m.greet("hi");
    m.setCustomerID("c1");
    m.setSessionId(null); // no SDK yet, so nothing checks the id
    // Without a target URL init fails, so the module logs that it still has no SDK.
    assertTrue(ShadowLog.getLogsForTag(StringTable.get(21633)).stream()
        .anyMatch(l -> l.msg.equals(StringTable.get(21634) + null)));
  }

  @Test
  public void runningSdkRejectsANullSessionId() throws Exception {
    m.setAndroidFraudUrl("http://127.0.0.1:1/f", "acc", "http://127.0.0.1:1/t", "http://127.0.0.1:1/log");
    m.greet("hi");
    m.setCustomerID("c2");
    m.setSessionId("s1");
    assertFalse(ShadowLog.getLogsForTag(StringTable.get(21633)).stream()
        .anyMatch(l -> l.msg.equals(StringTable.get(21634) + null)));
    assertThrows(SdkException.class, () -> m.setSessionId(null));
  }
}
