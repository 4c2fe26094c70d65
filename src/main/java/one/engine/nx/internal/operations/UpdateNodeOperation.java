/*
 * Replaces the node stored at node's reference with value, decorated with that reference's URI so
 * the replacement keeps the same address. It returns value at once, and the outcome reaches result
 * through the wrapped callback.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import app.request.GenericRequest;
import base.runtime.Transaction;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.core.nodes.v01.Reference;

public class UpdateNodeOperation<NodeType>  extends GenericRequest<NodeType>
      implements Operation<NodeType> {


  public 
  UpdateNodeOperation(GenericRequest<NodeType> request) {
    super(request);
  }


  @Override
  public NodeType apply(ExecutionContext context) {
    assert node != null;
    assert value != null;
    assert context != null;

    Transaction engine = NodeWrapper.getEngine(context);
     
    // node only supplies the address; value supplies the content.
    Reference<java.lang.Object> reference = OperationRunner.reference(node, engine);
    
    OperationRunner.execute(
         context, 
         engine, 
         NetworkActions.replace().node(reference).with(Addressables.decorate(value).withAddress(reference.getUri())), 
         OperationRunner.wrap(result, context)
    );

    return value;
  }
}
