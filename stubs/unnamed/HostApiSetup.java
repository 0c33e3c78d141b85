// Stand-in for Pigeon's Api.setUp: records which host API serves each messenger.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HostApiSetup {
    public static final Map<BinaryMessenger, HostApi> APIS = new HashMap<>();

    public static void setUp(BinaryMessenger binaryMessenger, HostApi api) {
        // Only records the pair; Pigeon's setUp sets channel message handlers.
        APIS.put(binaryMessenger, api);
    }
}
