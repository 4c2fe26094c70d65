/*
 * TimerTask that runs the given Runnable on each tick of the fixed-rate Timer from
 * TimerFactory.scheduleAtFixedRate.
 */
package concurrent.pool;

import java.util.TimerTask;

class RepeatingTask extends TimerTask {

    final TimerFactory owner;
    private final Runnable task;

    RepeatingTask(TimerFactory owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public void run() {
        task.run();
    }
}
