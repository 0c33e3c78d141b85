/*
 * Selects regular files whose names start with the reduced prefix, so directories and other cached
 * files are left alone.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the reduced images that CacheCleanupTask writes into the cache directory.
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(CacheCleanupTask.REDUCED_PREFIX);
    }
}
