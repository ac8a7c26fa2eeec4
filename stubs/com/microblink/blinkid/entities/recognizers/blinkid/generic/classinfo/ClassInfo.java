// Stand-in for Microblink BlinkID's ClassInfo: the country and type of a recognized document.
package com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo;

import geo.Country;
import geo.IdDocumentType;

public class ClassInfo {
    private final Country country;
    private final IdDocumentType type;

    public ClassInfo(Country country, IdDocumentType type) {
        this.country = country;
        this.type = type;
    }

    /** Document country (getCountry). */
    public Country a() {
        return country;
    }

    /** Document type (getType). */
    public IdDocumentType d() {
        return type;
    }
}
