/*
 * Represents Settings with nothing configured and is shared as the INSTANCE singleton. Every
 * NoOpSettings equals every other, and all of them share one constant hash.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class NoOpSettings implements Settings {
    public static final NoOpSettings INSTANCE = new NoOpSettings();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Each Objects.equals(null, null) is true, so the result reduces to the instanceof check.
        return (other instanceof NoOpSettings) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
