/*
 * Runs on the context when startSync is applied. It resolves the operation's node to a reference
 * in the context's engine, then calls runSync with that engine's sync handler, which starts the
 * first publish.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import base.runtime.Transaction;
import app.sync.callbacks.SyncHandler;
import nx.core.nodes.v01.Reference;

class SyncStartTask  implements java.lang.Runnable {
  
  final SyncOperation operation;
  
  
  private final ExecutionContext context;
  
  
  SyncStartTask(SyncOperation syncOperation, ExecutionContext context2) {
    operation = syncOperation;
    this.context = context2;
  }

    
  @Override
  public void run() {
    assert context != null;

    Transaction engine = NodeWrapper.getEngine(context);
        
    assert operation.node != null;                            
    // The node is resolved inside the task, so this happens when the task runs, not when startSync
    // is called.
    Reference<java.lang.Object> reference = OperationRunner.reference(operation.node, engine);
        
    // The engine's own sync handler runs the sync.
    SyncHandler syncHandler = engine.syncHandler();
    operation.runSync(context, engine, reference, syncHandler);
  }
}
