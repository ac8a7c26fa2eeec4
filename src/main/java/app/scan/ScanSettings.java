/*
 * Parcelable holder for camera and scan settings, read back by
 * IntentExtrasReader.buildCameraSettings. The private constructor reads the fields in exactly the
 * order writeToParcel writes them. A parcel carries no field names, so changing one order without
 * the other misreads every later field. New instances come only from CREATOR.
 */
package app.scan;

import android.os.Parcel;
import android.os.Parcelable;

import ze.CameraFacing;
import ze.ResultSettingsParcel;
import zf.ScanResultSettings;

public class ScanSettings implements Parcelable {
    public final CameraFacing recognizerSettings;
    public final boolean hasFlash;
    public final com.microblink.blinkid.view.c_2 overlaySettings;
    public final float zoomLevel;
    public final ScanResultSettings resultSettings;
    public final boolean isPortrait;
    public final boolean isTorchEnabled;
    public final ResultSettingsParcel cameraSettings;

    private ScanSettings(Parcel in) {
        // Each nested parcelable is read with its own class's loader; a null written by
        // writeParcelable reads back as null.
        recognizerSettings = in.readParcelable(CameraFacing.class.getClassLoader());

        // A boolean travels as one byte, where 1 means true and 0 means false, and any nonzero
        // byte reads as true.
        hasFlash = in.readByte() != 0;
        overlaySettings = in.readParcelable(com.microblink.blinkid.view.c_2.class.getClassLoader());
        zoomLevel = in.readFloat();
        resultSettings = in.readParcelable(ScanResultSettings.class.getClassLoader());

        isPortrait = in.readByte() != 0;
        isTorchEnabled = in.readByte() != 0;
        cameraSettings = in.readParcelable(ResultSettingsParcel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recognizerSettings, flags);

        // The byte order must stay true to the constructor: flash comes after recognizerSettings,
        // and portrait and torch come after resultSettings.
        dest.writeByte((byte)(hasFlash ? 1 : 0));
        dest.writeParcelable(overlaySettings, flags);
        dest.writeFloat(zoomLevel);
        dest.writeParcelable(resultSettings, flags);

        dest.writeByte((byte)(isPortrait ? 1 : 0));
        dest.writeByte((byte)(isTorchEnabled ? 1 : 0));
        dest.writeParcelable(cameraSettings, flags);
    }

    /**
     * Android finds this creator through the public static field named CREATOR, so the name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ScanSettings> CREATOR = new Parcelable.Creator<ScanSettings>() {
        @Override
        public ScanSettings createFromParcel(Parcel in) {
            return new ScanSettings(in);
        }

        @Override
        public ScanSettings[] newArray(int size) {
            // The array is returned with every slot null.
            return new ScanSettings[size];
        }
    };
}
