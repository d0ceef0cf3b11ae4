/*
 * Wraps a stream so that, after mark(n), no more than n bytes can be read or skipped until reset
 * clears the cap. Each read and skip first clamps its request to the remaining limit, then
 * subtracts what the underlying stream actually delivered.
 */
package com.velmetra.libs.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    // Integer.MIN_VALUE means no limit is active.
    public int limit;

    public LimitedInputStream(InputStream in) {
        super(in);
        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Returns -1 once the limit is used up, otherwise the request capped to the limit; for
     * example, with limit 4 a request of 10 becomes 4, and after those 4 bytes the next call gets
     * -1.
     */
    public final long clampToLimit(long value) {
        if (this.limit == 0) {
            return -1;
        }
        return (this.limit == Integer.MIN_VALUE || value <= this.limit) ? value : (long) this.limit;
    }

    public int available() throws IOException {
        return this.limit == Integer.MIN_VALUE ? super.available() : Math.min(this.limit, super.available());
    }

    public final void consumeLimit(long value) {
        // An end-of-stream result of -1 is not subtracted, so the remaining limit stays as it was.
        if (this.limit != Integer.MIN_VALUE && value != -1) {
            this.limit = (int) (((long) this.limit) - value);
        }
    }

    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        this.limit = readlimit;
    }

    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int value = super.read();
        consumeLimit(1);
        return value;
    }

    public synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    public long skip(long byteCount) throws IOException {
        long clampledValue = clampToLimit(byteCount);
        if (clampledValue == -1) {
            return 0;
        }
        long value = super.skip(clampledValue);
        consumeLimit(value);
        return value;
    }

    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int clampedByteCount = (int) clampToLimit((long) byteCount);
        if (clampedByteCount == -1) {
            return -1;
        }
        int value = super.read(buffer, offset, clampedByteCount);
        consumeLimit((long) value);
        return value;
    }
}
