package unnamed;

/**
 * A value that takes part in matching against rules, conditions and filters.
 */
public interface DataValue {
    /**
     * Returns true if this value stands for an empty value.
     */
    public boolean isEmpty();
}
