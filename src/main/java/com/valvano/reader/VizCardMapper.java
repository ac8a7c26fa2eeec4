/*
 * Fills an XCardResult from recognizer results. fillFront reads front-side fields from a
 * single-side result, and fillBackIdentifiers reads the back-side numbers. fillBackLegacy reads a
 * full record from a VizResult, splitting the address into street, city, post code and state, and
 * derives birth date and place of birth from the document number. Required reads throw
 * NullPointerException when absent; religion and the old back number fall back to StringTable
 * defaults on any exception.
 */
package com.valvano.reader;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.viz.VizResult;
import com.valvano.reader.Model.XCardResult;

import java.util.Objects;
import java.util.regex.Pattern;

import strings.StringTable;

public final class VizCardMapper extends CountryNames {
    public static void fillFront(XCardResult xCardResult, BlinkIdSingleSideRecognizer.Result result) {
        xCardResult.mDocumentType = result.y().d().name().trim();
        StringResult documentNumber = result.C();
        Objects.requireNonNull(documentNumber);
        // Number and name use toString() rather than b() before trimming, and address and gender
        // below are stored untrimmed.
        xCardResult.mDocumentNumber = documentNumber.toString().trim();
        StringResult fullName = result.H();
        Objects.requireNonNull(fullName);
        xCardResult.setFrontName(fullName.toString().trim());
        StringResult address = result.u();
        Objects.requireNonNull(address);
        xCardResult.mAddress = address.b();
        StringResult sex = result.Q();
        Objects.requireNonNull(sex);
        xCardResult.mGender = sex.b();
        try {
            StringResult religion = result.P();
            Objects.requireNonNull(religion);
            xCardResult.mReligion = religion.b();
        } catch (Exception e) {
            xCardResult.mReligion = StringTable.get(8865);
        }
    }

    public static void fillBackIdentifiers(XCardResult xCardResult, VizResult vizResult) {
        StringResult backNumber = vizResult.d();
        Objects.requireNonNull(backNumber);
        xCardResult.mBackDocumentNumber = backNumber.toString().trim();
        try {
            StringResult oldBackNumber = vizResult.b();
            Objects.requireNonNull(oldBackNumber);
            xCardResult.mBackDocumentNumberOld = oldBackNumber.b().trim();
        } catch (Exception e) {
            xCardResult.mBackDocumentNumberOld = StringTable.get(8866);
        }
    }

    public static void fillBackLegacy(XCardResult xCardResult, VizResult vizResult) {
        xCardResult.mDocumentType = StringTable.get(8867);
        StringResult documentNumber = vizResult.c();
        Objects.requireNonNull(documentNumber);
        xCardResult.mDocumentNumber = documentNumber.toString().trim();
        StringResult name = vizResult.e();
        Objects.requireNonNull(name);
        xCardResult.setFrontName(name.toString().trim());
        // separator is both the delimiter for splitting the document number and the replacement
        // for a null city or post code; the other defaults use fallback.
        String separator = StringTable.get(8868);
        StringResult address = vizResult.a();
        Objects.requireNonNull(address);
        String fallback = StringTable.get(8869);
        // Parsing is skipped when address.a() is true, leaving address, state, city and post code
        // untouched.
        if (!address.a()) {
            // Example: four parts give parts 0 and 1 for the address, part 2 split by splitPair
            // into post code and city, and part 3 checked as the state; with two parts the loop
            // adds nothing and state, city and post code are not set.
            String[] split = vizResult.a().toString().trim().split(StringTable.get(8870));
            StringBuilder sb = new StringBuilder();
            // All but the last two parts form the street address
            for (int i = 0; i < split.length - 2; i++) {
                sb.append(split[i]);
                sb.append(StringTable.get(8871));
            }
            xCardResult.mAddress = sb.toString().replaceAll(StringTable.get(8872), fallback).replaceAll(StringTable.get(8873), fallback).trim();
            if (split.length > 2) {
                String state = split[split.length - 1];
                // The state is kept only when it is non-empty and matched by the StringTable
                // pattern.
                xCardResult.mState = (state.isEmpty() || !Pattern.compile(StringTable.get(8874)).matcher(state).find()) ? fallback : state;
                String[] splitPair = CountryNames.splitPair(split[split.length - 2]);
                // A null pair leaves city and post code unset.
                if (splitPair != null) {
                    String city = splitPair[1];
                    if (city == null) {
                        city = separator;
                    }
                    xCardResult.mCity = city;
                    String postCode = splitPair[0];
                    if (postCode == null) {
                        postCode = separator;
                    }
                    xCardResult.mPostCode = postCode;
                }
            }
        }
        try {
            StringResult religion = vizResult.f();
            Objects.requireNonNull(religion);
            xCardResult.mReligion = religion.b();
        } catch (Exception e) {
            xCardResult.mReligion = fallback;
        }
        StringResult sex = vizResult.g();
        Objects.requireNonNull(sex);
        // Gender is classified from the trimmed text here, whereas fillFront stores it raw.
        xCardResult.mGender = ReaderUtils.classifyGender(sex.toString().trim());
        String[] numberParts = xCardResult.mDocumentNumber.split(separator);
        // Without a separator in the document number, birth date and place of birth keep their
        // previous values.
        if (numberParts.length > 1) {
            xCardResult.mDateOfBirth = ReaderUtils.parseDateAdjusted(numberParts[0].replaceAll(StringTable.get(8875), fallback), StringTable.get(8876));
            xCardResult.mPlaceOfBirth = ReaderUtils.mapLookup(numberParts[1]);
        }
    }
}
