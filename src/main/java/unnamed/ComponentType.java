/*
 * Defines fixed component types, each holding an id stored multiplied by -1833214775 and read back
 * multiplied by -2004124295 through getId and getValue. The isGroup tests compare an int against
 * the ids of two boundary types, and three groups of these tests repeat identical bounds.
 * removeNodeRecursive clears a node and its matching children from a CacheLoader's node table, and
 * setTransportHandles publishes two archives to ClientState and SessionState.
 */
package unnamed;

public class ComponentType implements IntCode {

	public static final ComponentType TYPE_0 = new ComponentType(0, 0);
	public static final ComponentType TYPE_1 = new ComponentType(1, 0);
	public static final ComponentType TYPE_2 = new ComponentType(2, 0);
	public static final ComponentType TYPE_3 = new ComponentType(3, 0);
	public static final ComponentType TYPE_9 = new ComponentType(9, 2);
	public static final ComponentType TYPE_4 = new ComponentType(4, 1);
	public static final ComponentType TYPE_5 = new ComponentType(5, 1);
	public static final ComponentType TYPE_6 = new ComponentType(6, 1);
	public static final ComponentType TYPE_7 = new ComponentType(7, 1);
	public static final ComponentType TYPE_8 = new ComponentType(8, 1);
	public static final ComponentType TYPE_12 = new ComponentType(12, 2);
	public static final ComponentType TYPE_13 = new ComponentType(13, 2);
	static final ComponentType TYPE_14 = new ComponentType(14, 2);
	static final ComponentType TYPE_15 = new ComponentType(15, 2);
	static final ComponentType TYPE_16 = new ComponentType(16, 2);
	public static final ComponentType TYPE_17 = new ComponentType(17, 2);
	static final ComponentType TYPE_18 = new ComponentType(18, 2);
	static final ComponentType TYPE_19 = new ComponentType(19, 2);
	static final ComponentType TYPE_20 = new ComponentType(20, 2);
	static final ComponentType TYPE_21 = new ComponentType(21, 2);
	public static final ComponentType TYPE_10 = new ComponentType(10, 2);
	public static final ComponentType TYPE_11 = new ComponentType(11, 2);
	public static final ComponentType TYPE_22 = new ComponentType(22, 3);
	public final int id;
	protected static boolean enabled;

	/**
	 * True when value lies between the ids reported for TYPE_12 and TYPE_17, inclusive. isGroupC
	 * and isGroupE run the same test, and isGroupB, isGroupD and isGroupF share one range from
	 * TYPE_18 to TYPE_21.
	 */
	public static boolean isGroupA(int value) {
		return value >= -2004124295 * TYPE_12.id && value <= -2004124295 * TYPE_17.id;
	}

	@Override
	public int getValue(int value) {
		try {
			return -2004124295 * this.id;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ke.an(" + ')');
		}
	}

	/**
	 * The second argument is never stored, so types built with equal ids but different second
	 * values cannot be told apart through getId.
	 */
	ComponentType(int id, int unused) {
		this.id = -1833214775 * id;
	}

	public static boolean isGroupF(int value) {
		return value >= -2004124295 * TYPE_18.id && value <= -2004124295 * TYPE_21.id;
	}

	/**
	 * When node.type reads as 0, each slot from firstChildIndex to lastChildIndex holding a node
	 * that names this node as its parent is removed first, depth first, before this node's own
	 * slot is nulled; other types only clear their own slot. A guard at or above -2015943515 makes
	 * a type-0 node return untouched, while the recursive call passes -2051971677, which stays
	 * below that bound.
	 */
	static void removeNodeRecursive(CacheLoader node, CacheLoader nodes, int guard) {
		try {
			if (0 == 386562413 * node.type) {
				if (guard >= -2015943515) {
					return;
				}
				for (int i = 1966020309 * node.firstChildIndex; i <= 215017211 * node.lastChildIndex; ++i) {
					if (guard >= -2015943515) {
						throw new IllegalStateException();
					}

					CacheLoader localNode = nodes.nodes[i];
					if (localNode != null) {
						if (guard >= -2015943515) {
							return;
						}
						if (-993862881 * localNode.parentId == 1908560031 * node.id) {
							removeNodeRecursive(localNode, nodes, -2051971677);
						}
					}
				}
			}

			nodes.nodes[1908560031 * node.id] = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ke.cc(" + ')');
		}
	}

	public static boolean isGroupE(int value) {
		return value >= -2004124295 * TYPE_12.id && value <= -2004124295 * TYPE_17.id;
	}

	public static boolean isGroupD(int value) {
		return value >= -2004124295 * TYPE_18.id && value <= -2004124295 * TYPE_21.id;
	}

	@Override
	public int getId() {
		return -2004124295 * this.id;
	}

	public static boolean isGroupB(int value) {
		return value >= -2004124295 * TYPE_18.id && value <= -2004124295 * TYPE_21.id;
	}

	public static boolean isGroupG(int value) {
		// Decoded ids from 10 to 11 inclusive. isGroupH repeats the same test.
		return value >= -2004124295 * TYPE_10.id && value <= -2004124295 * TYPE_11.id;
	}

	public static boolean isGroupH(int value) {
		return value >= -2004124295 * TYPE_10.id && value <= -2004124295 * TYPE_11.id;
	}

	/**
	 * Stores the two archives in static fields of ClientState and SessionState; mode is not read.
	 */
	public static void setTransportHandles(Archive archive, Archive sessionArchive, byte mode) {
		try {
			ClientState.archive = archive;
			SessionState.archive = sessionArchive;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ke.an(" + ')');
		}
	}

	public static boolean isGroupC(int value) {
		return value >= -2004124295 * TYPE_12.id && value <= -2004124295 * TYPE_17.id;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static HorizontalAlign FIRST;
	public static HorizontalAlign LAST;
}
