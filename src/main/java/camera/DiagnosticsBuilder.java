/*
 * Gathers licence, package, native-library initialisation and scan classification details into a
 * flat JSON object of string values. The caller packs the recognizer's class info, the result
 * status and two extra values into ScanInfo. buildDiagnostics then reads them one entry at a time.
 * Every write goes through putSafe, so a failing entry is skipped without aborting the rest.
 */
package camera;

import android.content.Context;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.recognition.RightsManager;
import com.microblink.blinkid.settings.NativeLibraryInfo;

import geo.Region;
import strings.StringTable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class DiagnosticsBuilder {

    /**
     * Immutable holder. buildDiagnostics calls methods on every member, so each must be non-null.
     */
    static final class ScanInfo {
        private final com.microblink.blinkid.entities.recognizers.blinkid.generic.g_2 extraB;
        private final ClassInfo classInfo;
        private final Recognizer.Result.a_2 result;
        private final com.microblink.blinkid.entities.recognizers.blinkid.generic.f_2 extraA;

        ScanInfo(ClassInfo classInfo,
                 Recognizer.Result.a_2 result,
                 com.microblink.blinkid.entities.recognizers.blinkid.generic.f_2 extraA,
                 com.microblink.blinkid.entities.recognizers.blinkid.generic.g_2 extraB) {
            this.classInfo = classInfo;
            this.result = result;
            this.extraA = extraA;
            this.extraB = extraB;
        }
    }

    static JSONObject buildDiagnostics(Context context, ScanInfo scanInfo) {

        JSONObject diagnostics = new JSONObject();
        
        putSafe(diagnostics, StringTable.get(18929), RightsManager.a());
        putSafe(diagnostics, StringTable.get(18930), RightsManager.b());
        putSafe(diagnostics, StringTable.get(18931), RightsManager.d());

        putSafe(diagnostics, StringTable.get(18932), context.getPackageName());

        CodedMessage initializeError = NativeLibraryInfo.b();
        // The error code is converted to a message text; the raw error text is stored under its
        // own key as well.
        putSafe(diagnostics, StringTable.get(18933), ErrorMessages.messageFor(initializeError.getCode()));
        putSafe(diagnostics, StringTable.get(18934), initializeError.getText());

        // Builds a lowercase label: the class name, then the region if it is non-empty and not
        // NONE, then the type, joined by one separator string. For example, name "Abc", region "X"
        // and type "Y" give "abc" + sep + "x" + sep + "y". An empty name replaces the whole label
        // with a fixed text.
        ClassInfo classInfo = scanInfo.classInfo;
        String recognizerClassInfo;
        if (classInfo.b().isEmpty()) {
            recognizerClassInfo = StringTable.get(18935);
        } else {
            recognizerClassInfo = classInfo.b().toLowerCase(Locale.ROOT);
            final String countryString = classInfo.c().toString().toLowerCase(Locale.ROOT);
            final String typeString = classInfo.d().toString().toLowerCase(Locale.ROOT);
            if (!countryString.isEmpty() && classInfo.c() != Region.NONE) {
                recognizerClassInfo += StringTable.get(18936) + countryString;
            }
            recognizerClassInfo += StringTable.get(18936) + typeString;
        }
        putSafe(diagnostics, StringTable.get(18937), recognizerClassInfo);

        String recognitionStatus = scanInfo.result.toString();
        putSafe(diagnostics, StringTable.get(18938), recognitionStatus);

        // These entries keep their original case, unlike the label above.
        String docType= scanInfo.classInfo.d().toString();
        putSafe(diagnostics, StringTable.get(18939), docType);

        String countryName = scanInfo.classInfo.b();
        putSafe(diagnostics, StringTable.get(18940), countryName);

        String extraAText = scanInfo.extraA.toString();
        putSafe(diagnostics, StringTable.get(18941), extraAText);

        String extraBText = scanInfo.extraB.toString();
        putSafe(diagnostics, StringTable.get(18942), extraBText);

        return diagnostics;
    }

    /**
     * JSONObject.put throws JSONException for a null name; the error is printed and only that
     * entry is lost. A null value removes the key instead of storing it.
     */
    static void putSafe(JSONObject object, String name, String value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
