// Stand-in for the default options of Media3's EditedMediaItem.
package unnamed;

public final class EditOptions {
    public static final EditOptions DEFAULT = new EditOptions();
}
