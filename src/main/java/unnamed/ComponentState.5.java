package unnamed;

import net.runelite.api.Mesh;
import net.runelite.api.ModelData;

/**
 * Decoded model data: vertex coordinates, one vertex-index triple per face, and per-face arrays.
 * The optional per-face arrays stay null when the data has no block for them, so every reader
 * null-checks them.
 */
public class ComponentState extends ModelBase implements ModelData {

    int vertexCount = 0;
    int faceCount;
    static int markCounter;
    int labelCount;
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    byte defaultPriority;
    byte[] facePriorities;
    short[] faceColors;
    byte[] faceAlphas;
    byte[] faceRenderTypes;
    int[] vertexLabels;
    int[] faceLabels2;
    byte[] textureTypes;
    byte[] faceTextureIndices;
    short[] textureMapA;
    short[] textureMapB;
    short[] textureMapC;
    short[] faceTextures;
    public short ambient;
    int maxZ;
    int maxY;
    int minZ;
    byte[] faceInfo;
    ListUtils[] faceNormals;
    Bounds3[] vertexNormals;
    Bounds3[] mergedVertexNormals;
    static short[] scratchColors;
    int[][] vertexGroups2;
    int[][] faceGroups2;
    int[][] vertexGroups;
    int minX;
    int maxX;
    boolean boundsComputed;
    int[][] vertexGroupWeights;

    /**
     * Writes up to three lit colours per face into modelCopy. Faces that end with faceColors3 = -1
     * use only faceColors1, and faceColors3 = -2 marks a face given no lit colour, so both
     * sentinels must stay outside the real colour range.
     */
    void computeLighting(Config3 modelCopy, short[] faceColors, int ambientStrength, int lightStrength, int lightX, int lightY, int lightZ) {
        // Scales the light vector's length by lightStrength / 256. For light (-50, -10, -50) the
        // length is sqrt(5100) = 71, and with strength 768 that gives 768 * 71 >> 8 = 213. A zero
        // strength or zero vector makes this 0, and the integer divisions below then throw
        // ArithmeticException.
        int magnitude = (lightStrength * (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ))) >> 8;
        for(int face = 0; face < faceCount; ++face) {
            byte faceType;
            if(faceRenderTypes == null) {
                faceType = 0;
            } else {
                faceType = faceRenderTypes[face];
            }

            byte alpha;
            if(faceAlphas == null) {
                alpha = 0;
            } else {
                alpha = faceAlphas[face];
            }

            short texture;
            if(faceTextures == null) {
                texture = -1;
            } else {
                texture = faceTextures[face];
            }

            // A face alpha of -2 or -1 overrides the render type. The two values exclude each
            // other, so the order of these checks does not matter.
            if(alpha == -2) faceType = 3;
            if(alpha == -1) faceType = 2;
            int colorIndex;
            int lightA;
            if(texture == -1) {
                int brightnessA;
                if(faceType == 0) {
                    colorIndex = faceColors[face] & '\uffff';
                    Bounds3 normalsA;
                    // A vertex's merged normal wins when one exists. Otherwise vertexNormals must
                    // hold an entry for every vertex a smooth face references, or this throws
                    // NullPointerException.
                    if(mergedVertexNormals != null && mergedVertexNormals[faceVertexA[face]] != null) {
                        normalsA = mergedVertexNormals[faceVertexA[face]];
                    } else {
                        normalsA = vertexNormals[faceVertexA[face]];
                    }

                    // Ambient plus the dot product of light and vertex normal, divided by the
                    // light magnitude times the normal's own magnitude. This is done once per
                    // corner, giving three colours for a smooth face.
                    brightnessA = ambientStrength + (lightX * (normalsA.x * -1256200679) + lightY * (normalsA.y * 913582709) + lightZ * (normalsA.z * -1724761285)) / (magnitude * (normalsA.magnitude * -908461309));
                    modelCopy.faceColors1[face] = applyBrightness(colorIndex, brightnessA);
                    Bounds3 normalsB;
                    if(mergedVertexNormals != null && mergedVertexNormals[faceVertexB[face]] != null) {
                        normalsB = mergedVertexNormals[faceVertexB[face]];
                    } else {
                        normalsB = vertexNormals[faceVertexB[face]];
                    }

                    lightA = ambientStrength + (lightX * (normalsB.x * -1256200679) + lightY * (normalsB.y * 913582709) + lightZ * (normalsB.z * -1724761285)) / (magnitude * (normalsB.magnitude * -908461309));
                    modelCopy.faceColors2[face] = applyBrightness(colorIndex, lightA);
                    Bounds3 normalsC;
                    if(mergedVertexNormals != null && mergedVertexNormals[faceVertexC[face]] != null) {
                        normalsC = mergedVertexNormals[faceVertexC[face]];
                    } else {
                        normalsC = vertexNormals[faceVertexC[face]];
                    }

                    lightA = ambientStrength + (lightX * (normalsC.x * -1256200679) + lightY * (normalsC.y * 913582709) + lightZ * (normalsC.z * -1724761285)) / (magnitude * (normalsC.magnitude * -908461309));
                    modelCopy.faceColors3[face] = applyBrightness(colorIndex, lightA);
                } else if(faceType == 1) {
                    ListUtils lightFace = faceNormals[face];
                    colorIndex = ambientStrength + (lightX * (lightFace.x * -449733869) + lightY * (lightFace.y * -282188309) + lightZ * (lightFace.z * 1999896079)) / (magnitude + magnitude / 2);
                    modelCopy.faceColors1[face] = applyBrightness(faceColors[face] & '\uffff', colorIndex);
                    modelCopy.faceColors3[face] = -1;
                } else if(faceType == 3) {
                    // Render type 3 without a texture gets the fixed value 128 and no lighting.
                    modelCopy.faceColors1[face] = 128;
                    modelCopy.faceColors3[face] = -1;
                } else {
                    modelCopy.faceColors3[face] = -2;
                }
            } else if(faceType == 0) {
                Bounds3 normalsA;
                if(mergedVertexNormals != null && mergedVertexNormals[faceVertexA[face]] != null) {
                    normalsA = mergedVertexNormals[faceVertexA[face]];
                } else {
                    normalsA = vertexNormals[faceVertexA[face]];
                }

                colorIndex = ambientStrength + (lightX * (normalsA.x * -1256200679) + lightY * (normalsA.y * 913582709) + lightZ * (normalsA.z * -1724761285)) / (magnitude * (normalsA.magnitude * -908461309));
                modelCopy.faceColors1[face] = clampPriority(colorIndex);
                Bounds3 normalsB;
                if(mergedVertexNormals != null && mergedVertexNormals[faceVertexB[face]] != null) {
                    normalsB = mergedVertexNormals[faceVertexB[face]];
                } else {
                    normalsB = vertexNormals[faceVertexB[face]];
                }

                lightA = ambientStrength + (lightX * (normalsB.x * -1256200679) + lightY * (normalsB.y * 913582709) + lightZ * (normalsB.z * -1724761285)) / (magnitude * (normalsB.magnitude * -908461309));
                modelCopy.faceColors2[face] = clampPriority(lightA);
                Bounds3 normalsC;
                if(mergedVertexNormals != null && mergedVertexNormals[faceVertexC[face]] != null) {
                    normalsC = mergedVertexNormals[faceVertexC[face]];
                } else {
                    normalsC = vertexNormals[faceVertexC[face]];
                }

                lightA = ambientStrength + (lightX * (normalsC.x * -1256200679) + lightY * (normalsC.y * 913582709) + lightZ * (normalsC.z * -1724761285)) / (magnitude * (normalsC.magnitude * -908461309));
                modelCopy.faceColors3[face] = clampPriority(lightA);
            } else if(faceType == 1) {
                ListUtils lightFace = faceNormals[face];
                colorIndex = ambientStrength + (lightX * (lightFace.x * -449733869) + lightY * (lightFace.y * -282188309) + lightZ * (lightFace.z * 1999896079)) / (magnitude + magnitude / 2);
                modelCopy.faceColors1[face] = clampPriority(colorIndex);
                modelCopy.faceColors3[face] = -1;
            } else {
                modelCopy.faceColors3[face] = -2;
            }
        }

    }

    /**
     * Returns null when copyFrom is null. Vertex positions and alphas are copied element by
     * element, so the copy can move independently. Face indices, priorities, groups, textures and
     * faceInfo are shared by reference, so changing them in either model changes both.
     */
    public final Config3 createRenderable(Config3 copyFrom, short[] colors, int ambientStrength, int lightStrength, int lightX, int lightY, int lightZ) {
        if(copyFrom == null) {
            return null;
        } else {
            Config3 modelCopy = Config3.fromModel(this);
            modelCopy.vertexCount = vertexCount;
            int i;
            for(i = 0; i < vertexCount; ++i) {
                modelCopy.vertexX[i] = this.vertexX[i];
                modelCopy.vertexY[i] = this.vertexY[i];
                modelCopy.vertexZ[i] = this.vertexZ[i];
            }

            // A model without alphas gives the copy all-zero alphas.
            if(faceAlphas == null) {
                for(i = 0; i < faceCount; ++i) {
                    modelCopy.faceAlphas[i] = 0;
                }
            } else {
                for(i = 0; i < faceCount; ++i) {
                    modelCopy.faceAlphas[i] = faceAlphas[i];
                }
            }

            modelCopy.faceCount = faceCount;
            modelCopy.faceVertexA = faceVertexA;
            modelCopy.faceVertexB = faceVertexB;
            modelCopy.faceVertexC = faceVertexC;
            modelCopy.facePriorities = facePriorities;
            modelCopy.vertexGroups2 = vertexGroups2;
            modelCopy.faceGroups2 = faceGroups2;
            modelCopy.faceTextures = faceTextures;
            modelCopy.vertexGroups = vertexGroups;
            modelCopy.vertexGroupWeights = vertexGroupWeights;
            modelCopy.faceInfo = faceInfo;
            // The colour and lighting arrays are taken by reference from copyFrom, not from this
            // model.
            modelCopy.faceColors1 = copyFrom.faceColors1;
            modelCopy.faceColors2 = copyFrom.faceColors2;
            modelCopy.faceColors3 = copyFrom.faceColors3;
            modelCopy.lightingData = copyFrom.lightingData;
            modelCopy.lightingX = copyFrom.lightingX;
            modelCopy.lightingX = copyFrom.lightingY;
            modelCopy.lightingX = copyFrom.lightingZ;
            modelCopy.lightingExtra = copyFrom.lightingExtra;
            this.computeNormals();
            this.buildVertexGroups();
            this.computeLighting2(modelCopy, colors, ambientStrength, lightStrength, lightX, lightY, lightZ);
            return modelCopy;
        }
    }

    public byte[] getLabels() {
        return this.textureTypes;
    }

    @Override
    public int[] getFaceIndices1() {
        return this.faceVertexA;
    }

    ComponentState() {
        this.faceCount = 0;
        this.defaultPriority = 0;
        this.boundsComputed = false;
    }

    /**
     * Returns null when the archive has no data for this group and file.
     */
    public static ComponentState loadModel3(Archive archive, int group, int file) {
        byte[] data = archive.getFile(group, file, (byte) 74);
        return data == null ? null : new ComponentState(data);
    }

    public static ComponentState loadModelAlt(Archive archive, int group, int file) {
        byte[] data = archive.getFile(group, file, (byte) 117);
        return data == null ? null : new ComponentState(data);
    }

    /**
     * Reads the counts and flags from the last 23 bytes of data. The body is then split into
     * sections that are read in parallel by seven independent cursors over the same array.
     */
    void decode(byte[] data) {
        Buffer2 buf1 = new Buffer2(data);
        Buffer2 buf2 = new Buffer2(data);
        Buffer2 buf3 = new Buffer2(data);
        Buffer2 buf4 = new Buffer2(data);
        Buffer2 buf5 = new Buffer2(data);
        Buffer2 buf6 = new Buffer2(data);
        Buffer2 buf7 = new Buffer2(data);
        buf1.position = (data.length - 23) * -1933171669;
        int numVertices = Buffer2.readUnsignedShortStatic2(buf1, (byte) -43);
        int numFaces = Buffer2.readUnsignedShortStatic2(buf1, (byte) 85);
        int numTextures = buf1.readUnsignedByteChecked(-595759491);
        int hasRenderTypes = buf1.readUnsignedByteChecked(-595759491);
        int priority = buf1.readUnsignedByteChecked(-595759491);
        int hasAlphas = buf1.readUnsignedByteChecked(-595759491);
        int hasFaceLabels = buf1.readUnsignedByteChecked(-595759491);
        int hasTextures = buf1.readUnsignedByteChecked(-595759491);
        int hasVertexLabels = buf1.readUnsignedByteChecked(-595759491);
        int xDataLength = Buffer2.readUnsignedShortStatic2(buf1, (byte) -87);
        int yDataLength = Buffer2.readUnsignedShortStatic2(buf1, (byte) 81);
        int zDataLength = Buffer2.readUnsignedShortStatic2(buf1, (byte) -10);
        int faceIndexLength = Buffer2.readUnsignedShortStatic2(buf1, (byte) 23);
        int textureIndexLength = Buffer2.readUnsignedShortStatic2(buf1, (byte) -44);
        int simpleTextures = 0;
        int complexTextures = 0;
        int type2Textures = 0;
        // Texture types are the first numTextures bytes. Type 0 counts as simple, types 1 to 3 as
        // complex, and type 2 is counted again because it owns extra bytes.
        if(numTextures > 0) {
            textureTypes = new byte[numTextures];
            buf1.position = 0;

            for(int i = 0; i < numTextures; ++i) {
                byte type = textureTypes[i] = Buffer2.readByteStatic(buf1, 1835031598);
                if(type == 0) {
                    ++simpleTextures;
                }

                if(type >= 1 && type <= 3) {
                    ++complexTextures;
                }

                if(type == 2) {
                    ++type2Textures;
                }
            }
        }

        // Offsets of the data blocks that follow the texture types
        int vertexFlagsOffset = numTextures;
        // Vertex flags take one byte per vertex after the texture types. Each section starts where
        // the previous one ends, and an optional section takes space only when its flag is set.
        // The order must match the data exactly, or every later section is misread.
        int offset = numTextures + numVertices;
        int renderTypesOffset = offset;
        if(hasRenderTypes == 1) {
            offset += numFaces;
        }

        int faceTypesOffset = offset;
        offset += numFaces;
        int prioritiesOffset = offset;
        // A priority byte of 255 means per-face priorities follow. Any other value is used as the
        // priority of every face.
        if(priority == 255) {
            offset += numFaces;
        }

        int faceLabelsOffset = offset;
        if(hasFaceLabels == 1) {
            offset += numFaces;
        }

        int vertexLabelsOffset = offset;
        if(hasVertexLabels == 1) {
            offset += numVertices;
        }

        int alphasOffset = offset;
        if(hasAlphas == 1) {
            offset += numFaces;
        }

        int faceIndicesOffset = offset;
        offset += faceIndexLength;
        int texturesOffset = offset;
        if(hasTextures == 1) {
            // Face texture ids are two bytes each.
            offset += numFaces * 2;
        }

        int textureIndicesOffset = offset;
        offset += textureIndexLength;
        int colorsOffset = offset;
        offset += numFaces * 2;
        int xOffset = offset;
        offset += xDataLength;
        int yOffset = offset;
        offset += yDataLength;
        int zOffset = offset;
        offset += zDataLength;
        int simpleTextureOffset = offset;
        // Each simple texture takes 6 bytes, the three unsigned shorts read into textureMapA/B/C.
        offset += simpleTextures * 6;
        int complexTextureOffset1 = offset;
        offset += complexTextures * 6;
        int complexTextureOffset2 = offset;
        offset += complexTextures * 6;
        int complexTextureOffset3 = offset;
        offset += complexTextures * 2;
        int complexTextureOffset4 = offset;
        offset += complexTextures;
        int complexTextureOffset5 = offset;
        offset += complexTextures * 2 + type2Textures * 2;
        int footerOffset = offset;
        this.faceCount = numFaces;
        this.vertexCount = numVertices;
        this.labelCount = numTextures;
        this.vertexX = new float[numVertices];
        this.vertexY = new float[numVertices];
        this.vertexZ = new float[numVertices];
        this.faceVertexA = new int[numFaces];
        this.faceVertexB = new int[numFaces];
        this.faceVertexC = new int[numFaces];
        if(hasVertexLabels == 1) {
            vertexLabels = new int[numVertices];
        }

        if(hasRenderTypes == 1) {
            this.faceRenderTypes = new byte[numFaces];
        }

        if(priority == 255) {
            this.facePriorities = new byte[numFaces];
        } else {
            this.defaultPriority = (byte) priority;
        }

        if(hasAlphas == 1) {
            this.faceAlphas = new byte[numFaces];
        }

        if(hasFaceLabels == 1) {
            faceLabels2 = new int[numFaces];
        }

        if(hasTextures == 1) {
            this.faceTextures = new short[numFaces];
        }

        if(hasTextures == 1 && numTextures > 0) {
            faceTextureIndices = new byte[numFaces];
        }

        this.faceColors = new short[numFaces];
        if(numTextures > 0) {
            textureMapA = new short[numTextures];
            textureMapB = new short[numTextures];
            textureMapC = new short[numTextures];
        }

        buf1.position = vertexFlagsOffset * -1933171669;
        buf2.position = xOffset * -1933171669;
        buf3.position = yOffset * -1933171669;
        buf4.position = zOffset * -1933171669;
        buf5.position = vertexLabelsOffset * -1933171669;
        int lastX = 0;
        int lastY = 0;
        int lastZ = 0;

        // Coordinates are delta-coded. Flag bits 1, 2 and 4 say whether an x, y or z delta is
        // present, and a missing delta repeats the previous vertex's value. For example, a
        // previous x of 100 with a delta of 28 gives 128.
        for(int i = 0; i < numVertices; ++i) {
            int flags = buf1.readUnsignedByteChecked(-595759491);
            int dx = 0;
            if((flags & 1) != 0) {
                dx = buf2.readUnsignedSmart((byte) -37);
            }

            int dy = 0;
            if((flags & 2) != 0) {
                dy = buf3.readUnsignedSmart((byte) 62);
            }

            int dz = 0;
            if((flags & 4) != 0) {
                dz = buf4.readUnsignedSmart((byte) -35);
            }

            this.vertexX[i] = (float) (lastX + dx);
            this.vertexY[i] = (float) (lastY + dy);
            this.vertexZ[i] = (float) (lastZ + dz);
            // The running totals come back from floats that were just built from ints, so no
            // precision is lost.
            lastX = (int) this.vertexX[i];
            lastY = (int) this.vertexY[i];
            lastZ = (int) this.vertexZ[i];
            if(hasVertexLabels == 1) {
                vertexLabels[i] = buf5.readUnsignedByteChecked(-595759491);
            }
        }

        buf1.position = colorsOffset * -1933171669;
        buf2.position = renderTypesOffset * -1933171669;
        buf3.position = prioritiesOffset * -1933171669;
        buf4.position = alphasOffset * -1933171669;
        buf5.position = faceLabelsOffset * -1933171669;
        buf6.position = texturesOffset * -1933171669;
        buf7.position = textureIndicesOffset * -1933171669;

        for(int i = 0; i < numFaces; ++i) {
            this.faceColors[i] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 3);
            if(hasRenderTypes == 1) {
                this.faceRenderTypes[i] = Buffer2.readByteStatic(buf2, 837151816);
            }

            if(priority == 255) {
                this.facePriorities[i] = Buffer2.readByteStatic(buf3, 281551522);
            }

            if(hasAlphas == 1) {
                this.faceAlphas[i] = Buffer2.readByteStatic(buf4, 1689713565);
            }

            if(hasFaceLabels == 1) {
                faceLabels2[i] = buf5.readUnsignedByteChecked(-595759491);
            }

            if(hasTextures == 1) {
                // Stored plus one, so a stored 0 becomes -1, meaning untextured.
                this.faceTextures[i] = (short) (Buffer2.readUnsignedShortStatic2(buf6, (byte) -10) - 1);
            }

            // A texture index byte is present only for textured faces, so buf7 advances only for
            // them. It is also stored plus one.
            if(faceTextureIndices != null && this.faceTextures[i] != -1) {
                faceTextureIndices[i] = (byte) (buf7.readUnsignedByteChecked(-595759491) - 1);
            }
        }

        buf1.position = faceIndicesOffset * -1933171669;
        buf2.position = faceTypesOffset * -1933171669;
        int a = 0;
        int b = 0;
        int c = 0;
        int last = 0;

        // Faces are strip-coded with a shared running `last`. Type 1 reads three chained deltas:
        // with last = 5 and deltas 1, 2, 3 it gives (6, 8, 11). Type 2 keeps a, moves c into b and
        // reads a new c: a delta of 1 then gives (6, 11, 12). Type 3 moves c into a and reads a
        // new c. Type 4 swaps a and b and reads a new c. Any other type leaves the face at (0, 0,
        // 0) and the state unchanged.
        for(int face = 0; face < numFaces; ++face) {
            int type = buf2.readUnsignedByteChecked(-595759491);
            int temp;
            if(type == 1) {
                a = buf1.readUnsignedSmart((byte) 2) + last;
                b = buf1.readUnsignedSmart((byte) 50) + a;
                c = buf1.readUnsignedSmart((byte) -19) + b;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if(type == 2) {
                b = c;
                c = buf1.readUnsignedSmart((byte) 100) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if(type == 3) {
                a = c;
                c = buf1.readUnsignedSmart((byte) -64) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }

            if(type == 4) {
                temp = a;
                a = b;
                b = temp;
                c = buf1.readUnsignedSmart((byte) 10) + last;
                last = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
            }
        }

        buf1.position = simpleTextureOffset * -1933171669;
        buf2.position = complexTextureOffset1 * -1933171669;
        buf3.position = complexTextureOffset2 * -1933171669;
        buf4.position = complexTextureOffset3 * -1933171669;
        buf5.position = complexTextureOffset4 * -1933171669;
        buf6.position = complexTextureOffset5 * -1933171669;

        // Only type-0 textures get their three map indices. Entries for other types remain 0.
        for(int i = 0; i < numTextures; ++i) {
            if((textureTypes[i] & 255) == 0) {
                textureMapA[i] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 89);
                textureMapB[i] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 47);
                textureMapC[i] = (short) Buffer2.readUnsignedShortStatic2(buf1, (byte) 40);
            }
        }

        buf1.position = footerOffset * -1933171669;
        int footerFlag = buf1.readUnsignedByteChecked(-595759491);
        // When the footer flag is set, the values after it are read and discarded.
        if(footerFlag != 0) {
            new Registry();
            Buffer2.readUnsignedShortStatic2(buf1, (byte) -5);
            Buffer2.readUnsignedShortStatic2(buf1, (byte) -113);
            Buffer2.readUnsignedShortStatic2(buf1, (byte) 69);
            Buffer2.readInt(buf1, 1861561069);
        }

    }

    @Override
    public ComponentState translate(int x, int y, int z) {
        translateFast(x, y, z);
        return this;
    }

    /**
     * Conforms vertex heights to a height map of 128-unit tiles. It returns this unchanged when
     * the model reaches outside the map, or when all four corner tiles already sit at
     * originElevation.
     */
    public ComponentState applyTerrainHeights(int[][] heightMap, int terrainOffsetX, int originElevation, int terrainOffsetZ, boolean copy, int slopeThreshold) {
        computeBounds();
        int minX = terrainOffsetX + this.minX;
        int maxX = terrainOffsetX + this.maxX;
        int minZ = terrainOffsetZ + this.minZ;
        int maxZ = terrainOffsetZ + this.maxZ;
        // Using +128 here, against +127 below, keeps gridX + 1 and gridZ + 1 inside the map during
        // interpolation.
        if(minX >= 0 && (maxX + 128 >> 7) < heightMap.length && minZ >= 0 && (maxZ + 128 >> 7) < heightMap[0].length) {
            int tileMinX = minX >> 7;
            int tileMaxX = maxX + 127 >> 7;
            int tileMinZ = minZ >> 7;
            int tileMaxZ = maxZ + 127 >> 7;
            if(heightMap[tileMinX][tileMinZ] == originElevation && heightMap[tileMaxX][tileMinZ] == originElevation && heightMap[tileMinX][tileMaxZ] == originElevation && heightMap[tileMaxX][tileMaxZ] == originElevation) {
                return this;
            } else {
                ComponentState model;
                if(copy) {
                    // With copy set, only vertexY gets a fresh array here, and heights are read
                    // from this model, so this model's vertices are not changed.
                    model = new ComponentState(this, true, true, true, true);
                    model.vertexY = new float[model.vertexCount];
                } else {
                    model = this;
                }

                int i;
                int worldX;
                int worldZ;
                int fractionX;
                int fractionZ;
                int gridX;
                int gridZ;
                int interpolatedHeight;
                // A threshold of 0 applies the full terrain offset to every vertex.
                if(slopeThreshold == 0) {
                    for(i = 0; i < model.vertexCount; ++i) {
                        worldX = ((int) this.vertexX[i]) + terrainOffsetX;
                        worldZ = ((int) this.vertexZ[i]) + terrainOffsetZ;
                        fractionX = worldX & 127;
                        fractionZ = worldZ & 127;
                        gridX = worldX >> 7;
                        gridZ = worldZ >> 7;
                        // Bilinear interpolation inside a tile. For worldX = 200, gridX = 1 and
                        // fractionX = 72. Heights of 0 and 128 then blend to (0 * 56 + 128 * 72)
                        // >> 7 = 72.
                        int interpolatedX = (heightMap[gridX][gridZ] * (128 - fractionX) + heightMap[gridX + 1][gridZ] * fractionX) >> 7;
                        interpolatedHeight = (heightMap[gridX][gridZ + 1] * (128 - fractionX) + heightMap[gridX + 1][gridZ + 1] * fractionX) >> 7;
                        int interpolated = (interpolatedX * (128 - fractionZ) + interpolatedHeight * fractionZ) >> 7;
                        model.vertexY[i] = ((int) vertexY[i]) + interpolated - originElevation;
                    }
                } else {
                    for(i = 0; i < model.vertexCount; ++i) {
                        // Vertices higher up the model are adjusted less
                        int slope = (-((int) vertexY[i]) << 16) / (height * 1309391439);
                        // Vertices at or past the threshold keep their height. The rest get the
                        // offset scaled by (threshold - slope) / threshold: with a threshold of
                        // 100, a slope of 25 and an offset of 40, the vertex rises by 30.
                        if(slope < slopeThreshold) {
                            worldX = ((int) vertexX[i]) + terrainOffsetX;
                            worldZ = ((int) vertexZ[i]) + terrainOffsetZ;
                            fractionX = worldX & 127;
                            fractionZ = worldZ & 127;
                            gridX = worldX >> 7;
                            gridZ = worldZ >> 7;
                            interpolatedHeight = (heightMap[gridX][gridZ] * (128 - fractionX) + heightMap[gridX + 1][gridZ] * fractionX) >> 7;
                            int interpolatedHeight2 = (heightMap[gridX][gridZ + 1] * (128 - fractionX) + heightMap[gridX + 1][gridZ + 1] * fractionX) >> 7;
                            int interpolated = (interpolatedHeight * (128 - fractionZ) + interpolatedHeight2 * fractionZ) >> 7;
                            model.vertexY[i] = ((int) vertexY[i]) + (interpolated - originElevation) * (slopeThreshold - slope) / slopeThreshold;
                        } else {
                            model.vertexY[i] = vertexY[i];
                        }
                    }
                }

                // Heights have changed, so the caches are cleared before the model is returned.
                model.clearCaches();
                return model;
            }
        } else {
            return this;
        }
    }

    public static void shiftVertices(ComponentState model, int offsetX, int offsetY, int offsetZ) {
        if(model == null) {
            ((Mesh) model).rotateY180Ccw();
        }

        // Each coordinate is truncated to int before the offset is added, so fractional parts are
        // lost.
        for(int i = 0; i < model.vertexCount; ++i) {
            float[] coords = model.vertexX;
            coords[i] = (int) coords[i] + offsetX;
            coords = model.vertexY;
            coords[i] = (int) coords[i] + offsetY;
            coords = model.vertexZ;
            coords[i] = (int) coords[i] + offsetZ;
        }

        model.clearCaches();
    }

    /**
     * Scales the low 7 bits of color by brightness / 128, clamped to the range 2 to 126, and keeps
     * all higher bits. For 0x1234 and brightness 192: 52 * 192 >> 7 = 78, so the result is 0x1200
     * + 78 = 0x124E.
     */
    static final int adjustColorBrightness(int color, int brightness) {
        brightness = (color & 127) * brightness >> 7;
        if(brightness < 2) {
            brightness = 2;
        } else if(brightness > 126) {
            brightness = 126;
        }

        return (color & 'ﾀ') + brightness;
    }
}
