/*
 * Coordination point shared by a SyncWorker and its listeners. It owns the event broadcaster, a
 * list of tasks run when the worker goes idle, and listeners registered for chosen operations.
 * notifyListeners and runPendingTasks loop over copies, so a listener or task may add or remove
 * registrations while the loop runs, as ProcessOperationListener removes itself.
 */
package nx.sync.internal.syncworker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;


public class OperationHub {

	private final SyncEventBroadcaster eventBroadcaster;

	public SyncEventBroadcaster getEventBroadcaster() {
		return eventBroadcaster;
	}

	private final List<Runnable> pendingTasks = new LinkedList<Runnable>();

	public final void addPendingTask(final Runnable task) {
		this.pendingTasks.add(task);
		assert (this.pendingTasks.contains(task));
	}

	public void removePendingTask(final Runnable task) {
		assert (this.pendingTasks.contains(task));
		// LinkedList removes only the first equal entry, so a task added twice needs two removals.
		this.pendingTasks.remove(task);
	}

	/**
	 * HashSet iteration order is unspecified, so listeners for the same operation are notified in
	 * no fixed order.
	 */
	private final Set<RegisteredListener> operationListeners = new HashSet<RegisteredListener>();

	public void addListener(final List<Operations> notifyOn, final OperationListener listener) {
		operationListeners.add(new RegisteredListener(listener, notifyOn));

	}

	public void removeListener(final OperationListener listener) {
		final ArrayList<RegisteredListener> operationListenersCopy = new ArrayList<RegisteredListener>(
				operationListeners);
		// Matches by identity and removes only the first match.
		for (final RegisteredListener l : operationListenersCopy) {
			if (l.listener == listener) {
				operationListeners.remove(l);
				return;
			}
		}
		// Thrown when no registration holds this exact listener object.
		throw new IllegalArgumentException("This listener is not defined.");

	}

	public void notifyListeners(final Operations op) {

		for (final RegisteredListener listener : new ArrayList<RegisteredListener>(
				operationListeners)) {

			// The operations given at registration decide which notifications reach a listener.
			if (listener.operations.contains(op)) {
				listener.listener.onOperation();
			}
		}
	}

	public void runPendingTasks() {
		for (final Runnable task : new ArrayList<Runnable>(pendingTasks)) {
			// Tasks are not removed after running; each stays until removePendingTask, so it runs
			// on every idle pass.
			task.run();
		}
	}

	public OperationHub() {
		super();
		this.eventBroadcaster = new SyncEventBroadcaster();

	}

}
