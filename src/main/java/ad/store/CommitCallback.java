/*
 * Completion notice for a store commit: exactly one of the two methods is expected per commit.
 */
package ad.store;

public interface CommitCallback {

  void onSuccess();

  void onFailure(Throwable t);

}
