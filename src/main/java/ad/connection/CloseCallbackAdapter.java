/*
 * Translates the store's StopCallback into the engine's WhenClosed. Success calls thenDo and
 * failure passes the Throwable on, so closing a StoreConnection completes once its store has
 * stopped.
 */
package ad.connection;

import ad.store.StopCallback;

import io.nextweb.engine.persistence.WhenClosed;

class CloseCallbackAdapter implements StopCallback {

  final StoreConnection connection;

  CloseCallbackAdapter(final StoreConnection connection, final WhenClosed whenClosed) {
    this.connection = connection;
    this.whenClosed = whenClosed;
  }

  private final WhenClosed whenClosed;

  @Override
  public void onSuccess() {
    whenClosed.thenDo();

  }

  @Override
  public void onFailure(final Throwable t) {
    whenClosed.onFailure(t);
  }

}
