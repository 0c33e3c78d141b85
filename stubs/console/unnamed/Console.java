// The start: runs MainActivity under Robolectric (the Android host) and plays the Dart side and the
// device, reading one command a line on standard input and printing one line an answer or event.
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import android.widget.photopicker.EmbeddedPhotoPickerProviderFactory;
import ch.zentarix.dnim.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBiometricPrompt.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {
    static final int CALL_NOTIFICATION_ID = -900000001;
    static final String ACTION_FIRED = "console.NOTIFICATION_ACTION";
    static final String STORAGE = "console.documents";

    ActivityController<MainActivity> controller;
    MainActivity main;
    Activity current;
    int nextViewId;

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.put(line);
                }
            } catch (Exception e) {
                // end of input
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        // the device has the embedded photo picker (SDK extension 15)
        ShadowSystemProperties.override("build.version.extensions.u", "15");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        current = main;
        // the device is a phone: picture-in-picture, the proximity wake lock, and its storage (a documents provider)
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        shadowOf(main.getSystemService(PowerManager.class)).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        ProviderInfo storage = new ProviderInfo();
        storage.authority = STORAGE;
        storage.exported = storage.grantUriPermissions = true;
        storage.readPermission = storage.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Storage.class).create(storage);
        main.engine.messenger.dart = (channel, method, arguments, result) -> print("event " + channel + " " + method + " " + toJson(arguments));
        main.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                print("action " + intent.getStringExtra("label"));
            }
        }, new IntentFilter(ACTION_FIRED), Context.RECEIVER_NOT_EXPORTED);
        print("ready");
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                printStarted();
                continue;
            }
            line = line.trim();
            if (line.equals("quit")) {
                return;
            }
            if (line.isEmpty()) {
                continue;
            }
            try {
                command(line);
            } catch (Exception e) {
                print("error " + line + ": " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            printStarted();
        }
    }

    // the activities that the app starts, as the device would show them
    void printStarted() {
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            print("started " + started.getAction() + (started.getData() == null ? "" : " " + started.getData()));
        }
    }

    void command(String line) throws Exception {
        String[] parts = line.split(" ", 4);
        List<String> words = tokens(line);
        switch (parts[0]) {
            case "call":
                call(parts[1], parts[2], parts.length > 3 ? fromJson(new JSONTokener(parts[3]).nextValue()) : null);
                return;
            case "intent":
                Intent intent = new Intent(words.get(1)).setClass(main, MainActivity.class);
                ArrayList<Uri> uris = new ArrayList<>();
                for (String s : words.subList(2, words.size())) {
                    if (s.startsWith("text=")) {
                        intent.putExtra(Intent.EXTRA_TEXT, line.substring(line.indexOf("text=") + 5));
                        break;
                    }
                    uris.add(Uri.parse(s));
                }
                if (uris.size() == 1 && !Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                    intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                } else if (!uris.isEmpty()) {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                // as Android delivers it to a showing single-top activity
                controller.pause().newIntent(intent).resume();
                return;
            case "broadcast":
                main.sendBroadcast(new Intent(words.get(1)).setPackage(main.getPackageName()));
                return;
            case "pip":
                boolean on = words.get(1).equals("on");
                // On a device Android switches picture-in-picture itself and passes the new
                // configuration along. Here the shadow's flag is forced through reflection, and
                // the callback gets the unchanged configuration, so the activity sees only the
                // flag and this one call.
                ReflectionHelpers.setField(shadowOf(main), "isInPictureInPictureMode", on);
                main.onPictureInPictureModeChanged(on, main.getResources().getConfiguration());
                return;
            case "view":
                int id = nextViewId++;
                EmbeddedView view = main.engine.viewFactories.get(words.get(1)).create(main, id, null);
                main.addContentView(view.getView(), new ViewGroup.LayoutParams(400, 200));
                print("view " + words.get(1) + "/" + id);
                if (view.getView() instanceof SurfaceView) {
                    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view.getView()).getFakeSurfaceHolder();
                    for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                        // Robolectric's fake holder only stores callbacks and creates no real
                        // surface, so surfaceCreated is sent here by hand over a copy of the list.
                        // No surfaceChanged or surfaceDestroyed follows, as it would on a device.
                        callback.surfaceCreated(holder);
                    }
                }
                return;
            case "pick":
                List<Uri> picked = new ArrayList<>();
                for (String s : words.subList(1, words.size())) {
                    picked.add(Uri.parse(s));
                }
                EmbeddedPhotoPickerProviderFactory.pick(picked);
                return;
            case "done":
                EmbeddedPhotoPickerProviderFactory.done();
                return;
            case "notify":
                notifyCall(words.get(1), words.get(2), words.get(3), words.get(4));
                return;
            case "unnotify":
                main.getSystemService(NotificationManager.class).cancel(CALL_NOTIFICATION_ID);
                return;
            case "back":
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            case "start":
                current = Robolectric.buildActivity(Class.forName("ch.zentarix.dnim." + words.get(1)).asSubclass(Activity.class)).setup().get();
                print("started " + words.get(1) + (current.isFinishing() ? " (finished)" : ""));
                return;
            case "click":
                View target = find(current.getWindow().getDecorView(), line.substring(6).trim());
                if (target == null) {
                    print("error no view shows " + line.substring(6).trim());
                } else {
                    target.performClick();
                }
                return;
            case "screen":
                PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
                print("screen " + current.getClass().getSimpleName() + (current.isFinishing() ? " finished" : "") + (lock != null && lock.isHeld() ? " proximity" : ""));
                dump(current.getWindow().getDecorView());
                return;
            case "result":
                ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
                boolean ok = words.get(1).equals("ok");
                shadowOf(main).receiveResult(started.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? new Intent().setData(DocumentsContract.buildDocumentUri(STORAGE, words.get(2))) : null);
                return;
            case "permission":
                // the user's answer in the permission dialog, handed back to its requester as Android does
                ShadowActivity.IntentForResult dialog = shadowOf(main).getNextStartedActivityForResult();
                while (dialog.requestCode < 0) {
                    // started without a result (the settings page): nothing to answer
                    dialog = shadowOf(main).getNextStartedActivityForResult();
                }
                String[] names = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                boolean grant = words.get(1).equals("grant");
                if (grant) {
                    shadowOf(main).grantPermissions(names);
                } else {
                    shadowOf(main).denyPermissions(names);
                }
                for (String name : names) {
                    // Only the word deny leaves the rationale to be shown. Any other answer, a
                    // grant included, clears it, as Android does once the user grants or picks
                    // don't ask again.
                    shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(name, words.get(1).equals("deny"));
                }
                int[] results = new int[names.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                shadowOf(main).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                return;
            case "telecom":
                // Telecom asks the current call to become active or inactive
                Consumer<Boolean> answer = answered -> print("telecom " + words.get(1) + " " + answered);
                if (words.get(1).equals("active")) {
                    call().onSetActive(answer);
                } else {
                    call().onSetInactive(answer);
                }
                return;
            case "auth":
                ShadowBiometricPrompt.answer(words.get(1));
                return;
            case "set":
                set(words);
                return;
            case "wait":
                // in real time too, so that work on other threads can answer meanwhile
                for (long end = System.currentTimeMillis() + Long.parseLong(words.get(1)); System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(10);
                }
                return;
        }
        print("error unknown command: " + line);
    }

    void call(String channel, String method, Object arguments) {
        main.engine.messenger.call(channel, method, arguments, new ChannelResult() {
            @Override
            public void success(Object result) {
                print("reply " + channel + " " + method + " " + toJson(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                print("error " + channel + " " + method + " " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                print("notImplemented " + channel + " " + method);
            }
        });
    }

    void set(List<String> words) {
        KeyguardManager keyguard = main.getSystemService(KeyguardManager.class);
        boolean on = words.size() > 2 && words.get(2).equals("on");
        switch (words.get(1)) {
            case "lock":
                shadowOf(keyguard).setKeyguardLocked(on);
                return;
            case "secure":
                shadowOf(keyguard).setIsDeviceSecure(on);
                shadowOf(keyguard).setIsKeyguardSecure(on);
                return;
            case "mute":
                main.getSystemService(AudioManager.class).setMicrophoneMute(on);
                main.sendBroadcast(new Intent(AudioManager.ACTION_MICROPHONE_MUTE_CHANGED).setPackage(main.getPackageName()));
                shadowOf(Looper.getMainLooper()).idle();
                print("mute " + call().isMuted().getValue());
                return;
            case "media":
                ShadowMediaMetadataRetriever.addMetadata(words.get(2), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, words.get(3));
                ShadowMediaMetadataRetriever.addMetadata(words.get(2), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, words.get(4));
                ShadowMediaMetadataRetriever.addMetadata(words.get(2), MediaMetadataRetriever.METADATA_KEY_BITRATE, words.get(5));
                return;
        }
        print("error unknown setting: " + words.get(1));
    }

    // the current call as Telecom holds it
    CallControl call() {
        return TelecomCallManager.activeCall.getControl();
    }

    // the call notification that the Dart side posts: full screen to CallLockActivity, two actions
    void notifyCall(String title, String text, String action0, String action1) throws Exception {
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("calls", "calls", NotificationManager.IMPORTANCE_HIGH));
        Class<?> screen = Class.forName("ch.zentarix.dnim.CallLockActivity");
        Notification notification = new Notification.Builder(main, "calls")
                .setSmallIcon(2131230840)
                .setContentTitle(title)
                .setContentText(text)
                .setFullScreenIntent(PendingIntent.getActivity(main, 0, new Intent(main, screen), PendingIntent.FLAG_IMMUTABLE), true)
                .addAction(new Notification.Action.Builder(null, action0, actionIntent(0, action0)).build())
                .addAction(new Notification.Action.Builder(null, action1, actionIntent(1, action1)).build())
                .build();
        manager.notify(CALL_NOTIFICATION_ID, notification);
    }

    PendingIntent actionIntent(int requestCode, String label) {
        Intent intent = new Intent(ACTION_FIRED).setPackage(main.getPackageName()).putExtra("label", label);
        return PendingIntent.getBroadcast(main, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void dump(View view) {
        String background = view.getBackground() instanceof ColorDrawable ? String.format(" background=#%08X", ((ColorDrawable) view.getBackground()).getColor()) : "";
        if (view instanceof TextView) {
            print("  " + view.getClass().getSimpleName() + " " + quote(String.valueOf(((TextView) view).getText())) + background);
        } else if (!background.isEmpty()) {
            print("  " + view.getClass().getSimpleName() + background);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The device's storage: a documents provider whose document ids are file paths. */
    public static class Storage extends DocumentsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            // This query and the two that follow answer null, where a device's documents provider
            // answers with a cursor of roots or documents. Only openDocument and deleteDocument do
            // real work, on the file whose path is the document id.
            return null;
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            return null;
        }

        @Override
        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
            return null;
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(documentId), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public void deleteDocument(String documentId) {
            new File(documentId).delete();
        }
    }

    static void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    static String quote(String text) {
        return JSONObject.quote(text).replace("\\/", "/");
    }

    static List<String> tokens(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder token = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                if (token == null) {
                    token = new StringBuilder();
                }
            } else if (c == ' ' && !quoted) {
                if (token != null) {
                    out.add(token.toString());
                }
                token = null;
            } else {
                (token == null ? token = new StringBuilder() : token).append(c);
            }
        }
        if (token != null) {
            out.add(token.toString());
        }
        return out;
    }

    // JSON as the Dart side's codec hands it on: ints, maps, lists, and "base64:..." strings as bytes
    static Object fromJson(Object json) throws Exception {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof String && ((String) json).startsWith("base64:")) {
            return Base64.decode(((String) json).substring(7), Base64.NO_WRAP);
        }
        if (json instanceof Long && (Long) json == ((Long) json).intValue()) {
            return ((Long) json).intValue();
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        return json;
    }

    static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof byte[]) {
            return quote("base64:" + Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(quote(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof Iterable) {
            StringBuilder out = new StringBuilder("[");
            for (Object o : (Iterable<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(toJson(o));
            }
            return out.append(']').toString();
        }
        if (value instanceof String) {
            return quote((String) value);
        }
        return String.valueOf(value);
    }
}
