/*
 * Bridges engine NodeCallback events to a request's Result by scheduling every call on the
 * ExecutionContext rather than calling the result directly.
 */
package one.engine.nx.internal.operations;

import app.model.Result;
import base.callback.NodeCallback;
import base.context.ExecutionContext;
import base.event.ErrorEvent;
import base.event.NodeEvent;
import base.event.SyncEvent;

/**
 * Hands each outcome of a change to the result of the request, on the client.
 */
class ScheduledNodeCallback<NodeType>  extends NodeCallback<NodeType> {

  /**
   * A raw type, so the unchecked onSuccess call compiles for any NodeType.
   */
  private final Result result;


  private final ExecutionContext context;


  ScheduledNodeCallback(Result<NodeType> result2, ExecutionContext context2) {
    this.result = result2;
    this.context = context2;
  }


  @SuppressWarnings("unchecked")
  @Override
  public void onNode(final NodeEvent event) {
    OperationRunner.schedule(context, () -> result.onSuccess(event));
  }


  @Override
  public void onFailure(final SyncEvent event) {
    // A sync failure becomes a plain Exception carrying only the event's message.
    OperationRunner.schedule(context, () -> result.onError(new Exception(event.getMessage())));
  }


  @Override
  public void onError(final ErrorEvent event) {
    // The ErrorEvent itself is handed to the result, unlike the sync failure, which is wrapped.
    OperationRunner.schedule(context, () -> result.onError(event));
  }


  @Override
  public void onError(final Throwable t) {
    OperationRunner.schedule(context, () -> result.onError(t));
  }
}
