/*
 * Pairs an addressable node with the chained version it was seen at, and exposes the node as the
 * listener value through get(). Only the public constructor sets the two fields; the private
 * deprecated one leaves both null.
 */
package nx.sync.nodes.v01;

import app.sync.listener.Listener;

import java.io.Serializable;

import nx.core.Addressable;
import nx.versions.nodes.v01.ChainedVersionData;

public class VersionedNode implements Listener<Addressable>, Serializable{

	private static final long serialVersionUID = 1L;

	private Addressable node;
	private ChainedVersionData version;
	public VersionedNode(final Addressable node, final ChainedVersionData version) {
		super();
		this.node = node;
		this.version = version;
	}
	public Addressable getNode() {
		return node;
	}
	public ChainedVersionData getVersion() {
		return version;
	}
	@Deprecated
	private VersionedNode() {
		super();
	}
	
	
	@Override
	public String toString(){
		return "NxSync.versionedNode().withNode("+node+").andVersion("+version+")";
	}
	@Override
	public Addressable get() {
		return getNode();
	}
	
}
