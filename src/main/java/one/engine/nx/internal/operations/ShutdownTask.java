package one.engine.nx.internal.operations;

import base.runtime.Task;

class ShutdownTask  extends Task {
  
  final ShutdownCallback2 parent;
  
  
  ShutdownTask(ShutdownCallback2 shutdownCallback2) {
    parent = shutdownCallback2;
  }
  
  
  /**
   * Runs the operation's value. This task is passed to engine.close.
   */
  @Override
  public void run() {
    parent.operation.value.run();
  }
}
