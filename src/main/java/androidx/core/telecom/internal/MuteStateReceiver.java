/*
 * Listens for the platform's microphone-mute-changed broadcast and, when a listener is attached,
 * reads the current mute state from the audio service and passes it on. Other actions and a null
 * intent are ignored.
 */
package androidx.core.telecom.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import unnamed.MuteStateListener;

public final class MuteStateReceiver extends BroadcastReceiver {
    /**
     * Public and reassignable; while it is null, matching broadcasts are still received but
     * reported to no one.
     */
    public MuteStateListener listener;

    public MuteStateReceiver(final MuteStateListener listener) {
        this();
        this.listener = listener;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("android.media.action.MICROPHONE_MUTE_CHANGED".equals(intent == null ? null : intent.getAction())) {
            final Object systemService = (context == null) ? null : context.getSystemService("audio");
            final AudioManager audioManager = (AudioManager) systemService;
            final MuteStateListener listener = this.listener;
            if (listener != null) {
                listener.onMuteStateChanged(audioManager.isMicrophoneMute());
            }
        }
    }

    public MuteStateReceiver() {}
}
