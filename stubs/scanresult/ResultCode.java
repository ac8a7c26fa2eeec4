// Stand-in for Microblink's scan result code: how a scan screen ends, with the Activity result code it returns.
package scanresult;

import android.app.Activity;

public enum ResultCode {
    SUCCESSFUL(Activity.RESULT_OK),
    CANCELLED(Activity.RESULT_CANCELED),
    ERROR(Activity.RESULT_FIRST_USER);

    public final int activityResult;

    ResultCode(int activityResult) {
        this.activityResult = activityResult;
    }
}
