/*
 * Bridges a photo strip's surface to an embedded photo picker session. The first surfaceCreated
 * opens the session with the view's host token, display and size, and the session delivers its
 * events to the strip on the main executor.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.widget.photopicker.EmbeddedPhotoPickerFeatureInfo;
import android.widget.photopicker.EmbeddedPhotoPickerProviderFactory;

/**
 * Opens the strip's picker session once its surface exists (once per strip), and passes size
 * changes on to the session. Disposing the strip closes the session.
 */
public final class PhotoPickerSurfaceCallback implements SurfaceHolder.Callback {
    public final PhotoStripView strip;

    public PhotoPickerSurfaceCallback(PhotoStripView strip) {
        this.strip = strip;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // ready is set before the checks below, so a recreated surface never opens a second
        // session, even after the unsupported-extension error.
        if (strip.ready || strip.disposed) {
            return;
        }
        strip.ready = true;
        // On an unsupported device the strip is told through its error path instead of opening a
        // session.
        if (!PlatformCompat.supportsExtension34v15()) {
            strip.onSessionError(new UnsupportedOperationException("embedded photo picker needs extension 15"));
            return;
        }
        PhotoPickerSurfaceView view = strip.surfaceView;
        EmbeddedPhotoPickerProviderFactory.create(strip.activity).openSession(view.getHostToken(),
                view.getDisplay().getDisplayId(), view.getWidth(), view.getHeight(),
                new EmbeddedPhotoPickerFeatureInfo.Builder().build(), strip.activity.getMainExecutor(), strip);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Resizes that arrive before the session exists are dropped, because the session starts
        // with the size read when it was opened.
        if (strip.photoPickerSession != null) {
            strip.photoPickerSession.notifyResized(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
