// Stand-in for CameraX's Observable: listeners of a value, added on an executor.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public interface ResultTask {
    void addOnCompleteListener(Executor executor, CompletionListener listener);

    ListenableFuture getTask();

    void removeOnCompleteListener(CompletionListener listener);
}
