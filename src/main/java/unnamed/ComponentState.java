package unnamed;
import net.runelite.api.ModelData;

public class ComponentState extends ModelBase implements ModelData {
   public float[] vertexY;
   public float[] vertexX;
   public float[] vertexZ;
   boolean boundsComputed;

   int maxZ;
   int vertexCount = 0;
   int faceCount;
   int labelCount;
   int maxY;
   int minX;
   int maxX;
   int minZ;
   byte defaultPriority;
   public int[] dataOffset;
   int[] faceVertexA;
   int[] faceVertexB;
   int[] faceVertexC;

   public int[] vertexBones;

   static int markCounter = 0;
   static int[] vertexMarkB = new int[10000];
   static int[] scratchInts = new int[10000];
   static short[] scratchColors = new short[1];

   static int[] sinTable = Rasterizer.sineTable;
   static int[] cosTable = Rasterizer.cosineTable;

   int[][] vertexGroups;
   int[][] vertexGroupWeights;

   static final int NO_INDEX = -1;

   short[] textureMapC;
   short[] textureMapA;
   short[] textureMapB;

   Bounds3[] mergedVertexNormals;

   public short defaultFaceAlpha;
   public short defaultFaceShade;
   short[] faceColors;
   Bounds3[] vertexNormals;
   int[] vertexLabels;
   ModelSection[] sections;

   public int[] extraInts;

   byte[] faceInfo;
   byte[] faceRenderTypes;
   byte[] facePriorities;
   byte[] faceAlphas;
   byte[] faceTextureIndices;
   byte[] textureTypes;

   int[] faceLabels;
   int[] faceLabels2;
   int[] vertexData;
   int[] faceData;
   short[] faceTextures;

   int[][] vertexGroups2;
   int[][] faceGroups2;

   static final int FORMAT_SIZED = -2;
   static final int FORMAT_NEW = -3;

    /**
     * A quarter turn about the Y axis: (x, z) becomes (-z, x). Derived render state is rebuilt
     * afterwards.
     */
    public void rotateYZ()
    {
        for(int i = 0; i < this.vertexCount; ++i) {
            float z = this.vertexZ[i];
            this.vertexZ[i] = this.vertexX[i];
            this.vertexX[i] = -z;
        }

        this.rebuildRenderState();
    }

   ComponentState(byte[] data) {
      // These fields are reset before any decoder runs, and decoders that find no per-face
      // priorities may overwrite defaultPriority.
      this.faceCount = 0;
      this.defaultPriority = 0;
      this.boundsComputed = false;
      // the last two bytes tell which encoding the model uses
      if(data[data.length - 1] == -3 && data[data.length - 2] == -1) {
         this.decodeFormatNew(data);
      } else if(data[data.length - 1] == -2 && data[data.length - 2] == -1) {
         decodeOldModel(this, data);
      } else if(data[data.length - 1] == -1 && data[data.length - 2] == -1) {
         this.decode(data);
      } else {
         this.decode2(data);
      }

   }

   /**
    * A quarter turn the other way from rotateYZ: (x, z) becomes (z, -x). Cached data is cleared
    * afterwards.
    */
   public void rotateZY()
   {
      for (int i = 0; i < vertexCount; ++i) {
         int x = (int) vertexX[i];
         vertexX[i] = vertexZ[i];
         vertexZ[i] = -x;
      }
      clearCaches();
   }

   /**
    * Keeps the value within 2..126, so 0 gives 2 and 200 gives 126.
    */
   static final int clampIndex(int value) {
      if(value < 2) {
         value = 2;
      } else if(value > 126) {
         value = 126;
      }

      return value;
   }

   /**
    * A missing file returns null. A NullPointerException while decoding is rethrown with the group
    * and file in the message.
    */
   public static ComponentState loadModel(Archive archive, int group, int file) {
      byte[] data = archive.loadData(group, file);
      try {
         return data == null?null:new ComponentState(data);
      } catch (NullPointerException e) {
         throw new RuntimeException("loading model " + group + ", " + file, e);
      }
   }

   static void mergeModels(ComponentState model1, ComponentState model2, int dx, int dy, int dz, boolean doMerge) {
      model1.computeBounds();
      model1.computeNormals();
      model2.computeBounds();
      model2.computeNormals();
      // A fresh stamp lets scratchInts and vertexMarkB tell this call's matches from older ones
      // without clearing them. Vertex indices must stay below 10000, the length of both arrays.
      ++markCounter;
      int matchCount = 0;
      float[] model2VertexX = model2.vertexX;
      int model2VertexCount = model2.vertexCount;

      int i;
      for(i = 0; i < model1.vertexCount; ++i) {
         Bounds3 nA = model1.vertexNormals[i];
         if(nA.bottom * -908461309 != 0) {
            int y = (int)model1.vertexY[i] - dy;
            if(y <= model2.maxY) {
               int x = (int)model1.vertexX[i] - dx;
               if(x >= model2.minX && x <= model2.maxX) {
                  int z = (int)model1.vertexZ[i] - dz;
                  if(z >= model2.minZ && z <= model2.maxZ) {
                     for(int j = 0; j < model2VertexCount; ++j) {
                        Bounds3 nB = model2.vertexNormals[j];
                        if(x == (int)model2VertexX[j] && z == (int)model2.vertexZ[j] && y == (int)model2.vertexY[j] && nB.bottom * -908461309 != 0) {
                           if(model1.mergedVertexNormals == null) {
                              model1.mergedVertexNormals = new Bounds3[model1.vertexCount];
                           }

                           if(model2.mergedVertexNormals == null) {
                              model2.mergedVertexNormals = new Bounds3[model2VertexCount];
                           }

                           // The merged normals start as copies, so the vertexNormals arrays stay
                           // unchanged. Each match adds the other model's original normal, never
                           // an already summed one, so a vertex with several matches gets the sum
                           // of all of them.
                           Bounds3 mA = model1.mergedVertexNormals[i];
                           if(mA == null) {
                              mA = model1.mergedVertexNormals[i] = new Bounds3(nA);
                           }

                           Bounds3 mB = model2.mergedVertexNormals[j];
                           if(mB == null) {
                              mB = model2.mergedVertexNormals[j] = new Bounds3(nB);
                           }

                           mA.left += nB.left;
                           mA.top += nB.top;
                           mA.right += nB.right;
                           mA.bottom += nB.bottom;
                           mB.left += nA.left;
                           mB.top += nA.top;
                           mB.right += nA.right;
                           mB.bottom += nA.bottom;
                           ++matchCount;
                           scratchInts[i] = markCounter;
                           vertexMarkB[j] = markCounter;
                        }
                     }
                  }
               }
            }
         }
      }

      // A face is marked with render type 2 only when all three of its vertices matched in this
      // call, and only after at least three matches with doMerge set.
      if(matchCount >= 3 && doMerge) {
         for(i = 0; i < model1.faceCount; ++i) {
            if(scratchInts[model1.faceVertexA[i]] == markCounter && scratchInts[model1.faceVertexB[i]] == markCounter && scratchInts[model1.faceVertexC[i]] == markCounter) {
               if(model1.faceRenderTypes == null) {
                  model1.faceRenderTypes = new byte[model1.faceCount];
               }

               model1.faceRenderTypes[i] = 2;
            }
         }

         for(i = 0; i < model2.faceCount; ++i) {
            if(vertexMarkB[model2.faceVertexA[i]] == markCounter && vertexMarkB[model2.faceVertexB[i]] == markCounter && vertexMarkB[model2.faceVertexC[i]] == markCounter) {
               if(model2.faceRenderTypes == null) {
                  model2.faceRenderTypes = new byte[model2.faceCount];
               }

               model2.faceRenderTypes[i] = 2;
            }
         }
      }

   }

   /**
    * Keeps the value within 2..126, so -5 gives 2 and 127 gives 126.
    */
   static final int clampPriority(int value) {
      if(value < 2) {
         value = 2;
      } else if(value > 126) {
         value = 126;
      }

      return value;
   }

   @Override
   public int[] getFaceIndices2()
   {
      return this.faceVertexB;
   }

   @Override
   public ComponentState cloneTransparencies() {
      return this.cloneTransparencies(false);
   }

   @Override
   public int getVerticesCount() {
      return this.vertexCount;
   }

   void decodeFormatNew(byte[] data) {
      ByteStream mainBuffer = new ByteStream(data);
      ByteStream xBuffer = new ByteStream(data);
      ByteStream yBuffer = new ByteStream(data);
      ByteStream zBuffer = new ByteStream(data);
      ByteStream labelBuffer = new ByteStream(data);
      ByteStream textureBuffer = new ByteStream(data);
      ByteStream textureIndexBuffer = new ByteStream(data);
      // the header is the last 26 bytes; buffer positions are stored encoded
      mainBuffer.position = (data.length - 26) * -1933171669;
      int numVertices = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) -11);
      int numFaces = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 36);
      int numTextures = mainBuffer.readUnsignedByteChecked(-595759491);
      int faceRenderTypeFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int priorityFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int alphaFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int faceLabelFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int textureFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int vertexLabelFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int vertexGroupFlag = mainBuffer.readUnsignedByteChecked(-595759491);
      int vertexXLength = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) -39);
      int vertexYLength = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 64);
      int vertexZLength = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 83);
      int faceIndexLength = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 27);
      int textureIndexLength = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 21);
      int vertexLabelLength = ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 3);
      int simpleTextureCount = 0;
      int complexTextureCount = 0;
      int texCount = 0;
      if(numTextures > 0) {
         this.textureTypes = new byte[numTextures];
         // The texture type table starts at byte 0, which is why vertex flags begin at offset
         // numTextures.
         mainBuffer.position = 0;

         for(int i = 0; i < numTextures; ++i) {
            byte type = this.textureTypes[i] = ByteStream.readByteStatic(mainBuffer, 752368558);
            if(type == 0) {
               ++simpleTextureCount;
            }

            if(type >= 1 && type <= 3) {
               ++complexTextureCount;
            }

            if(type == 2) {
               ++texCount;
            }
         }
      }

      // Sections sit back to back in this fixed order, and an optional block takes space only when
      // its flag is set. Reordering any step shifts every later offset. Example: 2 textures, 100
      // vertices, 50 faces and faceRenderTypeFlag=1 put vertex flags at 2, render types at 102 and
      // face types at 152.
      int offset = numTextures;
      int vertexFlagsOffset = offset;
      offset += numVertices;
      int faceRenderTypesOffset = offset;
      if(faceRenderTypeFlag == 1) {
         offset += numFaces;
      }

      int faceTypesOffset = offset;
      offset += numFaces;
      int prioritiesOffset = offset;
      // 255 means one priority per face. Any other value becomes the default priority for every
      // face.
      if(priorityFlag == 255) {
         offset += numFaces;
      }

      int faceLabelsOffset = offset;
      if(faceLabelFlag == 1) {
         offset += numFaces;
      }

      int vertexLabelsOffset = offset;
      offset += vertexLabelLength;
      int alphasOffset = offset;
      if(alphaFlag == 1) {
         offset += numFaces;
      }

      int faceIndicesOffset = offset;
      offset += faceIndexLength;
      int texturesOffset = offset;
      if(textureFlag == 1) {
         offset += numFaces * 2;
      }

      int textureIndicesOffset = offset;
      offset += textureIndexLength;
      int colorsOffset = offset;
      offset += numFaces * 2;
      int vertexXOffset = offset;
      offset += vertexXLength;
      int vertexYOffset = offset;
      offset += vertexYLength;
      int vertexZOffset = offset;
      offset += vertexZLength;
      int simpleTextureOffset = offset;
      // Simple textures take three shorts each, read at 543. Complex ones are not read below, but
      // their space is still counted so later offsets line up.
      offset += simpleTextureCount * 6;
      int complexTextureOffset = offset;
      offset += complexTextureCount * 6;
      int complexTextureSecondOffset = offset;
      offset += complexTextureCount * 6;
      int complexTextureThirdOffset = offset;
      offset += complexTextureCount * 2;
      int complexTextureFourthOffset = offset;
      offset += complexTextureCount;
      int complexTextureFifthOffset = offset;
      offset += complexTextureCount * 2 + texCount * 2;
      this.vertexCount = numVertices;
      this.faceCount = numFaces;
      this.labelCount = numTextures;
      this.vertexX = new float[numVertices];
      this.vertexY = new float[numVertices];
      this.vertexZ = new float[numVertices];
      this.faceVertexA = new int[numFaces];
      this.faceVertexB = new int[numFaces];
      this.faceVertexC = new int[numFaces];
      if(vertexLabelFlag == 1) {
         this.vertexLabels = new int[numVertices];
      }

      if(faceRenderTypeFlag == 1) {
         this.faceRenderTypes = new byte[numFaces];
      }

      if(priorityFlag == 255) {
         this.facePriorities = new byte[numFaces];
      } else {
         this.defaultPriority = (byte)priorityFlag;
      }

      if(alphaFlag == 1) {
         this.faceAlphas = new byte[numFaces];
      }

      if(faceLabelFlag == 1) {
         this.faceLabels2 = new int[numFaces];
      }

      if(textureFlag == 1) {
         this.faceTextures = new short[numFaces];
      }

      if(textureFlag == 1 && numTextures > 0) {
         this.faceTextureIndices = new byte[numFaces];
      }

      if(vertexGroupFlag == 1) {
         this.vertexGroups = new int[numVertices][];
         this.vertexGroupWeights = new int[numVertices][];
      }

      this.faceColors = new short[numFaces];
      if(numTextures > 0) {
         this.textureMapA = new short[numTextures];
         this.textureMapB = new short[numTextures];
         this.textureMapC = new short[numTextures];
      }

      mainBuffer.position = vertexFlagsOffset * -1933171669;
      xBuffer.position = vertexXOffset * -1933171669;
      yBuffer.position = vertexYOffset * -1933171669;
      zBuffer.position = vertexZOffset * -1933171669;
      labelBuffer.position = vertexLabelsOffset * -1933171669;
      int x = 0;
      int y = 0;
      int z = 0;

      // vertex coordinates are stored as deltas from the previous vertex
      for(int i = 0; i < numVertices; ++i) {
         // Bits 1, 2 and 4 pick which axes carry a delta. An axis without one keeps the previous
         // vertex's value.
         int flags = mainBuffer.readUnsignedByteChecked(-595759491);
         int deltaX = 0;
         if((flags & 1) != 0) {
            deltaX = xBuffer.readUnsignedSmart((byte)-6);
         }

         int deltaY = 0;
         if((flags & 2) != 0) {
            deltaY = yBuffer.readUnsignedSmart((byte)-10);
         }

         int deltaZ = 0;
         if((flags & 4) != 0) {
            deltaZ = zBuffer.readUnsignedSmart((byte)-8);
         }

         this.vertexX[i] = (float) (x + deltaX);
         this.vertexY[i] = (float) (y + deltaY);
         this.vertexZ[i] = (float) (z + deltaZ);
         // The running totals are read back from the stored floats, which hold these integer sums
         // exactly.
         x = (int) this.vertexX[i];
         y = (int) this.vertexY[i];
         z = (int) this.vertexZ[i];
         if(vertexLabelFlag == 1) {
            this.vertexLabels[i] = labelBuffer.readUnsignedByteChecked(-595759491);
         }
      }

      // Group data follows the vertex labels in the same buffer, so this loop relies on
      // labelBuffer continuing where the label loop stopped. vertexLabelLength covers both.
      if(vertexGroupFlag == 1) {
         for(int i = 0; i < numVertices; ++i) {
            int groupCount = labelBuffer.readUnsignedByteChecked(-595759491);
            this.vertexGroups[i] = new int[groupCount];
            this.vertexGroupWeights[i] = new int[groupCount];

            for(int j = 0; j < groupCount; ++j) {
               this.vertexGroups[i][j] = labelBuffer.readUnsignedByteChecked(-595759491);
               this.vertexGroupWeights[i][j] = labelBuffer.readUnsignedByteChecked(-595759491);
            }
         }
      }

      mainBuffer.position = colorsOffset * -1933171669;
      xBuffer.position = faceRenderTypesOffset * -1933171669;
      yBuffer.position = prioritiesOffset * -1933171669;
      zBuffer.position = alphasOffset * -1933171669;
      labelBuffer.position = faceLabelsOffset * -1933171669;
      textureBuffer.position = texturesOffset * -1933171669;
      textureIndexBuffer.position = textureIndicesOffset * -1933171669;

      for(int i = 0; i < numFaces; ++i) {
         this.faceColors[i] = (short) ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 54);
         if(faceRenderTypeFlag == 1) {
            this.faceRenderTypes[i] = ByteStream.readByteStatic(xBuffer, -203793125);
         }

         if(priorityFlag == 255) {
            this.facePriorities[i] = ByteStream.readByteStatic(yBuffer, -185324964);
         }

         if(alphaFlag == 1) {
            this.faceAlphas[i] = ByteStream.readByteStatic(zBuffer, 1916641453);
         }

         if(faceLabelFlag == 1) {
            this.faceLabels2[i] = labelBuffer.readUnsignedByteChecked(-595759491);
         }

         if(textureFlag == 1) {
            // Face textures are stored plus one, so a stored 0 becomes -1, meaning no texture.
            this.faceTextures[i] = (short) (ByteStream.readUnsignedShortStatic2(textureBuffer, (byte) -6) - 1);
         }

         // An index byte is present only for textured faces and is also stored plus one.
         if(this.faceTextureIndices != null && this.faceTextures[i] != -1) {
            this.faceTextureIndices[i] = (byte) (textureIndexBuffer.readUnsignedByteChecked(-595759491) - 1);
         }
      }

      mainBuffer.position = faceIndicesOffset * -1933171669;
      xBuffer.position = faceTypesOffset * -1933171669;
      int vertexA = 0;
      int vertexB = 0;
      int vertexC = 0;
      int previous = 0;

      // each face type says which vertices are reused from the previous face
      for(int i = 0; i < numFaces; ++i) {
         int faceType = xBuffer.readUnsignedByteChecked(-595759491);
         if(faceType == 1) {
            vertexA = mainBuffer.readUnsignedSmart((byte) -76) + previous;
            vertexB = mainBuffer.readUnsignedSmart((byte) 40) + vertexA;
            vertexC = mainBuffer.readUnsignedSmart((byte) -92) + vertexB;
            previous = vertexC;
            this.faceVertexA[i] = vertexA;
            this.faceVertexB[i] = vertexB;
            this.faceVertexC[i] = vertexC;
         }

         if(faceType == 2) {
            vertexB = vertexC;
            vertexC = mainBuffer.readUnsignedSmart((byte) 32) + previous;
            previous = vertexC;
            this.faceVertexA[i] = vertexA;
            this.faceVertexB[i] = vertexB;
            this.faceVertexC[i] = vertexC;
         }

         if(faceType == 3) {
            vertexA = vertexC;
            vertexC = mainBuffer.readUnsignedSmart((byte) -6) + previous;
            previous = vertexC;
            this.faceVertexA[i] = vertexA;
            this.faceVertexB[i] = vertexB;
            this.faceVertexC[i] = vertexC;
         }

         if(faceType == 4) {
            int swap = vertexA;
            vertexA = vertexB;
            vertexB = swap;
            vertexC = mainBuffer.readUnsignedSmart((byte) -9) + previous;
            previous = vertexC;
            this.faceVertexA[i] = vertexA;
            this.faceVertexB[i] = vertexB;
            this.faceVertexC[i] = vertexC;
         }
      }

      mainBuffer.position = simpleTextureOffset * -1933171669;
      xBuffer.position = complexTextureOffset * -1933171669;
      yBuffer.position = complexTextureSecondOffset * -1933171669;
      zBuffer.position = complexTextureThirdOffset * -1933171669;
      labelBuffer.position = complexTextureFourthOffset * -1933171669;
      textureBuffer.position = complexTextureFifthOffset * -1933171669;

      for(int i = 0; i < numTextures; ++i) {
         int type = this.textureTypes[i] & 255;
         if(type == 0) {
            this.textureMapA[i] = (short) ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 7);
            this.textureMapB[i] = (short) ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 9);
            this.textureMapC[i] = (short) ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 37);
         }
      }

      // After all texture data come an optional block (a flag byte, three shorts and an int, which
      // are consumed), then a byte that, when 1, is followed by one faceInfo byte per face.
      mainBuffer.position = offset * -1933171669;
      if((mainBuffer.readUnsignedByteChecked(-595759491)) != 0) {
         new Registry();
         ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 20);
         ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) -83);
         ByteStream.readUnsignedShortStatic2(mainBuffer, (byte) 44);
         ByteStream.readInt(mainBuffer, 2105054864);
      }

      if((mainBuffer.readUnsignedByteChecked(-595759491)) == 1) {
         this.faceInfo = new byte[numFaces];

         for(int i = 0; i < numFaces; ++i) {
            this.faceInfo[i] = ByteStream.readByteStatic(mainBuffer, 116311738);
         }
      }

   }

   public static Config3 prepareRenderData(ComponentState model, int ambient, int contrast, int lightX, int lightY, int lightZ)
   {
      // throws a NullPointerException for a missing model
      if(model == null) {
         model.getVerticesY();
      }
      model.computeNormals();
      Config3 result = new Config3();
      result.mapA = new int[model.faceCount];
      result.mapB = new int[model.faceCount];
      result.mapC = new int[model.faceCount];
      // This keeps only texture slots of type 0 that at least one face uses, and renumbers them
      // densely. Example: slot 0 (type 0, 3 faces), slot 1 (type 1), slot 2 (type 0, no faces) and
      // slot 3 (type 0, 1 face) give groupCount 2 with 0→0, 3→1 and the rest →-1. The & 255 makes
      // index bytes above 127 count as positive.
      if(model.labelCount > 0 && model.faceTextureIndices != null) {
         int[] labelMap = new int[model.labelCount];

         int i;
         for(i = 0; i < model.faceCount; ++i) {
            if(model.faceTextureIndices[i] != -1) {
               ++labelMap[model.faceTextureIndices[i] & 255];
            }
         }

         result.groupCount = 0;

         for(i = 0; i < model.labelCount; ++i) {
            if(labelMap[i] > 0 && model.textureTypes[i] == 0) {
               ++result.groupCount;
            }
         }

         result.groupFaceA = new int[result.groupCount];
         result.groupFaceB = new int[result.groupCount];
         result.groupFaceC = new int[result.groupCount];
         i = 0;

         int j;
         for(j = 0; j < model.labelCount; ++j) {
            if(labelMap[j] > 0 && model.textureTypes[j] == 0) {
               result.groupFaceA[i] = model.textureMapA[j] & 0xacb41165;
               result.groupFaceB[i] = model.textureMapB[j] & 0x4270760d;
               result.groupFaceC[i] = model.textureMapC[j] & 0x12e71f88;
               labelMap[j] = i++;
            } else {
               labelMap[j] = -1;
            }
         }

         result.faceGroupIndex = new byte[model.faceCount];

         for(j = 0; j < model.faceCount; ++j) {
            if(model.faceTextureIndices[j] != -1) {
               result.faceGroupIndex[j] = (byte)labelMap[model.faceTextureIndices[j] & 255];
            } else {
               result.faceGroupIndex[j] = -1;
            }
         }
      }

      // Normals are computed first, and lighting and vertex groups run before the copies below, so
      // the result takes what they set.
      model.computeLighting2(result, model.faceColors, ambient, contrast, lightX, lightY, lightZ);
      model.buildVertexGroups();
      // The result shares the model's arrays, not copies, so later changes to the model show
      // through.
      result.vertexCount = model.vertexCount;
      result.vertexX = model.vertexX;
      result.vertexY = model.vertexY;
      result.vertexZ = model.vertexZ;
      result.faceCount = model.faceCount;
      result.faceVertexA = model.faceVertexA;
      result.faceVertexB = model.faceVertexB;
      result.faceVertexC = model.faceVertexC;
      result.facePriorities = model.facePriorities;
      result.faceAlphas = model.faceAlphas;
      result.vertexGroups2 = model.vertexGroups2;
      result.faceGroups2 = model.faceGroups2;
      result.faceTextures = model.faceTextures;
      result.vertexGroups = model.vertexGroups;
      result.vertexGroupWeights = model.vertexGroupWeights;
      result.faceInfo = model.faceInfo;
      return result;
   }
}
