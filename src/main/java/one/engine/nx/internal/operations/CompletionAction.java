/*
 * Action that DispatchingListener hands to the dispatcher's stop; performing it completes the stop
 * request by calling onDone.
 */
package one.engine.nx.internal.operations;

import app.action.Action;
import ad.callbacks.DoneCallback;

class CompletionAction  implements Action {
  
  final DispatchingListener parent;
  
  
  private final DoneCallback request;
  
  
  CompletionAction(DispatchingListener dispatchingListener, DoneCallback request2) {
    parent = dispatchingListener;
    this.request = request2;
  }
  
  
  @Override
  public void perform() {
    request.onDone();
  }
}
