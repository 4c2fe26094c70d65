package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import ad.client.Client;
import ad.results.SyncRequiredResult;

import nx.sync.SyncRequest;

/**
 * A required synchronisation is delivered as a result, not as a failure, and carries the request
 * and its reason.
 */
class SyncRequiredTask implements Runnable {
		
	final LoadResultCallback parent;
	private final Client client;
	private final SyncRequest syncRequest;
	private final String reason;

	SyncRequiredTask(LoadResultCallback parent, Client client,
			SyncRequest syncRequest, String reason) {
			super();
			this.parent = parent;
			this.client = client;
			this.syncRequest = syncRequest;
			this.reason = reason;
		}

		

		@Override
		public void run() {
			((ResultCallback) parent.owner.callback)
					.onResult(new SyncRequiredResult<SyncRequest, String>(client,
							syncRequest, reason));
		}

	}
