// Stand-in for a library receiver's owner: the executor its broadcast work runs on, and that work.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class ExecutorHolder {
    public Executor executor;

    public abstract void onBroadcast(Context context);
}
