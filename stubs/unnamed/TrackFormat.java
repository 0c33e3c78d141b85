// Stand-in for Media3's Format: passed through to the track output only.
package unnamed;

public class TrackFormat {
}
