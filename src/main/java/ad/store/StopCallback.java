/*
 * Completion notice for stopping a store, reporting success or the failure cause.
 */
package ad.store;

public interface StopCallback {

  void onSuccess();

  void onFailure(Throwable t);

}
