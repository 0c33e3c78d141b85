// Stand-in for Android 16's android.widget.photopicker.EmbeddedPhotoPickerSession (not in the SDK 35 jar).
package android.widget.photopicker;

import android.net.Uri;
import android.view.SurfaceControlViewHost;

import java.util.List;

public interface EmbeddedPhotoPickerSession {
    SurfaceControlViewHost.SurfacePackage getSurfacePackage();

    void close();

    void notifyPhotoPickerExpanded(boolean expanded);

    void requestRevokeUriPermission(List<Uri> uris);

    void notifyResized(int width, int height);
}
