// Stand-in for camera2-pipe's DeviceQuirks: this device has no known quirks.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class QuirkRegistry {
    private static final QuirkRegistry INSTANCE = new QuirkRegistry();
    /**
     * Never filled: getQuirk always gives null, unlike the library.
     */
    private final Map<Class<?>, Object> quirks = new HashMap<>();

    public static QuirkRegistry getInstance() {
        return INSTANCE;
    }

    public Object getQuirk(Class<?> quirkClass) {
        return quirks.get(quirkClass);
    }
}
