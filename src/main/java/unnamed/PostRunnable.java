/*
 * Lets a CallController's pending keyguard request be posted to the main looper. run casts target
 * and calls runPending, whatever the kind.
 */
package unnamed;

/** Work posted to the main looper; the kind selects it. */
public final class PostRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PostRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CallController) target).runPending();
    }
}
