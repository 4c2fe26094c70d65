/*
 * Turns the outcome of the published validation chain into responses. When the whole chain passes,
 * every message is processed, first to last. On a conflict or invalid result at some index, only
 * the messages before that index are processed, and ResponseChain then adds the failure response
 * for that index and not-executed responses for the rest.
 */
package app.validation;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.List;

import app.sync.callbacks.ChainCallback;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.Responses;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;

class ValidationResponder implements ChainCallback
{
  final ValidatingConnection owner;
  private final List messages;
  private final ListCallback callback;

  ValidationResponder(ValidatingConnection owner, List messages, ListCallback callback)
  {
    this.owner = owner;
    this.messages = messages;
    this.callback = callback;
  }

  @Override
  public void onDone()
  {

    // last is size - 1, so 3 messages run indices 0, 1 and 2; an empty batch gives -1 and returns
    // an empty list at once.
    owner
      .validateStep(messages.size() - 1,
                    0,
                    messages,
                    new ArrayList<RemoteResponse>(
                                                         messages.size()),
                    callback);
  }

  @Override
  public void onConflict(final int index, final VersionConflictType type)
  {

    final RemoteResponse response = Responses
        .factory().conflict();

    continueValidation(messages, callback, index, response);

  }

  private void continueValidation(final List<RemoteMessage> messages,
                                  final ListCallback<RemoteResponse> callback,
                                  final int index, final RemoteResponse response)
  {
    // last is index - 1: a failure at index 2 processes indices 0 and 1, and a failure at index 0
    // processes nothing, so ResponseChain gets an empty list.
    owner.validateStep(index - 1, 0, messages,
                      new ArrayList<RemoteResponse>(
                                                           messages.size()),
                      new ResponseChain(this, index, messages, response, callback));
  }

  @Override
  public void onInvalid(final int index, final ChainedVersionData version,
                final ValidationMessage message)
  {
    final RemoteResponse response = Responses
        .factory().invalid(version, message);

    continueValidation(messages, callback, index, response);

  }

}
