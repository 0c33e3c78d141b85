// Stand-in for Media3's SubtitleExtractor: keeps every sample and writes those due.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class EventBuffer {
    public final List<StoredEvent> events = new ArrayList<>();
    /** The seek time; -9223372036854775807L (C.TIME_UNSET) when none. */
    public long seekTimeUs = -9223372036854775807L;

    public abstract void deliver(StoredEvent event);
}
