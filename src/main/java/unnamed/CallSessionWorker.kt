/*
 * Mode selects one of three session tasks: 0 starts the controller, 1 waits for readiness and then
 * collects conflated transport events, and any other mode resolves the session's resulting state.
 */
package unnamed

import kotlinx.coroutines.flow.conflate

class CallSessionWorker(private val owner: SessionController, private val mode: Int) {
    suspend fun run() = when (mode) {
        0 -> {
            owner.start()
            Unit
        }
        1 -> {
            owner.readiness.deferred.await()
            owner.transport().events.conflate().collect(EventCollector(2, owner))
        }
        else -> {
            val session = owner.state
            // A terminal state is returned as it stands, with no connect attempt.
            if (session.value is TerminalState) {
                session.value
            } else {
                // Un échec de connexion devient un état d'erreur au lieu d'être propagé.
                val failure = try {
                    owner.connect()
                    null
                } catch (t: Throwable) {
                    FailedState(-1, t)
                }
                // A failed connect yields FailedState(-1, t); otherwise the state is refreshed.
                failure ?: owner.refreshState(false)
            }
        }
    }
}
