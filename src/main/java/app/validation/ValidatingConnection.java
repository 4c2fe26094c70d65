/*
 * Validates a batch of commit messages as one chain before processing them. send turns each commit
 * into a ValidationStepData and publishes the list to the SyncHandler with a ValidationResponder.
 * validateStep then processes messages from index to last one after another: each
 * ValidationStepCallback adds a response and calls validateStep for the next index, until index
 * passes last and the collected list goes to the callback.
 */
package app.validation;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.List;

import app.messaging.MessageTypes;
import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.SyncHandler;
import nx.remote.RemoteConnection;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.sync.nodes.v01.ValidationStepData;

public final class ValidatingConnection implements RemoteConnection
{

  private final List<ChainStep> buildValidationSteps(final List<RemoteMessage> messages)
  {
    final List<ChainStep> cases = new ArrayList<ChainStep>(messages.size());

    for (final RemoteMessage message : messages)
    {
      // Every message must be a commit; only address and data are copied into the step.
      assert MessageTypes.isCommit(
          message);

      final CommitMessage msg = MessageTypes
          .asCommit(message);

      final ValidationStepData step = new ValidationStepData(
          msg.getAddress(), msg.getData());

      cases.add(step);

    }
    return cases;
  }

  @Override
  public final void send(final List<RemoteMessage> messages,
                final ListCallback<RemoteResponse> callback)
  {
    final List<ChainStep> cases = buildValidationSteps(messages);

    final ChainCallback chainCallback = new ValidationResponder(this,
                                                                messages, callback);

    target.publish(cases, chainCallback);

  }

  final void validateStep(final int last, final int index,
                          final List<RemoteMessage> messages,
                          final List<RemoteResponse> responses,
                          final ListCallback<RemoteResponse> callback)
  {

    // Also covers an empty range: with last = -1, as after a failure at index 0, the empty list is
    // returned at once.
    if (index > last)
    {
      callback.onSuccess(responses);
      return;
    }

    final CommitMessage msg = (CommitMessage) messages.get(index);

    // The recursion continues from the callback, so the next message is processed only after this
    // one has answered.
    msg.process(target, new ValidationStepCallback(this, responses, last, index, messages, callback, msg));
  }

  public ValidatingConnection(final SyncHandler target)
  {
    this.target = target;
  }

  private final SyncHandler target;

}
