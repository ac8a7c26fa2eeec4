// Stand-in for Microblink BlinkID's BlinkIdMultiSideRecognizer (JNI wrapper of the native engine, not served).
// Settings are taken, not kept; the Result returns the field values it was given (Recognizer.Result.set).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.viz.VizResult;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.blinkid.image.Image;

public final class BlinkIdMultiSideRecognizer extends Recognizer<BlinkIdMultiSideRecognizer.Result> {

    public static final class Result extends Recognizer.Result {
        /** isFirstSideDone: a field of the front side was read. */
        public boolean isFirstSideDone() {
            return has("frontVizResult") || has("fullDocumentFrontImage") || has("frontCameraFrame");
        }

        /** Once the front is read, the result is valid only when the back is read too. */
        @Override
        public State getResultState() {
            boolean backRead = has("backVizResult") || has("fullDocumentBackImage") || has("backCameraFrame")
                    || has("backDocumentNumber") || has("backAdditionalNumber");
            return isFirstSideDone() && !backRead ? State.Uncertain : super.getResultState();
        }

        public State n() { return getResultState(); }
        /** getProcessingStatus */
        public ProcessingStatus b() { return ProcessingStatus.of(this, get("processingStatus")); }
        public ClassInfo y() { return get("classInfo"); }
        public MrzResult M() { return get("mrzResult"); }
        public StringResult C() { return get("documentNumber"); }
        public StringResult N() { return get("documentAdditionalNumber"); }
        public StringResult L() { return get("fullName"); }
        public StringResult R() { return get("sex"); }
        public StringResult Q() { return get("religion"); }
        public StringResult q() { return get("address"); }
        public StringResult D() { return get("backDocumentNumber"); }
        public StringResult B() { return get("backAdditionalNumber"); }
        public DateResult A() { return get("dateOfBirth"); }
        public VizResult w() { return get("frontVizResult"); }
        public VizResult I() { return get("backVizResult"); }
        public Image E() { return get("faceImage"); }
        public Image K() { return get("fullDocumentBackImage"); }
        public Image J() { return get("fullDocumentFrontImage"); }
        public Image H() { return get("backCameraFrame"); }
        public Image u() { return get("frontCameraFrame"); }

        @Override
        public Result clone() {
            return (Result) super.clone();
        }
    }

    public BlinkIdMultiSideRecognizer() {
        super(new Result());
    }

    // Recognition settings: there is no engine here for them to configure, so none is kept.
    public void y(ClassFilter classFilter) { }
    public void x(AnonymizationMode mode) { }
    public void A(boolean returnFaceImage) { }
    public void B(boolean returnFullDocumentImage) { }
    public void C(boolean saveCameraFrames) { }
    public void z(int fullDocumentImageDpi) { }
    public void setAnonymizationMode(AnonymizationMode mode) { }
}
