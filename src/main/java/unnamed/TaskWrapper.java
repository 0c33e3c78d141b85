/*
 * Adapts an already completed Guava future that holds a fixed value to ResultTask, and NULL_RESULT
 * is a shared instance holding null. Listeners are attached through the future's addListener and
 * run on the given executor.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class TaskWrapper implements ResultTask {
    public static final TaskWrapper NULL_RESULT = new TaskWrapper(null);
    public final ListenableFuture task;

    public TaskWrapper(Object obj) {
        this.task = Futures.immediateFuture(obj);
    }

    @Override
    public final void addOnCompleteListener(Executor executor, CompletionListener onCompleteListener) {
        ListenerBinder listenerBinder = new ListenerBinder(29, this, onCompleteListener);
        this.task.addListener(listenerBinder, executor);
    }

    @Override
    public final ListenableFuture getTask() {
        return this.task;
    }

    /**
     * Does nothing, so a listener cannot be detached once added.
     */
    @Override
    public final void removeOnCompleteListener(CompletionListener onCompleteListener) {
    }
}
