// Stand-in for the owner that a coroutine library hands DispatchWorker: its target dispatches and reports start and finish.
package unnamed

import kotlinx.coroutines.Deferred

interface DispatchHost {
    fun target(): Target

    interface Target {
        suspend fun dispatch()

        fun started(): Deferred<*>

        fun finished(): Deferred<*>
    }
}
