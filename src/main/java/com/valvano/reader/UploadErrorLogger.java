/*
 * Upload callback whose only reaction to failure is an error-level log line with a fixed prefix
 * and the message; other results are left to NullResultCallback.
 */
package com.valvano.reader;

import android.util.Log;

import strings.StringDecoder;

final class UploadErrorLogger extends NullResultCallback
{
	@Override
	public void onError(String message)
	{
		Log.e(StringDecoder.decode(25159), StringDecoder.decode(25158) + message);
	}
}
