// Stand-in for Microblink BlinkID's AnonymizationMode.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

public enum AnonymizationMode { None, ImageOnly, ResultFieldsOnly, FullResult }
