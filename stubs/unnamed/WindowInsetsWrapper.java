// Stand-in for androidx.core's WindowInsetsCompat: wraps the framework insets.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    public final WindowInsets insets;

    private WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    /**
     * Ignores the view, unlike WindowInsetsCompat.toWindowInsetsCompat, which copies root insets
     * from an attached view.
     */
    public static WindowInsetsWrapper wrap(View view, WindowInsets insets) {
        return new WindowInsetsWrapper(insets);
    }
}
