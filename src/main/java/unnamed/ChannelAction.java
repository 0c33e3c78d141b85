/*
 * Ends a media store save held in a PluginContext. Both kinds first take the item and its stream
 * out of the context, so a later call finds nothing open, and then close the stream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

/** kind 0: closes and publishes the pending item (false when none is open); kind 1: deletes it. */
public final class ChannelAction implements Function0 {
    public final PluginContext pluginContext;
    public final int kind;

    public ChannelAction(PluginContext pluginContext, int kind) {
        this.pluginContext = pluginContext;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        OutputStream out = pluginContext.stream;
        Uri uri = pluginContext.uri;
        // Kind 1 goes on even with nothing open, so a discard answers true either way.
        if (kind == 0 && out == null)
            return Boolean.FALSE;
        // Cleared before closing, so the context is already empty even if the close or update
        // below throws.
        pluginContext.stream = null;
        pluginContext.uri = null;
        ContentResolver resolver = pluginContext.context.getContentResolver();
        // A failed close aborts a publish with an unchecked exception but is ignored on delete,
        // since the item is removed anyway.
        try {
            if (out != null)
                out.close();
        } catch (IOException e) {
            if (kind == 0)
                throw new RuntimeException(e);
        }
        if (kind == 0) {
            ContentValues values = new ContentValues();
            // Clearing IS_PENDING makes the item visible to other apps.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        } else if (uri != null) {
            resolver.delete(uri, null, null);
        }
        return Boolean.TRUE;
    }
}
