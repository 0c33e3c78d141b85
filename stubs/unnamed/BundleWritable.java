// Stand-in for the androidx value type that writes itself into a Bundle.
package unnamed;

import android.os.Bundle;

public abstract class BundleWritable {
    public abstract void writeTo(Bundle to);
}
