/*
 * Chains PartitionedConnection shutdown: once the first connection has stopped it shuts down the
 * second, while a failure of the first goes straight to the caller and the second is not shut
 * down.
 */
package app.queue;

import de.mxro.service.callbacks.ShutdownCallback;

class PartitionShutdownCallback implements ShutdownCallback
{
  final PartitionedConnection owner;
  private final ShutdownCallback callback;

  PartitionShutdownCallback(PartitionedConnection owner, ShutdownCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess()
  {
    owner.shutdownSecond(callback);
  }

  @Override
  public void onFailure(Throwable cause)
  {
    callback.onFailure(cause);
  }
}
