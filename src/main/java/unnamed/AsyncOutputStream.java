/*
 * Queues bytes in a circular byte array so that callers never block on the wrapped OutputStream.
 * The constructor starts a daemon thread that runs run(), and run() copies the queued bytes out.
 * The write methods (writeBytes, writeBytesAlt, writeChecked and writeStatic) check for space
 * under the object's monitor, copy into the array at writePos, advance writePos and call
 * notifyAll. The drain loop counts the queued bytes under the same monitor, writes them outside
 * it, then advances readPos. The shutdown methods set closed, wake the thread and join it, and the
 * loop then closes the stream through checkClosed and records writeError so later writes fail;
 * clearMatrix and renderStatic share no state with the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// Buffers writes in a ring buffer and hands them to the wrapped stream on a daemon thread.
public class AsyncOutputStream implements Runnable {
    /**
     * Holds the first failure from the wrapped stream, or the marker IOException("") stored when
     * the stream is closed. Once it is set, the drain loops return and the write methods throw an
     * IOException that carries its toString().
     */
    IOException writeError;
    OutputStream out;
     /**
      * Read index into buffer, used as readPos * -199721965. Only the drain loops change it, and
      * always under the monitor.
      */
     int readPos = 0;
    byte[] buffer;
    int bufferLength;
     /**
      * Write index, used as -1136392635 * writePos, and changed only by the write methods under
      * the monitor. Equal read and write indices mean the buffer is empty, which is why free space
      * is always one byte short of the ring size.
      */
     int writePos = 0;
    Thread writerThread;
    /**
     * Set to true only under the monitor by the shutdown methods. Once it is true, the drain loop
     * closes out at its next checkClosed call and exits.
     */
    boolean closed;
    public static final int DEFAULT_CAPACITY = 30;
    
    
    /**
     * Marks the stream closed and wakes the writer thread while holding the lock, then joins
     * outside it. Joining while holding the monitor would hang, because the waiting writer must
     * reacquire the monitor to see closed. An interrupt during join returns without waiting
     * further.
     */
    void shutdown() {
        synchronized (this) {
            closed = true;
            this.notifyAll();
        }
        try {
            writerThread.join();
        } catch (InterruptedException interruptedexception) {
        }
    }

    public static void shutdownOf(AsyncOutputStream asyncoutputstream) {
		if (asyncoutputstream == null) {
			asyncoutputstream.drainLoop();
		} else {
			// Performs the same close, notify and join steps as shutdown on the given instance.
			synchronized (asyncoutputstream) {
				asyncoutputstream.closed = true;
				asyncoutputstream.notifyAll();
			}
			try {
				asyncoutputstream.writerThread.join();
			} catch (InterruptedException interruptedexception) {
			}
		}
	}


    /**
     * Body of the writer thread: it waits for queued bytes, writes them to out outside the lock
     * and advances readPos, until writeError is set or checkClosed reports closed. A
     * RuntimeException is passed to ExceptionWrapper.wrapError with a label, and the result is
     * thrown.
     */
    @Override
    public void run() {
        try {
            for (;;) {
                int i;
                synchronized (this) {
                    for (;;) {
                        if (null != writeError)
                            return;
                        // Computes the queued byte count i, with ring size L = -501962075 *
                        // bufferLength. If the read index r is at or before the write index w, i
                        // is w - r; otherwise the data wraps and i is w + L - r, so r = 25, w = 4,
                        // L = 31 gives 10.
                        if ((readPos * -199721965
                             <= -1136392635 * writePos)) {
                            i
                                = ((-1136392635 * writePos)
                                   - (readPos * -199721965));
                        } else {
                            i
                                = ((-1136392635 * writePos
                                    + (-501962075 * bufferLength))
                                   - (readPos * -199721965));
                        }
                        if (i > 0)
                            break;
                        // With nothing queued, the loop flushes out first, so bytes already handed
                        // over reach the destination before the thread sleeps or closes. A flush
                        // failure is recorded and ends the thread.
                        try {
                            out.flush();
                        } catch (IOException ioexception) {
                            writeError = ioexception;
                            return;
                        }
                        // Here closed is checked while the queue is empty. wait() then releases
                        // the monitor so that writers can add data, and an interrupt just repeats
                        // the loop.
                        if (checkClosed((byte) 50))
                            return;
                        try {
                            this.wait();
                        } catch (InterruptedException interruptedexception) {
                        }
                    }
                }
                try {
                    // The write runs outside the monitor so that producers can keep queuing while
                    // out blocks. If r + i fits within L, it is a single write; otherwise it is
                    // split at the array end, so r = 25, i = 10, L = 31 writes 6 bytes from index
                    // 25 and then 4 from index 0.
                    if (-199721965 * readPos + i
                        <= -501962075 * bufferLength)
                        out.write(buffer, readPos * -199721965, i);
                    else {
                        int firstPart
                            = (-501962075 * bufferLength
                               - -199721965 * readPos);
                        out.write(buffer, -199721965 * readPos, firstPart);
                        out.write(buffer, 0, i - firstPart);
                    }
                } catch (IOException ioexception) {
                    // A failed write is stored under the monitor so that writers see it on their
                    // next call, and the loop stops; out is not closed on this path.
                    synchronized (this) {
                        writeError = ioexception;
                    }
                    break;
                }
                synchronized (this) {
                    // readPos advances only after out has taken the bytes, so a writer cannot
                    // reuse that space early. The index wraps modulo L.
                    readPos
                        = (-2058179045
                           * (((readPos * -199721965 + i)
                               % (-501962075 * bufferLength))));
                }
                // After each batch, closed is checked again. If it is set, out is closed and the
                // thread ends at once, even if more bytes were queued meanwhile.
                if (checkClosed((byte) 50))
                    break;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception,
                                             ("uf.run(" + ')'));
        }
    }
    
    /**
     * Sets each of the sixteen float fields m0 to m15 of the given matrix to zero.
     */
    public static void clearMatrix(IntKey128 matrix) {
        if(matrix == null) {
            matrix.formatMatrixB();
        }
        matrix.m0 = 0.0F;
        matrix.m1 = 0.0F;
        matrix.m2 = 0.0F;
        matrix.m3 = 0.0F;
        matrix.m4 = 0.0F;
        matrix.m5 = 0.0F;
        matrix.m6 = 0.0F;
        matrix.m7 = 0.0F;
        matrix.m8 = 0.0F;
        matrix.m9 = 0.0F;
        matrix.m10 = 0.0F;
        matrix.m11 = 0.0F;
        matrix.m12 = 0.0F;
        matrix.m13 = 0.0F;
        matrix.m14 = 0.0F;
        matrix.m15 = 0.0F;
    }

    /**
     * Performs the same close-and-join sequence as shutdown, and passes any RuntimeException to
     * ExceptionWrapper.wrapError with a label.
     */
    void stopWriter(byte guard) {
        try {
            synchronized (this) {
                closed = true;
                this.notifyAll();
            }
            try {
                writerThread.join();
            } catch (InterruptedException interruptedexception) {
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception,
                                             "uf.aq(" + ')');
        }
    }
    
    /**
     * Copies length bytes from bs starting at offset into the ring without blocking. It throws
     * IOException for an out-of-bounds range, for a recorded failure or close, or when free space
     * is short; otherwise it wakes the writer thread.
     */
    void writeBytes(byte[] bs, int offset, int length) throws IOException {
        if (length >= 0 && offset >= 0 && offset + length <= bs.length) {
            synchronized (this) {
                if (null != writeError)
                    throw new IOException(writeError.toString());
                int free;
                // Free space is L minus the queued bytes minus one reserved slot. With L = 31, r =
                // 3 and w = 10 it is 3 + 31 - 10 - 1 = 23, and when r equals w it is 30.
                if (readPos * -199721965 <= -1136392635 * writePos)
                    free = (readPos * -199721965 + -501962075 * bufferLength - -1136392635 * writePos) - 1;
                else
                    free = readPos * -199721965 - -1136392635 * writePos - 1;
                // A write that does not fit is rejected whole with IOException(""); it is never
                // partly copied.
                if (free < length)
                    throw new IOException("");
                // Copies in one piece when the data ends by the array end, otherwise splits it.
                // With L = 31, w = 28 and length 5, three bytes go to indices 28 to 30 and two go
                // to indices 0 and 1.
                if (length + -1136392635 * writePos
                    <= bufferLength * -501962075)
                    System.arraycopy
                            (bs, offset, buffer, -1136392635 * writePos, length);
                else {
                    int firstPart = (-501962075 * bufferLength
                                - -1136392635 * writePos);
                    System.arraycopy(bs, offset, buffer, writePos * -1136392635,
                                     firstPart);
                    System.arraycopy(bs, offset + firstPart, buffer, 0, length - firstPart);
                }
                // The write index advances by length and wraps modulo L.
                writePos
                    = (-1136392635 * writePos + length) % (-501962075 * bufferLength) * -326820723;

                // Wakes the drain loop if it is waiting on an empty buffer. This comes after the
                // copy and the index update, so the woken thread sees the new data.
                this.notifyAll();
            }
        } else
            throw new IOException();
    }

    /**
     * Runs the drain loop of run() on the calling thread, without wrapping RuntimeExceptions. A
     * failed write records writeError and returns.
     */
    public void drainBuffer() {
        for (;;) {
            int i;

            synchronized (this) {
                for (;;) {
                    if (null != writeError) return;
                    // Counts the queued bytes exactly as run() does.
                    if ((readPos * -199721965
                            <= -1136392635 * writePos)) {
                        i = ((-1136392635 * writePos)
                                - (readPos * -199721965));
                    } else {
                        i
                                = ((-1136392635 * writePos
                                + (-501962075 * bufferLength))
                                - (readPos * -199721965));
                    }
                    if (i > 0) break;
                    try {
                        out.flush();
                    } catch (IOException ioexception) {
                        writeError = ioexception;
                        return;
                    }
                    if (checkClosed((byte) 50)) return;
                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                    }

                }
            }

            try {
                // Writes the batch in one part or two, split at the array end, as in run().
                if (-199721965 * readPos + i
                        <= -501962075 * bufferLength)
                    out.write(buffer, readPos * -199721965, i);
                else {
                    int firstPart
                            = (-501962075 * bufferLength
                            - -199721965 * readPos);
                    out.write(buffer, -199721965 * readPos, firstPart);
                    out.write(buffer, 0, i - firstPart);
                }
            } catch (IOException ioexception) {
                synchronized (this) {
                    writeError = ioexception;
                }
                return;
            }

            synchronized (this) {
                readPos
                        = (-2058179045
                        * (((readPos * -199721965 + i)
                        % (-501962075 * bufferLength))));
            }
            if (checkClosed((byte) 50)) {
                break;
            }
        }
    }


    /**
     * Runs the same drain loop as drainBuffer on the calling thread.
     */
    public void drainBufferWide() {
        for (; ; ) {
            int i;

            synchronized (this) {
                for (; ; ) {
                    if (null != writeError) return;
                    if ((readPos * -199721965
                            <= -1136392635 * writePos)) {
                        i = ((-1136392635 * writePos)
                                - (readPos * -199721965));
                    } else {
                        i
                                = ((-1136392635 * writePos
                                + (-501962075 * bufferLength))
                                - (readPos * -199721965));
                    }
                    if (i > 0) break;
                    try {
                        out.flush();
                    } catch (IOException ioexception) {
                        writeError = ioexception;
                        return;
                    }
                    if (checkClosed((byte) 50)) return;
                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                    }

                }
            }

            try {
                if (-199721965 * readPos + i
                        <= -501962075 * bufferLength)
                    out.write(buffer, readPos * -199721965, i);
                else {
                    int firstPart
                            = (-501962075 * bufferLength
                            - -199721965 * readPos);
                    out.write(buffer, -199721965 * readPos, firstPart);
                    out.write(buffer, 0, i - firstPart);
                }
            } catch (IOException ioexception) {
                synchronized (this) {
                    writeError = ioexception;
                }
                return;
            }

            synchronized (this) {
                readPos
                        = (-2058179045
                        * (((readPos * -199721965 + i)
                        % (-501962075 * bufferLength))));
            }
            if (checkClosed((byte) 50)) {
                break;
            }
        }
    }


    /**
     * Runs the same drain loop as drainBuffer on the calling thread.
     */
    public void drainBufferNarrow() {
        for (; ; ) {
            int i;

            synchronized (this) {
                for (; ; ) {
                    if (null != writeError) return;
                    if ((readPos * -199721965
                            <= -1136392635 * writePos)) {
                        i = ((-1136392635 * writePos)
                                - (readPos * -199721965));
                    } else {
                        i
                                = ((-1136392635 * writePos
                                + (-501962075 * bufferLength))
                                - (readPos * -199721965));
                    }
                    if (i > 0) break;
                    try {
                        out.flush();
                    } catch (IOException ioexception) {
                        writeError = ioexception;
                        return;
                    }
                    if (checkClosed((byte) 50)) return;
                    try {
                        this.wait();
                    } catch (InterruptedException interruptedexception) {
                    }

                }
            }

            try {
                if (-199721965 * readPos + i
                        <= -501962075 * bufferLength)
                    out.write(buffer, readPos * -199721965, i);
                else {
                    int firstPart
                            = (-501962075 * bufferLength
                            - -199721965 * readPos);
                    out.write(buffer, -199721965 * readPos, firstPart);
                    out.write(buffer, 0, i - firstPart);
                }
            } catch (IOException ioexception) {
                synchronized (this) {
                    writeError = ioexception;
                }
                return;
            }

            synchronized (this) {
                readPos
                        = (-2058179045
                        * (((readPos * -199721965 + i)
                        % (-501962075 * bufferLength))));
            }
            if (checkClosed((byte) 50)) {
                break;
            }
        }
    }


    /**
     * Returns false while closed is unset. Once it is set, it closes out and returns true, and any
     * guard other than 50 throws IllegalStateException; every caller here passes 50. A successful
     * close records IOException("") if nothing was recorded, so later writes are refused, while a
     * failed close records that failure wrapped instead. The method takes no lock of its own.
     */
    boolean checkClosed(byte guard) {
        try {
            if (closed) {
                if (guard != 50)
                    throw new IllegalStateException();
                try {
                    out.close();
                    if (writeError == null)
                        writeError = new IOException("");
                } catch (IOException ioexception) {
                    if (null == writeError) {
                        if (guard != 50)
                            throw new IllegalStateException();
                        writeError = new IOException(ioexception);
                    }
                }
                return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, new StringBuilder().append("uf.an(").append(')').toString());
        }
    }

    /**
     * Performs the same checks, copy, index update and notify as writeBytes.
     */
    void writeBytesAlt(byte[] vmodul, int p, int n) throws IOException {
        if (n >= 0 && p >= 0 && p + n <= vmodul.length) {
            synchronized (this) {
                int c;
                if (null != writeError)
                    throw new IOException(writeError.toString());
                if (-199721965 * readPos <= -1136392635 * writePos)
                    c = (readPos * -199721965 + (-501962075 * bufferLength - -1136392635 * writePos)) - 1;
                else
                    c = readPos * -199721965 - -1136392635 * writePos - 1;
                if (c < n)
                    throw new IOException("");
                if (n + -1136392635 * writePos <= bufferLength * -501962075)
                    System.arraycopy
                            (vmodul, p, buffer, -1136392635 * writePos, n);
                else {
                    int firstPart = (-501962075 * bufferLength
                            - -1136392635 * writePos);
                    System.arraycopy(vmodul, p, buffer, writePos * -1136392635,
                            firstPart);
                    System.arraycopy(vmodul, p + firstPart, buffer, 0, n - firstPart);
                }
                writePos
                        = (-1136392635 * writePos + n) % (-501962075 * bufferLength) * -326820723;
                this.notifyAll();
            }
        } else
            throw new IOException();
    }

    /**
     * Applies the close logic of checkClosed without the guard check or the exception wrapping,
     * and returns whether closed was set.
     */
    boolean closeStream() {
        if (closed) {
            try {
                out.close();
                if (writeError == null)
                    writeError = new IOException("");
            } catch (IOException ioexception) {
                if (null == writeError)
                    writeError = new IOException(ioexception);
            }
            return true;
        }
        return false;
    }
    

    /**
     * Performs the same close-and-join sequence as shutdown.
     */
    void stopThread() {
        synchronized (this) {
            closed = true;
            this.notifyAll();
        }
        try {
            writerThread.join();
        } catch (InterruptedException interruptedexception) {
        }
    }
    
    /**
     * Builds the ring and starts the writer at once. out, bufferLength and buffer are assigned
     * before start(), so the new thread sees them. The array length -501962075 * bufferLength is
     * the ring size L that every other method compares against. As a daemon, the thread does not
     * keep the JVM alive.
     */
    AsyncOutputStream(OutputStream outputstream, int capacity) {
        out = outputstream;
        bufferLength = (capacity + 1) * -474796755;
        buffer = new byte[-501962075 * bufferLength];
        writerThread = new Thread(this);
        writerThread.setDaemon(true);
        writerThread.start();
    }

    /**
     * Static form of writeChecked for a non-null instance: the bounds, error and space checks run
     * under that instance's monitor, and IOException is declared. Once length and offset are
     * non-negative, a guard of 3166 or more throws IllegalStateException, which is passed to
     * ExceptionWrapper.wrapError.
     */
    public static void writeStatic(AsyncOutputStream asyncoutputstream, byte[] p, int offset, int length, short guard) throws IOException {
        if (asyncoutputstream == null)
            asyncoutputstream.writeChecked(p, offset, offset, guard);
        else {
            int free;
            try {
                if (length >= 0 && offset >= 0) {
                    if (guard >= 3166) throw new IllegalStateException();
                } else
                    throw new IOException();
                if (offset + length <= p.length) {
                    synchronized (asyncoutputstream) {
                        if (null != asyncoutputstream.writeError) {
                            if (guard >= 3166) throw new IllegalStateException();
                            throw new IOException
                                    (asyncoutputstream.writeError.toString());
                        }
                        if (-199721965 * asyncoutputstream.readPos
                                <= -1136392635 * asyncoutputstream.writePos) {
                            if (guard >= 3166) throw new IllegalStateException();
                            free = (asyncoutputstream.readPos * -199721965
                                    + (-501962075 * asyncoutputstream.bufferLength - -1136392635 * asyncoutputstream.writePos)) - 1;
                        } else
                            free = asyncoutputstream.readPos * -199721965 - -1136392635 * asyncoutputstream.writePos - 1;
                        if (free < length) {
                            if (guard >= 3166) throw new IllegalStateException();
                            throw new IOException("");
                        }
                        if (length + -1136392635 * asyncoutputstream.writePos <= asyncoutputstream.bufferLength * -501962075)
                            System.arraycopy
                                    (p, offset, asyncoutputstream.buffer, -1136392635 * asyncoutputstream.writePos, length);
                        else {
                            int firstPart
                                    = (-501962075 * asyncoutputstream.bufferLength
                                    - -1136392635 * asyncoutputstream.writePos);
                            System.arraycopy(p, offset,
                                    asyncoutputstream.buffer,
                                    asyncoutputstream.writePos * -1136392635,
                                    firstPart);
                            System.arraycopy(p, offset + firstPart, asyncoutputstream.buffer, 0, length - firstPart);
                        }
                        asyncoutputstream.writePos
                                = (((-1136392635 * asyncoutputstream.writePos + length)
                                % (-501962075 * asyncoutputstream.bufferLength)) * -326820723);
                        asyncoutputstream.notifyAll();
                    }
                } else throw new IOException();
            } catch (RuntimeException runtimeexception) {
                throw ExceptionWrapper.wrapError(runtimeexception,
                        "uf.az(" + ')');
            }
        }
    }

    /**
     * Passes its six int arguments, together with ArrayCounter.cachedRegion, to
     * ObjectLookup.updateObjectId, and wraps any RuntimeException with a label.
     */
    static void renderStatic(int xOffset, int yOffset, int width, int depth, int height, int mipLevel, short guard) {
        try {
            ObjectLookup.updateObjectId(ArrayCounter.cachedRegion, xOffset, yOffset, width, depth, height, mipLevel, -875109510
            );
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception,
                    "uf.de(" + ')');
        }
    }

    /**
     * Performs the same checks and copy as writeStatic on this instance but declares no
     * exceptions. RuntimeExceptions are wrapped first, and every other Throwable, including
     * IOException, goes out through rethrow.
     */
    void writeChecked(byte[] p, int offset, int length, short guard) {
        try {
            int free;
            try {
                if (length >= 0 && offset >= 0) {
                    if (guard >= 3166) throw new IllegalStateException();
                } else
                    throw new IOException();
                if (offset + length <= p.length) {
                    synchronized (this) {
                        if (null != writeError) {
                            if (guard >= 3166) throw new IllegalStateException();
                            throw new IOException
                                    (writeError.toString());
                        }
                        if (-199721965 * readPos
                                <= -1136392635 * writePos) {
                            if (guard >= 3166) throw new IllegalStateException();
                            free = (readPos * -199721965
                                    + (-501962075 * bufferLength - -1136392635 * writePos)) - 1;
                        } else
                            free = readPos * -199721965 - -1136392635 * writePos - 1;
                        if (free < length) {
                                if (guard >= 3166) throw new IllegalStateException();
                            throw new IOException("");
                        }
                        if (length + -1136392635 * writePos <= bufferLength * -501962075)
                            System.arraycopy
                                    (p, offset, buffer, writePos * -1136392635, length);
                        else {
                            int firstPart = (-501962075 * bufferLength
                                    - -1136392635 * writePos);
                            System.arraycopy(p, offset,
                                    buffer,
                                    writePos * -1136392635,
                                    firstPart);
                            System.arraycopy(p, offset + firstPart, buffer, 0, length - firstPart);
                        }
                        writePos
                                = (((-1136392635 * writePos + length)
                                % (-501962075 * bufferLength)) * -326820723);
                        this.notifyAll();
                    }
                } else throw new IOException();
            } catch (RuntimeException runtimeexception) {
                throw ExceptionWrapper.wrapError(runtimeexception,
                        "uf.az(" + ')');
            }
        } catch (Throwable throwable) {
            // rethrow throws the Throwable itself, so callers may receive a checked IOException
            // that this signature does not declare.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs another copy of the drain loop on the calling thread. A write failure records
     * writeError and leaves the loop with break.
     */
    void drainLoop() {
        for(; ;) {
            int i;

            synchronized (this) {
                for(; ;) {
                    if (null != writeError) return;
                    if ((readPos * -199721965
		            <= -1136392635 * writePos)) {
                        i = ((-1136392635 * writePos)
		                - (readPos * -199721965));
		    } else
		    {
                        i
                                = ((-1136392635 * writePos
		                    + (-501962075 * bufferLength))
                                - (readPos * -199721965));
		    }
		    if (i > 0) break;
		    try
		    {
		        out.flush();
                    } catch (IOException ioexception) {
		        writeError = ioexception;
		        return;
                    }
		    if (checkClosed((byte) 50)) return;
		    try
                    {
		        this.wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                
                }
            }

            try
            {
                if (-199721965 * readPos + i <= -501962075 * bufferLength)
		{
		    out.write(buffer, readPos * -199721965, i);
		} else
                {
		    int firstPart = (bufferLength * -501962075 - -199721965 * readPos);
		    out.write(buffer, -199721965 * readPos, firstPart);
		    out.write(buffer, 0, i - firstPart);
		}

            } catch (IOException ioexception) {
		synchronized (this)
		{
		    writeError = ioexception;
                }
		break;
	    }
            
	    synchronized (this)
            {
		readPos = (-2058179045*((readPos*-199721965+i)%(-501962075*bufferLength)));
           }
	    if (checkClosed((byte) 50)) {
		break;
	    }
        }
    }

    
    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
	// The cast to T is erased, so nothing is checked at run time and any Throwable, checked or
	// not, propagates. The return type only lets callers write throw rethrow(t).
	throw (T) t;
    }
}
