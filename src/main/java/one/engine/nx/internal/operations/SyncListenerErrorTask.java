/*
 * Holds a sync listener and a throwable, and when run hands the throwable to the handle method of
 * the parent operation's callback.
 */
package one.engine.nx.internal.operations;

class SyncListenerErrorTask  implements Runnable {
  
  final SyncListener parent;

  
  private final Throwable value;
  
  
  SyncListenerErrorTask(SyncListener syncListener, Throwable value2) {
    parent = syncListener;
    this.value = value2;
  }
  
  
  @Override
  public void run() {
    parent.operation.callback.handle(value);
  }
}
