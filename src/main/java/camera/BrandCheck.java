/*
 * Returns true when the device's brand or manufacturer equals one string-table entry, ignoring
 * case; if either build field is null, it returns false without comparing.
 */
package camera;

import android.os.Build;

import strings.StringTable;

public final class BrandCheck {

    public static boolean matchesBrand() {
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        if (brand != null && manufacturer != null) {
            String target = StringTable.get(1346);
            return brand.compareToIgnoreCase(target) == 0 || manufacturer.compareToIgnoreCase(target) == 0;
        }
        return false;
    }
}
