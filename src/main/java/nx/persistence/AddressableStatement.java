package nx.persistence;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement whose nodes are known by address: the nodes it changes and the values it brings.
 */
public interface AddressableStatement<GResult> extends AbstractNetworkStatement<GResult, Network> {

	/**
	 * The values the statement brings.
	 */
	List<Object> getValues();

	/**
	 * The node the statement changes, and those of its values that are addressable.
	 */
	List<Addressable> getToNodeAndAddressableValues();

}
