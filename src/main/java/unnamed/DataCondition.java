package unnamed;

/**
 * A condition that a value is matched against.
 */
public interface DataCondition {
}
