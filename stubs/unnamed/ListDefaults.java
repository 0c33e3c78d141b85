// Stand-in for the default flags of Media3's MediaItem builder.
package unnamed;

public final class ListDefaults {
    public static int flags = 0;
}
