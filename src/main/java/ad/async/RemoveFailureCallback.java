/*
 * Shared remove callback: success is ignored, and a failure is wrapped with this callback as
 * origin and reported to the store's current listener.
 */
package ad.async;

import de.mxro.async.callbacks.SimpleCallback;

import io.nextweb.promise.Fn;

class RemoveFailureCallback implements SimpleCallback {

  final AsyncNodeStore store;

  RemoveFailureCallback(final AsyncNodeStore store) {
    this.store = store;
  }

  @Override
  public void onFailure(final Throwable t) {
    store.exceptionListener.onFailure(Fn.exception(this, t));
  }

  @Override
  public void onSuccess() {
    // nothing to do
  }

}
