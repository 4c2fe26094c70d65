/*
 * Describes one version in a chain: an addressable statement pair that also names the node it
 * versions and its version number.
 */
package nx.versions.nodes;

import nx.core.Addressable;
import nx.persistence.ModifyingStatement;
import nx.persistence.ModifyingStatementPair;

public interface ChainedVersion  extends Addressable, ModifyingStatementPair {
	
	@Override
	public abstract ModifyingStatement getFirst(); 
	
	public abstract Addressable getNode(); 
	
	public abstract int getVersionNumber(); 
	
	@Override
	public abstract String getUri();

}
