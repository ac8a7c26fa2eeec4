// Stand-in for Microblink BlinkID's BlinkIdSingleSideRecognizer (JNI wrapper of the native engine, not served).
// Settings are taken, not kept; the Result returns the field values it was given (Recognizer.Result.set).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.blinkid.image.Image;

public final class BlinkIdSingleSideRecognizer extends Recognizer<BlinkIdSingleSideRecognizer.Result> {

    public static final class Result extends Recognizer.Result {
        public State n() { return getResultState(); }
        /** getProcessingStatus */
        public ProcessingStatus b() { return ProcessingStatus.of(this, get("processingStatus")); }
        public ClassInfo y() { return get("classInfo"); }
        public MrzResult J() { return get("mrzResult"); }
        public StringResult C() { return get("documentNumber"); }
        public DriverLicenseDetailedInfo D() { return get("driverLicenseDetailedInfo"); }
        public StringResult H() { return get("fullName"); }
        public StringResult u() { return get("address"); }
        public StringResult K() { return get("nationality"); }
        public StringResult Q() { return get("sex"); }
        public StringResult P() { return get("religion"); }
        public DateResult A() { return get("dateOfExpiry"); }
        public DateResult B() { return get("dateOfIssue"); }
        public Image E() { return get("faceImage"); }
        public Image G() { return get("fullDocumentImage"); }
        public Image x() { return get("cameraFrame"); }
        public StringResult getAdditionalAddressInformation() { return get("additionalAddressInformation"); }
        public StringResult getPlaceOfBirth() { return get("placeOfBirth"); }
        public DateResult getDateOfBirth() { return get("dateOfBirth"); }
        public StringResult getMaritalStatus() { return get("maritalStatus"); }
        public StringResult getProfession() { return get("profession"); }

        @Override
        public Result clone() {
            return (Result) super.clone();
        }
    }

    public BlinkIdSingleSideRecognizer() {
        super(new Result());
    }

    // Recognition settings: there is no engine here for them to configure, so none is kept.
    public void z(ClassFilter classFilter) { }
    public void A(int fullDocumentImageDpi) { }
    public void B(boolean returnFaceImage) { }
    public void C(boolean returnFullDocumentImage) { }
    public void D(boolean saveCameraFrames) { }
    public void setAnonymizationMode(AnonymizationMode mode) { }
    public void y(AnonymizationMode mode) { }
    public void setClassFilter(ClassFilter classFilter) { }
}
