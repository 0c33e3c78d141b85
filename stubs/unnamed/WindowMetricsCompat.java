// Stand-in for androidx.window's WindowMetrics: bounds and insets.
package unnamed;

public final class WindowMetricsCompat {
    public final WindowBounds bounds;
    public final WindowInsetsWrapper insets;

    public WindowMetricsCompat(WindowBounds bounds, WindowInsetsWrapper insets) {
        this.bounds = bounds;
        this.insets = insets;
    }
}
