package com.valvano.reader.Dialog;

/**
 * The hologram scanner's hint dialog. The scanner dismisses it when it pauses or stops; no code in
 * the SDK opens it, so there is never one showing to close.
 */
public final class HintDialog {

    private HintDialog() {
    }

    /** Dismisses the hint dialog if one is showing. */
    public static void dismiss() {
    }
}
