package ad.operation;

import base.context.ExecutionContext;

/**
 * A runnable form of a {@link ad.operation.Statement}, created by an {@link OperationFactory}.
 */
public interface Operation<ReturnType>
{
    /**
     * Runs the operation in the given context and returns its result.
     */
    ReturnType apply(ExecutionContext context);
}
