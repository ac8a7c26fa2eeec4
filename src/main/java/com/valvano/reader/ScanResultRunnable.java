/*
 * Runnable that reports a failed hologram scan. It hides the scanner's progress listener if one is
 * set and hands the debug bitmap and label to the debug callback if present. It then calls
 * hologramScanResults with no document, the same fixed text for name and ID, and the error text
 * last.
 */
package com.valvano.reader;

import strings.StringDecoder;

final class ScanResultRunnable implements Runnable
{
    String resultText;
    HologramScanner owner;

    ScanResultRunnable(HologramScanner scanner, String resultText)
    {
        this.owner = scanner;
        this.resultText = resultText;
    }

    @Override
    public void run()
    {
        if(owner.listener != null)
        {
            owner.listener.hide();
        }
        if(owner.debugCallback!=null){owner.debugCallback.debugInformation(owner.bitmap,owner.label);}
        owner.callback.hologramScanResults(null, StringDecoder.decode(8399), StringDecoder.decode(8399), resultText);
    }
}
