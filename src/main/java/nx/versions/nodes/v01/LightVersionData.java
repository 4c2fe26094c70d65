/*
 * Builds a version that carries only its number, its previous-version reference and its URI. In
 * place of real content it holds two leave-unchanged statements for the node, built with the
 * default network action.
 */
package nx.versions.nodes.v01;

import nx.core.NetworkActions;
import nx.core.nodes.v01.Reference;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class LightVersionData extends ChainedVersionData{

	
	@Override
	public String toString(){
		// Wraps the parent's text in an unresolved marker, so output shows that this version
		// carries no content of its own.
		return "NxVersions.unresolved("+super.toString()+")";
	}
	
	private static final long serialVersionUID = 1L;


	public LightVersionData(final Reference<?> node, final int versionNumber,
			final Reference<ChainedVersionData> previousVersion,
			final String uri) {
		super(new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), node),
				new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), node),
				versionNumber, previousVersion, uri);
		
	}

	@Deprecated
	public LightVersionData() {
		super();
	}

}
