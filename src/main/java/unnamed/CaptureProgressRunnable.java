/*
 * Captures one capture-progress event (session, request and result) in a Runnable. Running it
 * forwards those three values to the owner's callback.onCaptureProgressed, so whoever runs it
 * decides when and on which thread that happens.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public final class CaptureProgressRunnable implements Runnable {
    public final int mode;
    public final CaptureCallbackWrapper owner;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    /**
     * The values are stored as given, with no null checks. A null owner fails only when run()
     * reads owner.callback.
     */
    public CaptureProgressRunnable(CaptureCallbackWrapper owner, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult, int i) {
        this.mode = i;
        this.owner = owner;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.result = captureResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same call, so every mode value gives the same effect.
        switch (this.mode) {
            case 0:
                this.owner.callback.onCaptureProgressed(this.session, this.request, this.result);
                return;
            default:
                this.owner.callback.onCaptureProgressed(this.session, this.request, this.result);
                return;
        }
    }
}
