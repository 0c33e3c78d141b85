/*
 * Shows a full-screen call screen over the lock screen, built from the active notification with id
 * -900000001. That notification's title, text and actions at index 0 and 1 become the heading, the
 * body and the decline and answer buttons. If no such notification is active, the activity
 * finishes at once. Each button press looks the notification up again and fires the matching
 * action, so a notification withdrawn in the meantime makes the press send nothing. Declining
 * closes the screen, while answering also starts keyguard dismissal, guarded by the dismissing
 * flag.
 */
package ch.zentarix.dnim;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import unnamed.BackInvokedCallback;
import unnamed.ButtonClickListener;
import unnamed.DelayedRunnable;
import unnamed.KeyguardDismissAction;
import unnamed.KeyguardDismissCallback;
import unnamed.MethodReference;

public final class CallLockActivity extends Activity {
    public static final int BACKGROUND_COLOR = Color.rgb(16, 20, 24);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main-looper handler 400 ms after onCreate builds the layout, and removed in
     * onDestroy.
     */
    public final DelayedRunnable timeoutTask = new DelayedRunnable(0, this);
    /**
     * Set by unlockAndDismiss and never cleared, so after the first answer both unlockAndDismiss
     * and answer return immediately.
     */
    public boolean dismissing;
    /**
     * Held so onDestroy can unregister the same instance; it stays null below API 33.
     */
    public BackInvokedCallback backCallback;

    public final void unlockAndDismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        KeyguardDismissAction dismissAction = new KeyguardDismissAction(2, this);
        // Below API 26, or when the keyguard is not locked, the action runs directly. Otherwise it
        // is handed to a keyguard callback along with this activity.
        if (Build.VERSION.SDK_INT < 26 || !getSystemService(KeyguardManager.class).isKeyguardLocked()) {
            dismissAction.invoke();
        } else {
            getSystemService(KeyguardManager.class).requestDismissKeyguard(this, new KeyguardDismissCallback(dismissAction, this));
        }
    }

    /**
     * The active call notification (id -900000001), or null once it is gone.
     */
    public final Notification findCallNotification() {
        for (StatusBarNotification active : getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (active.getId() == -900000001) {
                return active.getNotification();
            }
        }
        return null;
    }

    /**
     * Fires the notification's action at index, if it has one.
     */
    public final void sendAction(int index) {
        Notification notification = findCallNotification();
        // getOrNull yields null for an index past the end. For example, a notification with one
        // action and index 1 makes the press a no-op instead of throwing.
        Notification.Action action = notification == null || notification.actions == null
                ? null : ArraysKt.getOrNull(notification.actions, index);
        if (action != null && action.actionIntent != null) {
            try {
                action.actionIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // The caller's side is gone; the screen still closes.
            }
        }
    }

    public final void decline() {
        // finish runs even when there is no decline action or sending it fails.
        sendAction(0);
        finish();
    }

    /**
     * A click while the keyguard is being dismissed does nothing.
     */
    public final void answer() {
        if (this.dismissing) {
            return;
        }
        // Action 1 is sent before unlocking begins, so it goes out while the keyguard is still
        // showing.
        sendAction(1);
        unlockAndDismiss();
    }

    public final TextView createButton(CharSequence text, int backgroundColor, Function0 action) {
        TextView button = new TextView(this);
        button.setText(text == null ? "" : text);
        button.setTextColor(-1);
        button.setTextSize(2, 18.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(17);
        button.setMinHeight(dpToPx(64));
        button.setClickable(true);
        button.setFocusable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        // A 32 dp radius is half of the 64 dp minimum height, so a button at its minimum height
        // has fully rounded ends.
        background.setCornerRadius(dpToPx(32));
        button.setBackground(background);
        button.setOnClickListener(new ButtonClickListener(action));
        // Width 0 with weight 1 gives each button an equal share of the row width left after the
        // 16 dp gap.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    public final int dpToPx(int dp) {
        // The cast truncates the float result rather than rounding it; for example, 24.75 becomes
        // 24.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Events with key code 4 are consumed here, so they reach neither the default dispatch nor
        // the activity's own key handling.
        if (event.getKeyCode() == 4) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StatusBarNotification callNotification;
        super.onCreate(savedInstanceState);
        StatusBarNotification[] activeNotifications = getSystemService(NotificationManager.class).getActiveNotifications();
        int length = activeNotifications.length;
        // This is the same lookup as findCallNotification, written inline. callNotification ends
        // as the matching entry, or as null after a full pass with no match.
        int i = 0;
        StatusBarNotification statusBarNotification = null;
        while (true) {
            if (i >= length) {
                callNotification = statusBarNotification;
                break;
            }
            callNotification = activeNotifications[i];
            if (callNotification.getId() == -900000001) {
                break;
            } else {
                i++;
            }
        }
        Notification notification = callNotification == null ? null : callNotification.getNotification();
        // Without the call notification there is nothing to show or act on, so the activity closes
        // before touching the window.
        if (notification == null) {
            finish();
            return;
        }
        // setShowWhenLocked and setTurnScreenOn exist from API 27; older versions get window flags
        // set directly instead.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(2621440);
        }
        // This flag is added on every version, outside the branch above.
        getWindow().addFlags(128);
        getWindow().getDecorView().setBackgroundColor(BACKGROUND_COLOR);
        getWindow().setStatusBarColor(BACKGROUND_COLOR);
        getWindow().setNavigationBarColor(BACKGROUND_COLOR);
        CharSequence titleText = notification.extras.getCharSequence("android.title");
        if (titleText == null) {
            titleText = "HeyNonim";
        }
        CharSequence bodyText = notification.extras.getCharSequence("android.text");
        if (bodyText == null) {
            bodyText = "";
        }
        Notification.Action[] actions = notification.actions;
        if (actions == null) {
            // An empty array lets the getOrNull lookups below yield null instead of needing a
            // separate null check.
            actions = new Notification.Action[0];
        }

        // --- Layout racine ---
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(1);
        container.setGravity(1);
        container.setPadding(dpToPx(24), dpToPx(48), dpToPx(24), dpToPx(48));

        // --- Spacer haut ---
        container.addView(new View(container.getContext()), new LinearLayout.LayoutParams(0, 0, 1));

        // --- Titre ---
        TextView titleView = new TextView(container.getContext());
        titleView.setText(titleText);
        titleView.setTextColor(-1);
        titleView.setTextSize(2, 30.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(17);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(titleView);

        // --- Corps ---
        TextView bodyView = new TextView(container.getContext());
        bodyView.setText(bodyText);
        bodyView.setTextColor(Color.rgb(176, 190, 197));
        bodyView.setTextSize(2, 18.0f);
        bodyView.setGravity(17);
        bodyView.setPadding(0, dpToPx(12), 0, 0);
        container.addView(bodyView);

        // --- Spacer bas ---
        container.addView(new View(container.getContext()), new LinearLayout.LayoutParams(0, 0, 2));

        // --- Boutons ---
        LinearLayout buttonRow = new LinearLayout(container.getContext());
        buttonRow.setOrientation(0);

        Notification.Action declineAction = ArraysKt.getOrNull(actions, 0);
        // A missing action 0 leaves this button with empty text, but a click still calls decline
        // and closes the screen.
        buttonRow.addView(createButton(declineAction == null ? null : declineAction.title, Color.rgb(198, 40, 40), new MethodReference(0, this, CallLockActivity.class, "decline", "decline()V", 0, 0)));
        buttonRow.addView(new View(buttonRow.getContext()), new LinearLayout.LayoutParams(dpToPx(16), 0));

        Notification.Action answerAction = ArraysKt.getOrNull(actions, 1);
        // A missing action 1 likewise gives an empty button whose click sends nothing but still
        // starts keyguard dismissal.
        buttonRow.addView(createButton(answerAction == null ? null : answerAction.title, Color.rgb(46, 125, 50), new MethodReference(0, this, CallLockActivity.class, "answer", "answer()V", 0, 1)));

        container.addView(buttonRow, new LinearLayout.LayoutParams(-1, -2));

        // --- Wrapper sans padding, ajusté aux barres système ---
        FrameLayout wrapper = new FrameLayout(this);
        wrapper.setBackgroundColor(BACKGROUND_COLOR);
        // The wrapper takes the system-bar insets, so the container's own 24 and 48 dp padding is
        // not replaced.
        wrapper.setFitsSystemWindows(true);
        wrapper.addView(container, new FrameLayout.LayoutParams(-1, -1));

        setContentView(wrapper);

        if (Build.VERSION.SDK_INT >= 33) {
            BackInvokedCallback callback = new BackInvokedCallback();
            // The instance is stored after registration so that onDestroy can unregister exactly
            // this callback.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(1000000, callback);
            this.backCallback = callback;
        }
        this.handler.postDelayed(this.timeoutTask, 400);
    }

    @Override
    public final void onDestroy() {
        // Removes the pending timeout task so it cannot run after the activity is destroyed.
        this.handler.removeCallbacks(this.timeoutTask);
        if (Build.VERSION.SDK_INT >= 33) {
            BackInvokedCallback callback = this.backCallback;
            if (callback != null) {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
            }
        }
        super.onDestroy();
    }
}
