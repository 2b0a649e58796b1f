/*
 * A value that stands for any value: it equals any other WildcardValue, and for other DataValues
 * it lets their equals decide. It matches every rule, no condition, and a filter only when that
 * filter accepts any. toString falls back to MESSAGE_PREFIX plus the exception text when the
 * superclass toString throws.
 */
package unnamed;

public class WildcardValue extends AbstractDataValue {
    private static final String MESSAGE_PREFIX;

    static {
        // Decode the obfuscated message prefix
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 19; break;
                case 1: key = 78; break;
                case 2: key = 22; break;
                case 3: key = 48; break;
                default: key = 119; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        MESSAGE_PREFIX = new String(chars).intern();
    }

    public Object getValue() {
        return "";
    }

    /**
     * Instances are created freely, and all of them compare equal to each other.
     */
    public boolean equals(Object o) {
        try {
            if (o instanceof DataValue) {
                if (o instanceof WildcardValue) {
                    return true;
                } else {
                    // The other value decides, so for a NullValue this holds only when its own
                    // checks pass.
                    return ((DataValue) o).equals(this);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean matchesRule(DataValue rule) {
        return true;
    }

    public boolean matchesCondition(DataCondition c) {
        return false;
    }

    public boolean matchesFilter(DataFilter f) {
        // A null filter throws NullPointerException, which is not caught.
        return f.acceptsAny();
    }

    public boolean isAny() {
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
