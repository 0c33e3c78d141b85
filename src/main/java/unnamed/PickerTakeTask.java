package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.util.List;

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
            final List<String> paths = view.activity.copyToCache(uris, new File(view.activity.getCacheDir(), "strip/" + System.nanoTime()));
            view.handler.post(() -> result.success(paths));
            return;
        }
        SharePlugin plugin = (SharePlugin) (kind == 2 ? first : second);
        Handler handler = plugin.activity.mainHandler;
        try {
            Object value;
            if (kind == 2) {
                Uri uri = (Uri) second;
                plugin.pendingOpen = plugin.activity.getContentResolver().openOutputStream(uri, "w");
                plugin.openUri = uri;
                value = Boolean.TRUE;
            } else {
                value = ((Function0) first).invoke();
            }
            final Object answer = value;
            handler.post(() -> result.success(answer));
        } catch (Exception e) {
            final String message = e.getMessage();
            handler.post(() -> result.error("save", message, null));
        }
    }
}
