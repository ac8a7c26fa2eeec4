// Stand-in for Microblink BlinkID's MrzResult: the fields read from a machine-readable zone, as given.
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;

public class MrzResult {
    private final MrtdDocumentType documentType;
    private final String documentNumber, primaryId, secondaryId, gender, nationality, issuer, opt1;
    private final DateResult dateOfBirth, dateOfExpiry;

    public MrzResult(MrtdDocumentType documentType, String documentNumber, String primaryId, String secondaryId,
                     String gender, String nationality, String issuer, String opt1,
                     DateResult dateOfBirth, DateResult dateOfExpiry) {
        this.documentType = documentType;
        this.documentNumber = documentNumber;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.gender = gender;
        this.nationality = nationality;
        this.issuer = issuer;
        this.opt1 = opt1;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
    }

    public DateResult a() { return dateOfBirth; }
    public DateResult b() { return dateOfExpiry; }
    public String c() { return documentNumber; }
    public MrtdDocumentType d() { return documentType; }
    public String e() { return gender; }
    public String f() { return issuer; }
    public String g() { return nationality; }
    public String h() { return opt1; }
    public String i() { return primaryId; }
    public String j() { return secondaryId; }
}
