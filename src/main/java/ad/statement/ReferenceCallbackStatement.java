/*
 * Statement that runs as soon as a ReferenceListener is supplied: the with methods configure
 * source, reference and context and return this for chaining, and setCallback or the Callback
 * entry point stores the listener and calls build immediately. Context must therefore be set
 * before the callback, otherwise build falls back to a context created by the dsl.
 */
package ad.statement;

import ad.callback.Callback;
import base.context.ExecutionContext;
import ad.context.NodeSource;
import app.dsl.Dsl;
import ad.listener.ReferenceListener;
import ad.operation.OperationFactory;
import ad.operation.Unit;

import one.core.nodes.OneTypedReference;

public class ReferenceCallbackStatement extends NodeCallbackStatement implements Callback
{
    public ReferenceCallbackStatement(Object node, Dsl dsl, OperationFactory<Unit> factory)
    {
        super(dsl, factory);
        assert node != null;
        this.node = node;
    }

    public void setCallback(ReferenceListener callback)
    {
        this.callback = callback;
        this.build();
    }

    public <GPType> ReferenceCallbackStatement withSource(NodeSource<GPType> source)
    {
        this.source = one.core.utils.CommonUtils.requireNode(source);
        return this;
    }

    public ReferenceCallbackStatement withReference(OneTypedReference reference)
    {
        this.reference = one.core.utils.CommonUtils.referenceOrNull(reference);
        return this;
    }

    public ReferenceCallbackStatement withContext(ExecutionContext context)
    {
        this.context = one.core.utils.CommonUtils.requireNode(context);
        return this;
    }

    @Override
    public void accept(Object node)
    {
        // A non-null argument that is not a ReferenceListener fails here with ClassCastException.
        this.setCallback((ReferenceListener) node);
    }
}
