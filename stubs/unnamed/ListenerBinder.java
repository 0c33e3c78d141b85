// Stand-in for CameraX's merged listener lambda (hands a TaskWrapper's value to its CompletionListener).
package unnamed;

import com.google.common.util.concurrent.Futures;

public final class ListenerBinder implements Runnable {
    private final int kind;
    private final Object owner;
    private final Object target;

    public ListenerBinder(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        ((CompletionListener) this.target).onComplete(Futures.getUnchecked(((TaskWrapper) this.owner).task));
    }
}
