/*
 * Decodes Vorbis-style audio packets into 16-bit PCM samples. A shared setup of block sizes,
 * inverse MDCT twiddle and bit-reverse tables, codebooks, floors, residues, mappings and modes is
 * parsed into static fields by a parseSetup method, and the setupLoaded flag makes the loader
 * helpers parse it once. Each instance reads its own header and length-prefixed packet list. A
 * toSamples-style method then walks the packets in order, calling a decodeBlock method that
 * decodes the floor and residues, runs the inverse MDCT, windows the block and overlap-adds it
 * with the previous one. Progress lives in instance fields, so decoding can stop when a sample
 * budget runs out and resume on the next call.
 */
package unnamed;

public class VorbisDecoder extends AbstractCodecBase {
   /**
    * Set once a parseSetup method has filled the static tables below; the loader helpers test it
    * so the setup is parsed only on the first successful fetch.
    */
   static boolean setupLoaded = false;
   /**
    * One bit reader shared by every setup parse and handed to the Huffman, Floor, Residue and
    * Mapping constructors so they continue reading from the same position in the setup data.
    */
   static BitReader sharedReader = new BitReader();
   /**
    * Codebooks, floors, residues and mappings are static, so every decoder instance decodes
    * against whichever setup was parsed last.
    */
   static Huffman[] codebooks;
   static Floor[] floors;
   static Residue[] residues;
   static Mapping[] mappingList;
   /**
    * Indexed by mode number: true selects longBlockSize for that mode, false selects
    * shortBlockSize.
    */
   static boolean[] blockFlags;
   /**
    * Mapping index for each mode, read as 8 bits per mode in the setup; decodeBlock looks up
    * mappingList through it.
    */
   static int[] modeMappings;
   /**
    * Short-block twiddle tables: A holds cos/sin(4*pi*i/N) pairs, B holds cos/sin((2i+1)*pi/2N)
    * pairs, C holds cos/sin((4i+2)*pi/N) pairs, all for N = shortBlockSize.
    */
   static float[] shortTwiddleA;
   static float[] shortTwiddleB;
   static float[] shortTwiddleC;
   /**
    * Long-block twiddle tables for N = longBlockSize. The parsers store the (2i+1) table in
    * longTwiddleC and the (4i+2) table in longTwiddleB, and decodeBlock reads them back in the
    * same crossed order, so each local table still gets the matching array.
    */
   static float[] longTwiddleA;
   static float[] longTwiddleB;
   static float[] longTwiddleC;
   /**
    * Bit-reversal permutations of the indices 0..N/8-1, one for each block size, used by the
    * reordering step of the inverse MDCT.
    */
   static int[] shortBitReverse;
   static int[] longBitReverse;
   /**
    * Powers of two taken from 4-bit exponents in the setup; a field value of 8 gives 256 and 11
    * gives 2048.
    */
   static int shortBlockSize;
   static int longBlockSize;
   int channelCount;
   /**
    * Capacity of the output short array; samples past this count are dropped when blocks are
    * copied out.
    */
   int outputLength;
   int sampleRate;
   /**
    * Stored as the bitwise complement when the header value is negative; a negative header value
    * also sets hasEndFlag.
    */
   int granuleCount;
   boolean hasEndFlag;
   /**
    * Packets exactly as cut from the header, one per audio block, consumed in index order by the
    * decode loop.
    */
   byte[][] packets;
   /**
    * Windowed output of the previous decoded block; its right half is overlap-added into the next
    * block's output.
    */
   float[] overlapBuffer;
   float[] pcmBuffer;
   /**
    * Non-null only while a decode pass is in progress; the toSamples methods allocate it on entry
    * and clear it when they finish, so a non-null value means resume rather than restart.
    */
   short[] outputShorts;
   int packetIndex;
   int outputPos;
   /**
    * Zero before the first block, which makes the first decodeBlock call return null because there
    * is nothing to overlap with.
    */
   int prevBlockSize;
   /**
    * Number of samples of the previous block's right half that are still pending, computed as
    * rightEnd minus half the block size.
    */
   int overlapCount;
   /**
    * True when the previous block's floor was inactive; its overlap tail is then left out of the
    * next output.
    */
   boolean hasPrevOverlap;

   /**
    * Reads the per-stream header: four ints for channels, output length, sample rate and granule
    * value, then an int packet count followed by length-prefixed packets. It must run before any
    * decode, since every decode step indexes this.packets.
    */
   void parseHeader(byte[] data) {
      Buffer2 buffer = new Buffer2(data);
      this.channelCount = Buffer2.readInt(buffer, 1799936588);
      this.outputLength = Buffer2.readInt(buffer, 1782035408);
      this.sampleRate = Buffer2.readInt(buffer, 1920580179);
      this.granuleCount = Buffer2.readInt(buffer, 2120229813);
      // A negative stored granule value marks the end flag, and the bitwise NOT recovers the
      // count: -1 becomes 0 and -5 becomes 4.
      if (this.granuleCount < 0) {
         this.granuleCount ^= -1;
         this.hasEndFlag = true;
      }

      int packetCount = Buffer2.readInt(buffer, 2066519995);
      this.packets = new byte[packetCount][];

      for (int i = 0; i < packetCount; ++i) {
         int length = 0;

         // packet length is a run of bytes, continued while a byte is 255
         int chunk;
         // A length of 300 is stored as 255 followed by 45, which gives chunk 255 (continue) and
         // then 45 (stop); a length of exactly 255 needs a trailing 0 byte.
         do {
            chunk = buffer.readUnsignedByte(-595759491);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, -225843987);
         this.packets[i] = packet;
      }

   }

   /**
    * Decodes one packet into windowed time-domain samples and returns the finished overlap region
    * shared with the previous block, or null when there is no previous block. It reads the mode,
    * decodes the floor curve and residues into pcmBuffer, runs an in-place inverse MDCT, applies
    * the window slopes and then swaps buffers so this block becomes the overlap source for the
    * next call. It depends on the static setup tables being loaded.
    */
   float[] decodeBlock(int index) {
      BitReader reader = new BitReader();
      reader.resetData(this.packets[index], 0, 1085660494);
      // A fresh long-sized buffer on every call, so residue decoding starts from zeros and a short
      // block uses only the front of it.
      this.pcmBuffer = new float[longBlockSize];
      // The first bit of the packet is read and discarded before the mode number.
      reader.readBit(1941188341);
      // The mode field width is taken from the mode count through IntMath.bitLength; the mode then
      // picks the block size and the mapping.
      int mode = reader.readBits(IntMath.bitLength(modeMappings.length - 1, 551355365), 39851965);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      int previousFlag = 0;
      int nextFlag = 0;
      // Only long blocks carry the previous- and next-window flags; short blocks keep both at zero
      // and always use full half-block slopes.
      if (longBlock) {
         previousFlag = reader.readBit(1416054251) != 0 ? 1 : 0;
         nextFlag = reader.readBit(-166075476) != 0 ? 1 : 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      // A long block whose neighbour is short gets a short slope centred on the quarter point.
      // With long 2048 and short 256 this gives leftStart 448, leftEnd 576 and leftSize 128;
      // otherwise the slope spans 0..1024 with size 1024.
      if (longBlock && previousFlag == 0) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      // Mirror of the left-side choice. With long 2048, short 256 and nextFlag 0: rightStart 1472,
      // rightEnd 1600, rightSize 128; otherwise half..blockSize.
      if (longBlock && nextFlag == 0) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      // The floor is chosen through the mapping's submap entry, so only that one floor curve
      // shapes this block.
      Mapping mapping = mappingList[modeMappings[mode]];
      int submap = mapping.submap;
      int floorIndex = mapping.submapFloors[submap];
      FloorCurve curve = floors[floorIndex].decodeCurve(reader, codebooks);
      // The inactive state is passed to every residue decode so residues know the block will be
      // silent.
      boolean silent = !curve.isActive(-245244365);

      for (int i = 0; i < mapping.residueCount; ++i) {
         // Each residue listed by the mapping decodes into the first half of pcmBuffer, which
         // holds the spectral coefficients for this block.
         LruCache.decodeResidue(residues[mapping.residueIndices[i]], this.pcmBuffer, blockSize >> 1, silent, reader, codebooks);
      }

      if (curve.isActive(-245244365)) {
         int activeSubmap = mapping.submap;
         int activeFloor = mapping.submapFloors[activeSubmap];
         // Multiplies the decoded residue spectrum by the floor curve over the first blockSize/2
         // entries.
         FloorCurve.applyTo(curve, this.pcmBuffer, blockSize >> 1, 705419056);
      }

      if (!curve.isActive(-245244365)) {
         // A silent block skips the inverse MDCT entirely and leaves only zeros in its upper half,
         // so nothing from it is overlap-added later.
         for (int i = blockSize >> 1; i < blockSize; ++i) {
            this.pcmBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int half = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.pcmBuffer;

         for (int j = 0; j < half; ++j) {
            // Scales the half-length spectrum by 0.5 before the transform.
            buffer[j] *= 0.5F;
         }

         for (int j = half; j < blockSize; ++j) {
            // Fills the upper half with the negated mirror of the lower half, so entry N-1 takes
            // -buffer[0] and entry half takes -buffer[half-1]; the butterflies below read both
            // halves.
            buffer[j] = -buffer[blockSize - j - 1];
         }

         // Picks the table set for this block size; the long-side names are crossed to match how
         // the setup parsers stored them.
         float[] tableA = longBlock ? longTwiddleA : shortTwiddleA;
         float[] tableB = longBlock ? longTwiddleC : shortTwiddleB;
         float[] tableC = longBlock ? longTwiddleB : shortTwiddleC;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         // Pre-rotation: each pair of differences from the front and back of the buffer is
         // multiplied as a complex number by tableA[2j], tableA[2j+1] and written into the back
         // half.
         for (int j = 0; j < quarter; ++j) {
            float re = buffer[4 * j] - buffer[blockSize - 4 * j - 1];
            float im = buffer[4 * j + 2] - buffer[blockSize - 4 * j - 3];
            float wr = tableA[2 * j];
            float wi = tableA[2 * j + 1];
            buffer[blockSize - 4 * j - 1] = re * wr - im * wi;
            buffer[blockSize - 4 * j - 3] = re * wi + im * wr;
         }

         // First butterfly stage: sums stay in the upper half, and differences are rotated by
         // tableA entries read backwards from the end of the table.
         for (int j = 0; j < eighth; ++j) {
            float upperA = buffer[half + 3 + 4 * j];
            float upperB = buffer[half + 1 + 4 * j];
            float lowerA = buffer[4 * j + 3];
            float lowerB = buffer[4 * j + 1];
            buffer[half + 3 + 4 * j] = upperA + lowerA;
            buffer[half + 1 + 4 * j] = upperB + lowerB;
            float wr = tableA[half - 4 - 4 * j];
            float wi = tableA[half - 3 - 4 * j];
            buffer[4 * j + 3] = (upperA - lowerA) * wr - (upperB - lowerB) * wi;
            buffer[4 * j + 1] = (upperB - lowerB) * wr + (upperA - lowerA) * wi;
         }

         // With N = 256 the remaining butterfly loop runs for log - 3 stages; each stage halves
         // the span and doubles the group count.
         int log = IntMath.bitLength(blockSize - 1, 1470384603);

         for (int stage = 0; stage < log - 3; ++stage) {
            // For N = 256 and stage 0: span 64, two groups and 16 butterflies per group, with the
            // twiddle index stepping by 8; stage 1 has span 32, four groups, 8 butterflies and
            // step 16.
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            // Each group pairs an upper run ending at blockSize - 2*span*group with the lower run
            // one span below it, working backwards four entries at a time.
            for (int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float upperA = buffer[upper - 1 - offset];
                  float upperB = buffer[upper - 3 - offset];
                  float lowerA = buffer[lower - 1 - offset];
                  float lowerB = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = upperA + lowerA;
                  buffer[upper - 3 - offset] = upperB + lowerB;
                  float wr = tableA[k * step];
                  float wi = tableA[k * step + 1];
                  buffer[lower - 1 - offset] = (upperA - lowerA) * wr - (upperB - lowerB) * wi;
                  buffer[lower - 3 - offset] = (upperB - lowerB) * wr + (upperA - lowerA) * wi;
               }
            }
         }

         // bit-reversal permutation
         for (int j = 1; j < eighth - 1; ++j) {
            int reversed = bitReverse[j];
            if (j < reversed) {
               // Each permutation index covers a block of 8 floats, and only its odd slots are
               // exchanged.
               int from = 8 * j;
               int to = 8 * reversed;
               float tmp = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = tmp;
               tmp = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = tmp;
               tmp = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = tmp;
               tmp = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = tmp;
            }
         }

         // Compacts the odd entries into the front half; reading index 2j+1 while writing j is
         // safe in place because the read index is never behind the write index.
         for (int j = 0; j < half; ++j) {
            buffer[j] = buffer[2 * j + 1];
         }

         // Scatters groups of four from the compacted front into the back half in reverse order,
         // filling the two quarters from their ends.
         for (int j = 0; j < eighth; ++j) {
            buffer[blockSize - 1 - 2 * j] = buffer[4 * j];
            buffer[blockSize - 2 - 2 * j] = buffer[4 * j + 1];
            buffer[blockSize - quarter - 1 - 2 * j] = buffer[4 * j + 2];
            buffer[blockSize - quarter - 2 - 2 * j] = buffer[4 * j + 3];
         }

         // Post-rotation: pairs an entry from the front of the upper half with its mirror from the
         // end, combines them with the tableC twiddles and writes half-sums back to both
         // positions.
         for (int j = 0; j < eighth; ++j) {
            float wr = tableC[2 * j];
            float wi = tableC[2 * j + 1];
            float upperRe = buffer[half + 2 * j];
            float upperIm = buffer[half + 2 * j + 1];
            float lowerRe = buffer[blockSize - 2 - 2 * j];
            float lowerIm = buffer[blockSize - 1 - 2 * j];
            float sumA = wi * (upperRe - lowerRe) + wr * (upperIm + lowerIm);
            buffer[half + 2 * j] = (upperRe + lowerRe + sumA) * 0.5F;
            buffer[blockSize - 2 - 2 * j] = (upperRe + lowerRe - sumA) * 0.5F;
            float sumB = wi * (upperIm + lowerIm) - wr * (upperRe - lowerRe);
            buffer[half + 2 * j + 1] = (upperIm - lowerIm + sumB) * 0.5F;
            buffer[blockSize - 1 - 2 * j] = (-upperIm + lowerIm + sumB) * 0.5F;
         }

         for (int j = 0; j < quarter; ++j) {
            // Final rotation with tableB produces the first half of the transform output, writing
            // the first quarter forwards and the second quarter backwards.
            buffer[j] = buffer[2 * j + half] * tableB[2 * j] + buffer[2 * j + 1 + half] * tableB[2 * j + 1];
            buffer[half - 1 - j] = buffer[2 * j + half] * tableB[2 * j + 1] - buffer[2 * j + 1 + half] * tableB[2 * j];
         }

         // The next four loops unfold the half-length result into the full block using its
         // symmetries. The order matters because each loop reads entries written by an earlier
         // one.
         for (int j = 0; j < quarter; ++j) {
            // The last quarter becomes the negation of the first quarter, before the first quarter
            // is overwritten.
            buffer[blockSize - quarter + j] = -buffer[j];
         }

         for (int j = 0; j < quarter; ++j) {
            // The first quarter is overwritten by the second, which the previous loop left
            // untouched.
            buffer[j] = buffer[quarter + j];
         }

         for (int j = 0; j < quarter; ++j) {
            // The second quarter becomes the negated reverse of the new first quarter.
            buffer[quarter + j] = -buffer[quarter - j - 1];
         }

         for (int j = 0; j < quarter; ++j) {
            // The third quarter takes the reversed last quarter, which completes the mirrored
            // block.
            buffer[half + j] = buffer[blockSize - j - 1];
         }

         // window slopes
         for (int j = leftStart; j < leftEnd; ++j) {
            // Vorbis window value sin(pi/2 * sin^2(x)) over the left slope, rising from near 0 to
            // near 1. Samples before leftStart keep their value, which is zero after the unfold
            // for the short-neighbour case.
            float w = (float) Math.sin((j - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
            this.pcmBuffer[j] *= (float) Math.sin(1.5707963267948966 * w * w);
         }

         for (int j = rightStart; j < rightEnd; ++j) {
            // The right slope adds pi/2 to the angle, so the inner sine runs from near 1 down to
            // near 0 and the window falls across rightStart..rightEnd.
            float w = (float) Math.sin((j - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
            this.pcmBuffer[j] *= (float) Math.sin(1.5707963267948966 * w * w);
         }
      }

      // overlap-add with the previous block
      float[] output = null;
      if (this.prevBlockSize > 0) {
         // Output length is a quarter of the two block sizes summed (+ binds before >>). For a
         // previous long block of 2048 and a current short block of 256 this gives 576.
         output = new float[this.prevBlockSize + blockSize >> 2];
         // The previous block's tail is added only when that block was not silent; a silent
         // previous block contributes zeros.
         if (!this.hasPrevOverlap) {
            for (int j = 0; j < this.overlapCount; ++j) {
               // The previous block's pending samples start at its midpoint, so a previous
               // 256-sample block is read from index 128.
               int source = (this.prevBlockSize >> 1) + j;
               output[j] += this.overlapBuffer[source];
            }
         }

         if (curve.isActive(-245244365)) {
            // The current block's left half is right-aligned in the output. With output length 576
            // and a short block of 256, index j lands at 448 + j.
            for (int j = leftStart; j < blockSize >> 1; ++j) {
               output[output.length - (blockSize >> 1) + j] += this.pcmBuffer[j];
            }
         }
      }

      // Swaps buffers so this block's samples become overlapBuffer for the next call; the next
      // call allocates its own pcmBuffer.
      float[] previous = this.overlapBuffer;
      this.overlapBuffer = this.pcmBuffer;
      this.pcmBuffer = previous;
      this.prevBlockSize = blockSize;
      // For a short block of 256 this is 256 - 128 = 128 pending samples; for a long block with
      // nextFlag 0 it is 1600 - 1024 = 576.
      this.overlapCount = rightEnd - (blockSize >> 1);
      this.hasPrevOverlap = !curve.isActive(-245244365);
      return output;
   }

   /**
    * Decodes all packets into one PcmSamples, with an optional budget. remaining is a one-element
    * counter that is reduced by the samples written, and the method returns null whenever the
    * budget is used up before the last packet. Because progress stays in the fields, a later call
    * resumes at the next packet, and only the call that reaches the end returns the result.
    */
   PcmSamples toSamples(int[] remaining) {
      // A budget that is already zero or negative returns at once without touching any state.
      if (remaining != null && remaining[0] <= 0) {
         return null;
      }

      // Starts a new pass only when no output array is pending; the first decoded block then
      // returns null because prevBlockSize is 0.
      if (this.outputShorts == null) {
         this.prevBlockSize = 0;
         this.overlapBuffer = new float[longBlockSize];
         this.outputShorts = new short[this.outputLength];
         this.outputPos = 0;
         this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
         // The budget is checked before each packet, so one block can overshoot it: with remaining
         // 100 and a 576-sample block, remaining ends at -476.
         if (remaining != null && remaining[0] <= 0) {
            return null;
         }

         float[] block = this.decodeBlock(this.packetIndex);
         if (block != null) {
            int pos = this.outputPos;
            int count = block.length;
            // Clips the copy so outputShorts never overflows; samples beyond outputLength are
            // discarded.
            if (count > this.outputLength - pos) {
               count = this.outputLength - pos;
            }

            for (int i = 0; i < count; ++i) {
               // Scales the float sample by 32768 and passes it to NumberUtil.clamp with bounds
               // -32768 and 32767; 0.5 becomes 16384.
               this.outputShorts[pos++] = (short) NumberUtil.clamp(-32768, 32767, (int) (block[i] * 32768.0F), 407504838);
            }

            if (remaining != null) {
               // Only the samples actually copied are deducted, so clipped samples do not count
               // against the budget.
               remaining[0] -= pos - this.outputPos;
            }

            this.outputPos = pos;
         }

         ++this.packetIndex;
      }

      // Ends the pass and clears outputShorts, so the next call starts a new decode from packet 0.
      this.overlapBuffer = null;
      short[] samples = this.outputShorts;
      this.outputShorts = null;
      return new PcmSamples(this.channelCount, samples, this.sampleRate, this.granuleCount, this.hasEndFlag, false);
   }

   /**
    * Same packed-float conversion as unpackFloat: a mantissa of 3 with exponent field 789 gives 3
    * * 2^1 = 6.0.
    */
   static float unpackFloatB(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & -2147483648;
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      // Exponent field 788 means a scale of 1, so mantissa 5 gives 5.0 and exponent field 786
      // gives 5 * 2^-2 = 1.25.
      return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
   }

   /**
    * Parses the shared setup into the static fields: block sizes, twiddle and bit-reverse tables
    * for both sizes, then codebooks, skipped time entries, floors, residues, mappings and modes,
    * in stream order. The object constructors read from sharedReader, so the order of these steps
    * has to follow the data.
    */
   static void parseSetupE(byte[] data) {
      BitReader reader = sharedReader;
      reader.resetData(data, 0, 1350072641);
      shortBlockSize = 1 << reader.readBits(4, 1983097864);
      longBlockSize = 1 << reader.readBits(4, 579953911);

      // Pass 0 builds tables for the short block size and pass 1 for the long one, with the same
      // formulas at a different N.
      for (int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         // Half-length table of quarter-many (cos, -sin) pairs at angle 4*pi*i/N; for N = 256,
         // entry pair 1 is at angle pi/64.
         float[] tableA = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableA[2 * i] = (float) Math.cos(4 * i * 3.141592653589793 / size);
            tableA[2 * i + 1] = -(float) Math.sin(4 * i * 3.141592653589793 / size);
         }

         float[] tableB = new float[half];

         // cos and sin at odd multiples of pi/(2N), used by the final rotation of the transform.
         for (int i = 0; i < quarter; ++i) {
            tableB[2 * i] = (float) Math.cos((2 * i + 1) * 3.141592653589793 / (2 * size));
            tableB[2 * i + 1] = (float) Math.sin((2 * i + 1) * 3.141592653589793 / (2 * size));
         }

         float[] tableC = new float[quarter];

         // Eighth-many pairs at (4i+2)*pi/N, used by the post-rotation stage.
         for (int i = 0; i < eighth; ++i) {
            tableC[2 * i] = (float) Math.cos((4 * i + 2) * 3.141592653589793 / size);
            tableC[2 * i + 1] = -(float) Math.sin((4 * i + 2) * 3.141592653589793 / size);
         }

         int[] reverse = new int[eighth];
         // Each index is reversed over this many bits; with 5 bits, index 1 becomes 16 and index 3
         // (00011) becomes 24 (11000).
         int bits = IntMath.bitLength(eighth - 1, 951904344);

         for (int i = 0; i < eighth; ++i) {
            int value = i;
            int result = 0;

            for (int b = bits; b > 0; --b) {
               result = result << 1 | value & 1;
               value >>>= 1;
            }

            reverse[i] = result;
         }

         // The long tables are stored with B and C crossed, the same way decodeBlock reads them.
         if (pass != 0) {
            longTwiddleA = tableA;
            longTwiddleC = tableB;
            longTwiddleB = tableC;
            longBitReverse = reverse;
         } else {
            shortTwiddleA = tableA;
            shortTwiddleB = tableB;
            shortTwiddleC = tableC;
            shortBitReverse = reverse;
         }
      }

      // Counts are stored minus one, so a field value of 0 still yields one codebook.
      int codebookCount = reader.readBits(8, 933527707) + 1;
      codebooks = new Huffman[codebookCount];

      for (int i = 0; i < codebookCount; ++i) {
         codebooks[i] = new Huffman(sharedReader);
      }

      int timeCount = reader.readBits(6, 867952171) + 1;

      // Each time entry is 16 bits that are read and discarded only to advance the reader.
      for (int i = 0; i < timeCount; ++i) {
         reader.readBits(16, 2066541795);
      }

      int floorCount = reader.readBits(6, 483684487) + 1;
      floors = new Floor[floorCount];

      for (int i = 0; i < floorCount; ++i) {
         floors[i] = new Floor(sharedReader);
      }

      int residueCount = reader.readBits(6, 1063258624) + 1;
      residues = new Residue[residueCount];

      for (int i = 0; i < residueCount; ++i) {
         residues[i] = new Residue(sharedReader);
      }

      int mappingCount = reader.readBits(6, 910812967) + 1;
      mappingList = new Mapping[mappingCount];

      for (int i = 0; i < mappingCount; ++i) {
         mappingList[i] = new Mapping(sharedReader);
      }

      int modeCount = reader.readBits(6, 1799801851) + 1;
      blockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      // Each mode is one block-size bit, two 16-bit fields that are skipped, and an 8-bit mapping
      // index.
      for (int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBit(1900723095) != 0;
         reader.readBits(16, 6120136);
         reader.readBits(16, 1691302979);
         modeMappings[i] = reader.readBits(8, 40619224);
      }

   }

   /**
    * Calls updateWithFlag on each of the first two mixer slots of the adapter, skipping empty
    * slots. Any exception is logged through Log.logError and not rethrown.
    */
   public static void releaseDecoderState(Adapter adapter) {
      if (adapter == null) {
         adapter.release();
         return;
      }

      try {
         for (int i = 0; i < 2; ++i) {
            AudioMixer mixer = adapter.mixers[i];
            if (null != mixer) {
               mixer.updateWithFlag(2014287070);
            }
         }
      } catch (Exception e) {
         Log.logError((String) null, e, 661346052);
      }

   }

   /**
    * Parses only the stream header and packets; the static setup must be loaded separately before
    * any block is decoded.
    */
   VorbisDecoder(byte[] data) {
      this.parseHeader(data);
   }

   /**
    * Static form of parseHeader that fills the given decoder's header fields and packet list with
    * the same layout and length-prefix rule.
    */
   public static void readHeaderStaticB(VorbisDecoder decoder, byte[] data) {
      if (decoder == null) {
         decoder.parseHeader(data);
      }

      Buffer2 buffer = new Buffer2(data);
      decoder.channelCount = Buffer2.readInt(buffer, 2076459097);
      decoder.outputLength = Buffer2.readInt(buffer, 2027229010);
      decoder.sampleRate = Buffer2.readInt(buffer, 1808667558);
      decoder.granuleCount = Buffer2.readInt(buffer, 1787923493);
      // A negative value is complemented back and marks the end flag, as in parseHeader.
      if (decoder.granuleCount < 0) {
         decoder.granuleCount ^= -1;
         decoder.hasEndFlag = true;
      }

      int packetCount = Buffer2.readInt(buffer, 1811268925);
      decoder.packets = new byte[packetCount][];

      // Packet lengths are runs of bytes summed until a byte below 255.
      for (int i = 0; i < packetCount; ++i) {
         int length = 0;

         int chunk;
         do {
            chunk = buffer.readUnsignedByte(-595759491);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, -519289344);
         decoder.packets[i] = packet;
      }

   }

   /**
    * Same setup parse as parseSetupA, filling the same static tables from sharedReader in the same
    * order.
    */
   static void parseSetupD(byte[] data) {
      BitReader reader = sharedReader;
      reader.resetData(data, 0, 2063256915);
      shortBlockSize = 1 << reader.readBits(4, 22065929);
      longBlockSize = 1 << reader.readBits(4, 1082975030);

      // Builds twiddle and bit-reverse tables for the short size, then the long size.
      for (int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] tableA = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableA[2 * i] = (float) Math.cos(4 * i * 3.141592653589793 / size);
            tableA[2 * i + 1] = -(float) Math.sin(4 * i * 3.141592653589793 / size);
         }

         float[] tableB = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableB[2 * i] = (float) Math.cos((2 * i + 1) * 3.141592653589793 / (2 * size));
            tableB[2 * i + 1] = (float) Math.sin((2 * i + 1) * 3.141592653589793 / (2 * size));
         }

         float[] tableC = new float[quarter];

         for (int i = 0; i < eighth; ++i) {
            tableC[2 * i] = (float) Math.cos((4 * i + 2) * 3.141592653589793 / size);
            tableC[2 * i + 1] = -(float) Math.sin((4 * i + 2) * 3.141592653589793 / size);
         }

         int[] reverse = new int[eighth];
         int bits = IntMath.bitLength(eighth - 1, 632425793);

         for (int i = 0; i < eighth; ++i) {
            int value = i;
            int result = 0;

            for (int b = bits; b > 0; --b) {
               result = result << 1 | value & 1;
               value >>>= 1;
            }

            reverse[i] = result;
         }

         // Long tables are stored with B and C crossed, matching how the decodeBlock methods read
         // them.
         if (pass != 0) {
            longTwiddleA = tableA;
            longTwiddleC = tableB;
            longTwiddleB = tableC;
            longBitReverse = reverse;
         } else {
            shortTwiddleA = tableA;
            shortTwiddleB = tableB;
            shortTwiddleC = tableC;
            shortBitReverse = reverse;
         }
      }

      // Stored counts are one less than the real count.
      int codebookCount = reader.readBits(8, 693925501) + 1;
      codebooks = new Huffman[codebookCount];

      for (int i = 0; i < codebookCount; ++i) {
         codebooks[i] = new Huffman(sharedReader);
      }

      int timeCount = reader.readBits(6, 923707487) + 1;

      for (int i = 0; i < timeCount; ++i) {
         reader.readBits(16, 1260836645);
      }

      int floorCount = reader.readBits(6, -155995438) + 1;
      floors = new Floor[floorCount];

      for (int i = 0; i < floorCount; ++i) {
         floors[i] = new Floor(sharedReader);
      }

      int residueCount = reader.readBits(6, 400307351) + 1;
      residues = new Residue[residueCount];

      for (int i = 0; i < residueCount; ++i) {
         residues[i] = new Residue(sharedReader);
      }

      int mappingCount = reader.readBits(6, 863985149) + 1;
      mappingList = new Mapping[mappingCount];

      for (int i = 0; i < mappingCount; ++i) {
         mappingList[i] = new Mapping(sharedReader);
      }

      int modeCount = reader.readBits(6, 1751085991) + 1;
      blockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      // Per mode: block flag, two skipped 16-bit fields, 8-bit mapping index.
      for (int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBit(-260013424) != 0;
         reader.readBits(16, -236117072);
         reader.readBits(16, 239210887);
         modeMappings[i] = reader.readBits(8, 921275722);
      }

   }

   /**
    * Fetches group 0, file 0 from the archive and parses it as the setup the first time it is
    * available. It returns false while the data is missing so the caller can retry, and true once
    * the setup is parsed.
    */
   static boolean loadSetupOnce(Archive archive) {
      if (!setupLoaded) {
         byte[] data = archive.getFile(0, 0, (byte) 70);
         if (null == data) {
            return false;
         }

         parseSetupA(data);
         setupLoaded = true;
      }

      return true;
   }

   /**
    * Same once-only setup load as loadSetupOnce; the openStream methods call it before building a
    * decoder.
    */
   static boolean ensureSetupLoaded(Archive archive) {
      if (!setupLoaded) {
         byte[] data = archive.getFile(0, 0, (byte) 20);
         if (null == data) {
            return false;
         }

         parseSetupA(data);
         setupLoaded = true;
      }

      return true;
   }

   /**
    * Header parse identical in layout to parseHeader: four ints, a packet count and
    * length-prefixed packets.
    */
   void readHeaderB(byte[] data) {
      Buffer2 buffer = new Buffer2(data);
      this.channelCount = Buffer2.readInt(buffer, 1835417674);
      this.outputLength = Buffer2.readInt(buffer, 1784516823);
      this.sampleRate = Buffer2.readInt(buffer, 2030256478);
      this.granuleCount = Buffer2.readInt(buffer, 2134252285);
      if (this.granuleCount < 0) {
         this.granuleCount ^= -1;
         this.hasEndFlag = true;
      }

      int packetCount = Buffer2.readInt(buffer, 1788876556);
      this.packets = new byte[packetCount][];

      for (int i = 0; i < packetCount; ++i) {
         int length = 0;

         int chunk;
         // Sums length bytes until one is below 255.
         do {
            chunk = buffer.readUnsignedByte(-595759491);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, 291426292);
         this.packets[i] = packet;
      }

   }

   /**
    * Another header parse with the same layout as parseHeader, writing this instance's fields.
    */
   void readHeader(byte[] data) {
      Buffer2 buffer = new Buffer2(data);
      this.channelCount = Buffer2.readInt(buffer, 1890273431);
      this.outputLength = Buffer2.readInt(buffer, 1848224706);
      this.sampleRate = Buffer2.readInt(buffer, 1783675036);
      this.granuleCount = Buffer2.readInt(buffer, 1969232573);
      if (this.granuleCount < 0) {
         this.granuleCount ^= -1;
         this.hasEndFlag = true;
      }

      int packetCount = Buffer2.readInt(buffer, 2136439357);
      this.packets = new byte[packetCount][];

      for (int i = 0; i < packetCount; ++i) {
         int length = 0;

         int chunk;
         do {
            chunk = buffer.readUnsignedByte(-595759491);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, -2074294563);
         this.packets[i] = packet;
      }

   }

   /**
    * Static header parse for a given decoder, with the same layout as readHeaderStaticB.
    */
   public static void readHeaderStatic(VorbisDecoder decoder, byte[] data) {
      if (decoder == null) {
         decoder.parseHeader(data);
      }

      Buffer2 buffer = new Buffer2(data);
      decoder.channelCount = Buffer2.readInt(buffer, 2080016429);
      decoder.outputLength = Buffer2.readInt(buffer, 1913158036);
      decoder.sampleRate = Buffer2.readInt(buffer, 1815058098);
      decoder.granuleCount = Buffer2.readInt(buffer, 1918072755);
      if (decoder.granuleCount < 0) {
         decoder.granuleCount ^= -1;
         decoder.hasEndFlag = true;
      }

      int packetCount = Buffer2.readInt(buffer, 1990526351);
      decoder.packets = new byte[packetCount][];

      // Each packet is cut using the 255-continued length prefix.
      for (int i = 0; i < packetCount; ++i) {
         int length = 0;

         int chunk;
         do {
            chunk = buffer.readUnsignedByte(-595759491);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, -1849015881);
         decoder.packets[i] = packet;
      }

   }

   /**
    * Setup parse with the same steps and static results as parseSetupA.
    */
   static void parseSetupC(byte[] data) {
      BitReader reader = sharedReader;
      reader.resetData(data, 0, 1552128442);
      shortBlockSize = 1 << reader.readBits(4, -81113603);
      longBlockSize = 1 << reader.readBits(4, 1651567064);

      for (int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] tableA = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableA[2 * i] = (float) Math.cos(4 * i * 3.141592653589793 / size);
            tableA[2 * i + 1] = -(float) Math.sin(4 * i * 3.141592653589793 / size);
         }

         float[] tableB = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableB[2 * i] = (float) Math.cos((2 * i + 1) * 3.141592653589793 / (2 * size));
            tableB[2 * i + 1] = (float) Math.sin((2 * i + 1) * 3.141592653589793 / (2 * size));
         }

         float[] tableC = new float[quarter];

         for (int i = 0; i < eighth; ++i) {
            tableC[2 * i] = (float) Math.cos((4 * i + 2) * 3.141592653589793 / size);
            tableC[2 * i + 1] = -(float) Math.sin((4 * i + 2) * 3.141592653589793 / size);
         }

         int[] reverse = new int[eighth];
         int bits = IntMath.bitLength(eighth - 1, 637002092);

         for (int i = 0; i < eighth; ++i) {
            int value = i;
            int result = 0;

            for (int b = bits; b > 0; --b) {
               result = result << 1 | value & 1;
               value >>>= 1;
            }

            reverse[i] = result;
         }

         // Crossed B/C storage for the long size, as in the other parsers.
         if (pass != 0) {
            longTwiddleA = tableA;
            longTwiddleC = tableB;
            longTwiddleB = tableC;
            longBitReverse = reverse;
         } else {
            shortTwiddleA = tableA;
            shortTwiddleB = tableB;
            shortTwiddleC = tableC;
            shortBitReverse = reverse;
         }
      }

      int codebookCount = reader.readBits(8, 1593492364) + 1;
      codebooks = new Huffman[codebookCount];

      for (int i = 0; i < codebookCount; ++i) {
         codebooks[i] = new Huffman(sharedReader);
      }

      int timeCount = reader.readBits(6, 1879603768) + 1;

      for (int i = 0; i < timeCount; ++i) {
         reader.readBits(16, -133383618);
      }

      int floorCount = reader.readBits(6, 1476410553) + 1;
      floors = new Floor[floorCount];

      for (int i = 0; i < floorCount; ++i) {
         floors[i] = new Floor(sharedReader);
      }

      int residueCount = reader.readBits(6, 564051725) + 1;
      residues = new Residue[residueCount];

      for (int i = 0; i < residueCount; ++i) {
         residues[i] = new Residue(sharedReader);
      }

      int mappingCount = reader.readBits(6, 2001918255) + 1;
      mappingList = new Mapping[mappingCount];

      for (int i = 0; i < mappingCount; ++i) {
         mappingList[i] = new Mapping(sharedReader);
      }

      int modeCount = reader.readBits(6, 205225416) + 1;
      blockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      // Mode entries: one flag bit, 32 skipped bits and an 8-bit mapping index.
      for (int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBit(269467912) != 0;
         reader.readBits(16, 1386037332);
         reader.readBits(16, 2094688289);
         modeMappings[i] = reader.readBits(8, 1749113819);
      }

   }

   /**
    * Same block decode as decodeBlock: mode and window flags, floor and residues, inverse MDCT,
    * window slopes, and overlap-add that returns null on the first block.
    */
   float[] decodeBlockC(int index) {
      BitReader reader = new BitReader();
      reader.resetData(this.packets[index], 0, -923752039);
      this.pcmBuffer = new float[longBlockSize];
      reader.readBit(302736764);
      int mode = reader.readBits(IntMath.bitLength(modeMappings.length - 1, 727337648), 104796661);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      int previousFlag = 0;
      int nextFlag = 0;
      if (longBlock) {
         previousFlag = reader.readBit(-1224537657) != 0 ? 1 : 0;
         nextFlag = reader.readBit(-2093460976) != 0 ? 1 : 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      // Short left slope centred on the quarter point when a long block follows a short one; for
      // 2048/256 it spans 448..576.
      if (longBlock && previousFlag == 0) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      if (longBlock && nextFlag == 0) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      Mapping mapping = mappingList[modeMappings[mode]];
      int submap = mapping.submap;
      int floorIndex = mapping.submapFloors[submap];
      // The floor curve is decoded before the residues, and its active state also decides whether
      // the transform runs at all.
      FloorCurve curve = floors[floorIndex].decodeCurve(reader, codebooks);
      boolean silent = !curve.isActive(-245244365);

      for (int i = 0; i < mapping.residueCount; ++i) {
         LruCache.decodeResidue(residues[mapping.residueIndices[i]], this.pcmBuffer, blockSize >> 1, silent, reader, codebooks);
      }

      if (curve.isActive(-245244365)) {
         int activeSubmap = mapping.submap;
         int activeFloor = mapping.submapFloors[activeSubmap];
         FloorCurve.applyTo(curve, this.pcmBuffer, blockSize >> 1, 301475281);
      }

      // An inactive floor zeroes the upper half and skips the transform.
      if (!curve.isActive(-245244365)) {
         for (int i = blockSize >> 1; i < blockSize; ++i) {
            this.pcmBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int half = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.pcmBuffer;

         for (int j = 0; j < half; ++j) {
            buffer[j] *= 0.5F;
         }

         for (int j = half; j < blockSize; ++j) {
            buffer[j] = -buffer[blockSize - j - 1];
         }

         float[] tableA = longBlock ? longTwiddleA : shortTwiddleA;
         float[] tableB = longBlock ? longTwiddleC : shortTwiddleB;
         float[] tableC = longBlock ? longTwiddleB : shortTwiddleC;
         // Per-size tables; long-side B and C names are crossed to match storage.
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         for (int j = 0; j < quarter; ++j) {
            float re = buffer[4 * j] - buffer[blockSize - 4 * j - 1];
            float im = buffer[4 * j + 2] - buffer[blockSize - 4 * j - 3];
            float wr = tableA[2 * j];
            float wi = tableA[2 * j + 1];
            buffer[blockSize - 4 * j - 1] = re * wr - im * wi;
            buffer[blockSize - 4 * j - 3] = re * wi + im * wr;
         }

         for (int j = 0; j < eighth; ++j) {
            float upperA = buffer[half + 3 + 4 * j];
            float upperB = buffer[half + 1 + 4 * j];
            float lowerA = buffer[4 * j + 3];
            float lowerB = buffer[4 * j + 1];
            buffer[half + 3 + 4 * j] = upperA + lowerA;
            buffer[half + 1 + 4 * j] = upperB + lowerB;
            float wr = tableA[half - 4 - 4 * j];
            float wi = tableA[half - 3 - 4 * j];
            buffer[4 * j + 3] = (upperA - lowerA) * wr - (upperB - lowerB) * wi;
            buffer[4 * j + 1] = (upperB - lowerB) * wr + (upperA - lowerA) * wi;
         }

         // log - 3 more butterfly stages follow the first one.
         int log = IntMath.bitLength(blockSize - 1, 2118893138);

         for (int stage = 0; stage < log - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for (int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float upperA = buffer[upper - 1 - offset];
                  float upperB = buffer[upper - 3 - offset];
                  float lowerA = buffer[lower - 1 - offset];
                  float lowerB = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = upperA + lowerA;
                  buffer[upper - 3 - offset] = upperB + lowerB;
                  float wr = tableA[k * step];
                  float wi = tableA[k * step + 1];
                  buffer[lower - 1 - offset] = (upperA - lowerA) * wr - (upperB - lowerB) * wi;
                  buffer[lower - 3 - offset] = (upperB - lowerB) * wr + (upperA - lowerA) * wi;
               }
            }
         }

         // bit-reversal permutation
         for (int j = 1; j < eighth - 1; ++j) {
            int reversed = bitReverse[j];
            if (j < reversed) {
               int from = 8 * j;
               int to = 8 * reversed;
               float tmp = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = tmp;
               tmp = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = tmp;
               tmp = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = tmp;
               tmp = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = tmp;
            }
         }

         for (int j = 0; j < half; ++j) {
            buffer[j] = buffer[2 * j + 1];
         }

         for (int j = 0; j < eighth; ++j) {
            buffer[blockSize - 1 - 2 * j] = buffer[4 * j];
            buffer[blockSize - 2 - 2 * j] = buffer[4 * j + 1];
            buffer[blockSize - quarter - 1 - 2 * j] = buffer[4 * j + 2];
            buffer[blockSize - quarter - 2 - 2 * j] = buffer[4 * j + 3];
         }

         for (int j = 0; j < eighth; ++j) {
            float wr = tableC[2 * j];
            float wi = tableC[2 * j + 1];
            float upperRe = buffer[half + 2 * j];
            float upperIm = buffer[half + 2 * j + 1];
            float lowerRe = buffer[blockSize - 2 - 2 * j];
            float lowerIm = buffer[blockSize - 1 - 2 * j];
            float sumA = wi * (upperRe - lowerRe) + wr * (upperIm + lowerIm);
            buffer[half + 2 * j] = (upperRe + lowerRe + sumA) * 0.5F;
            buffer[blockSize - 2 - 2 * j] = (upperRe + lowerRe - sumA) * 0.5F;
            float sumB = wi * (upperIm + lowerIm) - wr * (upperRe - lowerRe);
            buffer[half + 2 * j + 1] = (upperIm - lowerIm + sumB) * 0.5F;
            buffer[blockSize - 1 - 2 * j] = (-upperIm + lowerIm + sumB) * 0.5F;
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[j] = buffer[2 * j + half] * tableB[2 * j] + buffer[2 * j + 1 + half] * tableB[2 * j + 1];
            buffer[half - 1 - j] = buffer[2 * j + half] * tableB[2 * j + 1] - buffer[2 * j + 1 + half] * tableB[2 * j];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[blockSize - quarter + j] = -buffer[j];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[j] = buffer[quarter + j];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[quarter + j] = -buffer[quarter - j - 1];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[half + j] = buffer[blockSize - j - 1];
         }

         // window slopes
         for (int j = leftStart; j < leftEnd; ++j) {
            float w = (float) Math.sin((j - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
            this.pcmBuffer[j] *= (float) Math.sin(1.5707963267948966 * w * w);
         }

         for (int j = rightStart; j < rightEnd; ++j) {
            float w = (float) Math.sin((j - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
            this.pcmBuffer[j] *= (float) Math.sin(1.5707963267948966 * w * w);
         }
      }

      // overlap-add with the previous block
      float[] output = null;
      if (this.prevBlockSize > 0) {
         // (prev + current) >> 2; two short blocks of 256 give 128 output samples.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.hasPrevOverlap) {
            for (int j = 0; j < this.overlapCount; ++j) {
               int source = (this.prevBlockSize >> 1) + j;
               output[j] += this.overlapBuffer[source];
            }
         }

         if (curve.isActive(-245244365)) {
            for (int j = leftStart; j < blockSize >> 1; ++j) {
               output[output.length - (blockSize >> 1) + j] += this.pcmBuffer[j];
            }
         }
      }

      float[] previous = this.overlapBuffer;
      this.overlapBuffer = this.pcmBuffer;
      this.pcmBuffer = previous;
      this.prevBlockSize = blockSize;
      // Pending overlap for the next call starts from this block's midpoint.
      this.overlapCount = rightEnd - (blockSize >> 1);
      this.hasPrevOverlap = !curve.isActive(-245244365);
      return output;
   }

   /**
    * Same block decode as decodeBlock, with identical state changes to the overlap fields.
    */
   float[] decodeBlockB(int index) {
      BitReader reader = new BitReader();
      reader.resetData(this.packets[index], 0, -361199509);
      this.pcmBuffer = new float[longBlockSize];
      reader.readBit(-1501551434);
      int mode = reader.readBits(IntMath.bitLength(modeMappings.length - 1, 255263440), 32428331);
      boolean longBlock = blockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      int previousFlag = 0;
      int nextFlag = 0;
      if (longBlock) {
         previousFlag = reader.readBit(-7312055) != 0 ? 1 : 0;
         nextFlag = reader.readBit(396635522) != 0 ? 1 : 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftSize;
      // Left slope is short when the previous-window flag of a long block is 0.
      if (longBlock && previousFlag == 0) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftSize = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftSize = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightSize;
      // Right slope is short when the next-window flag of a long block is 0; for 2048/256 it spans
      // 1472..1600.
      if (longBlock && nextFlag == 0) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightSize = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightSize = blockSize >> 1;
      }

      Mapping mapping = mappingList[modeMappings[mode]];
      int submap = mapping.submap;
      int floorIndex = mapping.submapFloors[submap];
      FloorCurve curve = floors[floorIndex].decodeCurve(reader, codebooks);
      boolean silent = !curve.isActive(-245244365);

      for (int i = 0; i < mapping.residueCount; ++i) {
         LruCache.decodeResidue(residues[mapping.residueIndices[i]], this.pcmBuffer, blockSize >> 1, silent, reader, codebooks);
      }

      if (curve.isActive(-245244365)) {
         int activeSubmap = mapping.submap;
         int activeFloor = mapping.submapFloors[activeSubmap];
         FloorCurve.applyTo(curve, this.pcmBuffer, blockSize >> 1, -597125876);
      }

      // Silent blocks skip the transform, and their overlap is dropped on the next call.
      if (!curve.isActive(-245244365)) {
         for (int i = blockSize >> 1; i < blockSize; ++i) {
            this.pcmBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int half = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.pcmBuffer;

         for (int j = 0; j < half; ++j) {
            buffer[j] *= 0.5F;
         }

         for (int j = half; j < blockSize; ++j) {
            buffer[j] = -buffer[blockSize - j - 1];
         }

         float[] tableA = longBlock ? longTwiddleA : shortTwiddleA;
         float[] tableB = longBlock ? longTwiddleC : shortTwiddleB;
         float[] tableC = longBlock ? longTwiddleB : shortTwiddleC;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         for (int j = 0; j < quarter; ++j) {
            float re = buffer[4 * j] - buffer[blockSize - 4 * j - 1];
            float im = buffer[4 * j + 2] - buffer[blockSize - 4 * j - 3];
            float wr = tableA[2 * j];
            float wi = tableA[2 * j + 1];
            buffer[blockSize - 4 * j - 1] = re * wr - im * wi;
            buffer[blockSize - 4 * j - 3] = re * wi + im * wr;
         }

         for (int j = 0; j < eighth; ++j) {
            float upperA = buffer[half + 3 + 4 * j];
            float upperB = buffer[half + 1 + 4 * j];
            float lowerA = buffer[4 * j + 3];
            float lowerB = buffer[4 * j + 1];
            buffer[half + 3 + 4 * j] = upperA + lowerA;
            buffer[half + 1 + 4 * j] = upperB + lowerB;
            float wr = tableA[half - 4 - 4 * j];
            float wi = tableA[half - 3 - 4 * j];
            buffer[4 * j + 3] = (upperA - lowerA) * wr - (upperB - lowerB) * wi;
            buffer[4 * j + 1] = (upperB - lowerB) * wr + (upperA - lowerA) * wi;
         }

         // Stage count comes from the block size.
         int log = IntMath.bitLength(blockSize - 1, 441666894);

         for (int stage = 0; stage < log - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for (int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - span * 2 * group;
               int lower = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  float upperA = buffer[upper - 1 - offset];
                  float upperB = buffer[upper - 3 - offset];
                  float lowerA = buffer[lower - 1 - offset];
                  float lowerB = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = upperA + lowerA;
                  buffer[upper - 3 - offset] = upperB + lowerB;
                  float wr = tableA[k * step];
                  float wi = tableA[k * step + 1];
                  buffer[lower - 1 - offset] = (upperA - lowerA) * wr - (upperB - lowerB) * wi;
                  buffer[lower - 3 - offset] = (upperB - lowerB) * wr + (upperA - lowerA) * wi;
               }
            }
         }

         // bit-reversal permutation
         for (int j = 1; j < eighth - 1; ++j) {
            int reversed = bitReverse[j];
            if (j < reversed) {
               int from = 8 * j;
               int to = 8 * reversed;
               float tmp = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = tmp;
               tmp = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = tmp;
               tmp = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = tmp;
               tmp = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = tmp;
            }
         }

         for (int j = 0; j < half; ++j) {
            buffer[j] = buffer[2 * j + 1];
         }

         for (int j = 0; j < eighth; ++j) {
            buffer[blockSize - 1 - 2 * j] = buffer[4 * j];
            buffer[blockSize - 2 - 2 * j] = buffer[4 * j + 1];
            buffer[blockSize - quarter - 1 - 2 * j] = buffer[4 * j + 2];
            buffer[blockSize - quarter - 2 - 2 * j] = buffer[4 * j + 3];
         }

         for (int j = 0; j < eighth; ++j) {
            float wr = tableC[2 * j];
            float wi = tableC[2 * j + 1];
            float upperRe = buffer[half + 2 * j];
            float upperIm = buffer[half + 2 * j + 1];
            float lowerRe = buffer[blockSize - 2 - 2 * j];
            float lowerIm = buffer[blockSize - 1 - 2 * j];
            float sumA = wi * (upperRe - lowerRe) + wr * (upperIm + lowerIm);
            buffer[half + 2 * j] = (upperRe + lowerRe + sumA) * 0.5F;
            buffer[blockSize - 2 - 2 * j] = (upperRe + lowerRe - sumA) * 0.5F;
            float sumB = wi * (upperIm + lowerIm) - wr * (upperRe - lowerRe);
            buffer[half + 2 * j + 1] = (upperIm - lowerIm + sumB) * 0.5F;
            buffer[blockSize - 1 - 2 * j] = (-upperIm + lowerIm + sumB) * 0.5F;
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[j] = buffer[2 * j + half] * tableB[2 * j] + buffer[2 * j + 1 + half] * tableB[2 * j + 1];
            buffer[half - 1 - j] = buffer[2 * j + half] * tableB[2 * j + 1] - buffer[2 * j + 1 + half] * tableB[2 * j];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[blockSize - quarter + j] = -buffer[j];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[j] = buffer[quarter + j];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[quarter + j] = -buffer[quarter - j - 1];
         }

         for (int j = 0; j < quarter; ++j) {
            buffer[half + j] = buffer[blockSize - j - 1];
         }

         // window slopes
         for (int j = leftStart; j < leftEnd; ++j) {
            float w = (float) Math.sin((j - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
            this.pcmBuffer[j] *= (float) Math.sin(1.5707963267948966 * w * w);
         }

         for (int j = rightStart; j < rightEnd; ++j) {
            float w = (float) Math.sin((j - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
            this.pcmBuffer[j] *= (float) Math.sin(1.5707963267948966 * w * w);
         }
      }

      // overlap-add with the previous block
      float[] output = null;
      if (this.prevBlockSize > 0) {
         // Output covers the overlap between the previous and current block.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.hasPrevOverlap) {
            for (int j = 0; j < this.overlapCount; ++j) {
               int source = (this.prevBlockSize >> 1) + j;
               output[j] += this.overlapBuffer[source];
            }
         }

         if (curve.isActive(-245244365)) {
            for (int j = leftStart; j < blockSize >> 1; ++j) {
               output[output.length - (blockSize >> 1) + j] += this.pcmBuffer[j];
            }
         }
      }

      float[] previous = this.overlapBuffer;
      this.overlapBuffer = this.pcmBuffer;
      this.pcmBuffer = previous;
      this.prevBlockSize = blockSize;
      this.overlapCount = rightEnd - (blockSize >> 1);
      this.hasPrevOverlap = !curve.isActive(-245244365);
      return output;
   }

   /**
    * Same budgeted, resumable decode loop as toSamples, calling decodeBlock for each packet and
    * returning null until the last packet has been processed.
    */
   PcmSamples toSamplesB(int[] remaining) {
      if (remaining != null && remaining[0] <= 0) {
         return null;
      }

      if (this.outputShorts == null) {
         this.prevBlockSize = 0;
         this.overlapBuffer = new float[longBlockSize];
         this.outputShorts = new short[this.outputLength];
         this.outputPos = 0;
         this.packetIndex = 0;
      }

      while (this.packetIndex < this.packets.length) {
         if (remaining != null && remaining[0] <= 0) {
            return null;
         }

         // The first packet of a pass yields no samples, since decodeBlock returns null while
         // prevBlockSize is 0.
         float[] block = this.decodeBlock(this.packetIndex);
         if (block != null) {
            int pos = this.outputPos;
            int count = block.length;
            if (count > this.outputLength - pos) {
               count = this.outputLength - pos;
            }

            for (int i = 0; i < count; ++i) {
               // Scale by 32768 with -32768..32767 bounds passed to the clamp.
               this.outputShorts[pos++] = (short) NumberUtil.clamp(-32768, 32767, (int) (block[i] * 32768.0F), 407504838);
            }

            if (remaining != null) {
               remaining[0] -= pos - this.outputPos;
            }

            this.outputPos = pos;
         }

         ++this.packetIndex;
      }

      // Clears pass state so the next call restarts from the first packet.
      this.overlapBuffer = null;
      short[] samples = this.outputShorts;
      this.outputShorts = null;
      return new PcmSamples(this.channelCount, samples, this.sampleRate, this.granuleCount, this.hasEndFlag, false);
   }

   /**
    * Static form of the toSamples loop acting on the given decoder's fields, with the same budget,
    * resume and clipping rules.
    */
   public static PcmSamples decodeAllSamples(VorbisDecoder decoder, int[] remaining) {
      if (decoder == null) {
         decoder.toSamples(remaining);
      }

      if (remaining != null && remaining[0] <= 0) {
         return null;
      }

      // A null output array means no pass is in progress, so decoding restarts at packet 0 with no
      // previous block.
      if (decoder.outputShorts == null) {
         decoder.prevBlockSize = 0;
         decoder.overlapBuffer = new float[longBlockSize];
         decoder.outputShorts = new short[decoder.outputLength];
         decoder.outputPos = 0;
         decoder.packetIndex = 0;
      }

      while (decoder.packetIndex < decoder.packets.length) {
         if (remaining != null && remaining[0] <= 0) {
            return null;
         }

         float[] block = decoder.decodeBlock(decoder.packetIndex);
         if (block != null) {
            int pos = decoder.outputPos;
            int count = block.length;
            if (count > decoder.outputLength - pos) {
               count = decoder.outputLength - pos;
            }

            // Copies at most outputLength minus outputPos samples from this block.
            for (int i = 0; i < count; ++i) {
               decoder.outputShorts[pos++] = (short) NumberUtil.clamp(-32768, 32767, (int) (block[i] * 32768.0F), 407504838);
            }

            if (remaining != null) {
               // remaining is reduced by the number of samples just written.
               remaining[0] -= pos - decoder.outputPos;
            }

            decoder.outputPos = pos;
         }

         ++decoder.packetIndex;
      }

      decoder.overlapBuffer = null;
      short[] samples = decoder.outputShorts;
      decoder.outputShorts = null;
      return new PcmSamples(decoder.channelCount, samples, decoder.sampleRate, decoder.granuleCount, decoder.hasEndFlag, false);
   }

   /**
    * Returns a decoder for the given archive entry only once the shared setup is loaded. Until
    * then it asks the archive for the file and returns null, and it also returns null while the
    * entry's data is not yet available, so callers poll until a decoder comes back.
    */
   static VorbisDecoder openStream(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.requestFile(group, file, 728197602);
         return null;
      } else {
         byte[] data = archive.getFile(group, file, (byte) 17);
         if (data == null) {
            return null;
         } else {
            return new VorbisDecoder(data);
         }
      }
   }

   /**
    * Same packed-float conversion: sign bit 31, exponent bits 21 to 30 with bias 788, and a 21-bit
    * mantissa.
    */
   static float unpackFloatD(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & -2147483648;
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
   }

   /**
    * Once-only setup load from group 0, file 0, equivalent to ensureSetupLoaded apart from the
    * byte passed to getFile.
    */
   static boolean ensureSetupFromSource(Archive archive) {
      if (!setupLoaded) {
         byte[] data = archive.getFile(0, 0, (byte) 44);
         if (null == data) {
            return false;
         }

         parseSetupA(data);
         setupLoaded = true;
      }

      return true;
   }

   // unpacks a Vorbis packed float: 21-bit mantissa, 10-bit exponent, sign bit
   static float unpackFloat(int packed) {
      // A mantissa of 1 with exponent field 788 gives 1.0; with the sign bit also set it gives
      // -1.0.
      int mantissa = packed & 2097151;
      int sign = packed & -2147483648;
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
   }

   /**
    * Same conversion as unpackFloat, returning the mantissa times 2 to the power (exponent field
    * minus 788).
    */
   static float unpackFloatC(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & -2147483648;
      int exponent = (packed & 2145386496) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
   }

   /**
    * The setup parse used by all three loader helpers. It fills the static block sizes, transform
    * tables, codebooks, floors, residues, mappings and mode tables from sharedReader, so it must
    * finish before any decodeBlock call.
    */
   static void parseSetupA(byte[] data) {
      BitReader reader = sharedReader;
      reader.resetData(data, 0, -781205200);
      // Block sizes come from 4-bit exponents, short first and then long.
      shortBlockSize = 1 << reader.readBits(4, 1422749204);
      longBlockSize = 1 << reader.readBits(4, 2005031222);

      for (int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] tableA = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableA[2 * i] = (float) Math.cos(4 * i * 3.141592653589793 / size);
            tableA[2 * i + 1] = -(float) Math.sin(4 * i * 3.141592653589793 / size);
         }

         float[] tableB = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableB[2 * i] = (float) Math.cos((2 * i + 1) * 3.141592653589793 / (2 * size));
            tableB[2 * i + 1] = (float) Math.sin((2 * i + 1) * 3.141592653589793 / (2 * size));
         }

         float[] tableC = new float[quarter];

         for (int i = 0; i < eighth; ++i) {
            tableC[2 * i] = (float) Math.cos((4 * i + 2) * 3.141592653589793 / size);
            tableC[2 * i + 1] = -(float) Math.sin((4 * i + 2) * 3.141592653589793 / size);
         }

         // Bit-reverse table with one entry per 8-float group of the block.
         int[] reverse = new int[eighth];
         int bits = IntMath.bitLength(eighth - 1, 1060948746);

         for (int i = 0; i < eighth; ++i) {
            int value = i;
            int result = 0;

            for (int b = bits; b > 0; --b) {
               result = result << 1 | value & 1;
               value >>>= 1;
            }

            reverse[i] = result;
         }

         if (pass != 0) {
            longTwiddleA = tableA;
            longTwiddleC = tableB;
            longTwiddleB = tableC;
            longBitReverse = reverse;
         } else {
            shortTwiddleA = tableA;
            shortTwiddleB = tableB;
            shortTwiddleC = tableC;
            shortBitReverse = reverse;
         }
      }

      // Codebook count is stored minus one.
      int codebookCount = reader.readBits(8, -480623440) + 1;
      codebooks = new Huffman[codebookCount];

      for (int i = 0; i < codebookCount; ++i) {
         codebooks[i] = new Huffman(sharedReader);
      }

      int timeCount = reader.readBits(6, 1639271754) + 1;

      for (int i = 0; i < timeCount; ++i) {
         reader.readBits(16, 656690780);
      }

      int floorCount = reader.readBits(6, -112660597) + 1;
      floors = new Floor[floorCount];

      for (int i = 0; i < floorCount; ++i) {
         floors[i] = new Floor(sharedReader);
      }

      int residueCount = reader.readBits(6, 1330819625) + 1;
      residues = new Residue[residueCount];

      for (int i = 0; i < residueCount; ++i) {
         residues[i] = new Residue(sharedReader);
      }

      int mappingCount = reader.readBits(6, -328549425) + 1;
      mappingList = new Mapping[mappingCount];

      for (int i = 0; i < mappingCount; ++i) {
         mappingList[i] = new Mapping(sharedReader);
      }

      int modeCount = reader.readBits(6, 1326352338) + 1;
      blockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      // Modes: block flag, two skipped 16-bit values and a mapping index.
      for (int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBit(-536664592) != 0;
         reader.readBits(16, 1750494067);
         reader.readBits(16, 875516481);
         modeMappings[i] = reader.readBits(8, 185577292);
      }

   }

   /**
    * Setup parse with the same steps and results as parseSetupA.
    */
   static void parseSetupB(byte[] data) {
      BitReader reader = sharedReader;
      reader.resetData(data, 0, 1820221754);
      shortBlockSize = 1 << reader.readBits(4, -372323716);
      longBlockSize = 1 << reader.readBits(4, 67517820);

      for (int pass = 0; pass < 2; ++pass) {
         int size = pass != 0 ? longBlockSize : shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         float[] tableA = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableA[2 * i] = (float) Math.cos(4 * i * 3.141592653589793 / size);
            tableA[2 * i + 1] = -(float) Math.sin(4 * i * 3.141592653589793 / size);
         }

         float[] tableB = new float[half];

         for (int i = 0; i < quarter; ++i) {
            tableB[2 * i] = (float) Math.cos((2 * i + 1) * 3.141592653589793 / (2 * size));
            tableB[2 * i + 1] = (float) Math.sin((2 * i + 1) * 3.141592653589793 / (2 * size));
         }

         float[] tableC = new float[quarter];

         for (int i = 0; i < eighth; ++i) {
            tableC[2 * i] = (float) Math.cos((4 * i + 2) * 3.141592653589793 / size);
            tableC[2 * i + 1] = -(float) Math.sin((4 * i + 2) * 3.141592653589793 / size);
         }

         int[] reverse = new int[eighth];
         int bits = IntMath.bitLength(eighth - 1, 1994023879);

         for (int i = 0; i < eighth; ++i) {
            int value = i;
            int result = 0;

            for (int b = bits; b > 0; --b) {
               result = result << 1 | value & 1;
               value >>>= 1;
            }

            reverse[i] = result;
         }

         // Long-size tables with B and C crossed as stored by every parser.
         if (pass != 0) {
            longTwiddleA = tableA;
            longTwiddleC = tableB;
            longTwiddleB = tableC;
            longBitReverse = reverse;
         } else {
            shortTwiddleA = tableA;
            shortTwiddleB = tableB;
            shortTwiddleC = tableC;
            shortBitReverse = reverse;
         }
      }

      int codebookCount = reader.readBits(8, 219115430) + 1;
      codebooks = new Huffman[codebookCount];

      for (int i = 0; i < codebookCount; ++i) {
         codebooks[i] = new Huffman(sharedReader);
      }

      int timeCount = reader.readBits(6, 676389896) + 1;

      for (int i = 0; i < timeCount; ++i) {
         reader.readBits(16, 1134996978);
      }

      int floorCount = reader.readBits(6, 5730031) + 1;
      floors = new Floor[floorCount];

      for (int i = 0; i < floorCount; ++i) {
         floors[i] = new Floor(sharedReader);
      }

      int residueCount = reader.readBits(6, 654620677) + 1;
      residues = new Residue[residueCount];

      for (int i = 0; i < residueCount; ++i) {
         residues[i] = new Residue(sharedReader);
      }

      int mappingCount = reader.readBits(6, 1728194411) + 1;
      mappingList = new Mapping[mappingCount];

      for (int i = 0; i < mappingCount; ++i) {
         mappingList[i] = new Mapping(sharedReader);
      }

      int modeCount = reader.readBits(6, 592207763) + 1;
      blockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      // Each mode reads 41 bits: 1 + 16 + 16 + 8.
      for (int i = 0; i < modeCount; ++i) {
         blockFlags[i] = reader.readBit(493799069) != 0;
         reader.readBits(16, 825184450);
         reader.readBits(16, 545212350);
         modeMappings[i] = reader.readBits(8, 609907026);
      }

   }

   /**
    * Same polling open as openStream: request the file and return null until the setup is loaded,
    * then build a decoder once the entry's data is present.
    */
   static VorbisDecoder openStreamB(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.requestFile(group, file, 728197602);
         return null;
      } else {
         byte[] data = archive.getFile(group, file, (byte) 62);
         if (data == null) {
            return null;
         } else {
            return new VorbisDecoder(data);
         }
      }
   }

   /**
    * Polling open with the same flow as openStream.
    */
   static VorbisDecoder openStreamC(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.requestFile(group, file, 728197602);
         return null;
      } else {
         byte[] data = archive.getFile(group, file, (byte) 67);
         if (data == null) {
            return null;
         } else {
            return new VorbisDecoder(data);
         }
      }
   }

   /**
    * Polling open with the same flow as openStream.
    */
   static VorbisDecoder openStreamD(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.requestFile(group, file, 728197602);
         return null;
      } else {
         byte[] data = archive.getFile(group, file, (byte) 98);
         if (data == null) {
            return null;
         } else {
            return new VorbisDecoder(data);
         }
      }
   }

   /**
    * Polling open with the same flow as openStream, returning a new decoder built from the entry's
    * header and packets.
    */
   static VorbisDecoder openStreamE(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.requestFile(group, file, 728197602);
         return null;
      } else {
         byte[] data = archive.getFile(group, file, (byte) 92);
         if (data == null) {
            return null;
         } else {
            return new VorbisDecoder(data);
         }
      }
   }
}
