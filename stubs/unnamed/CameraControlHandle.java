// Stand-in for CameraX's CameraControl.
package unnamed;

public interface CameraControlHandle {
    Object setZoomRatio(float ratio);
}
