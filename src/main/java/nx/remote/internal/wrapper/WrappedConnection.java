/*
 * A ConnectionWrapper that turns node operations into queued messages and sends them in batches.
 * resolve and pullVersions put read items on readQueue, and commit and clearVersions put write
 * items on writeQueue. Each starts a send only while its reading or writing flag is false. Every
 * batch stays registered in pendingSet until its BatchCompletion fires, and writes that need
 * ordering wait there behind blocking commits to the same node. Send callbacks collect in
 * callbackTrigger and all fire once nothing is queued or in flight, driven through the drain
 * queue.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.List;

import engine.connection.ConnectionSettings;
import engine.connection.SendCallback;
import engine.messages.PendingAction;
import engine.nodes.ConnectionWrapper;
import app.messaging.MessageTypes;
import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import nx.auth.Authorizations;
import nx.core.Addressable;
import nx.core.DebugMode;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.remote.RemoteConnection;
import nx.remote.ResponseHandler;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.CommitMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * A communication channel to remote nodes.
 *
 * Queues read and write messages, sends them to the remote in batches and
 * keeps track of the batches that are still pending.
 *
 */

public class WrappedConnection implements
        ConnectionWrapper {

    @Override
    public boolean isInTransaction() {
        // Decided entirely by the transaction manager.
        return transactionManager.isInTransaction();
    }

    @SuppressWarnings("rawtypes")
    final private RemoteConnection remote;

    /**
     * Receives the success or failure of each action through ActionCallback, keyed by the
     * description value.
     */
    private final ResponseHandler responseHandler;

    /**
     * In debug mode the callback captures an Exception built from the description, whose stack
     * trace records where the operation was requested. Otherwise no origin is kept and no stack
     * trace is filled.
     */
    private final ActionCallback newErrorCallback(final Object value)
    {
        if (DebugMode.isEnabled() == false) {
            return new ActionCallback(value,
                    responseHandler, null);
        } else {
            return new ActionCallback(value,
                    responseHandler, new Exception(value.toString()));
        }
    }

    @Override
    public <GPType extends Addressable> void resolve(
            final Reference<GPType> nodeId,
            final NodeCallback<Addressable> callback) {

        final ResolveMessageData msg = new ResolveMessageData(
                nodeId, Authorizations.DEFAULT);


        final CacheItem item = new CacheItem(msg,
                callback);

        // While the transaction manager holds messages, the read goes to its start list and
        // nothing is sent now.
        if (transactionManager.hasPendingMessages()) {
            transactionManager.addStartCallback(item);
            return;
        }

        readQueue.add(item);

        // A send starts only while the reading flag is false; the flag's start value comes from
        // the settings.
        if (!reading) {
            // The description string becomes the action value handed to the response handler, so
            // it appears in success and failure reports.
            triggerReadMessages(newErrorCallback("Resolving node [" + nodeId + "]."));
        }

    }

    @Override
    public void isPossible(
            final List<ChainStep> steps, final ChainCallback callback) {
        // Always throws; the callback is never invoked.
        throw new IllegalStateException(
                "isPossible() currently not supported for Local->Remote conversion.");
    }

    @Override
    public void commit(
            final ChainedVersionData version,
            final RelativeVersionData basedOn, final ChainedDataListener callback) {

        final CacheItem item = new CacheItem(
                new CommitMessageData(version, basedOn, Authorizations.DEFAULT), callback);

        // Unlike reads, writes go to the finish list when the transaction manager holds messages.
        if (transactionManager.hasPendingMessages()) {

            transactionManager.addFinishCallback(item);

            return;
        }

        writeQueue.add(item);

        // Same pattern as resolve, on the write side: queue the item, then send only while writing
        // is false.
        if (!this.writing) {

            triggerWriteMessages(newErrorCallback("Committing version [" + version + "]."));
        }

    }

    @Override
    public void clearVersions(
            final Addressable nodeId, final int newMinimumVersion,
            final ReferenceListener callback) {
        final CacheItem item = new CacheItem(
                new ClearVersionsMessageData(Authorizations.DEFAULT,
                        Nodes.reference(nodeId),
                        newMinimumVersion),
                callback);

        if (transactionManager.hasPendingMessages()) {
            transactionManager.addFinishCallback(item);
            return;
        }

        // Queued as a write, so it is subject to the same ordering check against blocking commits
        // as commit.
        writeQueue.add(item);

        if (!this.writing) {
            triggerWriteMessages(newErrorCallback("ClearVersions for [" + nodeId
                    + "]."));
        }

    }

    @Override
    public void pullVersions(
            final Addressable base,
            final Reference<ChainedVersionData> frontier,
            final FetchCallback callback) {

        final CacheItem item = new CacheItem(
                new PullVersionsMessageData(base, frontier, Authorizations.DEFAULT),
                callback);

        if (transactionManager.hasPendingMessages()) {
            transactionManager.addStartCallback(item);
            return;
        }

        // Queued as a read, like resolve, so it never waits behind pending commits.
        readQueue.add(item);

        if (!reading) {
            triggerReadMessages(newErrorCallback("Pulling versions for [" + base + "]."));
        }

    }

    @Override
    public void triggerReadMessages(final SendCallback callback) {
        // Fails fast through the callback instead of queuing; nothing is sent and the read queue
        // is left as it is.
        if (transactionManager.isInTransaction()) {
            callback.onFailure(new Exception(
                    "Sending read messages to server cannot be triggered if a transaction is active."));
            return;
        }
        sendReads(callback);
    }

    @Override
    public void triggerWriteMessages(final SendCallback callback) {
        if (transactionManager.isInTransaction()) {
            callback.onFailure(new Exception(
                    "Sending write messages to server cannot be triggered if a transaction is active."));
            return;
        }
        sendWrites(callback);
    }

    /**
     * Package-private so QueueDrainer can resend reads directly, without the transaction check
     * made by triggerReadMessages.
     */
    final void sendReads(final SendCallback callback) {

        // Queued writes are flushed first so they are sent, or deferred, before this read batch.
        // Their outcome is not reported to this caller.
        if (hasWritesQueued()) {
            sendWrites(new EmptyCallback(this));
        }

        // Snapshot, then clear, so items queued while this batch is in flight start a new batch.
        final List<CacheItem> reads = new ArrayList<CacheItem>(readQueue.size());
        reads.addAll(readQueue);
        readQueue.clear();

        sendOrFinish(reads, callback);
    }

    /**
     * True if any pending batch holds a blocking commit to nodeId. Example: while a batch with a
     * blocking commit to node A is in flight, an ordered write to A makes this true, but a write
     * to B does not.
     */
    private boolean hasPendingCommit(
            final Addressable nodeId) {

        final List<RemoteMessage> messages = pendingSet
                .collectMessages(nodeId);

        for (final RemoteMessage msg : messages) {

            if (MessageTypes.isCommit(msg)) {

                // Checks that every commit collected for this node really targets it, by URI.
                assert MessageTypes.asCommit(msg).getTarget()
                        .getUri().equals(nodeId.getUri());

                if (MessageTypes.asCommit(msg).isBlocking()) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * True if a write of the batch must wait for a blocking commit on its node.
     */
    private boolean hasPendingWrites(final List<CacheItem> writes) {

        for (final CacheItem item : writes) {

            // Items that do not require ordering never hold a batch back, even when their node has
            // a blocking commit pending.
            if (item.getMessage().requiresOrdering()) {
                if (hasPendingCommit(item.getMessage()
                        .getNode())) {
                    // One waiting item is enough to defer the entire batch, including its other
                    // items.
                    return true;
                }
            }

        }

        return false;
    }

    final void sendWrites(final SendCallback callback) {

        // Snapshot and clear, as in sendReads.
        final List<CacheItem> writes = new ArrayList<CacheItem>(writeQueue.size());
        writes.addAll(writeQueue);
        writeQueue.clear();

        sendOrDefer(writes, callback);
    }

    /**
     * Package-private so DeferredSend can call it again; each retry rechecks the pending commits.
     */
    void sendOrDefer(final List<CacheItem> writes,
            final SendCallback callback) {
        if (!hasPendingWrites(writes)) {

            sendOrFinish(writes, callback);

        } else {

            // The assertion in addAfterCompletion holds here, because hasPendingWrites was true
            // only if some pending batch holds a blocking commit.
            pendingSet.addAfterCompletion(new DeferredSend(
                    this, writes, callback));

            // in this case no onSuccess has to be called on the callback
            // as we will get called again once the pending commits
            // are finished

        }
    }

    private void sendOrFinish(final List<CacheItem> items,
            final SendCallback callback) {

        // Registered first, so this callback fires only when callbackTrigger next runs, which
        // happens once nothing is queued or in flight. BatchCompletion removes it again if its
        // batch fails.
        callbackTrigger.addCallback(callback);

        // An empty batch on an idle connection runs the callbacks at once, this one included. For
        // example, sendReads with an empty queue and no pending batches reports success
        // immediately.
        if (items.size() == 0 && !hasUnsent() && !hasInFlight()) {

            triggerCallbacks();

            // in this case no onSuccess has to be called on the callback

            return;

        }

        // An empty batch with other work still outstanding sends nothing; its callback waits until
        // that work drains.
        if (items.size() > 0) {

            sendBatch(items, callback);

        }

    }

    private void sendBatch(final List<CacheItem> items,
            final SendCallback callback) {

        final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(
                items.size());

        for (final CacheItem i : items) {
            messages.add(i.getMessage());
        }

        final PendingAction action = new PendingAction(messages, null);

        // Registered before sending, so the batch counts as in flight even if the response arrives
        // synchronously inside remote.send.
        pendingSet.addPending(action);

        // The transaction flag is read at send time, not when the response arrives.
        final BatchResponseCallback responseCallback = new BatchResponseCallback(items,
                new BatchCompletion(this, action, callback),
                transactionManager.isInTransaction());

        remote.send(messages, responseCallback);
    }

    /**
     * Runs every collected send callback as a success; callers must first have made sure the
     * connection is idle.
     */
    final void triggerCallbacks() {

        assert hasInFlight() == false;

        assert hasUnsent() == false : "The method trigger callbacks requires no unsent messages "
                + "being present. If this happens, it is likely that two concurrent threads work "
                + "on the connection. This should be avoided.";

        callbackTrigger.runCallbacks();

    }

    protected final TransactionManager transactionManager;

    /**
     * In flight means at least one batch is registered in pendingSet and not yet removed.
     */
    boolean hasInFlight() {

        if (pendingSet.pendingCount() > 0) {
            return true;
        }

        return false;

    }

    /**
     * Unsent means either queue holds items; items diverted to the transaction manager do not
     * count.
     */
    final boolean hasUnsent() {

        if (                hasWritesQueued() ||
                hasReadsQueued()) {
            return true;
        }

        return false;
    }

    final boolean hasWritesQueued() {
        if (writeQueue.size() > 0) {
            return true;
        }
        return false;
    }

    final boolean hasReadsQueued() {
        if (readQueue.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * startWriting and startReading are copied from the settings and used only by initFlags to set
     * the flags.
     */
    private final boolean startWriting;

    private final boolean startReading;

    private final List<CacheItem> readQueue;

    private final List<CacheItem> writeQueue;

    /**
     * reading and writing gate resolve, commit, clearVersions and pullVersions; a send is
     * triggered only while the matching flag is false.
     */
    private volatile boolean reading;

    private volatile boolean writing;

    /**
     * Send callbacks waiting for the connection to become idle, shared with BatchCompletion.
     */
    final CallbackQueue callbackTrigger;

    /**
     * Batches in flight, shared with BatchCompletion and checked by hasInFlight.
     */
    final PendingActions pendingSet;

    /**
     * Holds the drainers added by BatchCompletion, which are run once nothing is in flight.
     */
    final DrainQueue drainQueue;

    public
            WrappedConnection(
                    @SuppressWarnings("rawtypes") final RemoteConnection remote,
                    final ConnectionSettings settings,
                    final ResponseHandler responseHandler) {

        super();
        this.remote = remote;

        this.responseHandler = responseHandler;
        startReading = settings.startsReading();
        startWriting = settings.startsWriting();

        readQueue = new ArrayList<CacheItem>();

        writeQueue = new ArrayList<CacheItem>();

        // Must follow the assignments of startReading and startWriting, since initFlags copies
        // them.
        initFlags();

        callbackTrigger = new CallbackQueue();

        // The drain queue receives this connection while pendingSet and transactionManager are
        // still unset.
        drainQueue = new DrainQueue(this);

        pendingSet = new PendingActions();

        transactionManager = new TransactionManager();

    }

    private void initFlags() {
        reading = startReading;
        writing = startWriting;
    }

}
