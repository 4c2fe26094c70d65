/*
 * Handle for a fixed-rate schedule; cancel stops the whole Timer, ending both the repetition and
 * the Timer's thread, since that Timer carries only this task.
 */
package concurrent.pool;

import ad.concurrent.TimerHandle;

import java.util.Timer;

class RepeatingTimer implements TimerHandle {

    final TimerFactory owner;
    private final Timer timer;

    RepeatingTimer(TimerFactory factory, Timer timer) {
        this.owner = factory;
        this.timer = timer;
    }

    @Override
    public void cancel() {
        timer.cancel();
    }

}
