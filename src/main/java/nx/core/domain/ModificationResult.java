package nx.core.domain;

import nx.core.statements.IsModifying;

/**
 * The result of a change: the statement that describes the change as it was made.
 */
public class ModificationResult<GPStatement extends IsModifying<?>> implements NetworkResult<GPStatement> {

	private final GPStatement statement;

	public ModificationResult(GPStatement statement) {
		this.statement = statement;
	}

	@Override
	public GPStatement getStatement() {
		// The statement as the change was made.
		return statement;
	}

}
