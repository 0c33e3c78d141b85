package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The runtime permission asked last through request code 4310, waiting for its result. */
public final class PermissionState {
    public static final Map<String, Integer> requests = new HashMap<>();
    public static String pendingPermission;
}
