// Stand-in for androidx core-telecom (CallsManager, CallControlScope, CallEndpointCompat, results, attributes, platform checks): calls run in memory.
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.core.telecom.internal.MuteStateReceiver
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Direction 1 incoming / 2 outgoing; call type 1 audio / 2 video. */
class CallAttributes(val displayName: String, val address: Uri, val direction: Int, val callType: Int)

data class CallEndpoint(val name: String, val type: Int)

sealed class ControlResult {
    data object Success : ControlResult()
}

data class ControlFailure(val errorCode: Int) : ControlResult()

enum class CallActivationState { ACTIVE, INACTIVE }

/** Owner of an ActiveStateWorker: the app's set-active / set-inactive callbacks and the call's state. */
interface CallActivationHost {
    suspend fun onActivate()

    suspend fun onDeactivate()

    val stateEvents: MutableSharedFlow<CallActivationState>
    val completion: CompletableDeferred<Unit>
}

object TelecomSupport {
    fun checkPlatformSupport() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) throw UnsupportedOperationException("core-telecom needs API 26")
    }

    fun supportsTransactionalOperations() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    fun hasCapability(target: Int, bitmap: Int) = (bitmap and target) == target
}

class TelecomCallsManager(private val context: Context) {
    val telecomManager: TelecomManager = context.getSystemService(TelecomManager::class.java)!!

    fun getPhoneAccountHandle(): PhoneAccountHandle {
        val pkg = context.packageName
        val cls = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) pkg else "androidx.core.telecom.internal.JetpackConnectionService"
        return PhoneAccountHandle(ComponentName(pkg, cls), "Jetpack", Process.myUserHandle())
    }

    /** Runs the call until it is disconnected; the microphone mute state is watched meanwhile. */
    suspend fun addCall(
        attributes: CallAttributes,
        onAnswer: suspend (Int) -> Unit,
        onDisconnect: suspend (DisconnectCause) -> Unit,
        onSetActive: suspend () -> Unit,
        onSetInactive: suspend () -> Unit,
        block: suspend CallControl.() -> Unit,
    ) {
        TelecomSupport.checkPlatformSupport()
        coroutineScope {
            val call = CallControl(this, attributes, onAnswer, onSetActive, onSetInactive)
            val receiver = MuteStateReceiver(MuteStateListener { call.isMuted.value = it })
            val filter = IntentFilter(AudioManager.ACTION_MICROPHONE_MUTE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            try {
                launch { call.block() }
                call.completion.await()
                onDisconnect(call.disconnectCause!!)
            } finally {
                context.unregisterReceiver(receiver)
                coroutineContext.cancelChildren()
            }
        }
    }
}

/** One call added through [TelecomCallsManager.addCall]: the app's controls and Telecom's requests. */
class CallControl(
    scope: CoroutineScope,
    val attributes: CallAttributes,
    private val onAnswer: suspend (Int) -> Unit,
    private val onSetActive: suspend () -> Unit,
    private val onSetInactive: suspend () -> Unit,
) : CoroutineScope by scope, CallActivationHost {
    val currentCallEndpoint = MutableStateFlow(CallEndpoint("Earpiece", 1))
    /**
     * A fixed pair here; core-telecom reports the device's own audio routes and updates them as
     * they change.
     */
    val availableEndpoints = MutableStateFlow(listOf(CallEndpoint("Earpiece", 1), CallEndpoint("Speaker", 4)))
    val isMuted = MutableStateFlow(false)

    /** The call type it was made active with; 0 while it is not active. */
    var activeType = 0
    var disconnectCause: DisconnectCause? = null
    override val stateEvents = MutableSharedFlow<CallActivationState>(replay = 1)
    override val completion = CompletableDeferred<Unit>()

    /**
     * Always succeeds here; core-telecom asks Telecom and can return an error result instead.
     */
    suspend fun setActive(): ControlResult {
        activeType = attributes.callType
        return ControlResult.Success
    }

    suspend fun answer(callType: Int): ControlResult {
        activeType = callType
        onAnswer(callType)
        return ControlResult.Success
    }

    /**
     * Always succeeds here, unlike core-telecom, where Telecom may refuse the disconnect and
     * return an error result.
     */
    suspend fun disconnect(cause: DisconnectCause): ControlResult {
        disconnectCause = cause
        completion.complete(Unit)
        return ControlResult.Success
    }

    suspend fun requestEndpointChange(endpoint: CallEndpoint): ControlResult {
        if (endpoint !in availableEndpoints.value) return ControlFailure(1)
        currentCallEndpoint.value = endpoint
        return ControlResult.Success
    }

    /** Telecom asks the app to make the call active (0) or inactive (1). */
    fun onSetActive(callback: Consumer<Boolean>) {
        launch { ActiveStateWorker(this@CallControl, 0, callback).run() }
    }

    fun onSetInactive(callback: Consumer<Boolean>) {
        launch { ActiveStateWorker(this@CallControl, 1, callback).run() }
    }

    override suspend fun onActivate() = onSetActive()

    override suspend fun onDeactivate() = onSetInactive()
}
