package one.engine.nx.internal.operations;

import base.runtime.Transaction;

/**
 * The operations an engine has left pending: the synchronizations that a task has asked for, which
 * run before the engine's next task.
 */
public class PendingOperations {

  public static void process(Transaction engine) {
    engine.getClient().getSync().flush();
  }
}
