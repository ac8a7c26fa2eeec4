/*
 * BlinkID class filter that accepts only one document type and, optionally, one issuing country.
 * Each check logs the expected pair. Writing it to a Parcel stores nothing, so none of its fields
 * survive parcelling.
 */
package com.valvano.reader;

import android.os.Parcel;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

import geo.Country;
import geo.IdDocumentType;
import strings.StringDecoder;

final class SignatureClassFilter implements ClassFilter
{
    CardScanner owner;
    IdDocumentType documentType;
    Country country;

    SignatureClassFilter(CardScanner scanner, IdDocumentType type, Country issuingCountry)
    {
        this.owner = scanner;
        this.documentType = type;
        this.country = issuingCountry;
    }

    @Override
    public boolean classFilter(ClassInfo classInfo)
    {
        // Every call appends to the owner's label, so the label grows by one entry per class
        // checked.
        owner.appendLabel(new StringBuilder(StringDecoder.decode(8597)).append(this.documentType).append(StringDecoder.decode(8598)).append(country).toString());
        Log.d(StringDecoder.decode(8599), StringDecoder.decode(8597) + this.documentType + StringDecoder.decode(8598) + this.country);
        // A null documentType rejects every class. A null country skips the country test, so a
        // document of the right type passes whatever its country.
        boolean boolean2 = (this.documentType != null) && (classInfo.d() == this.documentType);
        if (boolean2 && (this.country != null))
        {
            boolean2 = (classInfo.a() == this.country);
        }
        return boolean2;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n)
    {
    }
}
