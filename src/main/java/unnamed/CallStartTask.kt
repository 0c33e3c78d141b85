/*
 * A coroutine body that registers the session with the platform calls manager. Inside the call's
 * scope it stores the control and launches two collectors that resync the audio route whenever the
 * current or available endpoints change. After that it reconciles requests Dart made while the
 * call was being added. Any exception from adding the call is logged and swallowed, leaving
 * session.control null.
 */
package unnamed

import android.content.Context
import android.telecom.DisconnectCause
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Adds a call to Telecom through the app's phone account and follows its audio endpoints while it
 * runs. On failure the call runs without Telecom: every TelecomCallManager path checks the control.
 */
class CallStartTask(
    private val context: Context,
    private val attributes: CallAttributes,
    private val session: CallSession,
    private val callId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The trailing block runs with the call's control scope as receiver, so this, launch,
            // disconnect and both endpoint flows belong to this call. On disconnect, activeCall is
            // cleared only if it still points at this session, so a newer call is kept.
            TelecomCallManager.getCallsManager(context).addCall(
                attributes,
                onAnswer = {},
                onDisconnect = { if (TelecomCallManager.activeCall === session) TelecomCallManager.activeCall = null },
                onSetActive = {},
                onSetInactive = {},
            ) {
                session.control = this
                // Each collector lives as long as the call scope and resyncs after every change,
                // so a speaker request waits until the endpoint it needs appears.
                launch {
                    currentCallEndpoint.collect {
                        session.currentEndpoint = it
                        // The last non-speaker route is where "speaker off" goes back to.
                        if (it.type != 4) session.preferredEndpoint = it
                        TelecomCallManager.syncAudioRoute(session)
                    }
                }
                launch {
                    availableEndpoints.collect {
                        session.availableEndpoints = it
                        TelecomCallManager.syncAudioRoute(session)
                    }
                }
                // An identity check: if activeCall was cleared or replaced while the call was
                // being added, this call is no longer wanted.
                if (TelecomCallManager.activeCall !== session) {
                    // "end" came while the call was being added, when there was no control to
                    // disconnect.
                    disconnect(DisconnectCause(DisconnectCause.LOCAL))
                } else if (session.active) {
                    // "active" came before the control existed.
                    TelecomCallManager.startActiveCall(session)
                }
            }
        } catch (e: Exception) {
            Log.w("DeNIM", "Telecom: appel $callId : $e")
        }
    }
}
