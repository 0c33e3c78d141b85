/*
 * Maps StreamState ordinals to switch case numbers 1 to 4, and every unlisted constant stays at 0.
 */
package unnamed;

public abstract class StreamStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$StreamState;

    static {
        // Sized from the enum loaded at runtime, so every ordinal is a valid index and unset
        // entries stay 0.
        int[] ordinals = new int[StreamState.values().length];
        // A constant missing at runtime is skipped
        try {
            ordinals[StreamState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamState.FRAME_INFO_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamState.STREAM_RESULTS_COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[StreamState.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is filled.
        $SwitchMap$unnamed$StreamState = ordinals;
    }
}
