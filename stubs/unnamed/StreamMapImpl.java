// Stand-in for CameraX's StreamConfigurationMapCompat base impl: reads the framework map.
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public class StreamMapImpl {
    public final int kind;
    public final StreamConfigurationMap map;

    public StreamMapImpl(int kind, StreamConfigurationMap map) {
        this.kind = kind;
        this.map = map;
    }

    public Size[] getInputSizes(int format) {
        return map.getInputSizes(format);
    }

    public Size[] getOutputSizes(int format) {
        return map.getOutputSizes(format);
    }
}
