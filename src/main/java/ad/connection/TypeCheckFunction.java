/*
 * Read-side check used as the unwrapper: null and PersistedNode values pass through unchanged,
 * while anything else raises IllegalStateException naming the actual and expected classes.
 */
package ad.connection;

import de.mxro.fn.Function;

import nx.persistence.nodes.v01.PersistedNode;

class TypeCheckFunction implements Function<Object, Object> {

  @Override
  public Object apply(final Object input) {

    if ((input != null) && !(input instanceof PersistedNode)) {
      throw new IllegalStateException(
          "Object retrieved from storage of wrong type. Was: " + input.getClass() + " Expected: "
              + PersistedNode.class);
    }

    return input;
  }

}
