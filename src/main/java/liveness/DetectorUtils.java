/*
 * Groups static helpers for detection code: rect formatting, hex digests, device info as JSON,
 * whole-file reads and native-library loading. The one instance-level feature is a five-slot
 * window that sets each result's zoom to the minimum of recent shearX scores. start() clears the
 * window and turns smoothing on. smoothScore is then called once per result, with null recording a
 * zero score.
 */
package liveness;

import android.graphics.Rect;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import detection.DetectionResult;
import strings.StringTable;

public class DetectorUtils {
    /**
     * Ring of the last five scores; cursor only grows and is reduced mod 5 where it is used.
     */
    private float[] window = new float[5];
    private int cursor = 0;
    private boolean started = false;

    public static String rectToString(Rect rect) {
        return new StringBuilder(StringTable.call(8135))
                .append(rect.left)
                .append(StringTable.call(8136))
                .append(rect.top)
                .append(StringTable.call(8136))
                .append(rect.right)
                .append(StringTable.call(8136))
                .append(rect.bottom)
                .toString();
    }

    /**
     * Returns the digest of data as uppercase hex, two characters per byte, or null if the
     * table-named algorithm isn't available.
     */
    public static String digestHex(final byte[] data) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringTable.call(8137));
            digest.update(data);
            byte[] digestBytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digestBytes) {
                String tmp;
                // toHexString drops leading zeros, so a byte such as 0x0A yields "a" and gets the
                // table's padding string prepended.
                if ((tmp = Integer.toHexString(b & 0xFF)).length() != 2) {
                    sb.append(StringTable.call(8138));
                }
                sb.append(tmp);
            }

            return sb.toString().toUpperCase();
        }
        catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns device build fields as JSON, or null if any put throws JSONException.
     */
    public static JSONObject deviceInfo() {
        JSONObject errInfo;
        try {
            errInfo = new JSONObject();
            errInfo.put(StringTable.call(8139), Build.VERSION.SDK_INT);
            errInfo.put(StringTable.call(8140), Build.VERSION.RELEASE);
            errInfo.put(StringTable.call(8141), Build.MODEL);
            errInfo.put(StringTable.call(8142), Build.BRAND);
            errInfo.put(StringTable.call(8143), Build.MANUFACTURER);
            errInfo.put(StringTable.call(8144), Build.CPU_ABI);
            errInfo.put(StringTable.call(8145), Build.FINGERPRINT);
        }
        catch(JSONException e) {
            errInfo = null;
        }

        return errInfo;
    }

    private static void closeQuietly(InputStream closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        }
        catch(IOException ioe) {
            // ignore
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. Returns null on any IOException,
     * including a missing file, and the finally block closes the input stream in both outcomes.
     */
    public static byte[] readFileBytes(final String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        byte[] buffer = new byte[1024];
        int len;

        byte[] fileBytes = null;

        try {
            in = new FileInputStream(fileName);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            fileBytes = out.toByteArray();
        } catch (IOException e) {
            fileBytes = null;
        } finally {
            closeQuietly(in);
        }

        return fileBytes;
    }

    /**
     * Returns false for a null path or when System.load throws UnsatisfiedLinkError; other errors
     * propagate.
     */
    public static boolean loadNativeLibrary(String libPath) {
        if(libPath == null) {
            return false;
        }

        try {
            System.load(libPath);
        }
        catch(UnsatisfiedLinkError e) {
            DebugLog.error(StringTable.call(8146));
            return false;
        }

        return true;
    }

    /**
     * Before start(), zoom just copies shearX and null is ignored. Afterwards each call stores
     * shearX, or 0 for null, and zoom becomes the smallest slot, capped at 100. Example: after
     * start, results 80 then 90 leave slots 80, 90, 0, 0, 0, so zoom is 0 until five scores fill
     * the window.
     */
    public void smoothScore(DetectionResult result) {
        if (result == null) {
            if (started) {
                window[((cursor++) % 5)] = 0.0f;
            }
            return;
        }

        if (started) {
            int idx = (cursor++) % 5;
            window[idx] = result.shearX;
            float score = 100.0f;
            for (float o : window) {
                if(o < score) {
                    score = o;
                }
            }
            result.zoom = score;
        } else {
            result.zoom = result.shearX;
        }
    }

    public synchronized void start(boolean z) {
        started = true;
        for(int i = 0; i < 5; ++i) {
            window[i] = 0;
        }

        cursor = 0;
    }
}
