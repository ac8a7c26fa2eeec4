/*
 * Gson body carrying a key, a file string, a type code and an onboarding id; the constructor gives
 * all three strings one table value and sets the type to 0.
 */
package com.valvano.reader.Model;

import com.google.gson.annotations.SerializedName;

import strings.StringTable;

public class ValvanoImage {

    @SerializedName("api_key")
    public String APIKey;

    @SerializedName("file")
    public String fileString;

    @SerializedName("type")
    public int fileType;

    @SerializedName("onboarding_id")
    public String onBoardingID;

    public ValvanoImage() {
        this.APIKey = StringTable.get(23149);
        this.fileString = StringTable.get(23149);
        this.fileType = 0;
        this.onBoardingID = StringTable.get(23149);
    }
}
