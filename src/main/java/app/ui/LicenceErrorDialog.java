/*
 * Turns a startup failure into a localized alert that can't be cancelled and whose single button
 * dismisses it and runs the caller's close action. createErrorDialog tests the throwable against a
 * fixed sequence of types, logs most of them, and picks the message, plus a fixed title for
 * licence failures; anything unmatched, null included, gets the generic message. buildDialog
 * builds the dialog, and errorMessageFor maps a not-supported reason to a string resource.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.blinkid.licence.exception.LicenceLockedException;
import com.microblink.blinkid.licence.exception.RemoteLicenceCheckException;
import com.microblink.blinkid.view.f_2;

import camera.PreviewSizeException;
import camera.UnsupportedFocusException;
import errors.NativeLibraryException;
import errors.NotSupportedException;
import log.Logger;
import resources.Strings;

public class LicenceErrorDialog {

	/**
	 * Creates the error dialog for an exception that occurred during initialization
	 * @param activity which will be used to display error dialog
	 * @param throwable the exception which occured during initialization
	 * @param closeAppWithCallback callback that is run when the user clicks the dialog button.
	 */
	public AlertDialog createErrorDialog(@NonNull Activity activity, @Nullable Throwable throwable, @NonNull final Runnable closeAppWithCallback) {
		String title = activity.getString(Strings.errorTitle);
		String message = null;
		// The first matching instanceof wins, so a subtype of a type tested later is handled by
		// its own branch.
		if (throwable instanceof PreviewSizeException) {
			Logger.logException(this, throwable, rqonrssu.a_2.a(23136));
			message = activity.getString(Strings.deviceNotSupported);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		if (throwable instanceof NativeLibraryException) {
			Logger.logException(this, throwable, rqonrssu.a_2.a(23137), throwable.getMessage());
			message = activity.getString(Strings.nativeLibraryError);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		// UnsatisfiedLinkError is an Error rather than an Exception and gets the same
		// native-library message.
		if (throwable instanceof UnsatisfiedLinkError) {
			Logger.logException(this, throwable, rqonrssu.a_2.a(23138));
			message = activity.getString(Strings.nativeLibraryError);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		if (throwable instanceof UnsupportedFocusException) {
			Logger.logException(this, throwable, rqonrssu.a_2.a(23139));
			message = activity.getString(Strings.focusNotSupported);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		if (throwable instanceof NotSupportedException) {
			// Not logged; the message is null for reasons errorMessageFor doesn't list, leaving
			// only the title in the dialog.
			message = errorMessageFor(activity, ((NotSupportedException) throwable).getReason());
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		if (throwable instanceof SecurityException) {
			Logger.logException(this, throwable, rqonrssu.a_2.a(23140));
			message = activity.getString(Strings.securityError);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		if (throwable instanceof LicenceLockedException) {
			message = activity.getString(Strings.licenceLocked);
			// Licence failures replace the resource title with a fixed string.
			title = rqonrssu.a_2.a(23141);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		if (throwable instanceof RemoteLicenceCheckException) {
			message = activity.getString(Strings.remoteLicenceCheckFailed);
			title = rqonrssu.a_2.a(23141);
			return buildDialog(activity, closeAppWithCallback, title, message);
		}
		// Reached for null and any type not tested above; nothing is logged.
		message = activity.getString(Strings.genericError);

		return buildDialog(activity, closeAppWithCallback, title, message);
	}

	/**
	 * Not cancelable, so back press or outside touch can't close it; the neutral button always
	 * dismisses and then runs closeAppWithCallback.
	 */
	private static AlertDialog buildDialog(Activity activity, final Runnable closeAppWithCallback, String title, String message) {
		return new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setNeutralButton(activity.getString(Strings.dialogButton), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
						closeAppWithCallback.run();
					}
				})
				.setCancelable(false)
				.create();
	}

	/**
	 * Returns the error message that needs to be shown on the screen for a given not-supported reason
	 * @param context Android context used to access string resources
	 * @param licenceErrorType reason received
	 * @return the error message, or null for reasons without a message
	 */
	@Nullable
	private static String errorMessageFor(@NonNull Context context, @NonNull f_2 licenceErrorType) {
		// 0 means no resource: unlisted reasons leave it at 0 and the method returns null. Three
		// reasons share deviceNotSupported.
		int resId = 0;
		switch (licenceErrorType) {
			case BLACKLISTED_DEVICE:
				resId = Strings.deviceNotSupported;
				break;
			case INVALID_OR_MISSING_LICENSE:
				resId = Strings.invalidLicence;
				break;
			case NO_CAMERA:
				resId = Strings.deviceNotSupported;
				break;
			case UNSUPPORTED_ANDROID_VERSION:
				resId = Strings.androidVersionNotSupported;
				break;
			case UNSUPPORTED_PROCESSOR_ARCHITECTURE:
				resId = Strings.deviceNotSupported;
				break;
			case CUSTOM_UI_FORBIDDEN:
				resId = Strings.customUiForbidden;
				break;
		}
		if (resId != 0) {
			return context.getString(resId);
		} else {
			return null;
		}
	}

}
