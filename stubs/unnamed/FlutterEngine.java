// Stand-in for Flutter's FlutterEngine: its messenger and its platform view registry.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    public final BinaryMessenger messenger = new BinaryMessenger();
    public final Map<String, PlatformViewFactory> viewFactories = new HashMap<>();

    public void registerViewFactory(String viewType, PlatformViewFactory factory) {
        // Replaces a repeated view type; Flutter keeps the first.
        viewFactories.put(viewType, factory);
    }
}
