package unnamed;

import net.runelite.api.ModelData;

// Model geometry: vertices, faces, texture mappings, normals and lighting.
public class ComponentState extends ModelBase implements ModelData {
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;

    int vertexCount = 0;
    int faceCount;
    int labelCount;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    byte[] faceRenderTypes;
    byte[] facePriorities;
    byte defaultPriority;
    byte[] faceAlphas;
    short[] faceTextures;
    byte[] faceTextureIndices;
    short[] faceColors;
    short[] textureMapA;
    short[] textureMapB;
    short[] textureMapC;
    int[] faceLabels2;
    int[] vertexLabels;
    byte[] textureTypes;
    byte[] faceInfo;
    int[][] vertexGroups;
    int[][] vertexGroupWeights;

    int[][] faceGroups2;
    int[] faceLabels;
    int[][] vertexGroups2;

    public short ambient;
    int radius;

    boolean boundsComputed;
    Bounds3[] vertexNormals;
    Bounds3[] mergedVertexNormals;
    ListUtils[] faceNormals;
    static final int NO_INDEX = -1;
    static int[] scratchInts = new int[10000];
    static short[] scratchColors;
    static int markCounter;

    static final int FORMAT_NEW = -3;
    static final int FORMAT_SIZED = -2;

    /**
     * Builds normals lazily, once: later calls return at once until clearCaches() nulls
     * vertexNormals. Face type 0 adds its normal into each of its three vertices so they share a
     * smooth normal. Face type 1 gets its own flat normal in faceNormals. Any other type gets no
     * normal.
     */
    public void computeNormals() {
        synchronized (this) {
            if (vertexNormals == null) {
                vertexNormals = new Bounds3[vertexCount];

                for (int vertex = 0; vertex < vertexCount; ++vertex) {
                    vertexNormals[vertex] = new Bounds3();
                }

                for (int face = 0; face < faceCount; ++face) {
                    int vertexA = faceVertexA[face];
                    int vertexB = faceVertexB[face];
                    int vertexC = faceVertexC[face];
                    int dx1 = (int) vertexX[vertexB] - (int) vertexX[vertexA];
                    int dy1 = (int) vertexY[vertexB] - (int) vertexY[vertexA];
                    int dz1 = (int) vertexZ[vertexB] - (int) vertexZ[vertexA];
                    int dx2 = (int) vertexX[vertexC] - (int) vertexX[vertexA];
                    int dy2 = (int) vertexY[vertexC] - (int) vertexY[vertexA];
                    int dz2 = (int) vertexZ[vertexC] - (int) vertexZ[vertexA];
                    // Cross product of (B - A) and (C - A). Its sign follows the face winding
                    // A→B→C.
                    int normalX = dy1 * dz2 - dy2 * dz1;
                    int normalY = dz1 * dx2 - dz2 * dx1;

                    // Halve the cross product until every component fits in [-8192, 8192]
                    int normalZ;
                    for (normalZ = dx1 * dy2 - dx2 * dy1; normalX > 8192 || normalY > 8192 || normalZ > 8192 || normalX < -8192 || normalY < -8192 || normalZ < -8192; normalZ >>= 1) {
                        normalX >>= 1;
                        normalY >>= 1;
                    }

                    // After the halving, the sum of squares is at most 3 × 8192² = 201,326,592,
                    // which fits in an int. For example, (20000, 0, 0) halves to 10000 and then
                    // 5000, so length is 5000.
                    int length = (int) Math.sqrt((double) (normalX * normalX + normalY * normalY + normalZ * normalZ));
                    // A degenerate face (collinear or repeated vertices) has length 0. Forcing 1
                    // avoids a division by zero and leaves a zero normal.
                    if (length <= 0) {
                        length = 1;
                    }

                    // Scales the normal to length 256, so (5000, 0, 0) becomes (256, 0, 0).
                    // Integer division truncates toward zero.
                    normalX = normalX * 256 / length;
                    normalY = normalY * 256 / length;
                    normalZ = normalZ * 256 / length;
                    byte renderType;
                    if (faceRenderTypes == null) {
                        renderType = 0;
                    } else {
                        renderType = faceRenderTypes[face];
                    }

                    if (renderType == 0) {
                        Bounds3 normal = vertexNormals[vertexA];
                        normal.left += normalX * -657582551;
                        normal.top += normalY * -933964323;
                        normal.right += normalZ * -777853453;
                        normal.bottom += 734185387;
                        normal = vertexNormals[vertexB];
                        normal.left += normalX * -657582551;
                        normal.top += normalY * -933964323;
                        normal.right += normalZ * -777853453;
                        normal.bottom += 734185387;
                        normal = vertexNormals[vertexC];
                        normal.left += normalX * -657582551;
                        normal.top += normalY * -933964323;
                        normal.right += normalZ * -777853453;
                        normal.bottom += 734185387;
                    } else if (renderType == 1) {
                        // Allocated only when the model has at least one flat face.
                        // computeLighting2 reads faceNormals only for type 1 faces.
                        if (faceNormals == null) {
                            faceNormals = new ListUtils[faceCount];
                        }

                        ListUtils faceNormal = faceNormals[face] = new ListUtils();
                        faceNormal.normalX = normalX * 337667867;
                        faceNormal.normalY = normalY * -68298045;
                        faceNormal.normalZ = normalZ * -16961297;
                    }
                }

            }
        }
    }

    public Bounds3[] getOverrideNormals() {
        return mergedVertexNormals;
    }

    public void applyLighting(Config3 out, short[] colors, int base, int intensity, int lightX, int lightY, int lightZ) {
        computeLighting2(out, colors, base, intensity, lightX, lightY, lightZ);
    }

    /**
     * Drops every derived normal. Call it after any change to vertices or faces so the next
     * computeNormals() rebuilds from the new geometry.
     */
    void clearCaches() {
        vertexNormals = null;
        mergedVertexNormals = null;
        faceNormals = null;
        boundsComputed = false;
    }

    /**
     * Mirrors the model in Z. Swapping A and C reverses each face's winding, which keeps faces
     * pointing outward after the mirror. Cached normals no longer match, so they are cleared.
     */
    public void flipWinding() {
        for (int i = 0; i < vertexCount; ++i) {
            vertexZ[i] = -(int) vertexZ[i];
        }

        for (int face = 0; face < faceCount; ++face) {
            int tmp = faceVertexA[face];
            faceVertexA[face] = faceVertexC[face];
            faceVertexC[face] = tmp;
        }

        clearCaches();
    }

    /**
     * Returns a shared static buffer, not a per-model copy. The next call from any model
     * overwrites it. Only the first faceCount entries are current. scratchColors must be non-null
     * before the first call.
     */
    public short[] getScratchColors() {
        if (scratchColors.length < faceColors.length) {
            // The 100 spare slots let slightly larger models reuse the buffer without growing it
            // again.
            scratchColors = new short[faceColors.length + 100];
        }

        for (int i = 0; i < faceCount; ++i) {
            scratchColors[i] = faceColors[i];
        }

        return scratchColors;
    }

    /**
     * buildVertexGroups() runs even when groupIndex is -1, and then the colors are left unchanged.
     * Only entries whose region id is 7 change colors. Tiles at or past faceGroups2.length are
     * skipped.
     */
    public void applyAnimation(EntityTable table, int groupIndex, short[] colors) {
        buildVertexGroups();
        if (groupIndex == -1) {
        } else {
            FrameLoader2 entry = table.entries[groupIndex];
            RegionData region = entry.owner;

            for (int k = 0; k < entry.count; ++k) {
                int tileId = entry.ids[k];
                if (region.ids[tileId] == 7) {
                    int[] tiles = region.tiles[tileId];

                    for (int t = 0; t < tiles.length; ++t) {
                        int tile = tiles[t];
                        if (tile < faceGroups2.length) {
                            int[] group = faceGroups2[tile];

                            for (int g = 0; g < group.length; ++g) {
                                int vertex = group[g];
                                // Each color packs three fields. Bits 10-15 wrap modulo 64, so 60
                                // + 10 gives 6. Bits 7-9 add offsets[k] / 4 and clamp to 0..7.
                                // Bits 0-6 add extras[k] and clamp to 0..127.
                                int packed = colors[vertex] & '\uffff';
                                colors[vertex] = (short) (((packed >> 10 & 63) + entry.values[k] & 63) << 10 |
                                        IntMath.clampInRange(0, 7, (packed >> 7 & 7) + entry.offsets[k] / 4, 407504838) << 7 |
                                        IntMath.clampInRange(0, 127, (packed & 127) + entry.extras[k], 407504838));
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public ComponentState scale(int x, int y, int z) {
        scaleModel(this, x, y, z);
        return this;
    }

    /**
     * Gives this model its own faceColors array, so later recoloring does not reach other holders
     * of the old array.
     */
    @Override
    public ComponentState cloneColors() {
        faceColors = (short[]) faceColors.clone();
        return this;
    }

    /**
     * Vertex positions and alphas are copied element by element into the copy's arrays. Face
     * indices, priorities, groups, textures and faceInfo are shared by reference, so changing them
     * in one model changes both. Color and shading arrays come from template. Lighting uses
     * source's normals and writes its results into copy.
     */
    public static Config3 copyToInstance(ComponentState source, Config3 template, short[] colors, int base, int intensity, int lightX, int lightY, int lightZ) {
        if (source == null) {
            source.rotateY(base);
        }

        if (template == null) {
            return null;
        } else {
            Config3 copy = Config3.create(source);
            copy.vertexCount = source.vertexCount;

            for (int k = 0; k < source.vertexCount; ++k) {
                copy.vertexX[k] = source.vertexX[k];
                copy.vertexY[k] = source.vertexY[k];
                copy.vertexZ[k] = source.vertexZ[k];
            }

            // A model without alphas gets all-zero alphas in the copy. Nothing from an earlier use
            // of those arrays survives.
            if (source.faceAlphas == null) {
                for (int k = 0; k < source.faceCount; ++k) {
                    copy.faceAlphas[k] = 0;
                }
            } else {
                for (int k = 0; k < source.faceCount; ++k) {
                    copy.faceAlphas[k] = source.faceAlphas[k];
                }
            }

            copy.faceCount = source.faceCount;
            copy.faceVertexA = source.faceVertexA;
            copy.faceVertexB = source.faceVertexB;
            copy.faceVertexC = source.faceVertexC;
            copy.facePriorities = source.facePriorities;
            copy.vertexGroups2 = source.vertexGroups2;
            copy.faceGroups2 = source.faceGroups2;
            copy.faceTextures = source.faceTextures;
            copy.vertexGroups = source.vertexGroups;
            copy.vertexGroupWeights = source.vertexGroupWeights;
            copy.faceInfo = source.faceInfo;
            copy.faceColorsA = template.faceColorsA;
            copy.faceColorsB = template.faceColorsB;
            copy.faceColorsC = template.faceColorsC;
            copy.shadingA = template.shadingA;
            copy.shadingB = template.shadingB;
            copy.shadingC = template.shadingC;
            copy.shadingD = template.shadingD;
            copy.shadingE = template.shadingE;
            // Normals and vertex groups must exist before computeLighting2, which reads
            // vertexNormals without a null check.
            source.computeNormals();
            source.buildVertexGroups();
            source.computeLighting2(copy, colors, base, intensity, lightX, lightY, lightZ);
            return copy;
        }
    }

    @Override
    public short[] getFaceTextures() {
        return faceTextures;
    }

    /**
     * Decodes the model format into target, replacing its geometry arrays. The header sits at the
     * end of the buffer, starting 23 bytes before its end. Five streams over the same bytes read
     * separate sections side by side.
     */
    public static void decodeModel3(ComponentState target, byte[] data) {
        if (target == null) {
            target.reflectHorizontal();
        } else {
            int hasRenderTypes = 0;
            int hasTextures = 0;
            ByteStream stream1 = new ByteStream(data);
            ByteStream stream2 = new ByteStream(data);
            ByteStream stream3 = new ByteStream(data);
            ByteStream stream4 = new ByteStream(data);
            ByteStream stream5 = new ByteStream(data);
            stream1.position = (data.length - 23) * -1933171669;

            int vertexCount = ByteStream.readUnsignedShortStatic2(stream1, (byte) -23);
            int faceCount = ByteStream.readUnsignedShortStatic2(stream1, (byte) 9);
            int labelCount = stream1.readUnsignedByteChecked(-595759491);
            int renderTypeFlag = stream1.readUnsignedByteChecked(-595759491);
            int priorityFlag = stream1.readUnsignedByteChecked(-595759491);
            int alphaFlag = stream1.readUnsignedByteChecked(-595759491);
            int faceLabelFlag = stream1.readUnsignedByteChecked(-595759491);
            int vertexLabelFlag = stream1.readUnsignedByteChecked(-595759491);
            int vertexGroupFlag = stream1.readUnsignedByteChecked(-595759491);

            int xDeltaSize = ByteStream.readUnsignedShortStatic2(stream1, (byte) 103);
            int yDeltaSize = ByteStream.readUnsignedShortStatic2(stream1, (byte) -50);
            int zDeltaSize = ByteStream.readUnsignedShortStatic2(stream1, (byte) 52);
            int faceDataSize = ByteStream.readUnsignedShortStatic2(stream1, (byte) 61);
            int faceTypeSize = ByteStream.readUnsignedShortStatic2(stream1, (byte) -48);
            // Section offsets are summed in this fixed order. An optional section moves the cursor
            // only when its flag is set, so changing the order or a flag test shifts every later
            // section.
            int base = 0;
            int vertexFlagStart = base;
            int vertexFlagEnd = base + vertexCount;
            int faceLinkStart = vertexFlagEnd;
            int cursor = vertexFlagEnd + faceCount;
            int priorityStart = cursor;
            // A priority flag of 255 means one priority byte per face. Any other value is the
            // single priority for all faces, kept in defaultPriority.
            if (priorityFlag == 255) {
                cursor += faceCount;
            }

            int faceLabelStart = cursor;
            if (faceLabelFlag == 1) {
                cursor += faceCount;
            }

            int faceRenderStart = cursor;
            if (renderTypeFlag == 1) {
                cursor += faceCount;
            }

            int vertexLabelStart = cursor;
            // This section holds the vertex labels followed by the vertex-group records. stream5
            // reads the two in that order.
            cursor += faceTypeSize;
            int alphaStart = cursor;
            if (alphaFlag == 1) {
                cursor += faceCount;
            }

            int faceInfoStart = cursor;
            cursor += faceDataSize;
            int faceDataStart = cursor;
            cursor += faceCount * 2;
            int boneDataStart = cursor;
            cursor += labelCount * 6;
            int xDeltaStart = cursor;
            cursor += xDeltaSize;
            int yDeltaStart = cursor;
            cursor += yDeltaSize;
            int zDeltaStart = cursor;
            cursor += zDeltaSize;
            int tailStart = cursor;
            target.vertexCount = vertexCount;
            target.faceCount = faceCount;
            target.labelCount = labelCount;
            target.vertexX = new float[vertexCount];
            target.vertexY = new float[vertexCount];
            target.vertexZ = new float[vertexCount];
            target.faceVertexA = new int[faceCount];
            target.faceVertexB = new int[faceCount];
            target.faceVertexC = new int[faceCount];
            if (labelCount > 0) {
                target.textureTypes = new byte[labelCount];
                target.textureMapA = new short[labelCount];
                target.textureMapB = new short[labelCount];
                target.textureMapC = new short[labelCount];
            }

            if (vertexLabelFlag == 1) {
                target.vertexLabels = new int[vertexCount];
            }

            if (renderTypeFlag == 1) {
                target.faceRenderTypes = new byte[faceCount];
                target.faceTextureIndices = new byte[faceCount];
                target.faceTextures = new short[faceCount];
            }

            if (priorityFlag == 255) {
                target.facePriorities = new byte[faceCount];
            } else {
                target.defaultPriority = (byte) priorityFlag;
            }

            if (alphaFlag == 1) {
                target.faceAlphas = new byte[faceCount];
            }

            if (faceLabelFlag == 1) {
                target.faceLabels2 = new int[faceCount];
            }

            if (vertexGroupFlag == 1) {
                target.vertexGroups = new int[vertexCount][];
                target.vertexGroupWeights = new int[vertexCount][];
            }

            target.faceColors = new short[faceCount];
            stream1.position = vertexFlagStart * -1933171669;
            stream2.position = xDeltaStart * -1933171669;
            stream3.position = yDeltaStart * -1933171669;
            stream4.position = zDeltaStart * -1933171669;
            stream5.position = vertexLabelStart * -1933171669;
            int runX = 0;
            int runY = 0;
            int runZ = 0;

            // Flag bits 1, 2 and 4 say whether X, Y or Z carries a delta in its own stream. A
            // missing delta repeats the previous vertex's value. For example, with running X 10
            // and dx 5, vertex X is 15.
            for (int vertex = 0; vertex < vertexCount; ++vertex) {
                int vertexFlags = stream1.readUnsignedByteChecked(-595759491);
                int dx = 0;
                if ((vertexFlags & 1) != 0) {
                    dx = stream2.readUnsignedSmart((byte) 20);
                }

                int dy = 0;
                if ((vertexFlags & 2) != 0) {
                    dy = stream3.readUnsignedSmart((byte) -81);
                }

                int dz = 0;
                if ((vertexFlags & 4) != 0) {
                    dz = stream4.readUnsignedSmart((byte) -7);
                }

                target.vertexX[vertex] = (float) (runX + dx);
                target.vertexY[vertex] = (float) (runY + dy);
                target.vertexZ[vertex] = (float) (runZ + dz);
                runX = (int) target.vertexX[vertex];
                runY = (int) target.vertexY[vertex];
                runZ = (int) target.vertexZ[vertex];
                if (vertexLabelFlag == 1) {
                    target.vertexLabels[vertex] = stream5.readUnsignedByteChecked(-595759491);
                }
            }

            if (vertexGroupFlag == 1) {
                for (int vertex = 0; vertex < vertexCount; ++vertex) {
                    // Each vertex record is a count byte followed by that many (group, weight)
                    // byte pairs. The record must come after the labels in the same stream.
                    int groupCount = stream5.readUnsignedByteChecked(-595759491);
                    target.vertexGroups[vertex] = new int[groupCount];
                    target.vertexGroupWeights[vertex] = new int[groupCount];

                    for (int g = 0; g < groupCount; ++g) {
                        target.vertexGroups[vertex][g] = stream5.readUnsignedByteChecked(-595759491);
                        target.vertexGroupWeights[vertex][g] = stream5.readUnsignedByteChecked(-595759491);
                    }
                }
            }

            stream1.position = faceDataStart * -1933171669;
            stream2.position = faceRenderStart * -1933171669;
            stream3.position = priorityStart * -1933171669;
            stream4.position = alphaStart * -1933171669;
            stream5.position = faceLabelStart * -1933171669;

            for (int face = 0; face < faceCount; ++face) {
                target.faceColors[face] = (short) ByteStream.readUnsignedShortStatic2(stream1, (byte) -56);
                if (renderTypeFlag == 1) {
                    // Bit 0 marks a flat (type 1) face. Bit 1 marks a textured face: its color
                    // short becomes the texture id, its color is set to 127, and the bits above
                    // bit 1 give the texture mapping index.
                    int faceFlags = stream2.readUnsignedByteChecked(-595759491);
                    if ((faceFlags & 1) == 1) {
                        target.faceRenderTypes[face] = 1;
                        hasRenderTypes = 1;
                    } else {
                        target.faceRenderTypes[face] = 0;
                    }

                    if ((faceFlags & 2) == 2) {
                        target.faceTextureIndices[face] = (byte) (faceFlags >> 2);
                        target.faceTextures[face] = target.faceColors[face];
                        target.faceColors[face] = 127;
                        // A texture id of -1 does not count as textured, so a model whose textured
                        // faces are all -1 still drops faceTextures.
                        if (target.faceTextures[face] != -1) {
                            hasTextures = 1;
                        }
                    } else {
                        target.faceTextureIndices[face] = -1;
                        target.faceTextures[face] = -1;
                    }
                }

                if (priorityFlag == 255) {
                    target.facePriorities[face] = ByteStream.readByteStatic(stream3, 654166424);
                }

                if (alphaFlag == 1) {
                    target.faceAlphas[face] = ByteStream.readByteStatic(stream4, 1933758985);
                }

                if (faceLabelFlag == 1) {
                    target.faceLabels2[face] = stream5.readUnsignedByteChecked(-595759491);
                }
            }

            stream1.position = faceInfoStart * -1933171669;
            stream2.position = faceLinkStart * -1933171669;
            int vA = 0;
            int vB = 0;
            int vC = 0;
            int accum = 0;

            // Face indices are strip-coded against the running value accum. Type 1 reads three new
            // indices, each relative to the one before; with accum 4 and deltas 1, 2, 3 the face
            // is (5, 7, 10). Type 2 keeps A and moves the old C to B. Type 3 keeps B and moves the
            // old C to A. Type 4 swaps A and B. Types 2-4 read one new C. Any other type leaves
            // the face as (0, 0, 0).
            for (int face = 0; face < faceCount; ++face) {
                int indexType = stream2.readUnsignedByteChecked(-595759491);
                if (indexType == 1) {
                    vA = stream1.readUnsignedSmart((byte) -59) + accum;
                    vB = stream1.readUnsignedSmart((byte) 19) + vA;
                    vC = stream1.readUnsignedSmart((byte) 12) + vB;
                    accum = vC;
                    target.faceVertexA[face] = vA;
                    target.faceVertexB[face] = vB;
                    target.faceVertexC[face] = vC;
                }

                if (indexType == 2) {
                    vB = vC;
                    vC = stream1.readUnsignedSmart((byte) -20) + accum;
                    accum = vC;
                    target.faceVertexA[face] = vA;
                    target.faceVertexB[face] = vB;
                    target.faceVertexC[face] = vC;
                }

                if (indexType == 3) {
                    vA = vC;
                    vC = stream1.readUnsignedSmart((byte) -36) + accum;
                    accum = vC;
                    target.faceVertexA[face] = vA;
                    target.faceVertexB[face] = vB;
                    target.faceVertexC[face] = vC;
                }

                if (indexType == 4) {
                    int tmp = vA;
                    vA = vB;
                    vB = tmp;
                    vC = stream1.readUnsignedSmart((byte) 10) + accum;
                    accum = vC;
                    target.faceVertexA[face] = vA;
                    target.faceVertexB[face] = vB;
                    target.faceVertexC[face] = vC;
                }
            }

            stream1.position = boneDataStart * -1933171669;

            // Each texture mapping is three unsigned shorts, six bytes, which matches the
            // labelCount * 6 reserved above. Every mapping is given type 0.
            for (int label = 0; label < labelCount; ++label) {
                target.textureTypes[label] = 0;
                target.textureMapA[label] = (short) ByteStream.readUnsignedShortStatic2(stream1, (byte) 98);
                target.textureMapB[label] = (short) ByteStream.readUnsignedShortStatic2(stream1, (byte) -97);
                target.textureMapC[label] = (short) ByteStream.readUnsignedShortStatic2(stream1, (byte) 25);
            }

            // A single byte after the vertex deltas says whether one faceInfo byte per face
            // follows.
            stream1.position = tailStart * -1933171669;
            int faceInfoFlag = stream1.readUnsignedByteChecked(-595759491);
            boolean hasFaceInfo = faceInfoFlag == 1;
            if (hasFaceInfo) {
                target.faceInfo = new byte[faceCount];

                for (int face = 0; face < faceCount; ++face) {
                    target.faceInfo[face] = ByteStream.readByteStatic(stream1, 1787484878);
                }
            }

            // A mapping whose three vertices equal the face's own vertices is redundant, so that
            // face's index is reset to -1. Index 255 is the byte -1 read as unsigned. If no face
            // keeps a mapping, the array is dropped.
            if (target.faceTextureIndices != null) {
                boolean hasMappedTextures = false;

                for (int face = 0; face < faceCount; ++face) {
                    int mappingIndex = target.faceTextureIndices[face] & 255;
                    if (mappingIndex != 255) {
                        if ((target.textureMapA[mappingIndex] & '\uffff') == target.faceVertexA[face] && (target.textureMapB[mappingIndex] & '\uffff') == target.faceVertexB[face] && (target.textureMapC[mappingIndex] & '\uffff') == target.faceVertexC[face]) {
                            target.faceTextureIndices[face] = -1;
                        } else {
                            hasMappedTextures = true;
                        }
                    }
                }

                if (!hasMappedTextures) {
                    target.faceTextureIndices = null;
                }
            }

            // Unused arrays are nulled. Readers must treat a null faceTextures as all -1 and a
            // null faceRenderTypes as all type 0.
            if (hasTextures == 0) {
                target.faceTextures = null;
            }

            if (hasRenderTypes == 0) {
                target.faceRenderTypes = null;
            }

        }
    }

    public short[] getAuxOffsetX() {
        return textureMapA;
    }

    public ComponentState recolorCopy(int[][] grid, int x, int z, int size, boolean flag, int level) {
        return applyTerrainHeights(grid, x, z, size, flag, level);
    }

    public void fillFaceColors(short color) {
        for (int i = 0; i < faceCount; ++i) {
            faceColors[i] = color;
        }

    }

    @Override
    public float[] getVerticesZ() {
        return vertexZ;
    }

    /**
     * Requires computeNormals() to have run. scale must be nonzero or the shade divisions throw
     * ArithmeticException. For example, intensity 768 and light (-50, -10, -50) give sqrt(5100) =
     * 71, and 768 × 71 >> 8 = 213.
     */
    void computeLighting2(Config3 out, short[] colors, int base, int intensity, int lightX, int lightY, int lightZ) {
        int scale = intensity * (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ)) >> 8;

        for (int f = 0; f < faceCount; ++f) {
            byte renderType;
            if (faceRenderTypes == null) {
                renderType = 0;
            } else {
                renderType = faceRenderTypes[f];
            }

            byte alphaByte;
            if (faceAlphas == null) {
                alphaByte = 0;
            } else {
                alphaByte = faceAlphas[f];
            }

            short texture;
            if (faceTextures == null) {
                texture = -1;
            } else {
                texture = faceTextures[f];
            }

            // An alpha of -2 forces type 3 and -1 forces type 2, overriding the stored render
            // type. Because of this, a type 1 face with such an alpha never reads faceNormals.
            if (alphaByte == -2) {
                renderType = 3;
            }

            if (alphaByte == -1) {
                renderType = 2;
            }

            int color;
            Bounds3 normalA;
            int shadeA;
            Bounds3 normalB;
            int shadeB;
            int shadeC;
            Bounds3 normalC;
            if (texture == -1) {
                if (renderType == 0) {
                    color = colors[f] & '\uffff';
                    // A non-null merged normal overrides the vertex's own normal, one vertex at a
                    // time.
                    if (mergedVertexNormals != null && mergedVertexNormals[faceVertexA[f]] != null) {
                        normalA = mergedVertexNormals[faceVertexA[f]];
                    } else {
                        normalA = vertexNormals[faceVertexA[f]];
                    }

                    shadeA = base + (lightX * (normalA.left * -1256200679) + lightY * (normalA.top * 913582709) + lightZ * (normalA.right * -1724761285)) / (scale * (normalA.bottom * -908461309));
                    out.faceColorsA[f] = applyBrightness(color, shadeA);
                    if (mergedVertexNormals != null && mergedVertexNormals[faceVertexB[f]] != null) {
                        normalB = mergedVertexNormals[faceVertexB[f]];
                    } else {
                        normalB = vertexNormals[faceVertexB[f]];
                    }

                    shadeB = base + (lightX * (normalB.left * -1256200679) + lightY * (normalB.top * 913582709) + lightZ * (normalB.right * -1724761285)) / (scale * (normalB.bottom * -908461309));
                    out.faceColorsB[f] = applyBrightness(color, shadeB);
                    if (mergedVertexNormals != null && mergedVertexNormals[faceVertexC[f]] != null) {
                        normalC = mergedVertexNormals[faceVertexC[f]];
                    } else {
                        normalC = vertexNormals[faceVertexC[f]];
                    }

                    shadeC = base + (lightX * (normalC.left * -1256200679) + lightY * (normalC.top * 913582709) + lightZ * (normalC.right * -1724761285)) / (scale * (normalC.bottom * -908461309));
                    out.faceColorsC[f] = applyBrightness(color, shadeC);
                } else if (renderType == 1) {
                    ListUtils faceNormal = faceNormals[f];
                    // Flat faces divide by 1.5 × scale instead of scale, so they come out darker
                    // than smooth faces under the same light.
                    color = base + (lightX * (faceNormal.normalX * -449733869) + lightY * (faceNormal.normalY * -282188309) + lightZ * (faceNormal.normalZ * 1999896079)) / (scale + scale / 2);
                    out.faceColorsA[f] = applyBrightness(colors[f] & '\uffff', color);
                    // faceColorsC of -1 marks a flat face that uses only faceColorsA. A value of
                    // -2 marks a face with no lit colors.
                    out.faceColorsC[f] = -1;
                } else if (renderType == 3) {
                    // Type 3 faces get the fixed value 128 and no lighting.
                    out.faceColorsA[f] = 128;
                    out.faceColorsC[f] = -1;
                } else {
                    out.faceColorsC[f] = -2;
                }
            } else if (renderType == 0) {
                if (mergedVertexNormals != null && mergedVertexNormals[faceVertexA[f]] != null) {
                    normalA = mergedVertexNormals[faceVertexA[f]];
                } else {
                    normalA = vertexNormals[faceVertexA[f]];
                }

                shadeA = base + (lightX * (normalA.left * -1256200679) + lightY * (normalA.top * 913582709) + lightZ * (normalA.right * -1724761285)) / (scale * (normalA.bottom * -908461309));
                out.faceColorsA[f] = clampPriority(shadeA);
                if (mergedVertexNormals != null && mergedVertexNormals[faceVertexB[f]] != null) {
                    normalB = mergedVertexNormals[faceVertexB[f]];
                } else {
                    normalB = vertexNormals[faceVertexB[f]];
                }

                shadeB = base + (lightX * (normalB.left * -1256200679) + lightY * (normalB.top * 913582709) + lightZ * (normalB.right * -1724761285)) / (scale * (normalB.bottom * -908461309));
                out.faceColorsB[f] = clampPriority(shadeB);
                if (mergedVertexNormals != null && mergedVertexNormals[faceVertexC[f]] != null) {
                    normalC = mergedVertexNormals[faceVertexC[f]];
                } else {
                    normalC = vertexNormals[faceVertexC[f]];
                }

                shadeC = base + (lightX * (normalC.left * -1256200679) + lightY * (normalC.top * 913582709) + lightZ * (normalC.right * -1724761285)) / (scale * (normalC.bottom * -908461309));
                out.faceColorsC[f] = clampPriority(shadeC);
            } else if (renderType == 1) {
                ListUtils faceNormal = faceNormals[f];
                color = base + (lightX * (faceNormal.normalX * -449733869) + lightY * (faceNormal.normalY * -282188309) + lightZ * (faceNormal.normalZ * 1999896079)) / (scale + scale / 2);
                out.faceColorsA[f] = clampPriority(color);
                out.faceColorsC[f] = -1;
            } else {
                out.faceColorsC[f] = -2;
            }
        }

    }

    public byte[] getFaceTextureIndices() {
        return faceTextureIndices;
    }
}
