// Stand-in for Media3's EditedMediaItem: the media item to export.
package unnamed;

public final class EditedItem {
    public final MediaEntry mediaItem;

    /**
     * Only mediaItem is kept here; Media3 also keeps effects, duration and frame rate.
     */
    public EditedItem(EditedItemBuilder builder) {
        this.mediaItem = builder.mediaItem;
    }
}
