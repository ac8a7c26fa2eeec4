// Stand-in for Microblink BlinkID's MrtdDocumentType.
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

public enum MrtdDocumentType { MRTD_TYPE_UNKNOWN, MRTD_TYPE_IDENTITY_CARD, MRTD_TYPE_PASSPORT, MRTD_TYPE_VISA }
