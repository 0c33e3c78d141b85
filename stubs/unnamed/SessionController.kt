// Stand-in for DataStore's DataStoreImpl internals that CallSessionWorker drives (the library's caller hands it in).
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionController {
    val readiness: Readiness
    val state: StateFlow<SessionState>

    fun transport(): Transport

    suspend fun start()

    suspend fun connect()

    suspend fun refreshState(requireLock: Boolean): SessionState

    class Readiness(@JvmField val deferred: CompletableDeferred<Unit>)

    class Transport(@JvmField val events: Flow<Unit>)
}
