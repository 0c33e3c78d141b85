// Stand-in for Flutter's PlatformView: a native view shown inside the Flutter UI.
package unnamed;

import android.view.View;

public interface EmbeddedView {
    View getView();

    void dispose();
}
