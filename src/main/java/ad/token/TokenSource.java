package ad.token;

import one.core.nodes.OneToken;

/**
 * Provides an object with a means to convert itself to a Token.
 */
public interface TokenSource
{
    /**
     * @return a Token representing this object.
     */
    OneToken toToken();

}
