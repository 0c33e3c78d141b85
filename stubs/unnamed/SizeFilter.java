// Stand-in for CameraX's OutputSizesCorrector.
package unnamed;

import android.util.Size;

public interface SizeFilter {
    Size[] filter(Size[] sizes, int format);
}
