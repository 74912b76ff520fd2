/*
 * Holds several int and Object array fields and an id, and offers many lookup, load, request and
 * release operations keyed by int ids or string names. Every lookup returns null, 0 or false, and
 * every request or release does nothing. The only working code is the three static sort helpers,
 * which hand a long-keyed range and its parallel Object array to
 * ParallelSorts.sortLongObjectRange. The trailing guard arguments are never read.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Archive, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Archive {
	/**
	 * Neither constructor assigns these fields, so every array starts null and id starts 0; index
	 * into an array only after it has been set.
	 */
	public int[] fileIds;
	public int[] crcs;
	public int[] checksums;
	public int[] sizes;
	public int[][] childIds;
	public Object[] objects;
	public Object[][] childObjects;
	public int[][] rows;
	public int id;

	Archive() {
	}

	/**
	 * Ignores both flags and produces the same empty object as the no-argument constructor.
	 */
	Archive(boolean enabled, boolean littleEndian) {
	}

	public static int getLastIndex(Archive soundIndex, int limit, int guard) {
		return 0;
	}

	public static int findSlot(BlockCache activeSession, int soundId, int guard) {
		return 0;
	}

	/**
	 * This and every other byte[] reader in the class return null for any group and file, so
	 * callers must handle null rather than expect an empty array.
	 */
	public byte[] getFileChecked(int group, int file, int guard) {
		return null;
	}

	public byte[] loadData(int group, int file) {
		return null;
	}

	/**
	 * Overloads getFile(int, int, int) below by arity only; both return null.
	 */
	public byte[] getFile(int size, int guard) {
		return null;
	}

	/**
	 * Does not call the instance readFile(int, int, byte); the two are separate overloads, told
	 * apart by the Archive first argument.
	 */
	public static byte[] readFile(Archive groupId, int fileId, int guard) {
		return null;
	}

	public byte[] readFile(int groupId, int fileId, byte guard) {
		return null;
	}

	public static int fileCount(Archive archive, int limit, int guard) {
		return 0;
	}

	public byte[] getFile(int groupId, int fileId, int guard) {
		return null;
	}

	/**
	 * Drops guard and forwards keys, values, lo and hi unchanged to
	 * ParallelSorts.sortLongObjectRange, so range bounds and ordering are whatever that method
	 * applies. sortRange and sortLongKeyed below do exactly the same.
	 */
	public static void sortLongsWithObjects(long[] keys, Object[] values, int lo, int hi, int guard) {
		ParallelSorts.sortLongObjectRange(keys, values, lo, hi);
	}

	public void storeBytes(byte[] data, int guard) {
	}

	public static Object lookup(BlockCache blockCache, int page, byte guard) {
		return null;
	}

	public static int getSplatOffsetY(int i, int guard) {
		return 0;
	}

	/**
	 * Shares its name with the instance hasEntry(int, byte), but neither calls the other; both
	 * return false.
	 */
	public static boolean hasEntry(Archive archive, String group, String file, int guard) {
		return false;
	}

	public static int lookupFileIndex(Archive archive, String group, byte guard) {
		return 0;
	}

	public int lookupIndex(int groupId, String file, int guard) {
		return 0;
	}

	public byte[] br(int value, int id, byte guard) {
		return null;
	}

	public void rejectIndex(int index) {
	}

	public static int getGroupId(Archive archive, String groupName, byte guard) {
		return 0;
	}

	public int getFileId(int groupId, String fileName, int guard) {
		return 0;
	}

	public void releaseEntry(int group, byte guard) {
	}

	public boolean hasEntry(int group, byte guard) {
		return false;
	}

	public static int countEntries(Archive indexFile, int group, int guard) {
		return 0;
	}

	public byte[] readEntry(int archiveId, int plane, byte guard) {
		return null;
	}

	public int groupCount(short guard) {
		return 0;
	}

	public static int[] getFileIds(Archive textures, int archive, byte guard) {
		return null;
	}

	public static int getFileCount(Archive archiveIndex, int group, int guard) {
		return 0;
	}

	public byte[] takeFile(int archive, int fileIds, byte guard) {
		return null;
	}

	public Object findEntry(int fileId, int guard) {
		return null;
	}

	public static byte[] readFileBytes(Archive archive, int fileId, int guard) {
		return null;
	}

	public byte[] readBytes(int group, int file, byte guard) {
		return null;
	}

	public static int getEntryId(Archive archive, String text, byte guard) {
		return 0;
	}

	public int getFileIndex(int entryId, String text, int guard) {
		return 0;
	}

	public byte[] fetchBytes(int value, int key, byte guard) {
		return null;
	}

	/**
	 * isLoaded, hasGroup, isGroupLoaded and isFileLoaded all answer false for every key.
	 */
	public boolean isLoaded(int modelIds, int value, int guard) {
		return false;
	}

	public byte[] loadBytes(int id, int value, byte guard) {
		return null;
	}

	public byte[] getFileData(int groupId, int value, byte guard) {
		return null;
	}

	public int getGroupCount(short guard) {
		return 0;
	}

	public byte[] getFileByNames(String groupName, String fileName, int guard) {
		return null;
	}

	public byte[] getEntryBytes(int group, int file, int guard) {
		return null;
	}

	public boolean hasGroup(int key, byte guard) {
		return false;
	}

	public boolean isGroupLoaded(int key, byte guard) {
		return false;
	}

	public byte[] fetch(int value, int id, byte guard) {
		return null;
	}

	public static void sortRange(long[] keys, Object[] values, int lo, int hi, int guard) {
		ParallelSorts.sortLongObjectRange(keys, values, lo, hi);
	}

	public byte[] read(int group, int file, byte guard) {
		return null;
	}

	public byte[] readData(int value, int id, byte guard) {
		return null;
	}

	public static int indexOf(Archive sharedCodec, String key, byte guard) {
		return 0;
	}

	public static void sortLongKeyed(long[] keys, Object[] values, int lo, int hi, int guard) {
		ParallelSorts.sortLongObjectRange(keys, values, lo, hi);
	}

	/**
	 * dispose, reset, release, flush and the request methods have empty bodies and leave the
	 * fields as they were.
	 */
	public void dispose(int guard) {
	}

	public static boolean loadNamed(Archive archive, String groupName, String fileName, int guard) {
		return false;
	}

	public boolean isFileLoaded(int fileId, byte guard) {
		return false;
	}

	public static int getFileCapacity(Archive textureArchive, int value, int guard) {
		return 0;
	}

	public static boolean tryLoadByName(Archive second, String firstName, String text, byte guard) {
		return false;
	}

	public static int findGroup(Archive second, String optionalName, byte guard) {
		return 0;
	}

	public void reset(int guard) {
	}

	public byte[] load(int value, int id, byte guard) {
		return null;
	}

	public void requestFile(int group, int file, int guard) {
	}

	public void release(int guard) {
	}

	public void flush(int guard) {
	}

	/**
	 * Package-private like requestOrLoad, so only code in package unnamed can call it; both do
	 * nothing.
	 */
	void onNeeded(int value) {
	}

	void requestOrLoad(int index, byte guard) {
	}
}
