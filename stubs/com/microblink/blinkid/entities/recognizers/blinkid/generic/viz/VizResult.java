// Stand-in for Microblink BlinkID's VizResult: fields read from the visual inspection zone, as given.
package com.microblink.blinkid.entities.recognizers.blinkid.generic.viz;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult;

public class VizResult {
    private final StringResult address, additionalNumber, documentNumber, backNumber, fullName, religion, sex;

    public VizResult(StringResult address, StringResult additionalNumber, StringResult documentNumber,
                     StringResult backNumber, StringResult fullName, StringResult religion, StringResult sex) {
        this.address = address;
        this.additionalNumber = additionalNumber;
        this.documentNumber = documentNumber;
        this.backNumber = backNumber;
        this.fullName = fullName;
        this.religion = religion;
        this.sex = sex;
    }

    public StringResult a() { return address; }
    public StringResult b() { return additionalNumber; }
    public StringResult c() { return documentNumber; }
    public StringResult d() { return backNumber; }
    public StringResult e() { return fullName; }
    public StringResult f() { return religion; }
    public StringResult g() { return sex; }
}
