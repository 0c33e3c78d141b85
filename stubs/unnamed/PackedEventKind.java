// Stand-in for the kind a Media3 cue is encoded under.
package unnamed;

public final class PackedEventKind {
    public final int code;

    public PackedEventKind(int code) {
        this.code = code;
    }
}
