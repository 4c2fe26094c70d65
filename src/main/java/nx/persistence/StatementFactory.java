/*
 * Hands out a new factory on each call for insert, append, put, remove and replace statements. No
 * instance is shared between calls, so each caller gets its own factory object.
 */
package nx.persistence;

import ad.statements.AppendFactory;
import ad.statements.InsertFactory;
import ad.statements.PutFactory;
import ad.statements.RemoveFactory;
import ad.statements.ReplaceFactory;

public class StatementFactory {

	public final static InsertFactory newInsertStatement() {
		return new InsertFactory();
	}

	public final static AppendFactory newAppendStatement() {
		return new AppendFactory();
	}

	public final static PutFactory newPutStatement() {
		return new PutFactory();
	}

	public final static RemoveFactory newRemoveStatement() {
		return new RemoveFactory();
	}

	public final static ReplaceFactory newReplaceStatement() {
		return new ReplaceFactory();
	}

}
