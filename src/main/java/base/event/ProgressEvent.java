package base.event;

import base.context.ExecutionContext;

/**
 * Tells how far a synchronization has come.
 */
public class ProgressEvent extends ResultEvent<Object> {

	private final int progress;

	public ProgressEvent(ExecutionContext context, int progress) {
		super(context);
		this.progress = progress;
	}

	/**
	 * The value given to the constructor, not checked for any range.
	 */
	public int getProgress() {
		return progress;
	}

}
