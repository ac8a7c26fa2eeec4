package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.entities.Entity;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.imageanalysis.ImageAnalysisResult;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.image.ImageBuilder;

import camera.NativeLoader;
import results.CopyableResult;
import strings.StringTable;

/**
 * Recognizer which extracts data from a single side of an ID document.
 */
public final class BlinkIdSingleSideRecognizer
		extends Recognizer<BlinkIdSingleSideRecognizer.Result>
		implements classification.ClassifierListener, BarcodeScanningStartedListener {

	/**
	 * Result of {@link BlinkIdSingleSideRecognizer}.
	 */
	public static final class Result extends Recognizer.Result implements CopyableResult {

		protected Result(long nativeContext) {
			super(nativeContext);
		}

		/**
		 * Get the mode in which this recognizer actually performed recognition
		 * @return actual recognition mode performed
		 */
		public RecognitionMode getRecognitionMode() {
			// The native int is used directly as an index into RecognitionMode.values(), so the
			// enum's declaration order must match the native numbering. A value outside that range
			// throws ArrayIndexOutOfBoundsException.
			return RecognitionMode.values()[recognitionModeNativeGet(getNativeContext())];
		}

		/**
		 * Get the describing information for this document.
		 * @return describing information for this document
		 */
		public ClassInfo getClassInfo() {
			long classInfoNative = classInfoNativeGet(getNativeContext());
			// A zero handle means there is no native class info. Unlike the image getters, this
			// throws instead of returning null.
			if (classInfoNative == 0) {
				throw new RuntimeException(StringTable.get(17960));
			}
			// The wrapper is built with this result as well as the handle, so it is tied to this
			// result rather than holding the handle alone.
			return new ClassInfo(classInfoNative, this);
		}

		/**
		 * Get the face image extracted from the document.
		 * @return face {@link Image}, or null if not available
		 */
		public Image getFaceImage() {
			// Zero means no face image was stored, so callers get null rather than an exception.
			long imageNative = faceImageNativeGet(getNativeContext());
			if(imageNative != 0) {
				return ImageBuilder.buildImageFromNativeContext(imageNative,
						true, this);
			} else {
				return null;
			}
		}

		/**
		 * Get the full document image.
		 * @return full document {@link Image}, or null if not available
		 */
		public Image getFullDocumentImage() {
			// Same zero-handle rule as the face image: a missing full document image gives null.
			long imageNative = fullDocumentImageNativeGet(getNativeContext());
			if(imageNative != 0) {
				return ImageBuilder.buildImageFromNativeContext(imageNative,
						true, this);
			} else {
				return null;
			}
		}

		/**
		 * Get the <i>Machine Readable Travel Document(MRTD)</i> result.
		 *
		 * @return <i>Machine Readable Travel Document(MRTD)</i> result.
		 */
		public MrzResult getMrzResult() {
			long mrzResultNative = mrzResultNativeGet(getNativeContext());
			// Same zero-handle rule as getClassInfo: a missing MRZ result throws rather than
			// returning null.
			if (mrzResultNative == 0) {
				throw new RuntimeException(StringTable.get(17958));
			}
			return new MrzResult(mrzResultNative, this);
		}


		/**
		 * Get the additional <i>address</i> information detected on the document.
		 *
		 * @return additional <i>address</i> detected on the document
		 */
		public StringResult getAdditionalAddressInformation() {
			return additionalAddressInformationNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>address</i> detected on the document.
		 *
		 * @return <i>address</i> detected on the document.
		 */
		public StringResult getAddress() {
			return addressNativeGet(getNativeContext());
		}

		/**
		 * Get the date of birth detected on the document.
		 *
		 * @return date of birth detected on the document
		 */
		public DateResult getDateOfBirth() {
			return dateOfBirthNativeGet(getNativeContext());
		}

		/**
		 * Get the date of expiry detected on the document.
		 *
		 * @return date of expiry detected on the document.
		 */
		public DateResult getDateOfExpiry() {
			return dateOfExpiryNativeGet(getNativeContext());
		}

		/**
		 * Get the date of issue detected on the document.
		 *
		 * @return date of issue detected on the document.
		 */
		public DateResult getDateOfIssue() {
			return dateOfIssueNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>document number</i> detected on the document.
		 *
		 * @return <i>document number</i> detected on the document
		 */
		public StringResult getDocumentNumber() {
			return documentNumberNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>driver license detailed info</i> detected on the document.
		 *
		 * @return <i>driver license detailed info</i> detected on the document
		 */
		public DriverLicenseDetailedInfo getDriverLicenseDetailedInfo() {
			return driverLicenseDetailedInfoNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>full name</i> detected on the document.
		 *
		 * @return <i>full name</i> detected on the document
		 */
		public StringResult getFullName() {
			return fullNameNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>marital status</i> detected on the document.
		 *
		 * @return <i>marital status</i> detected on the document
		 */
		public StringResult getMaritalStatus() {
			return maritalStatusNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>nationality</i> detected on the document.
		 * @return <i>nationality</i> detected on the document
		 */
		public StringResult getNationality() {
			return nationalityNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>place of birth</i> detected on the document.
		 *
		 * @return <i>place of birth</i> detected on the document
		 */
		public StringResult getPlaceOfBirth() {
			return placeOfBirthNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>profession</i> detected on the document.
		 *
		 * @return <i>profession</i> detected on the document.
		 */
		public StringResult getProfession() {
			return professionNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>religion</i> detected on the document.
		 *
		 * @return <i>religion</i> detected on the document.
		 */
		public StringResult getReligion() {
			return religionNativeGet(getNativeContext());
		}

		/**
		 * Get the <i>sex</i> detected on the document.
		 *
		 * @return <i>sex</i> detected on the document.
		 */
		public StringResult getSex() {
			return sexNativeGet(getNativeContext());
		}

		/**
		 * Get the additional information about document processing.
		 * @return additional information about document processing
		 */
		public AdditionalProcessingInfo getAdditionalProcessingInfo() {
			return additionalProcessingInfoNativeGet(getNativeContext());
		}

		/**
		 * Get the status about document processing.
		 * @return document processing status
		 */
		@Override
		public ProcessingStatus getProcessingStatus() {
			// Same ordinal mapping as getRecognitionMode: ProcessingStatus order must follow the
			// native numbering, and out-of-range values throw.
			return ProcessingStatus.values()[processingStatusNativeGet(getNativeContext())];
		}

		/**
		 * Get the camera frame on which the barcode was scanned.
		 * @return barcode camera frame {@link Image}, or null if not available
		 */
		public Image getBarcodeCameraFrame() {
			// Zero means no barcode frame was kept, so this returns null.
			long imageNative = barcodeCameraFrameNativeGet(getNativeContext());
			if (imageNative != 0) {
				return ImageBuilder.buildImageFromNativeContext(imageNative, true, this);
			} else {
				return null;
			}
		}

		/**
		 * Get the camera frame on which the document was scanned.
		 * @return camera frame {@link Image}, or null if not available
		 */
		public Image getCameraFrame() {
			long imageNative = cameraFrameNativeGet(getNativeContext());
			if (imageNative != 0) {
				return ImageBuilder.buildImageFromNativeContext(imageNative, true, this);
			} else {
				return null;
			}
		}

		@Override
		protected final void destruct(long nativeContext) {
			nativeDestruct(nativeContext);
		}

		@Override
		protected final void deserialize(byte[] bytes) {
			nativeDeserialize(getNativeContext(), bytes);
		}

		@Override
		protected final byte[] serialize() {
			return nativeSerialize(getNativeContext());
		}

		@Override
		public Result clone() {
			// nativeCopy gives a second native result, so the clone and this result each own and
			// destroy their own native context.
			return new Result(nativeCopy(getNativeContext()));
		}

		@Override
		public Entity.Result copy() {
			// Copies go through clone, so every copy is a separate native object.
			return clone();
		}

		@Override
		public String toString() {
			return StringTable.get(17959);
		}

		public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
			@Override
			public Result createFromParcel(Parcel in) {
				// A fresh native result is created first so readFromParcel has a native context to
				// fill.
				Result sRes = new Result(Result.nativeConstruct());
				sRes.readFromParcel(in);
				return sRes;
			}

			@Override
			public Result[] newArray(int size) {
				return new Result[size];
			}
		};

		// native methods
		private static native long nativeConstruct();
		private static native void nativeDestruct(long nativeContext);
		private static native void nativeDeserialize(long nativeContext, byte[] data);
		private static native byte[] nativeSerialize(long nativeContext);
		private static native long nativeCopy(long nativeContext);
		private static native StringResult additionalAddressInformationNativeGet(long nativeContext);
		private static native StringResult additionalNameInformationNativeGet(long nativeContext);
		private static native StringResult additionalOptionalAddressInformationNativeGet(long nativeContext);
		private static native StringResult addressNativeGet(long nativeContext);
		private static native DateResult dateOfBirthNativeGet(long nativeContext);
		private static native DateResult dateOfExpiryNativeGet(long nativeContext);
		private static native DateResult dateOfIssueNativeGet(long nativeContext);
		private static native boolean dateOfExpiryPermanentNativeGet(long nativeContext);
		private static native StringResult documentNumberNativeGet(long nativeContext);
		private static native StringResult documentAdditionalNumberNativeGet(long nativeContext);
		private static native StringResult documentOptionalAdditionalNumberNativeGet(long nativeContext);
		private static native DriverLicenseDetailedInfo driverLicenseDetailedInfoNativeGet(long nativeContext);
		private static native StringResult employerNativeGet(long nativeContext);
		private static native StringResult fathersNameNativeGet(long nativeContext);
		private static native StringResult firstNameNativeGet(long nativeContext);
		private static native StringResult fullNameNativeGet(long nativeContext);
		private static native StringResult issuingAuthorityNativeGet(long nativeContext);
		private static native StringResult lastNameNativeGet(long nativeContext);
		private static native StringResult localizedNameNativeGet(long nativeContext);
		private static native StringResult maritalStatusNativeGet(long nativeContext);
		private static native StringResult mothersNameNativeGet(long nativeContext);
		private static native StringResult nationalityNativeGet(long nativeContext);
		private static native StringResult personalIdNumberNativeGet(long nativeContext);
		private static native StringResult placeOfBirthNativeGet(long nativeContext);
		private static native StringResult professionNativeGet(long nativeContext);
		private static native StringResult raceNativeGet(long nativeContext);
		private static native StringResult religionNativeGet(long nativeContext);
		private static native StringResult residentialStatusNativeGet(long nativeContext);
		private static native StringResult sexNativeGet(long nativeContext);
		
		private static native int processingStatusNativeGet(long nativeContext);
		private static native AdditionalProcessingInfo additionalProcessingInfoNativeGet(long nativeContext);
		private static native int recognitionModeNativeGet(long nativeContext);
		private static native long classInfoNativeGet(long nativeContext);

		private static native long faceImageNativeGet(long nativeContext);
		private static native long signatureImageNativeGet(long nativeContext);
		private static native long fullDocumentImageNativeGet(long nativeContext);
		private static native long barcodeResultNativeGet(long nativeContext);
		private static native long mrzResultNativeGet(long nativeContext);
		private static native long vizResultNativeGet(long nativeContext);

		private static native byte[] encodedSignatureImageNativeGet(long nativeContext);
		private static native byte[] encodedFaceImageNativeGet(long nativeContext);
		private static native byte[] encodedFullDocumentImageNativeGet(long nativeContext);

		private static native ImageAnalysisResult imageAnalysisResultNativeGet(long nativeContext);

		private static native long cameraFrameNativeGet(long nativeContext);
		private static native long barcodeCameraFrameNativeGet(long nativeContext);


	};

	/**
	 * These wrappers are registered with the native recognizer and also read back by
	 * writeToParcel. Each one must therefore always be the object last passed to its native
	 * setter.
	 */
	private NativeDewarpedImageCallback dewarpedImageCallback;
	private NativeBarcodeScanningStartedCallbackCallback barcodeScanningStartedCallback;
	private NativeClassifierCallback classifierCallback;
	private NativeClassFilter classFilter;

	private static native long nativeConstruct();
	private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);
	private static native long nativeCopy(long nativeContext);
	private static native void nativeDeserialize(long nativeContext, byte[] data);
	private static native void nativeDestruct(long nativeContext);
	private static native byte[] nativeSerialize(long nativeContext);

	private static native void recognitionModeFilterNativeSet(long nativeContext, boolean recognizeMrtd,
	                                                          boolean recognizeMrtdMode0,
	                                                          boolean recognizeMrtdMode1,
	                                                          boolean recognizeLicenseMode0,
	                                                          boolean recognizeLicenseMode1,
	                                                          boolean recognizeIdentityCardMode1);
	private static native boolean[] recognitionModeFilterNativeGet(long nativeContext);
	private static native void anonymizationModeNativeSet(long nativeContext, int mode);
	private static native int anonymizationModeNativeGet(long nativeContext);
	private static native void returnFaceImageNativeSet(long nativeContext, boolean returnFaceImage);
	private static native boolean returnFaceImageNativeGet(long nativeContext);
	private static native void returnSignatureImageNativeSet(long nativeContext, boolean returnSignatureImage);
	private static native boolean returnSignatureImageNativeGet(long nativeContext);
	private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnFullDocumentImage);
	private static native boolean returnFullDocumentImageNativeGet(long nativeContext);
	private static native void encodeFaceImageNativeSet(long nativeContext, boolean encodeFaceImage);
	private static native boolean encodeFaceImageNativeGet(long nativeContext);
	private static native void encodeSignatureImageNativeSet(long nativeContext, boolean encodeSignatureImage);
	private static native boolean encodeSignatureImageNativeGet(long nativeContext);
	private static native void encodeFullDocumentImageNativeSet(long nativeContext, boolean encodeFullDocumentImage);
	private static native boolean encodeFullDocumentImageNativeGet(long nativeContext);
	private static native void faceImageDpiNativeSet(long nativeContext, int faceImageDpi);
	private static native int faceImageDpiNativeGet(long nativeContext);
	private static native void signatureImageDpiNativeSet(long nativeContext, int signatureImageDpi);
	private static native int signatureImageDpiNativeGet(long nativeContext);
	private static native void fullDocumentImageDpiNativeSet(long nativeContext, int fullDocumentImageDpi);
	private static native int fullDocumentImageDpiNativeGet(long nativeContext);
	private static native void fullDocumentImageExtensionFactorsNativeSet(long nativeContext, float[] extensionFactors);
	private static native float[] fullDocumentImageExtensionFactorsNativeGet(long nativeContext);
	private static native void dewarpedImageCallbackNativeSet(long nativeContext, NativeDewarpedImageCallback dewarpedImageCallback);
	private static native void barcodeScanningStartedCallbackNativeSet(long nativeContext, NativeBarcodeScanningStartedCallbackCallback scanningStartedCallback);
	private static native void classifierCallbackNativeSet(long nativeContext, NativeClassifierCallback classifierCallback);
	private static native void saveCameraFramesNativeSet(long nativeContext, boolean saveCameraFrames);
	private static native boolean saveCameraFramesNativeGet(long nativeContext);
	private static native void validateResultCharactersNativeSet(long nativeContext, boolean validateResultCharacters);
	private static native boolean validateResultCharactersNativeGet(long nativeContext);
	private static native void paddingEdgeNativeSet(long nativeContext, float paddingEdge);
	private static native float paddingEdgeNativeGet(long nativeContext);
	private static native void scanCroppedDocumentImageNativeSet(long nativeContext, boolean scanCroppedDocumentImage);
	private static native boolean scanCroppedDocumentImageNativeGet(long nativeContext);
	private static native void allowUnparsedMrzResultsNativeSet(long nativeContext, boolean allowUnparsedMrzResults);
	private static native boolean allowUnparsedMrzResultsNativeGet(long nativeContext);
	private static native void allowUnverifiedMrzResultsNativeSet(long nativeContext, boolean allowUnverifiedMrzResults);
	private static native boolean allowUnverifiedMrzResultsNativeGet(long nativeContext);
	// additional anonymization
	private static native void additionalAnonymizationNativeSet(long nativeContext, int[] additionalAnonymization);
	private static native ClassAnonymizationSettings additionalAnonymizationNativeGet(long nativeContext);
	// class filter
	private static native void classFilterNativeSet(long nativeContext, NativeClassFilter classFilter);
	private static native void allowBlurFilterNativeSet(long nativeContext, boolean allowBlurFilter);
	private static native boolean allowBlurFilterNativeGet(long nativeContext);

	static {
		// This loads the native library when the class initializes, before any of the native
		// methods can be called.
		NativeLoader.ensureLoaded();
	}

	public static final Parcelable.Creator<BlinkIdSingleSideRecognizer> CREATOR = new Parcelable.Creator<BlinkIdSingleSideRecognizer>() {
		@Override
		public BlinkIdSingleSideRecognizer createFromParcel( final Parcel in ) {
			// A fresh native recognizer is constructed first, and the parcel constructor then
			// restores its state from the parcel.
			return new BlinkIdSingleSideRecognizer( in, BlinkIdSingleSideRecognizer.nativeConstruct() );
		}

		@Override
		public BlinkIdSingleSideRecognizer[] newArray( final int size ) {
			return new BlinkIdSingleSideRecognizer[ size ];
		}
	};

	/**
	 * Create a new BlinkIdSingleSideRecognizer.
	 */
	public BlinkIdSingleSideRecognizer(){
		this( BlinkIdSingleSideRecognizer.nativeConstruct() );
	}

	private BlinkIdSingleSideRecognizer(long nativeContext) {
		// The Result wraps the result context that belongs to this native recognizer, so it is
		// created together with it.
		super(nativeContext, new BlinkIdSingleSideRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
	}

	private BlinkIdSingleSideRecognizer(Parcel parcel, long nativeContext) {
		super(nativeContext, new BlinkIdSingleSideRecognizer.Result(nativeGetNativeResultContext(nativeContext)), parcel);
	}

	/**
	 * Get recognition mode filter.
	 * @return current recognition mode filter, or a default filter if the native
	 * filter does not hold exactly six values.
	 */
	public RecognitionModeFilter getRecognitionModeFilter() {
		boolean[] nativeArray = recognitionModeFilterNativeGet(getNativeContext());
		// Six values correspond to the six flags of recognitionModeFilterNativeSet, in the same
		// order. Any other length falls back to a default RecognitionModeFilter.
		if(nativeArray.length == 6) {
			return new RecognitionModeFilter(nativeArray[0], nativeArray[1], nativeArray[2],
							nativeArray[3], nativeArray[4], nativeArray[5]);
		} else {
			return new RecognitionModeFilter();
		}
	}

	/**
	 * Set the mode in which document strings will be anonymized in the returned {@link Result}.
	 *
	 * @param mode document anonymization mode which will be used to anonymize recognized data that
	 *             will be returned in {@link Result}.
	 */
	public void setAnonymizationMode(AnonymizationMode mode) {
		// Only the ordinal reaches native code, so AnonymizationMode constants must keep the order
		// the native side expects.
		anonymizationModeNativeSet(getNativeContext(), mode.ordinal());
	}

	/**
	 * Set whether camera frames captured during scanning will be saved.
	 *
	 * @param saveImages boolean value to indicate if camera frames should be saved.
	 */
	public void setSaveCameraFrames(boolean saveImages) {
		saveCameraFramesNativeSet(getNativeContext(), saveImages);
	}

	/**
	 * Set new {@link ClassFilter}.
	 *
	 * @param classFilter new {@link ClassFilter} to be set
	 */
	public void setClassFilter(ClassFilter classFilter) {
		// The wrapper is registered natively only once, and later calls swap the filter inside it
		// without another native call. Passing null on the first call still creates and registers
		// a wrapper that holds null.
		if (this.classFilter == null) {
			this.classFilter = new NativeClassFilter(classFilter);
			classFilterNativeSet(getNativeContext(), this.classFilter);
		} else {
			this.classFilter.filter = classFilter;
		}
	}
	/**
	 * Set whether face image will be part of the result object or not.
	 *
	 * @param returnFaceImage boolean value to indicate whether face image will be returned.
	 */
	public void setReturnFaceImage(boolean returnFaceImage) {
		returnFaceImageNativeSet(getNativeContext(), returnFaceImage);
	}

	/**
	 * Set whether full document image will be part of the result object or not.
	 *
	 * @param returnFullDocumentImage boolean value to indicate whether full document image will be returned.
	 */
	public void setReturnFullDocumentImage(boolean returnFullDocumentImage) {
		returnFullDocumentImageNativeSet(getNativeContext(), returnFullDocumentImage);
	}

	/**
	 * Set the Dots Per Inch (DPI) of full document image, if returned.
	 * The value is validated before it is set.
	 *
	 * @param fullDocumentImageDpi new DPI value
	 */
	public void setFullDocumentImageDpi(final int fullDocumentImageDpi) {
		// Validation runs first, so an invalid DPI throws before the native setting changes.
		validation.DpiValidator.validate(fullDocumentImageDpi);
		fullDocumentImageDpiNativeSet(getNativeContext(), fullDocumentImageDpi);
	}

	/**
	 * Register {@link classification.ClassifierCallback} to be called when classifier
	 * finished document classification.
	 *
	 * @param l callback to be called when classifier
	 * finished document classification.
	 */
	@Override
	public void setClassifierCallback(classification.ClassifierCallback l) {
		// This uses the same register-once pattern as setClassFilter: later calls only replace the
		// callback held by the existing wrapper.
		if(classifierCallback == null) {
			classifierCallback = new NativeClassifierCallback(l);
			classifierCallbackNativeSet(getNativeContext(), classifierCallback);
		} else {
			classifierCallback.callback = l;
		}
	}

	/**
	 * Register BarcodeScanningStartedCallback to be called when scanning of a barcode region has started.
	 * @param l BarcodeScanningStartedCallback to be called when scanning of a barcode region has started.
	 */
	@Override
	public void setBarcodeScanningStartedCallback(BarcodeScanningStartedCallback l) {
		// Same register-once pattern: the native side keeps the first wrapper and reaches each new
		// listener through it.
		if (barcodeScanningStartedCallback == null) {
			barcodeScanningStartedCallback = new NativeBarcodeScanningStartedCallbackCallback(l);
			barcodeScanningStartedCallbackNativeSet(getNativeContext(), barcodeScanningStartedCallback);
		} else {
			barcodeScanningStartedCallback.callback = l;
		}
	}

	/**
	 * Merges another recognizer's result into this recognizer's native result.
	 */
	@Override
	public void consumeResult(Entity entity) {
		// Consuming itself is a no-op.
		if (this == entity) return;

		// Anything other than a BlinkIdSingleSideRecognizer, including null, is rejected with
		// IllegalArgumentException.
		if (entity instanceof BlinkIdSingleSideRecognizer) {
			// This passes the other recognizer's result context, not its recognizer context.
			nativeConsumeResult(getNativeContext(), entity.getResult().getNativeContext());
		} else {
			throw new IllegalArgumentException(StringTable.get(24969));
		}
	}

	@Override
	protected final void destruct(long nativeContext) {
		nativeDestruct(nativeContext);
	}

	/**
	 * Reads in exactly the order writeToParcel writes: dewarped-image callback, classifier
	 * callback, barcode-start callback, class filter, then the base state. Changing the order on
	 * one side without the other misreads the parcel.
	 */
	@Override
	protected final void readFromParcel(Parcel in) {
		ScanCallback callback = in.readParcelable(ScanCallback.class.getClassLoader());
		// Each field is reset, and its native setter is called even when the parcel held null. A
		// previous registration is therefore replaced by null rather than left in place.
		dewarpedImageCallback = null;
		if (callback != null) {
			dewarpedImageCallback = new NativeDewarpedImageCallback(callback);
		}
		dewarpedImageCallbackNativeSet(getNativeContext(), dewarpedImageCallback);

		classification.ClassifierCallback classifierResultListener = in.readParcelable(classification.ClassifierCallback.class.getClassLoader());
		classifierCallback = null;
		if (classifierResultListener != null) {
			classifierCallback = new NativeClassifierCallback(classifierResultListener);
		}
		classifierCallbackNativeSet(getNativeContext(), classifierCallback);


		BarcodeScanningStartedCallback listener = in.readParcelable(BarcodeScanningStartedCallback.class.getClassLoader());
		barcodeScanningStartedCallback = null;
		if (listener != null) {
			barcodeScanningStartedCallback = new NativeBarcodeScanningStartedCallbackCallback(listener);
		}
		barcodeScanningStartedCallbackNativeSet(getNativeContext(), barcodeScanningStartedCallback);

		ClassFilter classFilter = in.readParcelable(ClassFilter.class.getClassLoader());
		this.classFilter = null;
		if (classFilter != null) {
			this.classFilter = new NativeClassFilter(classFilter);
		}
		classFilterNativeSet(getNativeContext(), this.classFilter);

		// Base state comes last here because writeToParcel also writes it last.
		super.readFromParcel(in);
	}

	@Override
	protected final void deserialize(byte[] data) {
		nativeDeserialize(getNativeContext(), data);
	}

	@Override
	protected final byte[] serialize() {
		return nativeSerialize(getNativeContext());
	}

	/**
	 * Only native state is copied. The callback and filter fields start null in the clone, so
	 * parcelling it writes null for all four.
	 */
	@Override
	public BlinkIdSingleSideRecognizer clone() {
		return new BlinkIdSingleSideRecognizer(nativeCopy(getNativeContext()));
	}

	/**
	 * A null entry is written for every absent wrapper, so the four slots keep fixed positions for
	 * readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (dewarpedImageCallback != null) {
			dest.writeParcelable(dewarpedImageCallback.callback, flags);
		} else {
			dest.writeParcelable(null, flags);
		}

		if (classifierCallback != null) {
			dest.writeParcelable(classifierCallback.callback, flags);
		} else {
			dest.writeParcelable(null, flags);
		}

		if (barcodeScanningStartedCallback != null) {
			dest.writeParcelable(barcodeScanningStartedCallback.callback, flags);
		} else {
			dest.writeParcelable(null, flags);
		}

		if (classFilter != null) {
			dest.writeParcelable(classFilter.filter, flags);
		} else {
			dest.writeParcelable(null, flags);
		}

		super.writeToParcel(dest, flags);
	}

}
