// Stand-in for CameraX's capture-callback executor wrapper: holds the wrapped callback.
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
