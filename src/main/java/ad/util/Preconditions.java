package ad.util;

/**
 * Static checks of arguments, state and invariants; messages are templates whose %s take the arguments.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(format(message, args));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, String message, Object... args) {
        if (!expression) {
            throw new IllegalStateException(format(message, args));
        }
    }

    /**
     * Returns the reference, so a check can stand inside an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * A check of an argument under its short name.
     */
    public static void check(boolean expression) {
        checkArgument(expression);
    }

    public static void check(boolean expression, String message, Object... args) {
        checkArgument(expression, message, args);
    }

    /**
     * Checks an invariant that the code itself guarantees.
     */
    public static void verify(boolean expression, String message, Object... args) {
        // A failed invariant throws IllegalStateException, as a failed state check does.
        checkState(expression, message, args);
    }

    /**
     * Fills each %s of the template with the next argument, in order; null is written as <null>.
     */
    static String format(String template, Object... args) {
        // A null template is formatted as the text null rather than failing.
        String text = String.valueOf(template);
        // Room for the template plus about 16 characters per argument; the builder grows if that
        // is short.
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            // Placeholders are matched left to right; arguments beyond the last %s are left out of
            // the message.
            int at = text.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            builder.append(text, start, at).append(args[i] == null ? "<null>" : args[i]);
            // Skips the two characters of the matched %s.
            start = at + 2;
            i++;
        }
        // The rest of the template, with any %s that had no argument left as written. For example,
        // "a %s b %s" with the single argument 1 gives "a 1 b %s".
        builder.append(text.substring(start));
        return builder.toString();
    }
}
