/*
 * Checks how CommonUtils handles null and sentinel values and how OneNodes builds byte, JSON and
 * typed port nodes.
 */
package one.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import one.common.nodes.OneBytes;
import one.common.nodes.OneNodes;

public class CommonUtilsTest {

	@Test
	public void sentinelsStandForNullAndRealNullIsRefused() {
		// A null turned into a sentinel reads back as null, a newly made string is returned
		// unchanged, and NULL_REF reads as null.
		assertNull(CommonUtils.requireSecret(CommonUtils.nullToSentinel(null)));
		assertEquals("null?string", CommonUtils.requireAddress(new String("null?string")));
		assertNull(CommonUtils.referenceOrNull(CommonUtils.NULL_REF));
		try {
			// Passing real null to a require method throws IllegalArgumentException; fail() is
			// reached only if it does not.
			CommonUtils.requireNode(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			CommonUtils.requireReference(null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void namedTypesAndCommonNodes() {
		List<Class<?>> types = new ArrayList<Class<?>>();
		types.add(String.class);
		NamedTypeList list = new NamedTypeList("strings", types);
		// Adding to the source list after construction leaves the NamedTypeList with one type, so
		// later changes to the source list do not reach it.
		types.add(Integer.class);
		assertEquals(1, list.getTypes().size());

		OneBytes bytes = OneNodes.createBytes(new byte[] { 1, 2 }, "application/octet-stream");
		assertArrayEquals(new byte[] { 1, 2 }, bytes.getData());
		assertEquals("{}", OneNodes.createJSON("{}").getJson());
		// A typed port node reports the value it was given as its expected type.
		assertEquals("text", OneNodes.createPortTyped(new OneTypedReferenceData<String>("http://n/p", String.class), "text").getExpectedType());
	}
}
