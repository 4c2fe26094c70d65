package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import ad.operation.Operation;
import ad.operation.Unit;
import app.request.IndexedBaseRequest;
import base.runtime.Transaction;
import app.sync.callbacks.SyncHandler;
import nx.core.nodes.v01.Reference;

public class SyncOperation  extends IndexedBaseRequest
      implements Operation {
  

  public SyncOperation(IndexedBaseRequest indexedBaseRequest) {
    super(indexedBaseRequest);
  }

      
  @Override
  public Object apply(ExecutionContext context) {
    return startSync(context);
  }
  
  public
  Unit startSync(ExecutionContext context) {
    // Setup is handed to the context as SyncStartTask. Results reach the listener through
    // SyncListener, not through the return value.
    context.execute(new SyncStartTask(this, context));
    
    return Unit.INSTANCE;
  }


  /**
   * Syncs reference from the operation's index with the given handler; a sync that cannot start,
   * such as one without a handler, is told to the listener as an error.
   */
  final 
  void runSync(ExecutionContext context, Transaction engine, Reference<?> reference, SyncHandler handler) {
    SyncListener syncListener = new SyncListener(this, context, engine, reference);
    try {
      handler.publishAt(reference, index, syncListener);
    } catch(RuntimeException e) {
      syncListener.onError(e);
    }
  }
}
