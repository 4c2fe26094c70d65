/*
 * Turns network statements into managed statements, either modifying ones (insert, append,
 * leave-unchanged, remove, replace, put, remove-from-network) or retrieving ones (queries on a
 * start node). Each public entry point checks its preconditions and then walks an instanceof chain
 * to a private translator. That translator resolves the node the statement acts on into a
 * Reference or an Addressable located in the given network, and builds the managed statement from
 * it. The class keeps no state and every method is static, so calls can be made in any order. The
 * checked StatementTranslationException raised while locating nodes is rethrown as an unchecked
 * exception, so neither entry point declares it.
 */
package app.translate;

import ad.util.Preconditions;
import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.statements.HasStartNode;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.DumpStatement;
import nx.core.statements.v01.ExtractStatement;
import nx.core.statements.v01.FindStatement;
import nx.core.statements.v01.GetChildAtIndexStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;
import nx.core.statements.v01.GetChildrenStatement;
import nx.core.statements.v01.GetDirectParentsStatement;
import nx.core.statements.v01.GetNodeFromIdStatement;
import nx.core.statements.v01.GetNodeFromReferenceStatement;
import nx.core.statements.v01.GetNodeIdStatement;
import nx.core.statements.v01.GetNodeIndexStatement;
import nx.core.statements.v01.GetNodeReferenceStatement;
import nx.core.statements.v01.GetOwnerStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.IsReferenceStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.MatchesStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.statements.v01.TransformEveryNodeStatement;
import nx.core.utils.NodeLocator;
import nx.core.utils.NodeUtils;
import nx.persistence.StatementFactory;
import nx.persistence.ModifyingStatement;
import nx.persistence.RetrievingStatement;
import nx.persistence.StatementTranslationException;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedRetrievingStatement;

/**
 * Only static methods and no fields, so the same statement and network always take the same
 * translation path.
 */
public class ManagedStatementTranslator {
  /**
   * Throws from one of three places: a TransformEveryNodeStatement fails the precondition before
   * dispatch; a failed node lookup becomes an IllegalStateException wrapping the cause; an
   * unmatched type falls out of the chain to the final throw. Unlike toRetrievingStatement, the
   * network is not checked for null here.
   */
  public static <GPContext extends Network> ModifyingStatement toModifyingStatement(AbstractNetworkStatement<?, GPContext> statement,
                                                                                    Network network) {
    // This check runs outside the try, so a rejected statement surfaces as whatever Preconditions
    // throws, not as the IllegalStateException used below. A null statement passes it, because
    // null instanceof anything is false.
    Preconditions.checkArgument(!(statement instanceof TransformEveryNodeStatement), "Statement type not permitted for distributed networks. " + "Statement [%s] cannot be translated into a modifiying managed statement.", statement);

    // The try covers every branch because each private translator except leave-unchanged declares
    // StatementTranslationException.
    try {
      if (statement instanceof InsertStatement) {
        return translateInsert((InsertStatement) statement, network);
      }
      else if (statement instanceof AppendStatement) {
        return translateAppend((AppendStatement) statement, network);
      }
      else if (statement instanceof LeaveUnchangedStatement) {
        // No node lookup is needed here, so the network is not used; the statement's own contents
        // are ignored and a default action with a null second argument is built.
        return new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), null);
      }
      else if (statement instanceof RemoveStatement) {
        return translateRemove((RemoveStatement) statement, network);
      }
      else if (statement instanceof ReplaceStatement) {
        return translateReplace((ReplaceStatement) statement, network);
      }
      else if (statement instanceof PutStatement) {
        return translatePut((PutStatement) statement, network);
      }
      else if (statement instanceof RemoveNodeFromNetworkStatement) {
        return translateRemoveNodeFromNetwork((RemoveNodeFromNetworkStatement) statement, network);
      }
    }
    catch (StatementTranslationException e) {
      // Wrapping keeps the original exception as the cause, so the reason a node could not be
      // located is still visible to the caller.
      throw new IllegalStateException(e);
    }

    // Reached when no branch matched. For example, a null statement passes the precondition, fails
    // every instanceof test and ends here.
    throw new IllegalStateException("Statement [" + statement + "] cannot be translated into a modifying managed statement.");
  }

  /**
   * Builds the retrieving form of a statement. The statement must implement HasStartNode and the
   * network must be non-null; both are checked before any dispatch.
   */
  public static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> toRetrievingStatement(AbstractNetworkStatement<GPResult, GPContext> statement,
                                                                                                          Network network) {
    // This check runs before the network check, so a null statement is reported as not
    // implementing HasStartNode even when the network is also null.
    Preconditions.checkArgument(statement instanceof HasStartNode, "Statement [%s] must implement HasStartNode.", statement);
    Preconditions.checkArgument(network != null, "Statement [%s] cannot be processed as network is <null>", statement);

    // Branches are tried top to bottom and the first instanceof match wins. A new statement type
    // must get its own branch before the final else, or it is rejected.
    if (statement instanceof GetChildrenStatement) {
      return translateGetChildren(statement, network);
    }
    else if (statement instanceof GetChildrenReferencesStatement) {
      return translateGetChildrenReferences(statement, network);
    }
    else if (statement instanceof HasChildStatement) {
      return translateHasChild(statement, network);
    }
    else if (statement instanceof GetNodeFromIdStatement) {
      return translateGetNodeFromId(statement, network);
    }
    else if (statement instanceof IsReferenceStatement) {
      return translateIsReference(statement, network);
    }
    else if (statement instanceof GetNodeIdStatement) {
      return translateGetNodeId(statement, network);
    }
    else if (statement instanceof GetOwnerStatement) {
      return translateGetOwner(statement, network);
    }
    else if (statement instanceof GetDirectParentsStatement) {
      return translateGetDirectParents(statement, network);
    }
    else if (statement instanceof GetNodeIndexStatement) {
      return translateGetNodeIndex(statement, network);
    }
    else if (statement instanceof GetChildAtIndexStatement) {
      return translateGetChildAtIndex(statement, network);
    }
    else if (statement instanceof GetNodeReferenceStatement) {
      return translateGetNodeReference(statement, network);
    }
    else if (statement instanceof GetNodeFromReferenceStatement) {
      return translateGetNodeFromReference(statement, network);
    }
    else if (statement instanceof ExtractStatement) {
      return translateExtract(statement, network);
    }
    else if (statement instanceof FindStatement) {
      return translateFind(statement, network);
    }
    else if (statement instanceof MatchesStatement) {
      return translateMatches(statement, network);
    }
    else if (statement instanceof DumpStatement) {
      return translateDump(statement, network);
    }
    else {
      // The checked exception is wrapped in a plain RuntimeException here, while the modifying
      // path uses IllegalStateException. Callers catching one type will not see the other.
      throw new RuntimeException(new StatementTranslationException("Statement [" + statement + "] cannot be translated into a retrieving managed statement. No translator is definined."));
    }
  }

  /**
   * Shared by most retrieving translators to turn whatever the statement names (node, target,
   * reference) into a Reference.
   */
  private static Reference<?> toReference(Object value, Network network) {
    if (value instanceof Addressable) {
      return Nodes.reference((Addressable)value);
    }
    else {
      // Values that are not addressable are looked up in the network by their id.
      return Nodes.reference(NodeUtils.toAddressable(value, network));
    }
  }

  /**
   * Uses the statement's target, not a node, as the start point; the whole find statement is kept
   * inside the managed statement for later evaluation.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateFind(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    FindStatement find = (FindStatement) statement;
    Reference<?> reference = toReference(find.getTarget(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours: resolve the named node to a Reference and pair it with the
   * untouched statement.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateExtract(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    ExtractStatement extract = (ExtractStatement) statement;
    Reference<?> reference = toReference(extract.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours; only the node to start from is resolved here, and the dump
   * itself stays in the wrapped statement.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateDump(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    DumpStatement dump = (DumpStatement) statement;
    Reference<?> reference = toReference(dump.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Like find, this starts from the statement's target.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateMatches(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    MatchesStatement matches = (MatchesStatement) statement;
    Reference<?> reference = toReference(matches.getTarget(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * The statement's reference still goes through toReference, so it takes the Addressable branch
   * or the network lookup according to its runtime type.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetNodeFromReference(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetNodeFromReferenceStatement getNodeFromReference = (GetNodeFromReferenceStatement) statement;
    Reference<?> reference = toReference(getNodeFromReference.getReference(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateIsReference(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    IsReferenceStatement isRef = (IsReferenceStatement) statement;
    // Unlike its neighbours, this builds the reference straight from the id and skips the
    // network lookup in toReference.
    Reference<?> reference = Nodes.reference(isRef.getId());
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours, starting from the node whose reference is wanted.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetNodeReference(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetNodeReferenceStatement nodeRef = (GetNodeReferenceStatement) statement;
    Reference<?> reference = toReference(nodeRef.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours, starting from the node whose parents are wanted.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetDirectParents(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetDirectParentsStatement parents = (GetDirectParentsStatement) statement;
    Reference<?> reference = toReference(parents.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours, starting from the node whose owner is wanted.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetOwner(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetOwnerStatement getOwner = (GetOwnerStatement) statement;
    Reference<?> reference = toReference(getOwner.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours, starting from the node whose id is wanted.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetNodeId(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetNodeIdStatement getNodeId = (GetNodeIdStatement) statement;
    Reference<?> reference = toReference(getNodeId.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours, starting from the node whose index is wanted.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetNodeIndex(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetNodeIndexStatement getNodeIndex = (GetNodeIndexStatement) statement;
    Reference<?> reference = toReference(getNodeIndex.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Starts from the parent, not from the child being asked for; the index stays inside the wrapped
   * statement.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetChildAtIndex(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    GetChildAtIndexStatement getChildAtIndex = (GetChildAtIndexStatement) statement;
    Reference<?> reference = toReference(getChildAtIndex.getParent(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Same pattern as its neighbours, starting from the statement's node.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateHasChild(AbstractNetworkStatement<GPResult, GPContext> statement, Network network) {
    HasChildStatement hasChild = (HasChildStatement) statement;
    Reference<?> reference = toReference(hasChild.getNode(), network);
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  /**
   * Like translateIsReference, the reference is built straight from the id with no network lookup,
   * so the network argument is unused.
   */
  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetNodeFromId(AbstractNetworkStatement<GPResult, GPContext> statement,
                                                                                                            Network network) {
    GetNodeFromIdStatement getNodeFromId = (GetNodeFromIdStatement) statement;
    // Declared with the raw Reference type, unlike the Reference<?> used elsewhere; the
    // constructor call is the same either way.
    Reference reference = Nodes.reference(getNodeFromId.getId());
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetChildrenReferences(AbstractNetworkStatement<GPResult, GPContext> statement,
                                                                                                                    Network network) {
    GetChildrenReferencesStatement getChildrenReferences = (GetChildrenReferencesStatement) statement;
    // getOfNode already supplies a Reference, so it is used as is with no conversion or lookup.
    Reference reference = getChildrenReferences.getOfNode();
    return new ManagedRetrievingStatement<GPResult>(reference, statement);
  }

  private static <GPContext extends Network, GPResult> RetrievingStatement<GPResult> translateGetChildren(AbstractNetworkStatement<GPResult, GPContext> statement,
                                                                                                          Network network) {
    GetChildrenStatement getChildren = (GetChildrenStatement) statement;
    // The parent is located in the network and passed as an Addressable rather than as a
    // Reference.
    try {
      // Here the located Addressable itself is passed on. A failed lookup is wrapped locally
      // because this method, unlike the modifying translators, does not declare the checked
      // exception.
      Addressable addressable = NodeLocator.locate(getChildren.getParent(), network);

      return new ManagedRetrievingStatement<GPResult>(addressable, statement);
    }
    catch (StatementTranslationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Only the target container is located in the network. The inserted value is passed on
   * unresolved, and the position comes straight from getAtIndex.
   */
  private static ModifyingStatement translateInsert(InsertStatement statement, Network network) throws StatementTranslationException {
    Addressable location = NodeLocator.locate(statement.getToNode(), network);
    Object value = statement.getWhichNode();

    return StatementFactory.newInsertStatement().insertValue(value).at(location).atPosition(statement.getAtIndex());
  }

  /**
   * Like insert, the container is located and the value passed through, but there is no index;
   * build takes the location as its final step.
   */
  private static ModifyingStatement translateAppend(AppendStatement statement, Network network) throws StatementTranslationException {
    Addressable location = NodeLocator.locate(statement.getToNode(), network);
    Object value = statement.getWhichNode();

    return StatementFactory.newAppendStatement().appendValue(value).build(location);
  }

  /**
   * The container is located in the network, but the object to remove is taken from the statement
   * as an Addressable without any lookup.
   */
  private static ModifyingStatement translateRemove(RemoveStatement statement, Network network) throws StatementTranslationException {
    Addressable location = NodeLocator.locate(statement.getFromObject(), network);
    Addressable node = statement.getWhichObject();

    return StatementFactory.newRemoveStatement().connection(node).from(location);
  }

  /**
   * The node being replaced is located in the network; the replacement value is passed through
   * unresolved.
   */
  private static ModifyingStatement translateReplace(ReplaceStatement statement, Network network) throws StatementTranslationException {
    Object replacement = statement.getReplaceWith();
    Addressable location = NodeLocator.locate(statement.getToReplace(), network);

    return StatementFactory.newReplaceStatement().replacing(location).with(replacement);
  }

  /**
   * Uses locateValue rather than locate, so the result is a plain Object that must then be checked
   * for Addressable.
   */
  private static ModifyingStatement translatePut(PutStatement statement, Network network) throws StatementTranslationException {
    Object node = NodeLocator.locateValue(statement.getNode(), network);

    if (!(node instanceof Addressable)) {
      // This IllegalStateException is thrown directly, not through the
      // StatementTranslationException catch in toModifyingStatement, so it carries no cause.
      throw new IllegalStateException("Cannot put node as node is not Addressable. Node: [" + node + "]");
    }

    Addressable addressable = (Addressable) node;

    // Wraps a put network action for the located node; unlike the insert and append builders, no
    // position or container is involved.
    return new ManagedPutStatement(NetworkActions.put().node(addressable));
  }

  private static ModifyingStatement translateRemoveNodeFromNetwork(RemoveNodeFromNetworkStatement statement,
                                                                   Network network) throws StatementTranslationException {
    // The node to drop is located in the network first. A failed lookup reaches the caller through
    // toModifyingStatement's catch as an IllegalStateException.
    Addressable addressable = NodeLocator.locate(statement.getNode(), network);

    // Builds the network remove action for the located node and wraps it so it can be handled as a
    // modifying managed statement.
    return new ManagedRemoveFromNetworkStatement(NetworkActions.remove().node(addressable).fromNetwork());
  }
}
