// Stand-in for Android 16's android.widget.photopicker.EmbeddedPhotoPickerClient (not in the SDK 35 jar).
package android.widget.photopicker;

import android.net.Uri;

import java.util.List;

public interface EmbeddedPhotoPickerClient {
    void onSessionOpened(EmbeddedPhotoPickerSession session);

    void onSessionError(Throwable throwable);

    void onUriPermissionGranted(List<Uri> uris);

    void onUriPermissionRevoked(List<Uri> uris);

    void onSelectionComplete();
}
