/*
 * Extends NetworkStream and overrides its read, write and status methods with fixed results. Each
 * read or count returns 0, each readiness check returns false, and writeBytes, writeFully, flush,
 * reset, setTimeout and closeStream do nothing. The constructor keeps none of its socket, capacity
 * or output-size arguments.
 */
package unnamed;

import java.net.Socket;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as BufferedSocketStream, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class BufferedSocketStream extends NetworkStream {
	/**
	 * Static and never assigned here, so it is null until other code sets it, and one value is
	 * shared by every instance.
	 */
	public static String javaVersion;

	BufferedSocketStream(Socket inputSocket, int capacity, int outputSize) {
	}

	@Override
	public int transferShort(short value) {
		return 0;
	}

	@Override
	public int readBytes(byte[] values, int offset, int length, byte guard) {
		return 0;
	}

	@Override
	public void writeBytes(byte[] values, int offset, int length, int guard) {
	}

	@Override
	public void flush() {
	}

	@Override
	public int available() {
		return 0;
	}

	@Override
	public int readByteAt(int value) {
		return 0;
	}

	@Override
	public int readByte() {
		return 0;
	}

	@Override
	public int readShortValue() {
		return 0;
	}

	@Override
	public int readInt() {
		return 0;
	}

	@Override
	public int remaining() {
		return 0;
	}

	@Override
	public void reset() {
	}

	@Override
	public void setTimeout(int value) {
	}

	@Override
	public void writeFully(byte[] values, int offset, int length) {
	}

	@Override
	public int readFully(byte[] values, int offset, int length) {
		return 0;
	}

	@Override
	public void closeStream() {
	}

	@Override
	public boolean hasData(int value) {
		return false;
	}

	@Override
	public boolean isReady(int value) {
		return false;
	}

	@Override
	public boolean hasPending(int count, int timeout) {
		return false;
	}

	@Override
	public boolean canRead(int value) {
		return false;
	}

	@Override
	public boolean canWrite(int value) {
		return false;
	}
}
