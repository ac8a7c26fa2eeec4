package com.valvano.reader;

/**
 * Single callback that ImageCaptureHelper runs after an upload response, before it reports the
 * capture result.
 */
public interface ScanCompleteListener {
    void onScanComplete();
}
