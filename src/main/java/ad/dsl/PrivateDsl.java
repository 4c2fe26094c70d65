package ad.dsl;

import base.context.ExecutionContext;

/**
 * The part of a dsl that only its statements use.
 */
public interface PrivateDsl {

	/**
	 * Takes in a context the dsl has created for a statement that had none.
	 */
	void initialize(ExecutionContext context);

}
