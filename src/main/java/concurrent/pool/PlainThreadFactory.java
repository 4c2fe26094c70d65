/*
 * Creates threads with the default stack size, each given the same owner name.
 */
package concurrent.pool;

import java.util.concurrent.ThreadFactory;

class PlainThreadFactory implements ThreadFactory {

    private final String name;

    PlainThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }

}
