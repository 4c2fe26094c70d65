/*
 * Wraps an in-memory Network so each executed statement first pulls its nodes from a NodeStore and
 * afterwards writes its effects back. execute resolves required nodes, records the ids the
 * statement refers to, runs the statement on the inner network, then persists changes. During
 * persistence, modified nodes are saved, and each recorded id is saved or deleted depending on
 * whether it still exists. Each stored entry is a node value plus its children's URIs, and
 * connectChildren rebuilds those links on load.
 */
package app.translate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.store.NodeStore;
import ad.util.Preconditions;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.StatementUtils;
import nx.persistence.nodes.v01.PersistedNode;

public class PersistingNetwork implements Network {

  private final NodeStore store;

  private final Network network;

  public PersistingNetwork(final NodeStore store, final Network network) {
    super();
    this.store = store;
    this.network = network;
  }

  /**
   * Connects a reference for each stored child URI to the node. The node's URI is looked up from
   * its value, so the value must already be on the network.
   */
  private final void connectChildren(final Object node, final List<String> children) {

    final Reference reference = Nodes.reference(Nodes.lookup().uriOf(node).on(network));

    for (final String child : children) {
      Nodes.connect(Nodes.reference(child)).to(reference).on(network);
    }
  }

  /**
   * Used for URIs absent from the network: adds the stored value and reconnects its children. A
   * URI unknown to the store stays absent, and execution proceeds without it.
   */
  private final void loadNode(final String uri) {

    assert uri != null;

    // Checked only with assertions enabled: the node must not exist or must have no children,
    // since its stored children are connected next.
    assert !Nodes.query().node(Nodes.reference(uri)).exists().on(network)
        || (Nodes.children()
            .of(Nodes
                .reference(uri)).on(network)).size() == 0 : "A node to be resolved should not have children defined.  Node ["
                    + Nodes.lookup().valueOf(Nodes.reference(uri)).on(network) + "]\n" + "  Children: ["
                    + Nodes.children().of(Nodes.reference(uri)).on(network) + "]"

        ;

    final PersistedNode node = store.get(uri);

    if (node == null) {
      return;
    }

    Nodes.add(node.getNode()).on(
        network);

    connectChildren(node.getNode(), node.getConnections());
  }

  /**
   * Used for a node present without children: replaces it with the stored value and reconnects the
   * stored children. A URI unknown to the store is left as it is.
   */
  @SuppressWarnings("unchecked")
  private final void restoreNode(final String uri) {

    assert uri != null;

    assert (Nodes.children().of(Nodes.reference(uri)).on(network)).size() == 0 : "A node to be resolved should not have children defined.\n"
        +
        "  Node [" + Nodes.lookup().valueOf(Nodes.reference(uri)).on(network) + "]\n" +
        "  Children: [" + Nodes.children().of(Nodes.reference(uri)).on(network) + "]"

    ;

    final PersistedNode node = store.get(uri);

    if (node == null) {
      return;
    }

    // When the stored value is itself Addressable, its own URI must equal the key it was stored
    // under.
    assert !(node.getNode() instanceof Addressable)
        || ((Addressable) node.getNode()).getUri().equals(
            uri) : "Stored node has different uri to uri it is stored under:\n" + "  Stored Node Uri: "
                + ((Addressable) node.getNode()).getUri() + "\n" + "  Requested URI: " + uri;

    Nodes.replace(Nodes.reference(uri)).with(node.getNode()).on(
        network);

    connectChildren(node.getNode(), node.getConnections());
  }

  /**
   * Snapshots the node's current value and child URIs from the network and writes them under the
   * URI.
   */
  private final void saveNode(final String uri) {

    final Object value = Nodes.lookup().valueOf(Nodes.reference(uri)).on(network);
    final List<String> connections = Nodes.children().of(Nodes.reference(uri)).on(
        network);

    // Rejects non-Serializable values before anything reaches the store.
    Preconditions.check(value instanceof Serializable, "Cannot save node [" + value
        + "]. Only Serializable nodes supported.");

    final PersistedNode node = new PersistedNode(value, connections);

    store.put(uri, node);

  }

  /**
   * A recorded URI no longer on the network after execution was removed by the statement, so its
   * store entry is removed too.
   */
  private void saveOrDelete(final String uri) {

    final Reference reference = Nodes.reference(uri);

    if (!Nodes.query().node(reference).exists().on(network)) {

      store.remove(uri);
      return;

    }

    saveNode(uri);

  }

  /**
   * For each id the statement requires, a node missing from the network is loaded from the store.
   * An existing node is restored only if the URI query finds it, it is not the fixed
   * initial-version URI, and it has no children yet.
   */
  private <GPResult, GPNetwork extends Network> void resolveNodes(
      final AbstractNetworkStatement<GPResult, GPNetwork> statement) {

    // Capacity 2 is only a starting size; the list grows as ids are collected.
    final List<String> ids = new ArrayList<String>(2);

    StatementUtils.collectRequiredIds(ids, statement,
        network);

    for (final String uri : ids) {

      if (!Nodes.query().node(Nodes.reference(uri)).exists().on(network)) {
        loadNode(uri);
      } else {

        // the initial version node is never restored from the store, nor a node held as a
        // reference whose children are already connected
        if (Nodes.query().uri(uri).exists().on(network)
            && !uri.equals("http://www.site.example/s/initialversion")
            && (Nodes.children().of(Nodes.reference(uri)).on(network)).size() == 0) {
          restoreNode(uri);
        }

      }
    }

  }

  /**
   * Modified nodes are saved first, then every id recorded before execution is saved again or
   * deleted. A node in both lists is simply written again with the same state.
   */
  private <GPResult, GPNetwork extends Network> void persistChanges(final List<String> previouslyAvailableNodes,
      final AbstractNetworkStatement<GPResult, GPNetwork> statement) {

    final List<String> modifiedNodes = new ArrayList<String>(2);

    StatementUtils.collectModifiedIds(modifiedNodes,
        statement, network);

    for (final String uri : modifiedNodes) {

      saveNode(uri);

    }

    for (final String uri : previouslyAvailableNodes) {

      saveOrDelete(uri);

    }

  }

  @Override
  public <GPResult, GPNetwork extends Network> GPResult execute(
      final AbstractNetworkStatement<GPResult, GPNetwork> statement) {

    // Must run before ids are collected and the statement executes, so required nodes are already
    // on the network for both.
    resolveNodes(statement);

    final List<String> previouslyAvailableNodes = new ArrayList<String>(2);

    // Recorded before execution so nodes the statement deletes can still be found and removed from
    // the store afterwards.
    StatementUtils.collectIds(previouslyAvailableNodes,
        statement, network);

    final GPResult result = network.execute(statement);

    // Reached only when execution returns normally; if the inner network throws, nothing is
    // written back.
    persistChanges(previouslyAvailableNodes, statement);

    return result;

  }

}
