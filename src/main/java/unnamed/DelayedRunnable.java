/*
 * A runnable that reposts itself on the call screen's handler, so a single instance keeps polling
 * the call notification.
 */
package unnamed;

import ch.zentarix.dnim.CallLockActivity;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 repeats the call screen's check every 400 ms and closes it once the call
     * notification is gone.
     */
    @Override
    public final void run() {
        CallLockActivity activity = (CallLockActivity) this.target;
        if (activity.findCallNotification() != null) {
            // Reposting this same instance keeps one polling chain. After finish nothing reposts,
            // so the chain stops.
            activity.handler.postDelayed(this, 400);
        } else {
            activity.finish();
        }
    }
}
