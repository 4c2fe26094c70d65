/*
 * Children event that SelectChildrenCallback builds to hand the filtered child references to the
 * operation's callback.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.event.ChildrenEvent;
import java.util.List;

class ChildrenResult  extends ChildrenEvent {
  
  private List<java.lang.Object> result = null;
  
  
  final SelectChildrenCallback parent;
  
  
  private final List children;
  
  private final ExecutionContext context;
  
  
  /**
   * The first context and list go to the event itself, and the second pair is kept here;
   * SelectChildrenCallback passes the same values for both.
   */
  ChildrenResult(SelectChildrenCallback selectChildrenCallback, ExecutionContext context2, List children2, List children3, ExecutionContext context3) {
    super(context2, children2);
    parent = selectChildrenCallback;
    children = children3;
    context = context3;
  }
}
