/*
 * Holds the state shared by ChannelCallAction and ChannelAction. Running them on the single worker
 * thread keeps insert, writes and publish in the order they were submitted.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** State of the save to the media store: the pending item and its stream, one worker thread. */
public final class PluginContext {
    public final Context context;
    /**
     * One thread, so a write cannot overtake the open or the close queued before it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * uri and stream are both null while no item is open.
     */
    public Uri uri;
    public OutputStream stream;

    public PluginContext(Context context) {
        this.context = context;
    }
}
