/*
 * TimerTask that runs the given Runnable once, when the Timer built in TimerFactory.schedule fires
 * it.
 */
package concurrent.pool;

import java.util.TimerTask;

class DelayedTask extends TimerTask {

    final TimerFactory owner;
    private final Runnable task;

    DelayedTask(TimerFactory owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
