package ad.pattern;

/**
 * Wraps a value.
 */
public class ValueHolder {

    /**
     * Has no setter here; stays null unless set from outside.
     */
    private Object value;

    public Object getValue() {
        return value;
    }
}
