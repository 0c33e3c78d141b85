// Stand-in for Flutter's PlatformViewFactory: makes a platform view for a view id.
package unnamed;

import android.content.Context;

public interface PlatformViewFactory {
    EmbeddedView create(Context context, int viewId, Object args);
}
