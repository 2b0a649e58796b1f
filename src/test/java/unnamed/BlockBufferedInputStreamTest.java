/*
 * Tests a stream that loads its source in blocks, so that bytes can be peeked at any absolute
 * offset with byteAt and re-read after rewind. Each test wraps a byte array in a
 * ByteArrayInputStream and mixes peeks, single-byte reads and bulk reads. The checks cover
 * agreement between these access methods across block boundaries, unsigned byte values, and
 * behaviour at the end of the data and on an empty source.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class BlockBufferedInputStreamTest {

    private static BlockBufferedInputStream stream(byte[] data) throws IOException {
        return new BlockBufferedInputStream(new ByteArrayInputStream(data));
    }

    private static byte[] pattern(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // 7 * i alone would repeat every 256 bytes, so i / 251 is added to break that cycle; a
            // byte fetched from the wrong block then differs from the expected one.
            data[i] = (byte) (i * 7 + i / 251);
        }
        return data;
    }

    @Test
    public void peeksThenRewindsAndReads() throws IOException {
        BlockBufferedInputStream in = stream("hello world".getBytes("US-ASCII"));
        assertEquals('h', in.byteAt(0));
        assertEquals('w', in.byteAt(6));
        // "hello world" is 11 bytes long, so offset 10 is still loaded and offset 12 lies beyond
        // the data.
        assertFalse(in.isBeyondLoaded(10));
        assertTrue(in.isBeyondLoaded(12));

        byte[] buf = new byte[5];
        assertEquals(5, in.read(buf, 0, 5));
        assertEquals("hello", new String(buf, "US-ASCII"));
        // rewind returns to offset 0 after the first five bytes have been consumed.
        in.rewind();
        StringBuilder all = new StringBuilder();
        for (int b; (b = in.read()) != -1;) {
            all.append((char) b);
        }
        assertEquals("hello world", all.toString());
        assertEquals(-1, in.read());

        // single-byte reads through the end keep the buffer for the next rewind
        in.rewind();
        assertEquals('h', in.read());
        // byteAt takes an absolute offset, so even after one read, offset 6 is still 'w'.
        assertEquals('w', in.byteAt(6));
        assertEquals(5, in.read(buf, 0, 5));
        assertEquals("ello ", new String(buf, "US-ASCII"));
    }

    @Test
    public void readReturnsHighBytesAsPositive() throws IOException {
        BlockBufferedInputStream in = stream(new byte[] {(byte) 0xFF, (byte) 0x80, 1});
        // read returns values from 0 to 255, so 0xFF comes back as 255 and cannot be taken for the
        // end marker -1.
        assertEquals(0xFF, in.read());
        assertEquals(0x80, in.read());
        assertEquals(1, in.read());
        assertEquals(-1, in.read());
    }

    @Test
    public void emptyStreamStaysAtEnd() throws IOException {
        BlockBufferedInputStream in = stream(new byte[0]);
        assertEquals(-1, in.read());
        assertEquals(-1, in.read());
        // A bulk read at the end returns -1, not 0.
        assertEquals(-1, in.read(new byte[4], 0, 4));
    }

    @Test
    public void readsAndPeeksMixPastTheFirstBlock() throws IOException {
        byte[] data = pattern(40000);
        BlockBufferedInputStream in = stream(data);
        // Peeks at offsets 16384 and 32768 come before any read, so those later blocks load first.
        assertEquals(data[16384], in.byteAt(16384));
        assertEquals(data[32768], in.byteAt(32768));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1000];
        // Alternating 1000-byte bulk reads with single reads makes the reads cross block borders
        // at shifting positions; the bytes collected must equal the source.
        for (int n; (n = in.read(buf, 0, buf.length)) > 0;) {
            out.write(buf, 0, n);
            int b = in.read();
            if (b < 0) {
                break;
            }
            out.write(b);
        }
        assertArrayEquals(data, out.toByteArray());

        // a single read after a whole block went through read(buf)
        in = stream(data);
        assertEquals(16384, in.read(new byte[16384], 0, 16384));
        // The mask matches read's unsigned result.
        assertEquals(data[16384] & 0xFF, in.read());

        // peeking at a block past the end keeps the loaded data
        in = stream("hi".getBytes("US-ASCII"));
        // Peeking far past a 2-byte source returns 0, and the bytes already loaded can still be
        // read afterwards.
        assertEquals(0, in.byteAt(16384));
        assertEquals('h', in.byteAt(0));
    }
}
