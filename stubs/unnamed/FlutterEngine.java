// Stand-in for Flutter's FlutterEngine: its messenger and its platform view registry.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    public final vu messenger = new vu();
    public final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();

    public void registerViewFactory(String viewType, PlatformViewFactory factory) {
        viewFactories.put(viewType, factory);
    }
}
