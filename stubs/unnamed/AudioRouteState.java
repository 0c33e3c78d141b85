// Stand-in for Media3's AudioAttributes.
package unnamed;

public interface AudioRouteState {
}
