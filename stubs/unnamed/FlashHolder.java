// Stand-in for CameraX's ScreenFlashWrapper: completes and clears the pending listener.
package unnamed;

public class FlashHolder {
    public final Object lock = new Object();
    public ScreenFlashApplier pendingListener;

    public void applyFlash() {
        synchronized (lock) {
            if (pendingListener != null) {
                pendingListener.applyScreenFlash();
            }
            pendingListener = null;
        }
    }
}
