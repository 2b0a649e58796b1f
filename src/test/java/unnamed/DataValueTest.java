/*
 * Checks how the shared empty value and a wildcard value answer rule, condition and filter
 * matches, equality and their emptiness flags. The condition is an anonymous class with no
 * overrides, and each filter only reports a fixed acceptsAny flag.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataValueTest {

    /**
     * Builds a filter whose acceptsAny returns the given flag. The parameter is final so that the
     * anonymous class can capture it.
     */
    private static DataFilter filter(final boolean any) {
        return new DataFilter() {
            public boolean acceptsAny() {
                return any;
            }
        };
    }

    @Test
    public void valuesMatchRulesConditionsAndFilters() {
        NullValue empty = NullValue.getInstance();
        WildcardValue any = new WildcardValue();
        // Overrides nothing, so it carries only what DataCondition itself provides.
        DataCondition condition = new DataCondition() {
        };

        assertTrue(empty.matchesRule(empty));
        assertTrue(any.matchesRule(empty));
        assertTrue(any.matchesRule(any));
        assertTrue(new WildcardValue().equals(any));
        assertFalse(empty.equals(any));
        assertFalse(any.equals("x"));

        assertTrue(empty.isEmpty());
        assertFalse(any.isEmpty());
        assertTrue(any.isAny());

        assertTrue(empty.matchesCondition(condition));
        assertFalse(any.matchesCondition(condition));

        // The empty value matches even a filter that accepts nothing, while the wildcard follows
        // the filter's flag.
        assertTrue(empty.matchesFilter(filter(false)));
        assertTrue(any.matchesFilter(filter(true)));
        assertFalse(any.matchesFilter(filter(false)));
    }
}
