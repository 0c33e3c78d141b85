package unnamed;

public enum DetectionMode {
    AUTO(0),
    NONE(1),
    UNKNOWN(2);

    private static final EnumEntryList $ENTRIES = new ArrayEnumEntries(values());
    public static final DetectionModeCompanion Companion = new DetectionModeCompanion();
    private final int raw;

    DetectionMode(int raw) {
        this.raw = raw;
    }

    /**
     * Raw values equal declaration order, 0 to 2, but are stored separately, so reordering does
     * not change them.
     */
    public final int getRaw() {
        return this.raw;
    }
}
