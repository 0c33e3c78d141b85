// Stand-in for androidx.activity's PickVisualMedia.VideoOnly.
package unnamed;

public final class VideoMediaKind implements MediaKind {
}
