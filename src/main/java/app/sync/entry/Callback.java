/*
 * Told by VersionSyncer.revertPending whether a permanent revert succeeded or failed.
 */
package app.sync.entry;

public interface Callback {
    void onSuccess();

    void onError(Throwable error);
}
