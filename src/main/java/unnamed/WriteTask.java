/*
 * Appends one chunk to the document that PickerTakeTask kind 2 opened. On the plugin's single
 * thread, chunks are written in the order the tasks were queued.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

/** kind 14: appends the call's bytes (SharePlugin, ChannelCall) to the open document. */
public final class WriteTask implements Function0 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public WriteTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        OutputStream out = ((SharePlugin) target).openStream;
        // Throws when no document is open, for example after ShareTask has closed it.
        if (out == null)
            throw new IllegalStateException("no open document");
        try {
            out.write((byte[]) ((ChannelCall) arg).arguments);
        } catch (IOException e) {
            // Rethrown unchecked because invoke declares no checked exceptions.
            throw new RuntimeException(e);
        }
        return null;
    }
}
