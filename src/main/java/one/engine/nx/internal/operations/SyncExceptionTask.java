/*
 * Delivers a throwable from the second publish stage unchanged to the sync operation's callback,
 * reached through the same listener chain.
 */
package one.engine.nx.internal.operations;

class SyncExceptionTask  implements Runnable {
  
  final SyncProgressListener parent;

  
  private final Throwable value;
  
  
  SyncExceptionTask(SyncProgressListener syncProgressListener, Throwable value2) {
    parent = syncProgressListener;
    this.value = value2;
  }
  
  
  @Override
  public void run() {
    parent.parent.parent.operation.callback.handle(value);
  }
}
