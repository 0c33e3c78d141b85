/*
 * A static holder that lets CompressionListener clear the running transformer; null means no
 * compression is running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The one running compression. The handler is on the main looper, the transformer's own looper,
 * since channel calls arrive there.
 */
public final class TransformerHolder {
    public static TransformerImpl transformer;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Private constructor, since only the static members are used.
     */
    private TransformerHolder() {
    }
}
