/*
 * Checks that a started MainActivity answers calls on the channels it registers, that unknown
 * methods and unknown channels both answer notImplemented, and that one drawable keeps a fixed
 * resource id.
 */
package ch.zentarix.dnim;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelResult;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    // records every answer: the value, "error <code>" or "notImplemented"
    static final class Answers implements ChannelResult {
        /**
         * Answers are appended in arrival order, so tests read them by index.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void success(Object result) {
            got.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            got.add("error " + errorCode);
        }

        @Override
        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    @Test
    public void startedActivityAnswersThroughItsRegisteredChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answers answers = new Answers();
        activity.engine.messenger.call("app/net", "device", null, answers);
        activity.engine.messenger.call("app/net", "nosuch", null, answers);
        // No looper idling happens between these calls, so the answers read below must already be
        // recorded, in call order.
        activity.engine.messenger.call("app/nosuch", "device", null, answers);
        Map<?, ?> device = (Map<?, ?>) answers.got.get(0);
        assertEquals(Build.MANUFACTURER, device.get("maker"));
        assertEquals(Build.MODEL, device.get("model"));
        assertEquals(Build.VERSION.RELEASE, device.get("version"));
        assertEquals("notImplemented", answers.got.get(1));
        assertEquals("notImplemented", answers.got.get(2));
    }

    @Test
    public void hangUpDrawableKeepsItsPinnedId() {
        // Built without setup, because only resources are needed. The literal id must keep
        // resolving to this resource name.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals("ch.zentarix.dnim:drawable/ic_pip_hangup", activity.getResources().getResourceName(2131230840));
    }
}
