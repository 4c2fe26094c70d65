package nx.sync.internal.syncworker;

import java.util.List;

/**
 * An operation listener together with the operations it listens to.
 */
class RegisteredListener {

	final OperationListener listener;

	/**
	 * Held as given, not copied.
	 */
	final List<Operations> operations;

	RegisteredListener(final OperationListener listener, final List<Operations> operations) {
		this.listener = listener;
		this.operations = operations;
	}

}
