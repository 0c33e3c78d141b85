/*
 * A plain SurfaceView that keeps a back reference to its strip; the strip's surface callback reads
 * this view's host token, display and size.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface that shows the embedded photo picker of a photo strip.
 */
public final class PhotoPickerSurfaceView extends SurfaceView {
    public final PhotoStripView strip;

    public PhotoPickerSurfaceView(PhotoStripView strip, Context context) {
        super(context);
        this.strip = strip;
    }
}
