// Stand-in for CameraX's aspect-ratio strategy modes.
package unnamed;

public enum AspectMode {
    DEFAULT
}
