package nx.core.domain;

/**
 * A function on a context.
 */
public interface Operation<GPResult, GPContext> {

	/**
	 * Runs on the given context and gives its result.
	 */
	GPResult apply(GPContext context);

}
