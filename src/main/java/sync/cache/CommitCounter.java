/*
 * Counts in-flight commits per node URI, treats an absent key as zero and drops keys that fall
 * back to zero, so the map holds only nonzero counts.
 */
package sync.cache;

import java.util.HashMap;
import java.util.Map;

public class CommitCounter {
	private final Map<String, Integer> commitCounts = new HashMap<String, Integer>();

	public int getCount(final String ref) {
		final int result;
		if (!commitCounts.containsKey(ref)) {
			result = 0;
		} else {
			result = commitCounts.get(ref);
		}
		return result;
	}

	public void increment(final String ref) {
		final int commitCount = getCount(ref);
		commitCounts.put(ref, commitCount + 1);
		assert commitCount + 1 == getCount(ref);
	}

	public void decrement(final String ref) {
		final int commitCount = getCount(ref);
		assert commitCount - 1 >= 0 : "commitCount should never be decremented to less than 0.";
		// Removing the key instead of storing 0 keeps getCount answering 0 through its absent-key
		// branch.
		if (commitCount - 1 == 0) {
			commitCounts.remove(ref);
		} else {
			commitCounts.put(ref, commitCount - 1);
		}
		assert commitCount - 1 == getCount(ref);
	}

}
