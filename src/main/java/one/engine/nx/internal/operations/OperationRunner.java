package one.engine.nx.internal.operations;

import app.model.Result;
import base.callback.NodeCallback;
import base.context.ExecutionContext;
import base.event.NodeEvent;
import base.runtime.Transaction;
import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.domain.NetworkResult;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying;

import one.core.nodes.OneTypedReference;

/**
 * What the operations share: the engine's reference to the node a request names, running a change
 * on the engine and handing its outcome to the client.
 */
public class OperationRunner {

  /**
   * A node is named by its address, by a reference, or as a node the engine holds.
   */
  @SuppressWarnings("unchecked")
  public static <GType> Reference<GType> reference(Object node, Transaction engine) {
    // Order matters: a String is taken as an address before the reference and Addressable cases
    // are tried. Anything else must be a node the engine holds.
    if(node instanceof String) {
      return Nodes.reference((String) node);
    }
    if(node instanceof OneTypedReference) {
      // Only the address carries over; the reference object itself is not kept.
      return Nodes.reference(((OneTypedReference<?>) node).getAddress());
    }
    if(node instanceof Addressable) {
      return Nodes.reference((Addressable) node);
    }
    // The cast is unchecked, so the type parameter rests on the caller.
    return (Reference<GType>) Nodes.of(node).in(engine);
  }

  public static String address(Object node, Transaction engine) {
    // The uri of the engine's reference, whichever of the forms the node came in.
    return reference(node, engine).getUri();
  }

  /**
   * Hands each outcome to the result on the client; without a result there is nothing to hand on.
   */
  public static <GType> NodeCallback<GType> wrap(Result<GType> result, ExecutionContext context) {
    if(result == null) {
      return null;
    }
    return new ScheduledNodeCallback<GType>(result, context);
  }

  /**
   * Without a callback a failed change is thrown to the caller.
   */
  public static void execute(ExecutionContext context, Transaction engine, IsModifying<?> statement, NodeCallback<?> callback) {
    NetworkResult<?> result;
    try {
      result = engine.execute(statement);
    } catch(RuntimeException e) {
      // A failure reaches either the caller or the callback, never both. When it goes to the
      // callback, onNode is not called.
      if(callback == null) {
        throw e;
      }
      callback.onError(e);
      return;
    }
    // A success without a callback is silent.
    if(callback != null) {
      callback.onNode(new NodeEvent(context, result));
    }
  }

  public static void schedule(ExecutionContext context, Runnable task) {
    context.schedule(task);
  }
}
