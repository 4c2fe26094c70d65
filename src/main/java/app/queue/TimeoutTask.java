/*
 * Timer task armed by TimeoutGuard: if the guard has not been cancelled when it runs, it fails the
 * caller's callback with the timeout exception and then rethrows it wrapped in a RuntimeException.
 */
package app.queue;

import app.messaging.QueuedRequest;

class TimeoutTask implements Runnable
{
  final TimeoutGuard guard;
  private final QueuedRequest entry;
  private final Throwable timeout;

  TimeoutTask(TimeoutGuard guard, QueuedRequest entry, Throwable timeout)
  {
    this.guard = guard;
    this.entry = entry;
    this.timeout = timeout;
  }

  @Override
  public void run()
  {
    if (!guard.cancelled)
    {
      entry.callback.onFailure(timeout);
      throw new RuntimeException(timeout);
    }
  }
}
