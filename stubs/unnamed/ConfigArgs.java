// Stand-in for CameraX's ResolutionSelector settings.
package unnamed;

public final class ConfigArgs {
    public final AspectMode aspectMode;
    public final Alignment alignment;
    public final SizeInfo sizeInfo;
    public final int flags;

    public ConfigArgs(AspectMode aspectMode, Alignment alignment, SizeInfo sizeInfo, int flags) {
        this.aspectMode = aspectMode;
        this.alignment = alignment;
        this.sizeInfo = sizeInfo;
        this.flags = flags;
    }
}
