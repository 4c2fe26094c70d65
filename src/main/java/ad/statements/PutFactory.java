package ad.statements;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.persistence.statements.v01.ManagedPutStatement;

public class PutFactory {

  /**
   * Creates a put statement for the given {@link Addressable}.
   */
  public ManagedPutStatement put(final Addressable addressable) {

    // Returns the concrete ManagedPutStatement, unlike the other builders, which return
    // ModifyingStatement.
    return new ManagedPutStatement(NetworkActions.put().node(addressable));

  }

}
