package ad.engine;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of an engine or client, named after their owner; they do not keep the program
 * running.
 */
class DaemonThreads implements ThreadFactory
{
    private final String name;

    DaemonThreads(Object owner)
    {
        // Uses the simple class name, so all threads of one owner class share the same name.
        this.name = owner.getClass().getSimpleName();
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        final Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
