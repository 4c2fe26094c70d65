/*
 * Turns each reply to a remote post into one call to the request's listener. Success becomes
 * Succeeded, and a missing target becomes Changed for the request's node. An authorization refusal
 * becomes a SyncEvent, and any other failure passes the throwable itself.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.event.Changed;
import base.event.Succeeded;
import base.event.SyncEvent;
import engine.callbacks.PostResultCallback;
import nx.remote.nodes.v01.AuthorizationException;

class RemoteResponseCallback  implements PostResultCallback {
  
  final RemoteRequestOperation operation;
  
  
  private final ExecutionContext context;
  
  
  RemoteResponseCallback(RemoteRequestOperation remoteRequestOperation, ExecutionContext context) {
    this.operation = remoteRequestOperation;
    this.context = context;
  }


  @Override
  public void onSuccess() {
    operation.listener.handle(new Succeeded(context));
  }

  
  @Override
  public void onDoesNotExist() {
    operation.listener.handle(new Changed(context, operation.node));
  }

    
  @Override
  public void onUnauthorized(AuthorizationException e) {
    // The event carries the exception's cause together with that cause's withMessage result for
    // the exception's message.
    operation.listener.handle(new SyncEvent(context, e.cause, e.cause.withMessage(e.message)));
  }
    
    
  @Override
  public void onFailure(Throwable throwable) {
    operation.listener.handle(throwable);
  }
}
