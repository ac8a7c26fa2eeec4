/*
 * Abstract base for per-document scan settings: it holds boolean flags for the checks a scan may
 * run, plus a resolution flag and a stable-frame count. Every check getter and setter is left to
 * subclasses, so each card type decides which flags it honours. A subclass either reads and writes
 * these protected fields or ignores them and returns fixed values. Only the high-resolution and
 * stable-frame accessors are implemented here, and subclasses may override them.
 */
package com.valvano.reader.Model.ScanConfig;

public abstract class CardConfig {

    /**
     * This flag defaults to true while every other flag starts false. EKTPConfig, JordanIDConfig
     * and MyDLConfig return true from isScanDefaultConfig without reading it.
     */
    protected boolean mScanDefaultConfig = true;
    protected boolean mScanFrontBack = false;

    protected boolean mCheckLandmark = false;
    protected boolean mCheckFaceComparable = false;

    protected boolean mCheckFontSize = false;

    // Individual checks
    protected boolean mCheckHologram = false;
    protected boolean mCheckHoloSwap = false;
    protected boolean mCheckHoloFRSwap = false;
    protected boolean mCheckHoloOCRSwap = false;
    protected boolean mCheckHoloOCRFRSwap = false;
    protected boolean mCheckHoloMaterial = false;
    protected boolean mCheckOCRMaterial = false;
    protected boolean mLabelCheckHoloDetection = false;
    protected boolean mLabelCheckOCRDetection = false;

    protected boolean mMultiFrameChecks = false;

    protected boolean mIsHighRes = false;
    /**
     * Defaults to 2. setStableFrame stores any int as given, including 0 or negative values,
     * because it does no range check.
     */
    protected int mStableFrame = 2;

    /**
     * The constructor is package-private, so only subclasses in this package can call it.
     */
    CardConfig() {}

    public abstract boolean isCheckLandmark();

    public abstract boolean isCheckFaceComparable();

    public abstract boolean isCheckFontSize();

    public abstract boolean isScanDefaultConfig();

    public abstract boolean isScanFrontBack();

    public abstract boolean isCheckHologram();

    public abstract boolean isCheckHoloSwap();

    public abstract boolean isCheckHoloFRSwap();

    public abstract boolean isCheckHoloOCRSwap();

    public abstract boolean isCheckHoloOCRFRSwap();

    public abstract boolean isCheckHoloMaterial();

    public abstract boolean isCheckOCRMaterial();

    public abstract boolean isLabelCheckHoloDetection();

    public abstract boolean isLabelCheckOCRDetection();

    public abstract boolean isMultiFrameChecks();

    // Setters / Getters ==================================================
    public abstract int getScanType();

    /**
     * The setters are abstract so that a subclass can make any of them a no-op, which means a
     * caller can't assume a value it sets will be read back.
     */
    public abstract void setScanDefaultConfig(boolean scanDefaultConfig);

    public abstract void setCheckHoloFRSwap(boolean checkHoloFRSwap);

    public abstract void setCheckHoloOCRFRSwap(boolean checkHoloOCRFRSwap);

    public abstract void setCheckLandmark(boolean checkLandmark);

    public abstract void setCheckFaceComparable(boolean checkFaceComparable);

    public abstract void setCheckFontSize(boolean checkFontSize);

    public abstract void setCheckHologram(boolean checkHologram);

    public abstract void setCheckHoloSwap(boolean checkHoloSwap);

    public abstract void setCheckHoloOCRSwap(boolean checkHoloOCRSwap);

    public abstract void setCheckHoloMaterial(boolean checkHoloMaterial);

    public abstract void setCheckOCRMaterial(boolean checkOCRMaterial);

    public abstract void setLabelCheckHoloDetection(boolean labelCheckHoloDetection);

    public abstract void setLabelCheckOCRDetection(boolean labelCheckOCRDetection);

    public abstract void setScanFrontBack(boolean scanFrontBack);

    public abstract void setMultiFrameChecks(boolean multiFrameChecks);

    /**
     * EKTPConfig, JordanIDConfig and MyDLConfig don't override this accessor or setHighRes, so for
     * them the flag set below is the one read back.
     */
    public boolean isHighRes() { return mIsHighRes; }

    public void setHighRes(boolean mIsHighRes) {
        this.mIsHighRes = mIsHighRes;
    }

    public int getStableFrame() {
        return mStableFrame;
    }

    public void setStableFrame(int mStableFrame) {
        this.mStableFrame = mStableFrame;
    }
}
