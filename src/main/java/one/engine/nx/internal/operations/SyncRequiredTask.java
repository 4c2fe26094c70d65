/*
 * Runnable that reports a denied synchronisation to the operation's callback as a
 * SyncRequiredResult carrying the authorization request and the reason.
 */
package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import base.context.ExecutionContext;
import ad.results.SyncRequiredResult;

import nx.sync.Authorization;

class SyncRequiredTask implements Runnable {
		
	final LoadResultCallback parent;
	private final ExecutionContext client;
	private final Authorization syncRequest;
	private final String reason;

	SyncRequiredTask(LoadResultCallback parent, ExecutionContext client,
			Authorization syncRequest, String reason) {
			super();
			this.parent = parent;
			this.client = client;
			this.syncRequest = syncRequest;
			this.reason = reason;
		}

		

		/**
		 * Runs on the client after LoadResultCallback schedules it; the callback is cast to
		 * ResultCallback.
		 */
		@Override
		public void run() {
			((ResultCallback) parent.owner.callback)
					.onResult(new SyncRequiredResult<Authorization, String>(client,
							syncRequest, reason));
		}

	}
