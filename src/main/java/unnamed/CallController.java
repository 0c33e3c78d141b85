/*
 * Driven by the activity's lifecycle: handleIntent marks a dismissal as pending, and runPending
 * consumes it once the window can reach the keyguard. Each locked launch therefore asks the
 * keyguard to go only once. deactivate undoes the lock-screen display and clears active.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import ch.zentarix.dnim.MainActivity;

/**
 * Shows MainActivity over the lock screen when an intent (a call) starts it while the device is
 * locked, asks the keyguard to go once the window can take it, and stops showing over the lock
 * screen when the activity stops or resumes with nothing pending.
 */
public final class CallController {
    /**
     * Used only below API 27, where these window flags stand in for setShowWhenLocked and
     * setTurnScreenOn.
     */
    private static final int LOCK_FLAGS = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
    public final MainActivity activity;
    /**
     * Handler on the main looper, for posting work to the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending;
    public boolean active;

    public CallController(MainActivity activity) {
        this.activity = activity;
    }

    public void handleIntent(Intent intent) {
        // An unlocked device needs nothing: no lock-screen display is set and nothing becomes
        // pending.
        if (!activity.getSystemService(KeyguardManager.class).isKeyguardLocked())
            return;
        showWhenLocked(true);
        active = true;
        pending = true;
    }

    // The keyguard only takes the request from a resumed or focused window.
    public void runPending() {
        if (!pending)
            return;
        pending = false;
        // requestDismissKeyguard exists from API 26. Below that, pending is still cleared but no
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With a null callback, the outcome of the dismissal is not observed here.
            activity.getSystemService(KeyguardManager.class).requestDismissKeyguard(activity, null);
        }
    }

    public void deactivate() {
        active = false;
        showWhenLocked(false);
    }

    private void showWhenLocked(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(on);
            activity.setTurnScreenOn(on);
        } else if (on) {
            activity.getWindow().addFlags(LOCK_FLAGS);
        } else {
            activity.getWindow().clearFlags(LOCK_FLAGS);
        }
    }
}
