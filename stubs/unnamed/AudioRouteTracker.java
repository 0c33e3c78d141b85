// Stand-in for Media3's AudioCapabilitiesReceiver: its attributes, routed device and last capabilities.
package unnamed;

public class AudioRouteTracker {
    public Object state;
    public Object device;
    public Object capabilities;

    public void onRouteChanged(Object newCapabilities) {
        capabilities = newCapabilities;
    }
}
