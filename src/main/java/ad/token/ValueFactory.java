package ad.token;

import one.core.nodes.OneToken;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * Defines the elements offered by the node value.
 */
public interface ValueFactory<ValueType>
{
    /**
     * Returns a node value with the supplied name and the value used to generate this value factory.
     */
    OneValue<ValueType> toValue(String nodeName);

    /**
     * Returns a node reference to the value used to generate this value factory.
     */
    OneTypedReference<?> toReference();

    /**
     * Returns a read only token for the value used to generate this value factory.
     */
    OneToken toReadToken();

    /**
     * Token for the wrapped value granting write-only authorization.
     */
    OneToken toWriteToken();

    /**
     * Token for the wrapped value granting both read and write authorization.
     */
    OneToken toReadWriteToken();

    /**
     * The string variants attach the argument as a secret unless it normalizes to null.
     */
    OneToken toReadToken(String fingerprint);

    OneToken toWriteToken(String fingerprint);

    OneToken toReadWriteToken(String fingerprint);
}
