/*
 * Carries a server reply to a version pull as public flags and payload fields, and passes it to a
 * FetchCallback in apply. Only one outcome is reported: the failure flag is checked first, then
 * success, then unchanged, so if several flags are set the earliest wins, and if none is set apply
 * throws. Equality and hash use the four flags, newVersions, reportedError and unchangedNodeIds,
 * but not resolvedChildren.
 */
package nx.remote.messages.v02;

import app.sync.callbacks.FetchCallback;
import app.sync.statement.StatementCallback;
import ad.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

public class PullVersionsResponseData implements AuthorizedRemoteResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * apply never reads isReceived; it only affects toString, equals and hashCode.
	 */
	public boolean isReceived = false;

	public boolean isFail = false;

	public boolean isSuccess = false;

	public boolean isUnchanged = false;

	public List<ChainedVersionData> newVersions;
	
	/**
	 * May be null on success; apply then hands the callback an empty list instead.
	 */
	public List<TreeNode<VersionedNode>> resolvedChildren;
	
	public Throwable reportedError;
	
	public List<String> unchangedNodeIds;
	
	@Override
	public boolean hasFailed() {
		
		return isFail;
	}

	@Override
	public Throwable getError() {
		
		return reportedError;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void apply(final StatementCallback callback) {
		
		// The cast below depends on this check, so any other callback type fails here before a
		// flag is read.
		Preconditions.check(callback instanceof FetchCallback);
		
		final FetchCallback fetchCallback = (FetchCallback) callback;
		
		// Failure takes precedence, so a response with both isFail and isSuccess set reports only
		// the error.
		if (isFail) {
			
			fetchCallback.onError(reportedError);
			return;
		}
			
		if (isSuccess) {
			
			final List<TreeNode<VersionedNode>> children;
			// Only children are replaced when null; newVersions is passed through as it is, null
			// included.
			if  (resolvedChildren == null) {
				
				children = new ArrayList<TreeNode<VersionedNode>>(0);
			} else {
				
				children = resolvedChildren;
			}

			fetchCallback.onSuccess(
					
					newVersions, children
					
			);
				
			return;
		}
			
		if (isUnchanged) {
			
			fetchCallback.onEmpty();
			return;
		}
		
		// Reached when isFail, isSuccess and isUnchanged are all false, for example on a freshly
		// constructed instance.
		throw new IllegalStateException("Invalid PullVersionsResponse ");

	}

	@Override
	public String toString() {
		return "PullVersionsResponse [isReceived=" + isReceived + ", isFail="
				+ isFail + ", isSuccess=" + isSuccess + ", isUnchanged="
				+ isUnchanged + ", newVersions=" + newVersions
				+ ", unchangedNodeIds=" + unchangedNodeIds + ", reportedError="
				+ reportedError + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false, so each flag
		// contributes like a boxed Boolean.
		result = prime * result + (isFail ? 1231 : 1237);
		result = prime * result + (isReceived ? 1231 : 1237);
		result = prime * result + (isSuccess ? 1231 : 1237);
		result = prime * result + (isUnchanged ? 1231 : 1237);
		result = prime * result
				+ ((newVersions == null) ? 0 : newVersions.hashCode());
		result = prime * result
				+ ((reportedError == null) ? 0 : reportedError.hashCode());
		result = prime
				* result
				+ ((unchangedNodeIds == null) ? 0 : unchangedNodeIds.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PullVersionsResponseData other = (PullVersionsResponseData) obj;
		if (isFail != other.isFail)
			return false;
		if (isReceived != other.isReceived)
			return false;
		if (isSuccess != other.isSuccess)
			return false;
		if (isUnchanged != other.isUnchanged)
			return false;
		if (newVersions == null) {
			if (other.newVersions != null)
				return false;
		} else if (!newVersions.equals(other.newVersions))
			return false;
		if (reportedError == null) {
			if (other.reportedError != null)
				return false;
		} else if (!reportedError.equals(other.reportedError))
			return false;
		if (unchangedNodeIds == null) {
			if (other.unchangedNodeIds != null)
				return false;
		} else if (!unchangedNodeIds.equals(other.unchangedNodeIds))
			return false;
		return true;
	}

}
