/*
 * Turns value into a typed node reference. A value that already is one is returned as it is, and a
 * node is referenced by its own address. Anything else is resolved to a reference in the context's
 * engine, and that reference's URI is used.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;
import ad.operation.Operation;
import app.request.TypedReferenceRequest;
import base.runtime.Transaction;
import nx.core.nodes.v01.Reference;

import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;

public class ReferenceResolveOperation<GType>  extends TypedReferenceRequest<GType>
      implements Operation {

  public 
  ReferenceResolveOperation(TypedReferenceRequest<GType> request) {
    super(request);
  }


  @Override
  public Object apply(ExecutionContext context) {
    return resolve(context);
  }


  public OneTypedReference<GType> resolve(ExecutionContext context) {
    // The engine is used only by the last branch.
    Transaction engine = NodeWrapper.getEngine(context);

    if(value instanceof OneTypedReference) {
      return (OneTypedReference<GType>) value;
    } else if(value instanceof OneNode) {
      return (OneTypedReference<GType>) dsl.nodeReference( ((OneNode) value).getAddress() );
    } else {
      Reference<?> reference = OperationRunner.reference(value, engine);
      return (OneTypedReference<GType>) dsl.nodeReference(reference.getUri());
    }
  }
}
