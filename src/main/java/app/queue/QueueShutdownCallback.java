/*
 * Continues QueuedConnection shutdown by stopping the watchdog once the downstream connection has
 * stopped; a downstream failure goes straight to the caller, and the watchdog and executor are not
 * stopped.
 */
package app.queue;

import de.mxro.service.callbacks.ShutdownCallback;

class QueueShutdownCallback implements ShutdownCallback
{
  final QueuedConnection owner;
  private final ShutdownCallback callback;

  QueueShutdownCallback(QueuedConnection owner, ShutdownCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess()
  {
    owner.finishShutdown(callback);
  }

  @Override
  public void onFailure(Throwable cause)
  {
    callback.onFailure(cause);
  }
}
