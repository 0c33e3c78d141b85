// Stand-in for androidx.window's Bounds.
package unnamed;

import android.graphics.Rect;

/**
 * Unlike androidx.window's Bounds, it accepts an inverted rect without throwing.
 */
public final class WindowBounds {
    public final Rect rect;

    public WindowBounds(Rect rect) {
        this.rect = rect;
    }
}
