/*
 * Wraps a camera StreamConfigurationMap, using StreamMapImpl34 from API 34 up and StreamMapImpl
 * below that. Input and output sizes for each format are passed once through the SizeFilter and
 * cached in two maps keyed by format. Cached arrays are handed out as clones, so changing a
 * returned array leaves the cache intact.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.LinkedHashMap;

public final class StreamConfigurationMapCompat {
    public final SizeFilter mSizeFilter;
    public final LinkedHashMap mOutputSizeMapCache;
    public final LinkedHashMap mInputSizeMapCache;
    public final StreamMapImpl mapImpl;

    public StreamConfigurationMapCompat(StreamConfigurationMap streamConfigurationMap, SizeFilter sizeLimit) {
        sizeLimit.getClass();
        this.mSizeFilter = sizeLimit;
        this.mOutputSizeMapCache = new LinkedHashMap<>();
        this.mInputSizeMapCache = new LinkedHashMap<>();
        new LinkedHashMap<>();
        this.mapImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new StreamMapImpl34(9, streamConfigurationMap) : new StreamMapImpl(9, streamConfigurationMap);
    }

    public final Size[] getInputSizes(int i) {
        // Input lookups cache every outcome, null included, so each format is queried only once,
        // and a cached null returns null.
        if (this.mInputSizeMapCache.containsKey(Integer.valueOf(i))) {
            Size[] sizeArr = (Size[]) this.mInputSizeMapCache.get(Integer.valueOf(i));
            if (sizeArr != null) {
                return sizeArr.clone();
            }
        } else {
            Size[] m = this.mapImpl.getInputSizes(i);
            // Only non-empty arrays are filtered; an empty array is cached and returned as it is.
            if (m != null && m.length != 0) {
                m = this.mSizeFilter.filter(m, i);
            }
            this.mInputSizeMapCache.put(Integer.valueOf(i), m);
            if (m != null) {
                return m.clone();
            }
        }
        return null;
    }

    public final Size[] getOutputSizes(int i) {
        // Output lookups cache only non-empty filtered results, so a null, empty or failed query
        // is tried again on every call.
        if (this.mOutputSizeMapCache.containsKey(Integer.valueOf(i))) {
            Size[] cached = (Size[]) this.mOutputSizeMapCache.get(Integer.valueOf(i));
            if (cached != null) {
                return cached.clone();
            }
            return null;
        }
        Size[] sizes = null;
        try {
            sizes = this.mapImpl.getOutputSizes(i);
        } catch (Throwable e) {
            LogLevelChecker.warn("StreamConfigurationMapCompat", "Failed to get output sizes for " + i, e);
        }
        if (sizes != null && sizes.length != 0) {
            Size[] filtered = this.mSizeFilter.filter(sizes, i);
            this.mOutputSizeMapCache.put(Integer.valueOf(i), filtered);
            return filtered.clone();
        }
        LogLevelChecker.debug("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format " + i);
        // The unfiltered null or empty array is returned without cloning.
        return sizes;
    }
}
