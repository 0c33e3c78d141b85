// Stand-in for CameraX's Logger: warnings and debug lines to android.util.Log.
package unnamed;

import android.util.Log;

public final class LogLevelChecker {
    public static void warn(String tag, String message) {
        // Logs without CameraX's tag truncation or level check.
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
