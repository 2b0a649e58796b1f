/*
 * Builds constant key strings when the class initialises: each key decodes a literal by XOR and
 * most of them append AppConfig2.pluginName, so AppConfig2 must be initialisable first. xorChars
 * applies an extra XOR with 15 to a one-character array, and xorToString then XORs every character
 * with a key chosen by index mod 5 and interns the result.
 */
package unnamed;

public class StringTable
{
    /**
     * Static fields initialise in textual order, so each key is built once, top to bottom, when
     * the class loads.
     */
    public static final String FIRST_KEY = xorToString(xorChars(""));
    public static final String SECOND_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).toString();
    public static final String THIRD_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).toString();
    public static final String FOURTH_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).toString();
    public static final String FIFTH_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).append("").toString();
    public static final String SIXTH_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).append(xorToString(xorChars(""))).toString();
    public static final String SEVENTH_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).append("").toString();
    public static final String EIGHTH_KEY = new StringBuffer().append(xorToString(xorChars(""))).append(AppConfig2.pluginName).append("").toString();

    // Obfuscated string encoding
    private static char[] xorChars(String s) {
        // toCharArray gives a fresh array, which xorToString then changes in place.
        char[] c = s.toCharArray();
        // Only strings shorter than two characters get the extra XOR
        if (c.length == 1) {
            c[0] ^= 15;
        }
        return c;
    }
    /**
     * For example, index 7 gives 7 mod 5 = 2 and so the key 120; indices from 4 onward follow the
     * same five-key cycle.
     */
    private static String xorToString(char[] c) {
        for(int i = 0; i < c.length; i++) {
            char xor;
            switch(i % 5) {
                case 0: xor = 80; break;
                case 1: xor = 8; break;
                case 2: xor = 120; break;
                case 3: xor = 118; break;
                default: xor = 15; break;
            }
            c[i] = (char) (c[i] ^ xor);
        }
        // Interning returns the shared canonical instance of the resulting string.
        return new String(c).intern();
    }
}
