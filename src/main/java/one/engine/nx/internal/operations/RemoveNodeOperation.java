package one.engine.nx.internal.operations;

import base.check.Checks;
import base.context.ExecutionContext;
import base.lookup.TransactionLookup;
import ad.operation.Operation;
import ad.operation.Unit;
import app.request.ObjectBaseRequest;
import base.runtime.Transaction;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.Statements;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;

public class RemoveNodeOperation  extends ObjectBaseRequest
      implements Operation<java.lang.Object> {
  
  public 
  RemoveNodeOperation(ObjectBaseRequest request) {
    super(request);
  }


  /**
   * Removes node from the children of value. Both must exist in the client, or checkArgument fails
   * before any statement is executed.
   */
  @Override
  public Object apply(ExecutionContext context) {
    assert node != null;
    assert value != null;
    assert context != null;

    Transaction engine = TransactionLookup.getEngine(context);
               
    Checks.checkArgument(
         (Boolean) Nodes.exists().of(value).build().evaluate(engine),  
         "Cannot remove from node not defined in client [" + value + "]."
    );

    Checks.checkArgument(
         (Boolean) Nodes.exists().of(node).build().evaluate(engine),  
         "Cannot remove node undefined in client [" + node + "]."
    );
            
    Reference<java.lang.Object> childReference = OperationRunner.reference(value, engine);
    // node is resolved and converted to an Addressable, which the remove statement takes as its
    // target.
    Addressable addressable = Addressables.of(Nodes.resolve(OperationRunner.reference(node, engine)).evaluate(engine)).evaluate(engine); 
                
    // Metadata, when supplied, is preloaded for value's address before the statement runs.
    if(metadata != null) {
      engine.preload(childReference.getAddress(), metadata);
    }
 
    IsModifiying statement = Statements.remove()
         .node(addressable)
         .from(childReference); 

    OperationRunner.execute(
         context, 
         engine, 
         statement, 
         OperationRunner.wrap(callback, context)
    );      
  
    return Unit.INSTANCE;
  }
}
