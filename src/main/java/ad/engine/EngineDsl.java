package ad.engine;

import java.io.Serializable;

import ad.context.EngineContext;
import ad.dsl.PrivateDsl;
import ad.listener.SeedListener;
import ad.observer.ChannelObserver;
import ad.observer.ConnectionObserver;
import ad.observer.SeedCreationListener;
import ad.observer.SessionObserver;
import ad.setup.EngineSetup;
import ad.statement.ListValueStatement;
import ad.statement.ReferenceCallbackStatement;
import ad.token.ValueFactory;
import app.dsl.Dsl;
import app.request.ActiveRequest;
import app.request.BooleanRequest;
import app.request.ClientShutdownRequest;
import app.request.EncodedRequest;
import app.request.FlaggedRequest;
import app.request.GenericAsyncRequest;
import app.request.GenericNodeRequest;
import app.request.IndexedRequest;
import app.request.MonitoringIntervalRequest;
import app.request.NodePostRequest;
import app.request.ObjectBatchRequest;
import app.request.ObjectOptionsRequest;
import app.request.ObjectRequest;
import app.request.OptionsRequest;
import app.request.ReferenceRequest;
import app.request.RequestInfo;
import app.request.ServiceDetails;
import app.request.ServiceInfo;
import app.request.SessionRequest;
import app.request.SimpleRequest;
import app.request.TypedReferenceRequest;
import base.context.ExecutionContext;
import nx.wrap.NodeWrapper;

import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.ReferenceData;

/**
 * The dsl of an engine: it starts the engine with its local network, creates the clients of the
 * engine and builds the statements that run as operations on it, each with the factory of its
 * operation.
 */
public class EngineDsl implements EngineContext, PrivateDsl, Dsl.ContextFactory
{
    private final EngineSetup setup;
    private final LocalEngine engine;

    public EngineDsl(EngineSetup setup)
    {
        this.setup = setup;
        // Each dsl owns one engine; a null server URL gives the engine a local network and no
        // server connection.
        this.engine = new LocalEngine(setup.getServerUrl());
    }

    /**
     * Appends the node to the parent given with withObject and returns it; a name gives it the
     * address of the name below the parent.
     */
    public SimpleRequest append(Object node)
    {
        // Each request gets a new factory bound to this dsl.
        return new SimpleRequest(node, this, new AppendNodeFactory(this));
    }

    public FlaggedRequest insert(Object node)
    {
        return new FlaggedRequest(node, this, new InsertNodeFactory(this));
    }

    /**
     * Appends the node once a result is given to the callback of the request.
     */
    public EncodedRequest appendAsync(Object node)
    {
        return new EncodedRequest(node, this, new AppendNodeAsyncFactory(this));
    }

    public ActiveRequest insertAsync(Object node)
    {
        return new ActiveRequest(node, this, new InsertNodeAsyncFactory(this));
    }

    /**
     * Removes the node from the parent given with withValue.
     */
    public ObjectRequest remove(Object node)
    {
        return new ObjectRequest(node, this, new RemoveFactory(this));
    }

    public ObjectBatchRequest removeAsync(Object node)
    {
        // Uses the same RemoveFactory as remove; only the request type differs.
        return new ObjectBatchRequest(node, this, new RemoveFactory(this));
    }

    /**
     * Gives the node the value given with withValue.
     */
    public GenericNodeRequest<Object> update(Object node)
    {
        return new GenericNodeRequest<Object>(node, this, new UpdateFactory(this));
    }

    public GenericAsyncRequest<Object> updateAsync(Object node)
    {
        return new GenericAsyncRequest<Object>(node, this, new UpdateAsyncFactory(this));
    }

    @Override
    public OptionsRequest load(Object node)
    {
        return new ObjectOptionsRequest(node, false, this, new LoadFactory(this));
    }

    /**
     * The addresses of the children of the node.
     */
    public ListValueStatement children(Object node)
    {
        return new ListValueStatement(node, this, new ChildrenFactory(this));
    }

    /**
     * The children of the node that its source accepts, given to the callback of the statement.
     */
    public ReferenceCallbackStatement select(Object node)
    {
        return new ReferenceCallbackStatement(node, this, new SelectFactory(this));
    }

    public TypedReferenceRequest resolve(Object node)
    {
        return new TypedReferenceRequest(node, this, new ResolveFactory(this));
    }

    /**
     * The value of the node the reference points at.
     */
    public ReferenceRequest dereference(OneTypedReference<?> reference)
    {
        return new ReferenceRequest(reference, this, new DereferenceFactory(this));
    }

    public BooleanRequest exists(Object node)
    {
        return new BooleanRequest(node, this, new ExistsFactory(this));
    }

    public IndexedRequest sync(Object node)
    {
        return new IndexedRequest(node, this, new SyncFactory(this));
    }

    /**
     * Synchronizes the node with the server at the interval given with withInterval; the policy
     * is told the node once it is synchronized and whenever it has changed.
     */
    public MonitoringIntervalRequest monitor(Object node)
    {
        return new MonitoringIntervalRequest(node, this, new MonitorFactory(this));
    }

    /**
     * Posts the payload to the node given with withNode on the server, on the channel given with
     * withChannel.
     */
    public NodePostRequest post(Serializable payload)
    {
        return new NodePostRequest(payload, this, new PostFactory(this));
    }

    public SessionRequest session(ExecutionContext context)
    {
        return new SessionRequest(context, this, new SessionFactory(this));
    }

    public ClientShutdownRequest shutdownClient(ExecutionContext context)
    {
        return new ClientShutdownRequest(context, this, new ShutdownFactory(this));
    }

    @Override
    public ValueFactory<?> wrap(Object value)
    {
        return new ValueFactoryImpl(this, value);
    }

    /**
     * The observer of the channel is told the events of the engine's connection to its server.
     */
    public ChannelObserver observe(ServiceDetails channel)
    {
        return observed(new ChannelListener(this, channel));
    }

    public ConnectionObserver observe(ServiceInfo connection)
    {
        return observed(new ConnectionListener(this, connection));
    }

    public SessionObserver observe(RequestInfo session)
    {
        return observed(new SessionListener(this, session));
    }

    private <T extends SessionObserver> T observed(T observer)
    {
        // Without a server there is no connection to observe: the observer is still returned but
        // is never registered.
        if (engine.getServer() != null) {
            engine.getServer().observe(observer);
        }
        return observer;
    }

    /**
     * Loads a seed node once it is created, for the listener.
     */
    public SeedCreationListener observe(SeedListener listener, ExecutionContext context)
    {
        // Unlike the observers above, this one is not registered with the server here.
        return new SeedLoader(this, listener, context);
    }

    @Override
    public ContextFactory getContextFactory()
    {
        // The dsl is its own context factory.
        return this;
    }

    /**
     * Every client of the dsl works on the dsl's engine and is known to the client manager until
     * it is shut down.
     */
    @Override
    public ExecutionContext createContext()
    {
        // Each client counts as one open client of the shared engine; the engine stops only after
        // as many closes have come.
        final ExecutionContext client = NodeWrapper.newClient(engine, this);
        engine.open();
        // The new Throwable records this call's stack, which ClientEntry prints as where the
        // client was registered.
        ClientManager.instance.register(client, new Throwable());
        return client;
    }

    /**
     * A context made for a statement without one is alive for the statements that follow.
     */
    @Override
    public void initialize(ExecutionContext context)
    {
        // Only contexts passed in here are set alive; createContext does not set this.
        context.setAlive(true);
    }

    @Override
    public Runtime getRuntime()
    {
        return setup;
    }

    @Override
    public OneTypedReference<?> nodeReference(String address)
    {
        // A new reference each call; nothing is loaded or checked.
        return new ReferenceData<Object>(address);
    }

    @Override
    public Object toNode(Object value)
    {
        return NodeWrapper.wrap(value, this);
    }

    @Override
    public Shutdown shutdown(ExecutionContext context)
    {
        return new ClientShutdown(this, context);
    }

    @Override
    public Binding forAddress(String address)
    {
        return new AddressBinding(this, address);
    }

    @Override
    public Object createReference(String address)
    {
        // Same as nodeReference.
        return nodeReference(address);
    }
}
