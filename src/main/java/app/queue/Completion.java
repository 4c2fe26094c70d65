/*
 * Callback invoked once a queued request's downstream send has finished, successfully or not.
 */
package app.queue;

interface Completion
{
  void complete();
}
