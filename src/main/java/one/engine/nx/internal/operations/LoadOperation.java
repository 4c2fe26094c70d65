/*
 * Loads a node, optionally together with its descendants down to count levels, and reports the
 * outcome through a LoadListener. load resolves the node in the client's engine and calls
 * loadOrSync with a LoadResultCallback. loadOrSync either synchronises first and resumes in
 * loadDepth through SynchronizedLoadCallback, or reads locally through loadDepth. loadDepth
 * reports a missing node, a type mismatch, or at depth zero the loaded reference; above zero it
 * recurses into each child and joins the children's sync flags in a ChildrenLoadCallback.
 */
package one.engine.nx.internal.operations;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.callbacks.ValueCallback;
import de.mxro.async.flow.CallbackMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import base.context.ExecutionContext;
import base.runtime.Transaction;
import ad.operation.Operation;
import ad.operation.Unit;
import app.request.OptionsBaseRequest;
import nx.wrap.NodeWrapper;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.remote.NxRemote;

import one.core.nodes.OneTypedReference;
import one.core.utils.CommonUtils;

public class LoadOperation<GPType> extends OptionsBaseRequest<GPType> implements
		Operation {


	@Override
	public Object apply(final ExecutionContext client) {
		return load(client);
	}

	public LoadOperation(OptionsBaseRequest<GPType> request) {
		super(request);
	}

	public Unit load(final ExecutionContext client) {

		assert(callback != null);
		assert(node != null);

		final Transaction engine = NodeWrapper.getEngine(client);

		final Reference<GPType> ref = OperationRunner.reference(this.node, engine);
		// Preloaded before loading, so the name is known when the node is read or synchronised.
		final String canon = CommonUtils.sentinelToNull(name);
		// A null name, or the sentinel, skips the preload.
		if (canon != null)
			engine.preload(ref.getUri(), canon);

		// Starts at the requested count and unsynchronized; once a sync finishes, loadDepth is
		// rerun with synchronized set to true.
		loadOrSync(client, engine, ref, count, false,
				new LoadResultCallback(this, ref, engine, client));
		return Unit.INSTANCE;

	}

	private final void loadOrSync(final ExecutionContext client,
			final Transaction engine, final Reference<?> ref, final int depth,
			final boolean synchronized_,
			final LoadListener<GPType> callback) {

		// Synchronises when forced by enable(), when the node does not exist in the engine, or when
		// the engine holds the node only as a reference. Otherwise it reads locally.
		final boolean forceSync = active;

		// The conditions are evaluated in order and stop at the first true one, so the engine
		// queries are skipped when sync is forced.
		if (forceSync
				|| !(Boolean) Nodes.contains().of(ref).build()
						.evaluate(engine)
				|| (Boolean) Nodes.query()
						.uri(ref.getUri()).exists()
						.evaluate(engine)) {

			engine.getClient().getSync().synchronize(ref,
					new SynchronizedLoadCallback(this, ref, client, engine,
							depth, callback));

			// Also runs a write-only remote execution whose outcome IgnoringCallback drops; the
			// load does not wait for it.
			NxRemote.wrapWriteOnly(engine).execute(new IgnoringCallback(this));
		} else {
		
			loadDepth(client, engine, depth, synchronized_,
					callback, ref);
			
		}

	}

	@SuppressWarnings("unchecked")
	private final void loadDepth(final ExecutionContext client, final Transaction engine,
			final int depth, final boolean synchronized_,
			final LoadListener<GPType> callback, final Object ref) {
		final Object data = Nodes.lookup().valueOf((Reference<?>) ref)
				.evaluate(engine);
	
		if (data == null) {

			callback.onMissing();

		} else if (options != null && !options.accepts(data)) {
			callback.onFailure(new Exception(
					"A value with the reference [" + ref
							+ "] is already loaded in the client.\n"
							+ "But the value is of type [" + data.getClass()
							+ "] and not the required type ["
							+ options.getClass() + "]"));
		} else {

			// Depth zero ends the recursion: the listener gets a reference built from the node's
			// address, not the value itself.
			if (depth == 0) {
				final OneTypedReference<GPType> result = (OneTypedReference<GPType>) dsl
						.wrap(OperationRunner.address(ref, engine)).toReference();

				callback.onLoaded(result, synchronized_);
				
			} else {

				final List<String> children = new ArrayList<String>(
						(Collection<String>) Nodes.children().of((Reference<?>) ref)
								.evaluate(engine));

				final ListCallback<Boolean> childrenCallback = new ChildrenLoadCallback(this, callback, data, client,
						synchronized_, ref);
				final CallbackMap<String, Boolean> aggregator = new CallbackMap<String, Boolean>(
						children, childrenCallback);
				for (final String child : children) {

					final ValueCallback<Boolean> childCallback = aggregator.createCallback(child);

					// Each child outcome becomes one flag. A loaded child gives its own sync flag,
					// a missing or sync-required child gives true, and a failure fails that
					// child's callback.
					final LoadListener<GPType> childListener = new ValueCallbackAdapter(
							this, childCallback);

					// Example: count 2 loads the node, then each child at depth 1, then each
					// grandchild at depth 0, where the recursion stops.
					loadOrSync(client, engine, Nodes.reference(child),
							depth - 1,
							synchronized_,
							childListener);
				}

			}
		}

	}

	// lets the synchronisation callback continue loading once the node is synchronised
	static void invokeLoadDepth(final LoadOperation operation, final ExecutionContext client, final Transaction engine,
			final int depth, final boolean synchronized_, final LoadListener callback, final Object ref) {
		operation.loadDepth(client, engine, depth, synchronized_, callback, ref);
	}

}
