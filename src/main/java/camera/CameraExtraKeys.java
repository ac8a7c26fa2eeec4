/*
 * Creates camera characteristics keys once, when the class is initialized, through
 * CameraKeyFactory2 with names from StringTable. flagKey uses boolean.class and rangesKey uses
 * int[].class.
 */
package camera;

import android.hardware.camera2.CameraCharacteristics;

import strings.StringTable;

public final class CameraExtraKeys extends KeyHolder {
    public static final CameraCharacteristics.Key<Boolean> flagKey;
    public static final CameraCharacteristics.Key<int[]> rangesKey;

    static {
        Class cls = int[].class;
        CameraKeyFactory2.createCharacteristicsKey(StringTable.get(1435), cls);
        Class<Boolean> booleanClass = boolean.class;
        flagKey = CameraKeyFactory2.createCharacteristicsKey(StringTable.get(1436), booleanClass);
        rangesKey = CameraKeyFactory2.createCharacteristicsKey(StringTable.get(1437), cls);
    }
}
