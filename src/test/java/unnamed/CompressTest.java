/*
 * These tests drive the "app/compress" channel through the activity's messenger, and an Answer
 * records each reply that arrives. compress checks its arguments and the input's reported width,
 * height and bitrate before any work starts. It then either answers at once or posts a chunked
 * copy to the main looper and answers with the output path when the copy ends. progress reports -1
 * whenever no work is running, and cancel stops the running work without ever answering its
 * compress call. Each test runs the main looper by hand so it can check the state between posted
 * tasks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import ch.zentarix.dnim.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** "app/compress" as MainActivity registers it (PluginCallHandler kind 2). */
@RunWith(RobolectricTestRunner.class)
public class CompressTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so file names can
     * repeat across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    /**
     * Records success results, errors as "error <code>" and notImplemented calls in arrival order.
     * got's toString then compares directly against strings like "[unchanged]", and "[]" means no
     * reply has arrived yet.
     */
    static final class Answer implements ChannelResult {
        final List<Object> got = new ArrayList<>();

        public void success(Object result) {
            got.add(result);
        }

        public void error(String code, String message, Object details) {
            got.add("error " + code);
        }

        public void notImplemented() {
            got.add("notImplemented");
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The static transformer is cleared before every test so nothing set by an earlier test
        // carries into this one.
        TransformerHolder.transformer = null;
    }

    /**
     * Replies that compress gives synchronously are already in got when this returns, while
     * replies from posted work appear only after the looper runs.
     */
    private Answer call(String method, Map<String, Object> args) {
        Answer answer = new Answer();
        activity.engine.messenger.call("app/compress", method, args, answer);
        return answer;
    }

    private Map<String, Object> args(File input, File output) {
        Map<String, Object> args = new HashMap<>();
        args.put("input", input.getPath());
        args.put("output", output.getPath());
        return args;
    }

    /** A file of a few chunks with the size and bitrate that the media framework reports for it. */
    private File video(String name, String width, String height, String bitrate) throws Exception {
        // The random bytes are seeded with 7, so every call writes the same content and the copy
        // can be compared byte for byte.
        File file = tmp.newFile(name);
        byte[] data = new byte[200000];
        new Random(7).nextBytes(data);
        Files.write(file.toPath(), data);
        // The shadow retriever reports these strings for this exact path, and no real media
        // parsing happens.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, bitrate);
        return file;
    }

    /** Runs the main looper on until the posted (and delayed) work is done. */
    private static void idle() {
        // Advancing the looper clock by one second also runs delayed tasks that fall due within
        // that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void answersAtOnceWithoutWork() throws Exception {
        File output = tmp.newFile("out.mp4");
        Files.write(output.toPath(), new byte[] {7});
        Map<String, Object> noOutput = new HashMap<>();
        noOutput.put("input", output.getPath());
        // A map without "output" is rejected before the input is looked at.
        assertEquals("[error bad_args]", call("compress", noOutput).got.toString());

        File small = video("small.mp4", "1280", "720", "2000000");
        assertEquals("[unchanged]", call("compress", args(small, output)).got.toString());
        // side and bitrate replace 720 and 2500000.
        Map<String, Object> wide = args(video("big.mp4", "1920", "1080", "8000000"), output);
        wide.put("side", 1080);
        wide.put("bitrate", 7000000);
        assertEquals("[unchanged]", call("compress", wide).got.toString());
        // After idling, the output still holds the single byte 7, which shows the unchanged
        // answers scheduled no copy.
        idle();
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(output.toPath()));

        // This file reports a width but no height, and its metadata is still not enough to be
        // read.
        File noSize = tmp.newFile("nosize.mp4");
        ShadowMediaMetadataRetriever.addMetadata(noSize.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        assertEquals("[unreadable]", call("compress", args(noSize, output)).got.toString());
        File broken = tmp.newFile("broken.mp4");
        // Here the retriever throws while the source is being set, and that failure also answers
        // unreadable rather than an error.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(broken.getPath()), new RuntimeException());
        assertEquals("[unreadable]", call("compress", args(broken, output)).got.toString());
    }

    @Test
    public void compressesOneAtATime() throws Exception {
        File input = video("in.mp4", "1920", "1080", "8000000");
        File output = tmp.newFile("out.mp4");
        assertEquals("[-1]", call("progress", null).got.toString());
        Answer first = call("compress", args(input, output));
        // compress returns before writing anything, because the copy runs only as posted tasks.
        assertFalse(output.exists());
        // The start, then the first chunk of the copy.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // After two tasks, only part of the 200000 bytes has been copied, so progress is strictly
        // between 0 and 100.
        int progress = (Integer) call("progress", null).got.get(0);
        assertTrue(progress > 0 && progress < 100);

        File other = tmp.newFile("other.mp4");
        // A second compress while one is running answers busy at once. The file newFile created is
        // left in place, and the first call is still unanswered.
        assertEquals("[error busy]", call("compress", args(input, other)).got.toString());
        assertEquals("[]", first.got.toString());
        assertTrue(other.exists());
        idle();
        assertEquals("[" + output.getPath() + "]", first.got.toString());
        assertArrayEquals(Files.readAllBytes(input.toPath()), Files.readAllBytes(output.toPath()));
        // Once the copy finishes, progress falls back to -1.
        assertEquals("[-1]", call("progress", null).got.toString());

        // A copy failing part way deletes the partial output and answers an error.
        Answer failed = call("compress", args(input, output));
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(output.exists());
        // Deleting the input after the first chunk makes the next read fail.
        assertTrue(input.delete());
        idle();
        assertEquals("[error failed]", failed.got.toString());
        assertFalse(output.exists());
    }

    @Test
    public void cancelStopsTheRunningWork() throws Exception {
        // Cancel with nothing running still answers null.
        assertEquals("[null]", call("cancel", null).got.toString());
        File input = video("in.mp4", "1920", "1080", "8000000");
        // The output is not created here, so the existence checks show only what compress wrote.
        File output = new File(tmp.getRoot(), "out.mp4");
        Answer compress = call("compress", args(input, output));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("[null]", call("cancel", null).got.toString());
        idle();
        assertFalse(output.exists());
        // A cancelled compress gets no reply at all.
        assertEquals("[]", compress.got.toString());
        assertEquals("[-1]", call("progress", null).got.toString());
        // A new compress after cancel runs to the end, so cancelling released the busy state.
        call("compress", args(input, output));
        idle();
        assertTrue(output.exists());
    }
}
