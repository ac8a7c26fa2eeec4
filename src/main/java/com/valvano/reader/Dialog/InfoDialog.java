package com.valvano.reader.Dialog;

/**
 * The hologram scanner's info dialog. The scanner dismisses it when it pauses or stops; no code in
 * the SDK opens it, so there is never one showing to close.
 */
public final class InfoDialog {

    private InfoDialog() {
    }

    /** Dismisses the info dialog if one is showing. */
    public static void dismiss() {
    }
}
