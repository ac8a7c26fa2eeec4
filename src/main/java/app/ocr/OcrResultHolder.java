package app.ocr;

import com.microblink.blinkid.results.ocr.OcrResult;

import shape.Quad;

/**
 * Holds an {@link OcrResult} together with its text and position.
 */
public final class OcrResultHolder extends Quad {

    private OcrResult ocrResult;
    private String text;

    /**
     * Constructs new OcrResultHolder.
     *
     * @param result the {@link OcrResult}
     * @param text   String representation of the {@link OcrResult}
     * @param quad   position points passed to {@link Quad}
     */
    public OcrResultHolder(OcrResult result, String text, float[] quad) {
        // Position comes entirely from Quad. This class only adds the result and its text, neither
        // checked for null and neither replaced after construction.
        super(quad);
        this.ocrResult = result;
        this.text = text;
    }

    /**
     * @return The {@link OcrResult}
     */
    public OcrResult getOcrResult() {
        return ocrResult;
    }

    /**
     * @return String representation of the {@link OcrResult}
     */
    public String getText() {
        return text;
    }

}
