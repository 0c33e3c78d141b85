// Stand-in for Media3's EditedMediaItem.Builder.
package unnamed;

public final class EditedItemBuilder {
    public MediaEntry mediaItem;
    public long durationUs;
    public int frameRate;
    public EditOptions options;
    public EffectGroup effects;
}
