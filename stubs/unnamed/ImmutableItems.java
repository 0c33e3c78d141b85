// Stand-in for the immutable list of subtitle configurations of Media3's MediaItem.
package unnamed;

public final class ImmutableItems {
    public static final ImmutableItems EMPTY = new ImmutableItems();
}
