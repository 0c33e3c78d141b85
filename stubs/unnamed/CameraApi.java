// Stand-in for camera_android_camerax's Pigeon API registrar: its instance manager keeps Dart-created instances by id.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CameraApi {
    public final Registrar registrar = new Registrar();

    public static final class Registrar {
        public final InstanceManager instanceManager = new InstanceManager();
    }

    public static final class InstanceManager {
        public final Map<Long, Object> instances = new HashMap<>();

        public void addInstance(long identifier, Object instance) {
            instances.put(identifier, instance);
        }
    }
}
