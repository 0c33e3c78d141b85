// Stand-in for Media3's MediaItem.LiveConfiguration (no live stream here).
package unnamed;

public final class LiveConfig {
    public LiveConfig(LiveBuilder builder) {
    }
}
