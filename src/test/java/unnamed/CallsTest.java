/*
 * Drives the "app/net" and "app/calls" channels of a started MainActivity and checks the telecom
 * state they leave in TelecomCallManager.activeCall and its CallControl. call packs alternating
 * keys and values into a map, sends it, idles the main looper once and returns the stored answer,
 * with errors reduced to their code. events records every message the activity sends toward Dart.
 * The last tests build CallSession, CallControl, MuteStateReceiver and ActiveStateWorker directly
 * to reach cases the channels do not expose.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccount;
import android.telecom.TelecomManager;

import androidx.core.telecom.internal.MuteStateReceiver;

import ch.zentarix.dnim.MainActivity;

import java.util.*;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** "app/net" and "app/calls" as MainActivity registers them (PluginCallHandler kinds 0 and 1). */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private MainActivity activity;
    private Object answer;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // activeCall and the calls manager are static and outlive a test, so both are cleared
        // before each new activity is built.
        TelecomCallManager.activeCall = null;
        TelecomCallManager.INSTANCE.setCallsManager(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.engine.messenger.dart = (channel, method, args, result) -> events.add(channel + " " + method + " " + args);
    }

    /**
     * keyValues must alternate key and value, so its length must be even.
     */
    private Object call(String channel, String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        activity.engine.messenger.call(channel, method, args, new ChannelResult() {
            public void success(Object result) {
                answer = result;
            }

            public void error(String code, String message, Object details) {
                answer = code;
            }

            public void notImplemented() {
                answer = "notImplemented";
            }
        });
        // Returns whatever answer is stored after one idle. A call still pending at that point
        // would return the previous call's answer.
        idle();
        return answer;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CallControl start(String id, boolean outgoing, boolean video) {
        // start answers null on success, and the new call's control is read from the manager's
        // active call.
        assertNull(call("app/calls", "start", "call_id", id, "title", "Caller", "phone", "+41790000000", "outgoing", outgoing, "video", video));
        return TelecomCallManager.activeCall.getControl();
    }

    @Test
    public void unmeteredNeedsNotMeteredAndNotRoaming() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // NOT_METERED alone gives false. Adding NOT_ROAMING gives true, and with no active network
        // info the answer is false again.
        assertEquals(false, call("app/net", "unmetered"));
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        assertEquals(true, call("app/net", "unmetered"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, call("app/net", "unmetered"));
    }

    @Test
    public void startRegistersTheAccountOnceAndAddsTheCall() {
        // An empty call_id is answered null and starts no call.
        assertNull(call("app/calls", "start", "call_id", ""));
        assertNull(TelecomCallManager.activeCall);
        CallControl first = start("c1", true, false);
        // The phone number becomes a tel: URI with '+' percent-encoded as %2B. The direction and
        // call type below are those produced by outgoing true and video false.
        assertEquals("tel:%2B41790000000", first.getAttributes().getAddress().toString());
        assertEquals(2, first.getAttributes().getDirection());
        assertEquals(1, first.getAttributes().getCallType());
        TelecomManager telecom = activity.getSystemService(TelecomManager.class);
        PhoneAccount account = shadowOf(telecom).getAllPhoneAccounts().get(0);
        assertEquals(0x40800, account.getCapabilities());
        telecom.unregisterPhoneAccount(account.getAccountHandle());
        // Even with the account unregistered, starting the active call's id again returns the same
        // control and adds nothing.
        assertSame(first, start("c1", true, false));
        start("c2", false, false);
        // Starting a different id replaces the active call and disconnects the earlier one with
        // cause REMOTE.
        assertEquals(DisconnectCause.REMOTE, first.getDisconnectCause().getCode());
        assertEquals("c2", TelecomCallManager.activeCall.id);
        // The account was not registered again, so registration happens once per manager, not once
        // per call.
        assertEquals(0, shadowOf(telecom).getAllPhoneAccountsCount()); // registered once only
    }

    @Test
    public void activeAnswersAVideoCallThatThenMovesToTheSpeakerOnce() {
        CallControl control = start("c1", false, true);
        // active with an id that does not match the active call leaves the call inactive (type 0).
        call("app/calls", "active", "call_id", "other");
        assertEquals(0, control.getActiveType());
        call("app/calls", "active", "call_id", "c1");
        assertEquals(2, control.getActiveType());
        // Activating the incoming video call gives active type 2 and moves it to the speaker
        // endpoint (type 4), with exactly one speaker event sent to Dart.
        assertEquals(4, control.getCurrentCallEndpoint().getValue().getType());
        assertEquals(Arrays.asList("app/calls event {type=speaker, call_id=c1, on=true}"), events);
        call("app/calls", "video", "call_id", "c1", "on", false);
        // Turning video off clears both the video and camera flags.
        assertFalse(TelecomCallManager.activeCall.videoOn || TelecomCallManager.activeCall.cameraOn);
    }

    @Test
    public void speakerFollowsTheRequestAndEndDisconnects() {
        // A speaker request with no active call answers null.
        assertNull(call("app/calls", "speaker", "on", true));
        CallControl control = start("c1", true, false);
        call("app/calls", "active", "call_id", "c1");
        // The outgoing audio call activates with type 1.
        assertEquals(1, control.getActiveType());
        call("app/calls", "speaker", "on", true);
        assertEquals(4, control.getCurrentCallEndpoint().getValue().getType());
        call("app/calls", "speaker", "on", false);
        // Speaker off returns to endpoint type 1 after speaker on selected type 4.
        assertEquals(1, control.getCurrentCallEndpoint().getValue().getType());
        call("app/calls", "end", "call_id", "c2", "reason", "declined");
        // end for an id other than the active call is ignored, so the call keeps no disconnect
        // cause.
        assertNull(control.getDisconnectCause());
        call("app/calls", "end", "call_id", "c1", "reason", "declined");
        // Reason "declined" maps to DisconnectCause.REJECTED, and the active call is cleared.
        assertEquals(DisconnectCause.REJECTED, control.getDisconnectCause().getCode());
        assertNull(TelecomCallManager.activeCall);
    }

    @Test
    public void speakerOffFallsBackWhenTheRememberedRouteIsGone() {
        CallSession session = new CallSession("c1", true, false);
        CallEndpoint wired = new CallEndpoint("Wired", 3);
        // The remembered Car endpoint is absent from the available list, so turning speaker off
        // cannot return to it and selectRoute picks the wired endpoint here.
        session.setPreferredEndpoint(new CallEndpoint("Car", 2));
        session.setAvailableEndpoints(Arrays.asList(new CallEndpoint("Earpiece", 1), wired));
        assertEquals(wired, TelecomCallManager.INSTANCE.selectRoute(session, false));
    }

    @Test
    public void microphoneMuteReachesTheCall() {
        CallControl control = start("c1", true, false);
        activity.getSystemService(AudioManager.class).setMicrophoneMute(true);
        activity.sendBroadcast(new Intent(AudioManager.ACTION_MICROPHONE_MUTE_CHANGED));
        idle();
        // Muting the microphone system-wide and broadcasting the change marks the active call
        // muted.
        assertTrue(control.isMuted().getValue());
        MuteStateReceiver receiver = new MuteStateReceiver(events::add);
        receiver.onReceive(activity, null);
        receiver.onReceive(activity, new Intent(Intent.ACTION_SCREEN_OFF));
        // The receiver reports nothing for a null intent or an unrelated action, so events stays
        // empty.
        assertTrue(events.isEmpty());
    }

    @Test
    public void activeStateWorkerReportsAndRethrowsAFailingCallback() throws Exception {
        CallControl control = start("c1", true, false);
        List<Boolean> accepted = new ArrayList<>();
        control.onSetActive(accepted::add);
        idle();
        // After idling, the activation callback has received true and the control has emitted
        // exactly one ACTIVE state.
        assertEquals(Arrays.asList(CallActivationState.ACTIVE), control.getStateEvents().getReplayCache());
        // This control's activation callback always throws. The worker reports false to its own
        // callback and rethrows, which the catch marks with null, giving true, false, null.
        CallControl failing = new CallControl(GlobalScope.INSTANCE, control.getAttributes(), (type, k) -> Unit.INSTANCE,
                k -> {
                    throw new IllegalStateException("refused");
                }, k -> Unit.INSTANCE);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> new ActiveStateWorker(failing, 0, accepted::add).run(k));
        } catch (IllegalStateException e) {
            accepted.add(null);
        }
        assertEquals(Arrays.asList(true, false, null), accepted);
        // Even when the activation callback fails, the control's completion is still completed.
        assertTrue(failing.getCompletion().isCompleted());
    }
}
