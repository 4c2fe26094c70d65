/*
 * Sentinel execution context that backs CommonUtils.NULL_CLIENT. Every method throws
 * IllegalStateException, so a sentinel that reaches real use instead of being unwrapped fails at
 * once.
 */
package one.core.utils;

import base.context.ExecutionContext;
import ad.factory.NodeFactory;
import app.dsl.Dsl;

class NullClient implements ExecutionContext {
	
	@Override
	public NodeFactory getFactory(){
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}

	@Override
	public void execute(final Runnable action) {
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}

	@Override
	public void schedule(final Runnable action) {
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}

	@Override
	public boolean isAlive() {
		// isAlive also throws, so it cannot be used to detect the sentinel; compare by identity
		// instead.
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}

	@Override
	public void setAlive(final boolean alive) {
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}

	@Override
	public void dispatch(final Runnable action) {
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}

	@Override
	public Dsl client() {
		throw new IllegalStateException("Illegal access to NULL_CLIENT.");
	}
	

}
