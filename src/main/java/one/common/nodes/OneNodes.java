package one.common.nodes;

import one.common.nodes.v01.OneBytesData;
import one.common.nodes.v01.OneJSONData;
import one.common.nodes.v01.OnePortTypedData;
import one.core.nodes.OneTypedReference;

/**
 * Factory methods for common node types.
 */
public class OneNodes {
	
	/**
	 * The null checks are assertions, so they run only when the JVM enables assertions. Otherwise
	 * nulls reach OnePortTypedData.
	 */
	public static <NodeType> OnePortTyped<NodeType> createPortTyped(final OneTypedReference<NodeType> reference, final String expectedType){
		assert reference != null;
		assert expectedType != null;
		
		return new OnePortTypedData<>(reference, expectedType);
	}

	/**
	 * Creates a data node holding arbitrary bytes.
	 * 
	 * @param data
	 *            The bytes to be stored in the node.
	 * @param mimeType
	 *            The mime type of the data stored in the node.
	 */
	public static OneBytes createBytes(final byte[] data, final String mimeType) {

		// data and mimeType are passed on without checks.
		return new OneBytesData(data, mimeType);

	}
	
	public static OneJSON createJSON(final String json){
		return new OneJSONData(json);
	}
	

}
