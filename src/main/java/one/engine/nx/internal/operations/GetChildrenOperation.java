/*
 * Returns the child addresses of a node synchronously, read from the engine taken from the
 * context. The node must be present in the network, and the URI query's exists must evaluate false
 * for it. Either failed check stops the call before any preload or read. With a name, the node's
 * address is preloaded under it first.
 */
package one.engine.nx.internal.operations;

import ad.util.Preconditions;
import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import base.runtime.Transaction;
import ad.statement.ListStatement;
import java.util.List;
import nx.core.Nodes;

public class GetChildrenOperation  extends ListStatement
      implements Operation {


  public 
  GetChildrenOperation(ListStatement listStatement) {
    super(listStatement);
  }


  @Override
  public Object apply(ExecutionContext context) {
    return getChildren(context);
  }
  
  
  public
  List<String> getChildren(ExecutionContext context) {
    Transaction engine = NodeWrapper.getEngine(context);
        
    String nodeAddress = OperationRunner.address(node, engine);

    // The same address fills both %s placeholders of the message.
    Preconditions.checkState(
         (Boolean) Nodes.contains().of(Nodes.reference(nodeAddress)).build().evaluate(engine),
         "Node not defined in client. Children references cannot be loaded.\n"
           + "  Undefined Node URI: [%s]\n"
           + "  Solution: 1. Supply a node with a valid address.\n            "
           + "2. Call One.load(\"%s\") first to load the node in this network.", nodeAddress, nodeAddress);
        
        
    Preconditions.checkState(
         !(Boolean) Nodes.query().uri(nodeAddress).exists().evaluate(engine),
         "Can determine children only of resolved nodes.\n"
           + "  Unresolved node: [" + nodeAddress + "]"
    );
        
    if(name != null) {
      engine.preload(nodeAddress, name);
    }
        
    // The result is the list from the engine's children expression, only cast, not copied.
    return (List) Nodes.children().of(Nodes.reference(nodeAddress)).evaluate(engine);  
  }
}
