package base.runtime;

import ad.engine.Subscription;
import ad.engine.SubscriptionCallback;
import app.sync.callbacks.SyncHandler;
import nx.core.Network;
import nx.remote.Endpoint;
import nx.core.nodes.v01.Reference;
import nx.remote.RemoteConnection;
import nx.sync.IdleListener;
import nx.sync.grammars.SyncListener;

/**
 * The engine of the clients of a dsl: the network that holds their nodes, the thread that works on
 * it and the synchronization of its nodes; as an endpoint, it sends its pending writes to its server.
 */
public interface Transaction extends Network, Endpoint {

	/**
	 * Keeps the metadata of the node at the address, such as its secret, before the node is read or
	 * changed.
	 */
	void preload(String address, Object metadata);

	boolean inTransaction();

	/**
	 * Closes a client of the engine: runs the task once the tasks given to it have run. The engine
	 * stops with its last client.
	 */
	void close(Runnable task);

	SyncHandler syncHandler();

	/**
	 * The connection to the server the nodes are synchronized with; null without a server.
	 */
	RemoteConnection getConnection();

	void execute(Runnable task);

	/**
	 * The side of the engine that all its clients share.
	 */
	Client getClient();

	/**
	 * Tells whether a task of the engine has failed.
	 */
	Status getStatus();

	/**
	 * Synchronizes monitored nodes at an interval.
	 */
	Monitor getMonitor();

	/**
	 * The side of the engine that its clients share.
	 */
	interface Client {

		/**
		 * The synchronization shared by all clients of the engine.
		 */
		Sync getSync();

	}

	/**
	 * Brings nodes up to date; it is busy while synchronizations are pending.
	 */
	interface Sync {

		/**
		 * The listener is told about the synchronization becoming idle.
		 */
		void addIdleListener(IdleListener listener);

		/**
		 * True while synchronizations are pending.
		 */
		boolean isBusy();

		void synchronize(Reference<?> node, SyncListener listener);

		/**
		 * Runs the synchronizations that are pending.
		 */
		void flush();

	}

	/**
	 * Synchronizes nodes at an interval for the callers that monitor them.
	 */
	interface Monitor {

		/**
		 * Synchronizes the node at the address, and its descendants down to count levels, every
		 * interval milliseconds until the subscription is stopped.
		 */
		Subscription subscribe(int interval, String address, int count, SubscriptionCallback callback);

	}

	/**
	 * The state of the engine's tasks as a whole.
	 */
	interface Status {

		/**
		 * Whether a task of the engine has failed.
		 */
		boolean hasErrors();

	}

}
