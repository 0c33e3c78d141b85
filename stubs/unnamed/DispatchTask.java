// Stand-in for a library receiver's task: hands the broadcast's context to the receiver's holder.
package unnamed;

import android.content.Context;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object context;

    public DispatchTask(int kind, Object receiver, Object context) {
        this.kind = kind;
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        ((ExecutorHolder) ((DispatchingReceiver) receiver).target).onBroadcast((Context) context);
    }
}
