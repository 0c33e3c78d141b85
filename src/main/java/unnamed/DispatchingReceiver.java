/*
 * Routes each broadcast to one of five handlers, chosen by the kind passed to the constructor, and
 * each handler casts the stored target to the type it needs. Kind 0 feeds audio route changes to a
 * tracker, 1 handles hang-up and screen-off actions for the main activity, 2 hands the broadcast
 * to an executor, 3 closes a web view activity, and any other value decodes an install-state
 * update for registered listeners. If kind and target type do not match, the cast fails with
 * ClassCastException when a broadcast arrives, not at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import ch.zentarix.dnim.MainActivity;

import com.google.android.play.core.install.InstallState;

import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchingReceiver extends BroadcastReceiver {
    /**
     * Selects the handler in onReceive; 0 to 3 pick fixed handlers, and every other value,
     * negatives included, falls through to the install-state handler.
     */
    public final int kind;

    public DispatchingReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Object the chosen handler acts on; its runtime type must match what that handler casts it
     * to.
     */
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                onAudioRouteChanged(context, intent, this.target);
                break;
            case 1:
                onActivityAction((MainActivity) this.target, context, intent);
                break;
            case 2:
                onExecutorBroadcast((ExecutorHolder) this.target, context);
                break;
            case 3:
                onWebViewAction(this.target, context, intent);
                break;
            default:
                onInstallStateBroadcast((InstallListenerRegistry) this.target, context, intent);
                break;
        }
    }

    private void onAudioRouteChanged(Context context, Intent intent, Object target) {
        // Sticky broadcasts replayed at registration are ignored, so the tracker only sees route
        // changes that happen after the receiver is registered.
        if (!this.isInitialStickyBroadcast()) {
            AudioRouteTracker tracker = (AudioRouteTracker) target;
            // The resolver gets the tracker's last state and device, and its result goes back to
            // the same tracker.
            tracker.onRouteChanged(AudioRouteResolver.resolve(context, intent, (AudioRouteState) tracker.state, (AudioDeviceInfo) tracker.device));
        }
    }

    private static void onActivityAction(MainActivity activity, Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // The hash picks a candidate branch, and each branch then confirms with equals,
            // because different strings can share a hash.
            int hash = action.hashCode();
            if (hash != -2128145023) {
                if (hash == 362367329) {
                    if (action.equals("ch.zentarix.dnim.PIP_HANGUP")) {
                        // The hang-up is sent over the picture-in-picture channel only when one
                        // exists; otherwise the broadcast is dropped.
                        BridgeChannel channel = activity.pipChannel;
                        if (channel != null) {
                            channel.invokeMethod("hangup", null, null);}}}
            } else {
                if (action.equals("android.intent.action.SCREEN_OFF")) {
                        // Screen-off sends the task to the background only while in
                        // picture-in-picture; in any other mode nothing happens.
                        if (activity.isInPictureInPictureMode()) {
                            activity.moveTaskToBack(true);}}}}}

    private void onExecutorBroadcast(ExecutorHolder holder, Context context) {
        // The work runs on the holder's executor, not on the receiver's thread; the task gets this
        // receiver and the context.
        holder.executor.execute(new DispatchTask(13, this, context));
    }

    private static void onWebViewAction(Object target, Context context, Intent intent) {
        // areEqual treats a null action as unequal, so only this exact action finishes the
        // activity.
        if (Intrinsics.areEqual(intent.getAction(), "close action"))
                ((WebViewActivity) target).finish();
    }

    private static void onInstallStateBroadcast(InstallListenerRegistry registry, Context context, Intent intent) {
        // equals is called on the app's own package name, so a missing extra gives false instead
        // of a NullPointerException.
        boolean ownPackage = context.getPackageName().equals(intent.getStringExtra("package.name"));
        Logger logger = registry.logger;
        if (!ownPackage) {
            logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                    intent.getStringExtra("package.name"));
        } else {
            logger.log("List of extras in received intent:");
            // Every extra is dumped to the log first; this pass only logs and builds nothing.
            Iterator<String> iterator = intent.getExtras().keySet().iterator();
            while (iterator.hasNext()) {
                Object[] args = new Object[2];
                String key = iterator.next();
                args[0] = key;
                args[1] = intent.getExtras().get(key);
                logger.log("Key: %s; value: %s", args);
            }
            logger.log("List of extras in received intent needed by fromUpdateIntent:");
            logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));

            logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));

            // A missing extra defaults to 0, so an intent carrying only the package name gives
            // status 0, zero bytes and error 0.
            int installStatus = intent.getIntExtra("install.status", 0);
            long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
            long totalBytes = intent.getLongExtra("total.bytes.to.download", 0L);
            int errorCode = intent.getIntExtra("error.code", 0);
            String packageName = intent.getStringExtra("package.name");
            InstallState installState = new InstallState(installStatus, bytesDownloaded, totalBytes, errorCode, packageName);
            logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);

            synchronized (registry) {
                // Listeners are copied into a new set under the registry lock, so a listener that
                // adds or removes listeners during its callback cannot break this loop.
                Iterator<?> listenerIterator = new HashSet<>(registry.listeners).iterator();
                while (listenerIterator.hasNext()) {
                    InstallStateListener listener = (InstallStateListener) listenerIterator.next();
                    listener.onStateUpdate(installState);
                }
            }
        }
    }
}
