/*
 * A serializable OneJSON that keeps a JSON text as given and returns it unchanged; no parsing or
 * check happens.
 */
package one.common.nodes.v01;

import java.io.Serializable;

import one.common.nodes.OneJSON;

public class OneJSONData implements OneJSON, Serializable {

	private static final long serialVersionUID = 1L;

	private final String json;

	public OneJSONData(String json) {
		this.json = json;
	}

	@Override
	public String getJson() {
		return json;
	}

}
