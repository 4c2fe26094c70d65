/*
 * Adapter that forwards DirectConnection's batch result to the caller's ListCallback: an untyped
 * success value is cast to a response list and passed on, and a failure goes through unchanged.
 */
package app.validation;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;

class ResponseAggregator implements ListCallback
{
  final DirectConnection owner;
  private final ListCallback callback;

  ResponseAggregator(DirectConnection owner, ListCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  public void forwardResponses(final List<RemoteResponse> responses)
  {
    callback.onSuccess(responses);
  }

  @Override
  public void onFailure(final Throwable cause)
  {
    callback.onFailure(cause);
  }

  @Override
  public void onSuccess(Object value)
  {
    forwardResponses((List<RemoteResponse>) value);
  }

}
