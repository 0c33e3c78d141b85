// Stand-in for camera2-pipe's Camera2CameraMetadata: a camera id and its characteristics.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsReader implements CharacteristicsSource {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CharacteristicsReader(String cameraId, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    public Object getValue(CameraCharacteristics.Key<?> key) {
        return characteristics.get(key);
    }
}
