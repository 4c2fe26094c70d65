/*
 * Handles the outcome of loading a node one level deep for SelectChildrenOperation. On a result it
 * reads the child addresses and keeps those whose child passes matchesFilters. Each kept child
 * becomes a reference from the operation's dsl, and the whole list goes to the operation's
 * callback in one ChildrenResult. An undefined node, an error or a sync failure goes to that same
 * callback instead.
 */
package one.engine.nx.internal.operations;

import base.callback.ResultCallback;
import base.context.ExecutionContext;
import base.event.ResultEvent;
import base.event.SyncEvent;
import base.event.UndefinedNodeEvent;
import nx.wrap.NodeWrapper;
import base.runtime.Transaction;
import java.util.ArrayList;
import java.util.List;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;

class SelectChildrenCallback  extends ResultCallback {
  
  final SelectChildrenOperation<?> operation;
  
  
  SelectChildrenCallback(SelectChildrenOperation<?> selectChildrenOperation) {
    this.operation = selectChildrenOperation;
  }
  
  
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public void onResult(final ResultEvent<java.lang.Object> event) {
    ExecutionContext context = event.getContext();
    // The engine comes from the event's context, so the read happens in the context the load
    // reported.
    Transaction engine = NodeWrapper.getEngine(context);
        
    String nodeAddress = OperationRunner.address(operation.node, engine);
        
    if(operation.name != null) {
      engine.preload(nodeAddress, operation.name);
    }
            
    // Without a reference, every child address is used. With a reference, only the reference
    // list at the reference's address is read.
    String listAddress = operation.reference == null ? nodeAddress : operation.reference.getAddress();
    List<String> childAddresses = (List<String>) Nodes.children().of(Nodes.reference(listAddress)).evaluate(engine);
    // Sized to the address count; an empty child list gives an empty result, which is still
    // delivered.
    List<Reference<java.lang.Object>> childReferences = new ArrayList<Reference<java.lang.Object>>(childAddresses.size());
    for(String childAddress : childAddresses) {
      Reference<java.lang.Object> reference = Nodes.reference(childAddress);
      childReferences.add(reference);
    }
    assert childReferences != null;
 
    List<java.lang.Object> matching = new ArrayList<java.lang.Object>(childReferences.size());
    for(Reference<java.lang.Object> reference : childReferences) {
      boolean matches = operation.matchesFilters(reference, engine);
      if(matches) {
        // Kept children are handed over as dsl references by URI, not as the values looked up for
        // filtering.
        java.lang.Object childNode = operation.dsl.nodeReference(reference.getUri());
        matching.add(childNode);
      }
    }

    // matching and context are passed twice: once to the event and once to the fields
    // ChildrenResult keeps.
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
  public void onError(Throwable t) {
    operation.callback.onError(t);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  public void onFailure(SyncEvent event) {
    operation.callback.onFailure(event);
  }
}
