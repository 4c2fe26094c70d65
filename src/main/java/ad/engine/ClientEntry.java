package ad.engine;

import base.context.ExecutionContext;

/**
 * A live client with the stack trace of where it was registered; entries of the same client are
 * equal, whatever their stack traces.
 */
class ClientEntry
{
    private final ExecutionContext context;
    private final Throwable stacktrace;

    ClientEntry(ExecutionContext context, Throwable stacktrace)
    {
        this.context = context;
        this.stacktrace = stacktrace;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares contexts by identity, so two distinct contexts that are equal still make two
        // entries.
        return obj instanceof ClientEntry && ((ClientEntry) obj).context == context;
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(context);
    }

    @Override
    public String toString()
    {
        // A trace may be null or have no frames; then only the context is printed.
        if (stacktrace == null || stacktrace.getStackTrace().length == 0) {
            return String.valueOf(context);
        }
        // Frame 0 is where the Throwable was created.
        return context + " registered at " + stacktrace.getStackTrace()[0];
    }
}
