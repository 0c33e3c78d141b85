/*
 * Mode 0 activates the host and any other mode deactivates it; once that succeeds, the callback
 * gets true and the matching state is emitted.
 */
package unnamed

import java.util.function.Consumer

class ActiveStateWorker(private val owner: CallActivationHost, private val mode: Int, private val callback: Consumer<Boolean>) {
    suspend fun run() {
        try {
            if (mode == 0) {
                owner.onActivate()
                callback.accept(true)
                owner.stateEvents.emit(CallActivationState.ACTIVE)
                return
            }
            owner.onDeactivate()
            callback.accept(true)
            owner.stateEvents.emit(CallActivationState.INACTIVE)
        } catch (e: Exception) {
            // Any failure reports false to the callback, completes the host's completion and
            // rethrows the exception.
            callback.accept(false)
            owner.completion.complete(Unit)
            throw e
        }
    }
}
