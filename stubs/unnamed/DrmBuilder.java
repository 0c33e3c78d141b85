// Stand-in for Media3's MediaItem.DrmConfiguration.Builder (no DRM here).
package unnamed;

public final class DrmBuilder {
}
