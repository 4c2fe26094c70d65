/*
 * Converts one wrapped value into node values, references and tokens. toValue needs a Serializable
 * value, while toReference and the token methods need a String, which the token methods pass as
 * the token id. The no-argument token methods check the type first and create a token with no
 * secret; the password overloads share buildToken, which may attach the normalized password as the
 * token's secret.
 */
package ad.engine;

import java.io.Serializable;

import nx.auth.Tokens;
import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;

import one.core.nodes.OneToken;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.engine.nx.nodes.v01.OneTokenData;
import one.engine.nx.nodes.v01.OneValueData;
import one.engine.nx.nodes.v01.ReferenceData;

import ad.token.ValueFactory;

class ValueFactoryImpl implements ValueFactory
{
    final EngineDsl factory;
    private final Object value;

    ValueFactoryImpl(EngineDsl factory, Object value)
    {
        this.factory = factory;
        this.value = value;
    }

    @Override
    public OneValue toValue(String name)
    {
        // A null value fails instanceof, so it takes this branch, where value.getClass() throws
        // NullPointerException before the IllegalArgumentException is created.
        if (value instanceof Serializable) {
            return new OneValueData<Serializable>(name, (Serializable) value);
        }
        else {
            throw new IllegalArgumentException("This engine accepts only values, which implement java.io.Serializable."
                    + "\n  Invalid class: "
                    + value.getClass()
                    + "\n"
                    + "  Of Value: "
                    + value
            );
        }
    }

    @Override
    public OneTypedReference<?> toReference()
    {
        // Only String values qualify; the string goes unchanged to ReferenceData, and null is
        // rejected here too.
        if (value instanceof String) {
            return new ReferenceData((String) value);
        }
        else {
            throw new IllegalArgumentException("To define a refernece, the supplied value must be of type String.");
        }
    }

    @Override
    public OneToken toReadToken()
    {
        // Rejects non-String and null values before casting; the three variants differ only in
        // READONLY, WRITEONLY or READWRITE authorization.
        requireString();

        final TokenWithSecret intermediate = Tokens.create((String) value, Token.Authorization.READONLY);
        return new OneTokenData(intermediate);
    }

    @Override
    public OneToken toWriteToken()
    {
        requireString();

        final TokenWithSecret intermediate = Tokens.create((String) value, Token.Authorization.WRITEONLY);
        return new OneTokenData(intermediate);
    }

    @Override
    public OneToken toReadWriteToken()
    {
        requireString();

        final TokenWithSecret intermediate = Tokens.create((String) value, Token.Authorization.READWRITE);
        return new OneTokenData(intermediate);
    }

    private final void requireString()
    {
        if (!(value instanceof String)) {
            throw new IllegalArgumentException(
                    "To define a security token, the supplied value must be of type String."
                            + " Instread supplied was: ["
                            + value
                            + "]"
            );
        }
    }

    /**
     * Example: a secret that is null or normalizes to null gives a token without secret, the same
     * shape as the no-argument methods; otherwise Tokens.withSecret adds the normalized string.
     */
    private final OneToken buildToken(String id, Token.Authorization auth, String secret)
    {
        TokenWithSecret intermediate = Tokens.create(id, auth);

        final String passwd = one.core.utils.CommonUtils.normalize(secret);

        if (passwd != null) {
            intermediate = Tokens.withSecret(intermediate, passwd);
        }

        return new OneTokenData(intermediate);
    }

    @Override
    public OneToken toReadToken(String passwd)
    {
        // No requireString here: a non-String value fails with ClassCastException at the cast, and
        // a null value is passed on as the id.
        return buildToken((String) value, Token.Authorization.READONLY, passwd);
    }

    @Override
    public OneToken toWriteToken(String passwd)
    {
        return buildToken((String) value, Token.Authorization.WRITEONLY, passwd);
    }

    @Override
    public OneToken toReadWriteToken(String passwd)
    {
        return buildToken((String) value, Token.Authorization.READWRITE, passwd);
    }
}
