// Stand-in for Media3's Id3Frame: an ID3 frame with its four-character id.
package unnamed;

public abstract class Id3TagFrame {
    public final String id;

    protected Id3TagFrame(String id) {
        this.id = id;
    }
}
