/*
 * Downloads a URL into a timestamp-named file in a per-app directory under the app's files dir,
 * keeping only the newest successful download there. When a download fails, it falls back to any
 * file already in that directory. readFileText turns a cached file back into one string. Errors
 * other than a failed transfer are raised as CacheException.
 */
package app.packages;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import strings.StringTable;

/**
 * DownloadCache downloads a file into a private cache directory and reads cached files back.
 */
abstract class DownloadCache {

    protected static File downloadToCache(Context context, String url) {
        File cacheDirRoot = context.getFilesDir();
        // The directory name is the hash of cacheDirName, so it is the same on every call for this
        // package.
        File cacheDir = new File(cacheDirRoot, AppScanner.hashString(cacheDirName(context)));

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdir()) {
                return null;
            }
        }
        long timestamp = System.currentTimeMillis();
        File cacheFile = new File(cacheDir, Long.toString(timestamp));
        try {
            // If a file with the same millisecond name already exists, this throws instead of
            // overwriting it.
            if (!cacheFile.createNewFile()) {
                throw new CacheException(StringTable.get(11168));
            }
        } catch (IOException e) {
            throw new CacheException(StringTable.get(11169), e);
        }
        boolean status;
        status = downloadUrl(url, cacheFile);
        // On success every other file in the directory is deleted, so at most one download stays
        // cached.
        if (status) {
            // if the download succeeded, clean up other files.
            File[] dl_files = cacheDir.listFiles();
            if (dl_files != null) {
                for (File f : dl_files) {
                    if (!cacheFile.getName().equals(f.getName())) {
                        f.delete();
                    }
                }
            }
            // return the new file.
            return cacheFile;
        }
        // if download failed, clean up our failure and use a possibly cached file.
        cacheFile.delete();
        // After the partial file is deleted, any file left is an earlier download. listFiles order
        // is not fixed, though the success path leaves at most one file.
        File[] dl_files = cacheDir.listFiles();
        if (dl_files != null && dl_files.length != 0) {
            if (dl_files.length > 0) {
                return dl_files[0];
            }
        }
        return null;
    }

    /**
     * With a one-character separator, a package name made of parts p, q and r joined by it gives
     * pr: the text before the first separator plus the text after the last one, with the middle
     * dropped. A name with one separator gives its two parts joined, and a name with none is
     * returned unchanged.
     */
    private static String cacheDirName(Context context) {
        String fqdn = context.getPackageName();
        String separator = StringTable.get(11170);
        int idx = fqdn.indexOf(separator);
        StringBuilder end = new StringBuilder();
        // joins the part before the first separator with the part after the last one
        if (idx != -1) {
            end.append(fqdn.substring(0, idx));
            end.append(fqdn.substring(fqdn.lastIndexOf(separator) + 1));
            return end.toString();
        }
        return fqdn;
    }

    protected static String readFileText(File file) {
        // read a readable file and return a string.
        StringBuilder buf = new StringBuilder();

        try (InputStream inputStream = new FileInputStream(file)) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
                String line;
                // Lines are appended without their line breaks, so the result is the file's text
                // with newlines removed; an empty file gives an empty string.
                while ((line = reader.readLine()) != null) {
                    buf.append(line);
                }
            }
        } catch (IOException e) {
            throw new CacheException(StringTable.get(11171));
        }
        return buf.toString();
    }



    private static boolean downloadUrl(String URL, File outFile) {
        URL webpage;
        try {
            webpage = new URL(URL);
        } catch (MalformedURLException e) {
            throw new CacheException(StringTable.get(11172), e);
        }
        try (InputStream in = webpage.openStream();
            FileOutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int length;

            // Copies until read returns -1. Any IOException returns false and leaves the partly
            // written file for the caller to delete, while a malformed URL throws instead.
            while ((length = in.read(buffer)) > -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

}
