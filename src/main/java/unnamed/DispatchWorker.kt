/*
 * Mode 0 dispatches the target, 1 awaits its start, and any other mode awaits its finish.
 */
package unnamed

class DispatchWorker(private val owner: DispatchHost, private val mode: Int) {
    suspend fun run() = when (mode) {
        0 -> {
            owner.target().dispatch()
        }
        1 -> {
            owner.target().started().await()
        }
        else -> {
            owner.target().finished().await()
        }
    }
}
