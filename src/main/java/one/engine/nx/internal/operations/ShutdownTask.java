package one.engine.nx.internal.operations;

class ShutdownTask  implements Runnable {
  
  final ShutdownCallback2 parent;
  
  
  ShutdownTask(ShutdownCallback2 shutdownCallback2) {
    parent = shutdownCallback2;
  }
  
  
  /**
   * Runs the operation's client. This task is passed to engine.close.
   */
  @Override
  public void run() {
    parent.operation.client.run();
  }
}
