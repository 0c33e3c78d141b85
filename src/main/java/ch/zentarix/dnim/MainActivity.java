/*
 * Hosts the Flutter engine and answers its platform channels: it registers the handlers, turns
 * incoming share intents into cached files, and drives call-time window state. A share arrives
 * through onCreate or onNewIntent and is parked in pendingShareIntent by storeShareIntent. It is
 * only processed when Dart calls getShared, which runs collectSharedFiles on a worker thread and
 * posts the reply back through mainHandler. Call state set over the main channel toggles the
 * keep-screen-on flag, picture-in-picture parameters, a hangup receiver and a proximity wake lock,
 * and onDestroy resets all of them. Lifecycle callbacks forward intents, focus and visibility
 * changes to the single lazily created CallController.
 */
package ch.zentarix.dnim;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.Icon;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.BaseActivity;
import unnamed.BridgeChannel;
import unnamed.CallController;
import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.ChannelCallbackAdapter;
import unnamed.DispatchingReceiver;
import unnamed.FlutterEngine;
import unnamed.ImageDecoderListener;
import unnamed.LazyProvider;
import unnamed.PermissionState;
import unnamed.PhotoStripView;
import unnamed.PigeonChannelHandler;
import unnamed.PickerTakeTask;
import unnamed.PlatformCompat;
import unnamed.PluginCallHandler;
import unnamed.PluginContext;
import unnamed.PostRunnable;
import unnamed.SharePlugin;
import unnamed.TelecomCallManager;
import unnamed.BinaryMessenger;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Request code for the file picker; onActivityResult only handles results carrying it and
     * passes every other code to the superclass.
     */
    private static final int REQ_PICK_FILES = 4202;
    /**
     * Bound to the main looper so replies computed on the share worker thread are delivered back
     * on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until configureFlutterEngine runs; onNewIntent checks it before sending shareAvailable.
     */
    public BridgeChannel shareChannel;
    /**
     * At most one unread share is kept; a newer share intent replaces it, and getShared clears it
     * when taken.
     */
    public Intent pendingShareIntent;
    /**
     * Only used to send PiP mode changes to Dart; no handler is set on it.
     */
    public BridgeChannel pipChannel;
    /**
     * keepScreenOn and pipEnabled record the last applied call state so setCallState can return
     * early when nothing changes.
     */
    public boolean keepScreenOn;
    public boolean pipEnabled;
    /**
     * Non-null only while a call is active; registered and unregistered by setCallState.
     */
    public DispatchingReceiver hangupReceiver;
    /**
     * The held proximity wake lock, or null when none is held.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Created on the first getValue; onActivityResult casts it to SharePlugin and reads its
     * pending result and executor.
     */
    public final Lazy sharePluginLazy = LazyKt.lazy(new LazyProvider(this, 0));

    /**
     * Cast to CallController wherever it is read, so all lifecycle callbacks share this one
     * instance.
     */
    public final Lazy callControllerLazy = LazyKt.lazy(new LazyProvider(this, 1));

    /**
     * Title and description of the PiP hangup action; the video method call may replace it with
     * its label argument.
     */
    public String hangupLabel = "Raccrocher";

    // registers every channel of the app and the photo strip view type on the engine's messenger
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The calls channel is also stored in TelecomCallManager.INSTANCE, and the pip and share
        // channels are kept in fields because later callbacks send events through them.
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.messenger;
        new BridgeChannel(messenger, "app/main").setMethodCallHandler((call, result) -> handleMethodCall(this, call, result));
        new BridgeChannel(messenger, "app/biometric").setMethodCallHandler((call, result) -> PlatformCompat.handleBiometricMethod(this, call, result));
        new BridgeChannel(messenger, "app/strip").setMethodCallHandler((call, result) -> PlatformCompat.handleCacheMethod(this, call, result));
        new BridgeChannel(messenger, "app/save").setMethodCallHandler(new PigeonChannelHandler(19, sharePluginLazy.getValue()));
        new BridgeChannel(messenger, "app/media_save").setMethodCallHandler(new ChannelCallbackAdapter(0, new PluginContext(getApplicationContext())));
        new BridgeChannel(messenger, "app/net").setMethodCallHandler(new PluginCallHandler(getApplicationContext(), 0));
        BridgeChannel callsChannel = new BridgeChannel(messenger, "app/calls");
        callsChannel.setMethodCallHandler(new PluginCallHandler(getApplicationContext(), 1));
        TelecomCallManager.INSTANCE.setCallsChannel(callsChannel);
        new BridgeChannel(messenger, "app/compress").setMethodCallHandler(new PluginCallHandler(getApplicationContext(), 2));
        pipChannel = new BridgeChannel(messenger, "app/pip");
        shareChannel = new BridgeChannel(messenger, "app/share");
        shareChannel.setMethodCallHandler((call, result) -> {
            if (!call.method.equals("getShared")) {
                result.notImplemented();
                return;
            }
            // Taking and clearing the intent before any work starts delivers each share once; a
            // second getShared gets null.
            Intent intent = pendingShareIntent;
            pendingShareIntent = null;
            if (intent == null) {
                result.success(null);
                return;
            }
            // Copying and JPEG conversion read and write storage, so they run on a new thread.
            // Both outcomes are posted to mainHandler, and an IOException rethrown by
            // collectSharedFiles arrives here as the share error.
            new Thread(() -> {
                try {
                    Map<String, Object> shared = collectSharedFiles(intent);
                    mainHandler.post(() -> result.success(shared));
                } catch (Exception e) {
                    mainHandler.post(() -> result.error("share", e.getMessage(), null));
                }
            }).start();
        });
        String stripType = "app/photo_strip";
        // Each platform view gets its own channel named with its view id, e.g. app/photo_strip/3,
        // so several strips never share messages.
        flutterEngine.registerViewFactory(stripType, (context, viewId, args) -> new PhotoStripView(this, new BridgeChannel(messenger, stripType + "/" + viewId)));
    }

    /**
     * Replies once per call; a method name not in the switch falls through to notImplemented.
     */
    public static final void handleMethodCall(MainActivity mainActivity, final ChannelCall methodCall, ChannelResult result) {
        Object args;
        switch (methodCall.method) {
            case "isLocked": // auth
                KeyguardManager km = mainActivity.getSystemService(KeyguardManager.class);
                result.success(km.isKeyguardLocked());
                return;
            case "canUseFullScreenIntent": // notify
                // Before Android 14 this check does not exist and full-screen intents count as
                // allowed, so true is returned.
                result.success(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || mainActivity.getSystemService(NotificationManager.class).canUseFullScreenIntent());
                return;
            case "setProximity":
                // Only a Boolean true argument enables the lock; null or any other value releases
                // it.
                mainActivity.setWakeLock(Intrinsics.areEqual(methodCall.arguments, true));
                result.success(null);
                return;
            case "video":
                // A missing label keeps the current one, and missing on or pip flags count as
                // false, so a call without arguments ends call state.
                args = methodCall.argument("label");
                if (args != null) {
                    mainActivity.hangupLabel = (String) args;
                }
                args = methodCall.argument("on");
                boolean onCall = Intrinsics.areEqual(args, true);
                args = methodCall.argument("pip");
                boolean pip = Intrinsics.areEqual(args, true);
                mainActivity.setCallState(onCall, pip);
                result.success(null);
                return;
            case "requestBluetooth":
                // The runtime permission exists from Android 12 on; the reply is sent at once and
                // does not wait for the user's choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (mainActivity.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        mainActivity.requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH_CONNECT}, 4201);
                    }
                }
                result.success(null);
                return;
            case "requestPermission": // its result: onRequestPermissionsResult
                // The permission name is parked in static state so onRequestPermissionsResult,
                // matched by code 4310, can find it; this reply does not carry the grant result.
                PermissionState.pendingPermission = (String) methodCall.arguments;
                mainActivity.requestPermissions(new String[]{PermissionState.pendingPermission}, 4310);
                result.success(null);
                return;
        }
        result.notImplemented();
    }

    /**
     * Shaped as an ImageDecoder header callback: only images whose longest side exceeds 2560 are
     * shrunk, keeping the aspect ratio. For example, 4000x3000 gives ratio 0.64 and a 2560x1920
     * target, while smaller images decode at full size. Math.max(1, …) keeps a very thin image
     * from getting a zero side.
     */
    public static final void limitDecodeSize(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source src) {
        // grande resolution capturee en vraie taille sur peu de ram
        int w = info.getSize().getWidth(), h = info.getSize().getHeight();
        int maxDim = 2560;// meme borne que decodeScaled
        double ratio = Math.min(1.0, maxDim / (double) Math.max(w, h));
        if (ratio < 1.0) {
            decoder.setTargetSize(Math.max(1, (int) (w * ratio)), Math.max(1, (int) (h * ratio)));
        }
        // A software-allocated bitmap can be drawn through a software Canvas, which the alpha
        // flattening in saveAsJpeg uses; hardware bitmaps cannot be.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    // decide si on tente une conversion jpeg : image + gif/svg exclus
    public static boolean isImageFile(String mime, String name) {
        // GIF and SVG are excluded even with an image MIME type, so they are copied unchanged.
        if (Intrinsics.areEqual(mime, "image/gif") || Intrinsics.areEqual(mime, "image/svg+xml"))
            return false;
        if (mime != null && StringsKt.startsWith(mime, "image/", false))
            return true;
        // When the MIME type is null or not image/, the lower-cased extension decides: IMG.HEIC
        // gives heic and counts, while a name with no dot gives an empty extension and does not.
        String ext = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        return ArraysKt.asList(new String[]{"jpg", "jpeg", "png", "webp", "heic", "heif", "dng", "avif"}).contains(ext);
    }

    // decode une image (decodage reduit via BitmapFactory/ImageDecoder)
    // puis la re-encode en jpeg 85 sur fond blanc.
    public final boolean saveAsJpeg(Uri uri, File outFile) {
        // Returns true only when a JPEG was written; any decoding, writing or out-of-memory
        // failure yields false, so callers fall back to copying the raw bytes.
        Bitmap bmp = null;
        try {
            // From Android 9 decoding goes through ImageDecoder with the listener; older versions
            // use the manual sampling and EXIF rotation of decodeScaled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source src = ImageDecoder.createSource(getContentResolver(), uri);
                bmp = ImageDecoder.decodeBitmap(src, new ImageDecoderListener());
            } else {
                bmp = decodeScaled(uri);
            }
            if (bmp == null)
                return false;
            // The source is recycled once drawn, so only one full bitmap stays in memory.
            if (bmp.hasAlpha()) {// jpeg sans alpha : fond blanc
                Bitmap flat = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(flat);
                c.drawColor(Color.WHITE);
                c.drawBitmap(bmp, 0f, 0f, null);
                bmp.recycle();
                bmp = flat;
            }
            // Quality 85. closeFinally closes the stream even if compress throws, and that
            // exception then reaches the catch and returns false.
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            } finally {
                CloseableKt.closeFinally(fos, null);
            }
            bmp.recycle();
            return true;
        } catch (Exception | OutOfMemoryError e) {
            return false;
        }
    }

    // copie les fichiers partages dans le cache
    //  retourne leurs chemins
    public final java.util.ArrayList<String> copyToCache(List<? extends Uri> uris, File root) {
        // Each source gets its own numbered subdirectory, root/0, root/1 and so on, so two files
        // with the same display name never overwrite each other.
        root.mkdirs();
        java.util.ArrayList<String> paths = new java.util.ArrayList<String>();
        int idx = 0;
        for (Uri uri : uris) {
            // i is the zero-based folder index. idx is already one ahead, so a nameless first item
            // is called media-1.
            int i = idx;
            idx++;
            try {
                String mime = getContentResolver().getType(uri);
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                String name = getDisplayName(uri);
                if (name == null) name = "media-" + idx;
                // protection contre d'eventuels caracteres nefaste
                name = java.util.regex.Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).replaceAll("_");
                // pas d'extension mets on mime
                boolean hasExt = name.indexOf('.', 0) >= 0;
                // Only a name with no dot at all gets the extension derived from the MIME type,
                // e.g. photo with image/png becomes photo.png.
                if (!hasExt && ext != null)
                    name = name + "." + ext;
                // on convertie en jpeg
                File dir = new File(root, String.valueOf(i));
                dir.mkdirs();
                // The JPEG keeps the stem and swaps the extension, e.g. scan.heic becomes
                // scan.jpg. If conversion fails, the original bytes are copied under the original
                // name instead.
                if (isImageFile(mime, name)) {
                    int dot = name.lastIndexOf('.');
                    String stem = dot == -1 ? name : name.substring(0, dot);
                    File outFile = new File(dir, stem + ".jpg");
                    if (saveAsJpeg(uri, outFile)) {
                        paths.add(outFile.getAbsolutePath());
                        continue;
                    }
                }
                File out = new File(dir, name);
                InputStream in = getContentResolver().openInputStream(uri);
                // A provider that yields no stream skips the item without adding a path.
                if (in == null)
                    continue;
                try {
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        ByteStreamsKt.copyTo(in, fos, 8192);
                    } finally {
                        CloseableKt.closeFinally(fos, null);
                    }
                } finally {
                    CloseableKt.closeFinally(in, null);
                }
                paths.add(out.getAbsolutePath());
            } catch (Exception e) {
                // une piece illisible nemepche pas les autres
                android.util.Log.w("PhotoStrip", "copy", e);
            }
        }
        // Paths follow input order, but failed items are left out, so the list can be shorter than
        // uris.
        return paths;
    }

    /**
     * Needs a URI that can be opened three times: for bounds, for pixels and for EXIF. Returns
     * null when the bounds cannot be read or decoding fails.
     */
    public final Bitmap decodeScaled(Uri uri) throws IOException {
        int maxDim = 2560;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in != null) {
            try {
                BitmapFactory.decodeStream(in, null, opts);
            } finally {
                CloseableKt.closeFinally(in, null);
            }
        }
        if (opts.outWidth <= 0 || opts.outHeight <= 0)
            return null;
        int sampleSize = 1;
        // inSampleSize doubles while halving still leaves at least 2560 px. For a 6000 px side,
        // 6000/2=3000 keeps going and 6000/4=1500 stops, so sampleSize is 2 and about 3000 px is
        // decoded.
        while (Math.max(opts.outWidth, opts.outHeight) / (sampleSize * 2) >= maxDim) {
            sampleSize *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        Bitmap bmp;
        InputStream sampledIn = getContentResolver().openInputStream(uri);
        if (sampledIn == null)
            return null;
        try {
            bmp = BitmapFactory.decodeStream(sampledIn, null, opts);
        } finally {
            CloseableKt.closeFinally(sampledIn, null);
        }
        if (bmp == null)
            return null;
        // The sampled bitmap can still exceed 2560, so an exact scale follows; in the example,
        // 2560/3000 gives about 0.853.
        float scale = Math.min(1.0f, maxDim / (float) Math.max(bmp.getWidth(), bmp.getHeight()));
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        InputStream exifIn = getContentResolver().openInputStream(uri);
        if (exifIn != null) {
            try {
                orientation = new ExifInterface(exifIn).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } finally {
                CloseableKt.closeFinally(exifIn, null);
            }
        }
        float rotation;
        // Only the three plain rotations are applied; every other orientation value leaves the
        // image unrotated.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180f;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270f;
                break;
            default:
                rotation = 0f;
                break;
        }
        // Scale and rotation share one matrix and a single filtered copy; when neither is needed,
        // the decoded bitmap is returned as is.
        if (scale < 1.0f || rotation != 0f) {
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postRotate(rotation);
            Bitmap out = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            // createBitmap may return the source itself, which must then stay unrecycled.
            if (!out.equals(bmp)) {
                bmp.recycle();
            }
            return out;
        }
        return bmp;
    }

    /**
     * File URIs carry the name in their path, and other URIs are queried for
     * OpenableColumns.DISPLAY_NAME. Any failure or an empty cursor gives null, and callers then
     * supply a numbered fallback name.
     */
    public final String getDisplayName(Uri uri) {
        if (Intrinsics.areEqual(uri.getScheme(), "file"))
            return uri.getLastPathSegment();
        try {
            Cursor c = getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst())
                        return c.getString(0);
                } finally {
                    CloseableKt.closeFinally(c, null);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns true only for send and send-multiple actions, and false for a null intent; the
     * stored intent is read later by getShared.
     */
    public final boolean storeShareIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (!Intrinsics.areEqual(action, Intent.ACTION_SEND) && !Intrinsics.areEqual(action, Intent.ACTION_SEND_MULTIPLE))
            return false;
        this.pendingShareIntent = intent;
        return true;
    }

    /**
     * Runs on the share worker thread. The result map holds the shared text, which may be null,
     * and a list of files, each described by path, name and mime.
     */
    public final Map<String, Object> collectSharedFiles(Intent intent) {
        try {
            java.util.ArrayList<Uri> uris = new java.util.ArrayList<Uri>();
            // Send-multiple carries a list of stream URIs and a plain send carries at most one; a
            // missing extra leaves the list empty, and then only text is returned.
            if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_SEND_MULTIPLE)) {
                java.util.ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (list != null)
                    uris.addAll(list);
            } else {
                Uri u = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (u != null)
                    uris.add(u);
            }
            // Politique cache
            // on purge les dossiers de partage vieux de plus d'1 jour
            File shRoot = new File(getCacheDir(), "shared");
            File[] dirs = shRoot.listFiles();
            if (dirs != null) {
                // Whole share folders last modified more than 86,400,000 ms ago are deleted before
                // a new one is made.
                long oneDayAgo = System.currentTimeMillis() - 86400000L;
                for (File f : dirs) {
                    if (f.lastModified() < oneDayAgo)
                        FilesKt.deleteRecursively(f);
                }
            }
            // A fresh nanoTime-named folder per share keeps this share's files apart from earlier
            // ones still on disk.
            File dir = new File(shRoot, String.valueOf(System.nanoTime()));
            dir.mkdirs();
            java.util.ArrayList<Map<String, Object>> files = new java.util.ArrayList<Map<String, Object>>();
            int idx = 0;
            for (Uri uri : uris) {
                int i = idx;
                idx++;
                // un fichier prive de l'app ne part pas en partage
                if (Intrinsics.areEqual(uri.getScheme(), "file") && new File(uri.getPath()).getCanonicalPath().startsWith(getDataDir().getCanonicalPath() + File.separator))
                    continue;
                // Fallback names count from 1, so the first nameless item is fichier-1.
                String name = getDisplayName(uri);
                if (name == null)
                    name = ("fichier-" + (i + 1));
                // Path separators and other reserved characters become underscores, e.g. a/b:c.png
                // becomes a_b_c.png; the reported name of a raw copy keeps the unsanitized form.
                String safeName = java.util.regex.Pattern.compile("[\\\\/:*?\"<>|]").matcher(name).replaceAll("_");
                String mime = getContentResolver().getType(uri);
                if (isImageFile(mime, name)) {
                    int dot = safeName.lastIndexOf('.');
                    String stem = dot == -1 ? safeName : safeName.substring(0, dot);
                    // File names carry the item index as a prefix, so equal names never collide
                    // inside one share folder.
                    File out = new File(dir, i + "-" + stem + ".jpg");
                    if (saveAsJpeg(uri, out)) {
                        files.add(MapsKt.mapOf(new Pair("path", out.getAbsolutePath()), new Pair("name", stem + ".jpg"), new Pair("mime", "image/jpeg")));
                        continue;
                    }
                }
                File out = new File(dir, i + "-" + safeName);
                InputStream in = getContentResolver().openInputStream(uri);
                if (in == null)
                    continue;
                try {
                    FileOutputStream fos = new FileOutputStream(out);
                    try {
                        ByteStreamsKt.copyTo(in, fos, 8192);
                    } finally {
                        CloseableKt.closeFinally(fos, null);
                    }
                } finally {
                    CloseableKt.closeFinally(in, null);
                }
                // mime is whatever the resolver reports and can be null.
                files.add(MapsKt.mapOf(new Pair("path", out.getAbsolutePath()), new Pair("name", name), new Pair("mime", mime)));
            }
            return MapsKt.mapOf(new Pair("text", intent.getStringExtra(Intent.EXTRA_TEXT)), new Pair("files", files));
        } catch (IOException e) {
            // rethrow lets the checked IOException leave a method that declares none; the thread
            // in the share handler catches it.
            throw rethrow(e);
        }
    }

    /**
     * Only the file picker request is handled here. The pending result is cleared before replying,
     * so it is answered once, and a cancel or a missing URI answers false.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        SharePlugin sharePlugin = (SharePlugin) sharePluginLazy.getValue();
        if (requestCode != REQ_PICK_FILES) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ChannelResult result = sharePlugin.pendingResult;
        if (result == null)
            return;
        sharePlugin.pendingResult = null;
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            result.success(Boolean.FALSE);
            return;
        }
        // The picked URI and the result are handed to a PickerTakeTask on the plugin's executor.
        sharePlugin.executor.execute(new PickerTakeTask(sharePlugin, uri, result, 2));
    }

    /**
     * Only a fresh start handles the launch intent; after recreation the saved state is non-null,
     * so the same share or call intent is not processed again.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            storeShareIntent(getIntent());
            CallController value = (CallController) callControllerLazy.getValue();
            value.handleIntent(getIntent());
        }
    }

    /**
     * Releases the wake lock and ends call state, so the screen flag, PiP parameters and hangup
     * receiver do not outlive the activity.
     */
    @Override
    public final void onDestroy() {
        setWakeLock(false);
        setCallState(false, false);
        super.onDestroy();
    }

    /**
     * setIntent makes later getIntent calls see this intent. A stored share is announced with
     * shareAvailable so Dart pulls it with getShared; before the channel exists, it simply waits
     * for the next getShared.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (storeShareIntent(intent)) {
            BridgeChannel event = shareChannel;
            if (event != null) {
                event.invokeMethod("shareAvailable", null, null);
            }
        }
        CallController value = (CallController) callControllerLazy.getValue();
        value.handleIntent(intent);
    }

    /**
     * Forwards each PiP mode change to Dart as a boolean; nothing is sent before the channel
     * exists.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, android.content.res.Configuration configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, configuration);
        BridgeChannel eventChannel = pipChannel;
        if (eventChannel == null)
            return;
        eventChannel.invokeMethod("pip", isInPictureInPictureMode, null);
    }

    /**
     * Only answers requests made by requestPermission, and the parked name is cleared, so a later
     * callback with this code is ignored. When the permission is denied and the system will show
     * no rationale, as after a permanent denial, the app details settings screen is opened so the
     * user can grant it there.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 4310)
            return;
        String permission = PermissionState.pendingPermission;
        if (permission == null)
            return;
        PermissionState.pendingPermission = null;
        boolean denied = grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;
        if (denied && !shouldShowRequestPermissionRationale(permission)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * On return to the foreground, pending controller work is posted through the controller's
     * handler; otherwise an active controller is deactivated.
     */
    @Override
    public final void onResume() {
        super.onResume();
        CallController value = (CallController) callControllerLazy.getValue();
        if (value.pending) {
            value.handler.post(new PostRunnable(value, 0));
        } else if (value.active) {
            value.deactivate();
        }
    }

    /**
     * An active controller is deactivated whenever the activity stops, before the superclass runs.
     */
    @Override
    public final void onStop() {
        CallController value = (CallController) callControllerLazy.getValue();
        if (value.active)
            value.deactivate();
        super.onStop();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Entered by hand only before Android 12, only while pipEnabled is set, when PiP is
        // supported and not already active; from Android 12 the auto-enter flag set in
        // buildPipParams covers this.
        if (pipEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S /* Android 12*/ && !isInPictureInPictureMode()) {
            try {
                enterPictureInPictureMode(buildPipParams());
            } catch (Exception e) {
                android.util.Log.w("DeNIM", "pip: " + e);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        CallController value = (CallController) callControllerLazy.getValue();
        if (hasFocus) {
            if (value.pending)
                value.runPending();
        }
    }

    /**
     * The hangup action sends a broadcast limited to this package, which the receiver registered
     * in setCallState listens for; the PendingIntent is immutable and updated in place when
     * rebuilt.
     */
    public final PictureInPictureParams buildPipParams() {
        Intent intent = new Intent("ch.zentarix.dnim.PIP_HANGUP").setPackage(getPackageName());
        PendingIntent hangupIntent = PendingIntent.getBroadcast(this, REQ_PICK_FILES, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteAction action = new RemoteAction(Icon.createWithResource(this, 2131230840), hangupLabel, hangupLabel, hangupIntent);
        // 9:16 gives a portrait window, and the action list holds only the hangup action.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder().setAspectRatio(new android.util.Rational(9, 16)).setActions(CollectionsKt.listOf(action));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S /* Android 12*/) {
            // Auto-enter follows pipEnabled, so automatic PiP stops once the call state drops
            // video.
            builder.setAutoEnterEnabled(pipEnabled).setSeamlessResizeEnabled(false);
        }
        return builder.build();
    }

    /**
     * PiP is only enabled for a call that is also video, so a video flag without a call gives
     * false. When neither the call flag nor the PiP flag changes, nothing is touched.
     */
    public final void setCallState(boolean onCall, boolean video) {
        boolean pip = onCall && video;
        if (onCall == keepScreenOn && pip == pipEnabled)
            return;
        keepScreenOn = onCall;
        pipEnabled = pip;
        if (onCall) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // PiP parameters are rebuilt on every change so auto-enter and the action label follow the
        // current state; failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            try {
                setPictureInPictureParams(buildPipParams());
            } catch (Exception e) {
                android.util.Log.w("DeNIM", "pip: " + e);
            }
        }
        // The receiver is registered once per call and listens for the PiP hangup broadcast and
        // for screen off. From Android 13 it is registered as not exported.
        if (onCall && hangupReceiver == null) {
            hangupReceiver = new DispatchingReceiver(1, this);
            android.content.IntentFilter filter = new android.content.IntentFilter();
            filter.addAction("ch.zentarix.dnim.PIP_HANGUP");
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            DispatchingReceiver receiver = hangupReceiver;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        } else if (!onCall) {
            // Unregister errors are ignored and the field is cleared either way. An activity still
            // in PiP is moved to the back so the call window goes away.
            DispatchingReceiver receiver = hangupReceiver;
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            }
            hangupReceiver = null;
            if (isInPictureInPictureMode())
                moveTaskToBack(true);
        }
    }

    /**
     * Acquires at most one proximity wake lock, and only where the device supports that level;
     * without support the call does nothing.
     */
    public final void setWakeLock(boolean enabled) {
        if (enabled) {
            PowerManager pm = getSystemService(PowerManager.class);
            if (wakeLock == null && pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "denim:call");
                // Not reference counted, so one release frees it however often acquire ran. The 4
                // h timeout (14,400,000 ms) releases it even if no call end arrives.
                wl.setReferenceCounted(false);
                wl.acquire(60 * 60 * 4 * 1000L /* 4h*/);
                wakeLock = wl;
            }
        } else {
            PowerManager.WakeLock wl = wakeLock;
            if (wl != null && wl.isHeld()) {
                // The wait flag keeps the screen off until the proximity sensor reads clear; the
                // field is nulled even if the lock already timed out.
                wl.release(android.os.PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
            }
            wakeLock = null;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
