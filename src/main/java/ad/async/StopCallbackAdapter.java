/*
 * Bridges the async map's SimpleCallback to a store-level StopCallback, passing success and the
 * failure Throwable unchanged to the wrapped callback.
 */
package ad.async;

import ad.store.StopCallback;

import de.mxro.async.callbacks.SimpleCallback;

class StopCallbackAdapter implements SimpleCallback {

  final AsyncNodeStore store;

  StopCallbackAdapter(final AsyncNodeStore store, final StopCallback callback) {
    this.store = store;
    this.callback = callback;
  }

  private final StopCallback callback;

  @Override
  public void onFailure(final Throwable t) {
    callback.onFailure(t);
  }

  @Override
  public void onSuccess() {
    callback.onSuccess();

  }

}
