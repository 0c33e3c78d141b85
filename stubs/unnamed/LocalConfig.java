// Stand-in for Media3's MediaItem.LocalConfiguration: where the media is.
package unnamed;

import android.net.Uri;

import java.util.List;

public final class LocalConfig {
    public final Uri uri;
    public final long imageDurationMs;

    /**
     * Drops mimeType, drm, streamKeys and subtitles, which Media3 keeps.
     */
    public LocalConfig(Uri uri, String mimeType, Object drm, List streamKeys, ImmutableItems subtitles, long imageDurationMs) {
        this.uri = uri;
        this.imageDurationMs = imageDurationMs;
    }
}
