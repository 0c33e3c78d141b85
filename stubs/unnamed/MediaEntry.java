// Stand-in for Media3's MediaItem: here only its local file matters.
package unnamed;

public final class MediaEntry {
    public static final int unsetIndex = -1;

    public final LocalConfig localConfig;

    /**
     * Keeps only localConfig; Media3's MediaItem stores every part.
     */
    public MediaEntry(String mediaId, ClippingConfig clipping, LocalConfig localConfig, LiveConfig live, MediaInfo mediaInfo, RequestInfo requestInfo) {
        this.localConfig = localConfig;
    }
}
