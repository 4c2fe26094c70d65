package one.engine.nx.internal.operations;

import ad.callbacks.DoneCallback;
import base.context.ExecutionContext;
import ad.client.MonitorHandle;
import ad.engine.Subscription;

class DispatchingListener  implements MonitorHandle {
  
  final SubscribeOperation owner;
  
  
  private final Subscription dispatcher;
  
  
  private final ExecutionContext context;
  
  
  DispatchingListener(SubscribeOperation subscribeOperation, Subscription dispatcher2, ExecutionContext context2) {
    owner = subscribeOperation;
    this.dispatcher = dispatcher2;
    this.context = context2;
  }
  
  
  /**
   * DoneCallback does not run here. It is wrapped in a CompletionAction and handed to the
   * dispatcher, so the request completes only when the dispatcher performs that action.
   */
  @Override
  public void stop(final DoneCallback request) {
    dispatcher.stop(new CompletionAction(this, request));
  }
}
