/*
 * Computes hex digests of app files, strings and byte arrays, with the algorithm names taken from
 * StringTable. Two scans build AppRecord lists: scanInParallel hashes the base file of many apps
 * on a thread pool, and scanApp hashes one app's base file and its split files. Read failures go
 * to SignatureVerifier's callback, and the failed file is left out of the result rather than
 * stopping the scan.
 */
package app.packages;

import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import strings.StringTable;

/**
 * AppScanner is a collection of methods for hashing various aspects of applications.
 */
abstract class AppScanner {

    protected static final String hashFile(final File input) throws IOException {
        return hashStream(new FileInputStream(input), StringTable.get(10502));
    }


    /**
     * The digest is updated as a side effect of reading through DigestInputStream, so the loop
     * only drains the stream. Closing the wrapper at the end of the try also closes input. The
     * digest is printed as an unsigned base-16 number, so leading zero bytes give a shorter string
     * with no padding. If the algorithm is unavailable, a fixed StringTable value is returned
     * instead of a digest.
     */
    protected static String hashStream(final InputStream input, String algorithm) throws IOException {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

            try (InputStream in = new DigestInputStream(input, messageDigest)) {
                // noinspection StatementWithEmptyBody
                final byte[] buffer = new byte[4096];
                while (in.read(buffer) > 0);
                return new BigInteger(1, messageDigest.digest()).toString(16);
            }

        } catch (NoSuchAlgorithmException e) {
            return StringTable.get(10503);
        }
    }


    protected static final String hashString(String input) {
        return hashStringWith(input, StringTable.get(10504));
    }

    /**
     * Under the named charset, the same text always yields the same bytes; the platform default is
     * used only if that charset is unsupported.
     */
    protected static String hashStringWith(String input, String algorithm) {
        try {
            return hashBytesWith(input.getBytes(StringTable.get(10505)), algorithm);
        } catch (UnsupportedEncodingException e) {
            // fall back to the platform default charset.
            return hashBytesWith(input.getBytes(), algorithm);
        }
    }

    protected final static String hashBytes(byte[] input) {
        return hashBytesWith(input, StringTable.get(10506));
    }

    protected static String hashBytesWith(byte[] input, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(input);
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return StringTable.get(10507);
        }
    }




    /**
     * Results arrive in completion order, not in the order of apps, and exactly apps.size()
     * futures are taken, one per submitted task. Null records from failed reads are dropped. An
     * interrupt or task failure restores the interrupt flag and skips that slot. Once all results
     * are taken, the pool is shut down and given up to 60 seconds to finish before it is forced.
     */
    protected static List scanInParallel(final List apps) {
        final ExecutorService es = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        final CompletionService cs = new ExecutorCompletionService<>(es);


        for (final ApplicationInfo info : (List<ApplicationInfo>) apps) {
            cs.submit(() -> buildRecord(info));
        }
        List results = new ArrayList();
        for (int i = 0; i < apps.size(); i++){
            try {
                AppRecord e = (AppRecord) cs.take().get();
                if (e != null) {
                    results.add(e);
                }
            } catch (InterruptedException | ExecutionException f) {
                Thread.currentThread().interrupt();
            }
        }
        es.shutdown();

        try {
            if (!es.awaitTermination(60, TimeUnit.SECONDS)){
                es.shutdownNow();
            }
        } catch (InterruptedException e) {
            es.shutdownNow();
            Thread.currentThread().interrupt();
        }

        return results;
    }

    /**
     * Hashes only sourceDir, the base file, so split files play no part on this path.
     */
    private static AppRecord buildRecord(final ApplicationInfo info) {
        String d;
        try {
            d = hashFile(new File(info.sourceDir));
        } catch (IOException f) {
            SignatureVerifier.getCallback().onError(f);
            return null;
        }
        return new AppRecord(info, d);
    }



    private static void addSplitRecord(final List results, final ApplicationInfo app, final String file) {
        addRecord(results, file, app.packageName);
    }

    private static void addRecord(final List results, final String file, final String pkg) {
        try {
            AppRecord r = new AppRecord();
            r.setPackageName(pkg);
            r.setHash(hashFile(new File(file)));
            // Needed because scanApp calls this from parallel stream threads that share one
            // ArrayList.
            synchronized (results) {
                results.add(r);
            }
        } catch (Exception k) {
            SignatureVerifier.getCallback().onError(k);
        }
    }


    protected static List scanApp(final ApplicationInfo app) {
        List results = new ArrayList();

        addRecord(results, app.sourceDir, app.packageName);

        final String[] splits = app.splitSourceDirs;
        // More than one split is hashed in parallel; a single split is hashed on this thread, and
        // an empty array adds nothing. The base record is always first, but the order of the split
        // records after it is not fixed.
        if (splits != null && splits.length > 1) {
            Stream.of(splits).parallel()
                    .forEach((src) ->  addSplitRecord(results, app, src));
        } else if (splits != null){
            for (final String src : splits) {
                addRecord(results, src, app.packageName);
            }
        }

        return results;
    }


}
