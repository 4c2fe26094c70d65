package app.sync.commit;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.statement.StatementDecorator;
import app.sync.store.VersionStore;

import java.util.HashMap;
import java.util.List;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Applies the statements of a chain of steps one after another on the network and
 * undoes the applied statements again once the chain is done or has failed.
 */
public class StatementChainApplier {

    private final List<ChainStep> steps;
    private final ChainCallback callback;
    private final VersionStore network;
    private final HashMap<String, RelativeVersionData> appliedVersions;
    private final VersionConflictChecker conflictChecker;

    /**
     * Attempts to apply the statement of the step at index i in the {@link #steps} list.
     *
     * On a conflict or validation error, the applied statements are undone and the callback is notified.
     *
     * @param i index of the first step to apply
     */
    private final void applyFrom(int i) {
        while (true) {
            // Past the last step every statement was applied, so the whole chain is undone again:
            // the network ends as it started.
            if (i > steps.size() - 1) {
                // all statements were applied: undo them and report completion.
                undoFrom(i);
                callback.onDone();
                break;
            }

            final ChainStep step = steps.get(i);
            final Addressable versionNode = step.version().getNode();
            final Reference stepRef = step.relativeData().getRelativeTo();

            // A node's relative data is checked only the first time it appears; later steps for
            // the same node assume the same base version.
            if (!appliedVersions.containsKey(versionNode.getUri())) {
                assert step.relativeData() != null;
                assert step.version() != null;
                final VersionConflictType conflictType = conflictChecker.checkConflict(step.version(), step.relativeData());

                if (conflictType == VersionConflictType.WRONG_VERSION_ON_SERVER) {
                    undoFrom(i);
                    callback.onConflict(i, VersionConflictType.WRONG_VERSION_ON_SERVER);
                    break;
                } else if (conflictType == VersionConflictType.TOO_OLD_VERSION_ON_SERVER) {
                    undoFrom(i);
                    callback.onConflict(i, VersionConflictType.TOO_OLD_VERSION_ON_SERVER);
                    break;
                } else {
                    assert conflictType == VersionConflictType.NO_CONFLICT;

                    // Recording here makes later steps for this node skip the conflict check,
                    // since earlier steps of the chain have already moved it.
                    appliedVersions.put(versionNode.getUri(), step.relativeData());
                }

            } else {
                assert stepRef.equals(appliedVersions.get(versionNode.getUri()).getRelativeTo());
            }

            final ValidationMessage valMsg = step.version().getStatement().validate(network);
            if (ValidationMessages.isError(valMsg)) {
                // Only steps before i were applied, so undoFrom(i) rolls back exactly those.
                undoFrom(i);
                callback.onInvalid(i, step.version(), valMsg);
                break;
            }

            // Applying before the next step is validated lets each step see the effects of the
            // previous ones.
            network.execute(StatementDecorator.decorate(step.version().getStatement()));
            i++;
        }
    }

    /**
     * Undoes the statements of the steps before index i, latest first.
     */
    private final void undoFrom(int i) {
        while (true) {
            // Steps are undone from i - 1 down to 0, the reverse of applying, so each undo sees
            // the state its do left.
            if (i == 0) {
                // nothing left to undo.
                break;
            }
            final ChainStep step = steps.get(i - 1);
            final AbstractNetworkStatement undoStatement = StatementDecorator.decorate(step.version().getSecond());
            assert !ValidationMessages.isError(step.version().getSecond().validate(network)) :
                                "Temporarily applied statement cannot be undone.\n" +
                                "  Undo Statement: [" + step.version().getSecond() + "]\n" +
                                "  Validation error: [" + step.version().getSecond().validate(network).getMessage(step.version().getSecond()) + "]";

            network.execute(undoStatement);
            // After undoing, the first argument of the undo statement is expected to be defined on
            // the network again.
            assert
                    step.version().getSecond().getValues().size() == 0 ||
                    Nodes.isDefined().ofNode(step.version().getSecond().getValues().get(0)).in(network);

            i--;
        }
    }

    public void start() {
        // An empty chain completes at once without touching the network.
        if (steps.size() == 0) {
            callback.onDone();
            return;
        }

        applyFrom(0);
    }

    public StatementChainApplier(final List<ChainStep> steps, final ChainCallback callback, final VersionStore network) {
        assert steps != null;
        assert callback != null;

        this.steps = steps;
        this.callback = callback;
        this.appliedVersions = new HashMap<>();
        this.network = network;
        this.conflictChecker = new VersionConflictChecker(network);
    }

}
