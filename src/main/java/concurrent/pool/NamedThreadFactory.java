/*
 * Creates threads in the caller's thread group, all named after the pool owner and asking for a
 * 512 × 1024 = 524,288-byte stack, which the JVM may treat as a hint.
 */
package concurrent.pool;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {

    private final String name;

    NamedThreadFactory(String name) {
        this.name = name; 
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final long defaultStackSizeInBytes = 512 * 1024;
        return new Thread(Thread.currentThread().getThreadGroup(), runnable, name, defaultStackSizeInBytes);
    }

}
