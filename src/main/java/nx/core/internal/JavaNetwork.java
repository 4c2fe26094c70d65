/*
 * Keeps a graph of arbitrary objects keyed by string ids: objectsFromIds maps an id to its object,
 * idsFromObjectsManager maps objects back to ids, connectionsFromId holds each node's ordered
 * child ids and connectionsToId its set of parent ids. Nodes enter through toReference, addChild
 * and addChildAt, which pass through resolveReference and initializeNode to initializeWithId,
 * where all four structures get an entry for the id. Removal runs through disconnect or removeNode
 * into deinitialize, which cuts one edge and may then drop the node and its descendants. Most map
 * lookups first normalize the id with TreeListConverter.normalizeUri, so callers may pass URIs in
 * either form.
 */
package nx.core.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.util.Preconditions;
import app.util.TreeListConverter;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.NetworkContext;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NodeUtils;

/**
 * Default implementation of Network. Contains the current Java implementation
 * of the Network API.
 */
public class JavaNetwork implements Serializable, NetworkContext {

	private static final long serialVersionUID = 1L;

	/**
	 * For each node id, the ids of all its parents; a set, so adding the same parent twice keeps
	 * one entry and the order of parents is not kept.
	 */
	protected Map<String, Set<String>> connectionsToId = new HashMap<String, Set<String>>();

	/**
	 * For each node id, its child ids in order; positions here are the indexes used by addChildAt,
	 * getChildAt and resolveReference, and a key here is how resolveNode and resolveReference test
	 * whether an id is in the network.
	 */
	protected Map<String, List<String>> connectionsFromId =
		new HashMap<String, List<String>>();

	protected Map<String, Object> objectsFromIds = new HashMap<String, Object>();

	/**
	 * Reverse lookup from object to id; one object can be registered under several ids, which
	 * resolveReference checks through getIds.
	 */
	protected ObjectIdManager idsFromObjectsManager =
		new ObjectIdManager();

	/**
	 * Cuts the edge from parentId to id, then drops the node and, recursively, its children only
	 * when it was under its URI-derived parent and has no parents left; with parentId null the
	 * node and its subtree are always dropped.
	 */
	private void deinitialize(String id, String parentId) {
		assert id != null : "Cannot deinitialize a node <null> in network";

		// The unnormalized inputs are kept because the parent check below compares
		// NodeUtils.parentUri of the raw id with the raw parent id.
		String originalId = id;
		String originalParentId = parentId;

		id = TreeListConverter.normalizeUri(id);

		if (parentId != null)
			parentId = TreeListConverter.normalizeUri(parentId);

		assert connectionsToId.containsKey(id) :
			"Node cannot be deinitialized.\n" +
			"  No incoming connections are defined for node: " + id;

		assert connectionsFromId.containsKey(id) :
			"Node cannot be deinitialized.\n" +
			"  No outgoing connections are defined for node: " + id;

		// The edge is removed in both directions before deciding whether the node itself survives.
		if (parentId != null) {
			Set<String> ids = connectionsToId.get(id);
			ids.remove(parentId);

			List<String> parentChildIds = connectionsFromId.get(parentId);
			parentChildIds.remove(id);
		}

		// If the given parent is not the one derived from the node's URI, only the edge goes and
		// the node stays in the network.
		if (parentId != null && !NodeUtils.parentUri(originalId).equals(originalParentId))
			return;

		List<String> childIds;

		// Still reachable from another parent, so the node is kept; reaching the else branch means
		// the node is removed.
		if (connectionsToId.get(id).size() != 0 && parentId != null) {
			return;
		} else {
			// A copy is iterated because each recursive call removes the child from this node's
			// list, which would otherwise break the loop with a ConcurrentModificationException.
			childIds = new ArrayList<String>(connectionsFromId.get(id).size());
			childIds.addAll(connectionsFromId.get(id));

			for (String childId : childIds)
				deinitialize(childId, id);

			// The object is fetched before its map entry is removed so the reverse registration
			// for this id can be undone.
			Object object = objectsFromIds.get(id);
			idsFromObjectsManager.unregister(object, id);
			connectionsFromId.remove(id);
			connectionsToId.remove(id);
			objectsFromIds.remove(id);
		}
	}

	/**
	 * Builds the id from the component's URI prefix and the name and appends _1, _2 and so on
	 * until it is free; for example if both prefix+"a0" and prefix+"a0_1" are taken, the result is
	 * prefix+"a0_2".
	 */
	private String generateUniqueId(String name, Addressable component,
			Network network) {
		String id = TreeListConverter.toPrefix(component.getUri()) + name;
		String originalId = id;

		int i = 1;
		while (objectsFromIds.keySet().contains(id)) {
			id = originalId + "_" + i;
			i ++;
		}

		return id;
	}

	/**
	 * Picks an id in this order: the decorator's URI, the Addressable's URI, an id derived from
	 * the parent's id plus an abbreviated toString and the index, and last the class short name
	 * joined with the hash code.
	 */
	private Reference<?> initializeNode(Object node, Object parent, int index) {
		Preconditions.checkNotNull(node, "Cannot initialize node <null>");

		String id = null;

		if (node instanceof TemporaryAddressableDecorator<?>)
			return initializeDecorator((TemporaryAddressableDecorator<?>)node);

		if (node instanceof Addressable)
			return initializeAddressable((Addressable)node);

		if (isInitialized(parent)) {
			String parentId = getId(parent);
			if (parentId != null) {
				// The index is appended to the name, so the same object placed at index 2 and
				// index 3 gets different candidate names before uniqueness suffixes.
				String name = TreeListConverter
					.abbreviate(node.toString(), 10) + index;
				Addressable component = Nodes.reference(parentId);

				id = generateUniqueId(name, component, this);

				return initializeWithId(node, id);
			}
		}

		id = TreeListConverter.shortName(node.getClass()) + "_" +
			String.valueOf(node.hashCode());
		return initializeWithId(node, id);
	}

	/**
	 * The decorated object, not the decorator, is stored, under the decorator's URI.
	 */
	private Reference<?> initializeDecorator(
			TemporaryAddressableDecorator<?> node) {
		return initializeWithId(node.getDecorated(), node.getUri());
	}

	private Reference<?> initializeAddressable(Addressable node) {
		return initializeWithId(node, node.getUri());
	}

	/**
	 * Registers the object under the normalized id in all four maps and returns a reference to it.
	 */
	private Reference<?> initializeWithId(Object node, String id) {
		Preconditions.checkNotNull(node, "Cannot initialize a node <null> in network");
		Preconditions.checkNotNull(id);

		// Nested decorators are peeled one level per recursive call until a plain object is left.
		if (node instanceof TemporaryAddressableDecorator<?>) {
			return initializeWithId(((TemporaryAddressableDecorator<?>)node).getDecorated(),
					((TemporaryAddressableDecorator<?>)node).getUri());
		}

		Preconditions.checkArgument(!(node instanceof TemporaryAddressableDecorator<?>),
				"Node must not be of type AddressableDecorator [%s].", node);

		id = TreeListConverter.normalizeUri(id);

		objectsFromIds.put(id, node);
		idsFromObjectsManager.register(node, id);
		// An id already in the network gets fresh empty child and parent collections here, so its
		// earlier edges are discarded.
		connectionsFromId.put(id, new ArrayList<String>());
		connectionsToId.put(id, new HashSet<String>());

		// Nodes that implement NetworkAware receive this network as a back-reference.
		if (node instanceof NetworkAware)
			((NetworkAware)node).setNetwork(this);

		return Nodes.reference(id);
	}

	/**
	 * Finds out, if the passed node is object contained in the network or
	 * an <code>Addressable</code> referencing to a node contained in the
	 * network. If found, the node itself is returned.
	 *
	 * @param node  Node or <code>Addressable</code> to that node.
	 *
	 * @return Node or <code>null</code>, if node is not contained in network.
	 */
	private final Object resolveNode(Object node) {
		// An Addressable is found first by its normalized URI; if that fails, the Addressable
		// object itself may still be registered by identity below.
		if (Addressables.isAddressable(node)) {
			if (this.connectionsFromId.containsKey(TreeListConverter.normalizeUri(
					((Addressable)node).getUri())))
				return this.getObject(TreeListConverter.normalizeUri(
						((Addressable)node).getUri()));
		}
		if (this.idsFromObjectsManager.isRegistered(node))
				return node;

		return null;
	}

	private boolean isInitialized(Object node) {
		if (resolveNode(node) != null) return true;
		return false;
	}

	/**
	 * Returns the reference under which node will sit at position idx of parent, creating a new
	 * entry whenever the node is absent or its current position does not match.
	 */
	private Reference<?> resolveReference(Object node, Object parent, int idx) {
		if (!isInitialized(node)) {
			// An unknown Addressable is registered under its own URI first; initializeNode then
			// registers it again through the same route.
			if (Addressables.isAddressable(node))
				initializeAddressable(Addressables.toAddressable(node));
			return initializeNode(node, parent, idx);
		}
		else {
			// A known object reached through a URI it is not yet registered under is also
			// registered under that URI, so both ids point to the same object.
			if (Addressables.isAddressable(node)) {
				if (idsFromObjectsManager.isRegistered(this.unwrap(node))) {
					if (!idsFromObjectsManager.getIds(this.unwrap(node)).contains(
							Addressables.toAddressable(node).getUri())) {
						initializeAddressable(Addressables.toAddressable(node));
					}
				}
			}

			// An Addressable already present under its URI is used as is, without any parent or
			// index check.
			if (Addressables.isAddressable(this.unwrap(node))) {
				if (connectionsFromId.containsKey(TreeListConverter.normalizeUri(
						Addressables.toAddressable(node).getUri())))
					return Nodes.reference(Addressables.toAddressable(node));
			}

			// A node already under a different parent, or placed with no parent, gets a fresh
			// entry with a new id rather than being moved.
			Object actualNodeParent = this.getParent(node);
			if (actualNodeParent == null) {
				/* the node may be part of the network without having a
				 * parent node */
			} else {
				if (parent == null || !this.getId(actualNodeParent).equals(
						this.getId(parent))) {
					return this.initializeNode(node, parent, idx);
				}
			}

			// When addChild appends, idx equals the current child count, so children.size() <= idx
			// holds and an already-present node always gets a new entry.
			if (parent != null) {
				List<String> children = getChildIds(
						Nodes.reference(this.getId(parent)));
				// getChildIds has asserted parent to be part of network! OK
				if (children.size() <= idx)
					return this.initializeNode(node, parent, idx);
				// Compared by identity, so an equal but different object in that slot still
				// triggers a new entry.
				if (this.getObject(children.get(idx)) != node)
					return this.initializeNode(node, parent, idx);
			}

			return Nodes.reference(this.getId(node));
		}
	}

	/**
	 * Removes a single decorator layer; other objects are returned unchanged.
	 */
	private Object unwrap(Object node) {
		if (node instanceof TemporaryAddressableDecorator)
			return ((TemporaryAddressableDecorator<?>)node).getDecorated();
		return node;
	}

	/**
	 * Returns the existing id if the object is present, otherwise registers it, using the
	 * Addressable URI when there is one.
	 */
	@Override
	public Reference<?> toReference(Object owner) {
		if (this.contains(owner))
			return Nodes.reference(this.getId(owner));

		if (owner instanceof Addressable)
			return this.initializeWithId(this.unwrap(owner),
					((Addressable)owner).getUri());

		// Unless this address is itself in the network, initializeNode finds no initialized parent
		// and falls back to the class-name-and-hash-code id.
		String id = "http://localhost/nxtemp/";
		return this.initializeNode(owner, Nodes.reference(id), 1);
	}

	/**
	 * Inserts with List.add(index, ...), so index must lie between 0 and the current child count
	 * or an IndexOutOfBoundsException follows; a null index fails on unboxing.
	 */
	@Override
	public Addressable addChildAt(Object owner, Object node, Integer index) {
		Reference<?> actualOwner = this.toReference(owner);
		Reference<?> actualNode = this.resolveReference(node, actualOwner, index);

		List<String> ids = connectionsFromId.get(TreeListConverter.normalizeUri(
				actualOwner.getUri()));
		Preconditions.checkState(ids != null,
				"Children of owner node not initialized: [%s]", node);
		// The edge is recorded on both sides: the child id in the owner's ordered list and the
		// owner id in the child's parent set.
		ids.add(index, actualNode.getUri());

		Set<String> idsTo =
			connectionsToId.get(TreeListConverter.normalizeUri(actualNode.getUri()));
		idsTo.add(TreeListConverter.normalizeUri(actualOwner.getUri()));

		// passed node is reused; add id within decorator
		if ((node instanceof Addressable)) return (Addressable) node;

		// The returned decorator carries the child's URI as given here, whereas addChild
		// normalizes it first.
		return Addressables.decorate(node).withAddress(actualNode.getUri());
	}

	@Override
	public Addressable addChild(Object owner, Object node) {
		Reference<?> actualOwner = this.toReference(owner);

		List<String> ids =
			connectionsFromId.get(TreeListConverter.normalizeUri(actualOwner.getUri()));
		Preconditions.checkState(ids != null,
				"Children of owner node not initialized: [%s]", node);

		// The index passed is the position the node will take after appending.
		Reference<?> actualNode = this.resolveReference(node, actualOwner, ids.size());
		ids.add(actualNode.getUri());

		Set<String> idsTo =
			connectionsToId.get(TreeListConverter.normalizeUri(actualNode.getUri()));
		idsTo.add(TreeListConverter.normalizeUri(actualOwner.getUri()));

		// passed node is reused; add id within decorator
		if ((node instanceof Addressable)) return (Addressable) node;

		return Addressables.decorate(node).withAddress(
				TreeListConverter.normalizeUri(actualNode.getUri()));
	}

	@Override
	public List<String> getChildIds(Reference<?> node) {
		assert node != null : "Cannot determine references of node <null>";

		List<String> ids =
			connectionsFromId.get(TreeListConverter.normalizeUri(node.getUri()));

		assert ids != null :
			"No connections are defined for address [" + node.getUri() + "]";

		return Collections.unmodifiableList(ids);
	}

	/**
	 * Retrieves all children for the currently passed reference.
	 */
	@Override
	public List<Object> getChildren(Object reference) {
		Preconditions.checkNotNull(reference);
		assert isInitialized(reference) : "Cannot determine children of " +
				"uninitialized node [" + reference + "]";

		Object actualNode = this.resolveNode(reference);
		assert actualNode != null : "Node [" + reference + "] cannot " +
				"be resolved.";

		String id = TreeListConverter.normalizeUri(this.getId(actualNode));

		List<String> ids = connectionsFromId.get(id);
		assert ids != null : "Children for node [" + reference + " @ " + id +
		"] have not been initialized.";

		List<Object> result = new ArrayList<Object>();
		for (String nodeId : ids) {
			Object nodeObject = getObject(nodeId);
			assert nodeObject != null : "Node object cannot be found for " +
					"child.\n" +
					"  Child Id: [" + nodeId + "]\n" +
					"  Node Id: [" + reference + "]\n" +
					"  Children of node: [" + ids + "]\n" +
					"  Children resolved so far: [" + result + "]";
			result.add(nodeObject);
		}

		return Collections.unmodifiableList(result);
	}

	@Override
	public Set<String> getParentIds(Reference<?> reference) {
		assert this.isInitialized(reference) : "Node [" + reference + "] is " +
			"not defined in network.";

		Set<String> refs = connectionsToId.get(TreeListConverter.normalizeUri(
				reference.getUri()));

		Preconditions.checkState(refs != null,
				"No connections defined for node [%s]", reference);

		return Collections.unmodifiableSet(refs);
	}

	/**
	 * Retrieves the current owner of the passed node in the network.
	 *
	 * @Param node Node in the network [cannot be <null>].
	 *
	 * @return Retrieves the owner of the passed node in the network or
	 * <code>null</code> if no owner could be found (e.g. if node is a root).
	 */
	@Override
	public Object getParent(Object node) {
		assert isInitialized(node) : "Cannot determine owner of uninitialized " +
				"node [" + node + "]";

		String id = this.getId(node);
		if (id == null) return null;

		Set<String> parentIds = this.getParentIds(Nodes.reference(id));
		if (parentIds == null) return null;
		if (parentIds.size() == 0) return null;

		String parentId = null;
		for (String pid : parentIds)
			parentId = pid;

		if (parentId == null) return null;

		return this.getObject(parentId);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public <GPResult,
			GPNetwork extends Network>
	GPResult execute(AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		return (GPResult)((AbstractNetworkStatement)statement)
			.evaluate(this);
	}

	@Override
	public boolean replace(Object node, Object replacement) {
		String id = TreeListConverter.normalizeUri(this.getId(node));

		Object object = this.getObject(id);

		Object actualReplacement = this.unwrap(replacement);

		assert !(replacement instanceof Addressable) ||
			((Addressable)replacement).getUri().equals(id) :
				"Replacement node must have the same id as the node to be replaced.\n"
			+ "  Node to be replaced: " + id + "\n"
			+ "  Replacement: " + replacement;

		idsFromObjectsManager.unregister(object, id);
		idsFromObjectsManager.register(actualReplacement, id);
		objectsFromIds.put(id, actualReplacement);

		return true;
	}

	/**
	 * For an Addressable the URI is returned only if an object is stored under it; other objects
	 * are looked up by identity registration.
	 */
	private String findId(Object node) {
		Preconditions.checkNotNull(node);

		if (node instanceof Addressable) {
			String id = ((Addressable)node).getUri();
			return getObject(id) != null ? id : null;
		} else {
			return idsFromObjectsManager.getId(node);
		}
	}

	@Override
	public String getId(Object node) {
		if (node instanceof Addressable) {
			String id = TreeListConverter.normalizeUri(((Addressable)node).getUri());
			if (this.contains(Nodes.reference(id))) return id;
		}

		Preconditions.checkArgument(this.contains(node), "Cannot determine id of undefined "
			+ "node [" + node + "].");

		return this.findId(this.unwrap(node));
	}

	@Override
	public Object getObject(String address) {
		return objectsFromIds.get(TreeListConverter.normalizeUri(address));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <GPType> GPType getObjectByReference(Reference<GPType> reference) {
		return (GPType)this.getObject(reference.getUri());
	}

	@Override
	public boolean disconnect(Reference<?> owner, Reference<?> node) {
		Preconditions.checkNotNull(owner);
		Preconditions.checkNotNull(node);

		assert isInitialized(owner) : new StringBuilder()
			.append("Object [")
			.append(owner)
			.append("] to be deleted from not specified in network.")
			.toString();
		assert isInitialized(node) : new StringBuilder()
			.append("Object [")
			.append(node)
			.append("] to be deleted not specified in network.")
			.toString();

		deinitialize(node.getUri(), owner.getUri());

		return true;
	}

	@Override
	public boolean ensureNode(Object node) {
		if (this.isInitialized(node)) {
			Object actualNode = this.resolveNode(node);
			this.replace(actualNode, node);
		}

		Reference<?> ref = this.toReference(node);
		if (ref != null) return true;
		return false;
	}

	/**
	 * Deletes a node from the network and the disconnects the node from the
	 * node.
	 *
	 * @param  node Node to be removed.
	 *
	 * @return <code>True</code>, if the node has been deleted, otherwise
	 * <code>false</code> (i.e. when it could not be deleted).
	 */
	@Override
	public boolean removeNode(Object node) {
		assert isInitialized(node) : new StringBuilder()
		.append("Error while removing node [")
		.append(node)
		.append("]. Node is not specified in network.")
		.toString();

		Reference<?> ref = this.toReference(node);

		// first remove all children!
		for (String nodeId : new ArrayList<String>(this.getChildIds(ref))) {
			if (!removeNode(Nodes.reference(nodeId))) return false;
		}

		// remove self
		Object parent = this.getParent(node);
		String parentId = null;
		if (parent != null) parentId = this.getId(parent);
		// With no parent, deinitialize receives null and removes the node without further checks.
		deinitialize(ref.getUri(), parentId);

		return true;
	}

	@Override
	public boolean contains(Object node) {
		return isInitialized(node);
	}

	@Override
	public boolean hasEdge(Reference<?> owner, Reference<?> node) {
		List<String> ids = connectionsFromId.get(TreeListConverter.normalizeUri(owner.getUri()));
		return ids != null && ids.contains(TreeListConverter.normalizeUri(node.getUri()));
	}

	@Override
	public boolean isReference(String address) {
		if (!objectsFromIds.containsKey(TreeListConverter.normalizeUri(address))) return false;

		return objectsFromIds.get(TreeListConverter.normalizeUri(address))
		instanceof Reference<?>;
	}

	/**
	 * Returns true, if the passed nodes (or their representation in the network)
	 * are the same node or hint on the same node.
	 *
	 * @param nodeA Node or reference on a node.
	 * @param nodeB Node or reference on a node.
	 *
	 * @return <code>True</code>, if the nodes or their representation in the
	 * network are considered to be identical.
	 */
	@Override
	public boolean isSameNode(Object nodeA, Object nodeB) {
		Object currentNodeA = nodeA;
		Object currentNodeB = nodeB;
		if (this.isInitialized(nodeA)) {
			currentNodeA = this.toReference(nodeA);
		}
		if (this.isInitialized(nodeB)) {
			currentNodeB = this.toReference(nodeB);
		}

		String idA = this.contains(currentNodeA) ? this.getId(currentNodeA) : null;
		String idB = this.contains(currentNodeB) ? this.getId(currentNodeB) : null;
		if (idA != null && idA.equals(idB)) return true;

		if (NodeUtils.isSameNode(nodeA, nodeB)) return true;

		if (idA != null && NodeUtils.isSameNode(getObject(idA), nodeB))
			return true;

		return false;
	}

	@Override
	public int indexOf(Object child) {
		// ensure we got the actual object instance in the network!
		Object actualChild = resolveNode(child);

		Object parent = Nodes.parent().of(child).evaluate(this);
		assert parent != null : "Cannot determine index of node ["
				+ child + "] without parent in network.";

		List<?> nodes = Nodes.children().of(parent).evaluate(this);

		int curIdx = nodes.indexOf(actualChild);
		// For example with children [x, y] where x.equals(y) and the child is y, indexOf gives 0,
		// the identity check fails and the loop returns 1.
		if (curIdx >= 0 && actualChild == nodes.get(curIdx)) return nodes.indexOf(actualChild);
		for (curIdx = 0; curIdx < nodes.size(); curIdx++) {
			if (nodes.get(curIdx) == actualChild)
				return curIdx;
		}

		throw new IllegalArgumentException("Cannot determine index of node " +
				"as not defined in parent's children: [" + child + "]");
	}

	/**
	 * Retrieves the child note of the passed node at the passed index in the network.
	 *
	 * @Param node Node in the network [cannot be <code>null</code>].
	 * @Param index Child index is network.
	 *
	 * @return Child of the passed node at the passed index.
	 */
	@Override
	public Object getChildAt(Object node, int index) {
		assert contains(node) : "Cannot determine node at index in " +
				"undefined node [" + node + "]";

		Reference<?> ref = toReference(node);
		Preconditions.checkState(ref != null, "Node [%s] could not be found in " +
			"network.", node);

		List<String> childIds = getChildIds(ref);
		// Only the upper bound is checked; a negative index passes here and makes the list access
		// throw.
		Preconditions.checkState(childIds.size() > index,
				"Node [%s] has no child at index [%s]", node, index);
		return this.getObject(childIds.get(index));
	}

}
