/*
 * Runs on the context after SyncListener receives an index. It starts the second publish of
 * reference and reports that publish's progress through a SyncProgressListener.
 */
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
  
  
  /**
   * The publish uses the operation's own index, reached through the parent listener.
   */
  @Override
  public void run() {
    // Syncing continues through the engine's own sync handler.
    engine.syncHandler().publishAt(reference, parent.operation.index, new SyncProgressListener(this, context));
  }
}
