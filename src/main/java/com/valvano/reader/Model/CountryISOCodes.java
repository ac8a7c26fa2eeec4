/*
 * Holds a country name with its alpha-2, alpha-3 and numeric codes; the constructor takes the name
 * first.
 */
package com.valvano.reader.Model;

public class CountryISOCodes {

    public String alpha2, alpha3, numeric, countryName;

    public CountryISOCodes(String countryName, String alpha2, String alpha3, String numeric) {
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
        this.numeric = numeric;
        this.countryName = countryName;
    }
}
