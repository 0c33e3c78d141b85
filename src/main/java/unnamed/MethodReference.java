/*
 * A bound function reference on the call screen. The receiver given to the constructor is the
 * CallLockActivity, and invoking the reference calls decline or answer depending on kind.
 */
package unnamed;

import ch.zentarix.dnim.CallLockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MethodReference extends FunctionReferenceImpl implements Function0 {
    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        // The superclass keeps the receiver that invoke casts to the call screen.
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /**
     * Kind 0 is the call screen's decline(), kind 1 its answer().
     */
    @Override
    public final Object invoke() {
        CallLockActivity activity = (CallLockActivity) this.receiver;
        if (this.kind == 0) {
            activity.decline();
        } else {
            // Every kind other than 0 answers.
            activity.answer();
        }
        return Unit.INSTANCE;
    }
}
