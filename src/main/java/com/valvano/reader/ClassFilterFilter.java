/*
 * A BlinkID ClassFilter that accepts a document class only when its type equals the configured
 * IdDocumentType and, if a Country is set, its country also matches. Each check first adds a label
 * naming both values to the session and writes the same text to the debug log. describeContents
 * returns 0 and writeToParcel writes nothing.
 */
package com.valvano.reader;

import android.os.Parcel;
import android.util.Log;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.ClassFilter;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

import geo.Country;
import geo.IdDocumentType;
import strings.StringDecoder;

final class ClassFilterFilter implements ClassFilter {
   final IdDocumentType classFilterType;
   final Country classFilterName;
   final CardScanner2 session;

   ClassFilterFilter(CardScanner2 session, IdDocumentType classFilterType, Country classFilterName) {
      this.session = session;
      this.classFilterType = classFilterType;
      this.classFilterName = classFilterName;
   }

   @Override
   public final boolean classFilter(ClassInfo info) {
      // The label and log text are built separately but with the same prefixes and values, so they
      // stay identical.
      BaseReader reader = this.session;
      String typePrefix = StringDecoder.decode(8671);
      StringBuilder labelBuilder = new StringBuilder();
      labelBuilder.append(typePrefix);
      labelBuilder.append(this.classFilterType);
      String countryPrefix = StringDecoder.decode(8672);
      labelBuilder.append(countryPrefix);
      labelBuilder.append(this.classFilterName);
      // appendLabel runs on every call, so the session label gains one entry for each class
      // checked.
      reader.appendLabel(labelBuilder.toString());
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append(typePrefix);
      logBuilder.append(this.classFilterType);
      logBuilder.append(countryPrefix);
      logBuilder.append(this.classFilterName);
      String logMessage = logBuilder.toString();
      Log.d(StringDecoder.decode(8673), logMessage);
      boolean typeMatches;
      // A null type rejects every class, whatever country is set.
      if (this.classFilterType != null && info.d() == this.classFilterType) {
         typeMatches = true;
      } else {
         typeMatches = false;
      }

      boolean accepted = typeMatches;
      if (typeMatches) {
         accepted = typeMatches;
         // A null country accepts any country once the type matches. Example: type set and equal,
         // country set but different, gives false.
         if (this.classFilterName != null) {
            if (info.a() == this.classFilterName) {
               accepted = true;
            } else {
               accepted = false;
            }
         }
      }

      return accepted;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
   }
}
