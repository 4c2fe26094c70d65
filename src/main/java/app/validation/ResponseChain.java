/*
 * Builds the full response list after validation stopped at message index. It takes the responses
 * for the messages before index, appends the conflict or invalid response for index itself, and
 * pads every later position with a not-executed response, so the caller gets one response per
 * message, in order.
 */
package app.validation;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.Responses;

class ResponseChain implements ListCallback
{
  final ValidationResponder owner;
  private final int index;
  private final List messages;
  private final RemoteResponse response;
  private final ListCallback callback;

  ResponseChain(ValidationResponder owner, int index, List messages, RemoteResponse response, ListCallback callback)
  {
    this.owner = owner;
    this.index = index;
    this.messages = messages;
    this.response = response;
    this.callback = callback;
  }

  public void completeChain(final List<RemoteResponse> responses)
  {

    // Index 0 means no earlier message was processed, so the list must be empty.
    assert index > 0
           || (index == 0 && responses.size() == 0);

    // Index 1 means exactly one earlier response.
    assert index != 1
           || (index == 1 && responses.size() == 1);

    final List<RemoteResponse> totalResponses = new ArrayList<RemoteResponse>(
        messages.size());
    totalResponses.addAll(responses);
    totalResponses.add(response);

    /*
     * Messages after the failed one are not processed
     */
    for (int i = index + 1, n = messages.size() - 1; i <= n; i++)
    {
      // Example: 5 messages with a failure at index 2 give two earlier responses, the failure
      // response, and not-executed for indices 3 and 4, 5 in all.
      totalResponses.add(Responses.factory().notExecuted());
    }

    assert totalResponses.size() == messages.size() : "Invalid number of responses has been collected." +
                                                         "\n" +
                                                         "  Responses: [" +
                                                         totalResponses.size() +
                                                         "]" +
                                                         "\n" +
                                                         "  Required: [" +
                                                         messages.size() +
                                                         "]";

    // Even a conflict or invalid result reaches the caller as onSuccess, with the outcome carried
    // in the responses.
    callback.onSuccess(totalResponses);

  }

  @Override
  public void onFailure(final Throwable cause)
  {
    callback.onFailure(cause);
  }

  @Override
  public void onSuccess(Object value)
  {
    completeChain((List<RemoteResponse>) value);
  }

}
