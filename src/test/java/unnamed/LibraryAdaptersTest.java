/*
 * These tests drive adapters that pick their behaviour from an integer kind given at construction:
 * ChannelCallbackAdapter, PigeonChannelHandler and DispatchingReceiver. Each test builds a small
 * target in place, calls the adapter, and checks what was recorded in the shared got list or in
 * the target's own fields. The other tests cover camera characteristic helpers, a stream
 * configuration map wrapper, window metrics helpers and BlockingExecutor. Looper-based work runs
 * on the Robolectric main looper, which the tests advance explicitly.
 */
package unnamed;

import static org.junit.Assert.*;
import static android.hardware.camera2.CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.hardware.camera2.CameraCharacteristics;
import android.media.AudioManager;
import android.os.*;
import android.util.*;
import android.view.WindowManager;
import io.flutter.plugins.urllauncher.WebViewActivity;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryAdaptersTest {
  /**
   * JUnit makes a new instance for each test method, so got starts empty in every test.
   */
  final List<Object> got = new ArrayList<>();
  final Context ctx = RuntimeEnvironment.getApplication();

  static ChannelCallbackAdapter cca(int kind, Object target) {
    return new ChannelCallbackAdapter(kind, target);
  }

  static PigeonChannelHandler pch(int kind, Object target) {
    return new PigeonChannelHandler(kind, target);
  }

  /**
   * Unwraps a Kotlin Result that holds a failure and returns its exception as a PigeonError. It
   * throws ClassCastException if the Result was a success.
   */
  static PigeonError err(Object result) {
    return (PigeonError) ((Result.Failure) ((Result) result).value).exception;
  }

  @Test
  public void repliesAndMessages() throws Exception {
    // With kind 20, a three-element reply becomes an error carrying the third element as details,
    // an empty list becomes a Unit success, and null becomes an error naming the channel.
    ChannelCallbackAdapter a = cca(20, (ResultSink) got::add);
    a.handleReply(Arrays.asList("c", "m", "d"));
    a.handleReply(Collections.emptyList());
    a.handleReply(null);
    pch(0, (ValueCallback) got::add).handleReply("bad");
    assertEquals("d", err(got.get(0)).details);
    assertSame(kotlin.Unit.INSTANCE, ((Result) got.get(1)).value);
    assertTrue(err(got.get(2)).message.contains("camerax.Camera.pigeon_newInstance"));
    assertTrue(err(got.get(3)).message.contains("RecordingStats"));
    got.clear();
    // The kind 8 adapter forwards only the "handled" flag, so a null reply or a missing key both
    // give false.
    ChannelCallbackAdapter key = cca(8, cca(0, (HandledCallback) got::add));
    key.handleReply(new JSONObject("{\"handled\":true}"));
    key.handleReply(null);
    key.handleReply(new JSONObject("{}"));
    assertEquals(Arrays.asList(true, false, false), got);
    got.clear();
    CameraApi api = new CameraApi();
    // The first element of each message is the identifier under which the new object lands in the
    // api's instance manager. Range(9: 5, 1) has its lower bound above its upper bound, which
    // android.util.Range rejects with IllegalArgumentException, so that reply is an error list
    // rather than a stored instance.
    cca(18, api).handleMessage(Arrays.asList(7L), got::add);
    cca(0, api).handleMessage(Arrays.asList(8L, 1L, 5L), got::add);
    cca(0, api).handleMessage(Arrays.asList(9L, 5L, 1L), got::add);
    pch(2, api).handleMessage(Arrays.asList(10L, new Size(2, 3)), got::add);
    pch(5, api).handleMessage(Arrays.asList(11L, null, null, null, null), got::add);
    pch(1, api).handleMessage(Arrays.asList(12L), got::add);
    Map<Long, Object> in = api.registrar.instanceManager.instances;
    assertTrue(in.get(7L) instanceof ApiInstance && in.get(12L) instanceof ClosureTask);
    assertEquals(new Range<>(1, 5), in.get(8L));
    assertEquals("IllegalArgumentException", ((List) got.get(2)).get(0));
    assertEquals(new Size(2, 3), ((SizeInfo) in.get(10L)).size);
    assertEquals(AspectMode.DEFAULT, ((ConfigArgs) in.get(11L)).aspectMode);
    assertEquals(Collections.singletonList(null), got.get(5));
  }

  @Test
  public void callbacks() throws Exception {
    cca(0, new Dispatcher() {
      public void dispatch(Frame f) { got.add(pending); }
    }).onRequest(null);
    CameraSession s = new CameraSession();
    s.camera = new CameraImpl();
    ChannelCallbackAdapter zoom = cca(0, s);
    // setZoom reports false while no camera control is available and true once the control
    // supplier returns a handle.
    assertFalse(zoom.setZoom(2.5f));
    s.camera.control = () -> (CameraControlHandle) got::add;
    assertTrue(zoom.setZoom(2.5f));
    CompletableDeferred<Object> done = CompletableDeferredKt.CompletableDeferred(null);
    cca(0, done).onDone();
    assertTrue(done.isCompleted());
    assertEquals(Arrays.asList(1, 2.5f), got);
    // The latch needs two counts: one from the task scheduled for the current time and one from
    // the fetch callback.
    CountDownLatch latch = new CountDownLatch(2);
    cca(0, new TimerHost()).scheduleAt(System.currentTimeMillis(), latch::countDown);
    FetchSource src = () -> "v";
    Object label = cca(0, src).fetchWithUptime(v -> { latch.countDown(); return true; });
    // The returned label begins with the source's own toString followed by " [fetch@".
    assertTrue(label.toString().startsWith(src + " [fetch@"));
    assertTrue(latch.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void pigeonHandlerRoles() {
    List<StoredEvent> out = new ArrayList<>();
    EventBuffer buf = new EventBuffer() {
      public void deliver(StoredEvent e) { out.add(e); }
    };
    // All three accepted events are stored, but the second delivered event has timestamp 3. So one
    // of the first two events was stored without being delivered.
    PigeonChannelHandler p = pch(25, buf);
    p.accept(new RawEvent(1, new PackedEventKind(1), "a", 0));
    buf.seekTimeUs = 100;
    p.accept(new RawEvent(2, new PackedEventKind(2), "a", 50));
    p.accept(new RawEvent(3, new PackedEventKind(1), "a", 100));
    assertEquals(3, buf.events.size());
    assertEquals(3L, out.get(1).timestamp);
    // The two stored events carry different data because they were built with different kinds.
    assertFalse(Arrays.equals(buf.events.get(0).data, buf.events.get(1).data));
    HandlerHolder holder = new HandlerHolder();
    holder.handler = new Handler(Looper.getMainLooper());
    // The timed task is posted with a delay of 100 and does not run until the looper advances.
    pch(0, holder).dispatchTimed(100, () -> got.add("timed"));
    FlashHolder flash = new FlashHolder();
    flash.pendingListener = () -> got.add("flash");
    pch(0, flash).applyScreenFlash();
    // The pending flash listener runs only once, so this second call adds nothing.
    pch(0, flash).applyScreenFlash();
    assertEquals(Arrays.asList("flash"), got);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(Arrays.asList("flash", "timed"), got);
  }

  @Test
  public void blockingExecutor() {
    ExecutorService ex = Executors.newSingleThreadExecutor();
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
    // runBlockingOrNull returns the body's result if it finishes within the given milliseconds. It
    // returns null when the body outlasts the timeout (50 against a 5000 delay) and also when the
    // calling thread is already interrupted.
    BlockingExecutor be = new BlockingExecutor(scope, scope, ex, Dispatchers.getIO(), ex, Dispatchers.getDefault(), ex,
        Dispatchers.getDefault(), () -> new Handler(Looper.getMainLooper()), () -> ex);
    assertEquals("done", be.runBlockingOrNull(1000, c -> "done"));
    assertNull(be.runBlockingOrNull(50, c -> DelayKt.delay(5000, (Continuation) c)));
    Thread.currentThread().interrupt();
    assertNull(be.runBlockingOrNull(5000, c -> DelayKt.delay(1000, (Continuation) c)));
  }

  @Test
  public void cameraAndPlatformHelpers() {
    CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
    CharacteristicsReader r = new CharacteristicsReader("0", cc);
    // The default shadow characteristics give a 4000 by 3000 active array, and the zoom range
    // falls back to (1, 1) while the key is absent.
    assertEquals(new Rect(0, 0, 4000, 3000), PlatformCompat.getSensorActiveArraySize(r));
    assertEquals(new Range<>(1f, 1f), PlatformCompat.getZoomRatioRange(r));
    shadowOf(cc).set(CONTROL_ZOOM_RATIO_RANGE, new Range<>(0f, 5f));
    // The stored lower bound of 0 comes back as 1, so the value is adjusted on read.
    assertEquals(new Range<>(1f, 5f), PlatformCompat.getCharacteristicValue(r, CONTROL_ZOOM_RATIO_RANGE));
    // A reader whose getValue throws produces null instead of passing the error on.
    assertNull(PlatformCompat.getZoomRatioRange(new CharacteristicsReader("1", cc) {
      public Object getValue(CameraCharacteristics.Key<?> k) { throw new AssertionError(); }
    }));
    int[] filtered = {0};
    StreamConfigurationMapCompat map = new StreamConfigurationMapCompat(StreamConfigurationMapBuilder.newBuilder()
        .addOutputSize(ImageFormat.YUV_420_888, new Size(4, 3)).addOutputSize(ImageFormat.YUV_420_888, new Size(2, 1)).build(),
        (sizes, format) -> { filtered[0]++; return new Size[] {sizes[0]}; });
    // Changing the returned array leaves the next result intact, so each call hands out its own
    // array.
    map.getOutputSizes(ImageFormat.YUV_420_888)[0] = null;
    assertNotNull(map.getOutputSizes(ImageFormat.YUV_420_888)[0]);
    map.getInputSizes(ImageFormat.YUV_420_888);
    map.getInputSizes(ImageFormat.YUV_420_888);
    // Across two output-size calls and two input-size calls, the filter ran only once.
    assertEquals(1, filtered[0]);
    assertTrue(AfMode.ALL.contains(new AfMode(2)) && AfMode.ALL.size() == 6);
    assertArrayEquals(new int[] {1, 2, 3, 4}, StreamStateSwitchMap.$SwitchMap$unnamed$StreamState);
    new FrameRenderCallback(null, new FrameRenderer(Looper.getMainLooper()) {
      public void renderFrame(long t) { got.add(t); }
    }, 0).onFrameRendered(null, 4294967301L, 0);
    assertEquals(Arrays.asList(4294967301L), got);
    Rect bounds = ctx.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
    assertEquals(bounds, WindowMetricsHelper.computeCurrentWindowBounds(ctx));
    assertEquals(bounds, WindowMetricsHelper.computeCurrentWindowMetrics(ctx).bounds.rect);
  }

  @Test
  public void receiverKinds() {
    AudioRouteTracker tracker = new AudioRouteTracker();
    DispatchingReceiver audio = new DispatchingReceiver(0, tracker);
    Intent plug = new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
        .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1).putExtra(AudioManager.EXTRA_ENCODINGS, new int[] {5});
    // The PendingResult is built with the sticky flag set, so the receiver sees an initial sticky
    // broadcast and ignores it. Once the pending result is cleared, the same intent stores the
    // encodings.
    audio.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, false, true, null, 0, 0));
    audio.onReceive(ctx, plug);
    assertNull(tracker.capabilities);
    audio.setPendingResult(null);
    audio.onReceive(ctx, plug);
    assertArrayEquals(new int[] {5}, (int[]) tracker.capabilities);
    ExecutorHolder holder = new ExecutorHolder() {
      public void onBroadcast(Context c) { got.add(c); }
    };
    // With kind 2, onBroadcast runs through the holder's executor, so "queued" is recorded before
    // the context.
    holder.executor = command -> { got.add("queued"); command.run(); };
    new DispatchingReceiver(2, holder).onReceive(ctx, new Intent());
    assertEquals(Arrays.asList("queued", ctx), got);
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
    // With kind 3, the activity finishes only for the "close action" action.
    new DispatchingReceiver(3, web).onReceive(ctx, new Intent("other"));
    assertFalse(web.isFinishing());
    new DispatchingReceiver(3, web).onReceive(ctx, new Intent("close action"));
    assertTrue(web.isFinishing());
    got.clear();
    InstallListenerRegistry registry = new InstallListenerRegistry(new Logger("PlayCore"));
    registry.listeners.add(state -> got.add(state.installStatus));
    // An intent naming another package reaches no listener, while one naming this app's package
    // passes install.status 11 through to the listener.
    new DispatchingReceiver(4, registry).onReceive(ctx, new Intent().putExtra("package.name", "other.app"));
    new DispatchingReceiver(5, registry).onReceive(ctx,
        new Intent().putExtra("package.name", ctx.getPackageName()).putExtra("install.status", 11));
    assertEquals(Arrays.asList(11), got);
  }
}
