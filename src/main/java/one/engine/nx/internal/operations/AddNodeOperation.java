/*
 * Adds a node under the parent given by value, either by appending it or by inserting it at index.
 * It returns the node that was handed to the engine, before the statement finishes. apply resolves
 * the parent, picks or addresses the node in selectNode, builds the statement in createStatement
 * and runs it with the wrapped result callback. When optional is set, the run goes through
 * appendNode instead. On error, its AppendNodeCallback reloads the parent, and AppendRetryCallback
 * then uses the static helpers to call selectNode, createStatement and appendNode again with one
 * retry fewer.
 */
package one.engine.nx.internal.operations;

import base.callback.NodeCallback;
import ad.util.Preconditions;
import base.context.ExecutionContext;
import base.event.ErrorEvent;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import app.request.BaseRequest;
import base.runtime.Transaction;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.NetworkActions;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying;
import nx.core.utils.AddressUtils;

public class AddNodeOperation<NodeType>  extends BaseRequest<NodeType>
      implements Operation<NodeType> {
  

  public 
  AddNodeOperation(BaseRequest<NodeType> request) {
    super(request);
  }


  @Override
  public final 
  NodeType apply(ExecutionContext context) {
    assert node != null;
    assert value != null;
    assert context != null;
    // Optional adding reports only through result, so it needs one, and insertion needs a
    // non-negative index.
    assert !optional || result != null;
    assert !enabled || index > -1;

    Transaction engine = NodeWrapper.getEngine(context);
        
    // Preloading under name is keyed by the parent's URI and happens only when a name is given.
    Reference<Object> reference = OperationRunner.reference(value, engine);
    if(name != null) {
      engine.preload(reference.getUri(), name);
    }
        
    // The statement's outcome reaches result through finisher, so apply's return value names the
    // submitted node but does not confirm it.
    NodeCallback finisher = OperationRunner.wrap(result, context);
    Object insertee = selectNode(context, engine);
    // Null means the exact address is already taken and a result exists, so the clash is
    // reported there instead of thrown.
    if(insertee == null) {
      finisher.onError(new ErrorEvent(context, "nodewithaddressalreadydefined", "Node with address already defined in network.\n"
            + "  Address: [" + label + "]\n"
            + "  Parent node: [" + value + "]."
      ));
      return null;
    }
    IsModifying statement = createStatement(reference, insertee);
        
    if(!optional) {
      OperationRunner.execute(context, engine, statement, finisher);
      // The node is returned as soon as the statement is handed off. With a generated address this
      // is the decorated node, and finisher may still get an error for it.
      return (NodeType) insertee;
    } else {
      assert optional;
      // up to three attempts with a freshly generated address
      appendNode(3, context, engine, statement, finisher);
      return (NodeType) insertee;
    }
  }
    
  /**
   * Each call wraps finisher in a new AppendNodeCallback that carries retries. While active is
   * false, an error with retries above 0 reloads the parent and comes back here with retries - 1.
   * Starting from 3, the count runs 3, 2, 1, 0, and the error at 0 goes on to finisher.
   */
  final 
  void appendNode(int retries, ExecutionContext context, Transaction engine, IsModifying<?> statement,  NodeCallback<NodeType> finisher) {
    NodeCallback<?> wrapper = new AppendNodeCallback(this, finisher, retries, context, engine);
    OperationRunner.execute(context, engine, statement, wrapper);
  }

  /**
   * enabled chooses an insert statement at index; otherwise an append statement is built.
   */
  private final 
  IsModifying<?> createStatement(Reference<?> reference, Object insertee) {
    IsModifying<?> statement;
    if(enabled) {
      statement = NetworkActions.insert()  
          .node(insertee)
          .to(reference)
          .atIndex(index);
    } else {
      statement = NetworkActions.append() 
          .node(insertee)
          .to(reference);
    }
    return statement;
  }

  /**
   * With a label the node gets an address derived from the parent; without one, node is used
   * unchanged, so null can only come from generateAddress.
   */
  private final
  java.lang.Object selectNode(ExecutionContext context, Transaction engine) {
    Object insertee;
    if(label != null) {
      insertee = generateAddress(engine, context);
    } else {
      insertee = node;
    }
    return insertee;
  }

  /**
   * The candidate joins the parent's address with label. With active false, a taken address gets a
   * counter appended to the base, not stacked: if idBase and idBase1 are taken, the loop ends at
   * idBase2. With active true and no result, a taken address fails the precondition. With active
   * true and a result, a taken address returns null.
   */
  @SuppressWarnings({"deprecation"})
  private final
  java.lang.Object generateAddress(Transaction engine, ExecutionContext context) {
    String idBase = AddressUtils.join(OperationRunner.address(value, engine), label);
    String id = idBase;
    if(!active) {
      // append a counter until the address is not taken
      int counter = 1;
      while((Boolean) Nodes.contains().of(Nodes.reference(id)).build().evaluate(engine)) {
        id = idBase + counter;
        counter++;
      }
    } else if(result == null) {
      Preconditions.checkArgument(!((Boolean) Nodes.contains().of(Nodes.reference(id)).build().evaluate(engine)),
           "Node with address [" + id + "] already defined in network.\n"
           + " Node cannot be appended to [" + value + "].");
    } else if((Boolean) Nodes.contains().of(Nodes.reference(id)).build().evaluate(engine)) {
      return null;
    }
    return Addressables.decorate(node).withAddress(id);  
  }

  /**
   * Static bridges let AppendRetryCallback reach the private selectNode and createStatement of a
   * given operation.
   */
  static Object selectNode(AddNodeOperation operation, ExecutionContext context, Transaction engine) {
    return operation.selectNode(context, engine);
  }

  static IsModifying createStatement(AddNodeOperation operation, Reference reference, Object insertee) {
    return operation.createStatement(reference, insertee);
  }
}
