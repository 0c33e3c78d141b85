// Stand-in for Media3's Log: errors to android.util.Log.
package unnamed;

import android.util.Log;

public final class MediaLog {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
