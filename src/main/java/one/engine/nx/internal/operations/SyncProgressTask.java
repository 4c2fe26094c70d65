/*
 * Delivers one progress value from the second publish stage to the sync operation's callback, as a
 * ProgressEvent in the stored context.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.event.ProgressEvent;

class SyncProgressTask  implements Runnable {
  
  final SyncProgressListener parent;
  
  
  private final ExecutionContext context;
  
  
  /**
   * The index reported to SyncProgressListener.onIndex.
   */
  private final int progress;
  
  
  SyncProgressTask(SyncProgressListener syncProgressListener, ExecutionContext context2, int progress2) {
    parent = syncProgressListener;
    this.context = context2;
    this.progress = progress2;
  }
  
  
  @Override
  public void run() {
    parent.parent.parent.operation.callback.handle(new ProgressEvent(context, progress));
  }
}
