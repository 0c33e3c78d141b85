// Stand-in for CameraX's Camera: its control, null until the camera is ready.
package unnamed;

public class CameraImpl {
    public ControlRef control;
}
