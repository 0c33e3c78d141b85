// Stand-in for Media3's application-thread check: logs the misuse.
package unnamed;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Only logs here; Media3 throws IllegalStateException on wrong-thread access.
     */
    public static void report(String message) {
        Log.e("Transformer", message);
    }
}
