/*
 * Answers method-channel calls in one of three groups chosen by kind: network and device queries,
 * phone-call control, and video compression. Call control keeps its state in
 * TelecomCallManager.activeCall. Start replaces that session, while speaker, active and video edit
 * it and launch coroutines on TelecomCallManager.scope without waiting for them. Compression keeps
 * the running transformer in TransformerHolder.transformer: compress sets it and posts the start,
 * progress reads it, and cancel stops and clears it. A compress that starts encoding hands the
 * result to CompressionListener and does not reply itself.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Method channel handler. The kind selects the channel: 0 answers connectivity and
 * device queries, 1 controls calls, any other value drives video compression.
 */
public final class PluginCallHandler implements ChannelCallHandler {
    /**
     * Fixed at construction, and every call is routed by this value, so one instance serves one
     * channel group.
     */
    public final int kind;
    public final Context context;

    public PluginCallHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onMethodCall(ChannelCall call, ChannelResult result) {
        switch (this.kind) {
            case 0: {
                // Stays false unless the connectivity service, the active network and its
                // capabilities are all present and both capabilities hold, so a device with no
                // active network reports metered.
                boolean unmetered = false;
                call.getClass();
                String it = call.method;
                if (it.equals("unmetered")) {
                    ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
                    if (connectivityManager != null) {
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            // 11: not metered, 18: not roaming.
                            if (networkCapabilities != null && networkCapabilities.hasCapability(11) && networkCapabilities.hasCapability(18)) {
                                unmetered = true;
                            }
                        }
                    }
                    result.success(unmetered);
                } else if (it.equals("device")) {
                    // Replies with a three-entry map of manufacturer, model and release string
                    // taken from android.os.Build.
                    Map deviceInfo = MapsKt.mapOf(new Pair[] {
                            new Pair("maker", Build.MANUFACTURER),
                            new Pair("model", Build.MODEL),
                            new Pair("version", Build.VERSION.RELEASE)
                    });
                    result.success(deviceInfo);
                } else {
                    result.notImplemented();
                }
                return;
            }
            case 1: {
                // Every coroutine launched below runs on this shared scope, and all the session
                // methods read or replace the single TelecomCallManager.activeCall.
                TelecomCallManager manager = TelecomCallManager.INSTANCE;
                CoroutineScope scope = TelecomCallManager.scope;
                call.getClass();
                // A missing call_id becomes an empty string. Start then creates nothing, while end
                // still forwards it to reportCallEnd.
                String callId = (String) call.argument("call_id");
                if (callId == null) {
                    callId = "";
                }
                switch (call.method) {
                    case "speaker": {
                        CallSession session = TelecomCallManager.activeCall;
                        if (session != null) {
                            // Only a Boolean true counts, so a missing or non-Boolean on argument
                            // turns the speaker off.
                            boolean on = Intrinsics.areEqual(call.argument("on"), Boolean.TRUE);
                            session.desiredSpeaker = on;
                            session.speakerOn = on;
                            // The session fields change on this thread before the update coroutine
                            // is launched, and the reply does not wait for it. With no active call
                            // nothing changes, but success is still returned.
                            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallSessionUpdate(session, null, 2));
                        }
                        result.success(null);
                        return;
                    }
                    case "active": {
                        CallSession session = TelecomCallManager.activeCall;
                        if (session != null) {
                            // Only the session whose id equals call_id is affected; a mismatch is
                            // handled like having no session.
                            if (!session.id.equals(callId)) {
                                session = null;
                            }
                            // Marking active only once stops repeated active calls from launching
                            // more updates.
                            if (session != null && !session.active) {
                                session.active = true;
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallSessionUpdate(session, null, 0));
                            }
                        }
                        result.success(null);
                        return;
                    }
                    case "end":
                        // The reason argument may be null and is passed on as it is, and success
                        // is replied right away.
                        manager.reportCallEnd(callId, (String) call.argument("reason"));
                        result.success(null);
                        return;
                    case "start": {
                        String title = (String) call.argument("title");
                        // Defaults: the title is Softphone, and outgoing, speaker and video are
                        // false unless the argument is exactly Boolean true.
                        if (title == null) {
                            title = "Softphone";
                        }
                        Object outgoingArg = call.argument("outgoing");
                        Boolean yes = Boolean.TRUE;
                        boolean outgoing = Intrinsics.areEqual(outgoingArg, yes);
                        String phone = (String) call.argument("phone");
                        // An empty phone string counts as absent and later becomes an empty tel
                        // address.
                        if (phone == null || phone.length() <= 0) {
                            phone = null;
                        }
                        boolean speaker = Intrinsics.areEqual(call.argument("speaker"), yes);
                        boolean video = Intrinsics.areEqual(call.argument("video"), yes);
                        // An empty call id, or one equal to the current session's id, skips the
                        // whole setup, so repeating start for a live call does not restart it.
                        // Success is replied either way.
                        if (callId.length() != 0) {
                            CallSession current = TelecomCallManager.activeCall;
                            if (!Intrinsics.areEqual(current != null ? current.id : null, callId)) {
                                CallSession previous = TelecomCallManager.activeCall;
                                if (previous != null) {
                                    // Any other current call is reported as ended, with a null
                                    // reason, before the new session replaces it.
                                    manager.reportCallEnd(previous.id, null);
                                }
                                CallSession session = new CallSession(callId, outgoing, video);
                                if (speaker) {
                                    session.desiredSpeaker = yes;
                                    session.speakerOn = true;
                                }
                                // The session is stored before the start coroutine is launched, so
                                // speaker, active, video and end calls made right after can
                                // already find it.
                                TelecomCallManager.activeCall = session;
                                Uri address = Uri.fromParts("tel", phone != null ? phone : "", null);
                                address.getClass();
                                // Outgoing maps to direction 2 and incoming to 1; video maps to
                                // video state 2 and audio-only to 1.
                                int direction = outgoing ? 2 : 1;
                                int videoState = !video ? 1 : 2;
                                CallAttributes attributes = new CallAttributes(title, address, direction, videoState);
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallStartTask(context, attributes, session, callId, null, 5));
                            }
                        }
                        result.success(null);
                        return;
                    }
                    case "video": {
                        CallSession session = TelecomCallManager.activeCall;
                        if (session != null) {
                            if (!session.id.equals(callId)) {
                                session = null;
                            }
                            if (session != null) {
                                session.videoOn = Intrinsics.areEqual(call.argument("on"), Boolean.TRUE);
                                // Turning video off also turns the camera off, while turning it on
                                // leaves cameraOn as it was.
                                if (!session.videoOn) {
                                    session.cameraOn = false;
                                }
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallSessionUpdate(session, null, 1));
                            }
                        }
                        result.success(null);
                        return;
                    }
                    default:
                        break;
                }
                // Reached for any method name other than the five handled above.
                result.notImplemented();
                return;
            }
            default: {
                call.getClass();
                String it = call.method;
                if (it.equals("compress")) {
                    String inputPath = (String) call.argument("input");
                    String outputPath = (String) call.argument("output");
                    Integer sideArg = (Integer) call.argument("side");
                    // Defaults when the arguments are absent: a short side of 720 pixels and a
                    // target bitrate of 2,500,000.
                    int maxSide = sideArg != null ? sideArg.intValue() : 720;
                    Integer bitrateArg = (Integer) call.argument("bitrate");
                    int bitrate = bitrateArg != null ? bitrateArg.intValue() : 2500000;
                    // Both paths are required; otherwise the call fails with bad_args.
                    if (inputPath != null && outputPath != null) {
                        Pair videoInfo;
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(inputPath);
                                // 18: width, 19: height, 20: bitrate.
                                String widthText = retriever.extractMetadata(18);
                                int width;
                                // A missing width or height becomes 0, and the probe then yields
                                // null. A non-numeric value throws NumberFormatException, which is
                                // caught below with the same outcome.
                                if (widthText != null) {
                                    width = Integer.parseInt(widthText);
                                } else {
                                    width = 0;
                                }
                                String heightText = retriever.extractMetadata(19);
                                int height;
                                if (heightText != null) {
                                    height = Integer.parseInt(heightText);
                                } else {
                                    height = 0;
                                }
                                String bitrateText = retriever.extractMetadata(20);
                                // A missing bitrate is stored as 0. That value is outside the
                                // 1-based range checked later, so the file is always re-encoded.
                                int sourceBitrate = bitrateText != null ? Integer.parseInt(bitrateText) : 0;
                                // The pair holds the shorter side and the source bitrate, e.g.
                                // 1920 by 1080 gives (1080, bitrate).
                                if (width > 0 && height > 0) {
                                    Integer shortSide = Math.min(width, height);
                                    Integer sourceBitrateValue = sourceBitrate;
                                    videoInfo = new Pair(shortSide, sourceBitrateValue);
                                } else {
                                    videoInfo = null;
                                }
                            } finally {
                                // Released whether the probe succeeds or throws.
                                retriever.release();
                            }
                        } catch (Exception e) {
                            videoInfo = null;
                        }
                        // Input that can't be read or has no dimensions gets the reply unreadable,
                        // and the output file is left untouched.
                        if (videoInfo == null) {
                            result.success("unreadable");
                            return;
                        }
                        Number shortSide = (Number) videoInfo.getFirst();
                        // Encoding is skipped only if the short side already fits and the source
                        // bitrate is known and at most 125% of the target. With 2,500,000 the
                        // limit is 2,500,000/4 + 2,500,000 = 3,125,000. So a 1280 by 720 file at
                        // 3,000,000 gets unchanged, while one at 4,000,000 is re-encoded.
                        if (shortSide.intValue() <= maxSide) {
                            int bitrateLimit = bitrate / 4 + bitrate;
                            int sourceBitrate = ((Number) videoInfo.getSecond()).intValue();
                            if (1 <= sourceBitrate && sourceBitrate <= bitrateLimit) {
                                result.success("unchanged");
                                return;
                            }
                        }
                        // While a transformer from an earlier compress is still held, the call
                        // fails with the error code busy.
                        if (TransformerHolder.transformer != null) {
                            result.error("busy", "une compression est d\u00e9j\u00e0 en cours", null);
                            return;
                        }
                        // Any existing output file is deleted before encoding, and the result of
                        // the delete is not checked.
                        new File(outputPath).delete();
                        EncoderFactoryBuilder encoderBuilder = new EncoderFactoryBuilder(context, 2);
                        // The target bitrate is passed as the first video encoding setting.
                        encoderBuilder.videoSettings = new VideoEncodingSettings(bitrate, 1, -1, -1, 1.0F, -1, -1, -1L, -1, -1, -1);
                        CodecEncoderFactory encoderFactory = new CodecEncoderFactory(encoderBuilder);
                        TransformerBuilder builder = new TransformerBuilder(context);
                        // The output tracks are H.264 video and AAC audio. Each MIME string is
                        // normalized and checked to be of the right kind, and the check throws
                        // otherwise.
                        String videoMime = MimeTypeUtil.normalize("video/avc");
                        Checks.checkArgument(MimeTypeUtil.isVideo(videoMime), "Not a video MIME type: %s", videoMime);
                        builder.videoMimeType = videoMime;
                        String audioMime = MimeTypeUtil.normalize("audio/mp4a-latm");
                        Checks.checkArgument(MimeTypeUtil.isAudio(audioMime), "Not an audio MIME type: %s", audioMime);
                        builder.audioMimeType = audioMime;
                        builder.encoderFactory = encoderFactory;
                        CompressionListener listener = new CompressionListener(result, outputPath);
                        builder.listeners.add(listener);
                        ExportRequest request = builder.request;
                        ExportRequestBuilder requestBuilder;
                        // Starts from the builder's existing request if there is one, or else from
                        // a new request with hdrMode -1, and then applies the two MIME types.
                        if (request == null) {
                            requestBuilder = new ExportRequestBuilder(0);
                            requestBuilder.hdrMode = -1;
                        } else {
                            requestBuilder = request.buildUpon();
                        }
                        String audioMimeType = builder.audioMimeType;
                        if (audioMimeType != null) {
                            requestBuilder.setAudioMimeType(audioMimeType);
                        }
                        String videoMimeType = builder.videoMimeType;
                        if (videoMimeType != null) {
                            requestBuilder.setVideoMimeType(videoMimeType);
                        }
                        // The built request is written back to the builder. Each MIME type it
                        // names must be among the muxer's supported types for its track type, or
                        // checkState throws before any transformer is built.
                        String requestAudioMime = (builder.request = requestBuilder.build()).audioMimeType;
                        MuxerProvider muxerProvider = builder.muxerProvider;
                        if (requestAudioMime != null) {
                            int trackType = MimeTypeUtil.getTrackType(requestAudioMime);
                            Checks.checkState(((MuxerFormats) muxerProvider.delegate).supportedMimeTypes(trackType).contains(requestAudioMime), "Unsupported sample MIME type %s", requestAudioMime);
                        }
                        String requestVideoMime = builder.request.videoMimeType;
                        if (requestVideoMime != null) {
                            int trackType = MimeTypeUtil.getTrackType(requestVideoMime);
                            Checks.checkState(((MuxerFormats) muxerProvider.delegate).supportedMimeTypes(trackType).contains(requestVideoMime), "Unsupported sample MIME type %s", requestVideoMime);
                        }
                        TransformerImpl transformer = new TransformerImpl(builder.context, builder.request, builder.effects, builder.optimize, builder.timeoutMs, builder.listeners, builder.viewProvider, builder.loaderFactory, builder.encoderFactory, builder.muxerProvider, builder.looper, builder.clock);
                        EffectGroup effects;
                        // A resize effect is added only when the short side exceeds maxSide, e.g.
                        // 1080 against 720. A file that fits but exceeds the bitrate limit is
                        // re-encoded at its own size. A zero or negative side argument always
                        // fails checkArgumentValue here.
                        if (shortSide.intValue() > maxSide) {
                            Object none = EffectGroup.NONE;
                            Checks.checkArgumentValue(maxSide, "shortSide %s must be positive", maxSide > 0);
                            List videoEffects = CollectionsKt.listOf(new ResizeEffect(-1, maxSide, true));
                            ProcessorList audioProcessors = ProcessorList.EMPTY;
                            effects = new EffectGroup(audioProcessors, videoEffects);
                        } else {
                            effects = EffectGroup.NONE;
                            effects.getClass();
                        }
                        // The input file becomes a Uri inside a media item with an empty id and
                        // default clipping, live and request settings. That item is then wrapped
                        // in an edited item that carries the chosen effects.
                        Uri inputUri = Uri.fromFile(new File(inputPath));
                        int unsetIndex = MediaEntry.unsetIndex;
                        ClippingBuilder clippingBuilder = new ClippingBuilder();
                        new DrmBuilder();
                        List streamKeys = Collections.EMPTY_LIST;
                        int listFlags = ListDefaults.flags;
                        ImmutableItems subtitles = ImmutableItems.EMPTY;
                        LiveBuilder liveBuilder = new LiveBuilder();
                        RequestInfo requestInfo = RequestInfo.EMPTY;
                        LocalConfig localConfig = inputUri != null ? new LocalConfig(inputUri, null, null, streamKeys, subtitles, -9223372036854775807L)
                                : null;
                        ClippingConfig clipping = new ClippingConfig(clippingBuilder);
                        LiveConfig live = new LiveConfig(liveBuilder);
                        MediaInfo mediaInfo = MediaInfo.EMPTY;
                        MediaEntry mediaItem = new MediaEntry("", clipping, localConfig, live, mediaInfo, requestInfo);
                        EditedItemBuilder itemBuilder = new EditedItemBuilder();
                        itemBuilder.mediaItem = mediaItem;
                        LocalConfig itemConfig = mediaItem.localConfig;
                        itemBuilder.durationUs = itemConfig == null ? -9223372036854775807L : MediaUtil.toMicros(itemConfig.imageDurationMs);
                        itemBuilder.frameRate = -2147483647;
                        EffectGroup noEffects = EffectGroup.NONE;
                        itemBuilder.options = EditOptions.DEFAULT;
                        itemBuilder.effects = effects;
                        EditedItem editedItem = new EditedItem(itemBuilder);
                        // The transformer is published before the start task is posted, so a
                        // second compress already gets busy and progress or cancel can reach it.
                        TransformerHolder.transformer = transformer;
                        TransformerHolder.handler.post(new StartTask(transformer, editedItem, outputPath, 8));
                        return;
                    }
                    result.error("bad_args", null, null);
                    return;
                } else if (it.equals("progress")) {
                    ProgressHolder progressHolder = new ProgressHolder(0, 0);
                    TransformerImpl current = TransformerHolder.transformer;
                    // Replies -1 when nothing is running or the progress state is not 2; otherwise
                    // it replies with the progress value written into the holder.
                    result.success((current == null || current.getProgress(progressHolder) != 2) ? -1 : progressHolder.progress);
                    return;
                } else if (it.equals("cancel")) {
                    TransformerImpl current = TransformerHolder.transformer;
                    if (current != null) {
                        // Cancel must run on the transformer's looper. On any other thread the
                        // error is reported, and the method returns without replying and without
                        // clearing the holder.
                        if (Looper.myLooper() != current.looper) {
                            ErrorReporter.report("Transformer is accessed on the wrong thread.");
                            return;
                        }
                        CompositionTask compositionTask = current.task;
                        // With no running task, only the state is reset.
                        if (compositionTask == null) {
                            current.resetState();
                        } else {
                            try {
                                // Even if cancel throws, the finally block reads the last progress
                                // and drops the task. If the transformer is still active, it also
                                // reports that progress, or -1, to its progress listener.
                                compositionTask.cancel();
                            } finally {
                                ProgressHolder progressHolder2 = new ProgressHolder(0, 0);
                                int state = current.getProgress(progressHolder2);
                                current.task = null;
                                if (current.isActive()) {
                                    int progress = state == 2 ? progressHolder2.progress : -1;
                                    ProgressListener progressListener = current.progressListener;
                                    progressListener.getClass();
                                    progressListener.onProgress(progress);
                                }
                            }
                            current.resetState();
                        }
                    }
                    // The holder is cleared and success is replied whether or not a compression
                    // was running.
                    TransformerHolder.transformer = null;
                    result.success(null);
                    return;
                }
                result.notImplemented();
                return;
            }
        }
    }
}
