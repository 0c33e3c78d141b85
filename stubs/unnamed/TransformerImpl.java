// Stand-in for Media3's Transformer: no re-encoding here; it copies the input file to the output
// in 64 KiB chunks, one step posted on its looper every few milliseconds, and then tells its listeners.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public final class TransformerImpl {
    private static final int CHUNK = 64 * 1024;
    private static final long STEP_DELAY_MS = 5;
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

    /** Each step appends the next chunk (the first one creates the output); progress is the share copied. */
    public void start(EditedItem item, String path) {
        // No check that the caller is on the transformer's looper, which Media3's start requires.
        Checks.checkState(task == null, "Export already in progress: %s", path);
        CompositionTask started = new CompositionTask();
        task = started;
        File input = new File(item.mediaItem.localConfig.uri.getPath());
        long length = input.length();
        Handler handler = new Handler(looper);
        handler.postDelayed(new Runnable() {
            long copied;

            @Override
            public void run() {
                if (started.cancelled) {
                    return;
                }
                try (RandomAccessFile in = new RandomAccessFile(input, "r"); FileOutputStream out = new FileOutputStream(path, copied > 0)) {
                    byte[] chunk = new byte[(int) Math.min(CHUNK, length - copied)];
                    in.seek(copied);
                    in.readFully(chunk);
                    out.write(chunk);
                    copied += chunk.length;
                } catch (IOException e) {
                    task = null;
                    for (TransformerListener listener : listeners) {
                        // The export result is null here; Media3 passes an ExportResult and an
                        // ExportException.
                        listener.onError(item, null, e);
                    }
                    return;
                }
                if (copied < length) {
                    started.progress = (int) (copied * 100 / length);
                    handler.postDelayed(this, STEP_DELAY_MS);
                    return;
                }
                started.progress = 100;
                task = null;
                for (TransformerListener listener : listeners) {
                    // Hands listeners the EditedItem and the output path, where Media3 gives a
                    // Composition and an ExportResult.
                    listener.onCompleted(item, path);
                }
            }
        }, STEP_DELAY_MS);
    }
}
