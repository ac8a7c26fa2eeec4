/*
 * Runs a frame-by-frame check of a scan session off the main thread and reports the outcome
 * through a ResultCallback. doInBackground passes each frame of the session to the subclass's
 * accept and stops at the first rejection. AsyncTask then hands the Boolean to onPostExecute,
 * which forwards it to onSuccess. On cancellation, onCancelled calls onError with the error field
 * instead, which nothing here assigns, so it may be null.
 */
package camera;

import android.os.AsyncTask;

import java.util.Iterator;

public abstract class AsyncFilterTask extends AsyncTask<Void, Void, Boolean> {
    protected Exception error;
    protected ScanListener listener;
    protected ResultCallback callback;
    protected ScanSession source;
    protected ReportBuilder processor;

    public AsyncFilterTask(TokenPayload tokenPayload, ScanListener scanListener, ResultCallback resultCallback, ScanSession scanSession) {
        this.listener = scanListener;
        this.callback = resultCallback;
        this.source = scanSession;
        this.processor = new ReportBuilder(scanSession, tokenPayload);
    }

    @Override
    protected final void onCancelled() {
        if (this.callback != null) {
            this.callback.onError(this.error);
        }
    }

    @Override
    protected final void onPostExecute(Boolean bool) {
        Boolean bool2 = bool;
        if (this.callback != null) {
            this.callback.onSuccess(bool2);
        }
    }

    @Override
    protected final Boolean doInBackground(Void[] voidArr) {
        if (this.source.getFrames() != null && !this.source.getFrames().isEmpty()) {
            Iterator<ScanFrame> it = this.source.getFrames().iterator();
            while (it.hasNext()) {
                if (!accept(it.next())) {
                    return false;
                }
            }
            return true;
        }
        // A null or empty frame list gives false, the same result as a rejected frame.
        return false;
    }

    abstract boolean accept(ScanFrame scanFrame);
}
