// Stand-in for the scanner plugin's error when no camera control is there.
package unnamed;

public class ZoomUnavailableException extends Exception {
}
