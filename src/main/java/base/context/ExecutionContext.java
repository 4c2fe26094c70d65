package base.context;

import ad.factory.NodeFactory;
import app.dsl.Dsl;

/**
 * A client of the engine: it runs the work of its callers while it is alive.
 */
public interface ExecutionContext {

	NodeFactory getFactory();

	void execute(Runnable action);

	void schedule(Runnable action);

	/**
	 * Whether the client still runs the work of its callers.
	 */
	boolean isAlive();

	/**
	 * Sets what isAlive reports.
	 */
	void setAlive(boolean alive);

	void dispatch(Runnable action);

	/**
	 * The dsl the client was created by.
	 */
	Dsl client();

}
