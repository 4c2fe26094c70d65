/*
 * Each result, success or failure, adds exactly one response to the shared list and then processes
 * the next index, so a failed message does not stop the batch.
 */
package app.validation;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.callbacks.ValueCallback;

import java.util.List;

import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.Responses;

/**
 * Receives one message's processing result and moves on to the next. The field last holds the
 * last position to process, and step holds the current one.
 */
class ValidationStepCallback implements ValueCallback
{
  final ValidatingConnection owner;
  private final List responses;
  private final int last;
  private final int step;
  private final List messages;
  private final ListCallback callback;
  private final CommitMessage message;

  ValidationStepCallback(ValidatingConnection owner, List responses, int last, int step, List messages, ListCallback callback, CommitMessage message)
  {
    this.owner = owner;
    this.responses = responses;
    this.last = last;
    this.step = step;
    this.messages = messages;
    this.callback = callback;
    this.message = message;
  }

  public void onStepResponse(final RemoteResponse response)
  {
    // The list is shared by every step of the run, so after this add its size is step + 1.
    responses.add(response);
    owner.validateStep(last, step + 1, messages, responses, callback);
  }

  @Override
  public void onFailure(final Throwable cause)
  {
    // A failure becomes a failure response for this message's address, which keeps one response
    // per message position.
    responses.add(Responses.factory().failure(
        message
            .getAddress(), cause));

    owner.validateStep(last, step + 1, messages, responses, callback);
  }

  @Override
  public void onSuccess(Object value)
  {
    onStepResponse((RemoteResponse) value);
  }

}
