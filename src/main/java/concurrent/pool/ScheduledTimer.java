/*
 * Handle for a one-shot delay; cancel stops the Timer, so a task that has not run yet never runs
 * and the Timer's thread ends.
 */
package concurrent.pool;

import ad.concurrent.TimerHandle;

import java.util.Timer;

class ScheduledTimer implements TimerHandle {

    final TimerFactory owner;
    private final Timer timer;

    ScheduledTimer(TimerFactory owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public void cancel() {
        timer.cancel();
    }
}
