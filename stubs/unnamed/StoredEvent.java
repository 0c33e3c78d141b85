// Stand-in for Media3's stored subtitle sample: a time and its encoded bytes.
package unnamed;

public final class StoredEvent {
    public final long timestamp;
    public final byte[] data;

    public StoredEvent(long timestamp, byte[] data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
