/*
 * Allocates and holds fixed-size working buffers. There are two byte blocks of blockCapacity
 * (18002) entries, 256-entry byte, int and flag tables, and four 6-by-258 tables whose sizes match
 * maxGroups and MAX_ALPHA_SIZE. Other fields start at Java defaults. openBlock asks
 * ParallelSorts.loadResource whether an archive entry is available and builds a Frame through
 * FrameFactory when it is.
 */
package unnamed;

public final class FrameLoader {
	int blockCrc;
	final int maxBlockSize = 4096;
	int origPointer;
	boolean[] inUse;
	final int maxGroups;
	final int groupSizeLimit;
	static int[] tt;
	byte[] ll8Data;
	byte[] tt8Data;
	byte[] selectorData;
	final int blockCapacity;
	int nInUse;
	byte[] tempBuffer;
	int blockIndex;
	int[] groupCounts;
	int nSelectors;
	byte inputByte;
	byte[][] codeLengths;
	int nMTF;
	int runLength;
	int[][] codeBases;
	int nextIn;
	int lastByte;
	int decodedCount;
	int[] cftab;
	final int MAX_CODE_LEN = 16;
	int[] cumFreq;
	int bsLive;
	final int MAX_ALPHA_SIZE = 258;
	boolean[] inUseSet;
	byte[] seqToUnseq;
	byte[] mtfaBuf;
	int[] unzftab;
	int stream;
	int streamLength;
	int[][] limit;
	int[][] perm;
	int state;
	int bsBuff;


	/**
	 * For a non-null list this only drops its stream reference.
	 */
	public static void clearStream(FriendsList list) {
		if (list == null) {
			list.getCount();
		}
		list.stream = null;
	}

	/**
	 * maxGroups and blockCapacity are assigned before the arrays that depend on blockCapacity are
	 * allocated; the 6 and 258 table sizes repeat maxGroups and MAX_ALPHA_SIZE as literals.
	 */
	FrameLoader() {
		this.maxGroups = 6;
		this.groupSizeLimit = 50;
		this.blockCapacity = 18002;
		this.ll8Data = new byte[this.blockCapacity];
		this.tt8Data = new byte[this.blockCapacity];
		this.nInUse = 0;
		this.blockIndex = 0;
		this.cftab = new int[256];
		this.cumFreq = new int[257];
		this.inUse = new boolean[256];
		this.inUseSet = new boolean[16];
		this.seqToUnseq = new byte[256];
		this.mtfaBuf = new byte[4096];
		this.unzftab = new int[16];
		this.codeLengths = new byte[6][258];
		this.codeBases = new int[6][258];
		this.limit = new int[6][258];
		this.perm = new int[6][258];
		this.groupCounts = new int[6];
	}

	/**
	 * When loadResource reports false, a mode at or below -1671960428 throws IllegalStateException
	 * and any other mode returns null; mode 0, for example, gives null.
	 */
	static Frame openBlock(Archive archive, int groupId, int fileId, int mode) {
		try {
			if (!ParallelSorts.loadResource(archive, groupId, fileId, -2106741047)) {
				if (mode <= -1671960428)
					throw new IllegalStateException();
				return null;
			} else {
				return FrameFactory.buildRequestSettings(335416840);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yd.an(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Sprite load(Archive archive, int groupId, int fileId, int guard) {
		// Returns null for every argument.
		return null;
	}
}
