// Stand-in for camera2-pipe's characteristics key helper (API 30 zoom range key).
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public final class CameraKeys {
    public static CameraCharacteristics.Key<Range<Float>> getZoomRatioRangeKey() {
        return CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
    }
}
