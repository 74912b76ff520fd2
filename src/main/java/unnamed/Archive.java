package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Archive, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Archive {
	public int[] fileIds;
	public int[] crcs;
	public int[] checksums;
	public int[] sizes;
	public int[][] childIds;
	public Object[] objects;
	public Object[][] childObjects;
	public int[][] rows;
	public int id;
	public int code;

	Archive() {
	}

	Archive(boolean flag1, boolean flag2) {
	}

	public static int getLastIndex(Archive archive, int value1, int value2) {
		return 0;
	}

	public static int findSlot(BlockCache blockCache, int value1, int value2) {
		return 0;
	}

	public byte[] getFileChecked(int value1, int value2, int value3) {
		return null;
	}

	public byte[] loadData(int value1, int value2) {
		return null;
	}

	public byte[] getFile(int value1, int value2) {
		return null;
	}

	public static byte[] readFile(Archive archive, int value1, int value2) {
		return null;
	}

	public static int fileCount(Archive archive, int value1, int value2) {
		return 0;
	}

	public byte[] getFile(int value1, int value2, int value3) {
		return null;
	}

	public static void sortLongsWithObjects(long[] values, Object[] objects, int value1, int value2, int value3) {
	}

	public void storeBytes(byte[] values, int value) {
	}

	public static Object lookup(BlockCache blockCache, int value1, byte value2) {
		return null;
	}

	public static int getSplatOffsetY(int value1, int value2) {
		return 0;
	}

	public static boolean hasEntry(Archive archive, String text1, String text2, int value) {
		return false;
	}

	public static int lookupFileIndex(Archive archive, String text, byte value) {
		return 0;
	}

	public int lookupIndex(int value1, String text, int value2) {
		return 0;
	}

	public byte[] br(int value1, int value2, byte value3) {
		return null;
	}

	public void rejectIndex(int value) {
	}

	public static int getGroupId(Archive archive, String text, byte value) {
		return 0;
	}

	public int getFileId(int value1, String text, int value2) {
		return 0;
	}

	public void releaseEntry(int value1, byte value2) {
	}

	public boolean hasEntry(int value1, byte value2) {
		return false;
	}

	public static int countEntries(Archive archive, int value1, int value2) {
		return 0;
	}

	public byte[] readEntry(int value1, int value2, byte value3) {
		return null;
	}

	public int groupCount(short value) {
		return 0;
	}

	public static int[] getFileIds(Archive archive, int value1, byte value2) {
		return null;
	}

	public static int getFileCount(Archive archive, int value1, int value2) {
		return 0;
	}

	public byte[] takeFile(int value1, int value2, byte value3) {
		return null;
	}

	public Object findEntry(int value1, int value2) {
		return null;
	}

	public static byte[] readFileBytes(Archive archive, int value1, int value2) {
		return null;
	}

	public byte[] readBytes(int value1, int value2, byte value3) {
		return null;
	}

	public static int getEntryId(Archive archive, String text, byte value) {
		return 0;
	}

	public int getFileIndex(int value1, String text, int value2) {
		return 0;
	}

	public byte[] fetchBytes(int value1, int value2, byte value3) {
		return null;
	}

	public boolean isLoaded(int value1, int value2, int value3) {
		return false;
	}

	public byte[] loadBytes(int value1, int value2, byte value3) {
		return null;
	}

	public byte[] getFileData(int value1, int value2, byte value3) {
		return null;
	}

	public int getGroupCount(short value) {
		return 0;
	}

	public byte[] getFileByNames(String text1, String text2, int value) {
		return null;
	}

	public byte[] getEntryBytes(int value1, int value2, int value3) {
		return null;
	}

	public boolean hasGroup(int value1, byte value2) {
		return false;
	}

	public boolean isGroupLoaded(int value1, byte value2) {
		return false;
	}

	public byte[] fetch(int value1, int value2, byte value3) {
		return null;
	}

	public static void sortRange(long[] values, Object[] objects, int value1, int value2, int value3) {
	}

	public byte[] read(int value1, int value2, byte value3) {
		return null;
	}

	public byte[] readData(int value1, int value2, byte value3) {
		return null;
	}

	public static int indexOf(Archive archive, String text, byte value) {
		return 0;
	}

	public static void sortLongKeyed(long[] values, Object[] objects, int value1, int value2, int value3) {
	}

	public void dispose(int value) {
	}

	public static boolean loadNamed(Archive archive, String text1, String text2, int value) {
		return false;
	}

	public boolean isFileLoaded(int value1, byte value2) {
		return false;
	}

	public static FrameState getFileCapacity(Archive archive, int value1, int value2) {
		return null;
	}

	public static boolean tryLoadByName(Archive archive, String text1, String text2, byte value) {
		return false;
	}

	public static int findGroup(Archive archive, String text, byte value) {
		return 0;
	}

	public void reset(int value) {
	}

	public byte[] load(int value1, int value2, byte value3) {
		return null;
	}

	public void requestFile(int value1, int value2, int value3) {
	}

	public void release(int value) {
	}

	public void flush(int value) {
	}

	public void onNeeded(int value) {
	}

	public void requestOrLoad(int value1, byte value2) {
	}
}
