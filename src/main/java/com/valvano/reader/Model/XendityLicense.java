/*
 * Holds license settings: a key string, feature flags, a service order list, a billing domain and
 * three attempt or frame limits. The constructor turns every flag off, sets the limits to 3, 3 and
 * 4, leaves ServiceOrders null and gives BillingDomain the same table string as the key. toString
 * joins every field into one labelled string.
 */
package com.valvano.reader.Model;

import java.util.Arrays;

import strings.StringTable;

public class XendityLicense {

    public String MBLicenseKey;
    public boolean ScannerStatus;
    public boolean FaceDetectionStatus;
    public boolean IDVerificationStatus;
    public boolean KBAStatus;
    public String BillingDomain;
    public String[] ServiceOrders;
    public boolean HologramStatus;
    public boolean LandmarkStatus;

    public int MaxScanAttempt;
    public int MaxFaceMatchAttempt;
    public int MaxMultiFrames;

    public XendityLicense() {
        MBLicenseKey = StringTable.get(18853);
        ScannerStatus = false;
        FaceDetectionStatus = false;
        IDVerificationStatus = false;
        KBAStatus = false;
        ServiceOrders = null;
        MaxScanAttempt = 3;
        MaxFaceMatchAttempt = 3;
        MaxMultiFrames = 4;
        BillingDomain = MBLicenseKey;
        HologramStatus = false;
        LandmarkStatus = false;
    }

    @Override
    public String toString() {
        // Adding a String to the StringBuilder calls its toString, so the whole expression is
        // plain string concatenation; Arrays.toString prints "null" while ServiceOrders is null.
        return new StringBuilder(StringTable.get(18854)) +
                MBLicenseKey + '\'' +
                StringTable.get(18855) + ScannerStatus +
                StringTable.get(18856) + FaceDetectionStatus +
                StringTable.get(18857) + IDVerificationStatus +
                StringTable.get(18858) + KBAStatus +
                StringTable.get(18859) + Arrays.toString(ServiceOrders) +
                StringTable.get(18860) + MaxScanAttempt +
                StringTable.get(18861) + MaxFaceMatchAttempt +
                StringTable.get(18862) + MaxMultiFrames +
                StringTable.get(18863) + BillingDomain + '\'' +
                StringTable.get(18864) + HologramStatus +
                StringTable.get(18865) + LandmarkStatus +
                '}';
    }
}
