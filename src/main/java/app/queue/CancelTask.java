/*
 * Runnable that marks its TimeoutGuard cancelled, so the guard's pending TimeoutTask does nothing
 * when it runs.
 */
package app.queue;

class CancelTask implements Runnable
{
  final TimeoutGuard guard;

  CancelTask(TimeoutGuard guard)
  {
    this.guard = guard;
  }

  @Override
  public void run()
  {
    guard.cancelled = true;
  }
}
