/*
 * Accepts a recognized document only when its class matches a chosen document type and, if a
 * country was chosen, that country too. Each call first reports a label made of the two settings
 * to the HologramScanner owner and logs the same text, so every candidate checked leaves a trace.
 */
package com.valvano.reader;

import android.os.Parcel;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

import strings.StringDecoder;

final class ClassInfoFilter implements ClassFilter {
    final HologramScanner owner;
    final geo.IdDocumentType classType;
    final geo.Country subType;

    ClassInfoFilter(HologramScanner owner, geo.IdDocumentType classType, geo.Country subType) {
        this.owner = owner;
        this.classType = classType;
        this.subType = subType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean classFilter(ClassInfo info) {
        String prefix = StringDecoder.decode(8126);
        StringBuilder labelBuilder = new StringBuilder(prefix).append(classType);
        String separator = StringDecoder.decode(8127);
        owner.appendLabel(labelBuilder
                .append(separator)
                .append(subType)
                .toString());

        Log.d(StringDecoder.decode(8128),
              prefix + classType + separator + subType);
        // A null classType rejects every document, while a null subType accepts any value of
        // info.a(); e.g. type set, subType null and info.d() equal gives true, but a set subType
        // that info.a() doesn't match turns the result to false.
        boolean classTypeFilter = classType != null && info.d() == classType;
        boolean result = classTypeFilter;
        if (classTypeFilter && subType != null) result = (info.a() == subType);

        return result;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
    }
}
