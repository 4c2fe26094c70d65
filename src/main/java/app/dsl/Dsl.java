package app.dsl;

import ad.token.ValueFactory;
import app.request.OptionsRequest;
import base.callback.EventCallback;
import base.context.ExecutionContext;
import one.core.nodes.OneTypedReference;

/**
 * Creates the statements of a client and the contexts they run in.
 */
public interface Dsl
{

  /**
   * The factory of the contexts this dsl's statements run in.
   */
  ContextFactory getContextFactory();

  Runtime getRuntime();

  /**
   * A load of the node and, with a count, of the nodes below it.
   */
  OptionsRequest load(Object node);

  OneTypedReference<?> nodeReference(String address);

  /**
   * The value of a node of the network as a client sees it.
   */
  Object toNode(Object value);

  /**
   * Wraps a value so that statements of this dsl can take it.
   */
  ValueFactory<?> wrap(Object value);

  /**
   * Shuts the client down.
   */
  Shutdown shutdown(ExecutionContext context);

  interface ContextFactory
  {

    ExecutionContext createContext();

  }

  interface Runtime
  {

    Defaults getDefaults();

  }

  interface Defaults
  {

    String getScope();

  }

  interface Shutdown
  {

    /**
     * The callback is told once the shutdown is done, or why it failed.
     */
    void then(EventCallback callback);

  }

}
