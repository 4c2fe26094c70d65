/*
 * Bridges the async map's SimpleCallback to a store-level CommitCallback, passing success and the
 * failure Throwable unchanged to the wrapped callback.
 */
package ad.async;

import ad.store.CommitCallback;

import de.mxro.async.callbacks.SimpleCallback;

class CommitCallbackAdapter implements SimpleCallback {

  final AsyncNodeStore store;

  CommitCallbackAdapter(final AsyncNodeStore store, final CommitCallback callback) {
    this.store = store;
    this.callback = callback;
  }

  private final CommitCallback callback;

  @Override
  public void onFailure(final Throwable t) {
    callback.onFailure(t);
  }

  @Override
  public void onSuccess() {
    callback.onSuccess();

  }

}
