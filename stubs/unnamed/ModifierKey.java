// Stand-in for Flutter's KeyboardManager key pair: a physical key, its kind and its logical key.
package unnamed;

public final class ModifierKey {
    public final long physicalKey;
    public final int kind;
    public final long logicalKey;

    public ModifierKey(long physicalKey, int kind, long logicalKey) {
        this.physicalKey = physicalKey;
        this.kind = kind;
        this.logicalKey = logicalKey;
    }
}
