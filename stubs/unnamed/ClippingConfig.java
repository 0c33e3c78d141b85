// Stand-in for Media3's MediaItem.ClippingConfiguration (no clipping here).
package unnamed;

public final class ClippingConfig {
    /**
     * The builder is ignored here; Media3 copies its clip start and end positions.
     */
    public ClippingConfig(ClippingBuilder builder) {
    }
}
