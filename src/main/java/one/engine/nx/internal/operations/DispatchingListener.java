package one.engine.nx.internal.operations;

import base.callback.Completion;
import base.context.ExecutionContext;
import base.context.OperationListener;
import base.runtime.Dispatcher;

class DispatchingListener  implements OperationListener {
  
  final SubscribeOperation owner;
  
  
  private final Dispatcher dispatcher;
  
  
  private final ExecutionContext context;
  
  
  DispatchingListener(SubscribeOperation subscribeOperation, Dispatcher dispatcher2, ExecutionContext context2) {
    owner = subscribeOperation;
    this.dispatcher = dispatcher2;
    this.context = context2;
  }
  
  
  /**
   * Completion does not run here. It is wrapped in a CompletionAction and handed to the
   * dispatcher, so the request completes only when the dispatcher performs that action.
   */
  @Override
  public void onComplete(final Completion request) {
    dispatcher.dispatch(new CompletionAction(this, request));
  }
}
