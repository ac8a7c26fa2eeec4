/*
 * Exposes a native ID-front recognizer to Java: each instance holds a handle to native state
 * created by nativeConstruct, and every setter, serialization, copy and teardown passes that
 * handle to a static native method. The nested Result wraps a second native handle, looked up from
 * the recognizer's handle when the recognizer is built, and its getters fetch each field or image
 * from native code on every call. Parceling, cloning and result merging all go through native
 * copy, serialize and consume functions. The static block loads the native library before any of
 * these calls can run.
 */
package com.microblink.entities.recognizers.blinkid.singapore;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;
import com.microblink.results.date.DateResult;

import nativelib.NativeLibraryLoader;

import strings.StringDecoder;

import validation.DpiValidator;

/**
 * Marked deprecated; the type argument ties getResult to the nested Result, which
 * consumeResultFrom relies on.
 */
@Deprecated
public final class SingaporeIdFrontRecognizer extends Recognizer<SingaporeIdFrontRecognizer.Result> {
    // The native library has to be loaded before anything else in this class is used.
    static {
        NativeLibraryLoader.load();
    }

    /**
     * Unparceling first creates a fresh native object and then hands it with the parcel to the
     * base constructor, because parcel data can only be applied to a native context that already
     * exists.
     */
    public static final Parcelable.Creator<com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer> CREATOR = new  Parcelable.Creator<com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer>() {

        @Override
        public final com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer createFromParcel(Parcel parcel) {
            return new com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer(parcel, com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer.nativeConstruct());
        }

        @Override
        public final com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer[] newArray(int size) {
            return new com.microblink.entities.recognizers.blinkid.singapore.SingaporeIdFrontRecognizer[size];
        }
    };

    /**
     * Each accessor takes the raw context handle; setters write straight into the native object
     * with no Java-side copy, so the native side is the only place these settings live.
     */
    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(long nativeContext, boolean value);

    private static native boolean encodeFaceImageNativeGet(long nativeContext);

    private static native void encodeFaceImageNativeSet(long nativeContext, boolean value);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean value);

    private static native boolean extractCountryOfBirthNativeGet(long nativeContext);

    private static native void extractCountryOfBirthNativeSet(long nativeContext, boolean value);

    private static native boolean extractDateOfBirthNativeGet(long nativeContext);

    private static native void extractDateOfBirthNativeSet(long nativeContext, boolean value);

    private static native boolean extractNameNativeGet(long nativeContext);

    private static native void extractNameNativeSet(long nativeContext, boolean value);

    private static native boolean extractRaceNativeGet(long nativeContext);

    private static native void extractRaceNativeSet(long nativeContext, boolean value);

    private static native boolean extractSexNativeGet(long nativeContext);

    private static native void extractSexNativeSet(long nativeContext, boolean value);

    private static native int faceImageDpiNativeGet(long nativeContext);

    private static native void faceImageDpiNativeSet(long nativeContext, int value);

    private static native int fullDocumentImageDpiNativeGet(long nativeContext);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int value);

    private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);

    private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] value);

    /**
     * Returns a new native handle; its matching release is nativeDestruct, reached through
     * destroyNative.
     */
    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native boolean returnFaceImageNativeGet(long nativeContext);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean value);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean value);

    /**
     * Allocates a new native recognizer with default settings and wraps it.
     */
    public SingaporeIdFrontRecognizer() {
        this(nativeConstruct());
    }

    /**
     * The Result is bound to the result handle that Entity derives from this recognizer's context,
     * so reading it shows this recognizer's own output rather than a separate copy.
     */
    private SingaporeIdFrontRecognizer(long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Same binding as the plain constructor; the base class additionally receives the parcel to
     * restore the state written into it.
     */
    private SingaporeIdFrontRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Like the other boolean setters, this writes through on each call with no validation; later
     * calls simply overwrite earlier ones.
     */
    public final void setExtractRace(boolean extractRace) {
        this.extractRaceNativeSet(this.getNativeContext(), extractRace);
    }

    public final void setExtractSex(boolean extractSex) {
        this.extractSexNativeSet(this.getNativeContext(), extractSex);
    }

    public final void setFullDocumentImageDpi(int dpi) {
        // The DPI goes through DpiValidator before it reaches native state, so what counts as an
        // allowed value is decided there and not here.
        DpiValidator.validate(dpi);
        this.fullDocumentImageDpiNativeSet(this.getNativeContext(), dpi);
    }

    public final void setReturnFaceImage(boolean returnFaceImage) {
        this.returnFaceImageNativeSet(this.getNativeContext(), returnFaceImage);
    }

    public final void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        this.returnFullDocumentImageNativeSet(this.getNativeContext(), returnFullDocumentImage);
    }

    @Override
    public final void consumeResultFrom(Entity other) {
        // Consuming from itself returns early, so a recognizer never feeds its own result handle
        // back into its own native object.
        if (this == other) {
            return;
        }
        // Any entity of another type is rejected with IllegalArgumentException, whose message
        // comes from StringDecoder.
        if (!(other instanceof SingaporeIdFrontRecognizer)) {
            throw new IllegalArgumentException(StringDecoder.decode(15899));
        } else {
            long nativeContext = this.getNativeContext();
            long otherResultContext = other.getResult().getNativeResultContext();
            // The other recognizer's result handle is passed to native code, which merges it into
            // this recognizer; the other instance is left in place.
            this.nativeConsumeResult(nativeContext, otherResultContext);
        }
    }

    @Override
    protected final void destroyNative(long nativeContext) {
        this.nativeDestruct(nativeContext);
    }

    @Override
    protected final void deserialize(byte[] data) {
        // Restores settings from bytes produced by serialize into the existing native object, so
        // this context must be valid when called.
        this.nativeDeserialize(this.getNativeContext(), data);
    }

    @Override
    protected final byte[] serialize() {
        return this.nativeSerialize(this.getNativeContext());
    }

    @Override
    public final SingaporeIdFrontRecognizer clone() {
        // The native state is duplicated, so the clone owns a separate handle and its own Result;
        // changing settings on one does not reach the other.
        long copiedContext = this.nativeCopy(this.getNativeContext());
        return new SingaporeIdFrontRecognizer(copiedContext);
    }

    public final void setExtractCountryOfBirth(boolean extractCountryOfBirth) {
        this.extractCountryOfBirthNativeSet(this.getNativeContext(), extractCountryOfBirth);
    }

    public final void setExtractDateOfBirth(boolean extractDateOfBirth) {
        this.extractDateOfBirthNativeSet(this.getNativeContext(), extractDateOfBirth);
    }

    public final void setExtractName(boolean extractName) {
        this.extractNameNativeSet(this.getNativeContext(), extractName);
    }

    /**
     * Holds only a native result handle; no field is copied into Java, so each getter reflects
     * whatever the native result holds at call time.
     */
    public static final class Result extends com.microblink.entities.recognizers.Recognizer.Result {
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public final Result createFromParcel(Parcel parcel) {
                // A new native result is allocated first so that readFromParcel has an object to
                // fill.
                Result result = new Result(Result.nativeConstruct());
                result.readFromParcel(parcel);
                return result;
            }

            @Override
            public final Result[] newArray(int size) {
                return new Result[size];
            }
        };

        /**
         * Protected so the recognizer can bind a Result to a handle it already owns.
         */
        protected Result(long nativeResultContext) {
            super(nativeResultContext);
        }

        /**
         * Each getter here takes the result handle and returns the field produced by native
         * recognition.
         */
        private static native String countryOfBirthNativeGet(long nativeResultContext);

        private static native DateResult dateOfBirthNativeGet(long nativeResultContext);

        private static native byte[] encodedFaceImageNativeGet(long nativeResultContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeResultContext);

        private static native long faceImageNativeGet(long nativeResultContext);

        private static native long fullDocumentImageNativeGet(long nativeResultContext);

        private static native String identityCardNumberNativeGet(long nativeResultContext);

        private static native String nameNativeGet(long nativeResultContext);

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeResultContext);

        private static native void nativeDeserialize(long nativeResultContext, byte[] data);

        private static native void nativeDestruct(long nativeResultContext);

        private static native byte[] nativeSerialize(long nativeResultContext);

        private static native String raceNativeGet(long nativeResultContext);

        private static native String sexNativeGet(long nativeResultContext);

        @Override
        protected final void deserializeResult(byte[] data) {
            this.nativeDeserialize(this.getNativeResultContext(), data);
        }

        @Override
        protected final byte[] serializeResult() {
            return this.nativeSerialize(this.getNativeResultContext());
        }

        @Override
        public final Entity.Result copy() {
            return this.clone();
        }

        @Override
        protected final void destroyNativeResult(long nativeResultContext) {
            this.nativeDestruct(nativeResultContext);
        }

        @Override
        public final Result clone() {
            // A native copy backs the new Result, which therefore has a separate lifetime from
            // this one.
            long copiedContext = nativeCopy(this.getNativeResultContext());
            return new Result(copiedContext);
        }

        public final String getCountryOfBirth() {
            // Read from native code on every call; calling twice may yield two distinct String
            // objects.
            return countryOfBirthNativeGet(this.getNativeResultContext());
        }

        public final DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(this.getNativeResultContext());
        }

        /**
         * The copy flag stays false unless a native image exists, so it only ever reaches
         * ImageBuilder as true.
         */
        public final Image getFaceImage() {
            boolean copyImage = false;
            // A context of 0 means the native result holds no face image, and the method then
            // returns null.
            long faceImageContext = faceImageNativeGet(this.getNativeResultContext());
            long nullContext = 0L;
            Image faceImage;
            if (faceImageContext != nullContext) {
                copyImage = true;
                // The Result is passed along with the context, so the built Image is linked to
                // this result object.
                faceImage = ImageBuilder.buildImageFromNativeContext(faceImageContext, copyImage, this);
            } else {
                faceImage = null;
            }
            return faceImage;
        }

        public final Image getFullDocumentImage() {
            boolean copyImage = false;
            // Follows the same pattern as getFaceImage: 0 yields null, otherwise an Image built
            // with the copy flag set to true.
            long fullDocumentImageContext = fullDocumentImageNativeGet(this.getNativeResultContext());
            long nullContext = 0L;
            Image fullDocumentImage;
            if (fullDocumentImageContext != nullContext) {
                copyImage = true;
                fullDocumentImage = ImageBuilder.buildImageFromNativeContext(fullDocumentImageContext, copyImage, this);
            } else {
                fullDocumentImage = null;
            }
            return fullDocumentImage;
        }

        public final String getIdentityCardNumber() {
            // Unlike the other text fields, this one has no extraction switch on the recognizer.
            return identityCardNumberNativeGet(this.getNativeResultContext());
        }

        public final String getName() {
            return nameNativeGet(this.getNativeResultContext());
        }

        public final String getRace() {
            return raceNativeGet(this.getNativeResultContext());
        }

        public final String getSex() {
            return sexNativeGet(this.getNativeResultContext());
        }

        @Override
        public final String toString() {
            // Returns a fixed decoded string and reads no result field, so two results with
            // different data print the same way.
            return StringDecoder.decode(16047);
        }
    }
}
