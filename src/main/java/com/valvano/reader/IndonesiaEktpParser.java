package com.valvano.reader;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.StringResult;
import com.valvano.reader.Model.XCardResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the card result from a read of an Indonesian e-KTP. The card prints the address as a
 * street line followed by RT/RW, Kel/Desa and Kecamatan lines, and its header names the province
 * and the city (or regency). Number and name are required; the other fields keep their defaults
 * when they were not read.
 */
public final class IndonesiaEktpParser {
    private static final Pattern RT_RW = Pattern.compile("(\\d{1,3})\\s*/\\s*(\\d{1,3})");
    private static final Pattern LABEL = Pattern.compile("^(ALAMAT|RT\\s*/\\s*RW|KEL\\s*/\\s*DESA|KECAMATAN|PROVINSI|KOTA|KABUPATEN)\\b\\s*:?\\s*", Pattern.CASE_INSENSITIVE);
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    private IndonesiaEktpParser() {
    }

    public static void parse(XCardResult xCardResult, BlinkIdSingleSideRecognizer.Result result) {
        xCardResult.mDocumentType = result.y().d().name().trim();
        StringResult documentNumber = result.C();
        Objects.requireNonNull(documentNumber);
        xCardResult.mDocumentNumber = documentNumber.b().trim();
        StringResult fullName = result.H();
        Objects.requireNonNull(fullName);
        xCardResult.setFrontName(fullName.b().trim());

        if (present(result.u())) {
            parseAddress(xCardResult, lines(result.u().b()));
        }
        if (present(result.getAdditionalAddressInformation())) {
            // Header lines: the province, then the city or regency
            List<String> header = lines(result.getAdditionalAddressInformation().b());
            xCardResult.mProvince = stripLabel(header.get(0));
            if (header.size() > 1) {
                xCardResult.mCity = header.get(1).trim();
            }
        }
        if (present(result.getPlaceOfBirth())) {
            xCardResult.mPlaceOfBirth = result.getPlaceOfBirth().b().trim();
        }
        if (present(result.getDateOfBirth())) {
            xCardResult.mDateOfBirth = ReaderUtils.reformatDate(result.getDateOfBirth().b().trim(), DATE_FORMAT);
        }
        if (present(result.Q())) {
            xCardResult.mGender = ReaderUtils.classifyGender(result.Q().b());
        }
        if (present(result.P())) {
            xCardResult.mReligion = result.P().b().trim();
        }
        if (present(result.getMaritalStatus())) {
            xCardResult.mStatus = result.getMaritalStatus().b().trim();
        }
        if (present(result.getProfession())) {
            xCardResult.mJob = result.getProfession().b().trim();
        }
        if (present(result.K())) {
            xCardResult.mCitizenship = result.K().b().trim();
        }
        if (present(result.A())) {
            // A card valid for life prints words instead of a date; those are kept as printed.
            String expiry = result.A().b().trim();
            xCardResult.mFrontExpiry = Character.isDigit(expiry.charAt(0)) ? ReaderUtils.reformatDate(expiry, DATE_FORMAT) : expiry;
        }
    }

    /**
     * The first line is the street. The line holding the two RT/RW numbers is followed by the
     * village (Kel/Desa) and the district (Kecamatan). Street lines before the RT/RW line are
     * joined.
     */
    static void parseAddress(XCardResult xCardResult, List<String> lines) {
        int rtRwLine = -1;
        for (int i = 0; i < lines.size(); i++) {
            Matcher matcher = RT_RW.matcher(lines.get(i));
            if (matcher.find()) {
                xCardResult.mRTRW = matcher.group(1) + "/" + matcher.group(2);
                rtRwLine = i;
                break;
            }
        }
        int streetEnd = rtRwLine < 0 ? lines.size() : rtRwLine;
        StringBuilder street = new StringBuilder();
        for (int i = 0; i < streetEnd; i++) {
            street.append(street.length() > 0 ? " " : "").append(stripLabel(lines.get(i)));
        }
        xCardResult.mAddress = street.toString();
        if (rtRwLine >= 0 && rtRwLine + 1 < lines.size()) {
            xCardResult.mVillage = stripLabel(lines.get(rtRwLine + 1));
        }
        if (rtRwLine >= 0 && rtRwLine + 2 < lines.size()) {
            xCardResult.mDistrict = stripLabel(lines.get(rtRwLine + 2));
        }
    }

    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<>();
        for (String line : text.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private static String stripLabel(String line) {
        return LABEL.matcher(line.trim()).replaceFirst("").trim();
    }

    private static boolean present(StringResult value) {
        return value != null && !value.a();
    }

    private static boolean present(DateResult value) {
        return value != null && value.b() != null && !value.b().trim().isEmpty();
    }
}
