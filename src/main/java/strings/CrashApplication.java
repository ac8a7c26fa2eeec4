package strings;

import android.app.Application;

/** Base application class of the app; MainApplication builds on it. */
public class CrashApplication extends Application {
}
