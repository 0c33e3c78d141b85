// Stand-in for two libraries' loggers under one name: Play Core's Logger (formatted lines to
// android.util.Log under its tag) and camera2-pipe's Log level checks (its tag CXCP).
package unnamed;

import android.util.Log;

import java.util.Locale;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }

    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }

    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
