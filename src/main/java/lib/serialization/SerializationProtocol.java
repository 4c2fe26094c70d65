package lib.serialization;

/**
 * Java object serialization, under the format id that requests and replies carry.
 */
public class SerializationProtocol {

    /**
     * Carried by requests and replies; both sides must use the same id.
     */
    private static final int FORMAT_ID = 1;

    private final Serializer serializer = new Serializer();

    public int getFormatId() {
        return FORMAT_ID;
    }

    public Serializer getSerializer() {
        return serializer;
    }

}
