// Stand-in for CameraX's Camera.getCameraControl.
package unnamed;

public interface ControlRef {
    Object get();
}
