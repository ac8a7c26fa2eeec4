/*
 * A BlinkID class filter that accepts a document only when classInfo.d() equals the configured
 * classType and, if subType is set, classInfo.a() also equals subType. Each call also appends a
 * label built from both values to the owning reader and writes it to the debug log.
 */
package com.valvano.reader;

import android.os.Parcel;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

import geo.Country;
import geo.IdDocumentType;
import strings.StringDecoder;

final class ClassInfoFilter2 implements com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter {
    final IdDocumentType classType;
    final Country subType;
    final CardScanController owner;

    ClassInfoFilter2(CardScanController owner, IdDocumentType classType, Country subType) {
        this.owner = owner;
        this.classType = classType;
        this.subType = subType;
    }

    @Override
    public final boolean classFilter(ClassInfo classInfo) {
        String classLabel = StringDecoder.decode(17592);
        String subTypeLabel = StringDecoder.decode(17593);
        StringBuilder labelBuilder = new StringBuilder(classLabel).append(this.classType).append(subTypeLabel).append(this.subType);
        // CardScanController is used through its BaseReader type, so appendLabel adds to the
        // reader's label on every filter call.
        BaseReader reader = this.owner;
        String labelText = labelBuilder.toString();
        reader.appendLabel(labelText);

        String logTag = StringDecoder.decode(17594);
        String logMessage = classLabel + this.classType + subTypeLabel + this.subType;
        Log.d(logTag, logMessage);

        // A null classType rejects every document, whatever subType holds. With subType null, a
        // class match alone is enough.
        boolean classMatch = this.classType != null && classInfo.d() == this.classType;

        // The sub type is only checked once the class type matched
        if (classMatch && this.subType != null) {
            return classInfo.a() == this.subType;
        }

        return classMatch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so neither the document type nor the country is stored in the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}
