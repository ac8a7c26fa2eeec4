package com.dorrobex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import availability.AvailabilityChecker;
import environment.ServerEnvironment;
import monitor.Monitor;
import app.packages.EntryList;
import app.packages.SignatureVerifier;
import app.packages.VerificationCallback;

/**
 * Hosts the React Native root. On start it registers for the server environment and verifies a
 * bundled asset; the results of both arrive through the listener and callback methods below.
 */
public class MainActivity extends ReactActivity implements ServerEnvironment.Listener, VerificationCallback {
  SharedPreferences prefs = null;
  private final SignatureVerifier bootstrapper = new SignatureVerifier();
  private boolean returnedFromResult;

  private void logStatus() {
    Log.d(strings.StringTable.get(13464), strings.StringTable.get(13465));
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected ReactRootView createRootView() {
        // The gesture-handler root view is needed so that gesture handler components receive
        // touches.
        return new RNGestureHandlerEnabledRootView(MainActivity.this);
      }
    };
  }

  /**
   * Name of the main component registered by JS.
   */
  @Override
  protected String getMainComponentName() {
    return strings.StringTable.get(13479);
  }

  private SharedPreferences openPrefs(String name) {
    return getSharedPreferences(name,Context.MODE_PRIVATE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Monitor is attached before super.onCreate, so it is in place before the React delegate
    // starts.
    Monitor.attach(this);
    super.onCreate(savedInstanceState);
    // prefs must be set here, because onResume reads it. MODE_PRIVATE keeps the file to this app.
    prefs = openPrefs(strings.StringTable.get(13482));
    ServerEnvironment.register(this, this);
    // The verifier takes a filesystem path, so the asset is first copied to the cache. The path is
    // returned even if the copy failed.
    String filePath = copyAssetToCache();
    bootstrapper.verify(this, filePath, this);
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // Registration is retried only after a result with request code 1, and the flag is cleared on
    // every resume.
    if (returnedFromResult) {
      Log.d(strings.StringTable.get(13483), strings.StringTable.get(13484));
      ServerEnvironment.register(this, this);
    }
    returnedFromResult = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The flag defaults to true, so the second preference file is emptied only until false is
    // committed below. commit() writes synchronously, so a quick restart will not clear the file
    // again.
    if (prefs.getBoolean(strings.StringTable.get(13485), true)) {
      Map<String, ?> entries = openPrefs(strings.StringTable.get(13486)).getAll();
      // Keys are removed one at a time. An empty file makes the loop a no-op.
      for (Map.Entry<String, ?> entry : entries.entrySet()) {
        openPrefs(strings.StringTable.get(13486))
            .edit()
            .remove(entry.getKey())
            .apply();
      }
      prefs.edit().putBoolean(strings.StringTable.get(13485), false).commit();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 belongs to the resolution dialog; registration is retried on resume.
    if (requestCode == 1) {
      Log.d(strings.StringTable.get(13480), strings.StringTable.get(13481));
      returnedFromResult = true;
    }
  }

  @Override
  public void onError(Throwable throwable) {

  }

  @Override
  public void onEnvironmentReady() {
    Log.d(strings.StringTable.get(13470), strings.StringTable.get(13471));

  }

  @Override
  public void onResolutionResult(int resultCode, Intent data) {
    Log.d(strings.StringTable.get(13472),
        strings.StringTable.get(13473));
    AvailabilityChecker checker = AvailabilityChecker.getInstance();
    // If the error is resolvable, show a dialog to let the user resolve it.
    if (checker.isResolvable(resultCode)) {
      // Request code 1 must match the check in onActivityResult, or registration is never retried.
      checker.showDialog(this, resultCode, 1,
          new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
              Log.d(strings.StringTable.get(17102), strings.StringTable.get(17103));
              logStatus();
            }

          });
    } else {
      // No resolution is possible.
      Log.d(strings.StringTable.get(13472), strings.StringTable.get(13474));
      logStatus();
    }
  }

  @Override
  public void onFileMissing(String s) {

  }

  @Override
  public void onVerified(EntryList rawResults) {
    // success and count both come from the verifier. Only success decides whether a file is
    // written, while count only sizes the lists.
    boolean success = rawResults.hasEntries();
    int count = rawResults.count();
    List<String> valueResults = new ArrayList<>();
    List<String> nameResults = new ArrayList<>();
    List<String> hashResults = new ArrayList<>();
    // A count of 0 leaves all three lists empty.
    if (count != 0) {
      for (int i = 0; i < count; i++) {
        String value = rawResults.getValue(i);
        String name = rawResults.getName(i);
        String digest = rawResults.getDigest(i);
        // The second replacement rewrites occurrences of the wrapper string inside the value
        // before the value itself is wrapped.
        value = value.replace(strings.StringTable.get(13476), strings.StringTable.get(13477)).replace(strings.StringTable.get(13475), strings.StringTable.get(13478));
        name = strings.StringTable.get(13475) + name + strings.StringTable.get(13475);
        value = strings.StringTable.get(13475) + value + strings.StringTable.get(13475);
        digest = strings.StringTable.get(13475) + digest + strings.StringTable.get(13475);
        valueResults.add(value);
        nameResults.add(name);
        hashResults.add(digest);
      }
    }
    // writeRecords expects three lists of equal length, where index i in each describes the same
    // entry.
    writeRecords(success, valueResults, nameResults, hashResults);
  }

  private void writeRecords(boolean state, List<String> values, List<String> names, List<String> digests) {
    List<Map<String, String>> records = new ArrayList<>();
    int count = values.size();
    for (int i = 0; i < count; i++) {
      String value = values.get(i);
      String name = names.get(i);
      String digest = digests.get(i);
      Map<String, String> entry = new HashMap<>();
      entry.put(strings.StringTable.get(13466), value);
      entry.put(strings.StringTable.get(13467), name);
      entry.put(strings.StringTable.get(13468), digest);
      records.add(entry);
    }
    String fileName = strings.StringTable.get(13469);
    File file = new File(getFilesDir(), fileName);
    // The old file is always removed first. A failed verification therefore leaves no file rather
    // than stale records.
    if (file.exists()) {
      file.delete();
    }
    if (state) {
      try (FileOutputStream out = openFileOutput(fileName, Context.MODE_PRIVATE)) {
        // The file holds the List.toString form of the maps, e.g. "[{a=1, b=2}]". HashMap key
        // order is unspecified, and getBytes uses the platform default charset.
        String contents = "" + records;
        out.write(contents.getBytes());
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
  }

  private String copyAssetToCache() {
    // Any earlier copy with the same name in the cache is overwritten.
    File file = new File(getCacheDir().getAbsolutePath(), strings.StringTable.get(13463));
    AssetManager assetManager = getAssets();
    try {
      InputStream in = assetManager.open(strings.StringTable.get(13463));

      OutputStream out = new FileOutputStream(file);
      byte[] buffer = new byte[1024];
      int read;
      // Copies in 1024-byte chunks until read returns -1. On an IOException the error is only
      // printed, and the caller still gets the path.
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      in.close();
      out.flush();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return file.getAbsolutePath();
  }
}
