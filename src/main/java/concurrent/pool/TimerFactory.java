/*
 * Turns delay and fixed-rate requests into java.util.Timer schedules, wrapping the Runnable in a
 * TimerTask and returning a handle whose cancel ends that Timer.
 */
package concurrent.pool;

import ad.concurrent.TimerHandle;
import ad.concurrent.TimerProvider;

import java.util.Timer;

/**
 * Each schedule call starts its own daemon Timer thread, which is freed only by cancel.
 */
class TimerFactory implements TimerProvider {

    final PoolFactory owner;

    TimerFactory(PoolFactory owner) {
        this.owner = owner;
    }

    @Override
    public TimerHandle schedule(int delayInMS, Runnable task) {

        Timer timer = new Timer(true);
        // A negative delay makes Timer.schedule throw IllegalArgumentException.
        timer.schedule(new DelayedTask(this, task), delayInMS);
        return new ScheduledTimer(this, timer);

    }

    @Override
    public TimerHandle scheduleAtFixedRate(int initialDelayInMS, int intervalInMS, Runnable task) {

        Timer timer = new Timer(true);
        // At a fixed rate, late runs are caught up back to back: with a 100 ms interval, a 300 ms
        // stall is followed by the overdue runs in quick succession. A non-positive interval
        // throws IllegalArgumentException.
        timer.scheduleAtFixedRate(new RepeatingTask(this, task), initialDelayInMS, intervalInMS);
        return new RepeatingTimer(this, timer);

    }

}
