package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A rewindable buffered-reading encapsulator for an InputStream.
 * To use this, just replace the original input stream with
 * this one and only use this from there on.
 */
public final class BlockBufferedInputStream extends InputStream {
	/** Log2 of the data block size in bytes. */
	private static final int BLOCK_SHIFT = 14; // 1 shl 14 = 16384
	private static final int BLOCK_SIZE = 1 << BLOCK_SHIFT;

	/** Bitmask for shifted value which will yield block offset. */
	private static final int BLOCK_MASK = BLOCK_SIZE - 1;

	/**
	 * Initial number of block slots; the table grows when exceeded.
	 */
	private static final int INITIAL_BLOCKS = 64;

	private InputStream source = null;
	private byte[][] blocks;
	private int loadedCount;
	private int readPos;

	/** Initial state. */
	{
		source = null;
		blocks = new byte[INITIAL_BLOCKS][];
		loadedCount = 0;
		readPos = 0;
	}

	/**
	 * Constructor, loads first block and closes itself if EOF is encountered.
	 */
	public BlockBufferedInputStream(InputStream input) throws IOException {
		source = input;
		loadBlock();
	}

	/** Returns true if position is beyond the loaded length. */
	public boolean isBeyondLoaded(int pos) {
		return pos > loadedCount;
	}

	/** Returns the data byte at specified position. */
	public byte byteAt(int pos) throws IOException {
		int block = pos >> BLOCK_SHIFT;
		int offset = pos & BLOCK_MASK;
		try {
			return blocks[block][offset];
		} catch (NullPointerException ex) {
		} catch (ArrayIndexOutOfBoundsException ex) {
			final byte[][] newBlocks = new byte[blocks.length * 2][];
			System.arraycopy(blocks, 0, newBlocks, 0, blocks.length);
			blocks = newBlocks;
		}

		if (offset == 0 && source != null) {
			/* loads the next block on demand */
			loadBlock();
			return blocks[block][offset];
		}
		return 0;
	}

	/**
	 * Closes source stream and marks this one as closed.
	 */
	public void close() throws IOException {
		if (source != null) {
			source.close();
			source = null;
		}
	}

	/**
	 * Fills a block at the end of current load data.
	 * Closes itself automatically on EOF.
	 */
	private void loadBlock() throws IOException {
		final int block = loadedCount >> BLOCK_SHIFT;
		final byte[] store = new byte[BLOCK_SIZE];
		blocks[block] = store;
		int offset = 0;
		int remaining = BLOCK_SIZE;

		do {
			final int read = source.read(store, offset, remaining);
			if (read == -1) { // EOF, mark and close and exit
				store[offset] = (byte) -1;
				source.close();
				source = null;
				return;
			} else if (read > 0) {
				loadedCount += read;
				offset += read;
				remaining -= read;
			}
		} while (remaining > 0); // also guard against read returning 0
	}

	/** Reads a single byte from buffer. */
	public int read() throws IOException {
		if (blocks == null || readPos >= loadedCount) {
			return source == null ? -1 : source.read();
		}

		final int data = blocks[readPos >> BLOCK_SHIFT][readPos & BLOCK_MASK] & 0xFF;
		if (++readPos == loadedCount) {
			if (loadedCount < BLOCK_SIZE) {
				source = null;
			}
		}
		return data;
	}

	/** Reads multiple bytes from buffer. */
	public int read(byte[] buf, int offset, int len) throws IOException {
		final int remaining = loadedCount - readPos;
		if (remaining == 0) {
			return source == null ? -1 : source.read(buf, offset, len);
		} else if (len <= 0) {
			return 0;
		}

		/* truncates read length, nulls stream if EOF was already reached */
		if (len >= remaining) {
			len = remaining;
			if (loadedCount < BLOCK_SIZE) {
				source = null;
			}
		}

		/* if requested to skip, merely adjusts ptr and exits */
		if (buf == null) {
			readPos += len;
			return len;
		}

		/* fills result buffer from current block */
		int end = offset + len;
		for (int dataindex = offset; dataindex < end; ++dataindex) {
			buf[dataindex] = blocks[readPos >> BLOCK_SHIFT][readPos & BLOCK_MASK];
			++readPos;
		}
		return len;
	}

	/** Repositions read pointer to zero. */
	public void rewind() {
		readPos = 0;
	}
}
