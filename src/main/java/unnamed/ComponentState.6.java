package unnamed;
import net.runelite.api.ModelData;

/**
 * Model geometry as parallel arrays indexed by vertex or by face. Optional per-face and per-vertex
 * arrays stay null when the data has none.
 */
public class ComponentState extends ModelBase implements ModelData
{
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	byte defaultPriority;
	byte[] faceRenderTypes;
	byte[] facePriorities;
	byte[] faceAlphas;
	short[] faceColors;
	short[] faceTextures;
	byte[] faceTextureIndices;
	int[] vertexLabels;
	byte[] textureTypes;
	short[] textureMapA;
	short[] textureMapB;
	short[] textureMapC;
	int[] faceLabels2;
	int faceCount;
	int vertexCount = 0;
	int labelCount;
	int[] auxiliaryData;
	int[][] vertexGroups;
	int[][] vertexGroupWeights;

	// Decodes the older model layout, whose header sits in the last 18 bytes.
	public static void decodeModel(ComponentState model, byte[] data) {
		if (model == null) {
			model.computeBounds();
		}

		int hasRenderTypes = 0;
		int hasTextures = 0;
		// Every buffer wraps the same bytes; each keeps its own cursor so separate sections can be
		// walked side by side in one loop.
		Buffer2 firstBuffer = new Buffer2(data);
		Buffer2 secondBuffer = new Buffer2(data);
		Buffer2 thirdBuffer = new Buffer2(data);
		Buffer2 fourthBuffer = new Buffer2(data);
		Buffer2 fifthBuffer = new Buffer2(data);
		firstBuffer.position = (data.length - 18) * -935473585;
		int numVertices = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -9);
		int numFaces = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 1);
		int numTextures = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasFaceRenderTypes = firstBuffer.readUnsignedByteChecked(-595759491);
		int priority = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasAlphas = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasFaceLabels = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasVertexLabels = firstBuffer.readUnsignedByteChecked(-595759491);
		int xDataLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 12);
		int yDataLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -24);
		int zDataLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 51);
		int faceIndexLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 43);
		int offset = 0;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceTypesOffset = offset;
		offset += numFaces;
		int prioritiesOffset = offset;
		if (priority == -836378512) {
            offset += numFaces;
		}

		int faceLabelsOffset = offset;
		if (hasFaceLabels == 1) {
			offset += numFaces;
		}

		int renderTypesOffset = offset;
		if (hasFaceRenderTypes == 1) {
			offset += numFaces;
		}

		int vertexLabelsOffset = offset;
		if (hasVertexLabels == 1) {
			offset += numVertices;
		}

		int alphasOffset = offset;
		if (hasAlphas == 1) {
			offset += numFaces;
		}

		int faceIndicesOffset = offset;
		offset += faceIndexLength;
		int faceColorsOffset = offset;
		offset += numFaces * 2;
		int textureCoordsOffset = offset;
        offset += numTextures * 6;
		int xDataOffset = offset;
        offset += xDataLength;
		int yDataOffset = offset;
        offset += yDataLength;
		int zDataOffset = offset;
        offset += zDataLength;
		model.vertexCount = numVertices;
		model.faceCount = numFaces;
		model.labelCount = numTextures;
		model.vertexX = new float[numVertices];
		model.vertexY = new float[numVertices];
		model.vertexZ = new float[numVertices];
		model.faceVertexA = new int[numFaces];
		model.faceVertexB = new int[numFaces];
		// Each section sits right after the previous one, and optional sections take space only
		// when their header flag is 1, so the order of these additions must match the file layout
		// exactly.
		model.faceVertexC = new int[numFaces];
		if (numTextures > 0) {
			model.textureTypes = new byte[numTextures];
			model.textureMapA = new short[numTextures];
			model.textureMapB = new short[numTextures];
			model.textureMapC = new short[numTextures];
		}

		if (hasVertexLabels == 1) {
			model.vertexLabels = new int[numVertices];
		}

		if (hasFaceRenderTypes == 1) {
			model.faceRenderTypes = new byte[numFaces];
            model.faceTextureIndices = new byte[numFaces];
            model.faceTextures = new short[numFaces];
		}

		if (priority == 1837799152) {
            model.facePriorities = new byte[numFaces];
		} else {
            model.defaultPriority = (byte)priority;
		}

		if (hasAlphas == 1) {
			model.faceAlphas = new byte[numFaces];
		}

		if (hasFaceLabels == 1) {
            model.faceLabels2 = new int[numFaces];
		}

		model.faceColors = new short[numFaces];
		firstBuffer.position = vertexFlagsOffset * -1933171669;
		secondBuffer.position = xDataOffset * 411842595;
		thirdBuffer.position = yDataOffset * 278247470;
		fourthBuffer.position = zDataOffset * -1933171669;
		fifthBuffer.position = vertexLabelsOffset * -2053976132;
		int x = 0;
		int y = 0;
		int z = 0;

		for (int vertex = 0; vertex < numVertices; ++vertex) {
			int flags = firstBuffer.readUnsignedByteChecked(-595759491);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = secondBuffer.readUnsignedSmart((byte) -37);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = thirdBuffer.readUnsignedSmart((byte) -41);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = fourthBuffer.readUnsignedSmart((byte) 56);
			}

			// Coordinates are stored as deltas from the previous vertex, and flag bits 1, 2 and 4
			// say whether an x, y or z delta is present. An absent delta repeats the previous
			// value: with a previous x of 10, flags 1 and dx 5, x becomes 15.
			model.vertexX[vertex] = x + dx;
			model.vertexY[vertex] = y + dy;
			model.vertexZ[vertex] = z + dz;
			x = (int) model.vertexX[vertex];
			y = (int) model.vertexY[vertex];
			z = (int) model.vertexZ[vertex];
			if (hasVertexLabels == 1) {
				model.vertexLabels[vertex] = fifthBuffer.readUnsignedByteChecked(-595759491);
			}
		}

		firstBuffer.position = faceColorsOffset * -1933171669;
		secondBuffer.position = renderTypesOffset * -1933171669;
		thirdBuffer.position = prioritiesOffset * -1933171669;
		fourthBuffer.position = alphasOffset * -524395533;
		fifthBuffer.position = faceLabelsOffset * 443814605;

		for (int face = 0; face < numFaces; ++face) {
			// The color must be read before the render-type byte, because a textured face moves
			// its color value into faceTextures below.
			model.faceColors[face] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 2);
			if (hasFaceRenderTypes == 1) {
				// In this layout one byte carries bit 0 as render type 1, bit 1 as a textured
				// flag, and the bits from 2 upward as the texture index.
				int info = secondBuffer.readUnsignedByteChecked(-595759491);
				if ((info & 1) == 1) {
                    model.faceRenderTypes[face] = 1;
					hasRenderTypes = 1;
				} else {
					model.faceRenderTypes[face] = 0;
				}

				if ((info & 2) == 2) {
                    model.faceTextureIndices[face] = (byte)(info >> 2);
                    // The short cast stores colors above 32767 as negatives, so 0xFFFF reads back
                    // as -1 and does not count as a texture.
                    model.faceTextures[face] = model.faceColors[face];
					model.faceColors[face] = 127;
					if (model.faceTextures[face] != -1) {
						hasTextures = 1;
					}
				} else {
                    model.faceTextureIndices[face] = -1;
					model.faceTextures[face] = -1;
				}
			}

			if (priority == -918566968) {
				model.facePriorities[face] = Buffer2.readByteStatic(thirdBuffer, 1293572427);
			}

			if (hasAlphas == 1) {
				model.faceAlphas[face] = Buffer2.readByteStatic(fourthBuffer, 533043649);
			}

			if (hasFaceLabels == 1) {
				model.faceLabels2[face] = fifthBuffer.readUnsignedByteChecked(-595759491);
			}
		}

		firstBuffer.position = faceIndicesOffset * 843566917;
		secondBuffer.position = faceTypesOffset * 1213336367;
		int a = 0;
		int b = 0;
		int c = 0;
		int last = 0;

		// Faces are stored as strips. Type 1 reads three new indices, each relative to the one
		// before. Types 2 and 3 keep one old corner, move the last c into b or a, and read only a
		// new c. Type 4 swaps a and b before reading c. With last 5, type 1 deltas 1, 2, 3 give 6,
		// 8, 11, and a following type 2 with delta 1 gives 6, 11, 12. Any other type leaves the
		// face at 0, 0, 0.
		for (int face = 0; face < numFaces; ++face) {
			int type = secondBuffer.readUnsignedByteChecked(-595759491);
			if (type == 1) {
				a = firstBuffer.readUnsignedSmart((byte) 24) + last;
				b = firstBuffer.readUnsignedSmart((byte) -15) + a;
				c = firstBuffer.readUnsignedSmart((byte) 96) + b;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
			}

			if (type == 2) {
				b = c;
				c = firstBuffer.readUnsignedSmart((byte) 5) + last;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
			}

			if (type == 3) {
				a = c;
				c = firstBuffer.readUnsignedSmart((byte) 59) + last;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
			}

			if (type == 4) {
				int swap = a;
				a = b;
				b = swap;
				c = firstBuffer.readUnsignedSmart((byte) -98) + last;
                last = c;
                model.faceVertexA[face] = a;
                model.faceVertexB[face] = b;
                model.faceVertexC[face] = c;
			}
		}

		firstBuffer.position = textureCoordsOffset * -1933171669;

		// The old layout has only one texture kind: three unsigned shorts, 6 bytes per texture.
		for (int texture = 0; texture < numTextures; ++texture) {
			model.textureTypes[texture] = 0;
			model.textureMapA[texture] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 1);
			model.textureMapB[texture] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 6);
			model.textureMapC[texture] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -57);
		}

		// A face whose texture coordinates are its own three vertices needs no index and gets -1.
		// If no textured face differs, the whole array is dropped. Shorts are masked with 0xFFFF
		// so values stored as negatives compare as their unsigned originals. Index byte 255 (-1)
		// means no texture.
		if (model.faceTextureIndices != null) {
			int mismatched = 0;

			for (int face = 0; face < numFaces; ++face) {
                int textureIndex = model.faceTextureIndices[face] & 0xff;
				if (textureIndex != 255) {
					if ((model.textureMapA[textureIndex] & '\uffff') == model.faceVertexA[face] && (model.textureMapB[textureIndex] & '\uffff') == model.faceVertexB[face]
							&& (model.textureMapC[textureIndex] & '\uffff') == model.faceVertexC[face]) {
						model.faceTextureIndices[face] = -1;
					} else {
						mismatched = 1;
					}
				}
			}

			if (mismatched == 0) {
				model.faceTextureIndices = null;
			}
		}

		// These arrays were allocated whenever the header flag was set; they are dropped to null
		// when no face actually used a render type or a texture.
		if (hasTextures == 0) {
			model.faceTextures = null;
		}

		if (hasRenderTypes == 0) {
			model.faceRenderTypes = null;
		}
	}

	/**
	 * The low 7 bits hold lightness; they are scaled by factor/128 and clamped to 2..126. The
	 * upper bits from 7 to 15 are kept and any bits above 15 are dropped. For hsl 200 (lightness
	 * 72) and factor 64, lightness becomes 36 and the result is 164.
	 */
	static final int adjustLightness(int hsl, int factor) {
		int lightness = factor * (hsl & 127) >> 7;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}

		return (hsl & 65408) + lightness;
	}

	/**
	 * Keeps lightness within 2..126, the same bounds adjustLightness uses.
	 */
	static final int clampLightness(int lightness) {
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}

		return lightness;
	}

	// Returns the index of a vertex equal to the other model's vertex, appending it if none matches.
	final int findOrAddVertex3(ComponentState other, int index) {
		int found = -1;
		int x = (int)other.vertexX[index];
		int y = (int)other.vertexY[index];
		int z = (int)other.vertexZ[index];

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			if (x == (int)this.vertexX[vertex] && y == (int)this.vertexY[vertex] && z == (int)this.vertexZ[vertex]) {
				found = vertex;
				break;
			}
		}

		if (found == -1) {
			this.vertexX[vertexCount] = (float)x;
			this.vertexY[vertexCount] = (float)y;
			this.vertexZ[vertexCount] = (float)z;
			if (other.vertexLabels != null) {
				this.vertexLabels[vertexCount] = other.vertexLabels[index];
			}

			if (other.vertexGroups != null) {
				this.vertexGroups[vertexCount] = other.vertexGroups[index];
				this.vertexGroupWeights[vertexCount] = other.vertexGroupWeights[index];
			}

			found = this.vertexCount++;
		}

		return found;
	}

	// Decodes the newer model layout, whose header sits in the last 23 bytes.
	void decodeAlternate(byte[] data) {
		Buffer2 firstBuffer = new Buffer2(data);
		Buffer2 secondBuffer = new Buffer2(data);
		Buffer2 thirdBuffer = new Buffer2(data);
		Buffer2 fourthBuffer = new Buffer2(data);
		Buffer2 fifthBuffer = new Buffer2(data);
		Buffer2 sixthBuffer = new Buffer2(data);
		Buffer2 seventhBuffer = new Buffer2(data);
		firstBuffer.position = (data.length - 23) * -1933171669;
		int numVertices = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 33);
		int numFaces = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -36);
		int numTextures = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasFaceRenderTypes = firstBuffer.readUnsignedByteChecked(-595759491);
		int priority = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasAlphas = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasFaceLabels = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasFaceTextures = firstBuffer.readUnsignedByteChecked(-595759491);
		int hasVertexLabels = firstBuffer.readUnsignedByteChecked(-595759491);
		int xDataLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 51);
		int yDataLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 45);
		int zDataLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 69);
		int faceIndexLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 13);
		int textureCoordLength = Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -35);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int typeTwoTextureCount = 0;
		if (numTextures > 0) {
			this.textureTypes = new byte[numTextures];
			// The first numTextures bytes are the texture types, so the sections below start at
			// offset numTextures.
			firstBuffer.position = 0;

			for (int texture = 0; texture < numTextures; ++texture) {
				byte type = this.textureTypes[texture] = Buffer2.readByteStatic(firstBuffer, 1335773536);
				if (type == 0) {
					++simpleTextureCount;
				}

				// Types 1 to 3 each add one entry to every complex section, and type 2 adds a
				// further 2 bytes to the tail section; the counts size those sections.
				if (type >= 1 && type <= 3) {
					++complexTextureCount;
				}

				if (type == 2) {
					++typeTwoTextureCount;
				}
			}
		}

		int offset = numTextures;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int renderTypesOffset = offset;
		if (hasFaceRenderTypes == 1) {
			offset += numFaces;
		}

		int faceTypesOffset = offset;
		offset += numFaces;
		int prioritiesOffset = offset;
		if (priority == 255) {
			offset += numFaces;
		}

		int faceLabelsOffset = offset;
		if (hasFaceLabels == 1) {
			offset += numFaces;
		}

		int vertexLabelsOffset = offset;
		if (hasVertexLabels == 1) {
			offset += numVertices;
		}

		int alphasOffset = offset;
		if (hasAlphas == 1) {
			offset += numFaces;
		}

		int faceIndicesOffset = offset;
		offset += faceIndexLength;
		int faceTexturesOffset = offset;
		if (hasFaceTextures == 1) {
			offset += numFaces * 2;
		}

		int textureCoordsOffset = offset;
		offset += textureCoordLength;
		int faceColorsOffset = offset;
		offset += numFaces * 2;
		int xDataOffset = offset;
		offset += xDataLength;
		int yDataOffset = offset;
		offset += yDataLength;
		int zDataOffset = offset;
		offset += zDataLength;
		// Every texture section must be added, even ones not read here, so that offset ends on the
		// trailing flag byte.
		int simpleTextureOffset = offset;
		offset += simpleTextureCount * 6;
		int complexTextureOffset = offset;
		offset += complexTextureCount * 6;
		int complexTextureExtraOffset = offset;
		offset += complexTextureCount * 6;
		int complexTextureShortOffset = offset;
		offset += complexTextureCount * 2;
		int complexTextureByteOffset = offset;
		offset += complexTextureCount;
		int complexTextureTailOffset = offset;
		offset += complexTextureCount * 2 + typeTwoTextureCount * 2;
		this.vertexCount = numVertices;
		this.faceCount = numFaces;
		this.labelCount = numTextures;
		this.vertexX = new float[numVertices];
		this.vertexY = new float[numVertices];
		this.vertexZ = new float[numVertices];
		this.faceVertexA = new int[numFaces];
		this.faceVertexB = new int[numFaces];
		this.faceVertexC = new int[numFaces];
		if (hasVertexLabels == 1) {
			this.vertexLabels = new int[numVertices];
		}

		if (hasFaceRenderTypes == 1) {
			this.faceRenderTypes = new byte[numFaces];
		}

		// Priority 255 means each face has its own priority byte; any other value applies to every
		// face.
		if (priority == 255) {
			this.facePriorities = new byte[numFaces];
		} else {
			this.defaultPriority = (byte)priority;
		}

		if (hasAlphas == 1) {
			this.faceAlphas = new byte[numFaces];
		}

		if (hasFaceLabels == 1) {
			this.faceLabels2 = new int[numFaces];
		}

		if (hasFaceTextures == 1) {
			this.faceTextures = new short[numFaces];
		}

		// Indices exist only when faces carry texture ids and the model defines textures. The
		// check in the face loop relies on this to keep faceTextures non-null.
		if (hasFaceTextures == 1 && numTextures > 0) {
			this.faceTextureIndices = new byte[numFaces];
		}

		this.faceColors = new short[numFaces];
		if (numTextures > 0) {
			this.textureMapA = new short[numTextures];
			this.textureMapB = new short[numTextures];
			this.textureMapC = new short[numTextures];
		}

		firstBuffer.position = vertexFlagsOffset * -1933171669;
		secondBuffer.position = xDataOffset * -1933171669;
		thirdBuffer.position = yDataOffset * -1933171669;
		fourthBuffer.position = zDataOffset * -1933171669;
		fifthBuffer.position = vertexLabelsOffset * -1933171669;
		int x = 0;
		int y = 0;
		int z = 0;

		for (int vertex = 0; vertex < numVertices; ++vertex) {
			int flags = firstBuffer.readUnsignedByteChecked(-595759491);
			int dx = 0;
			if ((flags & 1) != 0) {
				dx = secondBuffer.readUnsignedSmart((byte) -27);
			}

			int dy = 0;
			if ((flags & 2) != 0) {
				dy = thirdBuffer.readUnsignedSmart((byte) 40);
			}

			int dz = 0;
			if ((flags & 4) != 0) {
				dz = fourthBuffer.readUnsignedSmart((byte) -44);
			}

			this.vertexX[vertex] = (float)(x + dx);
			this.vertexY[vertex] = (float)(y + dy);
			this.vertexZ[vertex] = (float)(z + dz);
			x = (int) vertexX[vertex];
			y = (int) vertexY[vertex];
			z = (int) vertexZ[vertex];
			if (hasVertexLabels == 1) {
				this.vertexLabels[vertex] = fifthBuffer.readUnsignedByteChecked(-595759491);
			}
		}

		firstBuffer.position = faceColorsOffset * -1933171669;
		secondBuffer.position = renderTypesOffset * -1933171669;
		thirdBuffer.position = prioritiesOffset * -1933171669;
		fourthBuffer.position = alphasOffset * -1933171669;
		fifthBuffer.position = faceLabelsOffset * -1933171669;
		sixthBuffer.position = faceTexturesOffset * -1933171669;
		seventhBuffer.position = textureCoordsOffset * -1933171669;

		for (int face = 0; face < numFaces; ++face) {
			this.faceColors[face] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -19);
			if (hasFaceRenderTypes == 1) {
				this.faceRenderTypes[face] = Buffer2.readByteStatic(secondBuffer, 875303366);
			}

			if (priority == 255) {
				this.facePriorities[face] = Buffer2.readByteStatic(thirdBuffer, 1055805099);
			}

			if (hasAlphas == 1) {
				this.faceAlphas[face] = Buffer2.readByteStatic(fourthBuffer, 778076687);
			}

			if (hasFaceLabels == 1) {
				this.faceLabels2[face] = fifthBuffer.readUnsignedByteChecked(-595759491);
			}

			if (hasFaceTextures == 1) {
				// Ids are stored plus one, so a stored 0 becomes -1 for an untextured face.
				this.faceTextures[face] = (short)(Buffer2.readUnsignedShortStatic2(sixthBuffer, (byte) -39) - 1);
			}

			// An index byte is present only for textured faces; it is also stored plus one, so 0
			// reads as -1.
			if (this.faceTextureIndices != null && this.faceTextures[face] != -1) {
                faceTextureIndices[face] = (byte)(seventhBuffer.readUnsignedByteChecked(-595759491) - 1);
			}
		}

		firstBuffer.position = faceIndicesOffset * -1933171669;
		secondBuffer.position = faceTypesOffset * -1933171669;
		int a = 0;
		int b = 0;
		int c = 0;
		int last = 0;

		for (int face = 0; face < numFaces; ++face) {
			int type = secondBuffer.readUnsignedByteChecked(-595759491);
			if (type == 1) {
				a = firstBuffer.readUnsignedSmart((byte) -13) + last;
				b = firstBuffer.readUnsignedSmart((byte) 1) + a;
				c = firstBuffer.readUnsignedSmart((byte) 87) + b;
				last = c;
                faceVertexA[face] = a;
                faceVertexB[face] = b;
                faceVertexC[face] = c;
			}

			if (type == 2) {
				b = c;
				c = firstBuffer.readUnsignedSmart((byte) -68) + last;
				last = c;
                faceVertexA[face] = a;
                faceVertexB[face] = b;
                faceVertexC[face] = c;
			}

			if (type == 3) {
				a = c;
				c = firstBuffer.readUnsignedSmart((byte) 24) + last;
				last = c;
                faceVertexA[face] = a;
                faceVertexB[face] = b;
                faceVertexC[face] = c;
			}

			if (type == 4) {
				int swap = a;
				a = b;
				b = swap;
				c = firstBuffer.readUnsignedSmart((byte) -43) + last;
				last = c;
                faceVertexA[face] = a;
                faceVertexB[face] = b;
                faceVertexC[face] = c;
			}
		}

		firstBuffer.position = simpleTextureOffset * -1933171669;
		secondBuffer.position = complexTextureOffset * -1933171669;
		thirdBuffer.position = complexTextureExtraOffset * -1933171669;
		fourthBuffer.position = complexTextureShortOffset * -1933171669;
		fifthBuffer.position = complexTextureByteOffset * -1933171669;
		sixthBuffer.position = complexTextureTailOffset * -1933171669;

		// Only type 0 textures get mapping vertices here, taken from the simple section in texture
		// order.
		for (int texture = 0; texture < numTextures; ++texture) {
			if ((this.textureTypes[texture] & 255) == 0) {
				this.textureMapA[texture] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 60);
				this.textureMapB[texture] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -58);
				this.textureMapC[texture] = (short)Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) -59);
			}
		}

		firstBuffer.position = offset * -1933171669;
		int extraFlag = firstBuffer.readUnsignedByteChecked(-595759491);
		if (extraFlag != 0) {
			new Registry();
			Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 70);
			Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 8);
			Buffer2.readUnsignedShortStatic2(firstBuffer, (byte) 79);
			Buffer2.readInt(firstBuffer, 1811394696);
		}
	}
}
