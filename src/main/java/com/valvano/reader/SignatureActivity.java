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
    /** The drawing pad shown by onCreate; a subclass hands its bitmap to signatureCallback. */
    protected SignatureView signatureView;

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        signatureView = new SignatureView(this, strokeWidth);
        setContentView(signatureView);
    }
}
