/*
 * Stands for a node with no defined version: number 0, no previous version, a fixed URI, and
 * default-action leave-unchanged statements for the node.
 */
package nx.versions.nodes.v01;

import ad.util.Preconditions;

import nx.core.NetworkActions;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class UndefinedVersionData extends ChainedVersionData{
	
	private static final long serialVersionUID = 1L;


	public UndefinedVersionData(final Reference<?> node){
		super(new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), node),
				new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), node),
				0, null, 
				"undefinedversion");
		// As in the initial version, null is checked only after the superclass constructor has
		// already run.
		Preconditions.checkArgument(node!=null, "node must not be <null>.");
	}

	@Deprecated
	public UndefinedVersionData() {
		super();
	}

}
