/*
 * Declares the graph operations a network offers its statements: adding children at the end or at
 * an index, reading children and parents, turning nodes into ids and references and back, and
 * testing membership, edges and references.
 */
package nx.core.domain;

import java.util.List;
import java.util.Set;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.nodes.v01.Reference;

/**
 * The internal graph of a network: nodes by id, their ordered children and their parents.
 */
public interface NetworkContext extends Network {

	Addressable addChildAt(Object owner, Object node, Integer index);

	Addressable addChild(Object owner, Object node);

	/**
	 * Child ids come as an ordered list, which indexOf and getChildAt index into.
	 */
	List<String> getChildIds(Reference<?> node);

	List<Object> getChildren(Object node);

	/**
	 * Parent ids come as a set, so they carry no order and no duplicates.
	 */
	Set<String> getParentIds(Reference<?> node);

	Object getParent(Object node);

	boolean replace(Object node, Object replacement);

	String getId(Object node);

	Object getObject(String address);

	<GPType> GPType getObjectByReference(Reference<GPType> reference);

	boolean disconnect(Reference<?> owner, Reference<?> node);

	boolean ensureNode(Object node);

	boolean removeNode(Object node);

	boolean contains(Object node);

	boolean isReference(String address);

	boolean isSameNode(Object nodeA, Object nodeB);

	int indexOf(Object child);

	Object getChildAt(Object node, int index);

	Reference<?> toReference(Object node);

	boolean hasEdge(Reference<?> owner, Reference<?> node);

}
