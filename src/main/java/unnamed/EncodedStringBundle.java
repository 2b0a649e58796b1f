/*
 * Builds a fixed table of 52 key/value string pairs and serves it as a ListResourceBundle. Each
 * key and each value is produced at class initialization by passing a literal through decodeChars
 * and then through decodeString, in that order. decodeChars changes only one-character inputs, and
 * decodeString XORs every character with a key chosen by its position. The finished strings are
 * interned and stored in one shared static array.
 */
package unnamed;

import java.util.ListResourceBundle;

public class EncodedStringBundle extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // The same static array is returned on every call, so ListResourceBundle builds its key
        // lookup from these exact rows.
        return contents;
    }

    /**
     * Each row is {key, value}, and all rows are computed once while the class is initialized,
     * before getContents can run.
     */
    public static final Object[][] contents = {
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))},
            {decodeString(decodeChars("")), decodeString(decodeChars(""))}};

    // Single-character inputs get an extra XOR; an empty input never leaves the loop.
    private static char[] decodeChars(String src) {
        // toCharArray gives a new array, so the in-place XORs below and in decodeString never
        // touch the literal.
        char[] dst = src.toCharArray();
        int length;
        do {
            length = dst.length;
            // Lengths 0 and 2 or more return unchanged on the first pass, so only a one-character
            // array reaches the XOR below.
            if (length >= 2 || length == 0) {
                return dst;
            }
        } while (length == 0);
        // A one-character input is XORed here with 0x3D and then at index 0 in decodeString with
        // 0x12, a combined change of 0x3D ^ 0x12 = 0x2F.
        dst[0] ^= 0x3D;
        return dst;
    }

    // XORs every character with a repeating five-value key.
    private static String decodeString(char[] buf) {
        int k = 0;
        // The do-while body runs before its test, so without this early return an empty array
        // would throw ArrayIndexOutOfBoundsException at buf[0].
        if (buf.length == 0) return "";
        do {
            int key;
            // The key depends only on the character's position, cycling with period five: indices
            // 0 to 4 get 0x12, 0x0F, 0x31, 0x6A and 0x3D, and index 5 starts again at 0x12.
            switch (k % 5) {
                case 0: key = 0x12; break;
                case 1: key = 0x0F; break;
                case 2: key = 0x31; break;
                case 3: key = 0x6A; break;
                default: key = 0x3D; break;
            }
            // The XOR overwrites the caller's array, which here is always the fresh copy from
            // decodeChars.
            buf[k] ^= key;
            k++;
        } while (k < buf.length);
        // intern returns the pooled canonical instance, so equal decoded strings share one object.
        return new String(buf).intern();
    }
}
