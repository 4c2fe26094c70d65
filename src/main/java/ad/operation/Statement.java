package ad.operation;

import base.context.ExecutionContext;
import app.dsl.Dsl;
import ad.dsl.PrivateDsl;

/**
 * Core element of the dsl.
 * <p>
 * A statement is an operation call, which has not yet been executed. It is generically typed with the return type
 * of the {@link Operation} created by its {@link OperationFactory}.
 */
public abstract class Statement<ReturnType>
{
    public final Dsl dsl;
    protected final OperationFactory<ReturnType> operationFactory;

    /**
     * The client context the statement is executed in.
     */
    protected ExecutionContext context;

    /**
     * Executes the statement. The outcome depends on the operation factory used.
     *
     * @return A generic object, whose type is defined by the factory used.
     */
    protected ReturnType build()
    {
        // A context set by execute, withContext or copying wins; only a missing one falls back to
        // the dsl.
        if ( context == null ) {
            // Fall back to a context supplied by the dsl
            context = dsl.getContextFactory().createContext();
            assert context != null;
            // The cast below requires PrivateDsl; with assertions off a wrong dsl fails there with
            // ClassCastException instead.
            assert dsl instanceof PrivateDsl : "All dsls must implement PrivateDsl but ["
                    + dsl.getClass()
                    + "] does not.";
            ((PrivateDsl)dsl).initialize(context);
        }
        // A new operation is created on every build, so repeated builds run the operation again.
        return operationFactory.create(this).apply(context);
    }

    /**
     * Both arguments are required; the context starts empty and is filled on execution or on first
     * build.
     */
    public Statement(Dsl dsl, OperationFactory<ReturnType> operationFactory)
    {
        ad.util.Preconditions.checkArgument(dsl != null, "one must not be <null>");
        ad.util.Preconditions.checkArgument(operationFactory != null, "operationFactory must not be <null>.");

        this.dsl = dsl;
        this.operationFactory = operationFactory;
        this.context = null;
    }

    /**
     * Copies share the dsl, factory and current context with the source statement.
     */
    public Statement(Statement<ReturnType> statement)
    {
        this.dsl = statement.dsl;
        this.operationFactory = statement.operationFactory;
        this.context = statement.context;
    }
}
