/*
 * Drives MainActivity's share intake and its two save channels through the engine's messenger,
 * with one ContentProvider under authority "media" serving as both the document provider and the
 * media store. Store maps every URI to a file in the app's files dir named by its last path
 * segment. It records inserted and updated ContentValues plus the last inserted URI in static
 * fields, so tests can inspect what the activity wrote. Reply captures a channel call's answer,
 * and done pumps the main looper until it arrives. Each save follows open, then any number of
 * write calls, then close or cancel.
 */
package ch.zentarix.dnim;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChannelResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSaveTest {
    /** The document provider and the media store: a URI is a file named by its last segment. */
    public static class Store extends ContentProvider {
        /**
         * Static so the test can read what the activity's provider calls wrote. Values accumulate
         * across insert and update, so a later update overwrites a key such as IS_PENDING.
         */
        static ContentValues values = new ContentValues();
        static Uri last;

        static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getFilesDir(), uri.getLastPathSegment());
        }
        public boolean onCreate() { return true; }
        /**
         * Returns a new URI under the given one with a nanoTime segment and remembers it in last.
         * No file exists until openFile opens it in a mode that creates it.
         */
        public Uri insert(Uri uri, ContentValues v) { values.putAll(v); return last = Uri.withAppendedPath(uri, "" + System.nanoTime()); }
        public int update(Uri uri, ContentValues v, String s, String[] a) { values.putAll(v); return 1; }
        public int delete(Uri uri, String s, String[] a) { return file(uri).delete() ? 1 : 0; }
        /**
         * Every provider call is treated as a delete of the URI passed in extras under "uri". The
         * method name and arg are ignored, and it always returns null.
         */
        public Bundle call(String method, String arg, Bundle extras) { delete(extras.getParcelable("uri"), null, null); return null; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
    }

    /**
     * Keeps only the most recent answer. done marks that some answer arrived, value holds a
     * success result, and error holds the error code or "notImplemented".
     */
    static final class Reply implements ChannelResult {
        boolean done;
        Object value;
        String error;
        public void success(Object r) { value = r; done = true; }
        public void error(String code, String m, Object d) { error = code; done = true; }
        public void notImplemented() { error = "notImplemented"; done = true; }
    }

    ActivityController<MainActivity> controller;
    MainActivity a;
    String event;

    @Before
    public void start() {
        Robolectric.setupContentProvider(Store.class, "media");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        // Replaces the messenger's outgoing hook, so each message the activity sends toward Dart
        // is recorded as "channel method" in event, the last one winning.
        a.engine.messenger.dart = (channel, method, args, result) -> event = channel + " " + method;
    }

    static final String SAVE = "app/save", MEDIA = "app/media_save";

    Reply ask(String channel, String method, Object args) throws InterruptedException {
        return done(call(channel, method, args));
    }

    Reply call(String channel, String method, Object args) {
        Reply r = new Reply();
        a.engine.messenger.call(channel, method, args, r);
        return r;
    }

    static Reply done(Reply r) throws InterruptedException {
        // Pumps the main looper up to 1000 times, sleeping 5 ms between rounds (about 5 seconds in
        // all), because answers may come from background work that posts back. The assertion fails
        // if no answer came.
        for (int i = 0; i < 1000 && !r.done; i++, Thread.sleep(5)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.done);
        return r;
    }

    @Test
    public void shareIntakeConvertsImagesAndCopiesOthers() throws Exception {
        File old = new File(a.getCacheDir(), "shared/old");
        // A stale entry in the shared cache with modification time 0. Share intake is expected to
        // purge it, which the end of the test checks.
        assertTrue(old.mkdirs() && old.setLastModified(0));
        // secret sits in the app's own files dir, which is what keeps it out of the shared result.
        File src = Files.createTempDirectory("share").toFile(), secret = new File(a.getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), "private".getBytes());
        File png = new File(src, "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) { // transparent, wider than 2560
            Bitmap.createBitmap(3000, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The colon is expected to become an underscore and the copy to be prefixed by its index,
        // giving 1-a_b.txt.
        File txt = new File(src, "a:b.txt");
        Files.write(txt.toPath(), "plain".getBytes());
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putExtra(Intent.EXTRA_TEXT, "hello")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(List.of(Uri.fromFile(png), Uri.fromFile(txt), Uri.fromFile(secret)))));
        // Delivering the intent to the running activity notifies Dart with shareAvailable before
        // Dart asks for anything.
        assertEquals("app/share shareAvailable", event);

        Map<?, ?> shared = (Map<?, ?>) ask("app/share", "getShared", null).value;
        assertEquals("hello", shared.get("text"));
        List<?> files = (List<?>) shared.get("files");
        assertEquals(2, files.size()); // the app's own private file is not shared
        // The files keep the order of the stream list with the secret removed: the image is at
        // index 0 and the text at index 1.
        Map<?, ?> image = (Map<?, ?>) files.get(0), text = (Map<?, ?>) files.get(1);
        assertEquals("photo.jpg image/jpeg", image.get("name") + " " + image.get("mime"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile((String) image.get("path"), o);
        // The 3000-pixel-wide PNG comes back as a JPEG scaled down to 2560 wide.
        assertEquals("image/jpeg 2560", o.outMimeType + " " + jpeg.getWidth());
        // The low byte of an ARGB pixel is blue. A value above 240 where the source was
        // transparent shows the image was flattened onto white.
        assertTrue((jpeg.getPixel(1, 1) & 0xff) > 240); // white
        File copy = new File((String) text.get("path"));
        assertEquals("1-a_b.txt", copy.getName());
        assertArrayEquals("plain".getBytes(), Files.readAllBytes(copy.toPath()));
        assertFalse(old.exists());
        // A second getShared answers null, so the shared payload is handed out only once.
        assertNull(ask("app/share", "getShared", null).value);
    }

    @Test
    public void documentSaveWritesThePickedDocument() throws Exception {
        // Not awaited yet: this open stays pending while the document picker is showing.
        Reply open = call(SAVE, "open", Map.of("name", "a.txt", "mime", "text/plain"));
        // A second open while one is in flight is rejected at once with error "busy".
        assertEquals("busy", ask(SAVE, "open", Map.of("name", "b.txt")).error);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT + " text/plain", picker.getAction() + " " + picker.getType());
        Uri doc = Uri.parse("content://media/document/a.txt");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(doc));
        // The pending open completes with true only once the picker returns a document URI.
        assertEquals(true, done(open).value);
        ask(SAVE, "write", "hi ".getBytes());
        ask(SAVE, "write", "there".getBytes());
        // Writes append in call order, so after close the document holds "hi " followed by
        // "there".
        assertEquals(true, ask(SAVE, "close", null).value);
        assertArrayEquals("hi there".getBytes(), Files.readAllBytes(Store.file(doc).toPath()));
    }

    @Test
    public void documentPickerCancelledThenSaveCancelled() throws Exception {
        Reply open = call(SAVE, "open", Map.of("name", "c.bin"));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // With no mime in the arguments, the picker type falls back to application/octet-stream.
        assertEquals("application/octet-stream", picker.getType());
        shadowOf(a).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancelled picker answers false rather than an error and frees the save, which lets the
        // next open go ahead.
        assertEquals(false, done(open).value);

        open = call(SAVE, "open", Map.of("name", "c.bin"));
        Uri doc = Uri.parse("content://media/document/c.bin");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
        assertEquals(true, done(open).value);
        ask(SAVE, "write", new byte[] {1, 2});
        // Cancelling after writes removes the partial document through the provider, so its file
        // no longer exists.
        assertEquals(true, ask(SAVE, "cancel", null).value);
        assertFalse(Store.file(doc).exists());
    }

    @Test
    public void mediaStoreSavePublishesOrDeletes() throws Exception {
        assertEquals(true, ask(MEDIA, "allow", null).value);
        assertEquals(true, ask(MEDIA, "supported", null).value);
        // A method the media channel does not know answers notImplemented.
        assertEquals("notImplemented", ask(MEDIA, "rename", null).error);
        // On the media channel, open completes without a picker, after inserting a row with the
        // display name and mime.
        assertEquals(true, ask(MEDIA, "open", Map.of("name", "b.txt", "mime", "text/plain")).value);
        assertEquals("b.txt", Store.values.getAsString(MediaColumns.DISPLAY_NAME));
        // The row is inserted with IS_PENDING 1, and close later updates it to 0 once the bytes
        // are written.
        assertEquals(1, (int) Store.values.getAsInteger(MediaColumns.IS_PENDING));
        ask(MEDIA, "write", "media".getBytes());
        assertEquals(true, ask(MEDIA, "close", null).value);
        assertEquals(0, (int) Store.values.getAsInteger(MediaColumns.IS_PENDING));
        assertArrayEquals("media".getBytes(), Files.readAllBytes(Store.file(Store.last).toPath()));

        // A second save without a mime, then cancel, must delete the file of the newly inserted
        // item.
        ask(MEDIA, "open", Map.of("name", "c.txt"));
        assertEquals(true, ask(MEDIA, "cancel", null).value);
        assertFalse(Store.file(Store.last).exists());
    }
}
