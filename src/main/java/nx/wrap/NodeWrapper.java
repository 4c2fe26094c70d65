/*
 * Bridges ExecutionContext and OneNxEngine and converts node objects into their engine forms.
 * newClient builds a OneNxEngine from a Transaction and settings, asOneNxEngine checks and casts a
 * context back, and getEngine reads its Transaction. wrap picks a conversion by runtime type,
 * testing types in a fixed order and returning any unmatched object as is.
 */
package nx.wrap;

import ad.util.Preconditions;
import base.context.ExecutionContext;
import ad.context.EngineContext;
import base.runtime.Transaction;
import ad.engine.OneNxEngine;

import nx.auth.TokenWithoutSecret;
import nx.auth.v01.TokenWithSecret;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.ReferenceData;

import one.core.nodes.OneToken;
import one.core.nodes.OneValue;
import one.engine.nx.nodes.v01.OneTokenData;
import one.engine.nx.nodes.v01.OneTokenWithoutSecretData;

public class NodeWrapper {

    public static ExecutionContext newClient(Transaction engine, EngineContext settings) {
        return new OneNxEngine(engine, settings);
    }

    public static Transaction getEngine(ExecutionContext client) {
        return asOneNxEngine(client).getEngine();
    }

    public static OneNxEngine asOneNxEngine(ExecutionContext client) {
        // client.getClass() is evaluated as an argument before the check runs, so a null client
        // fails with NullPointerException.
        Preconditions.checkArgument(client instanceof OneNxEngine, "Invalid client type [%s]. OneNxEngine only accepts clients of type [%s]", client.getClass(), OneNxEngine.class);
        return (OneNxEngine) client;
    }

    /**
     * OneValue and OneToken come first and pass through unchanged. TokenWithSecret is tested
     * before TokenWithoutSecret, so an object of both kinds becomes a OneTokenData.
     */
    public static Object wrap(Object object, EngineContext engine) {
        if(object == null)
            throw new NullPointerException("Cannot wrap node <null>.");
        if(object instanceof OneValue)
            return object;
        if(object instanceof OneToken)
            return object;
        if(object instanceof AddressableValue) {
            AddressableValue addressableValue = (AddressableValue) object;
            // The value is wrapped by the context that forAddress returns for the value's URI, not
            // by engine itself.
            return engine.forAddress(addressableValue.getUri()).wrap(addressableValue.getValue());
        }
        if(object instanceof TokenWithSecret) {
            return new OneTokenData((TokenWithSecret) object);
        }
        if(object instanceof TokenWithoutSecret) {
            return new OneTokenWithoutSecretData((TokenWithoutSecret) object);
        }
        // The fully qualified ReferenceData passes through unchanged, while the imported
        // ReferenceData below becomes a reference to its target through createReference.
        if(object instanceof one.engine.nx.nodes.v01.ReferenceData) {
            return object;
        }
        if(object instanceof ReferenceData) {
            ReferenceData referenceData = (ReferenceData) object;
            return engine.createReference(referenceData.getTarget());
        }
        return object;
    }

}
