package nx.core;

import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.nodes.v01.ReferenceData;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;

/**
 * The classes of the network that are sent and stored: node data and the statements that change a
 * network.
 */
public class CoreTypes {

	/**
	 * A list of classes that may be sent and stored, together with the statements that change a
	 * network.
	 */
	public static final Class<?>[] TYPES = { ReferenceData.class, AddressableValue.class,
			TemporaryAddressableDecorator.class, AppendStatement.class, InsertStatement.class, PutStatement.class,
			RemoveStatement.class, RemoveNodeFromNetworkStatement.class, ReplaceStatement.class,
			LeaveUnchangedStatement.class };

}
