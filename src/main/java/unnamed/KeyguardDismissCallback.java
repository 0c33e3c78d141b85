/*
 * Receives the outcome of a keyguard dismissal requested by the call screen. Success runs the
 * given action, while cancel or error clears the activity's dismissing flag.
 */
package unnamed;

import android.app.KeyguardManager;

import ch.zentarix.dnim.CallLockActivity;

public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final KeyguardDismissAction action;
    public final CallLockActivity activity;

    public KeyguardDismissCallback(KeyguardDismissAction action, CallLockActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDismissSucceeded() {
        // The action's return value is not used.
        this.action.invoke();
    }

    /**
     * A cancelled or failed dismissal lets the user press answer again.
     */
    @Override
    public final void onDismissCancelled() {
        this.activity.dismissing = false;
    }

    @Override
    public final void onDismissError() {
        this.activity.dismissing = false;
    }
}
