/*
 * A single shared empty value: it reports isEmpty, matches every condition and filter, and matches
 * a rule only when that rule's equals accepts it. equals needs both the superclass check and the
 * other value's isEmpty to pass, and any exception counts as not equal. toString falls back to
 * MESSAGE_PREFIX plus the exception text when the superclass toString throws.
 */
package unnamed;

/**
 * Singleton value that stands for an empty value.
 */
public class NullValue extends AbstractDataValue {
    private static final String MESSAGE_PREFIX;

    static {
        // Decode the obfuscated message prefix
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 81; break;
                case 1: key = 66; break;
                case 2: key = 67; break;
                case 3: key = 119; break;
                default: key = 19; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        MESSAGE_PREFIX = new String(chars).intern();
    }

    /**
     * Created eagerly during class initialisation, after MESSAGE_PREFIX, because static
     * initialisers run in textual order.
     */
    private static NullValue instance = new NullValue();

    /**
     * Returns the single instance of NullValue.
     */
    public static NullValue getInstance() {
        return instance;
    }

    /**
     * Hidden to prevent outside instantiation.
     */
    private NullValue() {
    }

    public Object getValue() {
        return "";
    }

    public boolean equals(Object o) {
        try {
            // Both conditions must hold, and any exception from super.equals or isEmpty turns into
            // false.
            if (o instanceof DataValue && super.equals(o)) {
                return ((DataValue) o).isEmpty();
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean matchesRule(DataValue rule) {
        // The rule decides the match; a null rule throws NullPointerException, which is not
        // caught.
        return rule.equals(this);
    }

    public boolean matchesCondition(DataCondition c) {
        return true;
    }

    public boolean matchesFilter(DataFilter f) {
        return true;
    }

    public boolean isEmpty() {
        return true;
    }

    public String toString() {
        try {
            return super.toString();
        } catch (Exception e) {
            return MESSAGE_PREFIX + e;
        }
    }
}
