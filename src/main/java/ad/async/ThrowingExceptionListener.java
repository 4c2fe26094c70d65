/*
 * AsyncNodeStore's default failure listener: turns each reported failure into a RuntimeException
 * wrapping the original exception, thrown on the thread that reports it.
 */
package ad.async;

import io.nextweb.promise.exceptions.ExceptionListener;
import io.nextweb.promise.exceptions.ExceptionResult;

class ThrowingExceptionListener implements ExceptionListener {

  final AsyncNodeStore store;

  ThrowingExceptionListener(final AsyncNodeStore store) {
    this.store = store;
  }

  @Override
  public void onFailure(final ExceptionResult r) {
    throw new RuntimeException(r.exception());

  }

}
