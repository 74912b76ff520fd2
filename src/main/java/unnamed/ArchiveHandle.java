/*
 * Pairs a URL with a byte array and a version number that the stale checks compare against the
 * shared static versionBase. The constructor takes versionCurrent from versionBase. Several
 * accessors return the same URL text or the same data array. The methods wrapped in try blocks
 * rethrow runtime failures through ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

import java.net.URL;

public class ArchiveHandle {
	static int sceneIndex = -742352278;
	static int versionBase = 313437529;
	final URL url;
	/**
	 * Volatile, so a reader on another thread sees the latest array reference assigned to this
	 * field.
	 */
	volatile byte[] data;
	volatile int versionCurrent;
	static final int BUFFER_SIZE = 131072;

	public String getUrlText(byte unused) {
		try {
			return url.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ey.aq(" + ')');
		}
	}

	public byte[] getData(int unused) {
		try {
			return data;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ey.az(" + ')');
		}
	}

	public byte[] getPayload() {
		return data;
	}

	public static boolean isStaleFor(ArchiveHandle handle, int token) {
		if(handle == null) {
			handle.checkStale(token);
		}

		try {
			boolean stale;
			// The scaled versionBase and versionCurrent are compared, and a difference means
			// stale. In that case a token of 58324342 or less throws instead, and the exception
			// comes back wrapped.
			if(versionBase * 929248535 != 1042612893 * handle.versionCurrent) {
				if(token <= 58324342) {
					throw new IllegalStateException();
				} else {
					stale = true;
				}
			} else {
				stale = false;
			}

			return stale;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ey.an(" + ')');
		}
	}

	public byte[] getBuffer() {
		return data;
	}

	public boolean isStale() {
		return versionBase * 929248535 != 1042612893 * versionCurrent;
	}

	public byte[] getContent() {
		return data;
	}

	public String getUrlString() {
		return url.toString();
	}

	public boolean isOutdated() {
		return versionBase * 929248535 != 1042612893 * versionCurrent;
	}

	public byte[] getBytes(int unused) {
		return data;
	}

	public static boolean isStaleOf(ArchiveHandle handle) {
		return versionBase * 929248535 != 1042612893 * handle.versionCurrent;
	}

	public String getUrlPath() {
		return url.toString();
	}

	ArchiveHandle(URL url) {
		// The version is taken from the static base as it stands when the handle is built.
		versionCurrent = 2044706371 * versionBase;
		this.url = url;
	}

	public String getUrlHost() {
		return url.toString();
	}

	public static void reload(int unused) {
		try {
			// Empties the item definition cache through CacheUtil.
			CacheUtil.clearCache(ItemDefinition.cache);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ey.ac(" + ')');
		}
	}

	public boolean checkStale(int token) {
		try {
			boolean stale;
			if(versionBase * 929248535 != 1042612893 * versionCurrent) {
				if(token <= 58324342) {
					throw new IllegalStateException();
				} else {
					stale = true;
				}
			} else {
				stale = false;
			}

			return stale;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ey.an(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int failureCode;
	public int clientVersion;
	public Object status;

	/**
	 * Returns false for any archive and guard.
	 */
	public static boolean isComplete(Object archive, int guard) {
		return false;
	}

	public static boolean isDone(ArchiveHandle pendingRequest, int guard) {
		return false;
	}
}
