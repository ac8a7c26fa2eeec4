package com.valvano.reader.Model;

import ec.c_2;

import strings.StringTable;

public class ValvanoImage {

    @c_2("api_key")
    public String APIKey;

    @c_2("file")
    public String fileString;

    @c_2("type")
    public int fileType;

    @c_2("onboarding_id")
    public String onBoardingID;

    /**
     * Strings start with one shared table value and fileType with 0, so nothing is null before
     * filling.
     */
    public ValvanoImage() {
        this.APIKey = StringTable.get(23149);
        this.fileString = StringTable.get(23149);
        this.fileType = 0;
        this.onBoardingID = StringTable.get(23149);
    }
}
