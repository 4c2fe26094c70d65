/*
 * Continues an add after a failed attempt and a reload of the parent. onResult resolves the parent
 * again in the same transaction, picks or re-addresses the node, and starts the next attempt
 * through appendNode with one retry fewer. If no node can be picked, or the parent cannot be
 * reloaded, the error goes straight to callback and no further attempt follows. Sync failures and
 * throwables are passed on unchanged.
 */
package one.engine.nx.internal.operations;

import base.callback.NodeCallback;
import base.callback.ResultCallback;
import base.context.ExecutionContext;
import base.event.ErrorEvent;
import base.event.ResultEvent;
import base.event.SyncEvent;
import base.event.UndefinedNodeEvent;
import base.runtime.Transaction;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying;

class AppendRetryCallback  extends ResultCallback {
  
  final AppendNodeCallback parent;
  
  
  private final Transaction transaction;
  
  
  private final int retries;
  
  
  private final NodeCallback callback;
  
  
  AppendRetryCallback(AppendNodeCallback appendNodeCallback, Transaction transaction2, int retries, NodeCallback nodeCallback) {
    parent = appendNodeCallback;
    this.transaction = transaction2;
    this.retries = retries;
    this.callback = nodeCallback;
  }
  
  
  @Override
  public void onResult(ResultEvent<java.lang.Object> event) {
    // The context comes from the reload event, not the first attempt, and is used both for the new
    // statement and for any error.
    ExecutionContext context = event.getContext();  
    Reference<Object> reference = OperationRunner.reference(parent.operation.value, transaction);
    java.lang.Object insertee = AddNodeOperation.selectNode(parent.operation, context, transaction);
    if(insertee == null) {
      callback.onError(new ErrorEvent(context, "nodewithaddressalreadydefined", "Node with address already defined in network.\n"
            + " Node cannot be appended to [" + parent.operation.value + "]."
      ));
      return;
    }
    IsModifying statement = AddNodeOperation.createStatement(parent.operation, reference, insertee);
    parent.operation.appendNode(retries - 1, context, transaction, statement, callback);
  }

  
  @Override
  public void onUndefined(final UndefinedNodeEvent event) {
    callback.onError(new Exception("Node to be appended to cannot be reloaded.\n"
         + "  Node: [" + parent.operation.value + "]"));
  }


  @Override
  public void onFailure(final SyncEvent event) {
    callback.onFailure(event);
  }
  
  
  @Override
  public void onError(Throwable t) {
    callback.onError(t);
  }
}
