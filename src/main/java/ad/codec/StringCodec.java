package ad.codec;

/**
 * Defines a string based codec.
 */
public interface StringCodec {

	/**
	 * Encodes the passed in string.
	 * 
	 * @param in The string that shall be encoded.
	 * @return Returns the encoded string.
	 */
	public String encode(String in);

	/** 
	 * Decodes the passed in string.
	 * 
	 * @param in The string that shall be decoded.
	 * @return Returns the decoded string.
	 */
	public String decode(String in);
}
