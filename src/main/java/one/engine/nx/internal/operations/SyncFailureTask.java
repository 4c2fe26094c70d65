/*
 * Delivers a sync failure from the first publish stage, as reported to SyncListener, to the sync
 * operation's callback as a SyncEvent with the state and message.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.event.SyncEvent;
import nx.sync.Authorization;

class SyncFailureTask  implements Runnable {
  
  final SyncListener parent;
  
  
  private final ExecutionContext context;
  
  
  private final Authorization syncState;
  
  
  private final String message;
  
  
  SyncFailureTask(SyncListener syncListener, ExecutionContext context2, Authorization syncState2, String message2) {
    parent = syncListener;
    this.context = context2;
    syncState = syncState2;
    message = message2;
  }
  
  
  @Override
  public void run() {
    parent.operation.callback.handle(new SyncEvent(context, syncState, message));
  }
}
