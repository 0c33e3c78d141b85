// Stand-in for Media3's MediaItem.LiveConfiguration.Builder (no live stream here).
package unnamed;

public final class LiveBuilder {
}
