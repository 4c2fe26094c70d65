package app.request;

import ad.callbacks.ResultCallback;
import ad.results.LoadedResult;
import app.model.Result;
import base.event.NodeEvent;
import base.event.SyncEvent;

/**
 * Hands the result of a load to the listener of its node: a loaded node as its reference, an
 * undefined node or a required synchronization as an error.
 */
class LoadedNodeCallback implements ResultCallback<Object>
{
  private final Object node;
  private final Result<Object> listener;

  LoadedNodeCallback(Object node, Result<Object> listener)
  {
    this.node = node;
    this.listener = listener;
  }

  @Override
  public void onResult(Object result)
  {
    // A loaded result becomes a node event carrying its context and reference.
    if (result instanceof LoadedResult) {
      final LoadedResult<?> loaded = (LoadedResult<?>) result;
      listener.onSuccess(new NodeEvent(loaded.getContext(), loaded.getReference()));
    } else if (result instanceof SyncEvent) {
      // The error text carries the reason with the synchronization message applied to it.
      listener.onError(new IllegalStateException("Node [" + node + "] requires a synchronization: "
          + ((SyncEvent) result).getReason().withMessage(((SyncEvent) result).getMessage())));
    } else {
      // Any other result, including null, counts as an undefined node.
      listener.onError(new IllegalStateException("Node [" + node + "] is not defined."));
    }
  }

  @Override
  public void onFailure(Throwable t)
  {
    // A failure of the load goes to the listener unchanged.
    listener.onError(t);
  }
}
