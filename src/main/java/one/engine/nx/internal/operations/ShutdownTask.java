package one.engine.nx.internal.operations;

class ShutdownTask  implements Runnable {
  
  final ShutdownEventCallback parent;
  
  
  ShutdownTask(ShutdownEventCallback shutdownEventCallback) {
    parent = shutdownEventCallback;
  }
  
  
  /**
   * Runs the operation's client. This task is passed to engine.close.
   */
  @Override
  public void run() {
    parent.operation.client.run();
  }
}
