package one.engine.nx.internal.operations;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.callbacks.ValueCallback;
import de.mxro.async.flow.CallbackMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ad.client.Client;
import ad.engine.Engine;
import ad.operation.Operation;
import ad.operation.Unit;
import app.request.OptionsBaseRequest;
import nx.wrap.NodeWrapper;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.remote.NxRemote;
import nx.sync.Synchronizers;

import one.core.nodes.OneTypedReference;

/**
 * Loads a node and, when count is greater than 0, its descendants. Every outcome goes to a
 * LoadListener.
 */
public class LoadOperation<GPType> extends OptionsBaseRequest<GPType> implements
		Operation {


	@Override
	public Object apply(final Client client) {
		return load(client);
	}

	public LoadOperation(OptionsBaseRequest<GPType> request) {
		super(request);
	}

	public Unit load(final Client client) {

		assert(callback != null);
		assert(reference != null);

		final Engine engine = NodeWrapper.getEngine(client);

		final Reference<GPType> ref = Operations.resolveReference(this.reference, engine);
		// Registered before loading, so the canonical form is known when the node is read or
		// synchronised.
		if (canon != null)
			engine.registerCanonical(ref.getUri(), canon);

		// Starts with synchronized_ false; only the synchronisation path sets it to true.
		loadOrSync(client, engine, ref, count, false,
				new LoadResultCallback(this, ref, engine, client));
		return Unit.INSTANCE;

	}

	private final void loadOrSync(final Client client,
			final Engine engine, final Reference<?> ref, final int depth,
			final boolean synchronized_,
			final LoadListener<GPType> callback) {

		// Synchronises when forced by flag, when the node does not exist in the engine, or when a
		// node exists under its URI. Otherwise it reads locally.
		final boolean forceSync = flag;

		if (forceSync
				|| !(Boolean) Nodes.exists().of(ref).query()
						.evaluate(engine)
				|| (Boolean) Nodes.exists()
						.of(ref.getUri()).query()
						.evaluate(engine)) {

			Synchronizers
					.newSynchronizer(ref)
					.evaluate(engine)
					.start(new SynchronizedLoadCallback(this, ref, client, engine,
							depth, callback));

			// The write-only remote call runs alongside the synchronisation, and IgnoringCallback
			// drops its result.
			NxRemote.wrapWriteOnly(engine).execute(new IgnoringCallback(this));
		} else {
		
			loadDepth(client, engine, depth, synchronized_,
					callback, ref);
			
		}

	}

	@SuppressWarnings("unchecked")
	private final void loadDepth(final Client client, final Engine engine,
			final int depth, final boolean synchronized_,
			final LoadListener<GPType> callback, final Object ref) {
		final Object data = Nodes.value().of(ref)
				.evaluate(engine);
	
		// A null value counts as missing, not as a failure.
		if (data == null) {

			callback.onMissing();

		} else if (options != null && !options.accepts(data)) {
			// Fails only when options are set and reject the loaded value.
			callback.onFailure(new Exception(
					"A value with the reference [" + ref
							+ "] is already loaded in the client.\n"
							+ "But the value is of type [" + data.getClass()
							+ "] and not the required type ["
							+ options.getClass() + "]"));
		} else {

			// Depth 0 reports the node itself. With depth 2, the node, its children and its
			// grandchildren are loaded, each child one level shallower.
			if (depth == 0) {
				final OneTypedReference<GPType> result = converter.wrap(data).toReference(client);

				callback.onLoaded(result, synchronized_);
				
			} else {

				// Copied into a new list, so the loop and the aggregator share one fixed set of
				// children.
				final List<String> children = new ArrayList<String>(
						(Collection<String>) Nodes.children().of((Addressable) Nodes.reference(ref).evaluate(engine))
								.evaluate(engine));

				final ListCallback<Boolean> callback2 = new ChildrenLoadCallback(this, callback, data, client,
						synchronized_, ref);
				// Collects one Boolean per child, keyed by child address, and hands the list to
				// ChildrenLoadCallback.
				final CallbackMap<Boolean> aggregator = new CallbackMap<Boolean>(
						children, callback2);
				for (final String child : children) {

					final ValueCallback<Boolean> callbackadapter = aggregator.createCallback(child);

					final LoadListener<GPType> callback3 = new ValueCallbackAdapter(
							this, callbackadapter);

					// Each child may itself start a synchronisation before its subtree is read.
					loadOrSync(client, engine, Nodes.reference(child),
							depth - 1,
							synchronized_,
							((LoadListener<GPType>) callback3));
				}

			}
		}

	}

	// lets the synchronisation callback continue loading once the node is synchronised
	static void invokeLoadDepth(final LoadOperation operation, final Client client, final Engine engine,
			final int depth, final boolean synchronized_, final LoadListener callback, final Object ref) {
		operation.loadDepth(client, engine, depth, synchronized_, callback, ref);
	}

}
