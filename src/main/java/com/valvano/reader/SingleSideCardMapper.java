/*
 * Copies fields from a single-side recognizer result into an XCardResult, then derives gender,
 * birth date and place of birth from the document number itself. Required fields are checked with
 * Objects.requireNonNull, so a missing value throws NullPointerException and stops the fill
 * partway.
 */
package com.valvano.reader;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult;
import com.valvano.reader.Model.XCardResult;

import java.util.Objects;

import strings.StringTable;

public final class SingleSideCardMapper extends CountryNames {
    public static void fillSingleSide(XCardResult xCardResult, BlinkIdSingleSideRecognizer.Result result) {
        xCardResult.mDocumentType = result.toString().trim();
        StringResult documentNumber = result.C();
        Objects.requireNonNull(documentNumber);
        xCardResult.mDocumentNumber = documentNumber.b().trim();
        StringResult fullName = result.H();
        Objects.requireNonNull(fullName);
        xCardResult.setFrontName(fullName.b().trim());
        StringResult address = result.u();
        Objects.requireNonNull(address);
        xCardResult.mAddress = address.b().trim();
        StringResult nationality = result.K();
        Objects.requireNonNull(nationality);
        xCardResult.mNationality = nationality.b().trim();
        StringResult licenseClass = result.D().a();
        Objects.requireNonNull(licenseClass);
        xCardResult.mDrivingLicenseClass = licenseClass.b().trim();
        String formatKey = StringTable.get(8912);
        DateResult dateOfIssue = result.B();
        Objects.requireNonNull(dateOfIssue);
        xCardResult.mFrontDateIssued = ReaderUtils.parseDateAdjusted(dateOfIssue.toString(), formatKey);
        DateResult dateOfExpiry = result.A();
        Objects.requireNonNull(dateOfExpiry);
        xCardResult.mFrontExpiry = ReaderUtils.reformatDate(dateOfExpiry.toString(), formatKey);
        // The last digit of the document number encodes the gender by parity
        xCardResult.mGender = Integer.parseInt(xCardResult.mDocumentNumber.substring(xCardResult.mDocumentNumber.length() - 1)) % 2 == 0 ? StringTable.get(8913) : StringTable.get(8914);
        // Characters 0 to 5 are parsed as the birth date and characters 6 and 7 go to mapLookup,
        // so the number must be at least 8 characters long or substring throws.
        xCardResult.mDateOfBirth = ReaderUtils.parseDateAdjusted(xCardResult.mDocumentNumber.substring(0, 6), StringTable.get(8915));
        xCardResult.mPlaceOfBirth = ReaderUtils.mapLookup(xCardResult.mDocumentNumber.substring(6, 8));
    }
}
