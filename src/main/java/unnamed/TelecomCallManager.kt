package unnamed

import android.content.Context
import android.os.Bundle
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Gestion des appels Telecom : compte téléphonique, fin d'appel et sortie
 * audio de l'appel actif.
 */
object TelecomCallManager {

    // Types de sortie audio ([CallEndpoint.type]).
    private const val ENDPOINT_EARPIECE = 1
    private const val ENDPOINT_BLUETOOTH = 2
    private const val ENDPOINT_WIRED_HEADSET = 3
    private const val ENDPOINT_SPEAKER = 4

    var callsManager: TelecomCallsManager? = null
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Canal vers lequel les événements d'appel sont envoyés. */
    var callsChannel: BridgeChannel? = null

    /** Appel actif ; null hors appel. */
    @JvmField
    var activeCall: CallSession? = null

    /**
     * Sortie cible : haut-parleur si [active], sinon la sortie mémorisée si
     * elle est encore disponible, puis casque filaire, écouteur, Bluetooth.
     */
    fun selectRoute(w: CallSession, active: Boolean): CallEndpoint? {
        if (active) return findRouteOfType(w, ENDPOINT_SPEAKER)
        w.preferredEndpoint?.let { saved ->
            w.availableEndpoints.firstOrNull { it == saved }?.let { return it }
        }
        return findRouteOfType(w, ENDPOINT_WIRED_HEADSET)
            ?: findRouteOfType(w, ENDPOINT_EARPIECE)
            ?: findRouteOfType(w, ENDPOINT_BLUETOOTH)
    }

    fun findRouteOfType(w: CallSession, type: Int): CallEndpoint? =
        w.availableEndpoints.firstOrNull { it.type == type }

    /**
     * Crée (une seule fois) le gestionnaire d'appels et enregistre son
     * PhoneAccount auprès de Telecom.
     */
    fun getCallsManager(context: Context): TelecomCallsManager {
        // callsManager is set only after registration succeeds, so a failed attempt is retried on
        // the next call.
        callsManager?.let { return it }
        // The application context keeps no reference to the caller's context.
        val manager = TelecomCallsManager(context.applicationContext)
        TelecomSupport.checkPlatformSupport()
        PhoneAccount.builder(manager.getPhoneAccountHandle(), "Telecom-Jetpack").apply {
            // Masque de capacités PhoneAccount selon la plateforme et les options demandées.
            var capabilities = if (TelecomSupport.supportsTransactionalOperations()) 264192 else 2048
            if (TelecomSupport.hasCapability(2, 1)) {
                capabilities = capabilities or 0x408
            }
            setCapabilities(if (TelecomSupport.hasCapability(4, 1)) capabilities or 0x80000 else capabilities)
            val bundle = Bundle()
            bundle.putBoolean("isCoreTelecomAccount", true)
            setExtras(bundle)
        }
            .build()
            .also { manager.telecomManager.registerPhoneAccount(it) }
        return manager.also { callsManager = it }
    }

    /**
     * Fait converger la sortie audio réelle vers
     * [CallSession.desiredSpeaker] (null = rien à demander), puis signale
     * tout changement de l'état haut-parleur.
     */
    suspend fun syncAudioRoute(w: CallSession) {
        val controller = w.control ?: return
        // Only the current active call is synced, and routeUpdateInProgress stops a second loop
        // from starting while one is already suspended on an endpoint change.
        if (activeCall !== w || !w.isActive || w.routeUpdateInProgress) return
        // The speaker default is applied at most once per call, and only if no explicit request is
        // pending. It waits until the current endpoint is known.
        if (w.videoOn && !w.defaultSpeakerApplied && w.desiredSpeaker == null) {
            val current = w.currentEndpoint ?: return
            // The flag is marked before checking the route, so a call that starts on headset or
            // Bluetooth never gets switched to speaker later.
            w.defaultSpeakerApplied = true
            if (current.type == ENDPOINT_EARPIECE) {
                w.desiredSpeaker = true
            }
        }
        w.routeUpdateInProgress = true
        try {
            // The loop re-reads desiredSpeaker because it may change while requestEndpointChange
            // is suspended. It stops once this call is no longer active.
            while (activeCall === w) {
                val desired = w.desiredSpeaker ?: break
                // Return rather than break keeps the request pending for a later sync and skips
                // the speaker event.
                val route = w.currentEndpoint ?: return
                if ((route.type == ENDPOINT_SPEAKER) != desired) {
                    if (w.availableEndpoints.isEmpty()) return
                    val target = selectRoute(w, desired)
                    // With no suitable endpoint, the request is dropped instead of retried
                    // forever.
                    if (target == null) {
                        w.desiredSpeaker = null
                        break
                    }
                    when (val r = controller.requestEndpointChange(target)) {
                        is ControlFailure -> Log.w("DeNIM", "Telecom: sortie audio : erreur ${r.errorCode}")
                        else -> w.currentEndpoint = target
                    }
                }
                // Clear only if unchanged; a newer request made during the suspension runs another
                // iteration.
                if (w.desiredSpeaker == desired) w.desiredSpeaker = null
            }
        } catch (e: Exception) {
            Log.w("DeNIM", "Telecom: sortie audio : $e")
            w.desiredSpeaker = null
        } finally {
            w.routeUpdateInProgress = false
        }
        // The event is sent only once no request is pending. speakerOn holds the last reported
        // value, so repeated syncs emit nothing new.
        if (activeCall === w && w.desiredSpeaker == null) {
            w.currentEndpoint?.let { route ->
                val speaker = route.type == ENDPOINT_SPEAKER
                if (w.speakerOn != speaker) {
                    w.speakerOn = speaker
                    callsChannel?.invokeMethod(
                        "event",
                        mapOf(
                            "type" to "speaker",
                            "call_id" to w.id,
                            "on" to speaker,
                        ),
                        null,
                    )
                }
            }
        }
    }

    /** Fin d'appel : libère l'appel actif et le déconnecte. */
    fun reportCallEnd(
        callId: String,
        reason: String?,
    ) {
        // Ends for any other id are ignored. Clearing activeCall first makes a running
        // syncAudioRoute loop exit.
        val w = activeCall?.takeIf { it.id == callId } ?: return
        activeCall = null
        val disconnectCause =
            when (reason) {
                "failed" -> DisconnectCause.ERROR
                "missed" -> DisconnectCause.MISSED
                "local" -> DisconnectCause.LOCAL
                "declined" -> DisconnectCause.REJECTED
                else -> DisconnectCause.REMOTE
            }
        w.control?.let {
            // disconnect suspends, so it runs on scope while this function returns immediately.
            scope.launch {
                it.disconnect(DisconnectCause(disconnectCause))
            }
        }
    }

    /** Répond à l'appel (ou l'active), puis synchronise la sortie audio. */
    suspend fun startActiveCall(w: CallSession) {
        val controller = w.control ?: return
        val r =
            if (!w.isOutgoing) {
                controller.answer(if (w.isVideo) 2 else 1)
            } else {
                controller.setActive()
            }
        Log.i("DeNIM", "Telecom: appel actif ($r)")
        // Must come before the sync, which returns early for inactive calls.
        w.isActive = true
        syncAudioRoute(w)
    }
}
