/*
 * Last step of the insert chain begun by InsertFactory and InsertValueBuilder. With the value and
 * target already fixed, atPosition builds a managed insert statement wrapping the network action
 * that inserts the value into the target at the given index.
 */
package ad.statements;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;

public class InsertBuilder {

  private final Object value;

  private final Addressable target;

  public InsertBuilder(final Object value, final Addressable target) {
    super();
    this.value = value;
    this.target = target;
  }

  /**
   * Insert the value into the given position in the {@link #target} addressable.
   */

  public ModifyingStatement atPosition(final Integer position) {
    return new ManagedInsertStatement(
        NetworkActions.insert().node(value).to(target).atIndex(position));

  }
}
