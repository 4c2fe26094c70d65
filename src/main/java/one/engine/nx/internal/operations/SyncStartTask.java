package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.lookup.TransactionLookup;
import base.runtime.Transaction;
import app.sync.callbacks.SyncHandler;
import nx.core.nodes.v01.Reference;
import nx.sync.Synchronizers;

/**
 * Resolves the node reference and starts the sync within the context's execution.
 */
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

    Transaction engine = TransactionLookup.getEngine(context);
        
    assert operation.node != null;                            
    Reference<java.lang.Object> reference = OperationRunner.reference(operation.node, engine);
        
    // A new synchronizer is built from the engine's settings on every sync start.
    SyncHandler syncHandler = Synchronizers.newSynchronizer(engine.getSettings());
    operation.runSync(context, engine, reference, syncHandler);
  }
}
