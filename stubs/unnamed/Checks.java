// Stand-in for the precondition checks Media3 uses.
package unnamed;

public final class Checks {
    private Checks() {
    }

    /**
     * Messages are formatted with String.format, whereas Guava's checks substitute only %s
     * placeholders.
     */
    public static void checkArgument(boolean ok, String message, Object arg) {
        if (!ok) {
            throw new IllegalArgumentException(String.format(message, arg));
        }
    }

    public static void checkState(boolean ok, String message, Object arg) {
        if (!ok) {
            throw new IllegalStateException(String.format(message, arg));
        }
    }

    public static int checkArgumentValue(int value, String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(String.format(message, value));
        }
        return value;
    }
}
