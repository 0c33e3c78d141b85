/*
 * Runs as the last step of a document save. It takes the stream and uri off the plugin before
 * closing, so later tasks see nothing open.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

/** Ends the open document save: mode 0 closes it (false when none is open), mode 1 deletes it. */
public final class ShareTask implements Function0 {
    public final SharePlugin plugin;
    public final int mode;

    public ShareTask(SharePlugin plugin, int mode) {
        this.plugin = plugin;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        OutputStream out = plugin.openStream;
        Uri uri = plugin.openUri;
        // Only a close needs an open stream; a delete goes on and removes whatever uri is left.
        if (mode == 0 && out == null)
            return Boolean.FALSE;
        plugin.openStream = null;
        plugin.openUri = null;
        try {
            if (out != null)
                out.close();
        } catch (IOException e) {
            // A close error fails the save, but on delete it is ignored because the document is
            // removed anyway.
            if (mode == 0)
                throw new RuntimeException(e);
        }
        if (mode == 1 && uri != null) {
            try {
                // Deletion goes through DocumentsContract because the uri came from the document
                // picker.
                DocumentsContract.deleteDocument(plugin.activity.getContentResolver(), uri);
            } catch (Exception e) {
                // the document may already be gone
            }
        }
        return Boolean.TRUE;
    }
}
