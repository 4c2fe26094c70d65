/*
 * Groups pull operations of one type, which subclasses run in execute, and exposes them only as a
 * read-only list.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import syncengine.pull.PullContext;
import nx.core.nodes.v01.Reference;

public abstract class PullOperationBatch<GOperation extends PullOperation> {

	private final List<GOperation> operations = new LinkedList<GOperation>();

	public abstract void execute(PullContext context);

	public Reference<?> getReference() {
		// The reference comes from the first operation; the constructor always adds one, so index
		// 0 exists.
		return operations.get(0).getBatch().getNodeReference();
	}

	public List<GOperation> getOperations() {
		return Collections.unmodifiableList(operations);
	}

	@SuppressWarnings("unchecked")
	public void addOperation(final PullOperation operation) {
		// Operations are appended in call order after the one given to the constructor.
		operations.add((GOperation) operation);
	}

	public PullOperationBatch(GOperation operation) {
		super();
		this.operations.add(operation);
	}

}
