/*
 * Delivers a sync failure from the second publish stage to the sync operation's callback, as a
 * SyncEvent that carries the state and message.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.event.SyncEvent;
import nx.sync.Authorization;

class SyncErrorTask  implements Runnable {
  
  final SyncProgressListener parent;
  
  
  private final ExecutionContext context;
  
  
  private final Authorization syncState;
  
  
  private final String message;
  

  SyncErrorTask(SyncProgressListener syncProgressListener, ExecutionContext context2, Authorization syncState2, String message2) {
    parent = syncProgressListener;
    this.context = context2;
    this.syncState = syncState2;
    this.message = message2;
  }
  
  
  @Override
  public void run() {
    // The chain is SyncProgressListener, then SyncBindTask, then SyncListener, whose operation
    // owns the callback.
    parent.parent.parent.operation.callback.handle(new SyncEvent(context, syncState, message));
  }
}
