// Stand-in for camera_android_camerax's resolution info: one size.
package unnamed;

import android.util.Size;

public final class SizeInfo {
    public final Size size;

    public SizeInfo(Size size) {
        this.size = size;
    }
}
