// Stand-in for Media3's MediaItem.ClippingConfiguration.Builder (no clipping here).
package unnamed;

public final class ClippingBuilder {
}
