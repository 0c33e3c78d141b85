/*
 * Reads current and maximum window metrics from the WindowManager and wraps them in compat types.
 * Each method looks up the service again from the context it is given. getCurrentWindowMetrics and
 * getMaximumWindowMetrics are platform calls that need API 30 or later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class WindowMetricsHelper {
    public static final WindowMetricsHelper INSTANCE = new WindowMetricsHelper();

    public final WindowInsetsWrapper getCurrentWindowInsets(Context context) {
        WindowManager systemService = context.getSystemService(WindowManager.class);
        android.view.WindowMetrics m = systemService.getCurrentWindowMetrics();
        WindowInsets insets = m.getWindowInsets();
        // The insets come from the current metrics, and null is passed as the first argument to
        // wrap.
        return WindowInsetsWrapper.wrap(null, insets);
    }

    public static WindowMetricsCompat computeCurrentWindowMetrics(Context context) {
        WindowManager system = context.getSystemService(WindowManager.class);

        // Insets and bounds come from two separate getCurrentWindowMetrics calls.
        WindowInsetsWrapper windowInsets = WindowInsetsWrapper.wrap(null, system.getCurrentWindowMetrics().getWindowInsets());
        Rect bounds = system.getCurrentWindowMetrics().getBounds();
        return new WindowMetricsCompat(new WindowBounds(bounds), windowInsets);
    }

    public static Rect computeMaximumWindowMetrics(Activity activity) {
        WindowManager system = activity.getSystemService(WindowManager.class);
        // The maximum bounds are the largest area the window could occupy, regardless of its
        // current size.
        Rect bounds = system.getMaximumWindowMetrics().getBounds();
        return bounds;
    }

    public static Rect computeCurrentWindowBounds(Context context) {
        WindowManager system = context.getSystemService(WindowManager.class);
        // Returns only the current bounds, without insets.
        Rect bounds = system.getCurrentWindowMetrics().getBounds();
        return bounds;
    }
}
