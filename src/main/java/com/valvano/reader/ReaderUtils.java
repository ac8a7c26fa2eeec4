/*
 * Static helpers for bitmaps (scaling, cropping, rotation, colour analysis, Base64 JPEG
 * conversion), edit-distance scoring of strings, device identifiers, date formatting in a fixed
 * locale and time zone, JSON merging, file logging and symmetric encryption. Most literals come
 * from decode, so patterns, locales, algorithm names and fallback values are resolved at run time.
 * encrypt and decrypt both build their key with deriveKey and read their IV from AppSettings. Most
 * failing helpers print the exception and return a decoded fallback instead of throwing.
 */
package com.valvano.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import static strings.StringDecoder.decode;

public final class ReaderUtils {
    public static final int MODE = 0;

    // lists built at class load but never stored
    static {
        new ArrayList<>(Arrays.asList(
                new double[]{
                        0.0558,
                        0.2286,
                        0.1088,
                        0.0828
                },
                new double[]{
                        0.1924,
                        0.6414,
                        0.0747,
                        0.0957
                },
                new double[]{
                        0.6284,
                        0.2314,
                        0.07394,
                        0.3686
                },
                new double[]{
                        0.5027,
                        0.5514,
                        0.2464,
                        0.2943
                },
                new double[]{
                        0.3543,
                        0.1257,
                        0.19156,
                        0.1443
                },
                new double[]{
                        0.277,
                        0.4371,
                        0.1735,
                        0.1943
                }
        ));

        new ArrayList<>(Arrays.asList(
                decode(4119),
                decode(4120),
                decode(4121),
                decode(4122),
                decode(4123)
        ));
    }

    public static float grayPixelRatio(Bitmap pixelateBitmap) {
        // scaleToFit with a 100x100 target always takes its fixed-width branch, so a 400x200
        // source becomes 100x50 and a 200x400 source becomes 100x200. The copy is a mutable
        // ARGB_8888 bitmap for getPixels.
        Bitmap grayScaleBitmap = scaleToFit(pixelateBitmap, 100, 100).copy(Bitmap.Config.ARGB_8888, true);
        int width = grayScaleBitmap.getWidth();
        int height = grayScaleBitmap.getHeight();
        int[] pixels = new int[width * height];
        grayScaleBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int coloredPixel = 0;
        int grayPixel = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                int r = (pixel >> 16) & 0xFF;
                int g = (pixel >> 8) & 0xFF;
                int b = pixel & 0xFF;
                // Each channel is tested on its own against the pixel's mean, so one pixel adds
                // three counts. For example, with (100, 100, 110) the mean is 103.33: red and
                // green lie within 3.5 and count as gray, and blue (110 > 106.83) counts as
                // coloured.
                float n = (r + g + b) / 3.0F;
                if (r < n - 3.5f) {
                    coloredPixel += 1;
                } else if (r > n + 3.5f) {
                    coloredPixel += 1;
                } else {
                    grayPixel += 1;
                }

                if (g < n - 3.5f) {
                    coloredPixel += 1;
                } else if (g > n + 3.5f) {
                    coloredPixel += 1;
                } else {
                    grayPixel += 1;
                }

                if (b < n - 3.5f) {
                    coloredPixel += 1;
                } else if (b > n + 3.5f) {
                    coloredPixel += 1;
                } else {
                    grayPixel += 1;
                }
            }
        }

        // The ratio is over channel counts, not pixels, so it lies between 0 and 1. A pure gray
        // image gives 1.
        return (float) grayPixel / (float) (grayPixel + coloredPixel);
    }

    /**
     * Returns the Levenshtein distance of the lower-cased strings as a percentage of the longer
     * length. Identical strings score 0 and higher scores mean more different. For example,
     * "kitten" vs "sitting" has distance 3 over length 7, giving 42.86. Two empty strings give
     * 0/0, which is NaN.
     */
    public static float similarity(String s1, String s2) {
        String first = s1.toLowerCase(), second = s2.toLowerCase();

        int longerLength = Math.max(first.length(), second.length());
        int m = first.length();
        int n = second.length();
        // Only one row of the edit-distance table is kept. costs[j] holds the distance from the
        // first i characters of first to the first j characters of second.
        int[] costs = new int[n + 1];

        for (int i = 0; i <= n; i++) {
            costs[i] = i;
        }

        for (int i = 1; i <= m; i++) {
            costs[0] = i;
            // prev holds the previous row's value at j-1, the diagonal cell, before costs[j-1] is
            // overwritten in this row.
            int prev = i - 1;
            for (int j = 1; j <= n; j++) {
                int old = costs[j];
                int current = Math.min(Math.min(costs[j] + 1, costs[j - 1] + 1),
                        prev + (first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1));
                prev = old;
                costs[j] = current;
            }
        }

        return (float) costs[n] / longerLength * 100f;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, and the cast truncates. For example, 10dp at density
        // 2.75 gives 27.5, which becomes 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Arguments are fractions of the source size, truncated to pixels. On a 1000x600 source, x=0.1
     * and width=0.5 give a left edge of 100 and a width of 500. Bitmap.createBitmap throws if the
     * region falls outside the source.
     */
    public static Bitmap cropRelative(Bitmap source, double x, double y, double width, double height) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        return Bitmap.createBitmap(source,
                (int) (x * bitmapWidth),
                (int) (y * bitmapHeight),
                (int) (width * bitmapWidth),
                (int) (height * bitmapHeight)
        );
    }

    public static Bitmap rotateIfLandscape(Bitmap src, float rotation) {
        // Only a strictly wider-than-tall bitmap is rotated; square and portrait bitmaps are
        // returned as the same instance.
        if (src.getWidth() > src.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }

        return src;
    }

    public static Bitmap scaleToFit(Bitmap src, int width, int height) {
        if (height <= 0 || width <= 0) {
            return src;
        }

        float aspectRatio = (float) src.getWidth() / src.getHeight();
        // A landscape target fixes the height and derives the width from the source aspect.
        // Otherwise the width is fixed and the height is derived. For example, a 300x200 target
        // with a 1:2 source gives 100x200.
        if ((float) width / height > 1) {
            return Bitmap.createScaledBitmap(src, (int) ((float) height * aspectRatio), height, true);
        } else {
            return Bitmap.createScaledBitmap(src, width, (int) ((float) width / aspectRatio), true);
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAndroidId(Context context) {
        try {
            // Settings.Secure.getString can return null; null, an empty value and any exception
            // all fall through to the decoded default.
            String skid = Settings.Secure.getString(context.getContentResolver(), decode(4124));
            if (skid != null && !skid.isEmpty()) {
                return skid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decode(4125);
    }

    public static String toBase64Jpeg(Bitmap selectedImage, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        selectedImage.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT output contains line breaks. The decoded pattern is applied to every
        // match before the decoded prefix is added.
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return new StringBuilder(decode(4126)).append(encoded.replaceAll(decode(4127), decode(4128))).toString();
    }

    public static String toBase64Resized(Bitmap selectedImage, boolean isFront) {
        // The two fixed sizes share the same ratio (1344/848 and 840/530 are both about 1.585).
        // The source's own aspect is ignored, and the JPEG quality is 70.
        return toBase64Jpeg(Bitmap.createScaledBitmap(selectedImage, isFront ? 1344 : 840, isFront ? 848 : 530, true), 70);
    }

    public static String stackTraceToString(Exception e) {
        // Returned unchanged if writing the trace fails. An Exception argument resolves to this
        // overload rather than the Throwable one.
        String stackTrace = decode(4129);

        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            stackTrace = writer.toString();
            writer.close();
        } catch (Exception w) {
            w.printStackTrace();
        }

        return stackTrace;
    }

    public static String decrypt(String encrypted, String seed, Context ctx) {
        String enc = decode(4130);
        try {
            // The IV is the raw bytes of a stored setting, so that setting must encode to the
            // cipher's block size. The same decoded name serves as both the key algorithm and the
            // cipher transformation.
            String initVector = AppSettings.getInstance(ctx).getValue(decode(4131));
            // Input must be Base64 without line wraps, the form encrypt produces.
            byte[] encryptedData = Base64.decode(encrypted, Base64.NO_WRAP);
            IvParameterSpec ivParams = new IvParameterSpec(initVector.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(deriveKey(seed, ctx), enc);
            Cipher cipher = Cipher.getInstance(enc);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParams);
            byte[] decrypted = cipher.doFinal(encryptedData);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decode(4132);
    }

    public static String stackTraceToString(Throwable e) {
        String stackTrace = decode(4133);

        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            stackTrace = writer.toString();
            writer.close();
        } catch (Exception w) {
            w.printStackTrace();
        }

        return stackTrace;
    }

    public static String formatDateDefault(Date date) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. An unknown time zone ID makes TimeZone.getTimeZone return GMT.
        DateFormat df = new SimpleDateFormat(decode(4137), new Locale(decode(4134), decode(4135), decode(4136)));
        df.setTimeZone(TimeZone.getTimeZone(decode(4138)));
        return df.format(date);
    }

    public static String formatDate(Date date, String format) {
        DateFormat df = new SimpleDateFormat(format, new Locale(decode(4139), decode(4140), decode(4141)));
        df.setTimeZone(TimeZone.getTimeZone(decode(4142)));
        return df.format(date);
    }

    /**
     * Both inputs are only read. On a duplicate key the value from obj2 wins, because it is put
     * last. For example, {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
     */
    public static JSONObject mergeJson(JSONObject obj1, JSONObject obj2) throws JSONException {
        JSONObject merged = new JSONObject();
        Iterator<String> iterator1 = obj1.keys();
        while (iterator1.hasNext()) {
            String key = iterator1.next();
            merged.put(key, obj1.get(key));
        }

        Iterator<String> iterator2 = obj2.keys();
        while (iterator2.hasNext()) {
            String key = iterator2.next();
            merged.put(key, obj2.get(key));
        }

        return merged;
    }

    public static void logVolleyError(com.android.volley.VolleyError error) {
        // If createNewFile fails, the exception is only printed. FileWriter in append mode still
        // creates the file when it can.
        File tempLogFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), decode(4143));
        if (!tempLogFile.exists()) {
            try {
                tempLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            PrintWriter writer = new PrintWriter(new FileWriter(tempLogFile, true));
            error.printStackTrace(writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logToFile(String log) {
        File tempLogFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), decode(4144));
        if (!tempLogFile.exists()) {
            try {
                tempLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each entry is a timestamp in the decoded pattern, then a decoded separator, then the
        // text. A newline follows, and each call appends one entry.
        String message = formatDate(new Date(), decode(4145)) + decode(4146) + log;
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(tempLogFile, true));
            writer.append(message);
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] deriveKey(String seed, Context ctx) {
        byte[] keyBytes = (AppSettings.getInstance(ctx).getValue(decode(4147)) + seed).getBytes();
        // The setting value and the seed are concatenated and fitted into exactly 32 bytes. A
        // 20-byte string leaves bytes 20 to 31 as zero, and a 40-byte string loses its last 8
        // bytes.
        byte[] fixedKey = new byte[32];
        Arrays.fill(fixedKey, (byte) 0);
        System.arraycopy(keyBytes, 0, fixedKey, 0, Math.min(keyBytes.length, fixedKey.length));
        return fixedKey;
    }

    public static Bitmap decodeBase64Bitmap(String base64) {
        // Both decoded markers are replaced with the same decoded string before decoding.
        // Base64.decode throws on invalid input, and BitmapFactory returns null when the bytes are
        // not an image.
        if (base64.contains(decode(4148)) || base64.contains(decode(4149))) {
            base64 = base64.replace(decode(4148), decode(4150)).replace(decode(4149), decode(4150));
        }

        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public static String randomAlphanumeric(int length) {
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // The index is always from 0 to 35, so the decoded alphabet needs at least 36
            // characters. A length of 0 returns an empty string.
            int randomIndex = random.nextInt(36);
            stringBuilder.append(decode(4151).charAt(randomIndex));
        }
        return stringBuilder.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        String address = decode(4152);

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(decode(4153));
            // getConnectionInfo can be null, and any exception also keeps the decoded default
            // address.
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            address = wifiInfo != null ? wifiInfo.getMacAddress() : address;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    public static String getStackTraceText(com.android.volley.VolleyError error) {
        String stackTrace = decode(4154);

        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            error.printStackTrace(printWriter);
            stackTrace = writer.toString();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stackTrace;
    }

    /**
     * An invalid inputFormat pattern throws from the constructor outside the try. Only
     * ParseException is caught and turned into the decoded default. Parsing and output use the
     * same locale.
     */
    public static String reformatDate(String inputDateString, String inputFormat) {
        String variant = decode(4155);
        String country = decode(4156);
        String language = decode(4157);
        String outputFormat = decode(4158);
        SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat, new Locale(language, country, variant));

        try {
            Date date = inputFormatter.parse(inputDateString);
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, new Locale(language, country, variant));
            return outputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return decode(4159); // Return default value if parsing fails
    }

    public static String encrypt(String valueToEnc, String seed, Context ctx) {
        String enc = decode(4160);
        try {
            String initVector = AppSettings.getInstance(ctx).getValue(decode(4161));
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(deriveKey(seed, ctx), enc);
            Cipher cipher = Cipher.getInstance(enc);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(valueToEnc.getBytes());
            // Output is Base64 without line wraps, matching what decrypt expects as input.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decode(4162);
    }

    public static String getNetworkOperator(Context context) {
        String operator = decode(4163);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decode(4164));
            // getNetworkOperator returns the MCC+MNC digits of the registered network, or an empty
            // string when no network is registered. A missing service keeps the decoded default.
            operator = telephonyManager != null ? telephonyManager.getNetworkOperator() : operator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }

    /**
     * similarity returns a distance, so the lower score marks the closer reference string. If
     * femaleScore is 20 and maleScore is 50, the first decoded result is returned. Ties return the
     * second.
     */
    public static String classifyGender(String firstName) {
        firstName = firstName.toLowerCase().trim(); // normalize input
        double femaleScore = similarity(decode(4165), firstName);
        double maleScore = similarity(decode(4166), firstName);
        return femaleScore < maleScore ? decode(4167) : decode(4168);
    }

    public static String parseDateAdjusted(String inputDateString, String inputFormat) {
        String variant = decode(4169);
        String country = decode(4170);
        String language = decode(4171);
        String outputFormat = decode(4172);

        try {
            SimpleDateFormat inputFormatter = new SimpleDateFormat(inputFormat, new Locale(language, country, variant));
            Date date = inputFormatter.parse(inputDateString);
            Date currentDate = new Date();
            // Check if the parsed date is after the current date
            if (date.after(currentDate)) {
                // Subtract 100 years from the parsed date
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, -100);
                date = calendar.getTime();
            }
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, new Locale(language, country, variant));
            return outputFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decode(4173); // Return default value if parsing fails
    }

    public static String mapLookup(String key) {
        // The map is rebuilt on every call with 55 puts, many keys sharing the same value. If two
        // decoded keys were equal, the later put would replace the earlier one.
        Map<String, String> lookupMap = new HashMap<>();
        lookupMap.put(decode(4174), decode(4175));
        lookupMap.put(decode(4176), decode(4177));
        lookupMap.put(decode(4178), decode(4179));
        lookupMap.put(decode(4180), decode(4181));
        lookupMap.put(decode(4182), decode(4183));
        lookupMap.put(decode(4184), decode(4185));
        lookupMap.put(decode(4186), decode(4187));
        lookupMap.put(decode(4188), decode(4189));
        lookupMap.put(decode(4190), decode(4191));
        lookupMap.put(decode(4192), decode(4193));
        lookupMap.put(decode(4194), decode(4195));
        lookupMap.put(decode(4196), decode(4197));
        lookupMap.put(decode(4198), decode(4199));
        lookupMap.put(decode(4200), decode(4201));
        lookupMap.put(decode(4202), decode(4203));
        lookupMap.put(decode(4204), decode(4205));
        lookupMap.put(decode(4206), decode(4175));
        lookupMap.put(decode(4207), decode(4175));
        lookupMap.put(decode(4208), decode(4175));
        lookupMap.put(decode(4209), decode(4175));
        lookupMap.put(decode(4210), decode(4177));
        lookupMap.put(decode(4211), decode(4177));
        lookupMap.put(decode(4212), decode(4177));
        lookupMap.put(decode(4213), decode(4179));
        lookupMap.put(decode(4214), decode(4179));
        lookupMap.put(decode(4215), decode(4181));
        lookupMap.put(decode(4216), decode(4183));
        lookupMap.put(decode(4217), decode(4185));
        lookupMap.put(decode(4218), decode(4185));
        lookupMap.put(decode(4219), decode(4187));
        lookupMap.put(decode(4220), decode(4187));
        lookupMap.put(decode(4221), decode(4189));
        lookupMap.put(decode(4222), decode(4189));
        lookupMap.put(decode(4223), decode(4189));
        lookupMap.put(decode(4224), decode(4189));
        lookupMap.put(decode(4225), decode(4191));
        lookupMap.put(decode(4226), decode(4193));
        lookupMap.put(decode(4227), decode(4193));
        lookupMap.put(decode(4228), decode(4193));
        lookupMap.put(decode(4229), decode(4193));
        lookupMap.put(decode(4230), decode(4195));
        lookupMap.put(decode(4231), decode(4195));
        lookupMap.put(decode(4232), decode(4197));
        lookupMap.put(decode(4233), decode(4197));
        lookupMap.put(decode(4234), decode(4197));
        lookupMap.put(decode(4235), decode(4199));
        lookupMap.put(decode(4236), decode(4199));
        lookupMap.put(decode(4237), decode(4199));
        lookupMap.put(decode(4238), decode(4199));
        lookupMap.put(decode(4239), decode(4201));
        lookupMap.put(decode(4240), decode(4201));
        lookupMap.put(decode(4241), decode(4201));
        lookupMap.put(decode(4242), decode(4201));
        lookupMap.put(decode(4243), decode(4203));
        lookupMap.put(decode(4244), decode(4183));

        // A key that is missing, including null, returns the decoded default rather than null.
        if (lookupMap.containsKey(key)) {
            return lookupMap.get(key);
        } else {
            return decode(4245);
        }
    }

    public static String digestHex(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance(decode(4246));
            md.update(string.getBytes());
            byte[] byteData = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte b : byteData) {
                // The mask turns a signed byte into 0 to 255, so byte -1 becomes "ff". Byte 10
                // becomes "a", which is padded on the left to two characters.
                StringBuilder hex = new StringBuilder(Integer.toHexString(0xff & b));
                while (hex.length() < 2) {
                    hex.insert(0, decode(4247));
                }
                hexString.append(hex);
            }

            // The result is the Base64 of the hex text, not of the raw digest bytes. The text uses
            // the platform default charset.
            return Base64.encodeToString(hexString.toString().getBytes(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the decoded digest algorithm is not available.
        return decode(4248);
    }
}
