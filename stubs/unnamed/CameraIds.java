// Stand-in for camera2-pipe's CameraId.toString.
package unnamed;

public final class CameraIds {
    public static String describe(String cameraId) {
        return "Camera " + cameraId;
    }
}
