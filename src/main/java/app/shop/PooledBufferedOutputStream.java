package app.shop;

import java.io.IOException;

/**
 * BufferedOutputStream that takes its buffer from a pool and returns it on close
 *
 */
public final class PooledBufferedOutputStream extends java.io.OutputStream {

    private final java.io.OutputStream out;

    private byte[] buffer;

    private int count;

    private ComponentProvider bufferPool;

    /**
     * Constructs a stream that buffers writes to <code>out</code> in an array obtained from <code>bufferPool</code>.
     *
     * @param out        out
     * @param bufferPool bufferPool
     */
    public PooledBufferedOutputStream(java.io.OutputStream out, ComponentProvider bufferPool) {
        this.out = out;
        this.bufferPool = bufferPool;
        // Later code uses buffer.length, not 65536, so a larger pooled array still works; close()
        // returns it to the pool.
        this.buffer = bufferPool.obtainByKey(65536, byte[].class);
    }

    /**
     * Writes out the internal buffer to the underlying stream if it isn't empty.
     *
     * @throws IOException IOException
     */
    private void flushInternal() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    /**
     * Flushes the internal buffer, then returns it to the pool and closes the underlying stream.
     *
     * @throws IOException IOException
     */
    @Override
    public void close() throws IOException {
        // The underlying stream is closed even if flushing throws. The buffer goes back to the
        // pool only when neither step throws; after that buffer is null and any write fails.
        try {
            flush();
        } finally {
            out.close();
        }
        if (buffer != null) {
            bufferPool.register(buffer);
            buffer = null;
        }
    }

    /**
     * Flushes the internal buffer, then flushes the underlying stream.
     *
     * @throws IOException IOException
     */
    @Override
    public void flush() throws IOException {
        flushInternal();
        out.flush();
    }

    /**
     * Writes the byte <code>oneByte</code> to this buffered stream.
     *
     * @param oneByte the single byte to write
     * @throws IOException IOException
     */
    @Override
    public void write(int oneByte) throws IOException {
        // The buffer is drained the moment it fills, so count stays below buffer.length between
        // calls.
        buffer[count++] = (byte) oneByte;
        if (count == buffer.length && count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    /**
     * Writes <code>bbuf.length</code> bytes from <code>bbuf</code> to this buffered stream.
     *
     * @param bbuf byte[]
     * @throws IOException IOException
     */
    @Override
    public void write(byte[] bbuf) throws IOException {
        write(bbuf, 0, bbuf.length);
    }

    /**
     * Writes <code>len</code> bytes from the byte array <code>buffer</code> starting at position <code>offset</code>
     * to this buffered stream.
     *
     * @param buffer byte[]
     * @param offset offset
     * @param len    len
     * @throws IOException IOException
     */
    @Override
    public void write(byte[] buffer, int offset, int len) throws IOException {
        // off counts bytes already consumed from the caller's array, relative to offset; len 0
        // copies nothing.
        int off = 0;
        do {
            int remaining = len - off;
            int copyLength;
            // With nothing buffered, a chunk at least one buffer long bypasses the copy. Example
            // with 65536 bytes: count 60000, len 100000 copies 5536, drains, then writes the other
            // 94464 directly.
            if (count == 0 && remaining >= this.buffer.length) {
                out.write(buffer, off + offset, remaining);
                return;
            }
            copyLength = Math.min(remaining, this.buffer.length - count);
            System.arraycopy(buffer, off + offset, this.buffer, count, copyLength);
            count += copyLength;
            off += copyLength;
            if (count == this.buffer.length && count > 0) {
                out.write(this.buffer, 0, count);
                count = 0;
            }
        } while (off < len);
    }
}
