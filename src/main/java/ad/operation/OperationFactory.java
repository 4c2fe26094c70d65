package ad.operation;

/**
 * Factory for {@link ad.operation.Operation} objects.
 */
public interface OperationFactory<ReturnType>
{
    /**
     * Called on every build; the statement passed in is the one being executed.
     */
    Operation<ReturnType> create(Statement<ReturnType> statement);
}
