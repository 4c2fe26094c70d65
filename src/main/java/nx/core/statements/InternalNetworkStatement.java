package nx.core.statements;

import java.io.Serializable;

import nx.core.domain.NetworkContext;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement that works on the internal graph of a network.
 */
public interface InternalNetworkStatement<GPResult> extends AbstractNetworkStatement<GPResult, NetworkContext>, Serializable {

	GPResult apply(NetworkContext context);

	/**
	 * Implementations only write apply; evaluate hands the context straight to it.
	 */
	@Override
	default GPResult evaluate(NetworkContext context) {
		return apply(context);
	}

}
