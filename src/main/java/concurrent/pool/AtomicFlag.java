/*
 * A Flag backed by an AtomicBoolean, so set, get and compareAndSet each act atomically across
 * threads by forwarding to that one field.
 */
package concurrent.pool;

import ad.concurrent.Flag;

import java.util.concurrent.atomic.AtomicBoolean;

class AtomicFlag implements Flag {

    final PoolFactory owner;
    private final AtomicBoolean flag;

    AtomicFlag(PoolFactory owner, boolean defaultValue) {
        this.owner = owner;
        this.flag = new AtomicBoolean(defaultValue);
    }

    @Override
    public void set(boolean flag) {
        this.flag.set(flag);
    }

    @Override
    public boolean get() {
        return flag.get();
    }

    /**
     * Stores update and returns true only if the current value equals expected; starting from
     * false, compareAndSet(false, true) succeeds once and a second identical call returns false.
     */
    @Override
    public boolean compareAndSet(boolean expected, boolean update) {
        return flag.compareAndSet(expected, update);
    }
}
