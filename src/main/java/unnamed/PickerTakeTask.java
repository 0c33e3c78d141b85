/*
 * One Runnable for several background jobs of the share and photo strip code. first and second are
 * cast according to kind, and every answer is posted back through a handler on the main looper.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

/**
 * Background work that answers on the main thread. kind 2: opens the picked document (SharePlugin,
 * Uri). kind 3: runs a save task (Function0, SharePlugin). kind 4: copies the strip's selection to
 * the cache (PhotoStripView, List of Uri).
 */
public final class PickerTakeTask implements Runnable {
    public final Object first;
    public final Object second;
    public final ChannelResult result;
    public final int kind;

    public PickerTakeTask(Object first, Object second, ChannelResult result, int kind) {
        this.first = first;
        this.second = second;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            PhotoStripView view = (PhotoStripView) first;
            List<Uri> uris = (List<Uri>) second;
            // Each selection gets its own strip subdirectory named by nanoTime, so copies from
            // separate selections do not overwrite each other.
            final List<String> paths = view.activity.copyToCache(uris, new File(view.activity.getCacheDir(), "strip/" + System.nanoTime()));
            view.handler.post(() -> result.success(paths));
            return;
        }
        if (kind == 2) {
            SharePlugin plugin = (SharePlugin) first;
            Uri uri = (Uri) second;
            // Opening with mode "w" and storing the stream and uri on the plugin lets WriteTask
            // and ShareTask, run later, find the document.
            answer(() -> {
                plugin.openStream = plugin.activity.getContentResolver().openOutputStream(uri, "w");
                plugin.openUri = uri;
                return Boolean.TRUE;
            }, plugin.activity.mainHandler, result);
        } else {
            // Any kind other than 2 and 4 is handled as kind 3.
            answer(((Function0) first)::invoke, ((SharePlugin) second).activity.mainHandler, result);
        }
    }

    /** Runs the work here and answers its value, or error "save", on the handler. */
    static void answer(Callable<Object> work, Handler handler, ChannelResult result) {
        try {
            // The work runs on the calling thread, and only the reply is handed to the handler.
            final Object value = work.call();
            handler.post(() -> result.success(value));
        } catch (Exception e) {
            // The message is read here so the posted lambda captures only a string, which may be
            // null.
            final String message = e.getMessage();
            handler.post(() -> result.error("save", message, null));
        }
    }
}
