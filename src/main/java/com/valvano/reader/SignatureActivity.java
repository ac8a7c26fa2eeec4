package com.valvano.reader;

import android.app.Activity;
import android.os.Bundle;

import com.valvano.reader.Callback.ValvanoSignatureCallback;

/**
 * strokeWidth is read once in onCreate, so a subclass must set it in its field initializer.
 */
public abstract class SignatureActivity extends Activity
{
    protected float strokeWidth = 12;
    public static ValvanoSignatureCallback signatureCallback;

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        new SignatureView(this, strokeWidth);
    }
}
