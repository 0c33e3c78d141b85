// Stand-in for the barcode scanner plugin's camera session.
package unnamed;

public class CameraSession {
    public CameraImpl camera;
}
