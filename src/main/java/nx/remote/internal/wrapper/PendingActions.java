/*
 * Tracks the batches the connection has sent and not yet completed, plus tasks to run when one
 * completes. addPending and removePending bracket each batch, and each removal runs and then
 * forgets the tasks registered up to that point. collectMessages lets callers inspect the outgoing
 * messages for one node.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import engine.messages.PendingAction;
import nx.core.Addressable;
import nx.remote.messages.RemoteMessage;

/**
 * Remembers which groups of messages have been sent to the server and which
 * messages have been acknowledged as finished.
 *
 */

public class PendingActions {

    /**
     * Batches in send order; identity, not equality, decides which one is removed.
     */
    private final List<PendingAction> pending = new LinkedList<PendingAction>();

    /**
     * Tasks waiting for the next removal of any batch, not of a particular one.
     */
    private final List<Runnable> afterCompletion = new LinkedList<Runnable>();

    /**
     * Zero means no batch is in flight; WrappedConnection.hasInFlight is built on this count.
     */
    public final int pendingCount() {
        return pending.size();
    }

    public void addAfterCompletion(final Runnable runnable) {

        // Only an assertion; with assertions off, a task added while nothing is pending waits
        // until some later removal.
        assert pending.size() > 0 : "Only schedule when messages pending.";

        afterCompletion.add(runnable);
    }

    public void addPending(final PendingAction action) {

        synchronized (this) {

            assert action != null;
            pending.add(action);

        }

    }

    /**
     * Concatenates each pending batch's messages for nodeId, in batch order; WrappedConnection
     * scans the result for blocking commits.
     */
    public List<RemoteMessage> collectMessages(
            final Addressable nodeId) {

        List<RemoteMessage> r = new LinkedList<RemoteMessage>();

        for (PendingAction pendingAction : pending) {

            r.addAll(pendingAction.messagesFor(nodeId));
        }

        return r;
    }

    /**
     * Linear search by reference that returns -1 when the action is absent. Locking again from
     * removePending is allowed because Java monitors are reentrant.
     */
    private int indexOfPending(final PendingAction action) {
        synchronized (this) {
            int i = 0;
            for (PendingAction pendingAction : pending) {
                if (pendingAction == action) {
                    return i;
                }

                i += 1;
            }

            return -1;
        }
    }

    public void removePending(final PendingAction action) {

        synchronized (this) {

            final int foundIndex = indexOfPending(action);

            assert foundIndex >= 0 : "The pending action [" + action //
                    + "] could not be found in the pending message list.\n" //
                    + "  Messages: " + action.messages;

            // With assertions off, a missing action gives index -1 and remove throws
            // IndexOutOfBoundsException before any task runs.
            pending.remove(foundIndex);

            // A task may call addAfterCompletion again (via DeferredSend); the list is taken and
            // cleared first, so such a task waits for the next removal.
            final List<Runnable> tasks = new ArrayList<Runnable>(this.afterCompletion);

            this.afterCompletion.clear();

            // Tasks run while this lock is held, so a task that adds or removes pending actions
            // re-enters the same monitor on this thread.
            for (final Runnable r : tasks) {
                r.run();
            }

        }

    }

}
