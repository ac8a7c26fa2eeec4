/*
 * Caches, in encrypted shared preferences, a map from package name to a digest of the app's
 * signing certificate plus its last-update time, along with the caller's digest under a fixed key,
 * so apps already checked can be skipped later. removeVerified drops cached matches from a list,
 * storeSignatures records new digests and retainPackages prunes unlisted packages. All three load
 * through loadMap and write through saveMap, which open the store lazily via openPrefs; a load or
 * save failure wipes the store, and once openPrefs gives up the disabled flag makes later calls do
 * nothing.
 */
package app.packages;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with methods to manage the signatures cache.
 */
abstract class SignatureCache {

   /**
    * Set on first open to the hash of this app's package name; used both as the preferences file
    * name and as the single key holding the JSON map.
    */
   private static String prefsName;
   /**
    * Set only when openPrefs gives up; nothing here clears it, so the cache stays off for the rest
    * of the process.
    */
   private static boolean disabled;
   /**
    * openPrefs allows maxAttempts + 1 passes: with a value of 2, passes with count 1, 2 and 3 run
    * before the cache is disabled.
    */
   private static int maxAttempts;
   /**
    * Created lazily by openPrefs and shared by every static method; stays null until a pass
    * succeeds.
    */
   private static SharedPreferences prefs;
   private static MasterKey masterKey;

   static {
      rqonrssu.a_2.a(SignatureCache.class, 329);
   }

   /**
    * Removes the applications whose signature matches the stored one.
    *
    * @param context an Android context
    * @param apps    list of {@link ApplicationInfo} to check
    * @param digest  the digest compared with the stored one
    * @return the entries that were not verified.
    */
   protected static List removeVerified(Context context, List apps, String digest) {
      Map<String, String> cache;
      // A store that can't be read or parsed is wiped and the list is returned untouched, so every
      // app gets full verification.
      try {
         cache = loadMap(context);
      } catch (Exception e) {
         clearCache(context);
         return apps;
      }

      // Checked after loading because loadMap can itself set the flag through openPrefs.
      if (disabled) {
         return apps;
      }

      // A cache built for a different caller digest, or an empty one, is discarded as a whole.
      if (isStale(cache, digest)) {
         clearCache(context);
         return apps;
      }

      // The caller's list is changed in place through the iterator and the same object is
      // returned.
      Iterator it = apps.iterator();
      while (it.hasNext()) {
         ApplicationInfo app = (ApplicationInfo) it.next();
         String storedDigest = cache.get(app.packageName);
         // Apps with no cache entry stay in the list.
         if (storedDigest == null) {
            continue;
         }

         try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(app.packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            // Appending the last-update time means an update or reinstall changes the digest, so
            // the app no longer matches and is checked again.
            String updated = String.valueOf(packageInfo.lastUpdateTime);

            Signature[] signatures;
            if (packageInfo.signingInfo.hasMultipleSigners()) {
               signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
               signatures = packageInfo.signingInfo.getSigningCertificateHistory();
            }

            // One equal signature is enough to drop the app; storeSignatures records only the
            // first signature's digest, so other signatures rarely match.
            for (Signature signature : signatures) {
               String computedDigest = AppScanner.hashBytes(signature.toByteArray()) + updated;
               if (computedDigest.equals(storedDigest)) {
                  it.remove();
                  break;
               }
            }
         } catch (PackageManager.NameNotFoundException ignored) {
            // Application not installed, ignore
         }
      }

      return apps;
   }

   /**
    * Each top-level key becomes a map entry; invalid JSON throws, and callers answer that by
    * clearing the store.
    */
   private static Map parseJson(String json) throws JSONException {
      JSONObject jsonObject = new JSONObject(json);
      Map map = new HashMap(jsonObject.length());
      for (Iterator i = jsonObject.keys(); i.hasNext(); ) {
         String key = (String) i.next();
         String value = jsonObject.optString(key, null);
         map.put(key, value);
      }
      return map;
   }

   private static String toJson(Map map) {
      return new JSONObject(map).toString();
   }

   private static void clearCache(Context context) {
      // Does nothing when the store can't be opened.
      if (openPrefs(context)) {
         final SharedPreferences.Editor editor = prefs.edit();
         editor.clear();
         editor.apply();
      }
   }

   /**
    * Prune the cache to keep only the given packages.
    *
    * @param context an Android context
    * @param apps    list of {@link ApplicationInfo} to match
    */
   protected static void retainPackages(Context context, List apps) {
      Map<String, String> cache = new HashMap<>();
      try {
         cache = loadMap(context);
      } catch (Exception e) {
         clearCache(context);
         return;
      }

      if (disabled) {
         return;
      }

      // Cached packages outside this set no longer belong to the caller's list and are removed
      // below.
      Set<String> validPackages = new HashSet<>();
      for (Object o : apps) {
         ApplicationInfo app = (ApplicationInfo) o;
         validPackages.add(app.packageName);
      }

      for (Iterator<Map.Entry<String, String>> it = cache.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry<String, String> entry = it.next();
         String packageName = entry.getKey();
         // Keeps only the digest and keys that are package names of the given apps.
         if (packageName == null || (!validPackages.contains(packageName) && !packageName.equals(rqonrssu.a_2.a(11384)))) {
            it.remove();
         }
      }

      try {
         // A failed save clears the whole store instead of keeping the old map.
         saveMap(context, cache);
      } catch (Exception ignored) {
         clearCache(context);
      }
   }

   private static void saveMap(Context context, Map map) {
      if (openPrefs(context)) {
         SharedPreferences.Editor editor = prefs.edit();
         // Clearing first leaves the single JSON entry under prefsName as the store's only
         // content; apply writes asynchronously.
         editor.clear();
         String json = toJson(map);
         editor.putString(prefsName, json);
         editor.apply();
      }
   }

   /**
    * Store valid package signatures.
    *
    * @param context an Android context
    * @param apps    set of {@link ApplicationInfo} with valid signatures
    * @param digest  the digest; it is stored together with the signatures
    */
   protected static void storeSignatures(Context context, Set apps, String digest) {
      Map<String, String> cache = new HashMap<>();
      cache.put(rqonrssu.a_2.a(11384), digest);
      try {
         cache = loadMap(context);
      } catch (Exception e) {
         clearCache(context);
         return;
      }

      if (disabled) {
         return;
      }
      // Written after loading so the caller's digest replaces whatever was stored before.
      cache.put(rqonrssu.a_2.a(11384), digest);

      // Apps that are not installed or report no signatures are skipped and keep any earlier
      // entry.
      for (Object o : apps) {
         final ApplicationInfo next = (ApplicationInfo) o;
         PackageInfo packageInfo;
         try {
            packageInfo = context.getPackageManager().getPackageInfo(next.packageName, PackageManager.GET_SIGNING_CERTIFICATES);
         } catch (PackageManager.NameNotFoundException ignored) {
            continue;
         }

         final SigningInfo signingInfo = packageInfo.signingInfo;
         Signature[] signatures;
         if (signingInfo.hasMultipleSigners()) {
            // APK is signed by multiple signers
            signatures = signingInfo.getApkContentsSigners();
         } else {
            // APK is signed by a single signer with its certificate history
            signatures = signingInfo.getSigningCertificateHistory();
         }

         if (signatures == null) {
            continue;
         }

         String updated = String.valueOf(packageInfo.lastUpdateTime);
         // The loop breaks on its first pass, so only index 0 is stored: for a certificate history
         // of two signatures just the first is recorded.
         for (int i = 0; i < signatures.length; i++) {
            if (i == 0) {
               String computedDigest = AppScanner.hashBytes(signatures[i].toByteArray()) + updated;
               cache.put(next.packageName, computedDigest);
               break;
            }
         }
      }

      try {
         saveMap(context, cache);
      } catch (Exception ignored) {
         clearCache(context);
      }
   }

   /**
    * Turns false once openPrefs has given up.
    */
   protected static boolean isEnabled() {
      return !disabled;
   }

   /**
    * An empty map is always stale; otherwise a null or empty digest on either side, or any
    * difference, is stale. Equal non-empty digests give false.
    */
   private static boolean isStale(Map map, String digest) {
      String storedDigest = (String) map.get(rqonrssu.a_2.a(11385));
      if (map.isEmpty()) {
         return true;
      }
      return (storedDigest == null || storedDigest.isEmpty() || digest == null || digest.isEmpty() || !digest.equals(storedDigest));
   }

   private static Map loadMap(Context context) throws JSONException {
      if (openPrefs(context)) {
         String json = prefs.getString(prefsName, rqonrssu.a_2.a(11386));
         return parseJson(json);
      }
      // Reached only when openPrefs fails, which also sets disabled, so callers return before
      // writing to this immutable map.
      return Collections.emptyMap();
   }

   /**
    * Synchronized so concurrent callers don't build the key or store twice. Each pass creates only
    * pieces still null and swallows failures; it returns true once prefs exists, otherwise sleeps
    * 20 ms and retries until the attempt limit.
    */
   private synchronized static boolean openPrefs(Context context) {
      if (disabled) {
         return false;
      }

      int count = 0;
      while (true) {
         count++;
         try {
            if (masterKey == null) {
               masterKey = new MasterKey.Builder(context, rqonrssu.a_2.a(11387)).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            }
            if (prefsName == null) {
               prefsName = AppScanner.hashString(context.getPackageName());
            }
            if (prefs == null) {
               prefs = EncryptedSharedPreferences.create(context, prefsName, masterKey,
                     EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                     EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            }
         } catch (Exception e) {
            // do not throw
         }

         if (prefs != null) {
            return true;
         } else if (count > maxAttempts) {
            disabled = true;
            return false;
         } else {
            try {
               TimeUnit.MILLISECONDS.sleep(20);
            } catch (Exception ignored) {
               // do not throw
            }
         }
      }
   }

}
