/*
 * On each idle notification, calls runNext on the owning TaskQueue so queued work resumes.
 */
package ad.engine;

import nx.sync.IdleListener;

class QueueIdleListener implements IdleListener
{
    final TaskQueue outer;

    QueueIdleListener(TaskQueue outer)
    {
        this.outer = outer;
    }

    @Override
    public void onIdle()
    {
        outer.runNext();
    }
}
