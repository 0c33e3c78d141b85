/*
 * Exercises CallLockActivity under Robolectric. Each test posts an incoming-call notification with
 * named actions, starts the activity, then reads back what it shows and which action broadcasts
 * fired. The helpers share one application and NotificationManager. Each action intent carries its
 * button label as its action string, so fired() maps the recorded broadcasts back to labels, and
 * screen() and click() walk the window's views. A test must post before it starts the activity,
 * because with no call notification the activity finishes during setup.
 */
package ch.zentarix.dnim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallLockActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Each action's PendingIntent wraps a broadcast Intent whose action is the label itself, so a
     * click appears in fired() as that same label. All use request code 0 and differ only by the
     * Intent action.
     */
    private void post(String title, String text, String... actions) {
        Notification.Builder builder = new Notification.Builder(app, "calls")
                .setSmallIcon(android.R.drawable.sym_call_incoming).setContentTitle(title).setContentText(text);
        for (String label : actions) {
            PendingIntent intent = PendingIntent.getBroadcast(app, 0, new Intent(label), PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(new Notification.Action.Builder(null, label, intent).build());
        }
        // The same fixed id is cancelled in closesWithoutTheNotificationOrWhenItGoes to make the
        // activity close, so the activity is expected to find the call under this id.
        notifications.notify(-900000001, builder.build());
    }

    private CallLockActivity start() {
        return Robolectric.buildActivity(CallLockActivity.class).setup().get();
    }

    /**
     * Collects depth-first in child order, so the list follows the on-screen order of the text
     * views. Groups are searched recursively, and views that are neither TextView nor ViewGroup
     * add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> screen(CallLockActivity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.findViewById(android.R.id.content), out);
        return out;
    }

    private static void click(CallLockActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the string, ignoring case. The first match is clicked
        // and must report the click as handled. With no match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).performClick());
    }

    private List<String> fired() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /**
     * Advances the main looper's clock by the given time and runs any delayed work that falls due,
     * so the activity's timed checks run deterministically.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsTheCallOverTheLockScreen() {
        post("Caller", "Incoming call", "Decline", "Answer");
        CallLockActivity activity = start();
        assertEquals(List.of("Caller", "Incoming call", "Decline", "Answer"), screen(activity));
        View decor = activity.getWindow().getDecorView();
        assertEquals(CallLockActivity.BACKGROUND_COLOR, ((ColorDrawable) decor.getBackground()).getColor());
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void declineFiresTheFirstActionAndCloses() {
        post("Caller", "Incoming call", "Decline", "Answer");
        CallLockActivity activity = start();
        click(activity, "Decline");
        assertEquals(List.of("Decline"), fired());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerDismissesTheKeyguardThenCloses() {
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        shadowOf(keyguard).setKeyguardLocked(true);
        post("Caller", "Incoming call", "Decline", "Answer");
        CallLockActivity activity = start();
        click(activity, "Answer");
        // A second tap while the first keyguard dismissal is still pending must not broadcast
        // again, as the single Answer below shows.
        click(activity, "Answer");
        assertEquals(List.of("Answer"), fired());
        // With the keyguard still locked, the activity stays open and waits for the outcome of the
        // dismissal.
        assertFalse(activity.isFinishing());
        // A cancelled dismissal lets the user answer again; a successful one closes the screen.
        shadowOf(keyguard).setKeyguardLocked(true);
        click(activity, "Answer");
        assertEquals(List.of("Answer", "Answer"), fired());
        // Unlocking completes the pending dismissal, and that is what makes the activity finish.
        shadowOf(keyguard).setKeyguardLocked(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutTheNotificationOrWhenItGoes() {
        // With no call notification posted, the activity finishes during setup.
        assertTrue(start().isFinishing());
        post("Caller", "Incoming call", "Decline", "Answer");
        CallLockActivity activity = start();
        // 800 ms pass with the notification still present and the activity stays open. After the
        // cancel, 400 ms are enough for it to notice and finish.
        idle(800);
        assertFalse(activity.isFinishing());
        notifications.cancel(-900000001);
        idle(400);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void defaultsAndSwallowedBack() {
        // Null title and text and no actions exercise the fallbacks: the title becomes "HeyNonim"
        // and the remaining three text views are empty.
        post(null, null);
        CallLockActivity activity = start();
        assertEquals(List.of("HeyNonim", "", "", ""), screen(activity));
        // The back key press is consumed, so the activity reports it as handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The gesture: the window's top back callback (key events unless the app opts in).
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
        idle(10);
        // After idling, neither the key nor the gesture callback has begun finishing the activity.
        assertFalse(activity.isFinishing());
    }
}
