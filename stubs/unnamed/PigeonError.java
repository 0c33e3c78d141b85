// Stand-in for the camera plugin's Pigeon FlutterError: an error with a code and details.
package unnamed;

public class PigeonError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public PigeonError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
