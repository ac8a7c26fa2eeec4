// Stand-in for Microblink's SuccessCallback: told whether an asynchronous camera request (such as the torch) succeeded.
package callback;

public interface ResultCallback {
    void onResult(boolean result);
}
