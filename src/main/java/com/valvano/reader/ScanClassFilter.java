/*
 * Implements ClassFilter with fields held only in memory. writeToParcel writes nothing and
 * describeContents returns 0, so parcelling keeps none of the filter's state. The label entry and
 * log line are written before the decision, on every call.
 */
package com.valvano.reader;

import android.os.Parcel;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

import static strings.StringDecoder.select;

/**
 * {@link ClassFilter} that accepts only documents of the given class and, when
 * set, the given subclass. Each check is logged and appended to the scanner's
 * label.
 */
final class ScanClassFilter implements ClassFilter {

    final CardScanner3 owner;
    final geo.IdDocumentType classId;
    final geo.Country subclassId;

    ScanClassFilter(CardScanner3 owner, geo.IdDocumentType classId, geo.Country subclassId) {
        this.owner = owner;
        this.classId = classId;
        this.subclassId = subclassId;
    }

    @Override
    public final boolean classFilter(ClassInfo classInfo) {
        this.owner.appendLabel(select(16053) + this.classId + select(16054) + this.subclassId);
        Log.d(select(16055), select(16053) + this.classId + select(16054) + this.subclassId);
        // A null classId rejects every document, whatever the subclass.
        boolean rightClass = false;
        if (this.classId != null) {
            rightClass = classInfo.d() == this.classId;
        }
        // Worked cases: a different class gives false; a matching class with a null subclassId
        // gives true; a matching class with subclassId set gives true only if the subclass also
        // matches.
        return (!rightClass || this.subclassId == null) ? rightClass : classInfo.a() == this.subclassId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {}
}
