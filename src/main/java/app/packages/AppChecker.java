/*
 * Matches installed apps against a list of hash records and reports the matches through
 * SignatureVerifier's callback. parseEntries turns JSON text into AppRecord objects and may clear
 * the shared static enabled flag. That flag picks the path checkApps takes. One path looks up only
 * the packages named in the records and hashes each one's base and split files. The other hashes
 * the base file of every non-system app and compares it with every record hash. Apps that this
 * full scan matched to no record are handed to SignatureCache when it is enabled.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

/**
 * AppChecker compares hashes of installed applications against a parsed list of records.
 */
abstract class AppChecker {


    static {
      // Runs once when the class is initialized, so it completes before any StringTable.get call
      // made by this class's static methods.
      StringTable.init(AppChecker.class, 422);
    }

    // selects which scanning path checkApps takes; set at first, cleared when a parsed entry lacks
    // a name.
    private static boolean enabled = true;

    /**
     * Returns a fixed StringTable value when the package is not found, for example if it was
     * removed after its ApplicationInfo was read, so callers get a string instead of an exception.
     */
    private static String getVersionName(final PackageManager manager, final String packageName) {
        try {
            return manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return StringTable.get(10446);
        }
    }

    /**
     * Filters the package manager's list in place through its iterator and returns that same list,
     * now holding only apps without FLAG_SYSTEM.
     */
    private static List getInstalledUserApps(final PackageManager manager) {
        final List<ApplicationInfo> apps = manager.getInstalledApplications(131072);
        final Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            ApplicationInfo i = (ApplicationInfo) iterator.next();
            if ((i.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ) {
                // system app
                iterator.remove();
            }
        }
        return apps;
    }

    /**
     * Expects a JSON object holding an array of objects, each with a required hash field and an
     * optional name field. A bad top level, a missing array, a non-object element or a missing
     * hash throws CacheException. An empty array yields an empty list and leaves enabled
     * unchanged.
     */
    protected static List parseEntries(String dumpStr) {
        List records = new ArrayList();

        JSONObject obj;
        try {
            obj = new JSONObject(dumpStr);
        } catch (JSONException e) {
            throw new CacheException(StringTable.get(10454));
        }

        JSONArray array;
        try {
            array = obj.getJSONArray(StringTable.get(10447));
        } catch (JSONException e) {
            throw new CacheException(StringTable.get(10453));
        }

        for (int i = 0; i < array.length(); i++) {
            String name;
            final JSONObject item;
            try {
                item = array.getJSONObject(i);
                name = null;
            } catch (JSONException e) {
                // The message puts the failing index i between two fixed texts.
                throw new CacheException(StringTable.get(10451) +
                        i + StringTable.get(10452));
            }

            try {
                name = item.getString(StringTable.get(10448));
            } catch (JSONException e) {
                // A nameless entry keeps its record's package name null and switches every later
                // checkApps call to the full scan, which compares hashes only; nothing in this
                // class sets the flag back to true.
                enabled = false;
            }

            String value;

            try {
                value = item.getString(StringTable.get(10449));
            } catch (JSONException e) {
                throw new CacheException(StringTable.get(10450));
            }
            records.add(new AppRecord(name, value));
        }
        // Returns the same list built above, passed through RecordList.
        return new RecordList(records).getRecords();
    }

    /**
     * Always ends by passing matchedApps to onVerified, even when it is empty. newApps is filled
     * only on the full-scan path, so storeSignatures can run only after that path.
     */
    protected static void checkApps(final Context context, final PackageManager manager, final List cache, final String cacheFile) {
        final EntryList matchedApps = new EntryList();
        final Set newApps = new HashSet();
        if (isEnabled()) {
            // Records whose package is no longer installed are skipped. For an installed package,
            // each file hash from scanApp that equals the record's hash adds one entry, so a base
            // file and a split with the same hash add two.
            for (final AppRecord record : (List<AppRecord>) cache) {
                ApplicationInfo app;
                try {
                    if (Build.VERSION.SDK_INT >= 33) { // Android 13 adds the ApplicationInfoFlags overload
                        app = manager.getApplicationInfo(record.getPackageName(),
                                PackageManager.ApplicationInfoFlags.of(0)
                        );
                    } else {
                        app = manager.getApplicationInfo(record.getPackageName(), 0);
                    }
                } catch (PackageManager.NameNotFoundException l) {
                    // No longer installed.
                    continue;
                }
                for (AppRecord r : (List<AppRecord>) AppScanner.scanApp(app)) {
                    if (r.getHash().equals(record.getHash())) {
                        EntryList.Entry entry = new EntryList.Entry();
                        entry.packageName = app.packageName;
                        entry.sourceDir = app.sourceDir;
                        entry.label = app.loadLabel(manager).toString();
                        entry.versionName = getVersionName(manager, app.packageName);
                        entry.hash = r.getHash();
                        matchedApps.addEntry(entry);
                    }
                }
            }
        } else {
            List latest = getInstalledUserApps(manager);
            if (SignatureCache.isEnabled()) {
                // Narrows latest through SignatureCache before hashing, so apps it reports as
                // already verified are not rehashed, compared or stored again.
                SignatureCache.retainPackages(context, latest);
                latest = SignatureCache.removeVerified(context, latest, cacheFile);
            }
            for (final AppRecord record : (List<AppRecord>) AppScanner.scanInParallel(latest)) {
                boolean found = false;
                final ApplicationInfo info = record.getAppInfo();
                // Each app is compared with every record, so one app matching two records adds two
                // entries for the same package.
                for (final AppRecord r : (List<AppRecord>) cache) {
                    if (r.getHash().equals(record.getHash())) {
                        found = true;
                        final EntryList.Entry entry = new EntryList.Entry();
                        entry.packageName = info.packageName;
                        entry.sourceDir = info.sourceDir;
                        entry.label = info.loadLabel(manager).toString();
                        entry.versionName = getVersionName(manager, info.packageName);
                        entry.hash = record.getHash();
                        matchedApps.addEntry(entry);
                    }
                }
                if (!found) {
                    // no cached hash matched this app
                    newApps.add(info);
                }
            }
        }
        if (newApps.size() > 0 && SignatureCache.isEnabled()) {
            SignatureCache.storeSignatures(context, newApps, cacheFile);
        }
        SignatureVerifier.getCallback().onVerified(matchedApps);
    }

    public static boolean isEnabled() {
        return AppChecker.enabled;
    }

}
