/*
 * Performs the opening and writing steps of a media store save on a PluginContext, taking its
 * inputs from a channel call; ChannelAction later publishes or deletes the item. IO errors leave
 * as unchecked exceptions because Function0.invoke declares none.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

/** kind 0: creates a pending download item and opens it; kind 1: appends the call's bytes to it. */
public final class ChannelCallAction implements Function0 {
    public final PluginContext pluginContext;
    public final ChannelCall call;
    public final int kind;

    public ChannelCallAction(PluginContext pluginContext, ChannelCall call, int kind) {
        this.pluginContext = pluginContext;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        try {
            if (kind == 0) {
                String mime = call.argument("mime");
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, (String) call.argument("name"));
                // Without a mime argument, the item is stored as generic binary.
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime == null ? "application/octet-stream" : mime);
                // IS_PENDING 1 hides the item from other apps until ChannelAction kind 0 clears
                // it.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                ContentResolver resolver = pluginContext.context.getContentResolver();
                // The uri and stream are stored on the context, so later write and close calls on
                // the same context find them.
                pluginContext.uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                pluginContext.stream = resolver.openOutputStream(pluginContext.uri);
                return Boolean.TRUE;
            }
            // Writing before an item is opened, or after it was closed or deleted, fails here.
            if (pluginContext.stream == null)
                throw new IllegalStateException("no open item");
            // The call's arguments must be a byte array, and each call appends one chunk after the
            // previous ones.
            pluginContext.stream.write((byte[]) call.arguments);
            return null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
