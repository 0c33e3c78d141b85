// Stand-in for androidx.activity's PickVisualMedia.VisualMediaType: the kind of media a picker offers.
package unnamed;

public interface MediaKind {
}
