package nx.core.domain;

/**
 * What a statement hands back after running on a network.
 */
public interface NetworkResult<GPStatement> {

	/**
	 * The statement this result came from.
	 */
	GPStatement getStatement();

}
