// Stand-in for Media3's Util: the device description and the millisecond-to-microsecond conversion.
package unnamed;

import android.os.Build;

public final class MediaUtil {
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    /** TIME_UNSET and end-of-source (Long.MIN_VALUE) pass unchanged. */
    public static long toMicros(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
