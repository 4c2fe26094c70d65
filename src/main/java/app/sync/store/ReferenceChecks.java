package app.sync.store;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.LightVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;

/**
 * Checks on references to versions.
 */
public class ReferenceChecks {

	/**
	 * Built once; references are compared by uri only, so any reference with this uri counts as
	 * the initial version.
	 */
	private static final String INITIAL = new InitialVersionData(Nodes.reference("")).getUri();
	private static final String UNDEFINED = new UndefinedVersionData(Nodes.reference("")).getUri();

	/**
	 * Whether the reference names the initial or the undefined version, which every node shares.
	 */
	public static boolean isSpecial(Reference<?> version) {
		return INITIAL.equals(version.getUri()) || isUndefined(version);
	}

	public static boolean isUndefined(Reference<?> version) {
		return UNDEFINED.equals(version.getUri());
	}

	public static ChainedVersionData undefinedVersion(Reference<?> node) {
		// A new undefined version for each call.
		return new UndefinedVersionData(node);
	}

	/**
	 * The version a reference to a node names; a plain reference names none, so its version is
	 * undefined.
	 */
	public static ChainedVersionData versionOf(Reference<?> node) {
		// Always a new undefined version, whatever the reference holds.
		return undefinedVersion(node);
	}

	/**
	 * The version as it travels with its node: its number, predecessor and uri, without its
	 * statements.
	 */
	public static ChainedVersionData wrap(ChainedVersionData version) {
		// The node is wrapped in a new reference; number, predecessor and uri are carried over.
		return new LightVersionData(Nodes.reference(version.getNode()), version.getVersionNumber(),
				version.getPreviousVersion(), version.getUri());
	}

}
