/*
 * Listens to the first publish of a sync. Failures and errors are wrapped in tasks and scheduled
 * through OperationRunner. An index instead runs a SyncBindTask on the context to start the second
 * publish. runSync also sends any RuntimeException thrown by the handler to onError.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.runtime.Transaction;
import app.sync.callbacks.ReferenceListener;
import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;

class SyncListener  implements
      ReferenceListener {
  
  final SyncOperation operation;
  
  
  private final ExecutionContext context;
  
  
  private final Transaction engine;
  
  
  private final Reference<?> reference;
  
  
  SyncListener(SyncOperation syncOperation, ExecutionContext context2, Transaction engine2, Reference<?> reference) {
    operation = syncOperation;
    this.context = context2;
    this.engine = engine2;
    this.reference = reference;
  }
  
  
  @Override
  public void onFailure(final Authorization syncState, final String message) {
    OperationRunner.schedule(context, new SyncFailureTask(this, context, syncState, message));
  }
     
     
  @Override
  public void onIndex(int index) {
    // Uses context.execute, unlike the failure and error tasks, which are scheduled.
    context.execute(new SyncBindTask(this, engine, reference, context));
  }

         
  @Override
  public void onError(Throwable value) {
    OperationRunner.schedule(context, new SyncListenerErrorTask(this, value));
  }    
}
