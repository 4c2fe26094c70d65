package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.runtime.Transaction;
import nx.core.nodes.v01.Reference;

class SyncBindTask  implements Runnable {
  
  final SyncListener parent;
  
  
  private final Transaction engine;
  
  
  private final Reference<?> reference;
  
  
  private final ExecutionContext context;
  
  
  SyncBindTask(SyncListener syncListener, Transaction engine2, Reference<?> reference, ExecutionContext context2) {
    parent = syncListener;
    this.engine = engine2;
    this.reference = reference;
    this.context = context2;
  }
  
  
  @Override
  public void run() {
    // Syncing starts through the engine's own sync handler, and then the client is shut down. Of
    // the shutdown, only a failure is observed, and it is ignored.
    engine.syncHandler().sync(reference, parent.operation.index, new SyncProgressListener(this, context));
    context.client().shutdown(context).then(new SyncIgnoreCallback(this));
  }
}
