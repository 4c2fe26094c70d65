package one.engine.nx.internal.operations;

import base.callback.EventCallback;
import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import ad.operation.Unit;
import app.request.ClientRequest;
import base.runtime.Transaction;

public class ShutdownOperation  extends ClientRequest
      implements Operation {
  
  public 
  ShutdownOperation(ClientRequest clientRequest) {
    super(clientRequest);
  }


  @Override
  public Object apply(ExecutionContext context) {
    return shutDown(context);
  }

  public
  Unit shutDown(ExecutionContext context) {
    assert context != null;
    assert client != null;

    Transaction engine = NodeWrapper.getEngine(context);
    // Shutdown is refused while a transaction is active. The error goes to client and nothing is
    // shut down.
    if(engine.inTransaction()) {
      client.onError(new Exception("Shut down should not be called when a transaction is active. Call endTransaction(..) first."));
      return Unit.INSTANCE;
    }
    // client is also the task that runs after the engine is closed; see ShutdownTask.
    EventCallback callback = new ShutdownEventCallback(this, context, engine);
    dsl.shutdown(context).then(callback);
    return Unit.INSTANCE;
  }
}
