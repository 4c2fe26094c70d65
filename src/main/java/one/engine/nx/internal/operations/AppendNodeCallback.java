package one.engine.nx.internal.operations;

import base.callback.NodeCallback;
import base.context.ExecutionContext;
import base.event.ErrorEvent;
import base.event.NodeEvent;
import base.event.SyncEvent;
import base.runtime.Transaction;

/**
 * Wraps finisher for one add attempt, with retries the retries left. Only error events can
 * lead to a retry.
 */
class AppendNodeCallback  extends NodeCallback {
  
  final AddNodeOperation operation;
  
  
  private final NodeCallback callback;
  
  
  private final int retries;
  
  
  private final ExecutionContext context;
  
  
  private final Transaction transaction;
  
  
  AppendNodeCallback(AddNodeOperation addNodeOperation, NodeCallback nodeCallback, int retries2, ExecutionContext context2, Transaction transaction2) {
    operation = addNodeOperation;
    callback = nodeCallback;
    retries = retries2;
    context = context2;
    transaction = transaction2;
  }
  
  
  @Override
  public void onNode(final NodeEvent event) {
    callback.onNode(event);
  }
  
  
  @Override
  public void onFailure(final SyncEvent event) {
    callback.onFailure(event);
  }
  
  
  @Override
  public void onError(final ErrorEvent event) {
    // Exact addresses never retry, since generating again yields the same address. At zero
    // retries, the error is final.
    if(operation.active ||retries == 0) {
      callback.onError(event);
    } else {
      // reload the parent node and try again with a new address
      context.client().load(operation.value).enable().withTarget(context).accept(new AppendRetryCallback(this, transaction, retries, callback));
    }
  }

  
  @Override
  public void onError(Throwable t) {
    callback.onError(t);
  }
}
