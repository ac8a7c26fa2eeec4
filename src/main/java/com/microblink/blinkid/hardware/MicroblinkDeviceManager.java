package com.microblink.blinkid.hardware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import camera.DeviceProfiles;
import camera.NativeLoader;
import camera.Version;
import camera.VersionRange;

import com.microblink.blinkid.view.SupportStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

import logging.Logger;

/**
 * Class which contains device-related information required to provide the same quality of scanning on every mobile device.
 */
public class MicroblinkDeviceManager {

    /**
     * It represents if device was supported by SDK as some of the devices use incompatible architecture
     */
    private static boolean supported;

    static {
        // This stays false only when the ABI matches, the info file exists and no line contains
        // both tokens; a different ABI, a missing file or a read error all count as supported.
        boolean architectureSupported = false;

        checkArchitecture:
        {
            if (Build.CPU_ABI.equals(StringTable.get(24771))) {
                String infoPath = StringTable.get(24772);
                File infoFile = new File(infoPath);
                if (infoFile.exists()) {
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(new File(infoPath)));
                        boolean hasFirstToken;
                        boolean hasSecondToken;
                        do {
                            String line = br.readLine();
                            if (line == null) {
                                // no line contains both tokens
                                br.close();
                                // Leaving the labeled block skips the assignment to true.
                                break checkArchitecture;
                            }
                            // Locale.ROOT keeps lowercasing independent of the device locale, for
                            // example the Turkish dotless i.
                            String lowercaseLine = line.toLowerCase(Locale.ROOT);
                            hasFirstToken = lowercaseLine.contains(StringTable.get(24773));
                            hasSecondToken = lowercaseLine.contains(StringTable.get(24774));
                        } while (!hasFirstToken || !hasSecondToken);
                        br.close();
                    } catch (IOException e) {
                        Logger.logError(DeviceProfiles.class, e, StringTable.get(24775));
                    }
                } else {
                    Logger.logWarning(DeviceProfiles.class, StringTable.get(24776));
                }
            }
            architectureSupported = true;
        }

        supported = architectureSupported;
    }

    /**
     * Singleton pattern
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MicroblinkDeviceManager instance = null;

    /**
     * References to application context
     */
    private Context context;

    private DeviceProfiles config;

    /**
     * Known device profiles, keyed by device key
     */
    private HashMap devices;

    // load the native library
    static {
        // Runs during class initialization, so the library is loaded before initNativeDeviceInfo
        // can be called.
        NativeLoader.loadNative();
    }
    private static native long initNativeDeviceInfo(String osRelease, String manufacturer, String model, String deviceName, int processorCount, int maxCpuFreq, boolean primaryRuleMatches, boolean secondaryRuleMatches);

    /**
     * The devices map must be filled before the native call, because both rule checks passed to it
     * read the map.
     */
    private MicroblinkDeviceManager(Context context) {
        this.context = context;
        this.config = DeviceProfiles.getInstance();

        // read configuration file from assets
        String jsonDevicesConfig = readDeviceJson();
        try {
            JSONObject json = new JSONObject(jsonDevicesConfig);
            JSONArray devices = json.names();
            // populate all device profiles
            this.devices = new HashMap(devices.length());
            for (int i = 0; i < devices.length(); i++) {
                String deviceKey = devices.getString(i);
                JSONObject settings = json.getJSONObject(deviceKey);
                DeviceProfile deviceProfile = new DeviceProfile(settings, deviceKey);
                this.devices.put(deviceKey, deviceProfile);
            }
            long initResult = initNativeDeviceInfo(DeviceProfiles.getOsRelease(),
                    DeviceProfiles.getManufacturer(), DeviceProfiles.getModel(),
                    DeviceProfiles.getDeviceName(),
                    DeviceProfiles.getCpuCount(),
                    DeviceProfiles.getMaxCpuFreq(), this.matchesPrimaryRule(), this.matchesSecondaryRule());

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure escapes the constructor, so getInstance leaves instance null and the
            // next call tries again.
            throw new RuntimeException(StringTable.get(24777), e);
        }
    }

    public static boolean isSupported() {
        return supported;
    }

    /**
     * Tells whether current device matches its primary rule
     * @return true if device matches primary rule, false otherwise
     */
    private boolean matchesPrimaryRule() {
        // check if current device is in list of devices
        DeviceProfile device = (DeviceProfile) this.devices.get(new DeviceProfile(Build.DEVICE, Build.MODEL).getKey());
        if (device == null) {
            // current device isn't in list of known devices
            return false;
        } else {
            VersionRange primaryRule = device.getPrimaryRule();
            if (primaryRule != null) {
                try {
                    // A version that cannot be parsed is logged and counted as no match.
                    return primaryRule.contains( new Version(Build.VERSION.RELEASE));
                } catch (Exception e) {
                    Logger.logInstanceError(this, e, StringTable.get(24778));
                    // something went wrong with parsing the version - ignore that
                }
            }
            return false;
        }
    }

    private String readDeviceJson() {
        InputStream inputStream = null;
        AssetManager assets = this.context.getAssets();

        try {
            inputStream = assets.open(StringTable.get(24779));
            Writer writer = new StringWriter();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StringTable.get(24780)));
            String line = "";
            // readLine drops line terminators, so lines are joined directly; this is acceptable
            // for JSON because line breaks there are only whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                writer.write(line);
            }

            return writer.toString();
        } catch (IOException e) {
            // A missing or unreadable asset is fatal for construction.
            throw new RuntimeException(StringTable.get(24781), e);
        } finally {
            // Closing the underlying stream is enough because the reader only wraps it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
    }

    /**
     * Tells whether current device matches its secondary rule
     * @return true if device matches secondary rule, false otherwise
     */
    private boolean matchesSecondaryRule() {
        // check if current device is in list of devices
        DeviceProfile device = (DeviceProfile) this.devices.get(new DeviceProfile(Build.DEVICE, Build.MODEL).getKey());
        if (device == null) {
            // current device isn't in list of known devices
            return false;
        } else {
            VersionRange secondaryRule = device.getSecondaryRule();
            if (secondaryRule != null) {
                try {
                    return secondaryRule.contains( new Version(Build.VERSION.RELEASE));
                } catch (Exception e) {
                    Logger.logInstanceError(this, e, StringTable.get(24782));
                    // something went wrong with parsing the version - ignore that
                }
            }
            return false;
        }
    }

    /**
     * Access singleton instance of Microblink device manager
     * @param context application context
     * @return singleton instance
     */
    public static MicroblinkDeviceManager getInstance(Context context) {
        // Double-checked locking: volatile ensures other threads see a fully constructed instance.
        // Only the first caller's context is kept; the application context is used so no Activity
        // is held.
        if (instance == null) {
            synchronized (MicroblinkDeviceManager.class) {
                if (instance == null) {
                    instance = new MicroblinkDeviceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order SDK level, camera, architecture; null means supported.
     */
    public final SupportStatus getUnsupportedReason() {
        // API level 16 and up is required
        if (DeviceProfiles.getSdkInt() < 16) {
            return SupportStatus.UNSUPPORTED_ANDROID_VERSION;
        } else if (!this.config.hasCamera()) {
            return SupportStatus.NO_CAMERA;
        }
        return supported ? null : SupportStatus.UNSUPPORTED_PROCESSOR_ARCHITECTURE;
    }

    public final double getCalibration() {
        DeviceProfile device = (DeviceProfile) this.devices.get(new DeviceProfile(Build.DEVICE, Build.MODEL).getKey());
        // Unknown devices get a neutral scale of 1.0.
        return device != null ? device.getScale() : 1.0;
    }
}
