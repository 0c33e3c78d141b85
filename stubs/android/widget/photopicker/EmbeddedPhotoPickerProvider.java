// Stand-in for Android 16's android.widget.photopicker.EmbeddedPhotoPickerProvider (not in the SDK 35 jar).
package android.widget.photopicker;

import android.os.IBinder;

import java.util.concurrent.Executor;

public interface EmbeddedPhotoPickerProvider {
    void openSession(IBinder hostToken, int displayId, int width, int height,
            EmbeddedPhotoPickerFeatureInfo featureInfo, Executor clientExecutor, EmbeddedPhotoPickerClient client);
}
