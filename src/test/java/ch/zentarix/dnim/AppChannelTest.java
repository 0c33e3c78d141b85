/*
 * Robolectric tests that drive MainActivity through its "app/main" channel and its lifecycle. Each
 * test builds the activity from an intent and replaces the Dart side of the messenger with a
 * recorder. The tests then check answers, window flags, wake locks, picture-in-picture parameters,
 * permission requests and lock-screen display. Calls from Dart are read back synchronously, so an
 * answer the activity posted for later would show as "none".
 */
package ch.zentarix.dnim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Rational;
import android.view.WindowManager;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import unnamed.CallController;
import unnamed.ChannelResult;

@RunWith(RobolectricTestRunner.class)
public class AppChannelTest {
    /**
     * Messages the activity sends to Dart, each recorded as "channel method args"; the
     * picture-in-picture test compares this exact list.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    private void start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so lifecycle work such as
        // the pending keyguard request has already happened when the test continues.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        a = controller.get();
        // Outgoing calls are recorded instead of delivered, and the results passed with them are
        // never answered.
        a.engine.messenger.dart = (channel, method, args, result) -> events.add(channel + " " + method + " " + args);
    }

    // a call from Dart on "app/main"; "none" when nothing answered
    private Object call(String method, Object args) {
        // A one-element array, so the anonymous result can store the answer the method returns.
        Object[] answer = {"none"};
        a.engine.messenger.call("app/main", method, args, new ChannelResult() {
            public void success(Object r) { answer[0] = r; }
            public void error(String code, String message, Object details) { answer[0] = "error " + code; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    /**
     * The shadow used to lock and unlock the simulated device.
     */
    private static ShadowKeyguardManager keyguard() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class));
    }

    @Test
    public void answersDeviceState() {
        start(new Intent(Intent.ACTION_MAIN));
        // The simulated device starts unlocked, so isLocked answers false until the shadow locks
        // it.
        assertEquals(false, call("isLocked", null));
        keyguard().setKeyguardLocked(true);
        assertEquals(true, call("isLocked", null));
        // Only the answer's type is checked here.
        assertTrue(call("canUseFullScreenIntent", null) instanceof Boolean);
        // An unknown method reaches notImplemented rather than an error.
        assertEquals("notImplemented", call("unknown", null));
    }

    @Test
    public void proximityHoldsAndReleasesWakeLock() {
        start(new Intent(Intent.ACTION_MAIN));
        ShadowPowerManager power = shadowOf(a.getSystemService(PowerManager.class));
        // With the proximity level unsupported, setProximity must not create a wake lock.
        power.setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, false);
        call("setProximity", true);
        assertNull(a.wakeLock);
        power.setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        // setProximity answers null once the lock is taken.
        assertNull(call("setProximity", true));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Not reference counted, so a single release frees it no matter how often it was acquired.
        assertFalse(shadowOf(lock).isReferenceCounted());
        // A non-Boolean argument, here "yes", counts as off and releases the lock.
        call("setProximity", "yes");
        assertFalse(lock.isHeld());
    }

    /**
     * Records the picture-in-picture params the activity sets, so the test can read them back.
     */
    @Implements(Activity.class)
    public static class PipShadow extends ShadowActivity {
        PictureInPictureParams params; // the last the activity was given

        @Implementation
        protected void setPictureInPictureParams(PictureInPictureParams params) { this.params = params; }
    }

    @Test
    @Config(shadows = PipShadow.class)
    public void videoCallSetsPipAndHangupReachesPipChannel() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // Declares picture-in-picture support on the simulated device before the video call
        // starts.
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        PipShadow pip = (PipShadow) shadowOf(a);
        assertNull(call("video", Map.of("on", true, "pip", true, "label", "Hang up")));
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The expected ratio is portrait: 9 wide by 16 high.
        assertEquals(new Rational(9, 16), pip.params.getAspectRatio());
        RemoteAction action = pip.params.getActions().get(0);
        assertEquals("Hang up", action.getTitle());
        assertEquals(2131230840, action.getIcon().getResId());
        // Sending the action's pending intent and then idling the main looper delivers "hangup" on
        // the "app/pip" channel.
        action.getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        a.enterPictureInPictureMode(pip.params);
        // Entering picture-in-picture reports "pip true" to Dart, which is the second expected
        // event.
        a.onPictureInPictureModeChanged(true, new Configuration());
        // Screen off while in picture-in-picture moves the task to the back and adds no event of
        // its own, so the list holds exactly two entries.
        a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertEquals(Arrays.asList("app/pip hangup null", "app/pip pip true"), events);

        // Turning video off clears keep-screen-on but leaves the last params and their action in
        // place.
        call("video", Map.of("on", false));
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("Hang up", pip.params.getActions().get(0).getTitle());
        // The same action fires again, but with video off no hangup reaches Dart, so the event
        // count stays at 2.
        action.getActionIntent().send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
    }

    @Test
    public void requestsPermissionsAndOpensSettingsAfterPermanentDenial() {
        start(new Intent(Intent.ACTION_MAIN));
        ShadowActivity shadow = shadowOf(a);
        // Bluetooth is already granted, so requestBluetooth answers null without asking.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertNull(call("requestBluetooth", null));
        assertNull(shadow.getLastRequestedPermission());
        // requestPermission asks under request code 4310.
        assertNull(call("requestPermission", Manifest.permission.CAMERA));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(4310, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Consumes the activity Robolectric records for the permission dialog, so the next check
        // sees only what the activity itself starts.
        shadow.getNextStartedActivity(); // the system's permission dialog
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denial under code 4201 must not open settings.
        a.onRequestPermissionsResult(4201, request.requestedPermissions, denied);
        assertNull(shadow.getNextStartedActivity());
        // A denial under 4310 sends the user to the app's details settings.
        a.onRequestPermissionsResult(4310, request.requestedPermissions, denied);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: uri.
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        call("requestBluetooth", null);
        // With the permission revoked, requestBluetooth asks again under code 4201.
        assertEquals(4201, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void callLaunchShowsOverLockScreenUntilStopped() {
        // Locked before the activity is built, so the launch intent is handled as a call over the
        // lock screen.
        keyguard().setKeyguardLocked(true);
        start(new Intent(Intent.ACTION_VIEW));
        ShadowActivity shadow = shadowOf(a);
        CallController calls = (CallController) a.callControllerLazy.getValue();
        assertTrue(shadow.getShowWhenLocked() && shadow.getTurnScreenOn());
        assertFalse(calls.pending); // resumed: the keyguard was asked to dismiss
        // Stopping the activity turns both lock-screen settings off.
        controller.pause().stop();
        assertFalse(shadow.getShowWhenLocked() || shadow.getTurnScreenOn());

        // A new intent while still locked turns lock-screen display back on and leaves a request
        // pending until the window gains focus.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertTrue(shadow.getShowWhenLocked() && calls.pending);
        // Gaining focus is enough to run the pending request, without a resume.
        controller.windowFocusChanged(true);
        assertFalse(calls.pending);
        // Resuming with nothing pending turns lock-screen display off again.
        controller.restart().resume(); // nothing pending
        assertFalse(shadow.getShowWhenLocked());

        keyguard().setKeyguardLocked(false);
        // Once the device is unlocked, a new intent changes neither lock-screen display nor
        // pending.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertFalse(shadow.getShowWhenLocked() || calls.pending);
    }
}
