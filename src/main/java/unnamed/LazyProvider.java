/*
 * Builds a helper bound to the given MainActivity each time invoke runs: kind 0 gives a
 * SharePlugin, and every other kind gives a CallController.
 */
package unnamed;

import ch.zentarix.dnim.MainActivity;

import kotlin.jvm.functions.Function0;

/** Makes one of MainActivity's lazily created helpers; the kind selects which. */
public final class LazyProvider implements Function0<Object> {
    public final MainActivity activity;
    public final int kind;

    public LazyProvider(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Each call constructs a new object, and nothing in this class caches it.
        if (kind == 0) {
            return new SharePlugin(activity);
        }
        return new CallController(activity);
    }
}
