/*
 * Removes node from its parent value in the context's engine and returns Unit before the removal
 * finishes. Both references are resolved first, and both must be present in the network; otherwise
 * a precondition fails and nothing is preloaded or run. The outcome of the remove statement
 * reaches result through the wrapped callback.
 */
package one.engine.nx.internal.operations;

import ad.util.Preconditions;
import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import ad.operation.Unit;
import app.request.ObjectBaseRequest;
import base.runtime.Transaction;
import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.NetworkActions;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying;

public class RemoveNodeOperation  extends ObjectBaseRequest
      implements Operation<java.lang.Object> {
  
  public 
  RemoveNodeOperation(ObjectBaseRequest request) {
    super(request);
  }


  @Override
  public Object apply(ExecutionContext context) {
    assert node != null;
    assert value != null;
    assert context != null;

    Transaction engine = NodeWrapper.getEngine(context);
               
    Reference<java.lang.Object> parentReference = OperationRunner.reference(value, engine);
    // The remove statement takes node's reference as its target.
    Addressable addressable = OperationRunner.reference(node, engine);

    // The parent is checked first, so when both are missing the message names the parent.
    Preconditions.checkArgument(
         (Boolean) Nodes.contains().of(parentReference).build().evaluate(engine),  
         "Cannot remove from node not defined in client [" + value + "]."
    );

    Preconditions.checkArgument(
         (Boolean) Nodes.contains().of(addressable).build().evaluate(engine),  
         "Cannot remove node undefined in client [" + node + "]."
    );
                
    // Preloading is keyed by the parent's URI, not the removed node's.
    if(name != null) {
      engine.preload(parentReference.getUri(), name);
    }
 
    IsModifying statement = NetworkActions.remove()
         .node(addressable)
         .from(parentReference); 

    OperationRunner.execute(
         context, 
         engine, 
         statement, 
         OperationRunner.wrap(result, context)
    );      
  
    return Unit.INSTANCE;
  }
}
