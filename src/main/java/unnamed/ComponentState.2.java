package unnamed;
import net.runelite.api.ModelData;

public class ComponentState extends ModelBase implements ModelData {

    int maxZ;

    short[] faceTextures;

    byte[] faceAlphas;

    static short[] scratchColors;

    static int[] sinTable;

    public float[] vertexY;

    static int[] cosTable;

    int[] faceVertexA;

    int[] faceLabels;

    int[] faceGroups;

    byte[] faceInfo;

    int faceCount;

    FaceNormal[] faceNormals;

    int[] faceVertexB;

    int labelCount;

    byte[] faceRenderTypes;

    byte[] facePriorities;

    byte[] faceTextureIndices;

    short[] faceColors;

    public int[] vertexBones;

    byte defaultPriority;

    public float[] vertexZ;

    boolean boundsComputed;

    byte[] textureTypes;

    int vertexCount = 0;

    short[] textureMapA;

    short[] textureMapB;

    short[] textureMapC;

    Bounds3[] vertexNormals;

    public short defaultFaceAlpha;

    int[][] vertexGroups;

    int[][] vertexGroupWeights;

    int[] vertexLabels;

    public int[] vertexAlphas;

    int[] faceLabels2;

    int[][] vertexGroupTable;

    int[][] vertexGroups2;

    public short ambient;

    public float[] vertexX;

    public int[] extraInts;

    int maxY;

    int minX;

    int maxX;

    int[] faceVertexC;

    int minZ;

    /**
     * Decodes a model whose fixed-size header sits in the last 18 bytes of data. Every section
     * offset is derived from the header's counts and flags, so the order of the offset sums below
     * must match the byte layout exactly. Five cursors over the same bytes let parallel sections
     * be read in one loop.
     */
    void decode2(byte[] data) {
        boolean hasFaceTextures = false;
        boolean hasRenderTypes = false;

        ByteStream streamA = new ByteStream(data);
        ByteStream streamB = new ByteStream(data);
        ByteStream streamC = new ByteStream(data);
        ByteStream streamD = new ByteStream(data);
        ByteStream streamE = new ByteStream(data);
        // read the header stored in the last 18 bytes
        streamA.position = (data.length - 18) * -1933171669;
        // The header is two unsigned shorts (vertex and face counts), six single bytes, then four
        // unsigned shorts of section sizes: 2+2+6+8 = 18 bytes.
        int vertexCount = ByteStream.readUnsignedShortStatic2(streamA, (byte) -53);
        int faceCount = ByteStream.readUnsignedShortStatic2(streamA, (byte) -73);
        int labelCount = streamA.readUnsignedByteChecked(-595759491);
        int hasFaceTypes = streamA.readUnsignedByteChecked(-595759491);
        int facePriority = streamA.readUnsignedByteChecked(-595759491);
        int hasFaceAlphas = streamA.readUnsignedByteChecked(-595759491);
        int hasFaceLabels = streamA.readUnsignedByteChecked(-595759491);
        int hasVertexLabels = streamA.readUnsignedByteChecked(-595759491);
        int vertexXSize = ByteStream.readUnsignedShortStatic2(streamA, (byte) 11);
        int vertexYSize = ByteStream.readUnsignedShortStatic2(streamA, (byte) -15);
        int vertexZSize = ByteStream.readUnsignedShortStatic2(streamA, (byte) -24);
        int faceIndexSize = ByteStream.readUnsignedShortStatic2(streamA, (byte) -5);

        // calculate stream starts
        int dataStart = 0;
        // The body starts with one flag byte per vertex, then one index opcode byte per face, then
        // the optional blocks in this order. With 10 vertices, 20 faces, priority 255 and no other
        // flags, facePriorityOffset is 30 and faceLabelOffset is 50.
        int vertexFlagsOffset = dataStart;
        int offset = dataStart + vertexCount;
        // This always-present block holds the index opcodes read in the face-index loop. It is
        // separate from faceTypeOffset, which is the optional render and texture flag block.
        int faceTypesOffset = offset;
        offset += faceCount;

        int facePriorityOffset = offset;
        // 255 means one priority byte per face follows. Any other value is the single priority for
        // every face and is kept in defaultPriority instead.
        if (facePriority == 255) {
            offset += faceCount;
        }

        int faceLabelOffset = offset;
        if (hasFaceLabels == 1) {
            offset += faceCount;
        }

        int faceTypeOffset = offset;
        if (hasFaceTypes == 1) {
            offset += faceCount;
        }

        int vertexLabelOffset = offset;
        if (hasVertexLabels == 1) {
            offset += vertexCount;
        }

        int faceAlphaOffset = offset;
        if (hasFaceAlphas == 1) {
            offset += faceCount;
        }

        int faceIndexOffset = offset;
        // faceIndexSize is a byte length, not a count, because indices are variable-length smarts.
        int faceColorOffset = offset + faceIndexSize;
        // Colors take 2 bytes per face. Each texture mapping is three unsigned shorts, or 6 bytes.
        int textureMapOffset = faceColorOffset + faceCount * 2;
        int vertexXOffset = textureMapOffset + labelCount * 6;
        int vertexYOffset = vertexXOffset + vertexXSize;
        int vertexZOffset = vertexYOffset + vertexYSize;
        int vertexZEnd = vertexZOffset + vertexZSize;
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.labelCount = labelCount;

        // build arrays
        this.vertexX = new float[vertexCount];
        this.vertexY = new float[vertexCount];
        this.vertexZ = new float[vertexCount];
        this.faceVertexA = new int[faceCount];
        this.faceVertexB = new int[faceCount];
        this.faceVertexC = new int[faceCount];

        if (labelCount > 0) {
            this.textureTypes = new byte[labelCount];
            this.textureMapA = new short[labelCount];
            this.textureMapB = new short[labelCount];
            this.textureMapC = new short[labelCount];
        }

        if (hasVertexLabels == 1) {
            this.vertexLabels = new int[vertexCount];
        }

        if (hasFaceTypes == 1) {
            this.faceRenderTypes = new byte[faceCount];
            this.faceTextureIndices = new byte[faceCount];
            this.faceTextures = new short[faceCount];
        }

        if (facePriority == 255) {
            this.facePriorities = new byte[faceCount];
        } else {
            this.defaultPriority = (byte) facePriority;
        }

        if (hasFaceAlphas == 1) {
            this.faceAlphas = new byte[faceCount];
        }

        if (hasFaceLabels == 1) {
            this.faceLabels2 = new int[faceCount];
        }
        this.faceColors = new short[faceCount];

        // load vertex data
        streamA.position = vertexFlagsOffset * -1933171669;
        streamB.position = vertexXOffset * -1933171669;
        streamC.position = vertexYOffset * -1933171669;
        streamD.position = vertexZOffset * -1933171669;
        streamE.position = vertexLabelOffset * -1933171669;
        int xPrevious = 0;
        int yPrevious = 0;
        int zPrevious = 0;
        // Coordinates are delta-coded per axis. A flag bit says whether that axis has a delta in
        // its own stream, and a missing delta is 0, so the axis repeats the previous value. For X
        // deltas 5, none, 3, X is 5, 5, 8.
        for (int i = 0; i < vertexCount; i++) {
            int flags = streamA.readUnsignedByteChecked(-595759491);
            int dxPos = 0;
            if ((flags & 1) != 0) {
                dxPos = streamB.readUnsignedSmart((byte) -39);
            }

            int dyPos = 0;
            if ((flags & 2) != 0) {
                dyPos = streamC.readUnsignedSmart((byte) 38);
            }

            int dzPos = 0;
            if ((flags & 4) != 0) {
                dzPos = streamD.readUnsignedSmart((byte) -30);
            }

            this.vertexX[i] = xPrevious + dxPos;
            this.vertexY[i] = yPrevious + dyPos;
            this.vertexZ[i] = zPrevious + dzPos;
            xPrevious = (int) this.vertexX[i];
            yPrevious = (int) this.vertexY[i];
            zPrevious = (int) this.vertexZ[i];
            if (hasVertexLabels == 1) {
                this.vertexLabels[i] = streamE.readUnsignedByteChecked(-595759491);
            }
        }

        streamA.position = faceColorOffset * -1933171669;
        streamB.position = faceTypeOffset * -1933171669;
        streamC.position = facePriorityOffset * -1933171669;
        streamD.position = faceAlphaOffset * -1933171669;
        streamE.position = faceLabelOffset * -1933171669;

        for (int i = 0; i < faceCount; i++) {
            this.faceColors[i] = (short) ByteStream.readUnsignedShortStatic2(streamA, (byte) -22);
            if (hasFaceTypes == 1) {
                // Bit 0 selects render type 1. Bit 1 marks the face as textured: the value read as
                // a color moves into faceTextures, the color becomes 127, and the bits above bit 1
                // are the mapping index. For type 11 this gives render type 1, textured, mapping
                // 2.
                int type = streamB.readUnsignedByteChecked(-595759491);
                if ((type & 1) == 1) {
                    this.faceRenderTypes[i] = 1;
                    hasRenderTypes = true;
                } else {
                    this.faceRenderTypes[i] = 0;
                }

                if ((type & 2) == 2) {
                    this.faceTextureIndices[i] = (byte) (type >> 2);
                    this.faceTextures[i] = this.faceColors[i];
                    this.faceColors[i] = 127;
                    // Only a texture other than -1 counts, so a model whose textured faces all
                    // hold -1 still drops faceTextures at the end.
                    if (this.faceTextures[i] != -1) {
                        hasFaceTextures = true;
                    }
                } else {
                    this.faceTextureIndices[i] = -1;
                    this.faceTextures[i] = -1;
                }
            }

            if (facePriority == 255) {
                this.facePriorities[i] = ByteStream.readByteStatic(streamC, 551046933);
            }

            if (hasFaceAlphas == 1) {
                this.faceAlphas[i] = ByteStream.readByteStatic(streamD, 2055242316);
            }

            if (hasFaceLabels == 1) {
                this.faceLabels2[i] = streamE.readUnsignedByteChecked(-595759491);
            }
        }

        streamA.position = faceIndexOffset * -1933171669;
        streamB.position = faceTypesOffset * -1933171669;
        int a = 0;
        int b = 0;
        int c = 0;
        int last = 0;
        // Faces are strip-coded, and each read is a delta from the last vertex index written.
        // Opcode 1 reads three new indices. Opcode 2 moves c to b and reads a new c. Opcode 3
        // moves c to a and reads a new c. Opcode 4 swaps a and b and reads a new c. For example,
        // opcode 1 with deltas 0,1,1 gives (0,1,2), then opcode 2 with delta 1 gives (0,2,3).
        for (int i = 0; i < faceCount; i++) {
            int opcode = streamB.readUnsignedByteChecked(-595759491);
            if (opcode == 1) {
                a = streamA.readUnsignedSmart((byte) -59) + last;
                b = streamA.readUnsignedSmart((byte) -69) + a;
                c = streamA.readUnsignedSmart((byte) -102) + b;
                last = c;
                this.faceVertexA[i] = a;
                this.faceVertexB[i] = b;
                this.faceVertexC[i] = c;
            }

            if (opcode == 2) {
                b = c;
                c = streamA.readUnsignedSmart((byte) 18) + last;
                last = c;
                this.faceVertexA[i] = a;
                this.faceVertexB[i] = b;
                this.faceVertexC[i] = c;
            }

            if (opcode == 3) {
                a = c;
                c = streamA.readUnsignedSmart((byte) 45) + last;
                last = c;
                this.faceVertexA[i] = a;
                this.faceVertexB[i] = b;
                this.faceVertexC[i] = c;
            }

            if (opcode == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = streamA.readUnsignedSmart((byte) -12) + last;
                last = c;
                this.faceVertexA[i] = a;
                this.faceVertexB[i] = b;
                this.faceVertexC[i] = c;
            }
        }

        streamA.position = textureMapOffset * -1933171669;

        for (int i = 0; i < labelCount; i++) {
            // This format writes only type 0 mappings, which are three vertex indices each.
            this.textureTypes[i] = 0;
            this.textureMapA[i] = (short) ByteStream.readUnsignedShortStatic2(streamA, (byte) 77);
            this.textureMapB[i] = (short) ByteStream.readUnsignedShortStatic2(streamA, (byte) -28);
            this.textureMapC[i] = (short) ByteStream.readUnsignedShortStatic2(streamA, (byte) -14);
        }

        // drop texture indices whose mapping equals the face's own vertices
        if (this.faceTextureIndices != null) {
            boolean bool = false;
            for (int i = 0; i < faceCount; i++) {
                // Masking turns a stored -1 into 255, which is the marker for no mapping. The map
                // entries are masked with 0xFFFF so they compare as unsigned against the vertex
                // indices.
                int texture = this.faceTextureIndices[i] & 255;
                if (texture != 255) {
                    if ((this.textureMapA[texture] & '\uffff') == this.faceVertexA[i] && (this.textureMapB[texture] & '\uffff') == this.faceVertexB[i] && (this.textureMapC[texture] & '\uffff') == this.faceVertexC[i]) {
                        this.faceTextureIndices[i] = -1;
                    } else {
                        bool = true;
                    }
                }
            }

            // If every textured face mapped onto its own vertices, the whole array is dropped and
            // null means no mappings.
            if (!bool) {
                this.faceTextureIndices = null;
            }
        }

        // Unused optional arrays are set to null so that null means absent. The merging
        // constructor decides which arrays to allocate by testing for null.
        if (!hasFaceTextures) {
            this.faceTextures = null;
        }

        if (!hasRenderTypes) {
            this.faceRenderTypes = null;
        }
    }

    public void negateXZ() {
        for (int i = 0; i < this.vertexCount; i++) {
            vertexX[i] = -(int)this.vertexX[i];
            vertexZ[i] = -(int)this.vertexZ[i];
        }
        clearCaches();
    }

    /**
     * Shallow copy. Only faceRenderTypes is duplicated; every other array is shared, so in-place
     * edits such as recolor2 or negateXZ on either model affect both. vertexGroups,
     * vertexGroupWeights and the per-vertex int arrays are not carried over.
     */
    public ComponentState copy() {
        ComponentState bld = new ComponentState();
        if (faceRenderTypes != null) {
            bld.faceRenderTypes = new byte[faceCount];
            for (int i = 0; i < faceCount; i++) {
                bld.faceRenderTypes[i] = faceRenderTypes[i];
            }

        }

        bld.vertexCount = vertexCount;
        bld.faceCount = faceCount;
        bld.labelCount = labelCount;
        bld.vertexX = vertexX;
        bld.vertexY = vertexY;
        bld.vertexZ = vertexZ;
        bld.faceVertexA = faceVertexA;
        bld.faceVertexB = faceVertexB;
        bld.faceVertexC = faceVertexC;
        bld.facePriorities = facePriorities;
        bld.faceAlphas = faceAlphas;
        bld.faceTextureIndices = faceTextureIndices;
        bld.faceColors = faceColors;
        bld.faceTextures = faceTextures;
        bld.defaultPriority = defaultPriority;
        bld.textureTypes = textureTypes;
        bld.textureMapA = textureMapA;
        bld.textureMapB = textureMapB;
        bld.textureMapC = textureMapC;
        bld.vertexLabels = vertexLabels;
        bld.faceLabels2 = faceLabels2;
        bld.vertexGroupTable = vertexGroupTable;
        bld.vertexGroups2 = vertexGroups2;
        bld.vertexNormals = vertexNormals;
        bld.faceNormals = faceNormals;
        bld.defaultFaceAlpha = defaultFaceAlpha;
        bld.ambient = ambient;
        bld.faceInfo = faceInfo;
        return bld;
    }

    /**
     * Merges the first array_len entries of state and skips null entries. The first pass sums
     * counts and decides which optional arrays the result needs. The counts are then reset and
     * reused as write positions while the second pass copies faces and maps each part vertex
     * through findOrAddVertex.
     */
    public ComponentState(ComponentState[] state, int array_len) {
        this.faceCount = 0;
        this.defaultPriority = 0;
        this.boundsComputed = false;
        boolean mix_face_renders = false;
        boolean mix_face_priorities = false;
        boolean mix_face_alphas = false;
        boolean mix_face_labels = false;
        boolean mix_face_textures = false;
        boolean mix_face_texture_indices = false;
        boolean mix_vertex_groups = false;
        boolean mix_face_types = false;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.labelCount = 0;
        // -1 means no default priority has been seen yet. Parts with differing defaults, such as 3
        // and 5, force a per-face array that holds 3s for the first part and 5s for the second.
        this.defaultPriority = -1;

        int i;
        ComponentState part;
        for (i = 0; i < array_len; ++i) {
            part = state[i];
            if (part != null) {
                this.vertexCount += part.vertexCount;
                this.faceCount += part.faceCount;
                this.labelCount += part.labelCount;

                if (part.facePriorities != null) {
                    mix_face_priorities = true;
                } else {
                    if (this.defaultPriority == -1) {
                        this.defaultPriority = part.defaultPriority;
                    }

                    if (this.defaultPriority != part.defaultPriority) {
                        mix_face_priorities = true;
                    }
                }

                mix_face_renders |= part.faceRenderTypes != null;
                mix_face_alphas |= part.faceAlphas != null;
                mix_face_labels |= part.faceLabels2 != null;
                mix_face_textures |= part.faceTextures != null;
                mix_face_texture_indices |= part.faceTextureIndices != null;
                mix_vertex_groups |= part.vertexGroups != null;
                mix_face_types |= part.faceInfo != null;
            }
        }

        this.vertexX = new float[this.vertexCount];
        this.vertexY = new float[this.vertexCount];
        this.vertexZ = new float[this.vertexCount];
        this.vertexLabels = new int[this.vertexCount];
        this.faceVertexA = new int[this.faceCount];
        this.faceVertexB = new int[this.faceCount];
        this.faceVertexC = new int[this.faceCount];
        if (mix_face_renders) {
            this.faceRenderTypes = new byte[this.faceCount];
        }

        if (mix_face_priorities) {
            this.facePriorities = new byte[this.faceCount];
        }

        if (mix_face_alphas) {
            this.faceAlphas = new byte[this.faceCount];
        }

        if (mix_face_labels) {
            this.faceLabels2 = new int[this.faceCount];
        }

        if (mix_face_textures) {
            this.faceTextures = new short[this.faceCount];
        }

        if (mix_face_texture_indices) {
            this.faceTextureIndices = new byte[this.faceCount];
        }

        if (mix_vertex_groups) {
            this.vertexGroups = new int[this.vertexCount][];
            this.vertexGroupWeights = new int[this.vertexCount][];
        }

        if (mix_face_types) {
            this.faceInfo = new byte[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        if (this.labelCount > 0) {
            this.textureTypes = new byte[this.labelCount];
            this.textureMapA = new short[this.labelCount];
            this.textureMapB = new short[this.labelCount];
            this.textureMapC = new short[this.labelCount];
        }

        this.vertexCount = 0;
        this.faceCount = 0;
        this.labelCount = 0;

        int t;
        for (i = 0; i < array_len; ++i) {
            part = state[i];
            if (part != null) {
                for (int face = 0; face < part.faceCount; ++face) {
                    if (mix_face_renders && part.faceRenderTypes != null) {
                        this.faceRenderTypes[this.faceCount] = part.faceRenderTypes[face];
                    }

                    if (mix_face_priorities) {
                        if (part.facePriorities != null) {
                            this.facePriorities[this.faceCount] = part.facePriorities[face];
                        } else {
                            this.facePriorities[this.faceCount] = part.defaultPriority;
                        }
                    }

                    if (mix_face_alphas && part.faceAlphas != null) {
                        this.faceAlphas[this.faceCount] = part.faceAlphas[face];
                    }

                    if (mix_face_labels && part.faceLabels2 != null) {
                        this.faceLabels2[this.faceCount] = part.faceLabels2[face];
                    }

                    if (mix_face_textures) {
                        if (part.faceTextures != null) {
                            this.faceTextures[this.faceCount] = part.faceTextures[face];
                        } else {
                            // Faces from parts without textures get -1, so they stay untextured in
                            // the merged model.
                            this.faceTextures[this.faceCount] = -1;
                        }
                    }

                    if (mix_face_texture_indices) {
                        if (part.faceTextureIndices != null && part.faceTextureIndices[face] != -1) {
                            // A part's mapping index is shifted by the mappings already copied:
                            // index 1 after a part with 4 mappings becomes 5. The result is stored
                            // as a byte, so merged indices must stay within byte range.
                            this.faceTextureIndices[this.faceCount] = (byte) (part.faceTextureIndices[face] + this.labelCount);
                        } else {
                            this.faceTextureIndices[this.faceCount] = -1;
                        }
                    }

                    if (mix_face_types && part.faceInfo != null) {
                        this.faceInfo[this.faceCount] = part.faceInfo[face];
                    }

                    this.faceColors[this.faceCount] = part.faceColors[face];
                    this.faceVertexA[this.faceCount] = this.findOrAddVertex(part, part.faceVertexA[face]);
                    this.faceVertexB[this.faceCount] = this.findOrAddVertex(part, part.faceVertexB[face]);
                    this.faceVertexC[this.faceCount] = this.findOrAddVertex(part, part.faceVertexC[face]);
                    ++this.faceCount;
                }

                for (t = 0; t < part.labelCount; ++t) {
                    // Only type 0 mappings have their vertices remapped. Other types keep their
                    // type and zeroed map entries.
                    if ((this.textureTypes[this.labelCount] = part.textureTypes[t]) == 0) {
                        this.textureMapA[this.labelCount] = (short) this.findOrAddVertex(part, part.textureMapA[t]);
                        this.textureMapB[this.labelCount] = (short) this.findOrAddVertex(part, part.textureMapB[t]);
                        this.textureMapC[this.labelCount] = (short) this.findOrAddVertex(part, part.textureMapC[t]);
                    }

                    ++this.labelCount;
                }
            }
        }
    }

    @Override
    public byte[] getFaceTransparencies() {
        return faceAlphas;
    }

    /**
     * Returns a static buffer shared by every instance, and the next call on any model overwrites
     * it. Only the first faceCount entries are meaningful. scratchColors must be non-null before
     * the first call, and it grows with 100 spare slots to avoid repeated reallocation.
     */
    public short[] getFaceColors2() {
        if (scratchColors.length < faceColors.length) {
            scratchColors = new short[faceColors.length + 100];
        }
        for (int i = 0; i < faceCount; i++) {
            scratchColors[i] = faceColors[i];
        }
        return scratchColors;
    }

    /**
     * Runs only once per model, guarded by extraInts being null. For each vertex an override entry
     * wins over the getTextures entry, and a vertex with neither keeps zeros.
     */
    public void loadVertexLabels() {
        Bounds3[] normals = this.getTextures();
        Bounds3[] overrides = this.getOverrideNormals();
        if (normals != null && this.extraInts == null) {
            int j = this.getVerticesCount();
            this.extraInts = new int[j];
            this.vertexBones = new int[j];
            this.vertexAlphas = new int[j];

            for (int k = 0; k < j; ++k) {
                if (overrides != null && overrides[k] != null) {
                    this.extraInts[k] = overrides[k].getLeft();
                    this.vertexBones[k] = overrides[k].getTop();
                    this.vertexAlphas[k] = overrides[k].getRight();
                } else if (normals[k] != null) {
                    this.extraInts[k] = normals[k].getLeft();
                    this.vertexBones[k] = normals[k].getTop();
                    this.vertexAlphas[k] = normals[k].getRight();
                }
            }
        }
    }

    public void rotateY90() {
        for (int i = 0; i < vertexCount; i++) {
            // Maps (x, z) to (z, -x); for example (1, 0) becomes (0, -1).
            float newZ = vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -newZ;
        }
        this.rebuildRenderState();
    }

    @Override
    public ComponentState retexture(short src, short dst) {
        replaceTexture2(src, dst);
        return this;
    }

    @Override
    public ComponentState cloneTransparencies(boolean create) {
        if (this.faceAlphas != null) {
            // The clone detaches alphas shared through copy(), so later edits stay on this model.
            // With create set, a model without alphas gets a zero-filled array.
            this.faceAlphas = this.faceAlphas.clone();
        } else if (create) {
            this.faceAlphas = new byte[this.faceCount];
        }
        return this;
    }

    public void rotateY180() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }
        this.rebuildRenderState();
    }

    @Override
    public ComponentState rotateY180Ccw() {
        rotateY180();
        return this;
    }

    public static void scale2(ComponentState target, int x, int y, int z) {
        for (int i = 0; i < target.vertexCount; i++) {
            // 128 keeps the size unchanged and 256 doubles it. Values are truncated to int first.
            target.vertexX[i] = (int)target.vertexX[i] * x / 128;
            target.vertexY[i] = (int)target.vertexY[i] * y / 128;
            target.vertexZ[i] = (int)target.vertexZ[i] * z / -1088104651;
        }
        target.clearCaches();
    }

    void computeBounds() {
        if (this.boundsComputed) {
            return;
        }

        // Results are cached until boundsComputed is cleared. With no vertices, the sentinel
        // extremes are left as they are.
        this.maxNegY = 0;
        this.maxY = 0;
        this.minX = 999999;
        this.maxX = -999999;
        this.maxZ = -99999;
        this.minZ = 99999;

        for (int v = 0; v < this.vertexCount; v++) {
            int x = (int)this.vertexX[v];
            int y = (int)this.vertexY[v];
            int z = (int)this.vertexZ[v];
            if (x < this.minX) {
                this.minX = x;
            }
            if (x > this.maxX) {
                this.maxX = x;
            }
            if (z < this.minZ) {
                this.minZ = z;
            }
            if (z > this.maxZ) {
                this.maxZ = z;
            }
            if (-y > this.maxNegY * 1309391439) {
                this.maxNegY = -y * -252371793;
            }
            if (y > this.maxY) {
                this.maxY = y;
            }
        }
        this.boundsComputed = true;
    }

    public void rotateYDegrees(int degrees) {
        int sin = sinTable[degrees];
        int cos = cosTable[degrees];

        for (int v = 0; v < this.vertexCount; v++) {
            // The sin and cos tables are fixed point with 16 fractional bits, removed by the
            // shift. degrees must be a valid index into both tables.
            int z = ((int)this.vertexZ[v]) * sin + ((int)this.vertexX[v]) * cos >> 16;
            this.vertexZ[v] = ((int)this.vertexZ[v]) * cos - ((int)this.vertexX[v]) * sin >> 16;
            this.vertexX[v] = z;
        }

        this.clearCaches();
    }

    public static ComponentState load(Archive archive, int id, int id2) {
        byte[] data = archive.getFile(id, id2, (byte)33);
        // Returns null when the archive has no such file.
        if (data == null) {
            return null;
        } else {
            return new ComponentState(data);
        }
    }

    /**
     * Matches exact color values only. Textured faces hold 127 after decoding.
     */
    public void recolor2(short src, short dst) {
        for (int i = 0; i < this.faceCount; i++) {
            if (this.faceColors[i] == src) {
                this.faceColors[i] = dst;
            }
        }
    }

    public void replaceTexture2(short src, short dst) {
        // Does nothing on a model without textures.
        if (this.faceTextures == null) {
            return;
        }
        for (int i = 0; i < this.faceCount; i++) {
            if (this.faceTextures[i] == src) {
                this.faceTextures[i] = dst;
            }
        }
    }

    /**
     * Same as getFaceColors2 but writes into the caller's buffer, which is reused and grown by 100
     * spare slots when it is too short.
     */
    public short[] copyFaceColors(TextureBuffer shortBuffer) {
        if (shortBuffer.flags.length < faceColors.length) {
            shortBuffer.flags = new short[this.faceColors.length + 100];
        }

        for (int i = 0; i < faceCount; i++) {
            shortBuffer.flags[i] = this.faceColors[i];
        }

        return shortBuffer.flags;
    }

    public void rotateYBy(int degrees) {
        int sin = sinTable[degrees];
        int cos = cosTable[degrees];

        for (int v = 0; v < this.vertexCount; v++) {
            int x = ((int)this.vertexZ[v]) * sin + ((int)this.vertexX[v]) * cos >> 16;
            this.vertexZ[v] = ((int)this.vertexZ[v]) * cos - ((int)this.vertexX[v]) * sin >> 16;
            this.vertexX[v] = x;
        }

        this.clearCaches();
    }


}
