// Stand-in for Media3's CuesWithTiming: a timed payload.
package unnamed;

public class RawEvent {
    public final long timestamp;
    public final PackedEventKind kind;
    public final Object payload;
    public final long time;

    public RawEvent(long timestamp, PackedEventKind kind, Object payload, long time) {
        this.timestamp = timestamp;
        this.kind = kind;
        this.payload = payload;
        this.time = time;
    }
}
