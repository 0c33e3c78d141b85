/*
 * A coroutine body for one session. Kind 0 starts the active call, and every other kind, not just
 * 1 and 2, resyncs the audio route.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Work on a call session launched from the calls channel: 0 makes it active, 1 and 2 sync its audio route. */
class CallSessionUpdate(
    private val session: CallSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            TelecomCallManager.startActiveCall(session)
        } else {
            TelecomCallManager.syncAudioRoute(session)
        }
    }
}
