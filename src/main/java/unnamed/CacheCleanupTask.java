/*
 * Carries two untyped operands whose types depend on kind and runs one job per instance off the
 * main thread, then posts the answer back through a handler on the main looper. Any kind other
 * than 28 is handled as kind 23 and is delegated to PickerTakeTask.answer with the context's
 * handler.
 */
package unnamed;

import android.net.Uri;

import ch.zentarix.dnim.MainActivity;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Background work that answers on the main thread. kind 23: runs a media store task (Function0,
 * PluginContext). kind 28: reduces an image (String path, MainActivity) to a JPEG in the cache.
 */
public final class CacheCleanupTask implements Runnable {
    /** Names of the reduced copies in the cache; CacheFileFilter picks them by it. */
    public static final String REDUCED_PREFIX = "reduced-";
    public final Object first;
    public final Object second;
    public final ChannelResult result;
    public final int kind;

    public CacheCleanupTask(Object first, Object second, ChannelResult result, int kind) {
        this.first = first;
        this.second = second;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            MainActivity activity = (MainActivity) second;
            // path stays null when no source path was given or saveAsJpeg returned false, so Dart
            // receives null in both cases.
            String path = null;
            if (first != null) {
                // The nanosecond timestamp gives each copy its own name, and the prefix lets
                // CacheFileFilter find it later.
                File out = new File(activity.getCacheDir(), REDUCED_PREFIX + System.nanoTime() + ".jpg");
                if (activity.saveAsJpeg(Uri.fromFile(new File((String) first)), out))
                    path = out.getAbsolutePath();
            }
            // Copied into a final local so the posted lambda can capture it.
            final String answer = path;
            activity.mainHandler.post(() -> result.success(answer));
            return;
        }
        // Exceptions thrown by the function are caught in answer and come back as error "save" on
        // the main thread.
        PickerTakeTask.answer(((Function0) first)::invoke, ((PluginContext) second).handler, result);
    }
}
