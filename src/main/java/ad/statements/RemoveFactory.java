/*
 * Starts both removal chains: connection(target).from(node) removes one connection, and
 * fromNetwork(target).build() removes a node from the network.
 */
package ad.statements;

import nx.core.Addressable;

public class RemoveFactory {

  public RemoveConnectionBuilder connection(final Addressable addressable) {
    return new RemoveConnectionBuilder(addressable);
  }

  /**
   * removes a node from the network.
   */
  public RemoveFromNetworkBuilder fromNetwork(final Addressable addressable) {
    return new RemoveFromNetworkBuilder(addressable);
  }

}
