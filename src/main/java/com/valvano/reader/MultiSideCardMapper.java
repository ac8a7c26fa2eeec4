/*
 * Copies fields from a two-sided recognizer result into an XCardResult. fillBackIdentifiers sets
 * the two back-side numbers. fillMultiSide sets type, number, names, address parts, religion and
 * gender, then derives birth date and place of birth from pieces of the document number. Required
 * reads go through Objects.requireNonNull, so a missing value throws NullPointerException; the
 * religion read falls back to a default on any exception.
 */
package com.valvano.reader;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult;
import com.valvano.reader.Model.XCardResult;

import java.util.Objects;
import java.util.regex.Pattern;

import strings.StringTable;

public final class MultiSideCardMapper extends CountryNames {
    public static void fillBackIdentifiers(XCardResult xCardResult, BlinkIdMultiSideRecognizer.Result result) {
        StringResult backDocumentNumber = result.D();
        Objects.requireNonNull(backDocumentNumber);
        xCardResult.mBackDocumentNumber = backDocumentNumber.b().trim();
        StringResult backDocumentNumberOld = result.B();
        Objects.requireNonNull(backDocumentNumberOld);
        xCardResult.mBackDocumentNumberOld = backDocumentNumberOld.b().trim();
    }

    public static void fillMultiSide(XCardResult xCardResult, BlinkIdMultiSideRecognizer.Result result) {
        xCardResult.mDocumentType = StringTable.get(8990);
        StringResult documentNumber = result.C();
        Objects.requireNonNull(documentNumber);
        xCardResult.mDocumentNumber = documentNumber.b().trim();
        StringResult armyNumber = result.N();
        Objects.requireNonNull(armyNumber);
        xCardResult.mArmyNumber = armyNumber.b().trim();
        StringResult frontName = result.L();
        Objects.requireNonNull(frontName);
        xCardResult.setFrontName(frontName.b().trim());
        String fallback = StringTable.get(8991);
        StringResult address = result.q();
        Objects.requireNonNull(address);
        // Parsing runs only when address.a() is false; otherwise address, state, city and post
        // code stay unchanged.
        if (!address.a()) {
            // Example: five parts give parts 0 to 2 for the address, part 3 for city and post
            // code, and part 4 for the state; with two or fewer parts the loop adds nothing and
            // the branch below is skipped.
            String[] split = result.q().b().trim().split(StringTable.get(8992));
            StringBuilder sb = new StringBuilder();
            // All but the last two parts form the street address
            for (int i = 0; i < split.length - 2; i++) {
                sb.append(split[i]);
                sb.append(StringTable.get(8993));
            }
            xCardResult.mAddress = sb.toString().replaceAll(StringTable.get(8994), fallback).replaceAll(StringTable.get(8995), fallback).trim();
            if (split.length > 2) {
                String state = split[split.length - 1];
                // The state is kept only if it is non-empty and the StringTable pattern finds a
                // match in it; otherwise fallback is stored.
                xCardResult.mState = (state.isEmpty() || !Pattern.compile(StringTable.get(8996)).matcher(state).find()) ? fallback : state;
                String[] splitPair = CountryNames.splitPair(split[split.length - 2]);
                // A null pair leaves city and post code unset, while a single null element is
                // replaced by fallback.
                if (splitPair != null) {
                    String city = splitPair[1];
                    if (city == null) {
                        city = fallback;
                    }
                    xCardResult.mCity = city;
                    String postCode = splitPair[0];
                    if (postCode == null) {
                        postCode = fallback;
                    }
                    xCardResult.mPostCode = postCode;
                }
            }
        }
        // Any exception here, including the NullPointerException from requireNonNull, sets
        // religion to fallback.
        try {
            StringResult religion = result.Q();
            Objects.requireNonNull(religion);
            xCardResult.mReligion = religion.b();
        } catch (Exception e) {
            xCardResult.mReligion = fallback;
        }
        StringResult sex = result.R();
        Objects.requireNonNull(sex);
        xCardResult.mGender = ReaderUtils.classifyGender(sex.b());
        // The first part of the document number, cleaned by a pattern, is parsed as the birth
        // date, and the second part goes to mapLookup.
        String[] numberParts = xCardResult.mDocumentNumber.split(StringTable.get(8997));
        xCardResult.mDateOfBirth = ReaderUtils.parseDateAdjusted(numberParts[0].replaceAll(StringTable.get(8998), fallback), StringTable.get(8999));
        xCardResult.mPlaceOfBirth = ReaderUtils.mapLookup(numberParts[1]);
    }
}
