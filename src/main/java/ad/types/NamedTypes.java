package ad.types;

import java.util.List;

import ad.client.TypeListener;

/**
 * A named list of types.
 */
public interface NamedTypes {

	/**
	 * The listener for these types, as the implementation holds it.
	 */
	TypeListener getListener();

	void setListener(TypeListener listener);

	String getName();

	/**
	 * The types under this name.
	 */
	List<Class<?>> getTypes();

}
