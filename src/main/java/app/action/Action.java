/*
 * Declares a single no-argument operation that implementers carry out through perform.
 */
package app.action;

public interface Action
{

  void perform();

}
