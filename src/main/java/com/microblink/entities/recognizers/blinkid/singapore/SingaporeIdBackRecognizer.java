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
 * Recognizer for the back side of the Singapore identity card.
 */
@Deprecated
public final class SingaporeIdBackRecognizer extends
        Recognizer<SingaporeIdBackRecognizer.Result> {

    // initializes native support before the native methods are used
    static {
        // Loads native support during class initialisation, before CREATOR or any constructor
        // calls a native method.
        NativeLibraryLoader.ensureLoaded();
    }

    /**
     * Result class.
     */
    public static final class Result extends Recognizer.Result {

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // A native result is constructed first so that readFromParcel has a live context
                // to deserialize into.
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
            // Gives the copy its own native context, independent of the recognizer's result
            // context.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] bytes) {
            nativeDeserialize(getNativeContext(), bytes);
        }

        @Override
        protected void destructNative(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // A fixed table string, not a dump of the extracted fields.
            return StringTable.get(10865);
        }

        /**
         * Returns card number of the Singapore identity card.
         *
         * @return The card number.
         */
        public String getCardNumber() {
            return cardNumberNativeGet(getNativeContext());
        }

        /**
         * Returns date of issue of the Singapore identity card.
         *
         * @return Date of issue as {@link DateResult}.
         */
        public DateResult getDateOfIssue() {
            return dateOfIssueNativeGet(getNativeContext());
        }

        /**
         * Returns Address of the Singapore identity card holder.
         *
         * @return The Address.
         */
        public String getAddress() {
            return addressNativeGet(getNativeContext());
        }

        /**
         * Returns Date of when the address of the card holder changed.
         *
         * @return The date as {@link DateResult}.
         */
        public DateResult getAddressChangeDate() {
            return addressChangeDateNativeGet(getNativeContext());
        }

        /**
         * Returns the Blood group of the card holder.
         *
         * @return The Blood group.
         */
        @Deprecated
        public String getBloodGroup() {
            // Still returns the native value while deprecated.
            return bloodGroupNativeGet(getNativeContext());
        }

        /**
         * Returns the image of the full document (back side).
         *
         * @return The document image, or null if there is none.
         */
        public Image getFullDocumentImage() {
            long nativeImage = fullDocumentImageNativeGet(getNativeContext());
            // A 0 handle means no image is available, and the caller gets null instead.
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
            // Delegates to clone, so the copy survives later recognition into the original.
            return clone();
        }

        // native methods start here

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        private static native long nativeCopy(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] bytes);

        private static native String cardNumberNativeGet(long nativeContext);

        private static native DateResult dateOfIssueNativeGet(long nativeContext);

        private static native String addressNativeGet(long nativeContext);

        private static native DateResult addressChangeDateNativeGet(long nativeContext);

        private static native String bloodGroupNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);


        // native methods end here
    }

    /**
     * Construct a new SingaporeIdBackRecognizer.
     */
    public SingaporeIdBackRecognizer() {
        this(nativeConstruct());
    }

    // recognizer constructor
    private SingaporeIdBackRecognizer(long nativeContext) {
        // The Result is wired to the result context inside this recognizer's native object, not to
        // a separately constructed one.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    // parcel constructor
    private SingaporeIdBackRecognizer(Parcel parcel, long nativeContext) {
        // The base class restores the parcelled state into the freshly constructed native context.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Same object means same native result, so there is nothing to consume.
        if (this == other) {
            return;
        }
        // Only another SingaporeIdBackRecognizer has a compatible native result, and anything else
        // throws IllegalArgumentException.
        if (!(other instanceof SingaporeIdBackRecognizer)) {
            throw new IllegalArgumentException(
                    StringTable.get(16344));
        }
        // The other recognizer's result state is merged into this recognizer's native object
        // through its result handle.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    protected void destructNative(long nativeContext) {
        // Frees the handle the base class passes in.
        nativeDestruct(nativeContext);
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] bytes) {
        // Deserializes into the existing native context and does not allocate a new one.
        nativeDeserialize(getNativeContext(), bytes);
    }

    @Override
    public SingaporeIdBackRecognizer clone() {
        // The native state is duplicated, so the clone and this recognizer can be configured and
        // destroyed separately.
        return new SingaporeIdBackRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Parcelable creator for {@link SingaporeIdBackRecognizer}
     */
    public static final Parcelable.Creator<SingaporeIdBackRecognizer> CREATOR = new Parcelable.Creator<SingaporeIdBackRecognizer>() {
        @Override
        public SingaporeIdBackRecognizer createFromParcel(Parcel source) {
            // A fresh native context is created before the parcel constructor fills it from the
            // parcel.
            return new SingaporeIdBackRecognizer(source, nativeConstruct());
        }

        @Override
        public SingaporeIdBackRecognizer[] newArray(int size) {
            return new SingaporeIdBackRecognizer[size];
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

    private static native void encodeFullDocumentImageNativeSet(
            long nativeContext, boolean encodeFullDocumentImage);

    private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);

    private static native void detectGlareNativeSet(
            long nativeContext, boolean leaveUnrecognized);

    private static native boolean detectGlareNativeGet(long nativeContext);

    private static native void extractDateOfIssueNativeSet(long nativeContext, boolean extractDateOfIssue);

    private static native boolean extractDateOfIssueNativeGet(long nativeContext);

    private static native void extractAddressNativeSet(long nativeContext, boolean extractAddress);

    private static native boolean extractAddressNativeGet(long nativeContext);

    private static native void extractAddressChangeDateNativeSet(long nativeContext, boolean extractAddressChangeDate);

    private static native boolean extractAddressChangeDateNativeGet(long nativeContext);

    private static native void extractBloodGroupNativeSet(long nativeContext, boolean extractBloodGroup);

    private static native boolean extractBloodGroupNativeGet(long nativeContext);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);

    private static native boolean returnFullDocumentImageNativeGet(long nativeContext);


    // native methods end here

    /**
     * Sets whether the image of the entire document back side should be returned on successful scan.
     *
     * @param returnFullDocumentImage true if full document image should be returned on successful scan,
     *                                false otherwise.
     */
    public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
        // Must be enabled before scanning, otherwise getFullDocumentImage returns null.
        returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
    }

    /**
     * Set the DPI of full document image that will be extracted from this document.
     * The value is validated before it is applied.
     *
     * @param dpi document image DPI.
     */
    public void setFullDocumentImageDpi(int dpi) {
        // Validated before the native call, so an invalid DPI throws and never reaches the native
        // settings.
        CheckArgument.checkDpi(dpi);
        fullDocumentImageDpiNativeSet(getNativeContext(), dpi);
    }

    /**
     * Extract Date of issue of the card on OCR step
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractDateOfIssue(boolean extract) {
        extractDateOfIssueNativeSet(getNativeContext(), extract);
    }

    /**
     * Extract Address of the back side of the card on OCR step
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractAddress(boolean extract) {
        extractAddressNativeSet(getNativeContext(), extract);
    }

    /**
     * Extract Date of Address change of the back side of the card on OCR step
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractAddressChangeDate(boolean extract) {
        extractAddressChangeDateNativeSet(getNativeContext(), extract);
    }

    /**
     * Extract Blood group of the back side of the card on OCR step
     *
     * @param extract true if extract, false otherwise.
     */
    public void setExtractBloodGroup(boolean extract) {
        extractBloodGroupNativeSet(getNativeContext(), extract);
    }

}
