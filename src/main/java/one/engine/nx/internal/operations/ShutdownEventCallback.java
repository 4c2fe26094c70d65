/*
 * Receives the outcome of the dsl shutdown started by ShutdownOperation. A shutdown event and an
 * error both lead to scheduleShutdown, which closes the engine with a ShutdownTask that runs the
 * operation's client.
 */
package one.engine.nx.internal.operations;

import base.callback.EventCallback;
import base.context.ExecutionContext;
import base.event.ShutdownEvent;
import base.runtime.Transaction;

class ShutdownEventCallback  extends EventCallback {
  
  final ShutdownOperation operation;
  
  
  private final ExecutionContext context;
  
  
  private final Transaction engine;
  
  
  ShutdownEventCallback(ShutdownOperation shutdownOperation, ExecutionContext context2, Transaction engine2) {
    operation = shutdownOperation;
    this.context = context2;
    this.engine = engine2;
  }
  
  
  @Override
  public void onShutdown(final ShutdownEvent event) {
    scheduleShutdown(event.getContext());
  }
      

  /**
   * A failed shutdown is printed, and the engine is still closed, so the client runs in both cases.
   */
  @Override
  public void onError(final Throwable t) {
    System.out.println("Unexpected exception while shutting down client: [" + t.getMessage() + "]");
    t.printStackTrace();
    scheduleShutdown(context);
  }


  private 
  void scheduleShutdown(ExecutionContext context2) {
    // The task keeps this callback so that it can reach the operation's client.
    engine.close(new ShutdownTask(this));
  }
}
