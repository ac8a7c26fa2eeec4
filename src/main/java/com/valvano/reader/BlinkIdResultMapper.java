/*
 * Copies fields from a BlinkID multi-side recognizer result into an XCardResult. mapMrz fills
 * nationality, back expiry, back document number and date of birth from the MRZ result.
 * mapFrontFields sets a fixed document type and fills the document number, front name, gender and
 * date of birth. Both methods write mDateOfBirth, so whichever runs last decides its value.
 */
package com.valvano.reader;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;
import com.valvano.reader.Model.XCardResult;

import java.util.Objects;

import strings.StringDecoder;

public final class BlinkIdResultMapper extends CountryNames {
    public static void mapMrz(XCardResult result, BlinkIdMultiSideRecognizer.Result recognizerResult) {
        MrzResult mrzResult = recognizerResult.M();
        result.mNationality = CountryNames.toCountryName(mrzResult.g().trim());
        result.mBackExpiry = ReaderUtils.reformatDate(mrzResult.b().b(), StringDecoder.decode(8837));
        // One decoded string is replaced by another throughout the number before it is trimmed.
        result.mBackDocumentNumber = mrzResult.c().replace(StringDecoder.decode(8838), StringDecoder.decode(8839)).trim();
        Object dateOfBirth = mrzResult.a().a();
        // When this date value is null, mDateOfBirth is left unchanged, keeping any value set
        // earlier.
        if (dateOfBirth != null) {
            result.mDateOfBirth = ReaderUtils.reformatDate(dateOfBirth.toString(), StringDecoder.decode(8840));
        }

    }

    public static void mapFrontFields(XCardResult result, BlinkIdMultiSideRecognizer.Result recognizerResult) {
        result.mDocumentType = StringDecoder.decode(8841);
        StringResult documentNumber = recognizerResult.N();
        // requireNonNull throws NullPointerException at once when the field is missing, leaving
        // the fields assigned before it already written.
        Objects.requireNonNull(documentNumber);
        result.mDocumentNumber = documentNumber.b().trim();
        StringResult fullName = recognizerResult.L();
        Objects.requireNonNull(fullName);
        result.setFrontName(fullName.b().trim());
        StringResult sex = recognizerResult.R();
        Objects.requireNonNull(sex);
        result.mGender = sex.b().trim();
        DateResult dateOfBirth = recognizerResult.A();
        Objects.requireNonNull(dateOfBirth);
        // The date string is passed with a decoded pattern to ReaderUtils.reformatDate, the same
        // helper used for the MRZ dates.
        result.mDateOfBirth = ReaderUtils.reformatDate(dateOfBirth.a().b(), StringDecoder.decode(8842));
    }
}
