/*
 * Selects the children of node. selectChildren starts a depth-one load and returns Unit at once.
 * SelectChildrenCallback later filters and delivers the children, calling matchesFilters once per
 * child.
 */
package one.engine.nx.internal.operations;

import ad.listener.ReferenceListener;
import base.context.ExecutionContext;
import ad.operation.Operation;
import ad.operation.Unit;
import base.runtime.Transaction;
import ad.statement.BaseStatement;
import ad.statement.NodeCallbackStatement;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import one.core.utils.CommonUtils;

public class SelectChildrenOperation<NodeType>  extends NodeCallbackStatement<NodeType>
      implements Operation {
  

  public 
  SelectChildrenOperation(BaseStatement<Unit, NodeType, ReferenceListener<NodeType>> nodeCallbackStatement) {
    super(nodeCallbackStatement);
  }


  @Override
  public Object apply(ExecutionContext context) {
    return selectChildren(context);
  }
  
  
  /**
   * Loads node's direct children (depth 1). Filtering and delivery happen in
   * SelectChildrenCallback. A null name is replaced by a sentinel.
   */
  public
  Unit selectChildren(ExecutionContext context) {   
    dsl.load(node).withCount(1).withName(CommonUtils.nullToSentinel(name)).withTarget(context).accept(new SelectChildrenCallback(this));
        
    return Unit.INSTANCE;
  }
  

  /**
   * A child passes only if every filter that is set accepts it. The child's value is looked up
   * only when at least one filter is set, and only once for both. nodeProvider is asked first, so
   * when it rejects, source is never called. With no filters set, every child passes.
   */
  final
  boolean matchesFilters(Reference<?> reference, Transaction engine) {
    if(source != null || nodeProvider != null) { 
      NodeType child = (NodeType) dsl.toNode(Nodes.lookup().valueOf(reference).evaluate(engine));
      if(nodeProvider != null) {
        if(!nodeProvider.accepts(child)) {
          return false;
        }
      }
      if(source != null) {
        if(!source.accepts(child)) {
          return false;
        }
      }
    }
    return true;
  }
}
