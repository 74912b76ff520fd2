/*
 * Defines a fixed table of 151 DataType constants, each built from an opcode argument 0 to 150 and
 * a bitWidth argument, plus two static writers into Buffer2 streams. Every constant is created
 * once during class initialisation, and values() returns them in opcode order. writeString emits a
 * length prefix followed by packed string bytes and reports how far the stream advanced.
 * writeConfig writes twenty-three ints into a PooledModel's cache in a fixed slot order:
 * twenty-two object ids and one literal zero.
 */
package unnamed;

public class DataType
{
	/**
	 * type0 is initialised in its own declaration, which runs before the static block because
	 * static initialisers execute in textual order; every other constant is assigned inside that
	 * block.
	 */
	public final static DataType type0 = new DataType(0, 1);
	public final static DataType type1;
	public final static DataType type2;
	public final static DataType type3;
	public final static DataType type4;
	public final static DataType type5;
	public final static DataType type6;
	public final static DataType type7;
	public final static DataType type8;
	public final static DataType type9;
	public final static DataType type10;
	public final static DataType type11;
	public final static DataType type12;
	public final static DataType type13;
	public final static DataType type14;
	public final static DataType type15;
	public final static DataType type16;
	public final static DataType type17;
	public final static DataType type18;
	public final static DataType type19;
	public final static DataType type20;
	public final static DataType type21;
	public final static DataType type22;
	public final static DataType type23;
	public final static DataType type24;
	/**
	 * type25, type106 and type142 are the only package-private constants; code outside the package
	 * still reaches them through values(), which returns all 151.
	 */
	final static DataType type25;
	public final static DataType type26;
	public final static DataType type27;
	public final static DataType type28;
	public final static DataType type29;
	public final static DataType type30;
	public final static DataType type31;
	public final static DataType type32;
	public final static DataType type33;
	public final static DataType type34;
	public final static DataType type35;
	public final static DataType type36;
	public final static DataType type37;
	public final static DataType type38;
	public final static DataType type39;
	public final static DataType type40;
	public final static DataType type41;
	public final static DataType type42;
	public final static DataType type43;
	public final static DataType type44;
	public final static DataType type45;
	public final static DataType type46;
	public final static DataType type47;
	public final static DataType type48;
	public final static DataType type49;
	public final static DataType type50;
	public final static DataType type51;
	public final static DataType type52;
	public final static DataType type53;
	public final static DataType type54;
	public final static DataType type55;
	public final static DataType type56;
	public final static DataType type57;
	public final static DataType type58;
	public final static DataType type59;
	public final static DataType type60;
	public final static DataType type61;
	public final static DataType type62;
	public final static DataType type63;
	public final static DataType type64;
	public final static DataType type65;
	public final static DataType type66;
	public final static DataType type67;
	public final static DataType type68;
	public final static DataType type69;
	public final static DataType type70;
	public final static DataType type71;
	public final static DataType type72;
	public final static DataType type73;
	public final static DataType type74;
	public final static DataType type75;
	public final static DataType type76;
	public final static DataType type77;
	public final static DataType type78;
	public final static DataType type79;
	public final static DataType type80;
	public final static DataType type81;
	public final static DataType type82;
	public final static DataType type83;
	public final static DataType type84;
	public final static DataType type85;
	public final static DataType type86;
	public final static DataType type87;
	public final static DataType type88;
	public final static DataType type89;
	public final static DataType type90;
	public final static DataType type91;
	public final static DataType type92;
	public final static DataType type93;
	public final static DataType type94;
	public final static DataType type95;
	public final static DataType type96;
	public final static DataType type97;
	public final static DataType type98;
	public final static DataType type99;
	public final static DataType type100;
	public final static DataType type101;
	public final static DataType type102;
	public final static DataType type103;
	public final static DataType type104;
	public final static DataType type105;
	final static DataType type106;
	public final static DataType type107;
	public final static DataType type108;
	public final static DataType type109;
	public final static DataType type110;
	public final static DataType type111;
	public final static DataType type112;
	public final static DataType type113;
	public final static DataType type114;
	public final static DataType type115;
	public final static DataType type116;
	public final static DataType type117;
	public final static DataType type118;
	public final static DataType type119;
	public final static DataType type120;
	public final static DataType type121;
	public final static DataType type122;
	public final static DataType type123;
	public final static DataType type124;
	public final static DataType type125;
	public final static DataType type126;
	public final static DataType type127;
	public final static DataType type128;
	public final static DataType type129;
	public final static DataType type130;
	public final static DataType type131;
	public final static DataType type132;
	public final static DataType type133;
	public final static DataType type134;
	public final static DataType type135;
	public final static DataType type136;
	public final static DataType type137;
	public final static DataType type138;
	public final static DataType type139;
	public final static DataType type140;
	public final static DataType type141;
	final static DataType type142;
	public final static DataType type143;
	public final static DataType type144;
	public final static DataType type145;
	public final static DataType type146;
	public final static DataType type147;
	public final static DataType type148;
	public final static DataType type149;
	public final static DataType type150;
	/**
	 * opcode and bitWidth do not hold the raw constructor arguments. The constructor stores each
	 * multiplied by a fixed constant, so comparing a field directly with a plain number such as
	 * 150 does not test the argument.
	 */
	public final int opcode;
	public final int bitWidth;

	/**
	 * The first argument becomes opcode and the second bitWidth; each product simply wraps on int
	 * overflow, so no argument is rejected.
	 */
	DataType(int name, int data)
	{
		this.opcode = name * -1500411667;
		this.bitWidth = -1072825103 * data;
	}

	/**
	 * Each typeN receives opcode argument N, so the field suffix, the opcode argument and the
	 * index in values() all agree; a new constant has to keep all three in step. The bitWidth
	 * arguments run from -2 to 34, and -1 and -2 occur many times, so code that reads bitWidth has
	 * to handle those negative values as well as zero.
	 */
	static
	{
		type1 = new DataType(1, 0);
		type2 = new DataType(2, 0);
		type3 = new DataType(3, 2);
		type4 = new DataType(4, 4);
		type5 = new DataType(5, 0);
		type6 = new DataType(6, 5);
		type7 = new DataType(7, 6);
		type8 = new DataType(8, 0);
		type9 = new DataType(9, -1);
		type10 = new DataType(10, 28);
		type11 = new DataType(11, -2);
		type12 = new DataType(12, 20);
		type13 = new DataType(13, -1);
		type14 = new DataType(14, 10);
		type15 = new DataType(15, 8);
		type16 = new DataType(16, -2);
		type17 = new DataType(17, 3);
		type18 = new DataType(18, -2);
		type19 = new DataType(19, 10);
		type20 = new DataType(20, -1);
		type21 = new DataType(21, 3);
		type22 = new DataType(22, 8);
		type23 = new DataType(23, 2);
		type24 = new DataType(24, 10);
		type25 = new DataType(25, -2);
		type26 = new DataType(26, 4);
		type27 = new DataType(27, -2);
		type28 = new DataType(28, -2);
		type29 = new DataType(29, 10);
		type30 = new DataType(30, 0);
		type31 = new DataType(31, 8);
		type32 = new DataType(32, -2);
		type33 = new DataType(33, 6);
		type34 = new DataType(34, 2);
		type35 = new DataType(35, -2);
		type36 = new DataType(36, -2);
		type37 = new DataType(37, 4);
		type38 = new DataType(38, 2);
		type39 = new DataType(39, -2);
		type40 = new DataType(40, 6);
		type41 = new DataType(41, 1);
		type42 = new DataType(42, 4);
		type43 = new DataType(43, 14);
		type44 = new DataType(44, -2);
		type45 = new DataType(45, 4);
		type46 = new DataType(46, 1);
		type47 = new DataType(47, 5);
		type48 = new DataType(48, -2);
		type49 = new DataType(49, 10);
		type50 = new DataType(50, 4);
		type51 = new DataType(51, 2);
		type52 = new DataType(52, 0);
		type53 = new DataType(53, 2);
		type54 = new DataType(54, 2);
		type55 = new DataType(55, 3);
		type56 = new DataType(56, 7);
		type57 = new DataType(57, 5);
		type58 = new DataType(58, 2);
		type59 = new DataType(59, 8);
		type60 = new DataType(60, 17);
		type61 = new DataType(61, -2);
		type62 = new DataType(62, -2);
		type63 = new DataType(63, -2);
		type64 = new DataType(64, -2);
		type65 = new DataType(65, 5);
		type66 = new DataType(66, -2);
		type67 = new DataType(67, 4);
		type68 = new DataType(68, 3);
		type69 = new DataType(69, 5);
		type70 = new DataType(70, 20);
		type71 = new DataType(71, 0);
		type72 = new DataType(72, 1);
		type73 = new DataType(73, 6);
		type74 = new DataType(74, 1);
		type75 = new DataType(75, 16);
		type76 = new DataType(76, 0);
		type77 = new DataType(77, 6);
		type78 = new DataType(78, -2);
		type79 = new DataType(79, 12);
		type80 = new DataType(80, 4);
		type81 = new DataType(81, -1);
		type82 = new DataType(82, 9);
		type83 = new DataType(83, 8);
		type84 = new DataType(84, 5);
		type85 = new DataType(85, 14);
		type86 = new DataType(86, 6);
		type87 = new DataType(87, 6);
		type88 = new DataType(88, -2);
		type89 = new DataType(89, 4);
		type90 = new DataType(90, 0);
		type91 = new DataType(91, 5);
		type92 = new DataType(92, 8);
		type93 = new DataType(93, 7);
		type94 = new DataType(94, -1);
		type95 = new DataType(95, 7);
		type96 = new DataType(96, -2);
		type97 = new DataType(97, -1);
		type98 = new DataType(98, 7);
		type99 = new DataType(99, 27);
		type100 = new DataType(100, 8);
		type101 = new DataType(101, 1);
		type102 = new DataType(102, 34);
		type103 = new DataType(103, 3);
		type104 = new DataType(104, 9);
		type105 = new DataType(105, 6);
		type106 = new DataType(106, 7);
		type107 = new DataType(107, -2);
		type108 = new DataType(108, -1);
		type109 = new DataType(109, 8);
		type110 = new DataType(110, 7);
		type111 = new DataType(111, 6);
		type112 = new DataType(112, 0);
		type113 = new DataType(113, -1);
		type114 = new DataType(114, -1);
		type115 = new DataType(115, 9);
		type116 = new DataType(116, -2);
		type117 = new DataType(117, -2);
		type118 = new DataType(118, 1);
		type119 = new DataType(119, -1);
		type120 = new DataType(120, 2);
		type121 = new DataType(121, 1);
		type122 = new DataType(122, 5);
		type123 = new DataType(123, 10);
		type124 = new DataType(124, -1);
		type125 = new DataType(125, -2);
		type126 = new DataType(126, -2);
		type127 = new DataType(127, 6);
		type128 = new DataType(128, -2);
		type129 = new DataType(129, 3);
		type130 = new DataType(130, 8);
		type131 = new DataType(131, -2);
		type132 = new DataType(132, 11);
		type133 = new DataType(133, 9);
		type134 = new DataType(134, 4);
		type135 = new DataType(135, 0);
		type136 = new DataType(136, 9);
		type137 = new DataType(137, 13);
		type138 = new DataType(138, -2);
		type139 = new DataType(139, 4);
		type140 = new DataType(140, 10);
		type141 = new DataType(141, -2);
		type142 = new DataType(142, -2);
		type143 = new DataType(143, 9);
		type144 = new DataType(144, 1);
		type145 = new DataType(145, 15);
		type146 = new DataType(146, -2);
		type147 = new DataType(147, -2);
		type148 = new DataType(148, 1);
		type149 = new DataType(149, 11);
		type150 = new DataType(150, -2);
	}

	/**
	 * Returns how many bytes this call added to stream. The result is the position read after
	 * packing minus the position read before the length prefix, so it counts both the prefix
	 * written by writeSmartChecked and the packed text. The prefix records the length of the byte
	 * array from StringCodec.toCp1252Bytes, not the string's char count.
	 */
	public static int writeString(Buffer2 stream, String string, int unused)
	{
		try
		{
			final int startPos = stream.position * -1851950461;

			final byte[] bytes = StringCodec.toCp1252Bytes(string, 906715583);

			stream.writeSmartChecked(bytes.length, 2145142162);
			// pack writes into stream.data starting at the current position, and its return value
			// is added to position. The length prefix has to be written first, so that the packed
			// bytes follow it.
			stream.position += StreamIO.stream.pack(bytes, 0, bytes.length, stream.data, stream.position * -1851950461, -1301966675) * -1933171669;
			final int endPos = stream.position * -1851950461;
			return -startPos + endPos;
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("jc.az(").append(')').toString());
		}
	}

	/**
	 * Builds a new array on every call, so changes to the returned array do not affect later
	 * calls; index i holds the constant built with opcode argument i, from 0 through 150.
	 */
	public static DataType[] values()
	{
		return new DataType[] { type0, type1, type2, type3, type4, type5, type6, type7, type8, type9,
				type10, type11, type12, type13, type14, type15, type16, type17, type18, type19,
				type20, type21, type22, type23, type24, type25, type26, type27, type28, type29,
				type30, type31, type32, type33, type34, type35, type36, type37, type38, type39,
				type40, type41, type42, type43, type44, type45, type46, type47, type48, type49,
				type50, type51, type52, type53, type54, type55, type56, type57, type58, type59,
				type60, type61, type62, type63, type64, type65, type66, type67, type68, type69,
				type70, type71, type72, type73, type74, type75, type76, type77, type78, type79,
				type80, type81, type82, type83, type84, type85, type86, type87, type88, type89,
				type90, type91, type92, type93, type94, type95, type96, type97, type98, type99,
				type100, type101, type102, type103, type104, type105, type106, type107, type108, type109,
				type110, type111, type112, type113, type114, type115, type116, type117, type118, type119,
				type120, type121, type122, type123, type124, type125, type126, type127, type128,
				type129, type130, type131, type132, type133, type134, type135, type136, type137, type138, 
				type139, type140, type141, type142, type143, type144, type145, type146, type147, type148, 
				type149, type150 };
	}

	/**
	 * Writes twenty-three ints into pm.cache in a fixed slot order, mixing writeIntStatic,
	 * writeIntStaticB, writeIntLE and writeIntRaw, so a reader has to take the slots in the same
	 * order and use the matching variant for each. Every id is multiplied by 378562917 before it
	 * is written. A null holder among the static references throws NullPointerException, which is
	 * rewrapped with the jc.ao tag; nothing here undoes the slots already written.
	 */
	static void writeConfig(PooledModel pm, byte unused)
	{
		try
		{
			Buffer2.writeIntStatic(pm.cache, Vector3.helper.id * 378562917, 1351260064);
			Buffer2.writeIntStatic(pm.cache, 378562917
					* RunLayout.activeSession.id, -1455939772);
			Buffer2.writeIntStaticB(pm.cache, MessageType.dataTable.id * 378562917, -1927439243);
			Buffer2.writeIntStaticB(pm.cache, FallbackCodec.pendingTarget.id * 378562917, -1689201163);
			// writeIntLE and writeIntRaw are instance calls on pm.cache, while writeIntStatic and
			// writeIntStaticB take the buffer as their first argument; all four write into the
			// same cache.
			pm.cache.writeIntLE(Region.renderer.id * 378562917, (byte) 78);
			Buffer2.writeIntStatic(pm.cache, 378562917 * FallbackCodec.screenBuffer.id, -57876371);
			pm.cache.writeIntRaw(378562917 * ScriptCommand.scriptState.id, -56340324);
			pm.cache.writeIntLE(SceneTile.sharedResource.id * 378562917, (byte) 113);
			Buffer2.writeIntStatic(pm.cache, ClientHolder.sharedResource.id * 378562917, 1172834537);
			pm.cache.writeIntRaw(ChatMessageQueue.chatLogger.id * 378562917, -202322886);
			Buffer2.writeIntStatic(pm.cache, MapElementDefinition.loader.id * 378562917, -1403294018);
			Buffer2.writeIntStatic(pm.cache, 378562917 * VarbitHolderH.instance.id, -973091674);
			Buffer2.writeIntStatic(pm.cache, CollisionMap.scratchTemplate.id * 378562917, 1579416656);
			Buffer2.writeIntStatic(pm.cache, 378562917 * ConfigEntry.sharedCodec.id, -420051211);
			pm.cache.writeIntRaw(EntryComparator.sharedRenderer.id * 378562917, 211537515);
			pm.cache.writeIntLE(WorldMapRegions.id.id * 378562917, (byte) 91);
			Buffer2.writeIntStaticB(pm.cache, 378562917 * VarbitHolderM.instance.id, -1967685816);
			Buffer2.writeIntStatic(pm.cache, 378562917 * ModelState.cacheRef.id, 347155725);
			Buffer2.writeIntStaticB(pm.cache, ClipHalfWidthHolder.activeSession.id * 378562917, -1973036009);
			pm.cache.writeIntLE(378562917 * TileDrawer.sharedBuffer.id, (byte) 47);
			Buffer2.writeIntStaticB(pm.cache, PackedBits.sprites.id * 378562917, -1882416740);
			// Slot twenty-two is the only one not taken from an object's id.
			pm.cache.writeIntRaw(0, 1341981114);
			pm.cache.writeIntRaw(BlockCache.cachedInstance.id * 378562917, -933318343);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("jc.ao(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public ValueSource groupId;
	public ValueSource encoding;
}
