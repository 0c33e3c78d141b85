/*
 * Adapts many single-method callback interfaces to one class. Each instance pairs an integer
 * `kind` with a `target` object. Each callback method casts `target` to the type it needs and
 * forwards the call to it. `onReply`, `handleReply` and `handleMessage` also switch on `kind` to
 * choose a behaviour, while the other methods ignore it. `handleReply` turns channel replies into
 * Kotlin `Result` values, and `handleMessage` registers objects in the camera API's instance
 * manager and answers with a list-encoded status. `onMethodCall` routes method names either to
 * executor tasks or to immediate answers. Whoever builds an instance must pair `kind` and `target`
 * correctly for the interface it will be called through, because a mismatched target fails with
 * `ClassCastException` at the cast.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CompletableDeferred;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelCallbackAdapter implements OnReplyListener, ValueMapper, ChannelCallHandler, Scheduler, DoneListener, ReplyHandler, ChannelMessageHandler, RequestListener, CompleteListener, FetchHandler, ZoomSuggestionOptions.ZoomCallback, VoidMapper {
    // Selects which behaviour the multi-purpose callback methods use.
    public final int kind;
    /**
     * Holds the object that every callback forwards to; its runtime type must match the cast in
     * whichever method is invoked. For example, `kind` 8 in `handleReply` expects another
     * `ChannelCallbackAdapter` whose own target is a `HandledCallback`.
     */
    public final Object target;

    /**
     * No validation happens here; a `kind` that no switch names falls to that switch's default
     * branch, and the methods that ignore `kind` accept any value.
     */
    public ChannelCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReply(Object value) {
        // Kinds 5 and 6 both go to a `ResultDelegate`, and 4 and 13 each have their own delegate
        // type. Every other `kind`, such as 0 or 7, is sent to a `DefaultDelegate`.
        Object targetObject = this.target;
        switch (this.kind) {
            case 4:
                ((ReplyDelegate) targetObject).deliver(value);
                return;
            case 5:
                ((ResultDelegate) targetObject).deliver(value);
                return;
            case 6:
                ((ResultDelegate) targetObject).deliver(value);
                return;
            case 13:
                ((ErrorDelegate) targetObject).deliver(value);
                return;
            default:
                ((DefaultDelegate) targetObject).deliver(value);
                return;
        }
    }

    @Override
    public final DecodedValue apply(Object value) {
        // Ignores `kind`. The decoder's result is cast to `DecodedValue`, so a decoder that
        // returns any other non-null type throws `ClassCastException` here.
        return (DecodedValue) ((Decoder) this.target).decode(value);
    }

    @Override
    public final void scheduleAt(long time, ScheduledTask scheduledTask) {
        // Supplies the target's `timers` collection as the third argument, so every task scheduled
        // through one adapter goes into the same host's collection.
        TimerUtils.schedule(time, scheduledTask, ((TimerHost) this.target).timers);
    }

    @Override
    public final void onDone() {
        ((CompletableDeferred) this.target).complete(Unit.INSTANCE);
    }

    @Override
    public final void handleReply(Object reply) {
        // Starting at false means a null reply, a false flag or a JSON error all end up reporting
        // "not handled".
        boolean handled = false;
        Object targetObject = this.target;
        switch (this.kind) {
            case 8: {
                // The callback is found two levels deep: this adapter's target is itself an
                // adapter, and that adapter's target is the `HandledCallback`.
                ChannelCallbackAdapter channelCallbackAdapter = (ChannelCallbackAdapter) targetObject;
                if (reply != null) {
                    try {
                        // The reply must be a `JSONObject`. `getBoolean` throws `JSONException` if
                        // the "handled" key is absent or not a boolean, and that is caught below.
                        if (((JSONObject) reply).getBoolean("handled")) {
                            handled = true;
                        }
                    } catch (JSONException e) {
                        // After logging, control continues to `onHandled(false)`, so the callback
                        // is still told exactly once.
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                    }
                }
                HandledCallback handledCallback = (HandledCallback) channelCallbackAdapter.target;
                // Reached on every path through kind 8, including null replies and JSON errors.
                handledCallback.onHandled(handled);
                return;
            }
            case 19: {
                // Reply decoding: a `List` with more than one element is an error laid out as
                // [code, message, details]. A list of size 0 or 1, such as [null], is success with
                // `Unit`. A non-`List` reply, including null, means the channel could not be
                // reached.
                ResultSink replySink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        // Error lists must hold at least three entries, because details is read at
                        // index 2, and each entry must be a String or null. For example,
                        // ["bad-arg", "x", null] becomes `Failure(PigeonError("bad-arg", "x",
                        // null))`.
                        replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    // Any list of size 0 or 1 counts as success, whatever its single element
                    // holds.
                    replySink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                // The details string is empty, and the message names the channel tied to this
                // `kind`; that name is the only thing that differs between the cases of this
                // switch.
                replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 20: {
                // Decodes replies exactly as kind 19 does; only the channel named in the
                // connection error differs.
                ResultSink resultSink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    resultSink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 21: {
                // Same three-way decoding: error list, success list, or connection error naming
                // this kind's channel.
                ResultSink resultSink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    resultSink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 22: {
                ResultSink resultSink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    resultSink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 23: {
                ResultSink resultSink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    resultSink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 24: {
                ResultSink resultSink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    resultSink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristicsKey.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 25: {
                // Same decoding as the other cases in this switch; a null or non-list reply
                // becomes the channel-error result.
                ResultSink replySink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    replySink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 26: {
                ResultSink replySink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    replySink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraInfo.pigeon_newInstance'.",
                        "")))));
                return;
            }
            case 27: {
                ResultSink replySink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    replySink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                replySink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraIntegerRange.pigeon_newInstance'.",
                        "")))));
                return;
            }
            default: {
                // Catches every `kind` not listed above, for example 0, 8 handled elsewhere aside,
                // or 28, and reports connection failures against the `CameraPermissionsError`
                // channel name.
                ResultSink resultSink = (ResultSink) targetObject;
                if (reply instanceof List) {
                    List list = (List) reply;
                    if (list.size() > 1) {
                        Object code = list.get(0);
                        Object message = list.get(1);
                        resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError((String) code, (String) message, (String) list.get(2))))));
                        return;
                    }
                    resultSink.accept(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
                resultSink.accept(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError("channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraPermissionsError.pigeon_newInstance'.",
                        "")))));
                return;
            }
        }
    }

    @Override
    public final void handleMessage(Object message, MessageReply messageReply) {
        // Every `kind` expects a `CameraApi` target. Kind 18 registers a new `ApiInstance`, and
        // any other `kind` registers an `android.util.Range` built from the message.
        CameraApi cameraApi = (CameraApi) this.target;
        switch (this.kind) {
            case 18: {
                // The message must be a `List` whose first element is a boxed `Long`; an `Integer`
                // there would fail the cast, outside the try block.
                Object identifierArg = ((List) message).get(0);
                long identifier = (Long) identifierArg;
                List reply;
                try {
                    cameraApi.registrar.instanceManager.addInstance(identifier, new ApiInstance(cameraApi));
                    // A single-element list holding null is the success shape, the same shape
                    // `handleReply` treats as success because its size is not greater than 1.
                    reply = CollectionsKt.listOf((Object) null);
                } catch (Throwable e) {
                    // Errors are returned, not thrown. A PigeonError keeps its own code, message
                    // and details. Any other Throwable becomes [simple class name, toString, cause
                    // plus stack trace].
                    if (e instanceof PigeonError) {
                        PigeonError error = (PigeonError) e;
                        reply = CollectionsKt.listOf(new Object[]{error.code, error.message, error.details});
                    } else {
                        // For example, `new IllegalStateException("x")` becomes
                        // ["IllegalStateException", "java.lang.IllegalStateException: x", "Cause:
                        // null, Stacktrace: ..."], which is a three-element list that
                        // `handleReply` would read as an error.
                        reply = CollectionsKt.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e)});
                    }
                }
                // Replies exactly once per message, whether the registration succeeded or threw.
                messageReply.reply(reply);
                return;
            }
            default: {
                // Arguments arrive as [identifier, lower, upper], all boxed `Long`s. Parsing
                // happens before the try block, so a short list or a wrong type throws instead of
                // producing an error reply.
                List args = (List) message;
                Object identifierArg = args.get(0);
                long identifier = (Long) identifierArg;
                Object lowerArg = args.get(1);
                long lower = (Long) lowerArg;
                Object upperArg = args.get(2);
                long upper = (Long) upperArg;
                List reply;
                try {
                    // The `(int)` casts keep only the low 32 bits, so 4294967297L becomes 1.
                    // `Range` throws `IllegalArgumentException` when lower is greater than upper,
                    // so [7, 30, 15] produces an error reply rather than a registration.
                    cameraApi.registrar.instanceManager.addInstance(identifier, new Range<>((int) lower, (int) upper));
                    reply = CollectionsKt.listOf((Object) null);
                } catch (Throwable e) {
                    if (e instanceof PigeonError) {
                        PigeonError error = (PigeonError) e;
                        reply = CollectionsKt.listOf(new Object[]{error.code, error.message, error.details});
                    } else {
                        reply = CollectionsKt.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                "Cause: " + e.getCause() + ", Stacktrace: " + Log.getStackTraceString(e)});
                    }
                }
                messageReply.reply(reply);
                return;
            }
        }
    }

    @Override
    public final void onRequest(Frame frame) {
        Dispatcher dispatcher = (Dispatcher) this.target;
        // The counter is raised under the dispatcher's lock before dispatch runs, so any code that
        // reads `pending` under the same lock already sees this frame counted.
        synchronized (dispatcher.lock) {
            dispatcher.pending++;
        }
        dispatcher.dispatch(frame);
    }

    @Override
    public final void onComplete(Event event) {
        BarcodeScanner barcodeScanner = (BarcodeScanner) this.target;
        // Closes the scanner whatever the event holds; the event itself is never read.
        barcodeScanner.close();
    }

    @Override
    public final void onMethodCall(ChannelCall channelCall, ChannelResult result) {
        // Long-running methods are wrapped in a `CacheCleanupTask` with tag 23 and run on the
        // plugin's executor. The `ChannelResult` goes with them, so those branches return without
        // answering here. The "allow" and "supported" methods answer synchronously.
        PluginContext pluginContext = (PluginContext) this.target;
        Executor executorService = pluginContext.executor;
        String method = channelCall.method;
        boolean supported = false;
        Boolean reply = null;
        switch (method) {
            case "close": {
                // "close" and "cancel" share `ChannelAction` with modes 0 and 1, while "open" and
                // "write" share `ChannelCallAction`, which also carries the call so that its
                // arguments reach the task.
                ChannelAction task = new ChannelAction(pluginContext, 0);
                executorService.execute(new CacheCleanupTask(task, pluginContext, result, 23));
                return;
            }
            case "open": {
                ChannelCallAction task = new ChannelCallAction(pluginContext, channelCall, 0);
                executorService.execute(new CacheCleanupTask(task, pluginContext, result, 23));
                return;
            }
            case "allow":
                // Both "allow" and "supported" answer true only on API level 29 (Android Q) or
                // higher, and false on anything older.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    supported = true;
                }
                reply = Boolean.valueOf(supported);
                result.success(reply);
                return;
            case "cancel": {
                ChannelAction task = new ChannelAction(pluginContext, 1);
                executorService.execute(new CacheCleanupTask(task, pluginContext, result, 23));
                return;
            }
            case "write": {
                ChannelCallAction task = new ChannelCallAction(pluginContext, channelCall, 1);
                executorService.execute(new CacheCleanupTask(task, pluginContext, result, 23));
                return;
            }
            case "supported":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    supported = true;
                }
                reply = Boolean.valueOf(supported);
                result.success(reply);
                return;
            // Any name not listed, including a mis-cased one such as "Open", breaks out to
            // `notImplemented`.
            default:
                break;
        }
        result.notImplemented();
    }

    @Override
    public final Object fetchWithUptime(FetchRequest fetchRequest) {
        FetchSource fetchSource = (FetchSource) this.target;
        ScheduledExecutorService service = SharedExecutors.scheduled();
        // `execute` queues the task with no delay even though the service supports scheduling.
        // This method does not wait for the task to finish.
        FetchTask task = new FetchTask(24, fetchSource, fetchRequest);
        service.execute(task);
        // Returns at once with a label made from the source's `toString` and the uptime in
        // milliseconds, for example "src [fetch@123456]". `uptimeMillis` does not advance during
        // deep sleep.
        return fetchSource + " [fetch@" + SystemClock.uptimeMillis() + "]";
    }

    @Override
    public final boolean setZoom(float zoomRatio) {
        // Returns true once the ratio has been handed to the control, and false if no control
        // exists. Exceptions thrown by `setZoomRatio` itself propagate to the caller.
        CameraSession cameraSession = (CameraSession) this.target;
        try {
            CameraImpl cameraImpl = cameraSession.camera;
            ControlRef controlRef = cameraImpl.control;
            if (controlRef == null) {
                // Thrown only to reach the catch below, which turns a missing control into a false
                // return.
                throw new ZoomUnavailableException();
            }
            ((CameraControlHandle) controlRef.get()).setZoomRatio(zoomRatio);
            return true;
        } catch (ZoomUnavailableException e) {
            return false;
        }
    }

    @Override
    public final Object applyVoid(Object value) {
        // A cast to `Void` succeeds only for null, so the delegate must return null or this throws
        // `ClassCastException`.
        return (Void) ((VoidDelegate) this.target).perform(value);
    }
}
