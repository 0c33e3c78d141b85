// Stand-in for the MP4 muxer Media3 uses: the sample MIME types it can hold.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MuxerFormats {
    /** trackType 1 audio, 2 video. */
    public List<String> supportedMimeTypes(int trackType) {
        if (trackType == 2) {
            // Fewer than Media3's muxer, which also takes video/mp4v-es.
            return Arrays.asList("video/avc", "video/hevc");
        }
        return trackType == 1 ? Collections.singletonList("audio/mp4a-latm") : Collections.<String>emptyList();
    }
}
