package ad.statement;

/**
 * Defines the factory methods generating {@link ad.operation.Statement statements} from
 * their {@link app.dsl.Dsl dsl}.
 */
public interface StatementFactory
{
    /**
     * Returns a statement yielding a list of strings.
     */
    ListValueStatement statement();

    ReferenceCallbackStatement callbackStatement();
}
