// Stand-in for Microblink BlinkID's DriverLicenseDetailedInfo.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

public class DriverLicenseDetailedInfo {
    private final StringResult vehicleClass;

    public DriverLicenseDetailedInfo(StringResult vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    /** Licence class (getVehicleClass). */
    public StringResult a() {
        return vehicleClass;
    }
}
