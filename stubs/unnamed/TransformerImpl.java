// Stand-in for Media3's Transformer: no re-encoding here; it copies the input file to the output
// on its looper and then tells its listeners.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public final class TransformerImpl {
    public final List<TransformerListener> listeners;
    public final Looper looper;
    public CompositionTask task;
    public ProgressListener progressListener;

    public TransformerImpl(Context context, ExportRequest request, Object effects, boolean optimize, long timeoutMs, List<TransformerListener> listeners, Object viewProvider, Object loaderFactory, CodecEncoderFactory encoderFactory, MuxerProvider muxerProvider, Looper looper, Object clock) {
        this.listeners = listeners;
        this.looper = looper;
    }

    /** 0 (not started) when idle, else 2 (available) with the running task's progress. */
    public int getProgress(ProgressHolder holder) {
        if (task == null) {
            return 0;
        }
        holder.progress = task.progress;
        return 2;
    }

    public void resetState() {
    }

    public boolean isActive() {
        return false;
    }

    public void start(EditedItem item, String path) {
        Checks.checkState(task == null, "Export already in progress: %s", path);
        CompositionTask started = new CompositionTask();
        task = started;
        new Handler(looper).post(() -> {
            if (started.cancelled) {
                return;
            }
            try {
                Files.copy(new File(item.mediaItem.localConfig.uri.getPath()).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                task = null;
                for (TransformerListener listener : listeners) {
                    listener.onError(item, null, e);
                }
                return;
            }
            started.progress = 100;
            task = null;
            for (TransformerListener listener : listeners) {
                listener.onCompleted(item, path);
            }
        });
    }
}
