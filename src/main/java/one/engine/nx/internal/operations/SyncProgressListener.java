/*
 * Listens to the second publish started by SyncBindTask and turns each report into a scheduled
 * task. A failure becomes a SyncErrorTask, an index becomes a SyncProgressTask that carries it as
 * progress, and an error becomes a SyncExceptionTask.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import app.sync.callbacks.ReferenceListener;
import nx.sync.Authorization;

class SyncProgressListener  implements ReferenceListener {
  
  final SyncBindTask parent;
  
  
  private final ExecutionContext context;
  
  
  SyncProgressListener(SyncBindTask syncBindTask, ExecutionContext context2) {
    this.parent = syncBindTask;
    this.context = context2;
  }
  
  
  @Override
  public void onFailure(final Authorization syncState, final String message) {
    OperationRunner.schedule(context, new SyncErrorTask(this, context, syncState, message));
  }
  

  /**
   * Each index report becomes its own progress event.
   */
  @Override
  public void onIndex(int progress) {
    OperationRunner.schedule(context, new SyncProgressTask(this, context, progress));
  }
         
  
  @Override
  public void onError(Throwable value) {
    OperationRunner.schedule(context, new SyncExceptionTask(this, value));
  }
}
