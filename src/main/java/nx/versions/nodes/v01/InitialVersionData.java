/*
 * Builds the first version of a node, with number 1, no previous version, and two leave-unchanged
 * statements that use the default network action.
 */
package nx.versions.nodes.v01;

import ad.util.Preconditions;

import nx.core.NetworkActions;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class InitialVersionData extends ChainedVersionData {

	private static final long serialVersionUID = 1L;

	public InitialVersionData(final Reference<?> node) {
		super(new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), node),
				new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), node),
				1, null, 
				"http://www.versions.example/s/initialversion");
		// The check runs only after super(), so the statements have already been built with the
		// node by the time a null node fails it.
		Preconditions.checkArgument(node!=null, "node must not be <null>.");
	}

	@Deprecated
	public InitialVersionData() {
		super();
	}

}
