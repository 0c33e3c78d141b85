// Stand-in for Media3's MimeTypes: MIME type checks and track types.
package unnamed;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    public static String normalize(String mimeType) {
        return mimeType;
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    /** 1 audio, 2 video, -1 unknown. */
    public static int getTrackType(String mimeType) {
        // Text and image types give -1 here; Media3 returns 3 and 4.
        return isAudio(mimeType) ? 1 : isVideo(mimeType) ? 2 : -1;
    }
}
