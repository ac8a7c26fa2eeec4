// Stand-in for Microblink BlinkID's ProcessingStatus (status of document processing in a recognizer result).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import com.microblink.blinkid.entities.recognizers.Recognizer;

public enum ProcessingStatus {
    Success, DetectionFailed, MandatoryFieldMissing, AwaitingOtherSide;

    /** The status a result reports: the one it was given as "processingStatus", else from its state. */
    static ProcessingStatus of(Recognizer.Result result, ProcessingStatus given) {
        if (given != null) {
            return given;
        }
        return result.getResultState() == Recognizer.Result.State.Valid ? Success : DetectionFailed;
    }
}
