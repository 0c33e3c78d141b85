/*
 * Wraps an integer autofocus-mode code in a value type whose equality and hash depend only on that
 * integer, and ALL lists the codes 0 through 5 in order.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AfMode {
    public static final List<AfMode> ALL = CollectionsKt.listOf(new AfMode[]{new AfMode(0), new AfMode(1), new AfMode(2), new AfMode(3), new AfMode(4), new AfMode(5)});
    public final int value;

    public AfMode(int i) {
        this.value = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof AfMode) {
            if (this.value == ((AfMode) obj).value) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so AfMode(3) hashes to 3, which keeps it
        // consistent with equals.
        return Integer.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AfMode(value=" + this.value + ")";
    }
}
