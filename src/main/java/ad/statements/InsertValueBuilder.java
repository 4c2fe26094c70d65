package ad.statements;

import nx.core.Addressable;

/**
 * Middle insert step; at fixes the target and returns the builder that takes the position.
 */
public class InsertValueBuilder {

  private final Object value;

  public InsertValueBuilder(final Object value) {
    super();
    this.value = value;
  }

  /**
   * Insert the value into the given {@link Addressable}.
   */

  public InsertBuilder at(final Addressable addressable) {

    return new InsertBuilder(value, addressable);

  }

}
