package nx.core.grammars.nx;

import nx.core.Network;
import nx.core.domain.Change;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.StatementWrapper;

/**
 * A statement as a query: it runs on the network named with in, or on the network it was bound
 * to when it is run later.
 */
public class NetworkQuery<GPResult> implements AbstractNetworkStatement<GPResult, Network>, StatementWrapper<GPResult>, Change {

	private final AbstractNetworkStatement<GPResult, ? extends Network> statement;
	private final Network network;

	public NetworkQuery(AbstractNetworkStatement<GPResult, ? extends Network> statement) {
		this(statement, null);
	}

	private NetworkQuery(AbstractNetworkStatement<GPResult, ? extends Network> statement, Network network) {
		this.statement = statement;
		this.network = network;
	}

	@Override
	public GPResult evaluate(Network network) {
		// Uses the given network, never the bound one.
		return network.execute(statement);
	}

	public GPResult in(Network network) {
		// Ignores any bound network as well.
		return network.execute(statement);
	}

	public GPResult on(Network network) {
		return in(network);
	}

	@Override
	public AbstractNetworkStatement<?, ?> getWrappedStatement() {
		return statement;
	}

	public NetworkQuery<GPResult> build() {
		return this;
	}

	public NetworkQuery<GPResult> get() {
		return this;
	}

	/**
	 * The query bound to a network, to be run later.
	 */
	public NetworkQuery<GPResult> bind(Network network) {
		// Gives a new query; this one stays unbound.
		return new NetworkQuery<GPResult>(statement, network);
	}

	/**
	 * Runs the query on the network it is bound to.
	 */
	public GPResult run() {
		// Only a query from bind has a network; any other query throws here.
		if (network == null) {
			throw new IllegalStateException("Query is not bound to a network: [" + statement + "]");
		}
		return network.execute(statement);
	}

}
