/*
 * Holds one chain step as a serializable pair: the version, and the relative data last received
 * for it. version() and relativeData() return the two public fields as they currently stand, so
 * any later assignment to a field changes what the step reports.
 */
package nx.sync.nodes.v01;

import app.sync.callbacks.ChainStep;

import java.io.Serializable;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class ValidationStepData implements ChainStep, Serializable{

	private static final long serialVersionUID = 1L;
	
	@Override
	public ChainedVersionData version() {
		return version;
	}

	@Override
	public RelativeVersionData relativeData() {
		return lastReceivedVersion;
	}
	
	public ValidationStepData(final ChainedVersionData version,
			final RelativeVersionData lastReceivedVersion) {
		super();
		this.version = version;
		this.lastReceivedVersion = lastReceivedVersion;
	}

	/**
	 * Leaves both fields null, so version() and relativeData() return null until the fields are set.
	 */
	@Deprecated
	public ValidationStepData() {
		super();
	}

	/**
	 * Public and not final, which is what lets the deprecated no-argument constructor be filled in
	 * after construction.
	 */
	public ChainedVersionData version;
	public RelativeVersionData lastReceivedVersion;
}
