package one.engine.nx.internal.operations;

import base.callback.ResultCallback;
import base.context.ExecutionContext;
import base.event.ResultEvent;
import base.event.SyncEvent;
import base.event.UndefinedNodeEvent;
import base.lookup.TransactionLookup;
import base.runtime.Transaction;
import java.util.ArrayList;
import java.util.List;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;

/**
 * Turns the loaded children into node references, filters them through the operation, and reports
 * them to the operation's callback. Every other outcome is forwarded to that callback.
 */
class SelectChildrenCallback  extends ResultCallback {
  
  final SelectChildrenOperation operation;
  
  
  SelectChildrenCallback(SelectChildrenOperation selectChildrenOperation) {
    this.operation = selectChildrenOperation;
  }
  
  
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public void onResult(final ResultEvent<java.lang.Object> event) {
    ExecutionContext context = event.getContext();
    Transaction engine = TransactionLookup.getEngine(context);
        
    String nodeAddress = OperationRunner.address(operation.node, engine);
        
    if(operation.metadata != null) {
      engine.preload(nodeAddress, operation.metadata);
    }
            
    List<Reference<java.lang.Object>> childReferences;
    // Without a label, every child address is used. With a label, only the reference list under
    // the label's address is read.
    if(operation.label == null) {
      List<String> stringList = (List<String>) Nodes.children().of(Nodes.reference(nodeAddress)).evaluate(engine);
      childReferences = new ArrayList<Reference<java.lang.Object>>(stringList.size());
      for(String string : stringList) {
        Reference<java.lang.Object> reference = Nodes.reference(string);
        childReferences.add(reference);
      }
    } else {
      childReferences = 
           (List) Nodes.referenceList(Nodes.reference(operation.label.getAddress())).of(Nodes.reference(nodeAddress)).evaluate(engine);
    }
    assert childReferences != null;
 
    // The order of childReferences is kept. Rejected children are dropped, so the result may be
    // empty.
    List<java.lang.Object> matching = new ArrayList<java.lang.Object>(childReferences.size());
    for(Reference<java.lang.Object> reference : childReferences) {
      boolean hasFilter = operation.matchesFilters(reference, engine);
      if(hasFilter) {
        java.lang.Object childNode = operation.nodeQuery.nodeReference(reference.getAddress());
        matching.add(childNode);
      }
    }

    // The same matching list is passed both to the event's superclass and to the result's own
    // children field.
    ChildrenResult result = new ChildrenResult(this, context, matching, matching, context);
    operation.callback.onChildren(result);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override 
  public void onUndefined(final UndefinedNodeEvent event) {
    operation.callback.onError(new Exception("Cannot select children of undefined node [" + operation.node + "]."));
  }


  @SuppressWarnings("unchecked")
  @Override
  public void onError(Throwable object) {
    operation.callback.onError(object);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public void onFailure(SyncEvent event) {
    operation.callback.onFailure(event);
  }
}
