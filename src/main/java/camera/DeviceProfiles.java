/*
 * Reads the CPU core count and the highest CPU frequency when the class loads, and holds a
 * process-wide singleton of per-device camera profiles parsed from a JSON asset. init must run
 * before getInstance, which throws otherwise; only the first successful init builds the instance.
 * The constructor reads the asset and parses each top-level key into a CameraProfile, stored under
 * every model key that the key splits into. Each query method looks up the profile for the current
 * device and model. It then either tests one of the profile's version-range rules against the OS
 * release or returns a stored value.
 */
package camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import strings.StringTable;

public final class DeviceProfiles {
    /**
     * Number of CPU entries found by the static scan, or the runtime's available processor count
     * if that scan throws.
     */
    private static int cpuCount;
    /**
     * Maps each model key to its CameraProfile; a combined key adds one entry per part, so several
     * keys can point at the same profile object.
     */
    private HashMap profiles;
    public static final int BASE_INDEX = 0;
    @SuppressLint({"StaticFieldLeak"})
    private static volatile DeviceProfiles instance;
    private Context context;
    /**
     * Largest value read across all CPU entries, divided by 1000 and rounded, or -1 when nothing
     * could be read.
     */
    private static int maxCpuFreq;

    static {
        // listFiles returns null when the path is not a readable directory. Reading
        // cpuFiles.length then throws, and the catch falls back to the runtime processor count and
        // -1.
        try {
            File cpuDir = new File(StringTable.get(23989));
            File[] cpuFiles = cpuDir.listFiles(new CameraFileFilter());
            cpuCount = cpuFiles.length;
            // Starts below any real reading; an entry that cannot be read yields -1 and so never
            // raises the maximum.
            maxCpuFreq = -1;
            for (File cpuFile : cpuFiles) {
                String cpuPath = cpuFile.getAbsolutePath() + StringTable.get(23990);
                Logger.debug(DeviceProfiles.class, StringTable.get(23991), cpuPath);
                int cpuFreq = readMaxCpuFreq(cpuPath);
                if (cpuFreq > maxCpuFreq) {
                    maxCpuFreq = cpuFreq;
                }
            }
            // Scales only a real reading: for example 1804800 / 1000 = 1804.8, which rounds to
            // 1805; -1 is kept as the unknown marker.
            if (maxCpuFreq != -1) {
                maxCpuFreq = Math.round(((float) maxCpuFreq) / 1000.0f);
            }
            Logger.info(DeviceProfiles.class, StringTable.get(23992), maxCpuFreq);
        } catch (Exception e) {
            cpuCount = Runtime.getRuntime().availableProcessors();
            maxCpuFreq = -1;
        }
    }

    /**
     * If the asset cannot be read or the JSON does not parse, this throws a RuntimeException, and
     * init then leaves instance null.
     */
    private DeviceProfiles(Context context) {
        this.context = context;
        String jsonString = readProfilesJson();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray profileKeys = jsonObject.names();
            this.profiles = new HashMap(profileKeys.length());
            for (int i = 0; i < profileKeys.length(); i++) {
                String profileKey = profileKeys.getString(i);
                CameraProfile profile = new CameraProfile(jsonObject.getJSONObject(profileKey), profileKey);
                // A key containing the separator is stored once per part, all sharing this
                // profile. A key without it splits into a single element and is stored whole.
                String[] modelKeys = profileKey.split(StringTable.get(23993));
                if (modelKeys.length > 1) {
                    for (String modelKey : modelKeys) {
                        this.profiles.put(modelKey, profile);
                    }
                } else {
                    this.profiles.put(profileKey, profile);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(StringTable.get(23994), e);
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getCpuCount() {
        return cpuCount;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getMaxCpuFreq() {
        return maxCpuFreq;
    }

    /**
     * Builds a temporary CameraProfile from device and model only to compute the lookup key.
     * Returns null when nothing matches, and each caller then returns its own default: false,
     * true, -1 or null.
     */
    private CameraProfile findProfile() {
        return (CameraProfile) this.profiles.get(new CameraProfile(Build.DEVICE, Build.MODEL).getKey());
    }

    /**
     * Fails fast with IllegalStateException when init has not run or its constructor threw.
     */
    public static DeviceProfiles getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringTable.get(23995));
        }
        return instance;
    }

    /**
     * Parses the file's first line as an integer. Returns -1 for an empty file, a non-numeric line
     * or an I/O error, and closes the file on every path, ignoring close errors.
     */
    private static int readMaxCpuFreq(String path) {
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile(path, StringTable.get(23996));
            String freqLine = reader.readLine();
            if (freqLine == null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
                return -1;
            }
            try {
                int parseInt = Integer.parseInt(freqLine);
                try {
                    reader.close();
                } catch (IOException e) {
                }
                return parseInt;
            } catch (NumberFormatException e3) {
                Logger.error(DeviceProfiles.class, StringTable.get(23997), freqLine);
                try {
                    reader.close();
                } catch (IOException e5) {
                }
                return -1;
            }
        } catch (IOException e7) {
            Logger.info(DeviceProfiles.class, StringTable.get(23998), path);
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e9) {
                }
            }
            return -1;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e11) {
                }
            }
            // Any other failure still closes the file before it propagates to the caller.
            throw th;
        }
    }

    /**
     * Keeps the application context rather than the caller's. Calls made once an instance exists
     * leave it unchanged.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DeviceProfiles(context.getApplicationContext());
        }
    }

    /**
     * A missing rule counts as no match. An exception while parsing the release string or testing
     * the range is logged and also counts as no match.
     */
    private boolean matchesOsVersion(VersionRange versionRange) {
        if (versionRange == null) {
            return false;
        }
        try {
            return versionRange.contains(new Version(Build.VERSION.RELEASE));
        } catch (Exception e) {
            Logger.warn(this, e, StringTable.get(23999), new Object[0]);
            return false;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Joins the asset's lines with no separator, which drops line breaks; JSON does not need them
     * between tokens. The stream is closed in finally, and an I/O error becomes a
     * RuntimeException.
     */
    private String readProfilesJson() {
        AssetManager assetManager = this.context.getAssets();
        InputStream stream = null;
        try {
            stream = assetManager.open(StringTable.get(24000));
            Writer writer = new StringWriter();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, StringTable.get(24001)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return writer.toString();
                }
                writer.write(line);
            }
        } catch (IOException e2) {
            throw new RuntimeException(StringTable.get(24002), e2);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                }
            }
        }
    }

    /**
     * Like the other rule checks: no profile gives false, otherwise the named rule's version range
     * against the OS release decides.
     */
    public final boolean isNewProfileEnabled() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return false;
        }
        return matchesOsVersion(cameraProfile.getNoiseRule());
    }

    public final boolean isFlashRuleActive() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return false;
        }
        return matchesOsVersion(cameraProfile.getFlashRule());
    }

    public final boolean isFocusRuleActive() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return false;
        }
        return matchesOsVersion(cameraProfile.getFocusRule());
    }

    /**
     * The constructor either fills the map or throws, so any instance returned by getInstance
     * reports true.
     */
    public final boolean isLoaded() {
        return this.profiles != null;
    }

    /**
     * Returns the profile's rotation value, or -1 when the device has no profile.
     */
    public final int getProfileLevel() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return -1;
        }
        return cameraProfile.getRotation();
    }

    /**
     * The profile's stored picture size, or null when no profile matches.
     */
    public final PreviewSizeSelector.Dimensions getPictureSize() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return null;
        }
        return cameraProfile.getPictureSize();
    }

    /**
     * Opposite sense to the other checks: no profile, or a rule that does not match, gives true.
     */
    public final boolean isColorRuleInactive() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return true;
        }
        return !matchesOsVersion(cameraProfile.getColorRule());
    }

    public final boolean isSharpnessRuleActive() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return false;
        }
        return matchesOsVersion(cameraProfile.getSharpnessRule());
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean isExposureRuleActive() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return false;
        }
        return matchesOsVersion(cameraProfile.getExposureRule());
    }

    /**
     * Maps value linearly so that 0 gives the offset and 1 gives the scale. For example, offset 2
     * and scale 10 turn 0.5 into (10 - 2) * 0.5 + 2 = 6. With no profile the value is returned
     * unchanged.
     */
    public final float scaleValue(float value) {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile != null) {
            float profileOffset = (float) cameraProfile.getOffset();
            float scaledValue = ((float) cameraProfile.getScale() - profileOffset) * value + profileOffset;
            Logger.info(this, StringTable.get(24003), Float.valueOf(value), Float.valueOf(scaledValue));
            return scaledValue;
        }
        Logger.info(this, StringTable.get(24004), Float.valueOf(value));
        return value;
    }

    @SuppressLint({"InlinedApi, ObsoleteSdkInt", "UnsupportedChromeOsCameraSystemFeature"})
    public final boolean hasSystemFeature2() {
        // True when the package manager reports either of two system features whose names come
        // from the string table.
        return this.context.getPackageManager().hasSystemFeature(StringTable.get(24005)) || this.context.getPackageManager().hasSystemFeature(StringTable.get(24006));
    }

    public final boolean isWhiteBalanceRuleActive() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return false;
        }
        return matchesOsVersion(cameraProfile.getWhiteBalanceRule());
    }

    /**
     * The profile's stored preview size, or null when no profile matches.
     */
    public final PreviewSizeSelector.Dimensions getPreviewSize() {
        CameraProfile cameraProfile = findProfile();
        if (cameraProfile == null) {
            return null;
        }
        return cameraProfile.getPreviewSize();
    }

}
