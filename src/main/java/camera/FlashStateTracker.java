package camera;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import strings.StringTable;
import vf.Logger;
import xe.ResultCallback;

/**
 * Class used to track the current flash state from camera capture results
 */
@TargetApi(21)
final class FlashStateTracker {
    private boolean flashAvailable = false;
    private AtomicBoolean flashModeAuto;
    private AtomicInteger frameCount;
    private AtomicReference<ResultCallback> pendingCallback = new AtomicReference<ResultCallback>(null);

    FlashStateTracker() {
        resetCounters();
    }

    /**
     * Reset internal counters and flags prior to making a new request
     */
    final void resetCounters() {
        // New atomic objects replace the old ones here, while arm resets the count in place.
        flashModeAuto = new AtomicBoolean(false);
        frameCount = new AtomicInteger(0);
    }

    /**
     * Read characteristics to determine if flash is available
     */
    public final void readCharacteristics(CameraCharacteristics characteristics) {
        // Read availability into local field
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A missing key throws instead of being read as no flash.
        if (available == null) {
            // Key wasn't read successfully
            throw new RuntimeException(StringTable.get(23368));
        }
        flashAvailable = available;
    }

    /**
     * Notify the tracker of a new capture result
     */
    final void onCaptureResult(TotalCaptureResult result) {

        // Early disqualification - no listener
        if (pendingCallback.get() == null) {
            return;
        }

        // Increment frame count
        int count = frameCount.incrementAndGet();

        Integer flashState = result.get(CaptureResult.FLASH_STATE);

        Logger.debug(this, StringTable.get(23369), flashState);

        // The callback resolves at most once per arm, since getAndSet(null) clears it. The arm
        // flag says whether the flash should fire. A matching state reports true at once, while a
        // contradicting one reports false only after more than 30 frames. Null counts as READY,
        // and other states return early but still add to the count.
        ResultCallback callback;
        // Comparing an Integer with an int constant unboxes it, so this compares values.
        if (flashState != null && flashState != CaptureResult.FLASH_STATE_READY) {
            if (flashState != CaptureResult.FLASH_STATE_FIRED) {
                return;
            }
            if (flashModeAuto.get()) {
                pendingCallback.getAndSet(null).onResult(true);
                return;
            }
            // Give up once more than 30 frames have passed
            if (count <= 30) {
                return;
            }
            callback = pendingCallback.getAndSet(null);
            flashModeAuto.set(false);
        } else {
            if (!flashModeAuto.get()) {
                pendingCallback.getAndSet(null).onResult(true);
                return;
            }
            // Give up once more than 30 frames have passed
            if (count <= 30) {
                return;
            }
            callback = pendingCallback.getAndSet(null);
            flashModeAuto.set(true);
        }
        callback.onResult(false);
    }

    /**
     * Arm the tracking logic with callback
     */
    final void arm(boolean flashOnFlag, ResultCallback callback) {
        // The count restarts so that the 30-frame limit applies per arm.
        flashModeAuto.set(flashOnFlag);
        pendingCallback.set(callback);
        frameCount.set(0);
    }

    /**
     * Returns whether or not there is a flash on the device from read characteristics
     */
    public final boolean isFlashAvailable() {
        return flashAvailable;
    }
}
