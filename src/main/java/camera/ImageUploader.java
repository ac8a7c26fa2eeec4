/*
 * Uploads one scan frame. The bitmap is written as a JPEG with the frame's rotation in an EXIF
 * attribute, then encrypted with a fresh key. The encrypted image is posted as multipart data
 * together with the key wrapped by CryptoUtil and the processor's headers. The header processor
 * receives an encoder that encrypts header strings with the same key and Base64-encodes them.
 * accept succeeds only on HTTP 201 and stores failures in the inherited error field.
 */
package camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.net.ssl.HttpsURLConnection;

import strings.StringTable;

public final class ImageUploader extends AsyncFilterTask {

    @SuppressLint("StaticFieldLeak")
    private final Context context;

    public ImageUploader(Context context, HeaderProvider processor, TokenPayload token, ResultCallback listener, ScanSession source) {
        super(token, processor, listener, source);
        this.context = context;
    }

    /**
     * Returns a stream over the JPEG with its EXIF attribute set, or null on any failure. The
     * finally block deletes the temp file after the FileInputStream is opened; on Android's Linux
     * file system the open stream can still read the unlinked file's contents.
     */
    private BufferedInputStream compressToTempFile(ScanFrame frame) {
        File tempFile = null;

        try {
            tempFile = File.createTempFile(StringTable.get(17669), StringTable.get(17670));
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            frame.bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    95, // JPEG quality
                    outputStream
            );
            outputStream.close();

            ExifInterface exif = new ExifInterface(tempFile.getAbsolutePath());
            exif.setAttribute(StringTable.get(17671), Integer.toString(frame.rotation));
            exif.saveAttributes();

            return new BufferedInputStream(new FileInputStream(tempFile));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
        }
        return null;
    }

    /**
     * On failure it records the exception in error and returns a fixed string from the table
     * instead of throwing.
     */
    private String encryptToBase64(SecretKey key, String header) {
        try {
            byte[] bytes
                    = header.getBytes(StringTable.get(17672));
            InputStream inputStream = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            CryptoUtil.encryptStream(inputStream, key, outputStream);

            return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);

        } catch (GeneralSecurityException | IOException error) {
            this.error = error;
        }
        return StringTable.get(17673);
    }

    @Override
    boolean accept(ScanFrame frame) {
        ByteArrayOutputStream outputStream;
        final String _k;
        try {
            BufferedInputStream inputStream = compressToTempFile(frame);
            if (inputStream == null) {
                throw new IOException();
            }
            // A new key is made for every frame. It encrypts the image and, through the encoder
            // set below, the header strings, and it is sent wrapped as _k.
            final SecretKey key = CryptoUtil.generateKey();
            outputStream = new ByteArrayOutputStream();

            CryptoUtil.encryptStream(inputStream, key, outputStream);

            byte[] wrapped = CryptoUtil.wrapKey(context, key);

            _k = Base64.encodeToString(wrapped, Base64.NO_WRAP);

            processor.setHeaderEncoder(header -> encryptToBase64(key, header));
        } catch (GeneralSecurityException | IOException ex) {
            error = ex;
            return false;
        }

        HttpsPostConnection connection;
        try {
            connection = new HttpsPostConnection(
                    new URL(StringTable.get(17674)));
        } catch (Exception ex) {
            error = new HttpsPostConnection.RequestException(ex);
            return false;
        }

        try {
            connection.setConnectTimeout2();
            // processor.getHeaders runs only after setHeaderEncoder above, so any encoding it
            // applies uses this frame's key.
            connection.writeMultipart(
                    _k,
                    outputStream.toByteArray(),
                    processor.getHeaders(frame.id).entrySet());

            // a header that failed to encrypt leaves an error behind
            if (error != null) {
                return false;
            }

            // Only 201 Created counts as success; other codes return false without setting error.
            return connection.getResponseCode2() == HttpsURLConnection.HTTP_CREATED;

        } catch (HttpsPostConnection.RequestException ex) {
            error = ex;
        }
        return false;
    }
}
