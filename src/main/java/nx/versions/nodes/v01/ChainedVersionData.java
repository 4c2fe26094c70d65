/*
 * Holds one link of a node's version chain: the statement that made the version, its undo
 * statement, the version number, a reference to the previous link and its own uri. The node is
 * taken from the do statement's hook rather than stored. Equality compares all five fields, while
 * the hash uses only the uri, the number and the do statement, which equal objects share.
 */
package nx.versions.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.domain.Element;
import nx.core.nodes.v01.Reference;
import nx.persistence.ModifyingStatement;
import nx.versions.nodes.ChainedVersion;

/**
 * A version of a node: the statement that made it, the statement that undoes it, its number and
 * the version before it.
 */
public class ChainedVersionData implements ChainedVersion, Element, Serializable {

	private static final long serialVersionUID = 1L;

	private ModifyingStatement doStatement;
	private ModifyingStatement undoStatement;
	private int versionNumber;
	private Reference<ChainedVersionData> previousVersion;
	private String uri;

	public ChainedVersionData(ModifyingStatement doStatement, ModifyingStatement undoStatement,
			int versionNumber, Reference<ChainedVersionData> previousVersion, String uri) {
		this.doStatement = doStatement;
		this.undoStatement = undoStatement;
		this.versionNumber = versionNumber;
		this.previousVersion = previousVersion;
		this.uri = uri;
	}

	/**
	 * getFirst and getSecond expose the do and undo statements as a pair.
	 */
	@Override
	public ModifyingStatement getFirst() {
		return doStatement;
	}

	@Override
	public ModifyingStatement getSecond() {
		return undoStatement;
	}

	/**
	 * The statement that made this version.
	 */
	@Override
	public ModifyingStatement getStatement() {
		return doStatement;
	}

	/**
	 * The node this version is of.
	 */
	@Override
	public Addressable getNode() {
		// Needs doStatement to be set; with a null statement this throws a NullPointerException.
		return doStatement.getHook();
	}

	@Override
	public int getVersionNumber() {
		return versionNumber;
	}

	/**
	 * The version before this one; null for the first.
	 */
	public Reference<ChainedVersionData> getPreviousVersion() {
		return previousVersion;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public int hashCode() {
		// uri must not be null here or in equals; a null do statement adds 0.
		return 31 * (31 * uri.hashCode() + versionNumber) + (doStatement == null ? 0 : doStatement.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ChainedVersionData))
			return false;
		ChainedVersionData other = (ChainedVersionData) obj;
		return uri.equals(other.uri) && versionNumber == other.versionNumber
				&& equal(doStatement, other.doStatement) && equal(undoStatement, other.undoStatement)
				&& equal(previousVersion, other.previousVersion);
	}

	private static boolean equal(Object a, Object b) {
		// Null-safe comparison: two nulls are equal, and a null never equals a non-null.
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return "Version(" + versionNumber + ", " + uri + ", " + doStatement + ")";
	}

	/**
	 * The no-argument constructor leaves every field null or zero.
	 */
	@Deprecated
	public ChainedVersionData() {
	}

}
