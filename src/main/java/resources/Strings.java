package resources;

import com.dorrobex.R;

/**
 * Texts of the scan error dialog.
 */
public final class Strings {
    public static final int errorTitle = R.string.mb_error_title;
    public static final int deviceNotSupported = R.string.mb_error_device_not_supported;
    public static final int nativeLibraryError = R.string.mb_error_native_library;
    public static final int focusNotSupported = R.string.mb_error_focus_not_supported;
    public static final int securityError = R.string.mb_error_camera_permission;
    public static final int licenceLocked = R.string.mb_error_licence_locked;
    public static final int remoteLicenceCheckFailed = R.string.mb_error_remote_licence_check;
    public static final int genericError = R.string.mb_error_generic;
    public static final int dialogButton = R.string.mb_error_dialog_button;
    public static final int invalidLicence = R.string.mb_error_invalid_licence;
    public static final int androidVersionNotSupported = R.string.mb_error_android_version;
    public static final int customUiForbidden = R.string.mb_error_custom_ui_forbidden;
}
