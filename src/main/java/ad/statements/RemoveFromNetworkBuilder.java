/*
 * Fixes a target node and builds a managed statement wrapping the network action that removes that
 * node from the network. Each build call creates a new statement.
 */
package ad.statements;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;

public class RemoveFromNetworkBuilder {

  private final Addressable target;

  public ModifyingStatement build() {

    return new ManagedRemoveFromNetworkStatement(NetworkActions.remove().node(target).fromNetwork());

  }

  public RemoveFromNetworkBuilder(final Addressable target) {
    super();
    this.target = target;
  }

}
