// Stand-in for Flutter's KeyboardManager modifier goal: a meta-state mask and the keys that make it up.
package unnamed;

public final class ModifierGroup {
    public final int mask;
    public final ModifierKey[] keys;

    public ModifierGroup(int mask, ModifierKey[] keys) {
        this.mask = mask;
        this.keys = keys;
    }
}
