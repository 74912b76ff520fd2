package unnamed;
import net.runelite.api.ModelData;

public class ComponentState extends ModelBase implements ModelData {
	short[] faceTextures;
	byte[] faceAlphas;
	public float[] vertexY;
	static int[] cosTable;
	int[] faceVertexA;
	byte[] faceInfo;
	int faceCount;
	int[] faceVertexB;
	int labelCount;
	byte[] faceRenderTypes;
	byte[] facePriorities;
	int[] dataOffset;
	byte[] faceTextureIndices;
	short[] faceColors;
	byte defaultPriority;
	public float[] vertexZ;
	byte[] textureTypes;
	int vertexCount = 0;
	short[] textureMapA;
	short[] textureMapB;
	short[] textureMapC;
	Bounds3[] vertexNormals;
	int[][] vertexGroups;
	int[][] vertexGroupWeights;
	int[] vertexLabels;
	int[] faceLabels2;
	public float[] vertexX;
	int[] faceVertexC;

	public static void decodeModel2(ComponentState model, byte[] data) {
		if (model == null)
			model.cloneTextures();

		// The buffers share one array with separate offsets, so the interleaved sections can be
		// read side by side in a single loop.
		Buffer2 buf1 = new Buffer2(data);
		Buffer2 buf2 = new Buffer2(data);
		Buffer2 buf3 = new Buffer2(data);
		Buffer2 buf4 = new Buffer2(data);
		Buffer2 buf5 = new Buffer2(data);
		Buffer2 buf6 = new Buffer2(data);
		Buffer2 buf7 = new Buffer2(data);

		// header
		buf1.offset = (data.length - 26) * 1052970063;

		int lengthA = Buffer2.readUnsignedShortStatic2(buf1, (byte) 12);
		int lengthB = Buffer2.readUnsignedShortStatic2(buf1, (byte) -79);

		int textureCount = buf1.readUnsignedByteChecked(-595759491);

		int flagRenderTypes = buf1.readUnsignedByteChecked(-595759491);
		int priorityMode = buf1.readUnsignedByteChecked(-595759491);
		int flagAlphas = buf1.readUnsignedByteChecked(-595759491);
		int flagLabels = buf1.readUnsignedByteChecked(-595759491);
		int flagFaceTextures = buf1.readUnsignedByteChecked(-595759491);
		int flagVertexLabels = buf1.readUnsignedByteChecked(-595759491);
		int flagVertexGroups = buf1.readUnsignedByteChecked(-595759491);

		int lengthC = Buffer2.readUnsignedShortStatic2(buf1, (byte) 28);
		int lengthD = Buffer2.readUnsignedShortStatic2(buf1, (byte) 51);
		int lengthE = Buffer2.readUnsignedShortStatic2(buf1, (byte) -99);
		int lengthF = Buffer2.readUnsignedShortStatic2(buf1, (byte) 85);
		int lengthG = Buffer2.readUnsignedShortStatic2(buf1, (byte) 63);
		int lengthH = Buffer2.readUnsignedShortStatic2(buf1, (byte) 12);

		int zeroCount = 0;
		int typeCount = 0;
		int twoCount = 0;

		if (textureCount > 0) {
			model.textureTypes = new byte[textureCount];
			// Texture types fill the first textureCount bytes. The counts gathered here size the
			// texture sections below, for example six bytes, three shorts, per type 0 texture.
			buf1.offset = 0;

			for (int t = 0; t < textureCount; t++) {
				byte type = model.textureTypes[t] = Buffer2.readByteStatic(buf1, 1643011785);
				if (type == 0)
					zeroCount++;
				if (type >= 1 && type <= 3)
					typeCount++;
				if (type == 2)
					twoCount++;
			}
		}

		// Sections lie back to back, and each offset is the running sum of the lengths before it.
		// An optional section adds its length only when its flag is set, so the order of these
		// sums must match the data layout.
		int off3 = textureCount;

		int off4 = off3;
		int off5 = off3 + lengthA;

		int off6 = off5;

		if (flagRenderTypes == 1)
			off5 += lengthB;

		int off7 = off5;
		int off8 = off5 + lengthB;

		int off9 = off8;

		if (priorityMode == 746555547)
			off8 += lengthB;

		int off10 = off8;

		if (flagLabels == 1)
			off8 += lengthB;

		int off11 = off8;
		int off12 = off8 + lengthH;

		int off13 = off12;

		if (flagAlphas == 1)
			off12 += lengthB;

		int off14 = off12;
		int off15 = off12 + lengthF;

		int off16 = off15;

		if (flagFaceTextures == 1)
			off15 += lengthB * 2;

		int off17 = off15;
		int off18 = off15 + lengthG;

		int off19 = off18;
		int off20 = off18 + lengthB * 2;

		int off21 = off20;
		int off22 = off20 + lengthC;

		int off23 = off22;
		int off24 = off22 + lengthD;

		int off25 = off24;
		int off26 = off24 + lengthE;

		int off27 = off26;
		int off28 = off26 + zeroCount * 6;

		int off29 = off28;
		int off30 = off28 + typeCount * 6;

		int off31 = off30;
		int off32 = off30 + typeCount * 6;

		int off33 = off32;
		int off34 = off32 + typeCount * 2;

		int off35 = off34;
		int off36 = off34 + typeCount;

		int off37 = off36;
		int off38 = off36 + (typeCount * 2 + twoCount * 2);

		// Set arrays of model data
		model.vertexCount = lengthA;
		model.faceCount = lengthB;
		model.labelCount = textureCount;
		model.vertexX = new float[lengthA];
		model.vertexY = new float[lengthA];
		model.vertexZ = new float[lengthA];
		model.faceVertexA = new int[lengthB];
		model.faceVertexB = new int[lengthB];
		model.faceVertexC = new int[lengthB];

		if (flagVertexLabels == 1)
			model.vertexLabels = new int[lengthA];

		if (flagRenderTypes == 1)
			model.faceRenderTypes = new byte[lengthB];

		if (priorityMode == 360845878)
			model.facePriorities = new byte[lengthB];
		else
			model.defaultPriority = (byte) priorityMode;

		if (flagAlphas == 1)
			model.faceAlphas = new byte[lengthB];

		if (flagLabels == 1)
			model.faceLabels2 = new int[lengthB];

		if (flagFaceTextures == 1)
			model.faceTextures = new short[lengthB];

		if (flagFaceTextures == 1 && textureCount > 0)
			model.faceTextureIndices = new byte[lengthB];

		if (flagVertexGroups == 1) {
			model.vertexGroups = new int[lengthA][];
			model.vertexGroupWeights = new int[lengthA][];
		}

		model.faceColors = new short[lengthB];

		if (textureCount > 0) {
			model.textureMapA = new short[textureCount];
			model.textureMapB = new short[textureCount];
			model.textureMapC = new short[textureCount];
		}

		buf1.offset = off4 * -1455931406;
		buf2.offset = off21 * 1268313437;
		buf3.offset = off23 * -1306939446;
		buf4.offset = off25 * -1933171669;
		buf5.offset = off11 * 731187330;

		int dx0 = 0;
		int dy0 = 0;
		int dz0 = 0;

		// Each coordinate is stored as a delta from the previous vertex. Bits 1, 2 and 4 of the
		// flag byte say whether an X, Y or Z delta is present; a missing delta repeats the
		// previous value. For example, X deltas 10 then 5 give X = 10, 15.
		for (int v = 0; v < lengthA; v++) {
			int vertexFlags = buf1.readUnsignedByteChecked(-595759491);
			int dx = 0;
			if ((vertexFlags & 1) != 0)
				dx = buf2.readUnsignedSmart((byte) 3);
			int dy = 0;
			if ((vertexFlags & 2) != 0)
				dy = buf3.readUnsignedSmart((byte) 38);
			int dz = 0;
			if ((vertexFlags & 4) != 0)
				dz = buf4.readUnsignedSmart((byte) -2);

			model.vertexX[v] = dx0 + dx;
			model.vertexY[v] = dy0 + dy;
			model.vertexZ[v] = dz0 + dz;

			dx0 = (int) model.vertexX[v];
			dy0 = (int) model.vertexY[v];
			dz0 = (int) model.vertexZ[v];

			if (flagVertexLabels == 1)
				model.vertexLabels[v] = buf5.readUnsignedByteChecked(-595759491);
		}

		// Group data continues in the same stream as the vertex labels, so it must be read after
		// every label. Each vertex has a count byte followed by that many group and weight byte
		// pairs.
		if (flagVertexGroups == 1) {

			for (int v = 0; v < lengthA; v++) {
				int groupCount = buf5.readUnsignedByteChecked(-595759491);

				model.vertexGroups[v] = new int[groupCount];
				model.vertexGroupWeights[v] = new int[groupCount];

				for (int g = 0; g < groupCount; g++) {
					model.vertexGroups[v][g] = buf5.readUnsignedByteChecked(-595759491);
					model.vertexGroupWeights[v][g] = buf5.readUnsignedByteChecked(-595759491);
				}
			}
		}
		buf1.offset = off19 * -1933171669;
		buf2.offset = off6 * -1933171669;
		buf3.offset = off9 * 1365761239;
		buf4.offset = off13 * -421735330;
		buf5.offset = off10 * -1933171669;
		buf6.offset = off16 * -1933171669;
		buf7.offset = off17 * -2045322781;

		for (int v = 0; v < lengthB; v++) {
			model.faceColors[v] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 92);

			if (flagRenderTypes == 1)
				model.faceRenderTypes[v] = Buffer2.readByteStatic(buf2, 1693953456);

			if (priorityMode == -147218494)
				model.facePriorities[v] = Buffer2.readByteStatic(buf3, -169362820);

			if (flagAlphas == 1)
				model.faceAlphas[v] = Buffer2.readByteStatic(buf4, 1542779660);

			if (flagLabels == 1)
				model.faceLabels2[v] = buf5.readUnsignedByteChecked(-595759491);

			if (flagFaceTextures == 1)
				model.faceTextures[v] = (short) (Buffer2.readUnsignedShortStatic2(buf6, (byte) 33) - 1);

			// faceTextureIndices only exists when faceTextures does, and an index byte is present
			// only for textured faces.
			if (model.faceTextureIndices != null && model.faceTextures[v] != -1)
				model.faceTextureIndices[v] = (byte) (buf7.readUnsignedByteChecked(-595759491) - 1);
		}

		buf1.offset = off14 * -2049003128;
		buf2.offset = off7 * -833078973;

		int fA = 0;
		int fB = 0;
		int fC = 0;
		int fLast = 0;

		// Faces are packed as a strip. Kind 1 reads three new vertices, each relative to the one
		// before. Kind 2 keeps A and moves the old C to B. Kind 3 keeps B and moves the old C to
		// A. Kind 4 swaps A and B. Kinds 2 to 4 read only a new C, relative to the last C. For
		// example, kind 1 with deltas 2, 1, 1 gives 2, 3, 4; a following kind 2 with delta 1 gives
		// 2, 4, 5. Any other kind leaves the face at 0, 0, 0.
		for (int f = 0; f < lengthB; f++) {
			int faceKind = buf2.readUnsignedByteChecked(-595759491);

			if (faceKind == 1) {
				fA = buf1.readUnsignedSmart((byte) 40) + fLast;
				fB = buf1.readUnsignedSmart((byte) -39) + fA;
				fC = buf1.readUnsignedSmart((byte) 17) + fB;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}

			if (faceKind == 2) {
				fB = fC;
				fC = buf1.readUnsignedSmart((byte) -33) + fLast;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}

			if (faceKind == 3) {
				fA = fC;
				fC = buf1.readUnsignedSmart((byte) -33) + fLast;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}

			if (faceKind == 4) {
				int swap = fA;
				fA = fB;
				fB = swap;

				fC = buf1.readUnsignedSmart((byte) 36) + fLast;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}
		}

		buf1.offset = off27 * -1933171669;
		buf2.offset = off29 * -1933171669;
		buf3.offset = off31 * -1933171669;
		buf4.offset = off33 * -1933171669;
		buf5.offset = off35 * -1933171669;
		buf6.offset = off37 * -1933171669;

		for (int f = 0; f < textureCount; f++) {

			if ((model.textureTypes[f] & 0xFF) == 0) {
				model.textureMapA[f] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) -74);
				model.textureMapB[f] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) -37);
				model.textureMapC[f] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 31);
			}
		}

		buf1.offset = off38 * -1933171669;

		// This block is still consumed so that the face info flag byte is read from the right
		// position.
		if (buf1.readUnsignedByteChecked(-595759491) != 0) {
			// optional block: read and discarded
			new Registry();
			Buffer2.readUnsignedShortStatic2(buf1, (byte) 1);
			Buffer2.readUnsignedShortStatic2(buf1, (byte) 106);
			Buffer2.readUnsignedShortStatic2(buf1, (byte) 66);
			Buffer2.readInt(buf1, 1775966226);
		}

		// Face info is present only when this flag byte is exactly 1.
		boolean hasFaceInfo = buf1.readUnsignedByteChecked(-595759491) == 1;

		if (hasFaceInfo) {
			model.faceInfo = new byte[lengthB];

			for (int f = 0; f < lengthB; f++)
				model.faceInfo[f] = Buffer2.readByteStatic(buf1, 1062762388);
		}
	}

	/**
	 * Older layout: every texture is type 0, and render type and texture data share one flag byte
	 * per face.
	 */
	public static void decodeOldModel(ComponentState model, byte[] data) {
		if (model == null) {
			model.decodeModel(data);
			return;
		}

		boolean hasRenderType = false;
		boolean hasTextureFlag = false;

		Buffer2 buf1 = new Buffer2(data);
		Buffer2 buf2 = new Buffer2(data);
		Buffer2 buf3 = new Buffer2(data);
		Buffer2 buf4 = new Buffer2(data);
		Buffer2 buf5 = new Buffer2(data);

		// header
		buf1.offset = (data.length - 23) * -1933171669;

		int lengthA = Buffer2.readUnsignedShortStatic2(buf1, (byte) -1);
		int lengthB = Buffer2.readUnsignedShortStatic2(buf1, (byte) -15);

		int textureCount = buf1.readUnsignedByteChecked(-595759491);

		int flagRenderTypes = buf1.readUnsignedByteChecked(-595759491);
		int priorityMode = buf1.readUnsignedByteChecked(-595759491);
		int flagAlphas = buf1.readUnsignedByteChecked(-595759491);
		int flagLabels = buf1.readUnsignedByteChecked(-595759491);
		int flagVertexLabels = buf1.readUnsignedByteChecked(-595759491);
		int flagVertexGroups = buf1.readUnsignedByteChecked(-595759491);

		int lengthC = Buffer2.readUnsignedShortStatic2(buf1, (byte) -17);
		int lengthD = Buffer2.readUnsignedShortStatic2(buf1, (byte) -53);
		int lengthE = Buffer2.readUnsignedShortStatic2(buf1, (byte) -27);
		int lengthF = Buffer2.readUnsignedShortStatic2(buf1, (byte) -9);
		int lengthG = Buffer2.readUnsignedShortStatic2(buf1, (byte) -39);

		// offsets into the buffers
		int off2 = 0;
		int off3 = off2;
		int off4 = off2 + lengthA;

		int off5 = off4;
		int off6 = off4 + lengthB;

		int off7 = off6;

		// 255 means one priority byte per face. Any other value is a shared default priority and
		// adds no section.
		if (priorityMode == 255)
			off6 += lengthB;

		int off8 = off6;

		if (flagLabels == 1)
			off6 += lengthB;

		int off9 = off6;

		if (flagRenderTypes == 1)
			off6 += lengthB;

		int off10 = off6;
		int off11 = off6 + lengthG;

		int off12 = off11;

		if (flagAlphas == 1)
			off11 += lengthB;

		int off13 = off11;
		int off14 = off11 + lengthF;
		int off15 = off14;
		int off16 = off14 + lengthB * 2;
		int off17 = off16;
		int off18 = off16 + textureCount * 6;
		int off19 = off18;
		int off20 = off18 + lengthC;
		int off21 = off20;
		int off22 = off20 + lengthD;
		int off23 = off22;
		int off24 = off22 + lengthE;

		// Initialize arrays of model data
		model.vertexCount = lengthA;
		model.faceCount = lengthB;
		model.labelCount = textureCount;
		model.vertexX = new float[lengthA];
		model.vertexY = new float[lengthA];
		model.vertexZ = new float[lengthA];
		model.faceVertexA = new int[lengthB];
		model.faceVertexB = new int[lengthB];
		model.faceVertexC = new int[lengthB];

		if (textureCount > 0) {
			model.textureTypes = new byte[textureCount];
			model.textureMapA = new short[textureCount];
			model.textureMapB = new short[textureCount];
			model.textureMapC = new short[textureCount];
		}

		if (flagVertexLabels == 1)
			model.vertexLabels = new int[lengthA];

		// The render type flag byte also carries texture bits, so texture arrays are allocated
		// with it.
		if (flagRenderTypes == 1) {
			model.faceRenderTypes = new byte[lengthB];
			model.faceTextureIndices = new byte[lengthB];
			model.faceTextures = new short[lengthB];
		}

		if (priorityMode == 255)
			model.facePriorities = new byte[lengthB];
		else
			model.defaultPriority = (byte) priorityMode;

		if (flagAlphas == 1)
			model.faceAlphas = new byte[lengthB];

		if (flagLabels == 1)
			model.faceLabels2 = new int[lengthB];

		if (flagVertexGroups == 1) {
			model.vertexGroups = new int[lengthA][];
			model.vertexGroupWeights = new int[lengthA][];
		}

		model.faceColors = new short[lengthB];
		buf1.offset = off3 * -1933171669;
		buf2.offset = off19 * -1933171669;
		buf3.offset = off21 * -1933171669;
		buf4.offset = off23 * -1933171669;
		buf5.offset = off10 * -1933171669;

		int dx0 = 0;
		int dy0 = 0;
		int dz0 = 0;

		for (int v = 0; v < lengthA; v++) {
			int vertexFlags = buf1.readUnsignedByteChecked(-595759491);
			int dx = 0;
			if ((vertexFlags & 1) != 0)
				dx = buf2.readUnsignedSmart((byte) 25);
			int dy = 0;
			if ((vertexFlags & 2) != 0)
				dy = buf3.readUnsignedSmart((byte) 62);
			int dz = 0;
			if ((vertexFlags & 4) != 0)
				dz = buf4.readUnsignedSmart((byte) 55);

			model.vertexX[v] = dx0 + dx;
			model.vertexY[v] = dy0 + dy;
			model.vertexZ[v] = dz0 + dz;

			dx0 = (int) model.vertexX[v];
			dy0 = (int) model.vertexY[v];
			dz0 = (int) model.vertexZ[v];

			if (flagVertexLabels == 1)
				model.vertexLabels[v] = buf5.readUnsignedByteChecked(-595759491);
		}

		if (flagVertexGroups == 1) {

			for (int v = 0; v < lengthA; v++) {
				int groupCount = buf5.readUnsignedByteChecked(-595759491);

				model.vertexGroups[v] = new int[groupCount];
				model.vertexGroupWeights[v] = new int[groupCount];

				for (int g = 0; g < groupCount; g++) {
					model.vertexGroups[v][g] = buf5.readUnsignedByteChecked(-595759491);
					model.vertexGroupWeights[v][g] = buf5.readUnsignedByteChecked(-595759491);
				}
			}
		}

		buf1.offset = off15 * -1933171669;
		buf2.offset = off9 * -1933171669;
		buf3.offset = off7 * -1933171669;
		buf4.offset = off12 * -1933171669;
		buf5.offset = off8 * -1933171669;

		for (int v = 0; v < lengthB; v++) {
			model.faceColors[v] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 30);

			if (flagRenderTypes == 1) {
				// Bit 0 is the render type. Bit 1 marks a textured face whose color field holds
				// the texture, and bits 2 and up give the texture index. For example, 11 gives
				// render type 1, textured, index 2.
				int faceFlags = buf2.readUnsignedByteChecked(-595759491);

				if ((faceFlags & 1) == 1) {
					model.faceRenderTypes[v] = 1;
					hasRenderType = true;
				} else {
					model.faceRenderTypes[v] = 0;
				}

				if ((faceFlags & 2) == 2) {
					model.faceTextureIndices[v] = (byte) (faceFlags >> 2);
					// The stored color moves to faceTextures, and the face color becomes the fixed
					// value 127.
					model.faceTextures[v] = model.faceColors[v];
					model.faceColors[v] = 127;

					if (model.faceTextures[v] != -1)
						hasTextureFlag = true;
				} else {
					model.faceTextureIndices[v] = -1;
					model.faceTextures[v] = -1;
				}
			}

			if (priorityMode == 255)
				model.facePriorities[v] = Buffer2.readByteStatic(buf3, 477692600);

			if (flagAlphas == 1)
				model.faceAlphas[v] = Buffer2.readByteStatic(buf4, 1744051499);

			if (flagLabels == 1)
				model.faceLabels2[v] = buf5.readUnsignedByteChecked(-595759491);
		}

		buf1.offset = off13 * -1933171669;
		buf2.offset = off5 * -1933171669;

		int fA = 0;
		int fB = 0;
		int fC = 0;
		int fLast = 0;

		for (int f = 0; f < lengthB; f++) {

			int faceKind = buf2.readUnsignedByteChecked(-595759491);
			if (faceKind == 1) {
				fA = buf1.readUnsignedSmart((byte) -104) + fLast;
				fB = buf1.readUnsignedSmart((byte) -61) + fA;
				fC = buf1.readUnsignedSmart((byte) -18) + fB;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}

			if (faceKind == 2) {
				fB = fC;
				fC = buf1.readUnsignedSmart((byte) -47) + fLast;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}

			if (faceKind == 3) {
				fA = fC;
				fC = buf1.readUnsignedSmart((byte) -42) + fLast;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}

			if (faceKind == 4) {
				int swap = fA;
				fA = fB;
				fB = swap;

				fC = buf1.readUnsignedSmart((byte) 44) + fLast;
				fLast = fC;

				model.faceVertexA[f] = fA;
				model.faceVertexB[f] = fB;
				model.faceVertexC[f] = fC;
			}
		}

		buf1.offset = off17 * -1933171669;

		// Every texture here is type 0, with three unsigned vertex indices.
		for (int f = 0; f < textureCount; f++) {
			// texture triangle
			model.textureTypes[f] = 0;
			model.textureMapA[f] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 16);
			model.textureMapB[f] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) -19);
			model.textureMapC[f] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) -23);
		}

		// read and initialize face info
		buf1.offset = off24 * -1933171669;

		if ((buf1.readUnsignedByteChecked(-595759491) == 1)) {
			model.faceInfo = new byte[lengthB];

			for (int f = 0; f < lengthB; f++)
				model.faceInfo[f] = Buffer2.readByteStatic(buf1, 1927205094);
		}

		// A texture index whose mapping triangle is the face's own three vertices adds nothing, so
		// it is reset to -1. If no face keeps an index, the array is dropped. The 0xFF mask makes
		// -1 read as 255, the unused value.
		if (model.faceTextureIndices != null) {
			boolean hasRemaining = false;

			for (int j = 0; j < lengthB; j++) {
				int textureIndex = model.faceTextureIndices[j] & 0xFF;

				if (textureIndex != 255) {
					if ((model.textureMapA[textureIndex] & 0xFFFF) == model.faceVertexA[j]
							&& (model.textureMapB[textureIndex] & 0xFFFF) == model.faceVertexB[j]
							&& (model.textureMapC[textureIndex] & 0xFFFF) == model.faceVertexC[j])
						model.faceTextureIndices[j] = -1;
					else
						hasRemaining = true;
				}
			}

			if (!hasRemaining)
				model.faceTextureIndices = null;
		}

		// Arrays that no face used are set to null, so later code treats them as absent.
		if (!hasTextureFlag)
			model.faceTextures = null;

		if (!hasRenderType)
			model.faceRenderTypes = null;
	}


	/**
	 * Reflects the model across the Z axis.
	 */
	public void mirror() {
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexZ[v] = -(int) this.vertexZ[v];
		}

		// Swapping A and C keeps each face's winding consistent after the reflection.
		for (int v = 0; v < this.faceCount; v++) {
			int tmp = this.faceVertexA[v];
			this.faceVertexA[v] = this.faceVertexC[v];
			this.faceVertexC[v] = tmp;
		}

		// Cached data derived from the old geometry is stale after this change.
		this.clearCaches();
	}
}
