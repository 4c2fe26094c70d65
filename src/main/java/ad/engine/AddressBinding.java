package ad.engine;

import ad.context.EngineContext;
import nx.core.Addressables;
import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.ReferenceData;

/**
 * Makes the node at an address: a reference for a client, or a value the network keeps under the
 * address.
 */
class AddressBinding implements EngineContext.Binding
{
    final EngineDsl factory;

    private final String address;

    AddressBinding(EngineDsl factory, String address)
    {
        this.factory = factory;
        this.address = address;
    }

    @Override
    public OneTypedReference<Object> create()
    {
        // A bare reference that carries only the address and no value.
        return new ReferenceData<Object>(address);
    }

    @Override
    public Object wrap(Object value)
    {
        // Decorates the value itself with the address; create gives only a reference.
        return Addressables.decorate(value).withAddress(address);
    }
}
