/*
 * Supplies a ListResourceBundle whose key and value strings are built once, during class
 * initialisation, by passing each stored string through two masking steps. unscrambleChars turns
 * the string into a char array and, only for one-character input, XORs that character with 'L'.
 * unscrambleString then XORs each position with a key picked by its index mod 5 and interns the
 * result. Both steps change one array in place, so their order is fixed: the output of the first
 * is the input of the second. getContents hands the finished table to the bundle lookup.
 */
package unnamed;

import java.util.ListResourceBundle;

/**
 * Each row of contents is one key/value pair, as ListResourceBundle expects, and the key must be a
 * String, which unscrambleString returns for every row.
 */
public class ResourceStrings extends ListResourceBundle {
    /*
     * First decoding step: a string shorter than two characters has its only
     * character masked.
     */
    private static char[] unscrambleChars(String scrambled) {
        // toCharArray yields a new array, so the masking below leaves the input String untouched;
        // the same array is changed again in place by unscrambleString.
        char[] chars = scrambled.toCharArray();
        // Only length one is masked here; a zero-length or longer input comes back unchanged,
        // leaving all of its masking to the positional step.
        if (chars.length == 1) {
            // Index 0 is later XORed with 'e' as well, so a lone character ends up XORed with both
            // keys, 0x4C ^ 0x65 = 0x29 in total.
            chars[0] ^= 'L';
        }
        // The array itself is returned rather than a copy, and the caller then owns and mutates
        // it.
        return chars;
    }

    /*
     * Second decoding step: removes the repeating five-character mask and
     * interns the result.
     */
    private static String unscrambleString(char[] chars) {
        // The loop covers every index, and a zero-length array skips it entirely and yields an
        // empty result.
        for (int k = 0; k < chars.length; k++) {
            // The key repeats every five positions: for a seven-character array, indices 0 to 4
            // use 'e', '-', '2', '#' and 'L', and indices 5 and 6 start over with 'e' and '-'.
            // Since k is never negative, k % 5 is always 0 to 4, one case runs on each pass and no
            // default branch is needed.
            switch (k % 5) {
            case 0:
                // XOR is its own inverse: applying 'e' (0x65) twice to the same char restores it,
                // so running this whole loop twice on one array returns the starting characters.
                chars[k] ^= 'e';
                // Each break ends its case; without it control would fall through and stack the
                // following keys onto the same character.
                break;
            case 1:
                chars[k] ^= '-';
                break;
            case 2:
                chars[k] ^= '2';
                break;
            case 3:
                chars[k] ^= '#';
                break;
            case 4:
                // Index 4 uses 'L', the same key that unscrambleChars applies to a single
                // character.
                chars[k] ^= 'L';
                break;
            }
        }
        // intern returns the pooled instance held by the JVM, so equal results anywhere in the
        // table share one String object; the char array is copied into the new String, so later
        // changes to it do not reach the result.
        return new String(chars).intern();
    }

    /*
     * The contents will be initialized during class loading.
     */
    public static final Object[][] contents = {
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) },
            {
                    unscrambleString(unscrambleChars("")),
                    unscrambleString(unscrambleChars("")) }, };

    /**
     * ListResourceBundle calls this when it builds its lookup table; it returns the static array
     * itself, so each call sees the same rows that were built when the class was initialised.
     */
    public Object[][] getContents() {
        return contents;
    }
}
