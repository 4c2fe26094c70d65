/*
 * Runnable that hands a queued request's failure to the caller's callback;
 * QueuedConnection.deliverFailure runs it on the connection's executor.
 */
package app.queue;

import app.messaging.QueuedRequest;

class FailureNotifier implements Runnable
{
  final QueuedConnection owner;
  private final QueuedRequest entry;
  private final Throwable cause;

  FailureNotifier(QueuedConnection owner, QueuedRequest entry, Throwable cause)
  {
    this.owner = owner;
    this.entry = entry;
    this.cause = cause;
  }

  @Override
  public void run()
  {

    entry.callback.onFailure(cause);
  }
}
