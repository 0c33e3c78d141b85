// Stand-in for CameraX's ScreenFlashListener (onCompleted).
package unnamed;

public interface ScreenFlashApplier {
    void applyScreenFlash();
}
