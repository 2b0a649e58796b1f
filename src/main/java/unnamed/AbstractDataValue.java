package unnamed;

/**
 * Base class of the matching values; a value is not empty unless it says so.
 */
public abstract class AbstractDataValue implements DataValue {
    /**
     * Subclasses whose values can be empty override this.
     */
    public boolean isEmpty() {
        return false;
    }
}
