/*
 * A single static slot, so a new request overwrites a permission still awaited.
 */
package unnamed;

/** The runtime permission asked last through request code 4310, waiting for its result. */
public final class PermissionState {
    public static String pendingPermission;
}
