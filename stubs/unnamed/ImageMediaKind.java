// Stand-in for androidx.activity's PickVisualMedia.ImageOnly.
package unnamed;

public final class ImageMediaKind implements MediaKind {
}
