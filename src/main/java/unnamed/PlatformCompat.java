/*
 * Thin wrappers over Android APIs, gated by API level and SDK extension versions, plus handlers
 * for two platform channel method sets. Camera characteristic reads go through
 * getCharacteristicValue. It routes the zoom-ratio range and the active array size through
 * validating readers that log and substitute defaults, and sends every other key straight to the
 * reader. The biometric and cache handlers take a ChannelCall, switch on its method name and
 * answer through the ChannelResult, replying notImplemented for unknown names.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.View;
import android.view.Window;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import ch.zentarix.dnim.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

public abstract class PlatformCompat {
    /**
     * Returns true only on API 34 or later with the API 34 extension at version 15 or more. The
     * SDK check short-circuits, so SdkExtensions is not queried below 34.
     */
    public static boolean supportsExtension34v15() {
        return Build.VERSION.SDK_INT >= 34 && SdkExtensions.getExtensionVersion(34) >= 15;
    }

    public static Context createAttributedContext(Context context, String attributionTag) {
        return context.createAttributionContext(attributionTag);
    }

    public static Icon createAdaptiveIcon(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    /**
     * Expects characteristicsSource to be a CharacteristicsReader, because the cast fails
     * otherwise. A null read is logged when warnings are enabled and then replaced by a fixed
     * rectangle.
     */
    public static final Rect getSensorActiveArraySize(CharacteristicsSource characteristicsSource) {
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        CharacteristicsReader characteristicsReader = (CharacteristicsReader) characteristicsSource;
        Rect rect = (Rect) characteristicsReader.getValue(key);
        if (rect != null) {
            return rect;
        }
        if (Logger.isWarnEnabled()) {
            Log.w("CXCP", "Failed to read SENSOR_INFO_ACTIVE_ARRAY_SIZE for "
                    + CameraIds.describe(characteristicsReader.cameraId) + "!");
        }
        // Fallback size when the active array size can't be read
        return new Rect(0, 0, 4000, 3000);
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    /**
     * Each inner set holds camera ids that can be configured together at the same time.
     */
    public static final Set getConcurrentCameraIds(CameraManager cameraManager) throws CameraAccessException {
        Set<Set<String>> concurrentCameraIds = cameraManager.getConcurrentCameraIds();
        return concurrentCameraIds;
    }

    /**
     * Validates the lower and upper bounds independently and replaces an invalid bound with 1.0,
     * using valueOf first as that default and then as the upper bound. For example, a read of
     * [0.0, 10.0] gives [1.0, 10.0], [0.5, -2.0] gives [0.5, 1.0], and a missing value gives [1.0,
     * 1.0].
     */
    public static final Range getZoomRatioRange(CharacteristicsSource characteristicsSource) {
        Float valueOf = Float.valueOf(1.0f);
        try {
            CameraCharacteristics.Key<Range<Float>> zoomRatioRangeKey = CameraKeys.getZoomRatioRangeKey();
            Range range = (Range) ((CharacteristicsReader) characteristicsSource).getValue(zoomRatioRangeKey);
            if (range != null) {
                Comparable lower = range.getLower();
                float lowerValue = ((Number) lower).floatValue();
                Float validLower;
                // Values at (or within two ulps of) zero, or negative, are invalid
                if (Math.abs(lowerValue) < Math.ulp(Math.abs(lowerValue)) * 2.0 || ((Number) range.getLower()).floatValue() < 0.0f) {
                    if (Logger.isWarnEnabled()) {
                        Log.w("CXCP", "Invalid lower zoom range detected: " + range.getLower());
                    }
                    validLower = valueOf;
                } else {
                    validLower = (Float) range.getLower();
                }
                Comparable upper = range.getUpper();
                float upperValue = ((Number) upper).floatValue();
                if (!(Math.abs(upperValue) < Math.ulp(Math.abs(upperValue)) * 2.0 || ((Number) range.getUpper()).floatValue() < 0.0f)) {
                    // Only a valid upper bound overwrites valueOf. Otherwise valueOf keeps 1.0 and
                    // the warning is logged.
                    valueOf = (Float) range.getUpper();
                } else if (Logger.isWarnEnabled()) {
                    Log.w("CXCP", "Invalid upper zoom range detected: " + range.getUpper());
                }
                return new Range(validLower, valueOf);
            }
            if (Logger.isWarnEnabled()) {
                CharacteristicsReader characteristicsReader = (CharacteristicsReader) characteristicsSource;
                Log.w("CXCP", "Failed to read CONTROL_ZOOM_RATIO_RANGE for "
                        + CameraIds.describe(characteristicsReader.cameraId) + "!");
            }
            return new Range(valueOf, valueOf);
        } catch (AssertionError e) {
            if (QuirkRegistry.getInstance().getQuirk(ControlZoomRatioRangeAssertionErrorQuirk.class) != null) {
                if (Logger.isDebugEnabled("CXCP")) {
                    Log.d("CXCP",
                            "Device is known to throw an exception while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE. CONTROL_ZOOM_RATIO_RANGE is not supported. [Manufacturer: "
                            + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT
                            + "].");
                }
            } else if (Logger.isErrorEnabled()) {
                Log.e("CXCP",
                        "Exception thrown while retrieving the value for CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE on devices not known to throw exceptions during this operation. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: "
                        + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT
                        + "]. CONTROL_ZOOM_RATIO_RANGE is not available.", e);
            }
            if (Logger.isWarnEnabled()) {
                Log.w("CXCP", "AssertionError: failed to get CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE", e);
            }
            return null;
        }
    }

    public static final Object getCharacteristicValue(CharacteristicsSource characteristicsSource, CameraCharacteristics.Key<?> key) {
        // The zoom key is checked first and only on API 30 or later. The active array size key
        // gets its fallback on any API level, and all other keys are read as they are.
        if (Build.VERSION.SDK_INT >= 30 && key.equals(CameraKeys.getZoomRatioRangeKey())) {
            return getZoomRatioRange(characteristicsSource);
        }
        if (!key.equals(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)) {
            return ((CharacteristicsReader) characteristicsSource).getValue(key);
        }
        return getSensorActiveArraySize(characteristicsSource);
    }

    /**
     * Returns null when no system activity handles the PICK_IMAGES action.
     */
    public static ResolveInfo resolvePickImagesActivity(Activity activity) {
        // MATCH_SYSTEM_ONLY | MATCH_DEFAULT_ONLY
        return activity.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
    }

    /**
     * A MediaKind outside the three known subclasses throws NoWhenBranchMatchedException.
     */
    public static String getPickerMimeType(MediaKind mediaKind) {
        // Image and video kinds map to wildcard MIME types, and AnyMediaKind returns null.
        if (mediaKind instanceof ImageMediaKind) {
            return "image/*";
        } else {
            if (mediaKind instanceof VideoMediaKind) {
                return "video/*";
            }
            if (mediaKind instanceof AnyMediaKind) {
                return null;
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * API 33 and later always qualify, and API 30 to 32 need the API 30 extension at version 2 or
     * more. Anything lower returns false.
     */
    public static boolean supportsPhotoPicker() {
        if (Build.VERSION.SDK_INT < 33) {
            return Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(30) >= 2;
        }
        return true;
    }

    /**
     * Answers "available" with whether the API is 28 or later and the keyguard reports a secure
     * device. Answers "authenticate" by showing a BiometricPrompt, and gives any other method
     * notImplemented.
     */
    public static final void handleBiometricMethod(MainActivity mainActivity, ChannelCall methodCall, ChannelResult methodResult) {
        if (methodCall.method.equals("available")) {
            methodResult.success(Build.VERSION.SDK_INT >= 28 && mainActivity.getSystemService(KeyguardManager.class).isDeviceSecure());
        } else if (methodCall.method.equals("authenticate")) {
            String title = (String) methodCall.argument("title");
            // Missing title or cancel arguments become empty strings.
            if (title == null) {
                title = "";
            }
            String cancelLabel = (String) methodCall.argument("cancel");
            if (cancelLabel == null) {
                cancelLabel = "";
            }
            // Uses the same check as "available": on API below 28 or without a secure lock screen,
            // the reply is "unavailable" and no prompt is shown.
            if (Build.VERSION.SDK_INT < 28 || !mainActivity.getSystemService(KeyguardManager.class).isDeviceSecure()) {
                methodResult.success("unavailable");
                return;
            }
            // AuthState is passed to the negative-button listener and the callback, and it is
            // checked in the catch block below, where its completed flag guards against replying
            // twice.
            AuthState authState = new AuthState();
            BiometricPrompt.Builder builder = new BiometricPrompt.Builder(mainActivity).setTitle(title);
            // API 30 and later allow weak biometrics or device credential, and API 29 allows
            // device credential. API 28 instead gets a cancel button wired to the listener,
            // because build() requires a negative button when device credential is not allowed.
            if (Build.VERSION.SDK_INT >= 30) {
                // BIOMETRIC_WEAK | DEVICE_CREDENTIAL
                builder.setAllowedAuthenticators(33023);
            } else if (Build.VERSION.SDK_INT == 29) {
                builder.setDeviceCredentialAllowed(true);
            } else {
                builder.setNegativeButton(cancelLabel, mainActivity.getMainExecutor(), new NegativeButtonListener(authState, methodResult));
            }
            AuthCallback authCallback = new AuthCallback(authState, methodResult);
            try {
                builder.build().authenticate(new CancellationSignal(), mainActivity.getMainExecutor(), authCallback);
            } catch (Exception unused) {
                if (!authState.completed) {
                    authState.completed = true;
                    methodResult.success("unavailable");
                }
            }
        } else {
            methodResult.notImplemented();
        }
    }

    /**
     * "available" deletes cache files older than a day and then reports whether the API 34
     * extension is at version 15 or more. "reduce" hands its work to a background thread.
     */
    public static final void handleCacheMethod(MainActivity mainActivity, ChannelCall methodCall, ChannelResult methodResult) {
        if (methodCall.method.equals("available")) {
            // listFiles returns null when the strip directory is missing or unreadable, so that
            // case becomes an empty array.
            File[] listFiles = new File(mainActivity.getCacheDir(), "strip").listFiles();
            if (listFiles == null) {
                listFiles = new File[0];
            }
            Collection stripFiles = ArraysKt.asList(listFiles);
            // Top-level cache entries are limited to those CacheFileFilter accepts, while the
            // strip folder's contents are taken whole.
            File[] cacheFiles = mainActivity.getCacheDir().listFiles(new CacheFileFilter());
            if (cacheFiles == null) {
                cacheFiles = new File[0];
            }
            ArrayList allFiles = new ArrayList(stripFiles.size() + cacheFiles.length);
            allFiles.addAll(stripFiles);
            CollectionsKt.addAll(allFiles, cacheFiles);
            ArrayList arrayList = new ArrayList();
            for (Object obj : allFiles) {
                File file = (File) obj;
                // Older than one day
                if (file.lastModified() < System.currentTimeMillis() - 86400000L) {
                    arrayList.add(obj);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // deleteRecursively also removes directories with their contents. On failure it
                // returns false rather than throwing, and that result is ignored here.
                FilesKt.deleteRecursively((File) it.next());
            }
            boolean extensionSupported = true;
            if (Build.VERSION.SDK_INT < 34 || SdkExtensions.getExtensionVersion(34) < 15) {
                extensionSupported = false;
            }
            methodResult.success(Boolean.valueOf(extensionSupported));
        } else if (methodCall.method.equals("reduce")) {
            // The argument is passed only when it is a String, otherwise null. This branch sends
            // no reply itself and hands methodResult to CacheCleanupTask.
            new Thread(new CacheCleanupTask((String) (!(methodCall.arguments instanceof String) ? null : methodCall.arguments), mainActivity, methodResult, 28)).start();
        } else {
            methodResult.notImplemented();
        }
    }

    public static final void setCameraAudioRestriction(CameraDevice cameraDevice, int i) throws CameraAccessException {
        cameraDevice.setCameraAudioRestriction(i);
    }

    /**
     * Passing true clears the layout-stable flag and lets the decor fit system windows. Passing
     * false sets the flag and lets content extend behind the system bars.
     */
    public static void setImmersiveMode(Window window, boolean z) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Toggles SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.setSystemUiVisibility(z ? systemUiVisibility & -257 : systemUiVisibility | 256);
        window.setDecorFitsSystemWindows(z);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean z) {
        window.setDecorFitsSystemWindows(z);
    }

    public static void setFrameRate(Surface surface, float frameRate) {
        int compatibility;
        // A rate of 0 uses compatibility 0 (Surface.FRAME_RATE_COMPATIBILITY_DEFAULT), and any
        // other rate uses 1 (FRAME_RATE_COMPATIBILITY_FIXED_SOURCE).
        if (frameRate == 0.0f) {
            compatibility = 0;
        } else {
            compatibility = 1;
        }
        try {
            surface.setFrameRate(frameRate, compatibility);
        } catch (IllegalStateException e) {
            MediaLog.error("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
        }
    }
}
