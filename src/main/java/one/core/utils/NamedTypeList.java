/*
 * Holds a name, a list of classes and an optional TypeListener. The constructor copies the given
 * list and getTypes returns a read-only view, so neither the caller's original list nor a returned
 * view can change the stored types.
 */
package one.core.utils;

import ad.client.TypeListener;
import ad.types.NamedTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NamedTypeList implements NamedTypes {
	
	TypeListener listener = null;

	@Override
	public TypeListener getListener() {
		return listener;
	}

	@Override
	public void setListener(TypeListener listener) {
		this.listener = listener;

	}

	String name;
	List<Class<?>> types;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<Class<?>> getTypes() {
		return Collections.unmodifiableList(types);
	}

	public NamedTypeList(final String name, final List<Class<?>> types) {
		super();
		this.name = name;
		this.types = new ArrayList<>(types);

	}

}
