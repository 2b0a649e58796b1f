package unnamed;

/**
 * A filter that values are matched against.
 */
public interface DataFilter {
    /**
     * Returns true if the filter accepts the "any" value.
     */
    public boolean acceptsAny();
}
