package com.lormero.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

/** Follows the app's activities; its accessibility listener receives the events MobileSdk.AccessibilityDelegate forwards. */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final View.AccessibilityDelegate accessibilityListener = new View.AccessibilityDelegate();
    private volatile Activity current;

    Activity getCurrentActivity() { return current; }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) { current = activity; }
    @Override public void onActivityPaused(Activity activity) { if (current == activity) current = null; }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
