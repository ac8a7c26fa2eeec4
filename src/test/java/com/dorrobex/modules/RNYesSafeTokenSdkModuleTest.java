package com.dorrobex.modules;

import static org.junit.Assert.*;
import static strings.StringTable.lookup;

import android.provider.Settings;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.taldavo.RNYesSafeTokenSdkModule;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cipher, key-derivation, charset and file names are hidden strings, so each job runs up to them and rejects. */
@RunWith(RobolectricTestRunner.class)
public class RNYesSafeTokenSdkModuleTest {
  private RNYesSafeTokenSdkModule m;
  private final RecordingPromise p = new RecordingPromise();
  private final WritableMap info = Arguments.createMap();

  @Before
  public void setUp() {
    ReactApplicationContext ctx = RecordingPromise.context();
    Settings.Secure.putString(ctx.getContentResolver(), lookup(9406), "device-1");
    m = RecordingPromise.module(RNYesSafeTokenSdkModule.class);
    for (int id : new int[] {9412, 9416, 9420, 9423}) info.putString(lookup(id), "{\"" + lookup(id + 1) + "\":\"10\"}");
    for (int id : new int[] {9410, 9415, 9419, 9425}) info.putString(lookup(id), "c2FsdA==");
  }

  @Test
  public void activateTokenStoresTheTokenThenRejects() throws Exception {
    String dir = Files.createTempDirectory("tok").toString();
    m.activateToken(dir, "{\"a\":\"1\"}", "key", "t32", "salt", p);
    // The token is written under the hidden file name 9407 and read back under 9408, which no file has.
    assertEquals("{\"a\":\"1\"}", new String(Files.readAllBytes(new File(dir + lookup(9407)).toPath())));
    assertEquals(lookup(9409), p.code);
  }

  @Test
  public void changePinRejects() {
    // Stops at the hidden charset name 9411.
    m.changePin(info, "1111", "2222", p);
    assertEquals(lookup(9414), p.code);
  }

  @Test
  public void decryptUrlRejects() {
    m.decryptURL(info, "c2FsdA==", p);
    assertEquals(lookup(9418), p.code);
  }

  @Test
  public void encryptPostStrRejects() {
    m.encryptPostStr(info, "a=1", p);
    assertEquals(lookup(9422), p.code);
  }

  @Test
  public void generateOtpRejects() {
    m.generateOTP(info, "1111", "msg", "1", p);
    assertEquals(lookup(9426), p.code);
  }

  @Test
  public void getDownloadUrlRejects() {
    m.getDownloadUrl("c2FsdHNhbHRzYWx0c2FsdA==", "t32", "salt", "d", "act", p);
    assertEquals(lookup(9435), p.code);
  }
}
