/*
 * Holds small static input and packet helpers: a clamped short write, a two-bit field extract, a
 * packet count read, and setup of KeyTable.keyCodes for punctuation keys depending on the JVM
 * vendor. The constructor always throws Error, so the class is used only through its static
 * members.
 */
package unnamed;

public class InputUtils
{
	public final static int MASK_23_BITS = 8388607;
	public final static int MASK_TWO_BITS = 3;

	public final static int temp = 0;

	static Sprite pool;

	final static int LIMIT_23_BITS = 8388607;

	InputUtils() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Divides by 10 with truncation toward zero, clamps the result to 0..65535 and writes it as a
	 * short. For example, 123456 writes 12345, 700000 becomes 70000 and clamps to 65535, and -25
	 * gives -2, which clamps to 0.
	 */
	static void writeClampedTenths(Buffer2 stream, long rawTenths)
	{
		try
		{
			long clamped = rawTenths / 10L;

			if ((clamped < 0L))
				clamped = 0L;
			else if ((clamped > 65535L))
				clamped = 65535L;
			stream.writeShort((int) clamped, -328421806);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ja.an(").append(')').toString());
		}
	}

	/**
	 * Returns bits 1 and 2 of packed as a value from 0 to 3, discarding bit 0. For packed 6
	 * (binary 110) the result is 3; for 5 (binary 101) it is 2. mode is not read.
	 */
	public static int extractBits(int packed, int mode)
	{
		try
		{
			return ((packed >> 1) & 0x3);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ja.aj(").append(')').toString());
		}
	}

	/**
	 * Returns packet.count multiplied by a fixed constant rather than the raw field.
	 */
	public static int getCount(Packet2 packet)
	{
		return -1648442139 * packet.count;
	}

	// key codes differ on Microsoft JVMs
	static void initKeyTable(int mode)
	{
		try
		{
			// Both branches write the same twelve target codes (26, 27, 28, 42, 43, 57, 58, 59,
			// 71, 72, 73, 74), but from different source indices, and the branch is chosen by a
			// lower-cased substring check on RequestQueue.javaVendor. Entries not listed keep
			// their previous values. A null vendor string throws NullPointerException, which is
			// rewrapped with the ja.an tag.
			if (((RequestQueue.javaVendor.toLowerCase()).indexOf("microsoft") != -1))
			{
				KeyTable.keyCodes[186] = 57;
				KeyTable.keyCodes[187] = 27;
				KeyTable.keyCodes[188] = 71;
				KeyTable.keyCodes[189] = 26;
				KeyTable.keyCodes[190] = 72;
				KeyTable.keyCodes[191] = 73;
				KeyTable.keyCodes[192] = 58;
				KeyTable.keyCodes[219] = 42;
				KeyTable.keyCodes[220] = 74;
				KeyTable.keyCodes[221] = 43;
				KeyTable.keyCodes[222] = 59;
				KeyTable.keyCodes[223] = 28;
			} else
			{
				KeyTable.keyCodes[44] = 71;
				KeyTable.keyCodes[45] = 26;
				KeyTable.keyCodes[46] = 72;
				KeyTable.keyCodes[47] = 73;
				KeyTable.keyCodes[59] = 57;
				KeyTable.keyCodes[61] = 27;
				KeyTable.keyCodes[91] = 42;
				KeyTable.keyCodes[92] = 74;
				KeyTable.keyCodes[93] = 43;
				KeyTable.keyCodes[192] = 28;
				KeyTable.keyCodes[222] = 58;
				// Index 520 needs keyCodes to hold at least 521 entries; otherwise this branch
				// throws ArrayIndexOutOfBoundsException after the eleven writes above have already
				// been made.
				KeyTable.keyCodes[520] = 59;
			}
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ja.an(").append(')').toString());
		}
	}
	
	public static boolean isEnabled(IntRange range) {
		return range.inclusive;
	}
	

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Frame pendingQueue;
}
