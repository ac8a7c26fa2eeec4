/*
 * Callback that receives either a Boolean outcome or the exception that prevented one.
 */
package camera;

public interface ResultCallback {

    void onSuccess(Boolean result);

    void onError(Exception ex);
}
