// Stand-in for androidx.activity's PickVisualMedia.ImageAndVideo.
package unnamed;

public final class AnyMediaKind implements MediaKind {
}
