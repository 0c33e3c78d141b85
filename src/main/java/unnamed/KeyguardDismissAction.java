/*
 * A Function0 whose kind picks the work. Kind 2 treats target as the call screen and finishes it.
 * Any other kind treats target as a Function0 and returns its result.
 */
package unnamed;

import ch.zentarix.dnim.CallLockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyguardDismissAction implements Function0<Object> {
    public final int kind;
    public final Object target;

    public KeyguardDismissAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 closes the call screen once the keyguard is gone; kinds 23 and 24 are lazy
     * initializers that hand on to the wrapped function.
     */
    @Override
    public final Object invoke() {
        if (this.kind == 2) {
            ((CallLockActivity) this.target).finish();
            // Returns Unit, as a Kotlin Function0 for a Unit-returning lambda does.
            return Unit.INSTANCE;
        }
        return ((Function0) this.target).invoke();
    }
}
