/*
 * Tests MainActivity's biometric, strip-cache and photo-strip channels, with ShadowBiometricPrompt
 * in place of the platform prompt. It also tests the PlatformCompat picker helpers. Each test gets
 * a fresh activity whose messages toward Dart are logged into events as "channel method args". ask
 * sends one call and pumps the main looper until an answer arrives, then requires exactly one. The
 * photo-strip test drives EmbeddedPhotoPickerProviderFactory's static open session and its pick
 * and done hooks to play the picker's side.
 */
package ch.zentarix.dnim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.photopicker.EmbeddedPhotoPickerProviderFactory;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import kotlin.NoWhenBranchMatchedException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemProperties;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBiometricPrompt.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StripBiometricTest {
    /**
     * Turns errors and notImplemented into success strings, so every outcome lands in value and
     * counts toward answers. That lets a test check that a call was answered exactly once.
     */
    static final class Reply implements ChannelResult {
        int answers;
        Object value;
        public void success(Object r) { value = r; answers++; }
        public void error(String code, String m, Object d) { success("error " + code); }
        public void notImplemented() { success("notImplemented"); }
    }

    MainActivity a;
    final List<String> events = new ArrayList<>();

    @Before
    public void start() {
        // The extension level the embedded picker needs (read once, when SdkExtensions loads)
        ShadowSystemProperties.override("build.version.extensions.u", "15");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.engine.messenger.dart = (channel, method, args, result) -> events.add(channel + " " + method + " " + args);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Reply ask(String channel, String method, Object args) throws InterruptedException {
        Reply r = new Reply();
        a.engine.messenger.call(channel, method, args, r);
        // Stops pumping at the first answer, then asserts the count is exactly one, so a duplicate
        // answer delivered in the same round fails the test.
        for (int i = 0; i < 1000 && r.answers == 0; i++, Thread.sleep(5)) idle();
        assertEquals(1, r.answers);
        return r;
    }

    /**
     * Writes a fully transparent PNG of the given width and height 4 into the files dir.
     */
    File png(String name, int width) throws Exception {
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void biometricPromptAnswersOnce() throws Exception {
        Map<String, String> args = Map.of("title", "Unlock", "cancel", "Cancel");
        assertEquals(false, ask("app/biometric", "available", null).value);
        // Without a secure device, available answers false and authenticate answers "unavailable".
        assertEquals("unavailable", ask("app/biometric", "authenticate", args).value);
        shadowOf(a.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        assertEquals(true, ask("app/biometric", "available", null).value);
        // For each case, the prompt is still unanswered after idling. ShadowBiometricPrompt.answer
        // then drives ok, cancel or error, which must map to "success", "cancelled" or "error".
        for (String[] c : new String[][] {{"ok", "success"}, {"cancel", "cancelled"}, {"error", "error"}}) {
            Reply r = new Reply();
            a.engine.messenger.call("app/biometric", "authenticate", args, r);
            idle();
            assertEquals(0, r.answers);
            ShadowBiometricPrompt.answer(c[0]);
            idle();
            assertEquals(c[1], r.value);
            assertEquals(1, r.answers);
        }
        Reply r = new Reply();
        // An AuthCallback with a fresh AuthState answers on its first outcome and ignores any
        // later outcome of the same prompt, so answers stays 1.
        AuthCallback once = new AuthCallback(new AuthState(), r);
        once.onAuthenticationSucceeded(null);
        once.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, null); // a later outcome of the same prompt
        assertEquals(1, r.answers);
    }

    @Test
    public void stripCachePurgesOldFilesAndReducesImages() throws Exception {
        // Entries given modification time 0 count as old. young keeps its current time.
        File cache = a.getCacheDir(), oldStrip = new File(cache, "strip/1"), old = new File(cache, "reduced-1.jpg"), young = new File(cache, "reduced-2.jpg");
        new File(oldStrip, "0").mkdirs();
        new File(oldStrip, "0/a.jpg").createNewFile();
        old.createNewFile();
        young.createNewFile();
        oldStrip.setLastModified(0);
        old.setLastModified(0);
        // Asking for availability also purges the cache: the old strip dir, with its nested file,
        // and the old reduced image go, while the young one stays.
        assertEquals(true, ask("app/strip", "available", null).value);
        assertFalse(oldStrip.exists());
        assertFalse(old.exists());
        assertTrue(young.exists());

        String path = (String) ask("app/strip", "reduce", png("big.png", 3000).getPath()).value;
        // The reduced image is written directly into the cache dir, not into a subdirectory.
        assertEquals(cache, new File(path).getParentFile());
        BitmapFactory.Options o = new BitmapFactory.Options();
        assertEquals(2560, BitmapFactory.decodeFile(path, o).getWidth());
        assertEquals("image/jpeg", o.outMimeType);
        File text = new File(a.getFilesDir(), "note.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A file that does not decode as an image, and an argument that is not a path string, both
        // answer null rather than an error.
        assertNull(ask("app/strip", "reduce", text.getPath()).value);
        assertNull(ask("app/strip", "reduce", 42).value);
    }

    /**
     * Creates the view through the factory registered for "app/photo_strip" with the given id and
     * attaches it so it has a window. It then fires surfaceCreated to start the picker session,
     * over a copy of the callback list so callbacks may change the list during the loop.
     */
    EmbeddedView strip(int id) {
        EmbeddedView view = a.engine.viewFactories.get("app/photo_strip").create(a, id, null);
        a.addContentView(view.getView(), new ViewGroup.LayoutParams(400, 200));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view.getView()).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        return view;
    }

    @Test
    public void photoStripHostsThePickerSession() throws Exception {
        EmbeddedView view = strip(7);
        // Each strip view gets its own channel, suffixed with its id.
        String channel = "app/photo_strip/7";
        idle();
        assertEquals(List.of(channel + " opened null"), events);
        // The session the factory opened for this view, kept so later steps can check the state
        // forwarded to it.
        EmbeddedPhotoPickerProviderFactory.Session session = EmbeddedPhotoPickerProviderFactory.open;
        assertEquals(List.of(), ask(channel, "take", null).value);

        File text = new File(a.getFilesDir(), "b.txt");
        Files.write(text.toPath(), "text".getBytes());
        // Picking an image and a text file produces one "selection 2" event. The image is
        // converted to JPEG and the text is copied byte for byte.
        EmbeddedPhotoPickerProviderFactory.pick(List.of(Uri.fromFile(png("p.png", 8)), Uri.fromFile(text)));
        idle();
        assertEquals(channel + " selection 2", events.get(1));
        List<?> paths = (List<?>) ask(channel, "take", null).value;
        // Converted images land under a "0" subdirectory with a .jpg extension.
        assertTrue(((String) paths.get(0)).endsWith("/0/p.jpg"));
        assertEquals("text", new String(Files.readAllBytes(new File((String) paths.get(1)).toPath())));

        ask(channel, "expanded", true);
        assertTrue(session.expanded);
        ask(channel, "clear", null);
        // clear revokes the session's grants and empties what take returns.
        assertTrue(session.granted.isEmpty());
        assertEquals(List.of(), ask(channel, "take", null).value);
        EmbeddedPhotoPickerProviderFactory.done();
        idle();
        // The picker finishing is reported to Dart as "done" with null arguments.
        assertEquals(channel + " done null", events.get(2));

        view.dispose();
        // Disposing the view closes its session.
        assertTrue(session.closed);
        // A session that opens after its view is gone is closed, and sends nothing.
        strip(8).dispose();
        session = EmbeddedPhotoPickerProviderFactory.open;
        idle();
        assertTrue(session.closed);
        // Still only the three events of view 7, so view 8 sent no "opened".
        assertEquals(3, events.size());
    }

    @Test
    public void pickerHelpers() {
        assertTrue(PlatformCompat.supportsPhotoPicker());
        // Image and video kinds map to wildcard MIME types, and any media kind maps to null.
        assertEquals("image/*", PlatformCompat.getPickerMimeType(new ImageMediaKind()));
        assertEquals("video/*", PlatformCompat.getPickerMimeType(new VideoMediaKind()));
        assertNull(PlatformCompat.getPickerMimeType(new AnyMediaKind()));
        // An unknown MediaKind subclass matches no branch of the Kotlin when and throws.
        assertThrows(NoWhenBranchMatchedException.class, () -> PlatformCompat.getPickerMimeType(new MediaKind() {}));
        Intent pick = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
        // Round 0 resolves nothing and gets null, then adds a non-system handler, picker0. Round 1
        // still gets null because picker0 is not a system app, then adds the system handler
        // picker1, which the final lookup returns.
        for (int flags : new int[] {0, ApplicationInfo.FLAG_SYSTEM}) {
            assertNull(PlatformCompat.resolvePickImagesActivity(a)); // none, or not a system app
            ResolveInfo info = new ResolveInfo();
            info.isDefault = true;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "picker" + flags;
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.flags = flags;
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(pick, info);
        }
        assertEquals("picker1", PlatformCompat.resolvePickImagesActivity(a).activityInfo.packageName);
    }
}
