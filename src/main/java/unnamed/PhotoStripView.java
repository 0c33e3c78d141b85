/*
 * Embeds an Android photo picker session in a surface view and connects it to a method channel.
 * Once a session opens, its surface package is attached to the view and "opened" is sent over the
 * channel. URIs the picker grants or revokes are kept in an ordered set, and each change reports
 * the set's size as "selection". Incoming calls report expansion, hand the current selection to a
 * background task, or revoke and clear it. After dispose, callbacks still update the set but send
 * nothing, and a session that opens late is closed at once.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.photopicker.EmbeddedPhotoPickerClient;
import android.widget.photopicker.EmbeddedPhotoPickerSession;

import ch.zentarix.dnim.MainActivity;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoStripView implements EmbeddedView, EmbeddedPhotoPickerClient {

    public final MainActivity activity;
    public final BridgeChannel channel;
    public final PhotoPickerSurfaceView surfaceView;
    public final Handler handler;
    public boolean ready;
    /**
     * Set once by dispose and never cleared; callbacks check it before sending anything over the
     * channel.
     */
    public boolean disposed;

    /**
     * Keeps insertion order and collapses duplicates, so the reported count is the number of
     * distinct URIs.
     */
    public final LinkedHashSet<Uri> selectedUris;
    public EmbeddedPhotoPickerSession photoPickerSession;

    public PhotoStripView(MainActivity activity, BridgeChannel channel) {
        this.activity = activity;
        this.channel = channel;
        this.handler = new Handler(Looper.getMainLooper());
        this.selectedUris = new LinkedHashSet<>();
        this.surfaceView = new PhotoPickerSurfaceView(this, activity);
        // Places the picker surface above the window so the embedded picker is visible.
        this.surfaceView.setZOrderOnTop(true);
        this.surfaceView.getHolder().addCallback(new PhotoPickerSurfaceCallback(this));
        this.channel.setMethodCallHandler(new PigeonChannelHandler(24, this));
    }

    // Dispatches the calls arriving on the channel
    public static final void onMethodCall(PhotoStripView view, ChannelCall call, ChannelResult result) {
        String methodName = call.method;
        // The hash picks the branch and equals confirms it; unknown names and hash collisions
        // reach notImplemented.
        switch (methodName.hashCode()) {
            case -1939100487 :
                if (methodName.equals("expanded")) {
                    if (view.photoPickerSession != null) {
                        // Only Boolean.TRUE counts as expanded, and null or any other argument
                        // reports collapsed. Success is returned even when there is no session.
                        view.photoPickerSession.notifyPhotoPickerExpanded(Intrinsics.areEqual(call.arguments, Boolean.TRUE));}
                        result.success(null);return;}
                break;
            case 3552391: if (methodName.equals("take")) {
                    // A snapshot list of the selection goes to a new thread together with the
                    // result, so this branch returns without answering and later changes to the
                    // set do not reach the task.
                    new Thread(new PickerTakeTask(view, CollectionsKt.toList(view.selectedUris), result, 4))
                            .start();return;}
                break;
            case 94746189:
                if (methodName.equals("clear")) {
                    if (view.photoPickerSession != null) {
                        // Permissions are revoked for a snapshot of the selection before the set
                        // is cleared; without a session the set is still cleared.
                        view.photoPickerSession.requestRevokeUriPermission(CollectionsKt.toList(view.selectedUris));}
                        view.selectedUris.clear();result.success(null);return;}
                break;
        }result.notImplemented();}

    @Override
    public View getView() {return this.surfaceView;}

    @Override
    public void dispose() {
        this.disposed = true;
        // Removing the handler first stops channel calls from reaching a view that is being torn
        // down.
        this.channel.setMethodCallHandler(null);
        if (this.photoPickerSession != null) {
            this.photoPickerSession.close();
        }
        this.photoPickerSession = null;
    }

    public void onSessionOpened(EmbeddedPhotoPickerSession session) {
        // A session that opens after dispose is closed at once instead of being attached.
        if (this.disposed) {
            session.close();
        } else {
            this.photoPickerSession = session;
            this.surfaceView.setChildSurfacePackage(session.getSurfacePackage());
            this.channel.invokeMethod("opened", null, null);
        }
    }

    public void onUriPermissionGranted(List<Uri> uris) {
        // The set is updated even after dispose; only the notification is suppressed.
        this.selectedUris.addAll(uris);
        if (!this.disposed) {
            this.channel.invokeMethod("selection", this.selectedUris.size(), null);
        }
    }

    public void onUriPermissionRevoked(List<Uri> uris) {
        // URIs not in the selection are ignored, and the count is sent even if nothing was
        // removed.
        this.selectedUris.removeAll(CollectionsKt.toSet(uris));
        if (!this.disposed) {
            this.channel.invokeMethod("selection", this.selectedUris.size(), null);
        }
    }

    public void onSessionError(Throwable throwable) {
        Log.w("PhotoStrip", "picker", throwable);
        // The failed session is dropped without being closed, so later expand and clear calls skip
        // the picker but still answer.
        this.photoPickerSession = null;
        if (!this.disposed) {
            this.channel.invokeMethod("error", null, null);
        }
    }

    public void onSelectionComplete() {
        if (!this.disposed) {
            this.channel.invokeMethod("done", null, null);
        }
    }
}
