// Stand-in for Media3's Presentation effect: the requested output size (not applied here).
package unnamed;

public final class ResizeEffect {
    public ResizeEffect(int width, int height, boolean shortSide) {
    }
}
