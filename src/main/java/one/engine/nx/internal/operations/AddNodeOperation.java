package one.engine.nx.internal.operations;

import base.callback.NodeCallback;
import base.check.Checks;
import base.context.ExecutionContext;
import base.event.ErrorEvent;
import base.lookup.TransactionLookup;
import ad.operation.Operation;
import app.request.BaseRequest;
import base.runtime.Transaction;
import nx.core.Nodes;
import nx.core.Statements;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.core.utils.AddressUtils;

public class AddNodeOperation<NodeType>  extends BaseRequest<NodeType>
      implements Operation<NodeType> {
  

  public 
  AddNodeOperation(BaseRequest<NodeType> request) {
    super(request);
  }


  /**
   * Adds node under value. With a label, a new address is built from value's address and the
   * label; without one, node itself is inserted. Returns the insertee, not the stored result.
   */
  @Override
  public final 
  NodeType apply(ExecutionContext context) {
    assert node != null;
    assert value != null;
    assert context != null;
    // A retrying add needs a callback to report to, and a positional insert needs a non-negative
    // index.
    assert !retryable || callback != null;
    assert !enabled || index > -1;

    Transaction engine = TransactionLookup.getEngine(context);
        
    Reference<Object> reference = OperationRunner.reference(value, engine);
    if(metadata != null) {
      engine.preload(reference.getAddress(), metadata);
    }
        
    Object insertee = selectNode(context, engine);
    // Null means the exact address is already taken and a callback exists, so the clash is
    // reported there instead of thrown.
    if(insertee == null) {
      callback.onError(new ErrorEvent(context, "nodewithaddressalreadydefined", "Node with address already defined in network.\n"
            + "  Address: [" + label + "]\n"
            + "  Parent node: [" + value + "]."
      ));
      return null;
    }
    IsModifiying statement = createStatement(reference, insertee);
    NodeCallback finisher = OperationRunner.wrap(callback, context);
        
    if(!retryable) {
      OperationRunner.execute(context, engine, statement, finisher);
      return (NodeType) insertee;
    } else {
      assert retryable;
      // up to three attempts with a freshly generated address
      appendNode(3, context, engine, statement, finisher);
      return (NodeType) insertee;
    }
  }
    
  final 
  void appendNode(int retrial, ExecutionContext context, Transaction engine, IsModifiying<?> statement,  NodeCallback<NodeType> finisher) {
    NodeCallback<?> wrapper = new AppendNodeCallback(this, finisher, retrial, context, engine);
    OperationRunner.execute(context, engine, statement, wrapper);
  }

  private final 
  IsModifiying<?> createStatement(Reference<?> reference, Object insertee) {
    IsModifiying<?> statement;
    // enabled selects an insert at index; otherwise the node is appended at the end.
    if(enabled) {
      statement = Statements.insert()  
          .node(insertee)
          .to(reference)
          .at(index);
    } else {
      statement = Statements.append() 
          .node(insertee)
          .to(reference);
    }
    return statement;
  }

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

  @SuppressWarnings({"deprecation"})
  private final
  java.lang.Object generateAddress(Transaction engine, ExecutionContext context) {
    String idBase = AddressUtils.join((String) Nodes.address().forNode(value).evaluate(engine), label);
    String id = idBase;
    if(!exactAddress) {
      // append a counter until the address is not taken
      int counter = 1;
      while((Boolean) Nodes.exists().of(Nodes.reference(id)).build().evaluate(engine)) {
        id = idBase + counter;
        counter++;
      }
    } else if(callback == null) {
      Checks.checkArgument(!((Boolean) Nodes.exists().of(Nodes.reference(id)).build().evaluate(engine)),
           "Node with address [" + id + "] already defined in network.\n"
           + " Node cannot be appended to [" + value + "].");
    } else if((Boolean) Nodes.exists().of(Nodes.reference(id)).build().evaluate(engine)) {
      return null;
    }
    return nodeQuery.define(node).at(id);  
  }

  /**
   * Static bridges let AppendRetryCallback rebuild the insertee and statement through these
   * private methods.
   */
  static Object selectNode(AddNodeOperation operation, ExecutionContext context, Transaction engine) {
    return operation.selectNode(context, engine);
  }

  static IsModifiying createStatement(AddNodeOperation operation, Reference reference, Object insertee) {
    return operation.createStatement(reference, insertee);
  }
}
