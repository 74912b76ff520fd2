/*
 * Declares the contract for a socket-based byte stream: reading and writing byte ranges and small
 * integers, readiness and pending-data checks, a timeout setting, flushing, resetting and closing.
 * Callers get instances only from the two static factories, each of which wraps the given socket
 * in a BufferedSocketStream built with the requested capacity and output size. The constructor is
 * package-private, so any other subclass has to live in this package.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class NetworkStream {
	public abstract int transferShort(final short inputVal) throws IOException;
	
	public abstract int readBytes(final byte[] inputBytes, final int inputInt_1, final int inputInt_2, final byte inputVal) throws IOException;
	
	public abstract void writeBytes(final byte[] inputBytes, final int inputInt_1, final int inputOffset, final int inputVal) throws IOException;
	
	public abstract void flush();
	
	public abstract int available() throws IOException;
	
	public abstract int readByteAt(final int inputOffset) throws IOException;

	public abstract int readByte() throws IOException;
	
	public abstract int readShortValue() throws IOException;
	
	public abstract int readInt() throws IOException;
	
	public abstract int remaining() throws IOException;
	
	public abstract void reset();

	public abstract void setTimeout(final int inputTimeout);
	
	public abstract void writeFully(final byte[] inputBytes, final int inputInt_1, final int inputInt_2) throws IOException;
	
	public abstract int readFully(final byte[] inputBytes, final int inputInt_1, final int inputInt_2) throws IOException;
	
	public abstract void closeStream();

	NetworkStream() {
		// empty
	}
	
	/**
	 * Both factories build a BufferedSocketStream from the same three arguments in the same way,
	 * so it makes no difference which one a caller uses.
	 */
	public static NetworkStream openStream(final Socket inputSocket, final int capacity, final int outputSize) throws IOException {
		return new BufferedSocketStream(inputSocket, capacity, outputSize);
	}

	public abstract boolean hasData(final int inputInt) throws IOException;
	
	public abstract boolean isReady(final int inputInt) throws IOException;
	
	public abstract boolean hasPending(final int inputInt_1, final int inputInt_2) throws IOException;
	
	public abstract boolean canRead(final int inputInt) throws IOException;
	
	public abstract boolean canWrite(final int inputInt) throws IOException;
	
	public static NetworkStream connectStream(final Socket inputSocket, final int capacity, final int outputSize) throws IOException {
		return new BufferedSocketStream(inputSocket, capacity, outputSize);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void disconnect(int guard) {
		// The guard argument is ignored and closing is left wholly to the subclass's closeStream.
		closeStream();
	}
}
