/*
 * Checks managed statements: ordinary network statements translated by ManagedStatementTranslator
 * into ModifyingStatement objects. A managed statement can validate against a network before it
 * runs, and evaluating it hands back its own undo. Each test starts from root with the single
 * child a, put and appended in the constructor. Validation results are compared by their toString
 * text against messages taken from ValidationMessages.
 */
package nx.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import app.translate.ManagedStatementTranslator;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.DumpStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.statements.v01.TransformEveryNodeStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRetrievingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedStatementsTest {

	private final Network network = Nodes.newNetwork();
	private final AddressableValue<String> root = Addressables.of("root").at("http://m/root");
	private final AddressableValue<String> a = Addressables.of("a").at("http://m/root/a");
	private final AddressableValue<String> b = Addressables.of("b").at("http://m/root/b");
	private final AddressableValue<String> other = Addressables.of("o").at("http://m/other");

	public ManagedStatementsTest() {
		network.execute(new PutStatement(root));
		network.execute(new AppendStatement(root, a));
	}

	/**
	 * Translates against this test's network. The cast needs the argument to be a network
	 * statement; anything else throws ClassCastException.
	 */
	private ModifyingStatement managed(Object statement) {
		return ManagedStatementTranslator.toModifyingStatement((nx.core.grammars.network.AbstractNetworkStatement<?, Network>) statement, network);
	}

	private static String text(ValidationMessage message) {
		return message.toString();
	}

	@Test
	public void doAndUndoRestoreTheNetwork() {
		// Captured before any change. After each evaluate, the pair's second statement, the undo,
		// runs, so the final dump must equal this one.
		String before = network.execute(new DumpStatement(root));
		// Evaluating a managed statement makes the change and hands back the change with its undo.
		ModifyingStatementPair insert = managed(new InsertStatement(root, b, 0)).evaluate(network);
		// Index 0 puts b before a.
		assertEquals(Arrays.asList("http://m/root/b", "http://m/root/a"), network.execute(NetworkActions.children().of(Nodes.reference(root))));
		network.execute(insert.getSecond());

		ModifyingStatementPair replace = managed(new ReplaceStatement(Nodes.reference(a), Addressables.of("A").at("http://m/root/a"))).evaluate(network);
		assertEquals("A", ((AddressableValue<?>) Nodes.lookup().valueOf(Nodes.reference(a)).in(network)).getValue());
		network.execute(replace.getSecond());

		ModifyingStatementPair put = managed(new PutStatement(other)).evaluate(network);
		assertTrue(Nodes.contains().of(other).in(network));
		network.execute(put.getSecond());
		// Undoing a put removes the node completely.
		assertFalse(Nodes.contains().of(other).in(network));

		assertEquals(before, network.execute(new DumpStatement(root)));
	}

	@Test
	public void validationNamesWhatIsWrong() {
		// Appending b, which is not yet in the network, is fine; appending a under root again
		// conflicts with the existing connection.
		assertEquals(text(ValidationMessages.ok()), text(managed(new AppendStatement(root, b)).validate(network)));
		assertEquals(text(ValidationMessages.conflictingConnection()), text(managed(new AppendStatement(root, a)).validate(network)));
		// The builder form appends b under other, which is absent from the network.
		assertEquals(text(ValidationMessages.targetNotInNetwork()),
				text(StatementFactory.newAppendStatement().appendValue(b).build(other).validate(network)));
		assertEquals(text(ValidationMessages.alreadyInNetwork()), text(managed(new PutStatement(root)).validate(network)));
		assertEquals(text(ValidationMessages.notInNetwork()),
				text(StatementFactory.newRemoveStatement().fromNetwork(other).build().validate(network)));
		assertEquals(text(ValidationMessages.replacedNodeNotInNetwork()),
				text(StatementFactory.newReplaceStatement().replacing(other).with("x").validate(network)));
		// For a connection removal, the first argument is the parent and the second is the child;
		// a missing parent and a missing child each get their own message.
		assertEquals(text(ValidationMessages.fromNodeNotInNetwork()), text(new ManagedRemoveConnectionStatement(other, a).validate(network)));
		assertEquals(text(ValidationMessages.whichNodeNotInNetwork()), text(new ManagedRemoveConnectionStatement(root, other).validate(network)));
		// Once other is present but not linked to root, the removal reports that the two are not
		// connected.
		network.execute(new PutStatement(other));
		assertEquals(text(ValidationMessages.notConnected()), text(new ManagedRemoveConnectionStatement(root, other).validate(network)));
		// Giving a a second parent makes removing its link to root an error that mentions the
		// other parents.
		network.execute(new AppendStatement(other, a));
		ValidationMessage shared = new ManagedRemoveConnectionStatement(root, a).validate(network);
		assertTrue(ValidationMessages.isError(shared));
		assertTrue(shared.getMessage(null).contains("other parents"));
	}

	@Test
	public void statementsAreTranslatedAndTheirIdsCollected() {
		ModifyingStatement remove = managed(new RemoveStatement(root, a));
		// The first entry that the translated remove exposes is root, as a reference.
		assertEquals(Nodes.reference(root), remove.getToNodeAndAddressableValues().get(0));
		// Required ids cover both parent and child. For an append, collectIds gives only the
		// parent and collectModifiedIds only the appended node.
		assertEquals(Arrays.asList("http://m/root", "http://m/root/a"),
				StatementUtils.collectRequiredIds(new ArrayList<String>(), new RemoveStatement(root, a), network));
		assertEquals(Arrays.asList("http://m/root"),
				StatementUtils.collectIds(new ArrayList<String>(), new AppendStatement(root, b), network));
		assertEquals(Arrays.asList("http://m/root/b"),
				StatementUtils.collectModifiedIds(new ArrayList<String>(), new AppendStatement(root, b), network));

		// Read statements translate separately, into retrieving statements hooked at their root
		// node.
		RetrievingStatement<String> dump = ManagedStatementTranslator.toRetrievingStatement(new DumpStatement(root), network);
		assertTrue(dump instanceof ManagedRetrievingStatement);
		assertEquals(Nodes.reference(root), dump.getHook());
		assertTrue(dump.evaluate(network).contains("(http://m/root/a)"));
		// Returning from the catch passes the test; if the transform is translated without an
		// exception, the throw below fails it.
		try {
			managed(new TransformEveryNodeStatement(root, node -> node));
		} catch (IllegalArgumentException expected) {
			return;
		}
		throw new AssertionError("transformations are not translated");
	}
}
