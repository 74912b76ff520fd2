/*
 * Reads one 64 by 64 block of map tiles on four planes from a byte array. It first updates the
 * collision flags for that block, then hands each tile to RegionRenderer.loadTile in a fixed
 * order, and finally reads and discards an optional trailing section of per-tile opcode data.
 */
package unnamed;

public final class MapRegionLoader {

   static final int MAX_PLANE_SIZE = 115;
   int cacheIndex;
   final Object owner;
   static final int DEFAULT_FLAGS = 1076101504;
   static final int DEFAULT_LIMIT = 300;

   MapRegionLoader(Object owner, int index) {
      this.owner = owner;
      this.cacheIndex = index * -2042652353;
   }

   /**
    * check must be -993862881, or the method throws before any tile is read; offsetX and offsetY
    * are added to each tile's world coordinates before they are passed to loadTile.
    */
   static final void loadRegion(final Entry region, final byte[] data, final int baseX, final int baseY, final int offsetX, final int offsetY, final int check) {
      try {
         CollisionMap[] collisionMaps = region.collisionMaps;
         int plane;
         int x;
         if(collisionMaps != null) {
            if(check != -993862881) {
               throw new IllegalStateException();
            }

            // Before any tile is read, every cell of the block on all four planes that passes
            // isFlagSet gets setFlag with the same constant.
            for(plane = 0; plane < 4; ++plane) {
               CollisionMap map = region.collisionMaps[plane];

               for(x = baseX; x < baseX + 64; ++x) {
                  for(int y = baseY; y < baseY + 64; ++y) {
                     if(map.isFlagSet(x, y, 1348930204)) {
                        map.setFlag(x, y, 1073741824, 673743516);
                     }
                  }
               }
            }
         }

         Buffer2 buffer = new Buffer2(data);

         // holds the tile's world x first, later the trailing flags
         int value;
         int localY;
         // Tile data must appear plane by plane, then by x, then by y, because each loadTile call
         // reads the next record from the shared buffer.
         for(plane = 0; plane < 4; ++plane) {
            if(check != -993862881) {
               throw new IllegalStateException();
            }

            for(x = 0; x < 64; ++x) {
               for(localY = 0; localY < 64; ++localY) {
                  value = baseX + x;
                  int worldY = baseY + localY;
                  RegionRenderer.loadTile(region, buffer, plane, value, worldY, value + offsetX, worldY + offsetY, 0, -519142711);
               }
            }
         }

         // The trailing flags byte is optional: when the tiles used up the whole payload, the
         // flags count as 0.
         if(buffer.position * -1851950461 < buffer.payload.length) {
            value = buffer.readUnsignedByte(-595759491);
         } else {
            value = 0;
         }

         boolean hasExtraData = 0 != (value & 1);
         if(hasExtraData) {
            // skip the optional per-tile data
            for(x = 0; x < 64; ++x) {
               for(localY = 0; localY < 64; ++localY) {
                  // Each tile's extra entries are a run of opcodes: 0 ends the tile, 1 reads one
                  // more byte and ends it, opcodes 2 to 49 call skip, and larger ones go straight
                  // on to the next opcode.
                  while(true) {
                     int opcode = Buffer2.readOpcode(buffer, (byte)-23);
                     if(opcode == 0) {
                        break;
                     }

                     if(opcode == 1) {
                        buffer.readUnsignedByte(-595759491);
                        break;
                     }

                     if(opcode <= 49) {
                        buffer.skip(-1570691380);
                     }
                  }
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qm.aj(" + ')');
      }
   }
}
