// Stand-in for CameraX's StreamConfigurationMapCompat impl for API 34.
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

public class StreamMapImpl34 extends StreamMapImpl {
    public StreamMapImpl34(int kind, StreamConfigurationMap map) {
        super(kind, map);
    }
}
