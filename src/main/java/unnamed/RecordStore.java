/*
 * Keeps variable-length records, keyed by an integer id, in two CachedFileBuffer files. dataFile
 * holds a 6-byte entry per id at offset id*6: a 3-byte big-endian length and a 3-byte first sector
 * number. indexFile holds chains of 520-byte sectors, each with a header giving the id, a part
 * number, the next sector and a version byte. Writes walk the record's old chain and overwrite its
 * sectors in order, append new sectors at the end of indexFile once the chain runs out, and write
 * the 6-byte entry last. Reads follow the chain and check each header. Every method that touches
 * the static blockBuffer synchronizes on indexFile while using it.
 */
package unnamed;

import java.io.IOException;

/**
 * The header layout depends only on the id: ids above 65535 get a 10-byte header and 510 payload
 * bytes per sector, and smaller ids get an 8-byte header and 512 payload bytes. Readers and
 * writers use the same test, so a record written under one layout is always read back under it.
 */
public final class RecordStore {

   /**
    * Never read raw. Headers store and compare -1908227397 * version, and the describe methods
    * print other products of this field, so any change to how it is set must keep those products
    * consistent.
    */
   int version;

   /**
    * Sector n starts at byte n*520, and a record's sectors are linked through the next-sector
    * field of each header. Sector 0 is never allocated because a next value of 0 marks the end of
    * a chain.
    */
   CachedFileBuffer indexFile = null;

   /**
    * Entry for id k is bytes k*6 to k*6+5. Both fields are three bytes, so neither the record
    * length nor the first sector can exceed 16777215.
    */
   CachedFileBuffer dataFile = null;

   // Scratch buffer for one 520-byte sector: an 8- or 10-byte header followed by data.
   static byte[] blockBuffer = new byte[520];

   /**
    * The constructor overwrites this initial value. Every size check compares against the product
    * 855950439 * blockLimit rather than the field itself.
    */
   int blockLimit = -1178197544 * 1;

   /**
    * Writes length bytes of data as the record for id in store. With exists true it reuses the
    * sectors of the record's current chain, and it returns false if the entry is missing or any
    * header disagrees, so the caller can retry with exists false. With exists false it appends a
    * fresh chain at the end of indexFile. An IOException also yields false.
    */
   public static boolean writeDataTo(RecordStore store, int id, byte[] data, int length, boolean exists) {
      // One monitor guards both the shared static blockBuffer and the file positions, because each
      // step seeks and then reads or writes at the current position.
      synchronized (store.indexFile) {
         try {
            int startBlock;
            if (exists) {
               // The 6-byte entry must lie wholly inside dataFile. For id 3 that means dataFile
               // must be at least 24 bytes long.
               if (store.dataFile.getLengthChecked(-1842988862) < id * 6 + 6)
                  return false;
               store.dataFile.seek(id * 6);
               // After this call the six entry bytes sit in blockBuffer. Only bytes 3 to 5, the
               // first sector, matter here, because the old length is replaced at the end.
               store.dataFile.writeRange(blockBuffer, 0, 6, -129017442);
               startBlock = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                     + (blockBuffer[5] & 0xff));
               // The start sector must be at least 1 and no higher than the count of whole
               // sectors. For example, an indexFile of 2600 bytes allows sectors 1 to 5.
               if (startBlock <= 0 || startBlock > store.indexFile.getLengthChecked(-166658542) / 520L)
                  return false;
            } else {
               store.indexFile.flushWriteCache((byte) -68);
               // A new chain starts at the end of indexFile, rounded up to a whole sector. For
               // example, a length of 1041 gives (1041+519)/520 = 3. An empty file gives 0, which
               // is moved to 1 because 0 means end of chain.
               startBlock = (int) ((store.indexFile.openFile(199948910).length() + 519L) / 520L);
               if (startBlock == 0)
                  startBlock = 1;
            }
            int written = 0;
            int part = 0;
            int block = startBlock;
            // One sector is written per pass and part counts up from 0. A record of length 0
            // writes no sectors, but the entry is still written with a length of 0.
            for (; written < length; part++) {
               int nextBlock = 0;
               if (exists) {
                  // While the old chain is still being followed, the header of the sector about to
                  // be overwritten is read first to learn its next link. That way the old sectors
                  // are reused in their original order.
                  store.indexFile.seek(block * 520L);
                  int headerId;
                  int headerPart;
                  int headerVersion;
                  if (id > 65535) {
                     store.indexFile.writeRange(blockBuffer, 0, 10, -129017442);
                     headerId = (((blockBuffer[0] & 0xff) << 24) + ((blockBuffer[1] & 0xff) << 16)
                           + ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff));
                     headerPart = (blockBuffer[5] & 0xff) + ((blockBuffer[4] & 0xff) << 8);
                     nextBlock = (((blockBuffer[6] & 0xff) << 16) + ((blockBuffer[7] & 0xff) << 8)
                           + (blockBuffer[8] & 0xff));
                     headerVersion = blockBuffer[9] & 0xff;
                  } else {
                     store.indexFile.writeRange(blockBuffer, 0, 8, -129017442);
                     headerId = (blockBuffer[1] & 0xff) + ((blockBuffer[0] & 0xff) << 8);
                     headerPart = ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff);
                     nextBlock = (((blockBuffer[4] & 0xff) << 16)
                           + ((blockBuffer[5] & 0xff) << 8)
                           + (blockBuffer[6] & 0xff));
                     headerVersion = blockBuffer[7] & 0xff;
                  }
                  // The header must name this id, the expected part and the stored version. The
                  // version byte keeps only its low eight bits, so it can match only when
                  // -1908227397 * version lies in 0 to 255. Any mismatch returns false.
                  if (headerId != id || part != headerPart
                        || store.version * -1908227397 != headerVersion)
                     return false;
                  // A link beyond the current sector count is rejected. A link of 0 is the normal
                  // end of the old chain and leads to appending.
                  if (nextBlock < 0
                        || nextBlock > store.indexFile.getLengthChecked(-1944427844) / 520L)
                     return false;
               }
               // The old chain is exhausted or never existed. Setting exists to false makes every
               // later pass append at the end of the file without reading headers.
               if (0 == nextBlock) {
                  exists = false;
                  store.indexFile.flushWriteCache((byte) -124);
                  nextBlock = (int) ((store.indexFile.openFile(199948910).length() + 519L)
                        / 520L);
                  if (nextBlock == 0)
                     nextBlock++;
                  // The current sector can itself sit at the end of the file, not yet written. For
                  // example, with a file length of 1040 and block 2, the rounded end is 2 again,
                  // so the link is moved on to 3.
                  if (block == nextBlock)
                     nextBlock++;
               }
               if (id > 65535) {
                  // When the rest fits in this sector, the link is cleared to end the chain. For
                  // 1200 bytes under a 10-byte header the chunks are 510, 510 and 180, and only
                  // the third sector gets link 0.
                  if (length - written <= 510)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 24);
                  blockBuffer[1] = (byte) (id >> 16);
                  blockBuffer[2] = (byte) (id >> 8);
                  blockBuffer[3] = (byte) id;
                  blockBuffer[4] = (byte) (part >> 8);
                  blockBuffer[5] = (byte) part;
                  blockBuffer[6] = (byte) (nextBlock >> 16);
                  blockBuffer[7] = (byte) (nextBlock >> 8);
                  blockBuffer[8] = (byte) nextBlock;
                  // Only the low eight bits of the product fit in the header byte.
                  blockBuffer[9] = (byte) (-1908227397 * store.version);
                  store.indexFile.seek(block * 520L);
                  store.indexFile.writeBuffered(blockBuffer, 0, 10, 1723847190);
                  int chunk = length - written;
                  if (chunk > 510)
                     chunk = 510;
                  store.indexFile.writeBuffered(data, written, chunk, 1543739457);
                  written += chunk;
               } else {
                  // Under the 8-byte header, 1200 bytes split into 512, 512 and 176, and the
                  // sector holding 176 bytes ends the chain.
                  if (length - written <= 512)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 8);
                  blockBuffer[1] = (byte) id;
                  blockBuffer[2] = (byte) (part >> 8);
                  blockBuffer[3] = (byte) part;
                  blockBuffer[4] = (byte) (nextBlock >> 16);
                  blockBuffer[5] = (byte) (nextBlock >> 8);
                  blockBuffer[6] = (byte) nextBlock;
                  blockBuffer[7] = (byte) (-1908227397 * store.version);
                  store.indexFile.seek(520L * block);
                  store.indexFile.writeBuffered(blockBuffer, 0, 8, 1616482690);
                  int chunk = length - written;
                  if (chunk > 512)
                     chunk = 512;
                  store.indexFile.writeBuffered(data, written, chunk, 1576610445);
                  written += chunk;
               }
               block = nextBlock;
            }
            // The entry is written only after every sector, recording the total length, of which
            // only the low 24 bits fit, and the chain's first sector.
            blockBuffer[0] = (byte) (length >> 16);
            blockBuffer[1] = (byte) (length >> 8);
            blockBuffer[2] = (byte) length;
            blockBuffer[3] = (byte) (startBlock >> 16);
            blockBuffer[4] = (byte) (startBlock >> 8);
            blockBuffer[5] = (byte) startBlock;
            store.dataFile.seek(id * 6);
            store.dataFile.writeBuffered(blockBuffer, 0, 6, 1595273828);
            return true;
         } catch (IOException ioexception) {
            return false;
         }
      }
   }

   /**
    * Instance form of the same chain write, with the same sector format, reuse-then-append rule
    * and false results as writeDataTo.
    */
   boolean writeData(int id, byte[] data, int length, boolean exists) {
      synchronized (indexFile) {
         try {
            int startBlock;
            if (exists) {
               if (dataFile.getLengthChecked(-1968668471) < id * 6 + 6)
                  return false;
               dataFile.seek(id * 6);
               dataFile.writeRange(blockBuffer, 0, 6, -129017442);
               startBlock = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                     + (blockBuffer[5] & 0xff));
               if (startBlock <= 0 || startBlock > indexFile.getLengthChecked(-347684237) / 520L)
                  return false;
            } else {
               indexFile.flushWriteCache((byte) -111);
               // The rounded-up end of indexFile gives the first sector of a new chain. A sector
               // count of 0 is bumped to 1.
               startBlock = (int) ((indexFile.openFile(199948910).length() + 519L) / 520L);
               if (startBlock == 0)
                  startBlock = 1;
            }
            int written = 0;
            int part = 0;
            int block = startBlock;
            for (; written < length; part++) {
               int nextBlock = 0;
               if (exists) {
                  indexFile.seek(block * 520L);
                  int headerId;
                  int headerPart;
                  int headerVersion;
                  if (id > 65535) {
                     indexFile.writeRange(blockBuffer, 0, 10, -129017442);
                     headerId = (((blockBuffer[0] & 0xff) << 24) + ((blockBuffer[1] & 0xff) << 16)
                           + ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff));
                     headerPart = (blockBuffer[5] & 0xff) + ((blockBuffer[4] & 0xff) << 8);
                     nextBlock = (((blockBuffer[6] & 0xff) << 16)
                           + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                     headerVersion = blockBuffer[9] & 0xff;
                  } else {
                     indexFile.writeRange(blockBuffer, 0, 8, -129017442);
                     headerId = (blockBuffer[1] & 0xff) + ((blockBuffer[0] & 0xff) << 8);
                     headerPart = ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff);
                     nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                           + (blockBuffer[6] & 0xff));
                     headerVersion = blockBuffer[7] & 0xff;
                  }
                  // The old chain must belong to this id, be at the expected position and carry
                  // this store's version byte, or the overwrite is abandoned with false.
                  if (headerId != id || part != headerPart
                        || -1908227397 * version != headerVersion)
                     return false;
                  if (nextBlock < 0
                        || nextBlock > indexFile.getLengthChecked(-2004461662) / 520L)
                     return false;
               }
               if (0 == nextBlock) {
                  exists = false;
                  indexFile.flushWriteCache((byte) -91);
                  // Appending again takes the rounded-up file end, so consecutive new sectors
                  // follow one another at the end of indexFile.
                  nextBlock = (int) ((indexFile.openFile(199948910).length() + 519L) / 520L);
                  if (nextBlock == 0)
                     nextBlock++;
                  if (block == nextBlock)
                     nextBlock++;
               }
               if (id > 65535) {
                  if (length - written <= 510)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 24);
                  blockBuffer[1] = (byte) (id >> 16);
                  blockBuffer[2] = (byte) (id >> 8);
                  blockBuffer[3] = (byte) id;
                  blockBuffer[4] = (byte) (part >> 8);
                  blockBuffer[5] = (byte) part;
                  blockBuffer[6] = (byte) (nextBlock >> 16);
                  blockBuffer[7] = (byte) (nextBlock >> 8);
                  blockBuffer[8] = (byte) nextBlock;
                  blockBuffer[9] = (byte) (-1908227397 * version);
                  indexFile.seek(block * 520L);
                  indexFile.writeBuffered(blockBuffer, 0, 10, 1652154850);
                  int chunk = length - written;
                  if (chunk > 510)
                     chunk = 510;
                  indexFile.writeBuffered(data, written, chunk, 1618819635);
                  written += chunk;
               } else {
                  if (length - written <= 512)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 8);
                  blockBuffer[1] = (byte) id;
                  blockBuffer[2] = (byte) (part >> 8);
                  blockBuffer[3] = (byte) part;
                  blockBuffer[4] = (byte) (nextBlock >> 16);
                  blockBuffer[5] = (byte) (nextBlock >> 8);
                  blockBuffer[6] = (byte) nextBlock;
                  blockBuffer[7] = (byte) (-1908227397 * version);
                  indexFile.seek(520L * block);
                  indexFile.writeBuffered(blockBuffer, 0, 8, 1677200645);
                  int chunk = length - written;
                  if (chunk > 512)
                     chunk = 512;
                  indexFile.writeBuffered(data, written, chunk, 1552404034);
                  written += chunk;
               }
               block = nextBlock;
            }
            // The 6-byte entry makes the new or rewritten chain reachable. It is written last,
            // after all the sectors.
            blockBuffer[0] = (byte) (length >> 16);
            blockBuffer[1] = (byte) (length >> 8);
            blockBuffer[2] = (byte) length;
            blockBuffer[3] = (byte) (startBlock >> 16);
            blockBuffer[4] = (byte) (startBlock >> 8);
            blockBuffer[5] = (byte) startBlock;
            dataFile.seek(id * 6);
            dataFile.writeBuffered(blockBuffer, 0, 6, 1769997062);
            return true;
         } catch (IOException ioexception) {
            return false;
         }
      }
   }

   /**
    * Reads the whole record for id from store by following its sector chain. It returns null for a
    * missing entry, a size over the limit, a start sector out of range, a chain that ends early or
    * has a header mismatch, or an IOException. A guard equal to 790514233 throws
    * IllegalStateException at the first checkpoint, and the outer catch passes any
    * RuntimeException to ExceptionWrapper.wrapError.
    */
   public static byte[] readRecordFrom(RecordStore store, int id, int guard) {
      if (store == null)
         store.readRecord(id, id);
      try {
         synchronized (store.indexFile) {
            try {
               // If dataFile is too short to hold the 6-byte entry for this id, there is no
               // record.
               if (store.dataFile.getLengthChecked(-557448125) < id * 6 + 6) {
                  if (guard == 790514233)
                     throw new IllegalStateException();
                  return null;
               }
               store.dataFile.seek(id * 6);
               store.dataFile.writeRange(blockBuffer, 0, 6, -129017442);
               // Bytes 0 to 2 are the stored length and bytes 3 to 5 the first sector, both as
               // unsigned big-endian values.
               int size = (((blockBuffer[0] & 0xff) << 16) + ((blockBuffer[1] & 0xff) << 8)
                     + (blockBuffer[2] & 0xff));
               int block = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                     + (blockBuffer[5] & 0xff));
               // The length is built from three unsigned bytes, so it lies between 0 and 16777215.
               if (size >= 0) {
                  if (guard == 790514233)
                     throw new IllegalStateException();
                  if (size > 855950439 * store.blockLimit) {
                     if (guard == 790514233)
                        throw new IllegalStateException();
                     return null;
                  }
                  // A start sector of 0 or less means there is no chain, and null is returned even
                  // when the length is 0. A length of 0 with a valid start returns an empty array
                  // without reading any sector.
                  if (block > 0) {
                     if (guard == 790514233)
                        throw new IllegalStateException();
                     if (block > store.indexFile.getLengthChecked(-1449632164) / 520L) {
                        if (guard == 790514233)
                           throw new IllegalStateException();
                        return null;
                     }
                     byte[] bytes = new byte[size];
                     int read = 0;
                     int part = 0;
                     // Each pass takes at most 510 or 512 payload bytes, depending on the header
                     // size. For example, 1200 bytes with a small id read as 512, 512 and 176.
                     while (read < size) {
                        // The chain ended before size bytes arrived, so the record is incomplete.
                        if (0 == block) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           return null;
                        }
                        store.indexFile.seek(520L * block);
                        int chunk = size - read;
                        int headerSize;
                        int headerId;
                        int headerPart;
                        int nextBlock;
                        int headerVersion;
                        if (id > 65535) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           if (chunk > 510)
                              chunk = 510;
                           headerSize = 10;
                           // Header and payload are read in one call, so the payload starts at
                           // blockBuffer[headerSize].
                           store.indexFile.writeRange(blockBuffer, 0, headerSize + chunk, -129017442);
                           headerId = (((blockBuffer[0] & 0xff) << 24)
                                 + ((blockBuffer[1] & 0xff) << 16) + ((blockBuffer[2] & 0xff) << 8)
                                 + (blockBuffer[3] & 0xff));
                           headerPart = ((blockBuffer[4] & 0xff) << 8) + (blockBuffer[5] & 0xff);
                           nextBlock = (((blockBuffer[6] & 0xff) << 16)
                                 + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                           headerVersion = blockBuffer[9] & 0xff;
                        } else {
                           if (chunk > 512) {
                              if (guard == 790514233)
                                 throw new IllegalStateException();
                              chunk = 512;
                           }
                           headerSize = 8;
                           store.indexFile.writeRange(blockBuffer, 0, headerSize + chunk, -129017442);
                           headerId = ((blockBuffer[0] & 0xff) << 8) + (blockBuffer[1] & 0xff);
                           headerPart = (blockBuffer[3] & 0xff) + ((blockBuffer[2] & 0xff) << 8);
                           nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                                 + (blockBuffer[6] & 0xff));
                           headerVersion = blockBuffer[7] & 0xff;
                        }
                        // Part numbers must run 0, 1, 2 in chain order, so a sector linked in the
                        // wrong place is detected.
                        if (id != headerId || headerPart != part)
                           return null;
                        if (-1908227397 * store.version != headerVersion) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           return null;
                        }
                        if (nextBlock < 0)
                           return null;
                        if (guard == 790514233)
                           throw new IllegalStateException();
                        // The last sector normally links to 0, which passes this range check. The
                        // loop then stops because read has reached size.
                        if (nextBlock > store.indexFile.getLengthChecked(-1256857294) / 520L) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           return null;
                        }
                        int end = headerSize + chunk;
                        // The payload goes into the result in order, and read advances by chunk.
                        for (int j = headerSize; j < end; j++) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           bytes[read++] = blockBuffer[j];
                        }
                        block = nextBlock;
                        part++;
                     }
                     return bytes;
                  }
                  return null;
               }
               return null;
            } catch (IOException ioexception) {
               return null;
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrapError(runtimeexception, "uw.an(" + ')');
      }
   }

   /**
    * Decimal text of version multiplied by 5542365, a different product from the one toString and
    * the headers use.
    */
   public String describeVersion() {
      return "" + 5542365 * version;
   }

   /**
    * A third copy of the chain write, taking the store as a parameter, with the same
    * reuse-then-append behaviour and false results as writeDataTo.
    */
   public static boolean writeDataFor(RecordStore store, int id, byte[] data, int length, boolean exists) {
      synchronized (store.indexFile) {
         try {
            int startBlock;
            if (exists) {
               if (store.dataFile.getLengthChecked(-627055314) < id * 6 + 6)
                  return false;
               store.dataFile.seek(id * 6);
               store.dataFile.writeRange(blockBuffer, 0, 6, -129017442);
               startBlock = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                     + (blockBuffer[5] & 0xff));
               // The entry's start sector is checked against the current sector count before any
               // header is read.
               if (startBlock <= 0
                     || startBlock > store.indexFile.getLengthChecked(-1822904186) / 520L)
                  return false;
            } else {
               // A fresh record starts at the sector just past the current end of indexFile, or at
               // 1 for an empty file.
               store.indexFile.flushWriteCache((byte) -82);
               startBlock = (int) ((store.indexFile.openFile(199948910).length() + 519L) / 520L);
               if (startBlock == 0)
                  startBlock = 1;
            }
            int written = 0;
            int part = 0;
            int block = startBlock;
            for (; written < length; part++) {
               int nextBlock = 0;
               if (exists) {
                  store.indexFile.seek(block * 520L);
                  int headerId;
                  int headerPart;
                  int headerVersion;
                  if (id > 65535) {
                     store.indexFile.writeRange(blockBuffer, 0, 10, -129017442);
                     headerId = (((blockBuffer[0] & 0xff) << 24) + ((blockBuffer[1] & 0xff) << 16)
                           + ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff));
                     headerPart = (blockBuffer[5] & 0xff) + ((blockBuffer[4] & 0xff) << 8);
                     nextBlock = (((blockBuffer[6] & 0xff) << 16)
                           + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                     headerVersion = blockBuffer[9] & 0xff;
                  } else {
                     store.indexFile.writeRange(blockBuffer, 0, 8, -129017442);
                     headerId = (blockBuffer[1] & 0xff) + ((blockBuffer[0] & 0xff) << 8);
                     headerPart = ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff);
                     nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                           + (blockBuffer[6] & 0xff));
                     headerVersion = blockBuffer[7] & 0xff;
                  }
                  // Writing into a sector whose header names another id, part or version would
                  // corrupt that chain, so the method stops with false instead.
                  if (headerId != id || part != headerPart
                        || store.version * -1908227397 != headerVersion)
                     return false;
                  if (nextBlock < 0
                        || nextBlock > store.indexFile.getLengthChecked(-1598017152) / 520L)
                     return false;
               }
               if (0 == nextBlock) {
                  exists = false;
                  store.indexFile.flushWriteCache((byte) -120);
                  nextBlock = (int) ((store.indexFile.openFile(199948910).length() + 519L)
                        / 520L);
                  if (nextBlock == 0)
                     nextBlock++;
                  // This keeps the link from pointing back at the sector being written when that
                  // sector is the last one in the file.
                  if (block == nextBlock)
                     nextBlock++;
               }
               if (id > 65535) {
                  if (length - written <= 510)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 24);
                  blockBuffer[1] = (byte) (id >> 16);
                  blockBuffer[2] = (byte) (id >> 8);
                  blockBuffer[3] = (byte) id;
                  blockBuffer[4] = (byte) (part >> 8);
                  blockBuffer[5] = (byte) part;
                  blockBuffer[6] = (byte) (nextBlock >> 16);
                  blockBuffer[7] = (byte) (nextBlock >> 8);
                  blockBuffer[8] = (byte) nextBlock;
                  blockBuffer[9] = (byte) (-1908227397 * store.version);
                  store.indexFile.seek(block * 520L);
                  store.indexFile.writeBuffered(blockBuffer, 0, 10, 1687806632);
                  int chunk = length - written;
                  if (chunk > 510)
                     chunk = 510;
                  store.indexFile.writeBuffered(data, written, chunk, 2027990430);
                  written += chunk;
               } else {
                  if (length - written <= 512)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 8);
                  blockBuffer[1] = (byte) id;
                  blockBuffer[2] = (byte) (part >> 8);
                  blockBuffer[3] = (byte) part;
                  blockBuffer[4] = (byte) (nextBlock >> 16);
                  blockBuffer[5] = (byte) (nextBlock >> 8);
                  blockBuffer[6] = (byte) nextBlock;
                  blockBuffer[7] = (byte) (-1908227397 * store.version);
                  store.indexFile.seek(520L * block);
                  store.indexFile.writeBuffered(blockBuffer, 0, 8, 2086009669);
                  int chunk = length - written;
                  if (chunk > 512)
                     chunk = 512;
                  store.indexFile.writeBuffered(data, written, chunk, 1625743972);
                  written += chunk;
               }
               block = nextBlock;
            }
            // The entry records the full length and the first sector of the chain just written.
            blockBuffer[0] = (byte) (length >> 16);
            blockBuffer[1] = (byte) (length >> 8);
            blockBuffer[2] = (byte) length;
            blockBuffer[3] = (byte) (startBlock >> 16);
            blockBuffer[4] = (byte) (startBlock >> 8);
            blockBuffer[5] = (byte) startBlock;
            store.dataFile.seek(id * 6);
            store.dataFile.writeBuffered(blockBuffer, 0, 6, 1562001896);
            return true;
         } catch (IOException ioexception) {
            return false;
         }
      }
   }

   /**
    * Returns the same product that toString and describeRevision return, and that writers store in
    * the header before it is cut to a byte.
    */
   public String describeSequence() {
      return "" + -1908227397 * version;
   }

   /**
    * Returns version multiplied by 291352196, another product distinct from the others.
    */
   public static String describeVersionOf(RecordStore store) {
      if (store == null)
         store.describeVersion();
      return "" + 291352196 * store.version;
   }

   /**
    * Stores the version and block limit as products with constants. All later reads use further
    * products of these fields, not the values passed in.
    */
   public RecordStore(int version, CachedFileBuffer indexFile,
         CachedFileBuffer dataFile, int blockLimit) {
      this.version = 458109555 * version;
      this.indexFile = indexFile;
      this.dataFile = dataFile;
      this.blockLimit = 820254551 * blockLimit;
   }

   @Override
   public String toString() {
      try {
         return "" + -1908227397 * version;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrapError(runtimeexception, "uw.toString(" + ')');
      }
   }

   /**
    * Guarded write for store. guard must equal -511105759, or IllegalStateException is thrown. A
    * length from 0 to the limit is written by first reusing the old chain and then appending. Any
    * other length raises IllegalArgumentException carrying the version product, the id and the
    * length. The outer catch passes either exception to ExceptionWrapper.wrapError.
    */
   public static boolean writeChecked(RecordStore store, int id, byte[] data, int length, int guard) {
      if (store == null)
         store.putData(id, data, id, id);
      try {
         synchronized (store.indexFile) {
            if (length >= 0) {
               if (guard != -511105759)
                  throw new IllegalStateException();
               if (length <= 855950439 * store.blockLimit) {
                  // The first attempt overwrites the existing chain. If it fails because there is
                  // no entry, a header mismatch or an IOException, the second call appends a
                  // complete new chain and repoints the entry at it.
                  boolean bool = store.writeRecord(id, data, length, true, 1488932587);
                  if (!bool) {
                     if (guard != -511105759)
                        throw new IllegalStateException();
                     bool = store.writeRecord(id, data, length, false, 484482054);
                  }
                  return bool;
               }
               if (guard != -511105759)
                  throw new IllegalStateException();
            }
            throw new IllegalArgumentException("" + (store.version * -1908227397)
                  + ',' + id + ',' + length);
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrapError(runtimeexception, "uw.az(" + ')');
      }
   }

   /**
    * Unguarded write with the same two attempts as writeChecked. An out-of-range length throws
    * IllegalArgumentException directly, without wrapping. The indexFile monitor is reentrant, so
    * writeRecord can lock it again while it is held here.
    */
   public boolean putRecord(int id, byte[] data, int length) {
      synchronized (indexFile) {
         if (length < 0 || length > 855950439 * blockLimit)
            throw new IllegalArgumentException("" + (version * -1908227397) + ',' + id
                  + ',' + length);
         boolean bool = writeRecord(id, data, length, true, -1674249158);
         if (!bool)
            bool = writeRecord(id, data, length, false, -348156221);
         return bool;
      }
   }

   /**
    * Same checks and two write attempts as putRecord; only the text of the
    * IllegalArgumentException is built differently.
    */
   public boolean putRecordAt(int id, byte[] data, int length) {
      synchronized (indexFile) {
         if (length < 0 || length > 855950439 * blockLimit)
            throw new IllegalArgumentException("" + (version * -1908227397)
                  + -2036490411 + id + 1257051238 + length);
         boolean bool = writeRecord(id, data, length, true, 80998934);
         if (!bool)
            bool = writeRecord(id, data, length, false, -30115015);
         return bool;
      }
   }

   /**
    * Instance copy of the chain write. It reuses old sectors while their headers match and then
    * appends at the end of indexFile. It returns false on a mismatch or an IOException.
    */
   boolean writeEntries(int id, byte[] data, int length, boolean exists) {
      synchronized (indexFile) {
         try {
            int startBlock;
            if (exists) {
               if (dataFile.getLengthChecked(-263890893) < id * 6 + 6)
                  return false;
               dataFile.seek(id * 6);
               dataFile.writeRange(blockBuffer, 0, 6, -129017442);
               startBlock = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                     + (blockBuffer[5] & 0xff));
               if (startBlock <= 0 || startBlock > indexFile.getLengthChecked(-533730628) / 520L)
                  return false;
            } else {
               indexFile.flushWriteCache((byte) -117);
               // The rounded-up length of indexFile in sectors is where a new chain begins. For
               // example, 0 bytes gives sector 1 after the bump.
               startBlock = (int) ((indexFile.openFile(199948910).length() + 519L) / 520L);
               if (startBlock == 0)
                  startBlock = 1;
            }
            int written = 0;
            int part = 0;
            int block = startBlock;
            for (; written < length; part++) {
               int nextBlock = 0;
               if (exists) {
                  indexFile.seek(block * 520L);
                  int headerId;
                  int headerPart;
                  int headerVersion;
                  if (id > 65535) {
                     indexFile.writeRange(blockBuffer, 0, 10, -129017442);
                     headerId = (((blockBuffer[0] & 0xff) << 24) + ((blockBuffer[1] & 0xff) << 16)
                           + ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff));
                     headerPart = (blockBuffer[5] & 0xff) + ((blockBuffer[4] & 0xff) << 8);
                     nextBlock = (((blockBuffer[6] & 0xff) << 16)
                           + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                     headerVersion = blockBuffer[9] & 0xff;
                  } else {
                     indexFile.writeRange(blockBuffer, 0, 8, -129017442);
                     headerId = (blockBuffer[1] & 0xff) + ((blockBuffer[0] & 0xff) << 8);
                     headerPart = ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff);
                     nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                           + (blockBuffer[6] & 0xff));
                     headerVersion = blockBuffer[7] & 0xff;
                  }
                  // These checks tie each reused sector to this id, this part number and this
                  // store's version byte.
                  if (headerId != id || part != headerPart
                        || version * -1908227397 != headerVersion)
                     return false;
                  if (nextBlock < 0
                        || nextBlock > indexFile.getLengthChecked(-544488320) / 520L)
                     return false;
               }
               if (0 == nextBlock) {
                  exists = false;
                  indexFile.flushWriteCache((byte) -37);
                  nextBlock = (int) ((indexFile.openFile(199948910).length() + 519L) / 520L);
                  if (nextBlock == 0)
                     nextBlock++;
                  // This is needed when the sector being filled is the last in the file and its
                  // bytes have not been written yet.
                  if (block == nextBlock)
                     nextBlock++;
               }
               if (id > 65535) {
                  if (length - written <= 510)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 24);
                  blockBuffer[1] = (byte) (id >> 16);
                  blockBuffer[2] = (byte) (id >> 8);
                  blockBuffer[3] = (byte) id;
                  blockBuffer[4] = (byte) (part >> 8);
                  blockBuffer[5] = (byte) part;
                  blockBuffer[6] = (byte) (nextBlock >> 16);
                  blockBuffer[7] = (byte) (nextBlock >> 8);
                  blockBuffer[8] = (byte) nextBlock;
                  blockBuffer[9] = (byte) (-1908227397 * version);
                  indexFile.seek(block * 520L);
                  indexFile.writeBuffered(blockBuffer, 0, 10, 1619012727);
                  int chunk = length - written;
                  if (chunk > 510)
                     chunk = 510;
                  indexFile.writeBuffered(data, written, chunk, 1828147990);
                  written += chunk;
               } else {
                  if (length - written <= 512)
                     nextBlock = 0;
                  blockBuffer[0] = (byte) (id >> 8);
                  blockBuffer[1] = (byte) id;
                  blockBuffer[2] = (byte) (part >> 8);
                  blockBuffer[3] = (byte) part;
                  blockBuffer[4] = (byte) (nextBlock >> 16);
                  blockBuffer[5] = (byte) (nextBlock >> 8);
                  blockBuffer[6] = (byte) nextBlock;
                  blockBuffer[7] = (byte) (-1908227397 * version);
                  indexFile.seek(520L * block);
                  indexFile.writeBuffered(blockBuffer, 0, 8, 1660572480);
                  int chunk = length - written;
                  if (chunk > 512)
                     chunk = 512;
                  indexFile.writeBuffered(data, written, chunk, 1865404403);
                  written += chunk;
               }
               block = nextBlock;
            }
            // Until this entry is written, readers still see the old length and start sector.
            blockBuffer[0] = (byte) (length >> 16);
            blockBuffer[1] = (byte) (length >> 8);
            blockBuffer[2] = (byte) length;
            blockBuffer[3] = (byte) (startBlock >> 16);
            blockBuffer[4] = (byte) (startBlock >> 8);
            blockBuffer[5] = (byte) startBlock;
            dataFile.seek(id * 6);
            dataFile.writeBuffered(blockBuffer, 0, 6, 1664928042);
            return true;
         } catch (IOException ioexception) {
            return false;
         }
      }
   }

   /**
    * Plain read with no guard checks and no wrapping. It returns the record bytes, or null on any
    * missing entry, bad range, broken chain or IOException.
    */
   public byte[] readRecordAt(int id) {
      synchronized (indexFile) {
         try {
            if (dataFile.getLengthChecked(-357299765) < id * 6 + 6)
               return null;
            dataFile.seek(id * 6);
            dataFile.writeRange(blockBuffer, 0, 6, -129017442);
            int size = (((blockBuffer[0] & 0xff) << 16) + ((blockBuffer[1] & 0xff) << 8)
                  + (blockBuffer[2] & 0xff));
            int block = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                  + (blockBuffer[5] & 0xff));
            // Records longer than the limit are refused before the result array is allocated.
            if (size < 0 || size > 855950439 * blockLimit)
               return null;
            // The start sector must be between 1 and the number of whole sectors in indexFile.
            if (block <= 0
                  || block > indexFile.getLengthChecked(-1166844446) / 520L)
               return null;
            byte[] bytes = new byte[size];
            int read = 0;
            int part = 0;
            // The loop stops once size bytes are copied, so the last sector's trailing bytes are
            // never read.
            while (read < size) {
               if (0 == block)
                  return null;
               indexFile.seek(520L * block);
               int chunk = size - read;
               int headerSize;
               int headerId;
               int headerPart;
               int nextBlock;
               int headerVersion;
               if (id > 65535) {
                  if (chunk > 510)
                     chunk = 510;
                  headerSize = 10;
                  indexFile.writeRange(blockBuffer, 0, headerSize + chunk, -129017442);
                  headerId = (((blockBuffer[0] & 0xff) << 24) + ((blockBuffer[1] & 0xff) << 16)
                        + ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff));
                  headerPart = (blockBuffer[5] & 0xff) + ((blockBuffer[4] & 0xff) << 8);
                  nextBlock = (((blockBuffer[6] & 0xff) << 16)
                        + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                  headerVersion = blockBuffer[9] & 0xff;
               } else {
                  if (chunk > 512)
                     chunk = 512;
                  headerSize = 8;
                  indexFile.writeRange(blockBuffer, 0, headerSize + chunk, -129017442);
                  headerId = (blockBuffer[1] & 0xff) + ((blockBuffer[0] & 0xff) << 8);
                  headerPart = ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff);
                  nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                        + (blockBuffer[6] & 0xff));
                  headerVersion = blockBuffer[7] & 0xff;
               }
               // A wrong id, an out-of-order part or a different version byte all mean the chain
               // cannot be trusted, so null is returned.
               if (id != headerId || headerPart != part
                     || -1908227397 * version != headerVersion)
                  return null;
               if (nextBlock < 0 || nextBlock > indexFile.getLengthChecked(-1517867480) / 520L)
                  return null;
               int end = headerSize + chunk;
               for (int j = headerSize; j < end; j++)
                  bytes[read++] = blockBuffer[j];
               block = nextBlock;
               part++;
            }
            return bytes;
         } catch (IOException ioexception) {
            return null;
         }
      }
   }

   /**
    * Instance form of readRecordFrom, with the same null results and the same guard value. It
    * positions the files with setPositionChecked instead of seek.
    */
   public byte[] readRecord(int id, int guard) {
      try {
         synchronized (indexFile) {
            try {
               if (dataFile.getLengthChecked(-557448125) < id * 6 + 6) {
                  if (guard == 790514233)
                     throw new IllegalStateException();
                  return null;
               }
               // The entry for id begins at byte id*6, where there are six bytes to read.
               dataFile.setPositionChecked(id * 6);
               dataFile.writeRange(blockBuffer, 0, 6, -129017442);
               int size = (((blockBuffer[0] & 0xff) << 16) + ((blockBuffer[1] & 0xff) << 8)
                     + (blockBuffer[2] & 0xff));
               int block = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                     + (blockBuffer[5] & 0xff));
               if (size >= 0) {
                  if (guard == 790514233)
                     throw new IllegalStateException();
                  if (size > 855950439 * blockLimit) {
                     if (guard == 790514233)
                        throw new IllegalStateException();
                     return null;
                  }
                  if (block > 0) {
                     if (guard == 790514233)
                        throw new IllegalStateException();
                     if (block > indexFile.getLengthChecked(-1449632164) / 520L) {
                        if (guard == 790514233)
                           throw new IllegalStateException();
                        return null;
                     }
                     byte[] bytes = new byte[size];
                     int read = 0;
                     int part = 0;
                     while (read < size) {
                        if (0 == block) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           return null;
                        }
                        // Sector n begins at byte n*520, so for example sector 3 starts at byte
                        // 1560.
                        indexFile.setPositionChecked(520L * block);
                        int chunk = size - read;
                        int headerSize;
                        int headerId;
                        int headerPart;
                        int nextBlock;
                        int headerVersion;
                        if (id > 65535) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           if (chunk > 510)
                              chunk = 510;
                           headerSize = 10;
                           indexFile.writeRange(blockBuffer, 0, headerSize + chunk, -129017442);
                           headerId = (((blockBuffer[0] & 0xff) << 24)
                                 + ((blockBuffer[1] & 0xff) << 16) + ((blockBuffer[2] & 0xff) << 8)
                                 + (blockBuffer[3] & 0xff));
                           headerPart = ((blockBuffer[4] & 0xff) << 8) + (blockBuffer[5] & 0xff);
                           nextBlock = (((blockBuffer[6] & 0xff) << 16)
                                 + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                           headerVersion = blockBuffer[9] & 0xff;
                        } else {
                           if (chunk > 512) {
                              if (guard == 790514233)
                                 throw new IllegalStateException();
                              chunk = 512;
                           }
                           headerSize = 8;
                           indexFile.writeRange(blockBuffer, 0, headerSize + chunk, -129017442);
                           headerId = ((blockBuffer[0] & 0xff) << 8) + (blockBuffer[1] & 0xff);
                           headerPart = (blockBuffer[3] & 0xff) + ((blockBuffer[2] & 0xff) << 8);
                           nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                                 + (blockBuffer[6] & 0xff));
                           headerVersion = blockBuffer[7] & 0xff;
                        }
                        // Any sector that does not carry this id and the expected part number ends
                        // the read with null.
                        if (id != headerId || headerPart != part)
                           return null;
                        if (-1908227397 * version != headerVersion) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           return null;
                        }
                        if (nextBlock < 0)
                           return null;
                        if (guard == 790514233)
                           throw new IllegalStateException();
                        if (nextBlock > indexFile.getLengthChecked(-1256857294) / 520L) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           return null;
                        }
                        int end = headerSize + chunk;
                        for (int j = headerSize; j < end; j++) {
                           if (guard == 790514233)
                              throw new IllegalStateException();
                           bytes[read++] = blockBuffer[j];
                        }
                        block = nextBlock;
                        part++;
                     }
                     return bytes;
                  }
                  return null;
               }
               return null;
            } catch (IOException ioexception) {
               return null;
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrapError(runtimeexception, "uw.an(" + ')');
      }
   }

   /**
    * Guarded write like writeChecked, but it locks dataFile here and writeRecord then locks
    * indexFile, so the two locks are taken in that order.
    */
   public boolean putData(int id, byte[] data, int length, int guard) {
      try {
         synchronized (dataFile) {
            if (length >= 0) {
               if (guard != -511105759)
                  throw new IllegalStateException();
               if (length <= 855950439 * blockLimit) {
                  boolean bool = writeRecord(id, data, length, true, 1488932587);
                  if (!bool) {
                     if (guard != -511105759)
                        throw new IllegalStateException();
                     bool = writeRecord(id, data, length, false, 484482054);
                  }
                  return bool;
               }
               if (guard != -511105759)
                  throw new IllegalStateException();
            }
            throw new IllegalArgumentException("" + (blockLimit * -1908227397) + ','
                  + id + ',' + length);
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrapError(runtimeexception, "uw.az(" + ')');
      }
   }

   /**
    * Core chain write used by the put methods. It follows the same algorithm as writeData, plus a
    * guard that must be below 1787767469; every caller in this class passes a value under that
    * bound. An IOException yields false, and a RuntimeException is passed to
    * ExceptionWrapper.wrapError.
    */
   boolean writeRecord(int id, byte[] data, int length, boolean exists, int guard) {
      try {
         synchronized (indexFile) {
            try {
               int startBlock;
               if (exists) {
                  if (guard >= 1787767469)
                     throw new IllegalStateException();
                  // Because the guard is already known to be under the bound here, a missing entry
                  // simply returns false so the caller can append instead.
                  if (dataFile.getLengthChecked(-307661660) < id * 6 + 6) {
                     if (guard < 1787767469)
                        return false;
                     throw new IllegalStateException();
                  }
                  dataFile.seek(id * 6);
                  dataFile.writeRange(blockBuffer, 0, 6, -129017442);
                  startBlock = (((blockBuffer[3] & 0xff) << 16) + ((blockBuffer[4] & 0xff) << 8)
                        + (blockBuffer[5] & 0xff));
                  if (startBlock <= 0)
                     return false;
                  if (guard >= 1787767469)
                     throw new IllegalStateException();
                  if (startBlock > indexFile.getLengthChecked(-1884638490) / 520L)
                     return false;
               } else {
                  indexFile.flushWriteCache((byte) -97);
                  // For a new record, the first sector is the end of indexFile in whole sectors,
                  // rounded up.
                  startBlock = (int) ((indexFile.openFile(199948910).length() + 519L) / 520L);
                  if (startBlock == 0) {
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     startBlock = 1;
                  }
               }
               int written = 0;
               int part = 0;
               int block = startBlock;
               // Each pass fills one sector. With length 0 no sector is touched and only the entry
               // is rewritten.
               while (written < length) {
                  if (guard >= 1787767469)
                     throw new IllegalStateException();
                  int nextBlock = 0;
                  if (exists) {
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     // In reuse mode the header of the sector being replaced is read first to
                     // obtain its next link.
                     indexFile.seek(block * 520L);
                     int headerId;
                     int headerPart;
                     int headerVersion;
                     if (id > 65535) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        indexFile.writeRange(blockBuffer, 0, 10, -129017442);
                        headerId = (((blockBuffer[0] & 0xff) << 24)
                              + ((blockBuffer[1] & 0xff) << 16) + ((blockBuffer[2] & 0xff) << 8)
                              + (blockBuffer[3] & 0xff));
                        headerPart = (blockBuffer[5] & 0xff) + ((blockBuffer[4] & 0xff) << 8);
                        nextBlock = (((blockBuffer[6] & 0xff) << 16)
                              + ((blockBuffer[7] & 0xff) << 8) + (blockBuffer[8] & 0xff));
                        headerVersion = blockBuffer[9] & 0xff;
                     } else {
                        indexFile.writeRange(blockBuffer, 0, 8, -129017442);
                        headerId = (blockBuffer[1] & 0xff) + ((blockBuffer[0] & 0xff) << 8);
                        headerPart = ((blockBuffer[2] & 0xff) << 8) + (blockBuffer[3] & 0xff);
                        nextBlock = (((blockBuffer[4] & 0xff) << 16) + ((blockBuffer[5] & 0xff) << 8)
                              + (blockBuffer[6] & 0xff));
                        headerVersion = blockBuffer[7] & 0xff;
                     }
                     // An id mismatch means this sector belongs to another record, so the
                     // overwrite stops before touching it.
                     if (headerId != id) {
                        return false;
                     }
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     if (part != headerPart) {
                        return false;
                     }
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     if (-1908227397 * version != headerVersion) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        return false;
                     }
                     if (nextBlock < 0)
                        return false;
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     if (nextBlock > indexFile.getLengthChecked(110679703) / 520L) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        return false;
                     }
                  }
                  // From here on, new sectors come from the end of the file, and exists stays
                  // false for the rest of the write.
                  if (0 == nextBlock) {
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     exists = false;
                     indexFile.flushWriteCache((byte) -58);
                     nextBlock = (int) ((indexFile.openFile(199948910).length() + 519L) / 520L);
                     if (nextBlock == 0) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        nextBlock++;
                     }
                     // If the file ends exactly at the current unwritten sector, the computed link
                     // would equal block. It is moved one sector further.
                     if (block == nextBlock) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        nextBlock++;
                     }
                  }
                  if (id > 65535) {
                     if (guard >= 1787767469)
                        throw new IllegalStateException();
                     // A remainder of at most 510 bytes fits in this sector, so the chain ends
                     // here with link 0.
                     if (length - written <= 510) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        nextBlock = 0;
                     }
                     blockBuffer[0] = (byte) (id >> 24);
                     blockBuffer[1] = (byte) (id >> 16);
                     blockBuffer[2] = (byte) (id >> 8);
                     blockBuffer[3] = (byte) id;
                     blockBuffer[4] = (byte) (part >> 8);
                     blockBuffer[5] = (byte) part;
                     blockBuffer[6] = (byte) (nextBlock >> 16);
                     blockBuffer[7] = (byte) (nextBlock >> 8);
                     blockBuffer[8] = (byte) nextBlock;
                     blockBuffer[9] = (byte) (-1908227397 * version);
                     indexFile.seek(block * 520L);
                     indexFile.writeBuffered(blockBuffer, 0, 10, 1613207350);
                     int chunk = length - written;
                     if (chunk > 510) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        chunk = 510;
                     }
                     indexFile.writeBuffered(data, written, chunk, 1867154509);
                     written += chunk;
                  } else {
                     // A remainder of at most 512 bytes fits under the 8-byte header, so this
                     // sector is the last in the chain.
                     if (length - written <= 512) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        nextBlock = 0;
                     }
                     blockBuffer[0] = (byte) (id >> 8);
                     blockBuffer[1] = (byte) id;
                     blockBuffer[2] = (byte) (part >> 8);
                     blockBuffer[3] = (byte) part;
                     blockBuffer[4] = (byte) (nextBlock >> 16);
                     blockBuffer[5] = (byte) (nextBlock >> 8);
                     blockBuffer[6] = (byte) nextBlock;
                     blockBuffer[7] = (byte) (-1908227397 * version);
                     indexFile.seek(520L * block);
                     indexFile.writeBuffered(blockBuffer, 0, 8, 1706257572);
                     int chunk = length - written;
                     if (chunk > 512) {
                        if (guard >= 1787767469)
                           throw new IllegalStateException();
                        chunk = 512;
                     }
                     indexFile.writeBuffered(data, written, chunk, 2072941106);
                     written += chunk;
                  }
                  block = nextBlock;
                  part++;
               }
               // The entry is written last, so a failure earlier in the method leaves the entry as
               // it was before the call.
               blockBuffer[0] = (byte) (length >> 16);
               blockBuffer[1] = (byte) (length >> 8);
               blockBuffer[2] = (byte) length;
               blockBuffer[3] = (byte) (startBlock >> 16);
               blockBuffer[4] = (byte) (startBlock >> 8);
               blockBuffer[5] = (byte) startBlock;
               dataFile.seek(id * 6);
               dataFile.writeBuffered(blockBuffer, 0, 6, 1719619685);
               return true;
            } catch (IOException ioexception) {
               return false;
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrapError(runtimeexception, "uw.aq(" + ')');
      }
   }

   /**
    * Returns the same version product as toString and describeSequence.
    */
   public String describeRevision() {
      return "" + -1908227397 * version;
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public static byte[] readData(RecordStore key, int fileId, int guard) {
      return null;
   }
}
