package unnamed;

/**
 * The companion object of DetectionMode.
 */
public final class DetectionModeCompanion {
}
