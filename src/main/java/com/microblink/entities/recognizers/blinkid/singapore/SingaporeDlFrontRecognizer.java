package com.microblink.entities.recognizers.blinkid.singapore;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.results.date.DateResult;

import nativelib.NativeLibraryLoader;
import strings.StringTable;
import validation.CheckArgument;

/**
 * Recognizer for the front side of the Singapore Driving Licence (DL).
 */
@Deprecated
public final class SingaporeDlFrontRecognizer extends
        Recognizer<SingaporeDlFrontRecognizer.Result> {

    // initializes native support before the native methods are used
    static {
        // Class initialisation runs this before any static native method here, including
        // nativeConstruct in CREATOR, so the library is loaded before the first native call.
        NativeLibraryLoader.ensureLoaded();
    }

    /**
     * Result class.
     */
    public static final class Result extends Recognizer.Result {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // The native object must exist before readFromParcel, because deserialize writes
                // into an existing native context and does not create one.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public Result clone() {
            // The copy has its own native context, so later changes to this result do not show in
            // the clone.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        protected byte[] serialize() {
            // The native byte form is what the parcel carries for this result.
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] bytes) {
            // Overwrites the fields of the existing native result in place.
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destructNative(long nativeContext) {
            // Releases only the handle given, and the caller is responsible for not using it
            // again.
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // Returns a fixed string from the table, not the extracted field values.
            return StringTable.get(1471);
        }

        /**
         * Get the name of the owner of Singapore Driving Licence (DL) document.
         *
         * @return The name.
         */
        public String getName() {
            // Every getter crosses into native code on each call. Nothing is cached on the Java
            // side.
            return nameNativeGet(getNativeContext());
        }

        /**
         * Get the Licence Number of Singapore Driving Licence (DL) document.
         *
         * @return The licence number.
         */
        public String getLicenceNumber() {
            return licenceNumberNativeGet(getNativeContext());
        }

        /**
         * Get the Date of Birth of the owner of Singapore Driving Licence (DL) document.
         *
         * @return The Date of Birth as {@link DateResult}.
         */
        public DateResult getBirthDate() {
            // The DateResult is built on the native side from the current result state.
            return birthDateNativeGet(getNativeContext());
        }

        /**
         * Get the document issue date of Singapore Driving Licence (DL) document.
         *
         * @return The issue date as {@link DateResult}.
         */
        public DateResult getIssueDate() {
            return issueDateNativeGet(getNativeContext());
        }

        /**
         * Get the document valid till date of Singapore Driving Licence (DL) document.
         *
         * @return The valid till as {@link DateResult}.
         */
        public DateResult getValidTill() {
            return validTillNativeGet(getNativeContext());
        }

        /**
         * Return the image of the full document (front side).
         *
         * @return full document image, or null if there is none.
         */
        public Image getFullDocumentImage() {
            long nativeImage = fullDocumentImageNativeGet(getNativeContext());
            // A native handle of 0 means no image is available, for example when returning it was
            // not enabled or nothing was captured.
            if (nativeImage != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImage, true, this);
            }
            return null;
        }

        /**
         * Return the face image.
         *
         * @return The face image, or null if there is none.
         */
        public Image getFaceImage() {
            long nativeImage = faceImageNativeGet(getNativeContext());
            // As with the full document image, a 0 handle yields null instead of an Image.
            if (nativeImage != 0) {
                return ImageBuilder.buildImageFromNativeContext(nativeImage, true, this);
            }
            return null;
        }

        /**
         * Get a copy of this result.
         *
         * @return a copy of this result.
         */
        @Override
        public Entity.Result copyResult() {
            // Delegates to clone, so the returned copy is independent of this result's native
            // context.
            return clone();
        }

        // native methods start here
        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native String nameNativeGet(long nativeContext);

        private static native String licenceNumberNativeGet(long nativeContext);

        private static native DateResult birthDateNativeGet(long nativeContext);

        private static native DateResult issueDateNativeGet(long nativeContext);

        private static native DateResult validTillNativeGet(long nativeContext);

    }

    /**
     * Construct a new SingaporeDlFrontRecognizer.
     */
    public SingaporeDlFrontRecognizer() {
        this(nativeConstruct());
    }

    // recognizer constructor
    private SingaporeDlFrontRecognizer(long nativeContext) {
        // The Result does not get its own nativeConstruct. It wraps the result context taken from
        // this recognizer's native object, so recognition output appears in it directly.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    // parcel constructor
    private SingaporeDlFrontRecognizer(Parcel parcel, long nativeContext) {
        // Same wiring as the plain constructor, but the base class also receives the parcel to
        // restore the saved state into the fresh native context.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself would make source and target the same native result, so it returns
        // with nothing to do.
        if (this == other) {
            return;
        }
        // Any other entity type, including a different recognizer, has an incompatible native
        // result and is rejected with IllegalArgumentException.
        if (!(other instanceof SingaporeDlFrontRecognizer)) {
            throw new IllegalArgumentException(
                    StringTable.get(4916));
        }
        // Only the other recognizer's result context is passed, and its fields are taken into this
        // recognizer's native object.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    protected void destructNative(long nativeContext) {
        // Frees the handle passed in by the base class, which may differ from getNativeContext at
        // that time.
        nativeDestruct(nativeContext);
    }

    @Override
    protected byte[] serialize() {
        // The recognizer settings are turned into a native byte form, and deserialize reads the
        // same form back.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] bytes) {
        // Writes into the current native context, which must already exist.
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    public SingaporeDlFrontRecognizer clone() {
        // The native state is copied into a new context, and the clone gets its own Result wired
        // to that copy.
        return new SingaporeDlFrontRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Parcelable creator for {@link SingaporeDlFrontRecognizer}
     */
    public static final Parcelable.Creator<SingaporeDlFrontRecognizer> CREATOR = new Parcelable.Creator<SingaporeDlFrontRecognizer>() {
        @Override
        public SingaporeDlFrontRecognizer createFromParcel(Parcel source) {
            // A new native context is made first and the parcel state is then loaded into it by
            // the parcel constructor.
            return new SingaporeDlFrontRecognizer(source, nativeConstruct());
        }

        @Override
        public SingaporeDlFrontRecognizer[] newArray(int size) {
            return new SingaporeDlFrontRecognizer[size];
        }
    };

    // native methods start here
    private static native long nativeConstruct();

    private static native void nativeDestruct(long nativeContext);

    private static native long nativeCopy(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] bytes);

    private static native void nativeConsumeResult(long nativeContext, long consumeContext);

    private static native void fullDocumentImageDpiNativeSet(
            long nativeContext, int fullDocumentImageDpi);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(
            long nativeContext, float[] fullDocumentImageExtensionFactors);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(
            long nativeContext, int faceImageDpi);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(
            long nativeContext, boolean encodeFullDocumentImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(
            long nativeContext, boolean encodeFaceImage);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(
            long nativeContext, boolean leaveUnrecognized);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void extractValidTillNativeSet(long nativeContext, boolean extractValidTill);

    private static native boolean extractValidTillNativeGet(long nativeContext);

    private static native void extractNameNativeSet(long nativeContext, boolean extractName);

    private static native boolean extractNameNativeGet(long nativeContext);

    private static native void extractBirthDateNativeSet(long nativeContext, boolean extractBirthDate);

    private static native boolean extractBirthDateNativeGet(long nativeContext);

    private static native void extractIssueDateNativeSet(long nativeContext, boolean extractIssueDate);

    private static native boolean extractIssueDateNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    // native methods end here

    /**
     * Sets whether the image of the entire document front side should be returned on successful scan.
     *
     * @param returnFullDocumentImage true if full document image should be returned on successful scan,
     *                                false otherwise.
     */
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        // Must be enabled before scanning for getFullDocumentImage to return anything other than
        // null.
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * Sets whether the face image should be returned on successful scan.
     *
     * @param returnFaceImage true if the face image of the document should be returned on successful scan.
     *                        false otherwise.
     */
    public void setReturnFaceImage(boolean returnFaceImage) {
        // Must be enabled before scanning for getFaceImage to return anything other than null.
        returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
    }

    /**
     * Set the DPI of full document image that will be extracted from this document.
     * The value is validated before it is applied.
     *
     * @param dpi document image DPI.
     */
    public void setFullDocumentImageDpi(int dpi) {
        // Checked before the native call, so a rejected value throws here and the previous DPI
        // stays in effect.
        CheckArgument.checkDpi(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Enables the extraction of DL Valid Till date when doing OCR on the document.
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractValidTill(boolean extract) {
        extractValidTillNativeSet(getNativeContext(), extract);
    }

    /**
     * Enables the extraction of name when doing OCR on document.
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractName(boolean extract) {
        extractNameNativeSet(getNativeContext(), extract);
    }

    /**
     * Enables the extraction of date of birth when doing OCR on document.
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractBirthDate(boolean extract) {
        extractBirthDateNativeSet(getNativeContext(), extract);
    }

    /**
     * Enables the extraction of date of issue when doing OCR on document.
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractIssueDate(boolean extract) {
        extractIssueDateNativeSet(getNativeContext(), extract);
    }

}
