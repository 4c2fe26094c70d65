/*
 * Runnable that delivers a load failure to the operation's callback, which is cast to
 * ResultCallback, once LoadResultCallback schedules it on the client.
 */
package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;

class LoadFailureTask implements Runnable {
		

		LoadFailureTask(LoadResultCallback parent,
				Throwable e) {
			super();
			this.parent = parent;
			this.failure = e;
		}

		final LoadResultCallback parent;
		private final Throwable failure;

		@Override
		public void run() {
			((ResultCallback) parent.owner.callback).onFailure(failure);
		}
	}
