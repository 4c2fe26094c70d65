/*
 * Stores a byte array with its mime type as a serializable OneBytes; getData returns the very
 * array it was given, so changes to it show through.
 */
package one.common.nodes.v01;

import java.io.Serializable;

import one.common.nodes.OneBytes;

public class OneBytesData implements OneBytes, Serializable {

	private static final long serialVersionUID = 1L;

	private final byte[] data;
	private final String mimeType;

	public OneBytesData(byte[] data, String mimeType) {
		this.data = data;
		this.mimeType = mimeType;
	}

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

}
