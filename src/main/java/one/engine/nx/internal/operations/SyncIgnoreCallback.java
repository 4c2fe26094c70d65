package one.engine.nx.internal.operations;

import base.callback.ResultHandler;
import base.event.ShutdownEvent;

/**
 * Result handler for the shutdown that follows binding. Its failures are dropped.
 */
class SyncIgnoreCallback  extends ResultHandler {
  
  final SyncBindTask parent;
  
  
  SyncIgnoreCallback(SyncBindTask syncBindTask) {
    parent = syncBindTask;
  }
  
  
  @Override
  public void onFailure(ShutdownEvent objectEvent) {
      // ignored
  }
}
