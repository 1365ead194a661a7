/*
 * Buffered input stream that caps the total bytes read, stops at a thread interrupt, and throws
 * once a time budget measured from a start point is used up. Each bulk read checks these in order:
 * an earlier interrupt or an exhausted cap returns -1, a new interrupt returns -1, elapsed time
 * throws SocketTimeoutException, and then the request is cut down to the bytes still allowed.
 * readToByteBuffer drains the stream through that read into a heap buffer with its own size limit.
 * withTimeout sets the clock and budget; until it is called, no timeout applies.
 */
package util.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import org.jsoup.helper.Validate;

public final class TimeoutInputStream extends BufferedInputStream {
    /**
     * Once set, every later read reports end of stream.
     */
    private boolean interrupted;

    private long startNanos;
    private long timeoutNanos = 0;

    private final int maxBytes;
    /**
     * Bytes still allowed under maxBytes; reset recomputes this from the mark position.
     */
    private int remaining;
    private final boolean limited;


    private TimeoutInputStream(final InputStream source,
                               int bufferSize,
                               int maxBytes)
    {
        super(source, bufferSize);
        Validate.isTrue(maxBytes >= 0);
        this.maxBytes = maxBytes;
        this.remaining = maxBytes;
        // A maxBytes of 0 means no cap.
        this.limited = maxBytes != 0;
        startNanos = System.nanoTime();
    }

    private boolean isTimedOut() {
        // A zero timeout turns the check off.
        if(timeoutNanos == 0) return false;
        return System.nanoTime() - startNanos > timeoutNanos;
    }

    /** Returns the source itself if it already is a TimeoutInputStream, otherwise wraps it. */
    public static TimeoutInputStream wrap(
            final InputStream source,
            int bufferSize,
            int maxBytes
    ) {
        // Returns the existing stream unchanged and ignores the new bufferSize and maxBytes.
        if (source instanceof TimeoutInputStream) {
            return (TimeoutInputStream) source;
        } else {
            return new TimeoutInputStream(source, bufferSize, maxBytes);
        }
    }

    public ByteBuffer readToByteBuffer(int maxSize) throws IOException {
        Validate.isTrue(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");
        boolean limited = maxSize > 0;
        // The chunk is maxSize when that is below 32768, else 32768; e.g. maxSize 1000 reads in
        // 1000-byte chunks, and 0 reads 32768 bytes at a time with no limit.
        int bufferSize = limited && maxSize < 32768 ? maxSize : 32768;

        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);
        for(;;) {
            // Goes through the overriding read(byte[], int, int), so the cap, interrupt and
            // timeout checks apply to every chunk.
            int count = read(buffer);
            if(count == -1) break;

            if(!limited) {
                baos.write(buffer, 0, count);
            }
            else if(count >= maxSize) {
                // only the bytes still allowed by maxSize are kept
                baos.write(buffer, 0, maxSize);
                break;
            }
            else {
                baos.write(buffer, 0, count);
                // maxSize counts down what may still be kept; e.g. with maxSize 1000 and reads of
                // 600 bytes, the first read keeps 600 and leaves 400, and the second keeps 400 and
                // stops.
                maxSize -= count;
            }
        }
        return ByteBuffer.wrap(baos.toByteArray());
    }

     /** Sets the start time and the read timeout in milliseconds (0 disables the timeout). */
     public TimeoutInputStream withTimeout(long startNanos, long timeoutMillis) {
        this.startNanos = startNanos;
        // Milliseconds become nanoseconds; e.g. 5000 ms is 5,000,000,000 ns.
        this.timeoutNanos = timeoutMillis * 1_000_000L;
         return this;
     }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (interrupted || (limited && remaining <= 0)) return -1;
        if (Thread.interrupted()) {
            interrupted = true;
            return -1;
        }
        if (isTimedOut()) {
            throw new SocketTimeoutException("Read timeout");
        }

        // Shortens the request so the cap is not exceeded; e.g. remaining 10 and length 100 reads
        // at most 10 bytes.
        if (limited && length > remaining) {
            length = remaining;
        }
        try {
            int count = super.read(buffer, offset, length);
            remaining -= count;
            return count;
        }
        catch(SocketTimeoutException e) {
            // A socket timeout from the source is reported as zero bytes read instead of being
            // thrown; the elapsed-time check above decides when reading fails.
            return 0;
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // Recomputes the allowance from maxBytes and the mark position in the buffer.
        this.remaining = this.maxBytes - this.markpos;
    }
}
