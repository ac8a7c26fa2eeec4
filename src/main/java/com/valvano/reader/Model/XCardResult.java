/*
 * Holds the text fields read from an identity document as plain Strings. The constructor fills
 * every field with one default, and convert builds an instance from a JSONObject through Gson,
 * keeping that default for any key the JSON lacks. initWithTempValue gives a second preset,
 * filledWithTempValues swaps empty strings for a third, and setFrontName keeps the one-line name
 * in step with the full name. toString writes the same JSON shape that convert reads.
 */
package com.valvano.reader.Model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

import strings.StringTable;

/**
 * Serializable lets an instance go through Java serialization; every field is a String, which is
 * serializable itself.
 */
public class XCardResult implements Serializable {

    /**
     * No field has a SerializedName, so each JSON key must equal its field name exactly, for
     * example mDocumentType.
     */
    public String mDocumentType, mDocumentNumber, mCardNumber, mArmyNumber;
    public String mBackDocumentNumber, mBackDocumentNumberOld;
    public String mFrontName, mFrontNameOneLine, mBackName, mBloodType;
    public String mAddress, mVillage, mRTRW, mDistrict, mCity, mProvince, mState, mPostCode, mReligion;
    public String mStatus, mJob;
    public String mGender, mCitizenship, mNationality, mIssuingCountry, mRace, mDrivingLicenseClass;

    public String mPlaceOfBirth, mDateOfBirth, mCountryOfBirth;
    public String mFrontDateIssued, mBackDateIssued, mDateUpdated, mFrontExpiry, mBackExpiry;
    public String mChipNumber, mSerialNumber;

    public String mEmployerInfo, mSector, mEmploymentOccupation, mDateOfApplication;
    public String mForeignIdentificationNo, mFacultyInfo, mFacultyCityZipcodeState, mFacultyAddress;

    /**
     * Looks up the default once and gives every field that same String, so no field starts as
     * null.
     */
    public XCardResult() {
        String value = StringTable.get(25634);

        mDocumentType = value;
        mDocumentNumber = value;
        mCardNumber = value;
        mArmyNumber = value;
        mBackDocumentNumber = value;
        mBackDocumentNumberOld = value;

        mFrontName = value;
        mFrontNameOneLine = value;
        mBackName = value;
        mBloodType = value;

        mAddress = value;
        mVillage = value;
        mRTRW = value;
        mDistrict = value;
        mCity = value;
        mProvince = value;
        mState = value;
        mPostCode = value;
        mReligion = value;

        mStatus = value;
        mJob = value;
        mGender = value;
        mCitizenship = value;
        mNationality = value;
        mIssuingCountry = value;
        mRace = value;
        mDrivingLicenseClass = value;

        mPlaceOfBirth = value;
        mDateOfBirth = value;
        mCountryOfBirth = value;

        mFrontDateIssued = value;
        mBackDateIssued = value;
        mDateUpdated = value;
        mFrontExpiry = value;
        mBackExpiry = value;

        mChipNumber = value;
        mSerialNumber = value;

        mEmployerInfo = value;
        mSector = value;
        mEmploymentOccupation = value;
        mDateOfApplication = value;
        mForeignIdentificationNo = value;
        mFacultyInfo = value;
        mFacultyCityZipcodeState = value;
        mFacultyAddress = value;
    }

    /**
     * The default instance is built first so that a null jsonObject or a parse error still returns
     * a non-null result holding constructor defaults; the exception is only printed, never
     * rethrown. Gson calls the no-argument constructor too, so absent keys keep the defaults,
     * while a key holding JSON null sets its field to null.
     */
    public static XCardResult convert(JSONObject jsonObject) {

        Gson serializer = new Gson();

        XCardResult xCardResult = new XCardResult();

        try {

            xCardResult = serializer.fromJson(jsonObject.toString(), XCardResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return xCardResult;
    }

    /**
     * Sets the fields to table entry 25635 instead of the constructor default;
     * mBackDocumentNumberOld is not assigned here and keeps the constructor value.
     */
    public static XCardResult initWithTempValue() {
        XCardResult value = new XCardResult();

        String tempString = StringTable.get(25635);

        value.mDocumentType = tempString;
        value.mDocumentNumber = tempString;
        value.mCardNumber = tempString;
        value.mArmyNumber = tempString;
        value.mBackDocumentNumber = tempString;

        value.mFrontName = tempString;
        value.mFrontNameOneLine = tempString;
        value.mBackName = tempString;
        value.mBloodType = tempString;

        value.mAddress = tempString;
        value.mVillage = tempString;
        value.mRTRW = tempString;
        value.mDistrict = tempString;
        value.mCity = tempString;
        value.mProvince = tempString;
        value.mState = tempString;
        value.mPostCode = tempString;
        value.mReligion = tempString;

        value.mStatus = tempString;
        value.mJob = tempString;
        value.mGender = tempString;
        value.mCitizenship = tempString;
        value.mNationality = tempString;
        value.mIssuingCountry = tempString;
        value.mRace = tempString;
        value.mDrivingLicenseClass = tempString;

        value.mPlaceOfBirth = tempString;
        value.mDateOfBirth = tempString;
        value.mCountryOfBirth = tempString;

        value.mFrontDateIssued = tempString;
        value.mBackDateIssued = tempString;
        value.mDateUpdated = tempString;
        value.mFrontExpiry = tempString;
        value.mBackExpiry = tempString;

        value.mChipNumber = tempString;
        value.mSerialNumber = tempString;

        value.mEmployerInfo = tempString;
        value.mSector = tempString;
        value.mEmploymentOccupation = tempString;
        value.mDateOfApplication = tempString;
        value.mForeignIdentificationNo = tempString;
        value.mFacultyInfo = tempString;
        value.mFacultyCityZipcodeState = tempString;
        value.mFacultyAddress = tempString;

        return value;
    }

    /**
     * Replaces each empty field with table entry 25636 and leaves non-empty ones as they are, so a
     * field holding "" changes and any other text stays. mBackDocumentNumberOld is not checked,
     * and every checked field must be non-null, since each check calls isEmpty().
     */
    public void filledWithTempValues() {
        if (mDocumentType.isEmpty()) {
            mDocumentType = StringTable.get(25636);
        }

        if (mDocumentNumber.isEmpty()) {
            mDocumentNumber = StringTable.get(25636);
        }

        if (mCardNumber.isEmpty()) {
            mCardNumber = StringTable.get(25636);
        }

        if (mArmyNumber.isEmpty()) {
            mArmyNumber = StringTable.get(25636);
        }

        if (mBackDocumentNumber.isEmpty()) {
            mBackDocumentNumber = StringTable.get(25636);
        }

        if (mFrontName.isEmpty()) {
            mFrontName = StringTable.get(25636);
        }

        if (mFrontNameOneLine.isEmpty()) {
            mFrontNameOneLine = StringTable.get(25636);
        }

        if (mBackName.isEmpty()) {
            mBackName = StringTable.get(25636);
        }

        if (mBloodType.isEmpty()) {
            mBloodType = StringTable.get(25636);
        }

        if (mAddress.isEmpty()) {
            mAddress = StringTable.get(25636);
        }

        if (mVillage.isEmpty()) {
            mVillage = StringTable.get(25636);
        }

        if (mRTRW.isEmpty()) {
            mRTRW = StringTable.get(25636);
        }

        if (mDistrict.isEmpty()) {
            mDistrict = StringTable.get(25636);
        }

        if (mCity.isEmpty()) {
            mCity = StringTable.get(25636);
        }

        if (mProvince.isEmpty()) {
            mProvince = StringTable.get(25636);
        }

        if (mState.isEmpty()) {
            mState = StringTable.get(25636);
        }

        if (mPostCode.isEmpty()) {
            mPostCode = StringTable.get(25636);
        }

        if (mReligion.isEmpty()) {
            mReligion = StringTable.get(25636);
        }

        if (mStatus.isEmpty()) {
            mStatus = StringTable.get(25636);
        }

        if (mJob.isEmpty()) {
            mJob = StringTable.get(25636);
        }

        if (mGender.isEmpty()) {
            mGender = StringTable.get(25636);
        }

        if (mCitizenship.isEmpty()) {
            mCitizenship = StringTable.get(25636);
        }

        if (mNationality.isEmpty()) {
            mNationality = StringTable.get(25636);
        }

        if (mIssuingCountry.isEmpty()) {
            mIssuingCountry = StringTable.get(25636);
        }

        if (mRace.isEmpty()) {
            mRace = StringTable.get(25636);
        }

        if (mDrivingLicenseClass.isEmpty()) {
            mDrivingLicenseClass = StringTable.get(25636);
        }

        if (mPlaceOfBirth.isEmpty()) {
            mPlaceOfBirth = StringTable.get(25636);
        }

        if (mDateOfBirth.isEmpty()) {
            mDateOfBirth = StringTable.get(25636);
        }

        if (mCountryOfBirth.isEmpty()) {
            mCountryOfBirth = StringTable.get(25636);
        }

        if (mFrontDateIssued.isEmpty()) {
            mFrontDateIssued = StringTable.get(25636);
        }

        if (mBackDateIssued.isEmpty()) {
            mBackDateIssued = StringTable.get(25636);
        }

        if (mDateUpdated.isEmpty()) {
            mDateUpdated = StringTable.get(25636);
        }

        if (mFrontExpiry.isEmpty()) {
            mFrontExpiry = StringTable.get(25636);
        }

        if (mBackExpiry.isEmpty()) {
            mBackExpiry = StringTable.get(25636);
        }

        if (mChipNumber.isEmpty()) {
            mChipNumber = StringTable.get(25636);
        }

        if (mSerialNumber.isEmpty()) {
            mSerialNumber = StringTable.get(25636);
        }

        if (mEmployerInfo.isEmpty()) {
            mEmployerInfo = StringTable.get(25636);
        }

        if (mSector.isEmpty()) {
            mSector = StringTable.get(25636);
        }

        if (mEmploymentOccupation.isEmpty()) {
            mEmploymentOccupation = StringTable.get(25636);
        }

        if (mDateOfApplication.isEmpty()) {
            mDateOfApplication = StringTable.get(25636);
        }

        if (mForeignIdentificationNo.isEmpty()) {
            mForeignIdentificationNo = StringTable.get(25636);
        }

        if (mFacultyInfo.isEmpty()) {
            mFacultyInfo = StringTable.get(25636);
        }

        if (mFacultyCityZipcodeState.isEmpty()) {
            mFacultyCityZipcodeState = StringTable.get(25636);
        }

        if (mFacultyAddress.isEmpty()) {
            mFacultyAddress = StringTable.get(25636);
        }
    }

    /**
     * mFrontName is assigned before the replacement, so a null frontName is stored and replaceAll
     * then throws NullPointerException. replaceAll reads entry 25637 as a regular expression and
     * entry 25638 as a replacement in which $ and backslash are special, and replaces every match
     * to form mFrontNameOneLine.
     */
    public void setFrontName(String frontName) {
        this.mFrontName = frontName;
        this.mFrontNameOneLine = frontName.replaceAll(StringTable.get(25637), StringTable.get(25638));
    }

    /**
     * Gson writes the same field-name keys that convert reads, so the output parses back through
     * convert; null fields are left out by Gson's default settings.
     */
    @Override
    public String toString() {
        Gson serializer = new Gson();
        return serializer.toJson(this);
    }
}
