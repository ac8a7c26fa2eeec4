package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dorrobex.MainActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import strings.StringTable;

/** MainActivity's start: the asset check on create, and a decoded result reaching onVerified. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
  private static String payload(String name, String hash) {
    return "{\"" + StringTable.get(10447) + "\":[{\"" + StringTable.get(10448) + "\":\"" + name + "\",\""
        + StringTable.get(10449) + "\":\"" + hash + "\"}]}";
  }

  @Test
  public void launchStopsAtTheHiddenAssetNameAndResultsWriteOrRemoveTheRecordsFile() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorrobex");
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
    // The bundled asset's name is a hidden string (13463): no asset has it, so reading the copied
    // file fails on the caller's thread, before any key is used.
    assertThrows(CacheException.class, controller::create);
    MainActivity activity = controller.get();
    assertSame(activity, SignatureVerifier.getCallback());

    File records = new File(activity.getFilesDir(), StringTable.get(13469));
    assertTrue(records.createNewFile());
    // What the worker thread does with a decoded payload: no installed app matches, no file.
    AppChecker.checkApps(activity, activity.getPackageManager(), AppChecker.parseEntries(payload("any", "0")), "");
    assertFalse(records.exists());

    // Each named package is looked up and checked against its own hash only.
    List<AppRecord> own = AppScanner.scanApp(activity.getApplicationInfo());
    assertTrue(records.createNewFile());
    AppChecker.checkApps(activity, activity.getPackageManager(),
        AppChecker.parseEntries(payload("any", own.get(0).getHash())), "");
    assertFalse(records.exists());
    AppChecker.checkApps(activity, activity.getPackageManager(),
        AppChecker.parseEntries(payload(activity.getPackageName(), own.get(0).getHash())), "");
    assertTrue(records.exists());
  }

  @Test
  public void payloadWithoutTheEntriesArrayIsRefused() {
    assertThrows(CacheException.class, () -> AppChecker.parseEntries("{}"));
    assertThrows(CacheException.class, () -> AppChecker.parseEntries("not json"));
  }
}
