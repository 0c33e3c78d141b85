// Stand-in for Media3's MediaMetadata.
package unnamed;

public final class MediaInfo {
    public static final MediaInfo EMPTY = new MediaInfo();
}
