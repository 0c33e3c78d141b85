// Stand-in for DataStore's update-notification collector lambda: refreshes the cache per event.
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EventCollector(private val kind: Int, private val owner: SessionController) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (owner.state.value !is TerminalState) owner.refreshState(true)
    }
}
