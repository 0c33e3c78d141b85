// Stand-in for CameraX's resolution fallback rule.
package unnamed;

public interface Alignment {
}
