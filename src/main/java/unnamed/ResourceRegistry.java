/*
 * Keeps Releasable values in insertion order and releases them in that order, then empties the
 * map.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ResourceRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void releaseAll() {
        LinkedHashMap linkedHashMap = this.entries;
        Iterator it = linkedHashMap.values().iterator();
        while (it.hasNext()) {
            ((Releasable) it.next()).release();
        }
        // Reached only if no release throws; an exception leaves every entry in the map.
        linkedHashMap.clear();
    }
}
