/*
 * Posts payload to channel for node over the engine's connection, with apiKey, and returns Unit at
 * once. The outcome arrives later at listener through a RemoteResponseCallback.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import ad.operation.Unit;
import engine.callbacks.PostResultCallback;
import app.request.PostRequest;
import base.runtime.Transaction;
import nx.core.Nodes;
import nx.remote.NxRemote;

public class RemoteRequestOperation  extends PostRequest
      implements Operation {
  
  
  public 
  RemoteRequestOperation(PostRequest request) {
    super(request);
  }


  @Override
  public Object apply(ExecutionContext context) {
    return post(context);
  }


  public 
  Unit post(ExecutionContext context) {
    assert context != null;
    assert listener != null;
    assert channel != null;
    assert payload != null;
    assert node != null;
      
    Transaction engine = NodeWrapper.getEngine(context);
    
    // The callback keeps this request and the context, so each reply reaches listener as an event
    // bound to the calling context.
    PostResultCallback responseCallback = new RemoteResponseCallback(this, context);
    
    NxRemote.postMessage(engine.getConnection(), payload, Nodes.reference(node.getAddress()), channel, apiKey, responseCallback);
    return Unit.INSTANCE;
  }
}
