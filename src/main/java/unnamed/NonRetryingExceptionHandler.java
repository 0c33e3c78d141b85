/*
 * Job whose childCancelled returns false, so a failing child does not cancel it or its siblings.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class NonRetryingExceptionHandler extends JobImpl {
    @Override
    public final boolean childCancelled(Throwable throwable) {
        return false;
    }

    public NonRetryingExceptionHandler(Job parent) {
        super(parent);
    }
}
