// Stand-in for Android 16's embedded photo picker service (not in the SDK 35 jar): sessions run in this process, and the user's picks come from pick() and done().
package android.widget.photopicker;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.SurfaceControlViewHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class EmbeddedPhotoPickerProviderFactory {
    /** The session last opened and not closed: the one the user picks in. */
    public static Session open;

    private EmbeddedPhotoPickerProviderFactory() {
    }

    public static EmbeddedPhotoPickerProvider create(Context context) {
        // Where Android's provider opens the session in the photo picker's own process and reports
        // failures to onSessionError, this one builds the session in place and never calls
        // onSessionError.
        return (hostToken, displayId, width, height, featureInfo, executor, client) -> {
            Session session = new Session(context, hostToken, displayId, width, height, executor, client);
            open = session;
            executor.execute(() -> client.onSessionOpened(session));
        };
    }

    /** The user picks these items: read access to them is granted to the open session's client. */
    public static void pick(List<Uri> uris) {
        Session session = open;
        if (session != null) {
            session.granted.addAll(uris);
            session.executor.execute(() -> session.client.onUriPermissionGranted(uris));
        }
    }

    /** The user ends the selection in the open session. */
    public static void done() {
        Session session = open;
        if (session != null) {
            session.executor.execute(session.client::onSelectionComplete);
        }
    }

    /** A session: its surface is hosted here, and what the app asks of it is recorded. */
    public static final class Session implements EmbeddedPhotoPickerSession {
        public final EmbeddedPhotoPickerClient client;
        public final Executor executor;
        public final SurfaceControlViewHost host;
        /** URIs granted and not revoked. */
        public final List<Uri> granted = new ArrayList<>();
        public int width;
        public int height;
        public boolean expanded;
        public boolean closed;

        Session(Context context, IBinder hostToken, int displayId, int width, int height, Executor executor,
                EmbeddedPhotoPickerClient client) {
            this.client = client;
            this.executor = executor;
            this.width = width;
            this.height = height;
            // No view is ever set on this host, so its surface package shows nothing, while
            // Android's shows the picker's own interface.
            this.host = new SurfaceControlViewHost(context,
                    context.getSystemService(DisplayManager.class).getDisplay(displayId), hostToken);
        }

        @Override
        public SurfaceControlViewHost.SurfacePackage getSurfacePackage() {
            return host.getSurfacePackage();
        }

        @Override
        public void close() {
            closed = true;
            host.release();
            if (open == this) {
                open = null;
            }
        }

        @Override
        public void notifyPhotoPickerExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        @Override
        public void requestRevokeUriPermission(List<Uri> uris) {
            granted.removeAll(uris);
        }

        @Override
        public void notifyResized(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
