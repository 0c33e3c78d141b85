/*
 * Shared by PickerTakeTask, WriteTask and ShareTask, which read and replace openStream and
 * openUri. pendingResult holds the channel result until the picker answers.
 */
package unnamed;

import android.net.Uri;

import ch.zentarix.dnim.MainActivity;

import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the save through the document picker: the answer awaited from the picker (request 4202)
 * and the stream of the open document. One thread keeps open, write and close in order.
 */
public final class SharePlugin {
    public final MainActivity activity;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ChannelResult pendingResult;
    public OutputStream openStream;
    /**
     * openUri and openStream are both null while no document is open.
     */
    public Uri openUri;

    public SharePlugin(MainActivity activity) {
        this.activity = activity;
    }
}
