/*
 * A single handler object serves many unrelated callback roles, and the caseId fixed at
 * construction picks the behavior each interface method runs, with target cast to whatever type
 * that case needs. Host messages arrive in handleMessage as argument lists, and each case
 * registers a new object with the camera registrar's instance manager under the caller's id before
 * replying. handleReply works in the other direction, turning a channel reply into a kotlin Result
 * for a waiting callback. onMethodCall drives a file-save flow through an activity and a
 * background executor, while accept, attach, dispatchTimed, applyScreenFlash and setSink forward
 * to fields of their targets.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.util.Size;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class PigeonChannelHandler
        implements ItemConsumer,
                Attachable,
                TimedDispatcher,
                ChannelCallHandler,
                ScreenFlashApplier,
                SinkSetter,
                ReplyHandler,
                ChannelMessageHandler {

  /**
   * Selects the behavior of every method; an id a method does not list falls to that method's
   * default branch, so one id can mean different things in different methods.
   */
  public final int caseId;
  /**
   * Untyped so one field can hold whatever object the chosen case casts it to; a caseId paired
   * with the wrong target surfaces as ClassCastException at call time.
   */
  public final Object target;


  public PigeonChannelHandler(int caseId, Object target) {
    this.caseId = caseId;
    this.target = target;
  }

  /**
   * Expects target to be another PigeonChannelHandler whose own target is the HostApi; that inner
   * HostApi is the one bound to the messenger.
   */
  public void attach(BinaryMessenger binaryMessenger) {
    HostApiSetup.setUp(binaryMessenger, (HostApi) ((PigeonChannelHandler) target).target);
  }

  @Override
  public void accept(Object event) {
    // Only case 25 buffers; every other id hands the event unchanged to a RawEventConsumer target.
    switch (caseId) {
      case 25:
        EventBuffer buffer = (EventBuffer) target;
        RawEvent rawEvent = (RawEvent) event;
        long timestamp = rawEvent.timestamp;
        PackedEventKind kind = rawEvent.kind;
        // The payload is serialized according to its kind before storing, so the buffer keeps
        // bytes plus the timestamp rather than the raw event.
        byte[] encoded = StructCodec.encode(rawEvent.payload, kind);
        StoredEvent stored = new StoredEvent(timestamp, encoded);
        // The event is appended whether or not it is delivered below: with seekTimeUs 5000, an
        // event whose time is 4000 is kept but not delivered, while one at 5000 is kept and
        // delivered.
        buffer.events.add(stored);
        long seekTimeUs = buffer.seekTimeUs;
        // -9223372036854775807L marks an unset seek time: deliver right away
        if (seekTimeUs == -9223372036854775807L || rawEvent.time >= seekTimeUs) {
          buffer.deliver(stored);
        }
        return;
      default:
        ((RawEventConsumer) target).consume((RawEvent) event);
    }
  }

  @Override
  public void dispatchTimed(long delayMs, TimedTask task) {
    // Scheduling is delegated entirely; this method only supplies the handler held by the target.
    DelayedTasks.runDelayed(delayMs, task, ((HandlerHolder) target).handler);
  }

  @Override
  public void applyScreenFlash() {
    FlashHolder holder = (FlashHolder) target;
    // Holding holder.lock makes the listener check and applyFlash one step with respect to any
    // other code that synchronizes on the same lock.
    synchronized (holder.lock) {
      if (holder.pendingListener == null) {
        // A missing listener is only logged; applyFlash still runs, so it must cope with
        // pendingListener being null.
        LogLevelChecker.warn("ScreenFlashWrapper", "apply: pendingListener is null!");
      }
      holder.applyFlash();
    }
  }

  /**
   * Overwrites the target's sink field directly; the previous sink is not closed or notified, and
   * null is stored as given.
   */
  @Override
  public void setSink(EventSink sink) {
    ((SinkHolder) target).sink = sink;
  }

  /**
   * Each case sends exactly one reply. Success carries [null]; any Throwable becomes an
   * error list, so failures reach the caller rather than escaping.
   */
  @Override
  public void handleMessage(Object message, MessageReply reply) {
    switch (caseId) {
      case 2:
        CameraApi cameraApi = (CameraApi) target;
        // Message layout: [linkedId as Long, Size]. These casts and the unboxing run before the
        // try, so a malformed message throws here instead of producing an error reply.
        List list = (List) message;
        Object arg1 = list.get(0);
        long linkedId = (Long) arg1;
        Object arg2 = list.get(1);
        Size size = (Size) arg2;
        List wrapped;
        try {
          // Registers a SizeInfo wrapping the Size under the caller's id; the success reply is a
          // one-element list holding null.
          cameraApi.registrar.instanceManager.addInstance(linkedId, new SizeInfo(size));
          wrapped = CollectionsKt.listOf((Object) null);
        } catch (Throwable throwable) {
          // PigeonError keeps its own code, message and details; any other Throwable is described
          // by class name, toString and cause plus stack trace, e.g. IllegalStateException("x")
          // gives ["IllegalStateException", "java.lang.IllegalStateException: x", "Cause: null,
          // Stacktrace: ..."].
          if (throwable instanceof PigeonError) {
            PigeonError error = (PigeonError) throwable;
            wrapped = CollectionsKt.listOf(new Object[]{error.code, error.message, error.details});
          } else {
            wrapped = CollectionsKt.listOf(new String[]{
                throwable.getClass().getSimpleName(),
                throwable.toString(),
                "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable)
            });
          }
        }
        reply.reply(wrapped);
        return;
      case 5:
        CameraApi cameraApi2 = (CameraApi) target;
        // Message layout: [linkedId, SizeInfo, Alignment, flags as nullable Long, nullable
        // AspectMode]; ConfigArgs takes them in a different order, aspect mode first.
        List args = (List) message;
        long linkedId2 = (Long) args.get(0);
        SizeInfo sizeInfo2 = (SizeInfo) args.get(1);
        Alignment alignment = (Alignment) args.get(2);
        Long flags = (Long) args.get(3);
        AspectMode aspectMode = (AspectMode) args.get(4);
        List wrapped2;
        try {
          // A null AspectMode falls back to AspectMode.DEFAULT and null flags to 0, while
          // alignment and sizeInfo2 pass through even when null; flags narrow to int by keeping
          // the low 32 bits, so 4294967297 becomes 1.
          ConfigArgs configArgs = new ConfigArgs(
              aspectMode != null ? aspectMode : AspectMode.DEFAULT,
              alignment,
              sizeInfo2,
              flags != null ? (int) flags.longValue() : 0
          );
          // Registration happens only after ConfigArgs is built, so a failure in its constructor
          // is wrapped into the error reply the same way as one from addInstance.
          cameraApi2.registrar.instanceManager.addInstance(linkedId2, configArgs);
          wrapped2 = CollectionsKt.listOf((Object) null);
        } catch (Throwable throwable2) {
          // Same error mapping as case 2: PigeonError fields pass through, anything else becomes
          // class name, text and stack trace.
          if (throwable2 instanceof PigeonError) {
            PigeonError error2 = (PigeonError) throwable2;
            wrapped2 = CollectionsKt.listOf(new Object[]{error2.code, error2.message, error2.details});
          } else {
            wrapped2 = CollectionsKt.listOf(new String[]{
                throwable2.getClass().getSimpleName(),
                throwable2.toString(),
                "Cause: " + throwable2.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable2)
            });
          }
        }
        reply.reply(wrapped2);
        return;
      default:
        CameraApi cameraApi3 = (CameraApi) target;
        // Message layout: [linkedId]. The task built here closes over cameraApi3, not over any
        // message data.
        List list2 = (List) message;
        long linkedId3 = (Long) list2.get(0);
        List wrapped3;
        try {
          // Any Throwable from registration, including a PigeonError, becomes the error list built
          // below and is then sent as the single reply.
          cameraApi3.registrar.instanceManager.addInstance(linkedId3, new ClosureTask(cameraApi3));
          wrapped3 = CollectionsKt.listOf((Object) null);
        } catch (Throwable throwable3) {
          if (throwable3 instanceof PigeonError) {
            PigeonError error3 = (PigeonError) throwable3;
            wrapped3 = CollectionsKt.listOf(new Object[]{error3.code, error3.message, error3.details});
          } else {
            wrapped3 = CollectionsKt.listOf(new String[]{
                throwable3.getClass().getSimpleName(),
                throwable3.toString(),
                "Cause: " + throwable3.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable3)
            });
          }
        }
        reply.reply(wrapped3);
    }
  }

  @Override
  public void onMethodCall(ChannelCall methodCall, ChannelResult methodResult) {
    // Shared by the close and cancel branches; only the second constructor argument differs
    // between them.
    ShareTask shareTask;
    switch (caseId) {
      case 19:
        SharePlugin plugin = (SharePlugin) target;
        // The executor runs close, cancel and write; open and unknown method names are handled on
        // the calling thread.
        Executor executor = plugin.executor;
        String method = methodCall.method;
        switch (method) {
          case "open":
            // A second open is refused with "busy" while a result is still pending or a stream is
            // still open, so only one save can be in progress.
            if (plugin.pendingResult == null && plugin.openStream == null) {
              ChannelResult pending = methodResult;
              // The result is parked in plugin.pendingResult; on success this method never
              // completes it, so it stays pending until other code replies and clears it.
              plugin.pendingResult = pending;
              try {
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                Intent categoryIntent = intent.addCategory("android.intent.category.OPENABLE");
                // A missing mime argument defaults to application/octet-stream; a missing name is
                // passed on as a null title extra.
                String mime = (String) methodCall.argument("mime");
                if (mime == null) {
                  mime = "application/octet-stream";
                }
                Intent finalIntent = categoryIntent.setType(mime)
                    .putExtra("android.intent.extra.TITLE", (String) methodCall.argument("name"));
                // 4202 is the request code that is handed back with the activity result for this
                // request.
                plugin.activity.startActivityForResult(finalIntent, 4202);
                return;
              } catch (Exception error) {
                // Clearing pendingResult before reporting the error lets the next open proceed
                // instead of being refused as busy.
                plugin.pendingResult = null;
                pending.error("save", error.getMessage(), null);
              }
            } else {
              methodResult.error("busy", null, null);
            }
            return;
          case "close":
            shareTask = new ShareTask(plugin, 0);
            // The result travels into the task along with the work, and this method returns
            // without replying.
            PickerTakeTask takeTask2 = new PickerTakeTask(shareTask, plugin, methodResult, 3);
            executor.execute(takeTask2);
            return;
          case "cancel":
            shareTask = new ShareTask(plugin, 1);
            PickerTakeTask takeTask3 = new PickerTakeTask(shareTask, plugin, methodResult, 3);
            executor.execute(takeTask3);
            return;
          case "write":
            // The full methodCall, not extracted arguments, is handed to the write task.
            WriteTask writeTask = new WriteTask(14, plugin, methodCall);
            PickerTakeTask takeTask4 = new PickerTakeTask(writeTask, plugin, methodResult, 3);
            executor.execute(takeTask4);
            return;
        }
        // Any other method name ends here and is reported as not implemented.
        methodResult.notImplemented();
        return;
      default:
        // Every caseId other than 19 forwards the call and result unchanged to PhotoStripView.
        PhotoStripView.onMethodCall((PhotoStripView) target, methodCall, methodResult);
    }
  }

  @Override
  public void handleReply(Object reply) {
    ValueCallback errorCb;
    ValueCallback valueCb;
    Object code;
    Object message;
    Object details;
    Result outcome;
    switch (caseId) {
      case 0:
        // Each case differs only in the channel named in the connection error.
        errorCb = (ValueCallback) target;
        // A reply that is not a list, such as null, is treated as a failed connection and reported
        // with the channel-error code and the channel name.
        if (reply instanceof List) {
          List replyList = (List) reply;
          // More than one element means an error triple [code, message, details]; a list of size 0
          // or 1, such as [null], means success.
          if (replyList.size() > 1) {
            Object codeObj = replyList.get(0);
            code = (String) codeObj;
            Object msgObj = replyList.get(1);
            message = (String) msgObj;
            // All three elements are read and cast to String, so the details element must be a
            // String or null.
            Object detailsObj = replyList.get(2);
            details = (String) detailsObj;
            // For ["bad-arg", "no id", null] the callback receives a failed Result holding
            // PigeonError("bad-arg", "no id", null).
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.RecordingStats.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 1:
        // Cases 1, 10, 11, 13 and 14 build the Result first and reply once at the end; the outcome
        // matches that of the cases that reply inside each branch.
        valueCb = (ValueCallback) target;
        if (reply instanceof List) {
          List list = (List) reply;
          if (list.size() > 1) {
            code = (String) list.get(0);
            message = (String) list.get(1);
            details = (String) list.get(2);
            outcome = Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details))));
          } else {
            outcome = Result.box_impl(Result.constructor_impl(Unit.INSTANCE));
          }
        } else {
          PigeonError error = new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionFilter.pigeon_newInstance'.",
              ""
          );
          outcome = Result.box_impl(Result.constructor_impl(new Result.Failure(error)));
        }
        // Every branch above assigns outcome before this line, so exactly one reply is sent per
        // call.
        valueCb.reply(outcome);
        return;
      case 3:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList2 = (List) reply;
          if (replyList2.size() > 1) {
            Object codeObj2 = replyList2.get(0);
            code = (String) codeObj2;
            Object msgObj2 = replyList2.get(1);
            message = (String) msgObj2;
            Object detailsObj2 = replyList2.get(2);
            details = (String) detailsObj2;
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            // Success carries Unit.INSTANCE, not the reply's element, so any value in a
            // one-element reply is dropped.
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionInfo.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 4:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList3 = (List) reply;
          if (replyList3.size() > 1) {
            Object codeObj3 = replyList3.get(0);
            code = (String) codeObj3;
            Object msgObj3 = replyList3.get(1);
            message = (String) msgObj3;
            Object detailsObj3 = replyList3.get(2);
            details = (String) detailsObj3;
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionSelector.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 6:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList4 = (List) reply;
          if (replyList4.size() > 1) {
            Object codeObj4 = replyList4.get(0);
            code = (String) codeObj4;
            Object msgObj4 = replyList4.get(1);
            message = (String) msgObj4;
            Object detailsObj4 = replyList4.get(2);
            details = (String) detailsObj4;
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 7:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList5 = (List) reply;
          if (replyList5.size() > 1) {
            Object codeObj5 = replyList5.get(0);
            code = (String) codeObj5;
            Object msgObj5 = replyList5.get(1);
            message = (String) msgObj5;
            Object detailsObj5 = replyList5.get(2);
            details = (String) detailsObj5;
            // Result.constructor_impl and box_impl wrap the Failure into the boxed kotlin Result
            // object that ValueCallback.reply receives.
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.UseCase.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 8:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList6 = (List) reply;
          if (replyList6.size() > 1) {
            Object codeObj6 = replyList6.get(0);
            code = (String) codeObj6;
            Object msgObj6 = replyList6.get(1);
            message = (String) msgObj6;
            Object detailsObj6 = replyList6.get(2);
            details = (String) detailsObj6;
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoCapture.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 9:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList7 = (List) reply;
          if (replyList7.size() > 1) {
            Object codeObj7 = replyList7.get(0);
            code = (String) codeObj7;
            Object msgObj7 = replyList7.get(1);
            message = (String) msgObj7;
            Object detailsObj7 = replyList7.get(2);
            details = (String) detailsObj7;
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoOutput.pigeon_newInstance'.",
              ""
          )))));
        }
        return;
      case 10:
        // valueCb and errorCb hold the same target with the same type; the names differ only in
        // which cases use them.
        valueCb = (ValueCallback) target;
        if (reply instanceof List) {
          List list2 = (List) reply;
          if (list2.size() > 1) {
            code = (String) list2.get(0);
            message = (String) list2.get(1);
            details = (String) list2.get(2);
            outcome = Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details))));
          } else {
            outcome = Result.box_impl(Result.constructor_impl(Unit.INSTANCE));
          }
        } else {
          PigeonError error2 = new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEvent.pigeon_newInstance'.",
              ""
          );
          outcome = Result.box_impl(Result.constructor_impl(new Result.Failure(error2)));
        }
        valueCb.reply(outcome);
        return;
      case 11:
        valueCb = (ValueCallback) target;
        if (reply instanceof List) {
          List list3 = (List) reply;
          if (list3.size() > 1) {
            code = (String) list3.get(0);
            message = (String) list3.get(1);
            details = (String) list3.get(2);
            outcome = Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details))));
          } else {
            outcome = Result.box_impl(Result.constructor_impl(Unit.INSTANCE));
          }
        } else {
          PigeonError error3 = new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance'.",
              ""
          );
          outcome = Result.box_impl(Result.constructor_impl(new Result.Failure(error3)));
        }
        valueCb.reply(outcome);
        return;
      case 13:
        valueCb = (ValueCallback) target;
        if (reply instanceof List) {
          List list4 = (List) reply;
          if (list4.size() > 1) {
            code = (String) list4.get(0);
            message = (String) list4.get(1);
            details = (String) list4.get(2);
            outcome = Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details))));
          } else {
            outcome = Result.box_impl(Result.constructor_impl(Unit.INSTANCE));
          }
        } else {
          PigeonError error4 = new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance'.",
              ""
          );
          outcome = Result.box_impl(Result.constructor_impl(new Result.Failure(error4)));
        }
        valueCb.reply(outcome);
        return;
      case 14:
        valueCb = (ValueCallback) target;
        if (reply instanceof List) {
          List list5 = (List) reply;
          if (list5.size() > 1) {
            code = (String) list5.get(0);
            message = (String) list5.get(1);
            details = (String) list5.get(2);
            outcome = Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details))));
          } else {
            outcome = Result.box_impl(Result.constructor_impl(Unit.INSTANCE));
          }
        } else {
          PigeonError error5 = new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStatus.pigeon_newInstance'.",
              ""
          );
          outcome = Result.box_impl(Result.constructor_impl(new Result.Failure(error5)));
        }
        valueCb.reply(outcome);
        return;
      // Any caseId not listed above, including 2, 5 and 12, lands here and is reported against the
      // ZoomState channel.
      default:
        errorCb = (ValueCallback) target;
        if (reply instanceof List) {
          List replyList8 = (List) reply;
          if (replyList8.size() > 1) {
            Object codeObj8 = replyList8.get(0);
            code = (String) codeObj8;
            Object msgObj8 = replyList8.get(1);
            message = (String) msgObj8;
            Object detailsObj8 = replyList8.get(2);
            details = (String) detailsObj8;
            errorCb.reply(Result.box_impl(Result.constructor_impl(
                new Result.Failure(new PigeonError((String) code, (String) message, details)))));
          } else {
            errorCb.reply(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
          }
        } else {
          errorCb.reply(Result.box_impl(Result.constructor_impl(new Result.Failure(new PigeonError(
              "channel-error",
              "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance'.",
              ""
          )))));
        }
    }
  }
}
