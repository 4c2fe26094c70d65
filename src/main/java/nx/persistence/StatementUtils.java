/*
 * Helpers that find the node ids a statement touches: ids it needs, ids it addresses, and ids it
 * modifies. Each method first unwraps wrapper and managed statements down to a core statement,
 * then dispatches on its type. The class also pairs statements, translates them through
 * ManagedStatementTranslator, marks which statements are persistable, and builds addressable
 * trees. Ids come either from an addressable's uri or from Nodes.id in the given network.
 */
package nx.persistence;

import org.hamcrest.CoreMatchers;

import java.util.List;

import app.translate.ManagedStatementTranslator;
import ad.util.Preconditions;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.Tree;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.HasStartNode;
import nx.core.statements.IsModifying;
import nx.core.statements.NodePair;
import nx.core.statements.NodeStatement;
import nx.core.statements.StatementWrapper;
import nx.core.statements.v01.GetNodeFromIdStatement;
import nx.core.statements.v01.GetNodeIndexStatement;
import nx.core.statements.v01.GetOwnerStatement;
import nx.core.statements.v01.IsDefinedStatement;
import nx.core.statements.v01.IsReferenceStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.UntranslatedStatementProxy;
import nx.core.utils.NodeUtils;
import nx.persistence.nodes.v01.PersistedNode;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;
import nx.persistence.statements.v01.ManagedRetrievingStatement;
import nx.persistence.statements.v01.StatementPair;

public class StatementUtils {

	public final static Class<?>[] PERSISTED_TYPES = {
		PersistedNode.class,
		ManagedAppendStatement.class,
		ManagedInsertStatement.class,
		ManagedLeaveUnchangedStatement.class,
		ManagedPutStatement.class,
		ManagedRemoveConnectionStatement.class,
		ManagedRemoveFromNetworkStatement.class,
		ManagedReplaceStatement.class,
		ManagedModifiyingStatement.class,
		ManagedRetrievingStatement.class,
		StatementPair.class };

	/**
	 * Collects the ids of the addressable nodes of the given modifying statement.
	 */
	public static List<String> collectIds(List<String> ids,
			AbstractNetworkStatement<?, ?> modStatement,
			Network contextStore) {

		// Passing false selects the uris of the to-node and addressable values, taken directly and
		// not looked up in the network.
		collectStatementIds(ids, modStatement, contextStore, false);
		return ids;
	}

	/**
	 * Collects the ids of the nodes modified by the given statement.
	 */
	public static List<String> collectModifiedIds(List<String> ids,
			AbstractNetworkStatement<?, ?> modStatement,
			Network contextStore) {
		// Passing true selects the statement's values, each resolved to an id through the network.
		collectStatementIds(ids, modStatement, contextStore, true);
		return ids;
	}

	/**
	 * Collect all IDs of nodes that given statement consumes. This may be either
	 * nodes that will be (directly or indirectly via AddressableDecorator)
	 * modified or nodes that are used to perform a lookup.
	 */
	public static List<String> collectRequiredIds(List<String> ids,
			AbstractNetworkStatement<?, ?> modStatement,
			Network contextStore) {

		// Unwrapping happens at most once per layer: first a managed retrieving or modifying
		// statement, then a StatementWrapper.
		AbstractNetworkStatement<?, ?> statement = modStatement;

		// extract core statement from more complex decorator statements
		if (statement instanceof ManagedRetrievingStatement) {
			statement = ((ManagedRetrievingStatement<?>) statement).getStatement();
		} 
		else 
			if (statement instanceof ManagedModifiyingStatement) {
				statement = ((ManagedModifiyingStatement<?>) statement).getCoreStatement();
			} 

		if (statement instanceof StatementWrapper) {
			statement = ((StatementWrapper<?>) statement).getWrappedStatement();
		} 

		// Remove adds both the from and which nodes. A NodePair always adds the to-node but adds
		// the which-node only if it is Addressable. A leave-unchanged statement adds nothing. A
		// modifying statement of any other type goes on to the retrieving checks below.
		if (statement instanceof IsModifying) {
			if (statement instanceof RemoveStatement) {
				addNodeIds(ids,
						((RemoveStatement) statement).getFromObject(),
						contextStore);
				addNodeIds(ids,
						((RemoveStatement) statement).getWhichObject(),
						contextStore);

				return ids;
			} 
			
			if (statement instanceof NodePair) {
				addNodeIds(ids, ((NodePair) statement).getToNode(),
						contextStore);

				if (((NodePair) statement).getWhichNode() instanceof Addressable) {
					addNodeIds(ids,
							((NodePair) statement).getWhichNode(),
							contextStore);
				}

				return (ids);
			} else if (statement instanceof PutStatement) {
				addNodeIds(ids, ((PutStatement) statement).getNode(),
						contextStore);

				return ids;
			} else if (statement instanceof NodeStatement<?>) {
				addNodeIds(ids,
						((NodeStatement<?>) statement).getNode(), contextStore);

				return ids;
			} else if (statement instanceof LeaveUnchangedStatement) {
				return ids;
			}

		}

		// The assertion only runs when assertions are enabled; without them, unmatched types reach
		// the exception below.
		assert (statement instanceof HasStartNode);

		// Id-based lookups add their stored id as is, with no network resolution.
		if (statement instanceof GetNodeFromIdStatement) {
			ids.add(((GetNodeFromIdStatement) statement).getId());
			return ids;
		} else if (statement instanceof IsReferenceStatement) {
			ids.add(((IsReferenceStatement) statement).getId());
			return ids;
		} else if (statement instanceof GetOwnerStatement) {
			addNodeIds(ids,
					((nx.core.statements.v01.GetOwnerStatement<?>) statement).getNode(),
					contextStore);
			return ids;
		} else if (statement instanceof GetNodeIndexStatement) {
			addNodeIds(ids,
					((GetNodeIndexStatement<?>) statement).getNode(),
					contextStore);
			return ids;
		} else if (statement instanceof NodeStatement<?>) {
			addNodeIds(ids,
					((NodeStatement<?>) statement).getNode(), contextStore);
			return ids;
		}

		throw new IllegalStateException(
				"Required nodes for statement could not be determined [" + statement + "]");
	}

	/**
	 * Construct a pair of statements.
	 */
	public static ModifyingStatementPair pairStatements(
			ModifyingStatement statement,
			ModifyingStatement translationStatement) {
		return new StatementPair(statement, translationStatement);
	}

	public static <GPContext extends Network> ModifyingStatement toModifyingStatement(
			AbstractNetworkStatement<?, GPContext> statement, Network contextStore) {

		return ManagedStatementTranslator.toModifyingStatement(
				statement, contextStore);
	}
	
	/**
	 * Only IsDefined statements and untranslated proxies are excluded; every other value returns
	 * true, including null, since instanceof is false for null.
	 */
	public static boolean isPersistable(AbstractNetworkStatement<?,?> statement) {
		if (statement instanceof IsDefinedStatement) return false;
		
		if (statement instanceof UntranslatedStatementProxy) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Create a hierarchical tree structure from a node, by means of a network
	 */
	public final static <GType extends Addressable> Tree<GType> toTree(GType root, Network network) {
		return network.execute(NetworkActions.buildTree()
				.fromRoot(root).withFilter(
						Addressables.filter(
								CoreMatchers.allOf(
										Nodes.instanceOf(Addressable.class),
										CoreMatchers.not(Nodes.instanceOf(TemporaryAddressableDecorator.class)),
										CoreMatchers.not(CoreMatchers.equalTo(Nodes.id()
												.ofAddressable(root).in(network))))
								)));
		
	}

	public static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> toRetrievingStatement(
			AbstractNetworkStatement<GPResult, GPContext> statement,
			Network contextStore) {
		return ManagedStatementTranslator.toRetrievingStatement(
				statement, contextStore);
	}

	/**
	 * Fails the check unless the node is Addressable or defined in contextStore, then adds the id
	 * the network gives for it.
	 */
	private static void addNodeIds(List<String> ids, Object node,
			Network contextStore) {

		Preconditions
				.verify(node instanceof Addressable
								|| Nodes.isDefined().ofNode(node).build()
								.in(contextStore),
						"No id can be determined for non-addressable node [%s]",
						node);

		ids.add(Nodes.id().ofNode(node)
				.in(contextStore));
	}

	/**
	 * Shared by collectIds and collectModifiedIds. Retrieving and start-node statements return the
	 * shared empty list, not ids, so the caller's list is left untouched. Callers must use the
	 * returned list and must not add to it.
	 */
	private static List<String> collectStatementIds(List<String> ids,
			AbstractNetworkStatement<?, ?> modStatement,
			Network contextStore, boolean modifiedIds) {

		AbstractNetworkStatement<?, ?> statement;

		if (modStatement instanceof StatementWrapper) {
			statement = ((StatementWrapper<?>) modStatement).getWrappedStatement();
		} else {
			statement = modStatement;
		}

		if (statement instanceof ManagedRetrievingStatement) {
			return NodeUtils.getEmptyStrings();
		}

		// Filter non-modifying statements
		if (statement instanceof HasStartNode) {
			return NodeUtils.getEmptyStrings();
		}

		AbstractNetworkStatement<?, ?> modifyingStatement;

		// Modifying statements are first translated into managed form. Any other statement is used
		// as is and must already be a ManagedModifiyingStatement, or the exception below is
		// thrown.
		if (statement instanceof IsModifying) {
			modifyingStatement = toModifyingStatement(statement,
					contextStore);
		} else {
			modifyingStatement = statement;
		}

		if (modifyingStatement instanceof ManagedModifiyingStatement) {
			if (modifiedIds) {
				addObjectIds(
						ids,
						((ManagedModifiyingStatement<?>) modifyingStatement).getValues(),
						contextStore);
			} else {
				addAddressableIds(ids,
						((ManagedModifiyingStatement<?>) modifyingStatement).getToNodeAndAddressableValues(),
						contextStore);
			}

			return ids;

		} else {
			throw new IllegalStateException(
					"Modified nodes cannot be determined for statement ["
							+ modStatement + "]");
		}

	}

	/**
	 * Takes each addressable's uri directly as its id.
	 */
	private final static void addAddressableIds(List<String> ids,
			List<Addressable> objects, Network contextStore) {

		for (Addressable object : objects) {
			ids.add(object.getUri());
		}
	}

	/**
	 * Resolves each value's id through the network, one id per value and in list order.
	 */
	private final static void addObjectIds(List<String> ids,
			List<Object> objects, Network contextStore) {

		for (Object object : objects) {
			ids.add(Nodes.id().ofNode(object).in(contextStore));
		}
	}

}
