/*
 * Lists three detection modes, each with a fixed int raw code of 0, 1 or 2 that matches its
 * declaration order, plus a companion instance.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DetectionMode {
    AUTO(0),
    NONE(1),
    UNKNOWN(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final DetectionModeCompanion Companion = new DetectionModeCompanion();
    private final int raw;

    DetectionMode(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
