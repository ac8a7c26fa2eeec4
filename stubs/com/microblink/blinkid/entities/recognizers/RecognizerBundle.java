// Stand-in for Microblink BlinkID's RecognizerBundle: holds the recognizers a scan runs and its recognition mode.
package com.microblink.blinkid.entities.recognizers;

import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RecognizerBundle {
    /** Recognition mode (obfuscated RecognizerBundle.RecognitionMode). */
    public enum b_3 { RECOGNITION, AUTOMATIC }

    private Recognizer[] recognizers;
    private b_3 mode = b_3.RECOGNITION;

    public RecognizerBundle(Recognizer... recognizers) {
        this.recognizers = recognizers;
    }

    /** Returns the recognizers (getRecognizers). */
    public Recognizer[] o() {
        return recognizers;
    }

    /** Sets the recognition mode (setRecognitionMode). */
    public void q(b_3 mode) {
        this.mode = mode;
    }

    /** Sets the recognition mode, as the hologram screen names it. */
    public void s(b_3 mode) {
        q(mode);
    }

    public b_3 getRecognitionMode() {
        return mode;
    }

    /** Intent key naming the recognizers saveToIntent keeps for the next screen (in-process hand-over). */
    private static final String INTENT_KEY = "com.microblink.blinkid.RecognizerBundle.id";
    private static final Map<String, Recognizer[]> SAVED = new ConcurrentHashMap<>();
    private String savedId;

    /** Returns the recognizers (getRecognizers, as the com.microblink.activity screens name it). */
    public Recognizer[] getRecognizers() {
        return o();
    }

    /** Keeps these recognizers in process and names them in the intent (saveToIntent). */
    public void saveToIntent(Intent intent) {
        if (savedId == null) {
            savedId = UUID.randomUUID().toString();
        }
        SAVED.put(savedId, recognizers);
        intent.putExtra(INTENT_KEY, savedId);
    }

    /** Takes the recognizers the intent names (loadFromIntent); keeps its own when it names none that are kept. */
    public void loadFromIntent(Intent intent) {
        String id = intent.getStringExtra(INTENT_KEY);
        Recognizer[] kept = id == null ? null : SAVED.get(id);
        if (kept != null) {
            recognizers = kept;
            savedId = id;
        }
    }

    /** Drops what saveToIntent kept (clearSavedState). */
    public void clearSavedState() {
        if (savedId != null) {
            SAVED.remove(savedId);
        }
    }
}
