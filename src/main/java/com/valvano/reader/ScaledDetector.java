/*
 * Wraps a detector built in the constructor and pads frames with zero bytes before detection when
 * they are very large or very narrow; the other overrides pass straight through. detect picks one
 * of three cases by size, and both resizeFrame and the inline branch copy each source row into a
 * larger zeroed buffer, then rebuild the frame with the old metadata's c(), d() and e() values.
 * cropToDetection runs detect on a bitmap, cuts out the first result with a margin and releases
 * the wrapped detector when that succeeds.
 */
package com.valvano.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.Arrays;

import strings.StringDecoder;

public final class ScaledDetector extends ga.a_2<ia.b_2> {
    /**
     * Every override and cropToDetection go through this one instance.
     */
    private ia.c_2 detector;

    public ScaledDetector(Context context) {
        this.detector = (new ia.c_2.a_2(context)).b(1).f(false).a();
    }

    @Override
    public final boolean isOperational() {
        return this.detector.isOperational();
    }

    @Override
    public final boolean setFocus(int focusMode) {
        return this.detector.setFocus(focusMode);
    }

    // Pads frames that would end up too narrow or too short for the detector after scaling.
    @Override
    public final SparseArray<ia.b_2> detect(ga.b_2 frame) {
        int width = frame.c().f();
        int height = frame.c().b();
        if (height > 1280) {
            // Tall frames are checked against a 640 target height; e.g. 400 by 1920 gives ratio 3
            // and floor(400 / 3) = 133 < 147, so the width is padded to ceil(3 * 147) = 441.
            if (Math.floor((double)width / ((double)height / 640.0D)) < 147.0D) {
                frame = this.resizeFrame(frame, (int)Math.ceil((double)height / 640.0D * 147.0D));
            }
        } else if (width > 1280) {
            if (Math.floor((double)height / ((double)width / 640.0D)) < 147.0D) {
                // Used only when height is at most 1280; e.g. 2560 by 500 gives ratio 4 and
                // floor(500 / 4) = 125 < 147, so ceil(4 * 147) = 588 rows are allocated.
                int paddedHeight = (int)Math.ceil((double)width / 640.0D * 147.0D);
                ga.b_2.b_3 metadata = frame.c();
                int frameWidth = metadata.f();
                int frameHeight = metadata.b();
                String prefix = StringDecoder.decode(8022);
                String separator = StringDecoder.decode(8023);
                String message = prefix + frameWidth + separator + frameHeight + StringDecoder.decode(8024) + frameWidth + separator + paddedHeight;
                Log.i(StringDecoder.decode(8025), message);
                ByteBuffer source = frame.b();
                int sourceOffset = source.arrayOffset();
                byte[] sourceBytes = source.array();
                ByteBuffer padded = ByteBuffer.allocateDirect(frameWidth * paddedHeight);
                int paddedOffset = padded.arrayOffset();
                byte[] paddedBytes = padded.array();
                // Bytes past the copied rows stay 0 and form the padding; in the example above
                // rows 500 to 587.
                Arrays.fill(paddedBytes, (byte)0);

                for(int row = 0; row < frameHeight; ++row) {
                    // Source and destination share the row stride, so rows keep their offsets and
                    // only the added rows at the end are new.
                    System.arraycopy(sourceBytes, row * frameWidth + sourceOffset, paddedBytes, row * frameWidth + paddedOffset, frameWidth);
                }

                // The rebuilt frame takes the new size while copying c(), d() and e() from the old
                // metadata.
                frame = (new ga.b_2.a_2()).d(padded, frameWidth, paddedHeight, 17).c(metadata.c()).e(metadata.d()).f(metadata.e()).a();
            }
        } else if (width < 147) {
            // Frames at most 1280 in both directions are padded only when narrower than 147, e.g.
            // 120 wide becomes 147 with 27 zero bytes per row.
            frame = this.resizeFrame(frame, 147);
        }

        return this.detector.detect(frame);
    }

    @Override
    public final void release() {
        this.detector.release();
    }

    public final Bitmap cropToDetection(Bitmap bitmap) {
        try {
            // Goes through detect, so the same padding rules apply to the bitmap frame.
            SparseArray<ia.b_2> detections = this.detect((new ga.b_2.a_2()).b(bitmap).a());
            if (detections.size() > 0) {
                ia.b_2 detection = detections.valueAt(0);
                int cropWidth = (int)detection.j() + 20;
                int cropHeight = (int)detection.c() + 40;
                // The crop starts 10 px left of and above the i() point and spans j() + 20 by c()
                // + 40; e.g. point (100, 50), j() 300 and c() 200 give 320 by 240 from (90, 40). A
                // rectangle outside the bitmap makes createBitmap throw, and the catch yields
                // null.
                Bitmap cropped = Bitmap.createBitmap(bitmap, (int)detection.i().x - 10, (int)detection.i().y - 10, cropWidth, cropHeight);
                this.detector.release();
                return cropped;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means no detection or an exception during detection or cropping.
        return null;
    }

    /**
     * Widens a frame to newWidth by copying each row into a zeroed buffer newWidth bytes wide; the
     * row count stays the same.
     */
    private ga.b_2 resizeFrame(ga.b_2 frame, int newWidth) {
        ga.b_2.b_3 metadata = frame.c();
        int width = metadata.f();
        int height = metadata.b();
        String prefix = StringDecoder.decode(8018);
        String separator = StringDecoder.decode(8019);
        String message = prefix + width + separator + height + StringDecoder.decode(8020) + newWidth + separator + height;
        Log.i(StringDecoder.decode(8021), message);
        ByteBuffer source = frame.b();
        int sourceOffset = source.arrayOffset();
        byte[] sourceBytes = source.array();
        ByteBuffer padded = ByteBuffer.allocateDirect(newWidth * height);
        int paddedOffset = padded.arrayOffset();
        byte[] paddedBytes = padded.array();
        Arrays.fill(paddedBytes, (byte)0);

        for(int row = 0; row < height; ++row) {
            // Destination stride is newWidth, so each row ends with newWidth - width zero bytes;
            // e.g. 400 to 441 adds 41 per row.
            System.arraycopy(sourceBytes, row * width + sourceOffset, paddedBytes, row * newWidth + paddedOffset, width);
        }

        return (new ga.b_2.a_2()).d(padded, newWidth, height, 17).c(metadata.c()).e(metadata.d()).f(metadata.e()).a();
    }
}
