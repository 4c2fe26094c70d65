/*
 * Receives the downstream result for one queued request. On success or failure it first cancels
 * the debug timeout if one was armed, then schedules delivery to the caller on the connection's
 * executor, and last completes the request so the watchdog can move on.
 */
package app.queue;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import app.messaging.QueuedRequest;
import nx.remote.messages.RemoteResponse;

class ResponseCallback implements ListCallback
{
  final QueuedConnection owner;
  private final QueuedRequest entry;
  private final Runnable cancelTimeout;
  private final Completion completion;

  ResponseCallback(QueuedConnection owner, QueuedRequest entry, Runnable cancelTimeout, Completion completion)
  {
    this.owner = owner;
    this.entry = entry;
    this.cancelTimeout = cancelTimeout;
    this.completion = completion;
  }

  public void onResponses(final List<RemoteResponse> responses)
  {

    if (cancelTimeout != null)
    {
      // Cancelling first keeps TimeoutTask from failing the caller a second time, unless the timer
      // has already fired.
      cancelTimeout.run();
    }

    owner.deliverResponses(entry, responses);

    completion.complete();

  }

  @Override
  public void onFailure(final Throwable cause)
  {

    if (cancelTimeout != null)
    {
      cancelTimeout.run();
    }

    owner.deliverFailure(entry, cause);

    completion.complete();

  }

  @Override
  public void onSuccess(Object result)
  {
    // The untyped result is cast to a response list before being handled.
    onResponses((List<RemoteResponse>) result);
  }

}
