/*
 * Second step of RemoveFactory.connection. It fixes the node whose connection is removed, and from
 * builds a managed statement removing the connection between the given addressable and that
 * target.
 */
package ad.statements;

import nx.core.Addressable;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;

public class RemoveConnectionBuilder {

  private final Addressable target;

  public RemoveConnectionBuilder(final Addressable target) {
    super();
    this.target = target;
  }

  /**
   * Removes a connection to {@link #target}.
   */

  public ModifyingStatement from(final Addressable addressable) {

    // The addressable passed to from comes first and the fixed target second.
    return new ManagedRemoveConnectionStatement(addressable, target);
  }

}
