/*
 * Answers two capability questions about a camera chosen by facing, using the camera2
 * CameraManager: whether its hardware level is above legacy, and whether its lens focus can be
 * adjusted. Both public methods get the CameraManager from the application context, resolve a
 * camera id through findCameraId, and then read that camera's CameraCharacteristics. A missing
 * manager or id makes either method return false. findCameraId keeps the first front-facing and
 * the first back-facing id and maps the requested facing onto them; the class holds no state.
 */
package camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import strings.StringTable;
import log.Logger;
import settings.CameraFacing;

public final class CameraUtils {

    /**
     * Unlike hasAdjustableFocus, this method does not catch the CameraAccessException that
     * getCameraCharacteristics may throw, so the caller must handle it.
     */
    public static boolean isHardwareLevelSupported(CameraFacing facing, Context context) throws CameraAccessException {
        CameraManager cm = (CameraManager) context.getApplicationContext().getSystemService(StringTable.get(9131));
        if (cm == null) {
            Logger.error(CameraController2.class, StringTable.get(9132));
            return false;
        }

        String id = findCameraId(cm, facing);
        if (id == null) {
            Logger.error(CameraController2.class, StringTable.get(9133), facing);
            return false;
        }

        CameraCharacteristics cc = cm.getCameraCharacteristics(id);
        Integer supportedLevelCorrect = cc.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // The level is a boxed Integer that is compared with == against int constants below, which
        // unboxes it; without this null check, that unboxing would throw NullPointerException.
        if (supportedLevelCorrect == null) {
            Logger.verbose(CameraController2.class, StringTable.get(9134));
            return false;
        }

        // The label is used only for the verbose log; every level other than FULL and LIMITED,
        // including LEGACY, gets the third label.
        String hwLevel = (supportedLevelCorrect == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) ? StringTable.get(9135) :
                ((supportedLevelCorrect == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) ? StringTable.get(9136) :
                        StringTable.get(9137));

        Logger.verbose(CameraController2.class, StringTable.get(9138), hwLevel);

        // Any level except LEGACY counts as supported, so both FULL and LIMITED return true.
        return supportedLevelCorrect != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }

    /**
     * Finds suitable camera id with correct facing
     * @param cm Camera Manager for camera API
     * @param facing Type of facing a camera
     * @return id of camera that is suitable, or null if not found
     */
    private static String findCameraId(CameraManager cm, CameraFacing facing) {
        // Any failure of getCameraIdList is logged and turned into null, so callers see the same
        // result as when no matching camera exists.
        String[] cams = null;
        try {
            cams = cm.getCameraIdList();
        } catch (AssertionError e) {
            Logger.warn(CameraController2.class, StringTable.get(9149));
            return null;
        } catch (NullPointerException e) {
            Logger.warn(CameraController2.class, StringTable.get(9148));
            return null;
        } catch (NumberFormatException e) {
            Logger.warn(CameraController2.class, StringTable.get(9147));
            return null;
        } catch (Throwable t) {
            Logger.error(CameraController2.class, t, StringTable.get(9146));
            return null;
        }

        String backFacingId = null;
        String frontFacingId = null;

        // Only the first id seen for each facing is kept, and cameras with any other LENS_FACING
        // value are skipped.
        for (String id : cams) {
            try {
                CameraCharacteristics cc = cm.getCameraCharacteristics(id);
                Integer camFacing = cc.get(CameraCharacteristics.LENS_FACING);
                // One camera without a LENS_FACING value aborts the whole search, even if a
                // matching id was found earlier in the loop.
                if (camFacing == null) {
                    Logger.warn(CameraController2.class, StringTable.get(9139));
                    return null;
                }
                if (camFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    if (frontFacingId == null) {
                        frontFacingId = id;
                    }
                } else if (camFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    if (backFacingId == null) {
                        backFacingId = id;
                    }
                }
            } catch (CameraAccessException e) {
                // A CameraAccessException skips only this id and the loop goes on, whereas the
                // other caught errors end the search with null.
                StringBuilder sb = new StringBuilder(StringTable.get(9144));
                sb.append(id)
                        .append(StringTable.get(9145));
                Logger.logException(CameraController2.class, e, sb.toString());
            } catch (AssertionError e) {
                Logger.warn(CameraController2.class, StringTable.get(9143));
                return null;
            } catch (NullPointerException e) {
                Logger.warn(CameraController2.class, StringTable.get(9142));
                return null;
            } catch (NumberFormatException e) {
                Logger.warn(CameraController2.class, StringTable.get(9141));
                return null;
            } catch (Throwable t) {
                Logger.error(CameraController2.class, t, StringTable.get(9140));
                return null;
            }
        }

        // Example: with back camera "0" and front camera "1", CAMERA_DEFAULT gives "0"; with only
        // "1" present, it falls back to "1". Any other facing value gives null.
        if (facing == CameraFacing.CAMERA_FRONTFACE) {
            return frontFacingId;
        } else if (facing == CameraFacing.CAMERA_BACKFACE) {
            return backFacingId;
        } else if (facing == CameraFacing.CAMERA_DEFAULT) {
            if (backFacingId != null) { return backFacingId; } else { return frontFacingId; }
        }
        return null;
    }

    /**
     * Checks whether the camera has adjustable focus, by looking at minimal focus distance
     * described in camera characteristics. If the camera service or the camera can't be found,
     * or camera characteristics can't be accessed, it will return false.
     * @param facing camera facing
     * @param context valid context
     * @return true unless camera's minimal focus distance is zero
     */
    public static boolean hasAdjustableFocus(CameraFacing facing, Context context) {
        // Starting at false means that a camera reporting no minimum focus distance is treated as
        // adjustable, and the method returns true.
        boolean hasFixedFocus = false;
        CameraManager cm = (CameraManager) context.getApplicationContext().getSystemService(StringTable.get(9150));
        if (cm == null) {
            Logger.error(CameraController2.class, StringTable.get(9151));
            return false;
        }

        try {
            String id = findCameraId(cm, facing);
            if (id == null) {
                Logger.error(CameraController2.class, StringTable.get(9152), facing);
                return false;
            }
            CameraCharacteristics cc = cm.getCameraCharacteristics(id);

            Float minFocusDistance = cc.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            if (minFocusDistance != null) {
                Logger.info(CameraController2.class, StringTable.get(9153), facing, minFocusDistance);
                // Android reports 0.0 for a fixed-focus lens; any other value, such as 10.0,
                // leaves hasFixedFocus false.
                hasFixedFocus = minFocusDistance == 0.0f;
            }
        } catch (CameraAccessException ce) {
            // An access failure returns false, the opposite of the true that is returned when the
            // value is merely missing.
            return false;
        }

        // camera is adjustable if it doesn't have fixed focus
        return !hasFixedFocus;
    }
}
