/*
 * Fills an XCardResult from a BlinkID single-side recognizer result. It cleans text fields by
 * replacing one string with another, reformats dates through ReaderUtils and passes one field
 * through CountryNames.toCountryName.
 */
package com.valvano.reader;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.valvano.reader.Model.XCardResult;

import static strings.StringDecoder.select;

/**
 * Copies the recognizer's document fields into the given XCardResult.
 */
public final class CardResultMapper extends com.valvano.reader.CountryNames {

    public static void populateCardResult(XCardResult res, BlinkIdSingleSideRecognizer.Result detectionInfo) {
        res.mDocumentType = detectionInfo.J().d().toString();
        res.mDocumentNumber = detectionInfo.J().c()
                .replace(select(8947), select(8948));
        // Which name part comes first depends on a case-insensitive match of the same value that
        // later becomes mNationality. The joined name is then cleaned and trimmed on the next
        // statement.
        res.setFrontName(detectionInfo.J().g().equalsIgnoreCase(select(8949))
                ? detectionInfo.J().j() + select(8950)
                        + detectionInfo.J().i()
                : detectionInfo.J().i() + select(8950)
                        + detectionInfo.J().j());
        res.setFrontName(res.mFrontName.replace(select(8947), select(8948)).trim());
        res.mGender = detectionInfo.J().e();
        res.mNationality = com.valvano.reader.CountryNames.toCountryName(detectionInfo.J().g());
        res.mFrontExpiry = ReaderUtils.reformatDate(detectionInfo.J().b().c(), select(8951));
        res.mCardNumber = detectionInfo.J().h().replace(select(8947), select(8948));
        res.mIssuingCountry = detectionInfo.J().f();

        qf.a_2 dob = detectionInfo.J().a().a();
        // The date of birth is set only when present; otherwise mDateOfBirth keeps whatever value
        // it had.
        if (dob != null) {
            res.mDateOfBirth = ReaderUtils.reformatDate(dob.toString(), select(8952));
        }
    }
}
