/*
 * These are unit tests for separate library pieces: chunked AES-GCM sealing, key-code tables, a
 * sample encryption writer, value-class equality, a Gson enum adapter factory, an empty parcel
 * header, encoders, coroutine and task helpers, and session and dispatch workers. The run helper
 * starts a coroutine on the Unconfined dispatcher, so the body runs on the test thread until it
 * first suspends. That lets tests check completion straight after the call. The Owner class plays
 * every role the workers call into and logs each call, and the last test checks that log's order.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.*;
import com.google.firebase.encoders.ValueEncoder;
import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import java.io.ByteArrayOutputStream;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.Executor;
import javax.crypto.AEADBadTagException;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.*;
import kotlinx.coroutines.flow.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {
    /**
     * CoroutineStart.DEFAULT with Unconfined starts the body immediately in the caller. A body
     * that never suspends therefore leaves the Deferred already completed.
     */
    static Deferred<Object> run(Function1<Continuation<Object>, Object> body) {
        return BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT, (scope, c) -> body.invoke((Continuation<Object>) c));
    }

    @Test
    public void cipherRoundTripsInChunksAndRejectsWrongInputs() throws Exception {
        byte[] key = new byte[16], iv = new byte[12], data = new byte[100000];
        // The 100000 bytes split into two chunks at 65536 (65536 and 34464), and each chunk gains
        // a 16-byte GCM tag, giving 100032.
        byte[] sealed = AesGcmCipher.processChunks(1, key, iv, 0, 2, data, 65536);
        assertEquals(100032, sealed.length);
        // Opening reads chunks of 65552, which is the 65536 plaintext plus its 16-byte tag.
        assertArrayEquals(data, AesGcmCipher.processChunks(2, key, iv, 0, 2, sealed, 65552));
        // Even empty input produces one chunk holding only its 16-byte tag.
        assertEquals(16, AesGcmCipher.processChunks(1, key, iv, 0, 1, new byte[0], 65536).length);
        // Each row changes either the key length (24 bytes is still a valid AES key size) or one
        // of the two integers used when sealing. Authentication must then fail with a bad tag
        // rather than a key error.
        for (int[] bad : new int[][] {{24, 0, 2}, {16, 1, 3}, {16, 0, 3}}) {
            assertThrows(AEADBadTagException.class, () -> AesGcmCipher.processChunks(2, new byte[bad[0]], iv, bad[1], bad[2], sealed, 65552));
        }
    }

    @Test
    public void keyTablesMapCodesAndHoldModifierGroups() {
        assertEquals(Long.valueOf(458756L), KeyCodes.codeMap.get(30L));
        // Two different keys map to the same value, so codeMap is not one-to-one.
        assertEquals(KeyCodes.codeMap.get(256L), KeyCodes.codeMap.get(288L));
        assertEquals(Long.valueOf(458852L), KeyCodes.codeMap.get(86L));
        assertTrue(KeyCodes.emptyMap.isEmpty());
        assertEquals(3, KeyCodes.modifierTables.length);
    }

    @Test
    public void sampleEncryptionWriterWritesSignalIvAndSubsamples() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<TrackFormat> formats = new ArrayList<>();
        TrackSink sink = new TrackSink() {
            public void setFormat(TrackFormat format) { formats.add(format); }
            public void writeSampleData(ParsableBuffer data, int length, int part) {
                byte[] b = new byte[length];
                data.readBytes(b, 0, length);
                out.write(b, 0, length);
            }
        };
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
        SampleTable table = new SampleTable(new int[3], new SampleTable.Track(new EncryptionBox[] {new EncryptionBox(true, 0, iv)}));
        SampleEncryptionWriter w = new SampleEncryptionWriter(sink, table, new SampleHolder(0), new TrackFormat());
        // The constructor hands the format to the sink once.
        assertEquals(1, formats.size());
        // Outside a fragment, nothing is written and the call returns 0.
        assertEquals(0, w.writeSample(1000, 4));
        w.inFragment = true;
        w.state.defaults = new SampleHolder(0);
        w.state.syncFlags = new boolean[] {true};
        w.state.runLengths = new int[] {2};
        // The flags combine bit 0 and bit 30 for the sync sample.
        assertEquals(0x40000001, w.getFlags());
        assertEquals(17, w.writeSample(1000, 4));
        assertEquals(9, w.writeSample(1000, 0));
        // The two returns, 17 and 9, add up to the 26 bytes expected here, and the IV appears
        // twice.
        assertEquals("[-120, 1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 0, 4, 0, 0, 3, -24, 8, 1, 2, 3, 4, 5, 6, 7, 8]", Arrays.toString(out.toByteArray()));
        out.reset();
        w.state.encryptionBox = new EncryptionBox(true, 8, null);
        w.state.hasEncryptionData = true;
        w.state.subsampleFlags = new boolean[] {true};
        byte[] enc = new byte[28];
        enc[9] = 3;
        enc[11] = 100;
        w.state.encryptionData.resetData(28, enc);
        // The 100 placed in the encryption data comes out at output index 12 as 104, because the 4
        // passed in is added to it.
        assertEquals(29, w.writeSample(1000, 4));
        assertEquals(104, out.toByteArray()[12]);
        assertTrue(w.advanceSample());
        assertFalse(w.advanceSample());
    }

    @Test
    public void valueClassesCompareAsWritten() {
        Id3TagFrame[] none = {};
        ChapterTableOfContentsFrame a = new ChapterTableOfContentsFrame("t", true, false, new String[] {"c"}, none);
        // Equality compares the string arrays by content, since each side gets its own array.
        assertEquals(a, new ChapterTableOfContentsFrame("t", true, false, new String[] {"c"}, none));
        AndroidClientInfo info = new AndroidClientInfo() { public int hashCode() { return 0; } };
        assertEquals(-721379959, new ClientInfo(null, info).hashCode());
        // A null client type is not equal to UNKNOWN.
        assertNotEquals(new ClientInfo(ClientType.UNKNOWN, info), new ClientInfo(null, info));
        TimeOfDayValue t = new TimeOfDayValue(LocalTime.of(10, 15, 30, 750000000));
        Bundle bundle = new Bundle();
        t.writeTo(bundle);
        // 10 h 15 min 30 s is 36000 + 900 + 30 = 36930 seconds, and the 750 ms is dropped. The
        // next line shows that equality ignores the dropped fraction.
        assertEquals(36930L, bundle.getLong("value"));
        assertEquals(new TimeOfDayValue(LocalTime.of(10, 15, 30)), t);
        assertEquals(NoOpSettings.INSTANCE, new NoOpSettings());
    }

    @Test
    public void gsonUsesEnumNamesOnlyForEnums() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new EnumTypeAdapterFactory()).create();
        assertEquals(EnumAdapter.class, gson.getAdapter(DetectionMode.class).getClass());
        // A non-enum type gets null, so Gson moves on to its other factories.
        assertNull(new EnumTypeAdapterFactory().create(gson, TypeToken.get(String.class)));
    }

    @Test
    public void safeParcelWritesEmptyHeaderAndReadsItBack() {
        Parcel p = Parcel.obtain();
        // An empty wrapper writes only a header int and a zero size.
        new SafeParcelWrapper().writeToParcel(p, 0);
        p.setDataPosition(0);
        assertEquals(0xFFFF4F45, p.readInt());
        assertEquals(0, p.readInt()); // the size: nothing follows
    }

    @Test
    public void encodersLoadAndRejectEveryValue() {
        for (ValueEncoder e : new ValueEncoder[] {MessageEncoder.INSTANCE, MultiEventEncoder.INSTANCE, ProtoEncoderConfig.INSTANCE,
                ProtoEventEncoder.INSTANCE, ProtoEventEncoderAlt.INSTANCE, SingleEventEncoder.INSTANCE}) {
            // Every encoder fails on null with NullPointerException and on a String with
            // ClassCastException.
            assertThrows(NullPointerException.class, () -> e.encode(null, null));
            assertThrows(ClassCastException.class, () -> e.encode("x", null));
        }
    }

    @Test
    public void coroutineAndTaskPieces() {
        NonRetryingExceptionHandler supervisor = new NonRetryingExceptionHandler(null);
        // The child job's exceptional completion leaves the parent handler active.
        JobKt.Job(supervisor).completeExceptionally(new IllegalStateException());
        assertTrue(supervisor.isActive());
        assertThrows(IllegalArgumentException.class, () -> new ThreadLocalRandomProvider().nextInt(0));
        List<Object> log = new ArrayList<>();
        List<Runnable> queued = new ArrayList<>();
        // The listener is handed to the executor instead of running inline, so log stays empty
        // until the queued task runs.
        new TaskWrapper("v").addOnCompleteListener((Executor) queued::add, log::add);
        assertTrue(log.isEmpty());
        queued.get(0).run();
        ResourceRegistry registry = new ResourceRegistry();
        registry.entries.put("a", (Releasable) () -> log.add("a"));
        registry.entries.put("b", (Releasable) () -> log.add("b"));
        registry.releaseAll();
        // releaseAll calls each entry's release and then empties the map.
        assertTrue(registry.entries.isEmpty());
        Continuation<Object> done = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { log.add(result); }
        };
        // Resuming calls the function with lock false and passes its result on to the wrapped
        // continuation.
        new ResumableContinuation((lock, k) -> "refreshed(" + lock + ")", done).resumeWith("r");
        assertEquals(Arrays.asList("v", "a", "b", "refreshed(false)"), log);
    }

    /**
     * Both the readiness check and the started and finished calls return the same gate, so
     * completing it releases everything waiting on it. Setting connectError makes connect throw.
     */
    static class Owner implements SessionController, DispatchHost, DispatchHost.Target {
        final MutableStateFlow<SessionState> state = StateFlowKt.MutableStateFlow(new SessionState());
        final List<String> log = new ArrayList<>();
        final CompletableDeferred<Object> gate = CompletableDeferredKt.CompletableDeferred((Job) null);
        RuntimeException connectError;
        public Readiness getReadiness() { return new Readiness((CompletableDeferred) gate); }
        public StateFlow<SessionState> getState() { return state; }
        public Transport transport() { return new Transport(FlowKt.flowOf(Unit.INSTANCE)); }
        public Object start(Continuation<? super Unit> c) { log.add("start"); return Unit.INSTANCE; }
        public Object connect(Continuation<? super Unit> c) { if (connectError != null) throw connectError; return Unit.INSTANCE; }
        public Object refreshState(boolean lock, Continuation<? super SessionState> c) { log.add("refresh " + lock); return state.getValue(); }
        public Target target() { return this; }
        public Object dispatch(Continuation<? super Unit> c) { log.add("dispatch"); return Unit.INSTANCE; }
        public Deferred<?> started() { log.add("started"); return gate; }
        public Deferred<?> finished() { log.add("finished"); return gate; }
    }

    @Test
    public void sessionAndDispatchWorkersRunEachMode() throws Exception {
        Owner owner = new Owner();
        run(new CallSessionWorker(owner, 0)::run);
        run(new CallSessionWorker(owner, 1)::run);
        // Dispatch modes 1 and 2 suspend on the gate and complete with its value.
        Deferred<Object> started = run(new DispatchWorker(owner, 1)::run), finished = run(new DispatchWorker(owner, 2)::run);
        assertFalse(started.isCompleted() || finished.isCompleted());
        owner.gate.complete("done"); // the waiting workers go on here (Unconfined)
        assertEquals("done done", started.getCompleted() + " " + finished.getCompleted());
        // Mode 2 returns the current state as it is, wraps a connect failure in a FailedState
        // whose cause is the thrown exception, and returns a TerminalState unchanged.
        assertSame(owner.state.getValue(), run(new CallSessionWorker(owner, 2)::run).getCompleted());
        owner.connectError = new IllegalStateException();
        assertSame(owner.connectError, ((FailedState) run(new CallSessionWorker(owner, 2)::run).getCompleted()).cause);
        owner.state.setValue(new TerminalState());
        assertSame(owner.state.getValue(), run(new CallSessionWorker(owner, 2)::run).getCompleted());
        run(new DispatchWorker(owner, 0)::run);
        // The log records the order of owner calls across all the runs above.
        assertEquals(List.of("start", "started", "finished", "refresh true", "refresh false", "dispatch"), owner.log);
    }
}
