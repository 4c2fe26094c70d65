package nx.server.utils;

/**
 * A value with its position in the list it came from.
 */
public class Indexed<T> {

	public final int index;

	public final T value;

	public Indexed(final int index, final T value) {
		this.index = index;
		this.value = value;
	}

}
