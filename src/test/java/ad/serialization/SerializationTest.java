/*
 * Checks which objects the filter built from the allowed class set lets through: instances of the
 * listed library types and an unmodifiable list pass, while a bare Object, an anonymous ArrayList
 * subclass and a UUID are refused.
 */
package ad.serialization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

import ad.filter.ObjectFilter;
import nx.auth.Tokens;
import nx.auth.v01.Token;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.statements.v01.AppendStatement;
import nx.persistence.nodes.v01.PersistedNode;
import nx.persistence.statements.v01.ManagedAppendStatement;
import one.engine.nx.nodes.v01.OneValueData;

public class SerializationTest {

	@Test
	public void classFilterAcceptsTheAllowedClassesOnly() {
		// A fresh filter is built from the allowed set in each test, so the tests share no state.
		ObjectFilter filter = Serialization.classFilter(Serialization.allowedClasses());
		assertTrue(filter.accepts(new OneValueData<String>("name", "value")));
		assertTrue(filter.accepts(Nodes.reference("http://x")));
		assertTrue(filter.accepts(Tokens.create("id", Token.Authorization.READONLY)));
		assertTrue(filter.accepts(Collections.unmodifiableList(new ArrayList<String>())));
		assertFalse(filter.accepts(new Object()));
		// The anonymous subclass is refused even though ArrayList-based lists are common, so a
		// subclass of a collection type is not let in on its parent's account.
		assertFalse(filter.accepts(new ArrayList<String>() {
			private static final long serialVersionUID = 1L;
		}));
	}

	@Test
	public void classFilterAcceptsWhatTheLibraryStores() {
		ObjectFilter filter = Serialization.classFilter(Serialization.allowedClasses());
		// A managed append wrapping a core append of two addressables stands for what the store
		// writes.
		assertTrue(filter.accepts(new ManagedAppendStatement(new AppendStatement(
				Addressables.of("a").at("http://x/a"), Addressables.of("b").at("http://x/a/b")))));
		assertTrue(filter.accepts(new PersistedNode("v", new ArrayList<String>())));
		// A UUID is refused even though it is a standard serializable JDK value.
		assertFalse(filter.accepts(UUID.randomUUID()));
	}
}
