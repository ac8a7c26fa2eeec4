// Stand-in for Microblink BlinkID's ClassFilter: decides which document classes a recognizer accepts.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

public interface ClassFilter extends Parcelable {
    boolean classFilter(ClassInfo classInfo);
}
