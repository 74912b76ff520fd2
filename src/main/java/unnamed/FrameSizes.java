/*
 * Mixes a queue of per-node sample streams into an int buffer, or skips them forward, layered over
 * a SpriteList mixer. Each render or skip entry point first hands the whole span to mixer, then
 * walks nodeQueue and, for each SceneTile2 the channel does not skip, splits the span into chunks
 * bounded by the node's rotation value, asking channel.shouldContinue after each full chunk. Per
 * chunk, writeNode or processNode tracks a 20-bit position in node.scale and, when it wraps,
 * replaces the node's stream with a new Animation2 from Animation2.createFrom. When rendering,
 * writeNode also fades out the old stream and may hand it to mixer. The child getters share
 * nodeQueue's cursor: the nextNodeCursor-based ones return the stream of that node, and getNext2
 * then steps on with previousBackCursor.
 */
package unnamed;

public class FrameSizes extends MixNode {
   static final int defaultLimit = 33;
   /**
    * SceneTile2 nodes whose streams are mixed; every render, skip and getter method walks it
    * through its cursor.
    */
   NodeDeque2 nodeQueue = new NodeDeque2();
   /**
    * Source of per-node tables (flagTable, rateTable, loopTable and their Alt forms) indexed by
    * the node's scaled height, and of the shouldSkip, shouldContinue and resetChannel calls used
    * by every loop.
    */
   IntMath channel;
   /**
    * Rendered or skipped before the node queue in each pass; old streams are added to it by
    * writeNode and mixNode.
    */
   SpriteList mixer = new SpriteList();
   public static int[] sharedBuffer;

   /**
    * Steps the cursor with previousBackCursor past nodes that have no stream, returning the first
    * shaderRef found, or null once the cursor yields no node; it continues from wherever an
    * earlier cursor call left off.
    */
   @Override
   protected MixNode getNext2() {
      try {
         SceneTile2 node;
         do {
            node = (SceneTile2) nodeQueue.previousBackCursor();
            if(node == null) {
               return null;
            }
         } while(null == node.shaderRef);

         return node.shaderRef;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.am(" + ')');
      }
   }

   /**
    * Takes the node from nextNodeCursor; if it has no stream, falls through to getNext2, so the
    * result is the first node with a stream, or null for an empty queue.
    */
   @Override
   protected MixNode getInput() {
      try {
         SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor();
         if(node == null) {
            return null;
         } else if (node.shaderRef != null) {
            return node.shaderRef;
         } else {
            return this.getNext2();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.ac(" + ')');
      }
   }

   /**
    * Only the channel is injected; nodeQueue and mixer come from the field initializers.
    */
   FrameSizes(IntMath channel) {
      this.channel = channel;
   }

   /**
    * Same lookup as getInput, without the exception wrapping.
    */
   @Override
   protected MixNode getParentStage() {
      SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor();

      if(node == null) {
         return null;
      } else if (node.shaderRef != null) {
         return node.shaderRef;
      } else {
         return this.getNext2();
      }
   }

   /**
    * For each node the channel does not skip, renders the span in chunks no longer than the node's
    * rotation value. Example: with count 100 and a rotation value of 30, the first call writes 30
    * samples, start moves on by 30 and remaining drops to 70; while shouldContinue returns false
    * the loop tests again against the rotation value as then stored, and once remaining fits it
    * writes the rest. When shouldContinue returns true, the node's remaining samples in this span
    * are not written.
    */
   @Override
   protected void writeSamples(int[] samples, int offset, int count) {
      try {
         // mixer covers the full span first, so the node streams are written after it into the
         // same buffer region.
         this.mixer.writeSamples(samples, offset, count);

         for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
            if (!this.channel.shouldSkip(node, 989774078)) {
               int start = offset;
               int remaining = count;

               do {
                  // The remaining span fits within the rotation value: write all of it, deduct it
                  // from node.rotation and move on to the next node.
                  if (remaining <= -1071953159 * node.rotation) {
                     // end is start + remaining, the end of this node's span, so a fading old
                     // stream inside writeNode can reach past a shorter chunk.
                     writeNode(this, node, samples, start, remaining, start + remaining, (byte) 0);
                     node.rotation -= 702895945 * remaining;
                     break;
                  }

                  // The rotation value is shorter than the span: write only that many samples,
                  // then let the channel decide whether to go on.
                  writeNode(this, node, samples, start, node.rotation * -1071953159, start + remaining, (byte) 0);
                  start += node.rotation * -1071953159;
                  remaining -= -1071953159 * node.rotation;
               } while (!this.channel.shouldContinue(node, samples, start, remaining, 1948846282));
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.ak(" + ')');
      }
   }

   /**
    * Skip counterpart of writeSamples: the same chunking by rotation value, but through
    * processNode, with a null buffer and offset 0 passed to shouldContinue.
    */
   @Override
   protected void skipSamples(int count) {
      try {
         mixer.skipSamples(count);
         for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
            if (!channel.shouldSkip(node, 1178162524)) {
               int remaining = count;
               do {
                  if (remaining <= -1071953159 * node.rotation) {
                     // None of the mode values passed to processNode in this file is 23, so its
                     // guards do not throw on these paths.
                     processNode(node, remaining, (byte) 39);
                     node.rotation -= 702895945 * remaining;
                     break;
                  }
                  processNode(node, -1071953159 * node.rotation, (byte) -31);
                  remaining -= -1071953159 * node.rotation;
               } while (!channel.shouldContinue(node, null, 0, remaining, -512958392));
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.au(" + ')');
      }
   }

   // Advances the node's stream by count samples, replacing the stream when its 20-bit position wraps.
   void processNode(SceneTile2 node, int count, byte mode) {
      try {
         // Wrap tracking needs the 4 bit in the node's flag entry; without it the count goes
         // straight to the stream's skipSamples.
         if (0 != (this.channel.flagTable[node.height * 1403345885] & 4)) {
            if (mode == 23) {
               throw new IllegalStateException();
            }

            // Wrap tracking also requires the scaled lightCount to be negative.
            if (node.lightCount * 17283593 < 0) {
               // step is the position advance per sample: the rate entry divided by the scaled
               // Actor3.count. A zero step makes the next division throw ArithmeticException,
               // which the catch wraps.
               int step = this.channel.rateTable[node.height * 1403345885] / (-802676067 * Actor3.count);
               // Ceiling of the samples left before the position reaches 1048576, e.g. step 4096
               // at position 1040000 gives (1048575 + 4096 - 1040000) / 4096 = 3.
               int samplesToWrap = (1048575 + step - node.scale * -1324155513) / step;
               // The new position is masked to 20 bits, e.g. skipping 10 samples from 1040000
               // gives 1080960 & 1048575 = 32384.
               node.scale = (step * count + -1324155513 * node.scale & 1048575) * -195413961;
               // The wrap falls inside this skip, so the stream is rebuilt from the same texture
               // and frame source.
               if (samplesToWrap <= count) {
                  if (mode == 23) {
                     throw new IllegalStateException();
                  }

                  // A zero loop entry keeps the old start offset; otherwise the new stream starts
                  // at 0 and the channel is reset, with reset true when the node's type entry is
                  // negative.
                  if (this.channel.loopTable[1403345885 * node.height] == 0) {
                     node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(),
                           node.shaderRef.getStartOffset(), node.shaderRef.getEndOffset());
                  } else {
                     node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), 0, node.shaderRef.getEndOffset());
                     IntMath channel = this.channel;
                     boolean reset;
                     if (node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
                        if (mode == 23) {
                           throw new IllegalStateException();
                        }

                        reset = true;
                     } else {
                        reset = false;
                     }

                     channel.resetChannel(node, reset, 69120979);
                  }

                  // A negative type entry makes the new stream repeat through setRepeat(-1).
                  if (node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
                     if (mode == 23) {
                        throw new IllegalStateException();
                     }

                     node.shaderRef.setRepeat(-1);
                  }

                  // Only the part past the wrap is skipped on the new stream; continuing the
                  // example, 32384 / 4096 = 7 of the 10 samples.
                  count = node.scale * -1324155513 / step;
               }
            }
         }

         // Runs for every node, tracked or not, with either the original count or the post-wrap
         // remainder.
         node.shaderRef.skipSamples(count);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.az(" + ')');
      }
   }

   /**
    * Same wrap-and-skip logic as processNode, with no mode checks and no exception wrapping.
    */
   void adjustNode(SceneTile2 node, int count) {
      if(0 != (this.channel.flagTable[node.height * 1403345885] & 4) && node.lightCount * 17283593 < 0) {
         int step = this.channel.rateTable[node.height * 1403345885] / (-802676067 * Actor3.count);
         int samplesToWrap = (1048575 + step - -1324155513 * node.scale) / step;
         node.scale = (step * count + -1324155513 * node.scale & 1048575) * -195413961;
         if(samplesToWrap <= count) {
            if(this.channel.loopTable[1403345885 * node.height] == 0) {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), node.shaderRef.getStartOffset(), node.shaderRef.getEndOffset());
            } else {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), 0, node.shaderRef.getEndOffset());
               this.channel.resetChannel(node, node.sceneCache.typeTable[node.offsetX * -1201812795] < 0, -1300689083);
            }

            if(node.sceneCache.typeTable[node.offsetX * -1201812795] < 0) {
               node.shaderRef.setRepeat(-1);
            }

            count = node.scale * -1324155513 / step;
         }
      }

      node.shaderRef.skipSamples(count);
   }

   /**
    * Same lookup as getInput, without the exception wrapping.
    */
   @Override
   protected MixNode getPrevious2() {
      SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor();
      if(node == null) {
         return null;
      } else if (node.shaderRef != null) {
         return node.shaderRef;
      } else {
         return this.getNext2();
      }
   }

   /**
    * Same lookup as getInput, without the exception wrapping.
    */
   @Override
   protected MixNode getOutput() {
      SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor();

      if(null == node) {
         return null;
      } else if (null != node.shaderRef) {
         return node.shaderRef;
      } else {
         return this.getNext2();
      }
   }

   /**
    * Returns normally only when index is non-negative, mode is above 1 and index is below
    * DataArray.sizeOf(data, ...). A mode of 1 or less with a non-negative index throws
    * IllegalStateException; every other failing case throws RuntimeException, and both go through
    * ExceptionWrapper.wrapError.
    */
   static void checkIndex(DataArray data, int index, byte mode) {
      try {
         if (index >= 0) {
            if (mode <= 1) {
               throw new IllegalStateException();
            }

            if (index < DataArray.sizeOf(data, -202502760)) {
               return;
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.af(" + ')');
      }
   }

   /**
    * Reports zero whatever the queue holds.
    */
   @Override
   protected int getLength() {
      return 0;
   }

   /**
    * Same chunked rendering as writeSamples, without the exception wrapping; only the constant
    * handed to the channel differs.
    */
   @Override
   protected void mixSamples(int[] samples, int offset, int count) {
      this.mixer.writeSamples(samples, offset, count);

      for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
         if (!this.channel.shouldSkip(node, 1120794762)) {
            int start = offset;
            int remaining = count;

            do {
               if (remaining <= -1071953159 * node.rotation) {
                  writeNode(this, node, samples, start, remaining, start + remaining, (byte) 0);
                  node.rotation -= 702895945 * remaining;
                  break;
               }

               writeNode(this, node, samples, start, node.rotation * -1071953159,
                     start + remaining, (byte) 0);
               start += node.rotation * -1071953159;
               remaining -= node.rotation * -1071953159;
            } while (!this.channel.shouldContinue(node, samples, start, remaining, 677271161));
         }
      }

   }

   /**
    * Same wrap-and-skip logic as processNode, with no mode checks and no exception wrapping.
    */
   void updateNode(SceneTile2 node, int count) {
      if(0 != (this.channel.flagTable[node.height * 1403345885] & 4) && node.lightCount * 17283593 < 0) {
         int step = this.channel.rateTable[node.height * 1403345885] / (-802676067 * Actor3.count);
         int samplesToWrap = (1048575 + step - -1324155513 * node.scale) / step;
         node.scale = (step * count + -1324155513 * node.scale & 1048575) * -195413961;
         if(samplesToWrap <= count) {
            if(this.channel.loopTable[1403345885 * node.height] == 0) {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), node.shaderRef.getStartOffset(), node.shaderRef.getEndOffset());
            } else {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), 0, node.shaderRef.getEndOffset());
               this.channel.resetChannel(node, node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0, -1790859255);
            }

            if(node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
               node.shaderRef.setRepeat(-1);
            }

            count = -1324155513 * node.scale / step;
         }
      }

      node.shaderRef.skipSamples(count);
   }

   /**
    * Same chunked rendering as writeSamples, without the exception wrapping; only the constant
    * handed to the channel differs.
    */
   @Override
   protected void mixSamplesAdd(int[] samples, int offset, int count) {
      this.mixer.writeSamples(samples, offset, count);

      for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
         if (!this.channel.shouldSkip(node, 1810401944)) {
            int start = offset;
            int remaining = count;

            do {
               if (remaining <= -1071953159 * node.rotation) {
                  writeNode(this, node, samples, start, remaining, start + remaining, (byte) 0);
                  node.rotation -= 702895945 * remaining;
                  break;
               }

               writeNode(this, node, samples, start, node.rotation * -1071953159, start + remaining, (byte) 0);
               start += node.rotation * -1071953159;
               remaining -= -1071953159 * node.rotation;
            } while (!this.channel.shouldContinue(node, samples, start, remaining, 301865815));
         }
      }

   }

   /**
    * Same scan as getNext2, without the exception wrapping.
    */
   @Override
   protected MixNode getCopy() {
      SceneTile2 node;
      do {
         node = (SceneTile2) nodeQueue.previousBackCursor();
         if (node == null) {
            return null;
         }
      } while (null == node.shaderRef);

      return node.shaderRef;
   }

   /**
    * Same chunked skipping as skipSamples, without the exception wrapping.
    */
   @Override
   protected void skipFrom(int count) {
      this.mixer.skipSamples(count);

      for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
         if (!this.channel.shouldSkip(node, 1872852166)) {
            int remaining = count;
            do {
               if (remaining <= -1071953159 * node.rotation) {
                  processNode(node, remaining, (byte) -76);
                  node.rotation -= 702895945 * remaining;
                  break;
               }

               processNode(node, -1071953159 * node.rotation, (byte) 35);
               remaining -= -1071953159 * node.rotation;
            } while (!this.channel.shouldContinue(node, null, 0, remaining, 478028927));
         }
      }

   }

   /**
    * Instance form of writeNode's wrap loop as it runs with mode 0, with no mode guards and no
    * exception wrapping; the old stream still fades over the span up to end and goes to
    * mixer.addNodeSynced when isFinished reports true.
    */
   void mixNode(SceneTile2 node, int[] samples, int offset, int count, int end) {
      if(0 != (this.channel.flagTable[node.height * 1403345885] & 4) && node.lightCount * 17283593 < 0) {
         int step = this.channel.rateTable[node.height * 1403345885] / (Actor3.count * -802676067);

         while(true) {
            int samplesToWrap = (step + 1048575 - -1324155513 * node.scale) / step;
            if(samplesToWrap > count) {
               node.scale += -195413961 * (step * count);
               break;
            }

            node.shaderRef.writeSamples(samples, offset, samplesToWrap);
            offset += samplesToWrap;
            count -= samplesToWrap;
            node.scale += (samplesToWrap * step - 1048576) * -195413961;
            int transitionLength = Actor3.count * -802676067 / 100;
            int maxTransition = 262144 / step;
            if(maxTransition < transitionLength) {
               transitionLength = maxTransition;
            }

            Animation2 old = node.shaderRef;
            if(0 == this.channel.loopTable[node.height * 1403345885]) {
               node.shaderRef = Animation2.createFrom(node.textureRef, old.getFrameSource(), old.getStartOffset(), old.getEndOffset());
            } else {
               node.shaderRef = Animation2.createFrom(node.textureRef, old.getFrameSource(), 0, old.getEndOffset());
               this.channel.resetChannel(node, node.sceneCache.typeTable[node.offsetX * -1201812795] < 0, -2063264137);
               node.shaderRef.applyStep(transitionLength, old.getStartOffset());
            }

            if(node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
               node.shaderRef.setRepeat(-1);
            }

            old.advance(transitionLength);
            old.writeSamples(samples, offset, end - offset);
            if(old.isFinished()) {
               this.mixer.addNodeSynced(old);
            }
         }
      }

      node.shaderRef.writeSamples(samples, offset, count);
   }

   /**
    * Same chunked skipping as skipSamples, without the exception wrapping.
    */
   @Override
   protected void skipTo(int count) {
      this.mixer.skipSamples(count);

      for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
         if (!this.channel.shouldSkip(node, 1567503783)) {
            int remaining = count;
            do {
               if (remaining <= -1071953159 * node.rotation) {
                  processNode(node, remaining, (byte) -2);
                  node.rotation -= 702895945 * remaining;
                  break;
               }

               processNode(node, -1071953159 * node.rotation, (byte) -73);
               remaining -= -1071953159 * node.rotation;
            } while (!this.channel.shouldContinue(node, null, 0, remaining, 232456580));
         }
      }

   }

   /**
    * Returns the fourth field of colors multiplied by a fixed constant; a null colors throws
    * NullPointerException.
    */
   public static int getCount(ColorUtil2 colors) {
      return -330158051 * colors.fourth;
   }

   /**
    * Same wrap-and-skip logic as processNode, with no mode checks and no exception wrapping.
    */
   void advanceNode(SceneTile2 node, int count) {
      if(0 != (this.channel.flagTable[node.height * 1403345885] & 4) && node.lightCount * 17283593 < 0) {
         int step = this.channel.rateTable[node.height * 1403345885] / (-802676067 * Actor3.count);
         int samplesToWrap = (1048575 + step - -1324155513 * node.scale) / step;
         node.scale = (step * count + -1324155513 * node.scale & 1048575) * -195413961;
         if(samplesToWrap <= count) {
            if(this.channel.loopTable[1403345885 * node.height] == 0) {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), node.shaderRef.getStartOffset(), node.shaderRef.getEndOffset());
            } else {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), 0, node.shaderRef.getEndOffset());
               this.channel.resetChannel(node, node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0, -1028440507);
            }

            if(node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
               node.shaderRef.setRepeat(-1);
            }

            count = -1324155513 * node.scale / step;
         }
      }

      node.shaderRef.skipSamples(count);
   }

   /**
    * Same wrap-and-skip logic as processNode, with no mode checks and no exception wrapping.
    */
   void advanceNodeAlt(SceneTile2 node, int count) {
      if(0 != (this.channel.flagTable[node.height * 1403345885] & 4) && node.lightCount * 17283593 < 0) {
         int step = this.channel.rateTable[node.height * 1403345885] / (Actor3.count * -802676067);
         int samplesToWrap = (1048575 + step - node.scale * -1324155513) / step;
         node.scale = (step * count + -1324155513 * node.scale & 1048575) * -195413961;
         if(samplesToWrap <= count) {
            if(this.channel.loopTable[1403345885 * node.height] == 0) {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), node.shaderRef.getStartOffset(), node.shaderRef.getEndOffset());
            } else {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), 0, node.shaderRef.getEndOffset());
               this.channel.resetChannel(node, node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0, -653330964);
            }

            if(node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
               node.shaderRef.setRepeat(-1);
            }

            count = node.scale * -1324155513 / step;
         }
      }

      node.shaderRef.skipSamples(count);
   }

   // Writes count samples of the node's stream; each time its 20-bit position wraps, the old stream
   // is faded out over a short transition while a new one takes over.
   public static void writeNode(FrameSizes target, SceneTile2 node, int[] samples, int offset, int count, int end,
                                byte mode) {
      if(target == null) {
         target.writeNodeSamples(node, samples, offset, offset, offset, mode);
      }

      try {
         // Wrap handling runs only when the node's flag entry has the 4 bit and its scaled
         // lightCount is negative. Every caller in this file passes mode 0, so the mode guards
         // below do not fire for them.
         if(0 != (target.channel.flagTable[node.height * 1403345885] & 4)) {
            if(mode != 0) {
               throw new IllegalStateException();
            }

            if(node.lightCount * 17283593 < 0) {
               if(mode != 0) {
                  throw new IllegalStateException();
               }

               int step = target.channel.rateTable[node.height * 1403345885] / (Actor3.count * -802676067);

               // Each pass writes up to the next wrap and swaps streams; the loop ends once the
               // remaining count fits before the wrap.
               while(true) {
                  int samplesToWrap = (step + 1048575 - node.scale * -1324155513) / step;
                  if(samplesToWrap > count) {
                     if(mode != 0) {
                        throw new IllegalStateException();
                     }

                     // No wrap in this chunk: advance the position by step * count and leave the
                     // samples to the final write below.
                     node.scale += -195413961 * (step * count);
                     break;
                  }

                  // Write exactly up to the wrap point with the current stream before switching.
                  node.shaderRef.writeSamples(samples, offset, samplesToWrap);
                  offset += samplesToWrap;
                  count -= samplesToWrap;
                  // Subtracting 1048576 restarts the position just past zero, e.g. 3 samples of
                  // step 4096 from 1040000 leave 1052288 - 1048576 = 3712.
                  node.scale += (samplesToWrap * step - 1048576) * -195413961;
                  // The fade length is a hundredth of the scaled Actor3.count, capped at 262144 /
                  // step, e.g. at most 64 samples when step is 4096.
                  int transitionLength = Actor3.count * -802676067 / 100;
                  int maxTransition = 262144 / step;
                  if(maxTransition < transitionLength) {
                     if(mode != 0) {
                        return;
                     }

                     transitionLength = maxTransition;
                  }

                  // old is kept so it can fade out alongside the new stream.
                  Animation2 old = node.shaderRef;
                  if(0 == target.channel.loopTable[node.height * 1403345885]) {
                     if(mode != 0) {
                        throw new IllegalStateException();
                     }

                     node.shaderRef = Animation2.createFrom(node.textureRef, old.getFrameSource(), old.getStartOffset(), old.getEndOffset());
                  } else {
                     node.shaderRef = Animation2.createFrom(node.textureRef, old.getFrameSource(), 0, old.getEndOffset());
                     target.channel.resetChannel(node, node.sceneCache.typeTable[node.offsetX * -1201812795] < 0, -1980102296);
                     // On the looping path the new stream also gets applyStep with the fade length
                     // and the old start offset.
                     node.shaderRef.applyStep(transitionLength, old.getStartOffset());
                  }

                  if(node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
                     if(mode != 0) {
                        throw new IllegalStateException();
                     }

                     node.shaderRef.setRepeat(-1);
                  }

                  // The old stream is advanced by the fade length and then written over the whole
                  // rest of the span up to end, not just this chunk, so it shares those buffer
                  // samples with the new stream.
                  old.advance(transitionLength);
                  old.writeSamples(samples, offset, end - offset);
                  // When isFinished reports true, old is passed to mixer.addNodeSynced.
                  if(old.isFinished()) {
                     if(mode != 0) {
                        return;
                     }

                     target.mixer.addNodeSynced(old);
                  }
               }
            }
         }

         // Writes what remains after the last wrap, or the whole count when wrap handling is off.
         node.shaderRef.writeSamples(samples, offset, count);

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.an(" + ')');
      }

   }

   /**
    * Reports zero whatever the queue holds.
    */
   @Override
   protected int getSampleCount() {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.al(" + ')');
      }
   }

   void updateNodeBasic(SceneTile2 node, int count) {
      if(0 != (this.channel.flagTable[node.height * 1403345885] & 4) && node.lightCount * 17283593 < 0) {
         int step = this.channel.rateTable[node.height * 1403345885] / (-802676067 * Actor3.count);
         int samplesToWrap = (1048575 + step - -1324155513 * node.scale) / step;
         node.scale = (step * count + -1324155513 * node.scale & 1048575) * -195413961;
         if(samplesToWrap <= count) {
            if(this.channel.loopTable[1403345885 * node.height] == 0) {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), node.shaderRef.getStartOffset(), node.shaderRef.getEndOffset());
            } else {
               node.shaderRef = Animation2.createFrom(node.textureRef, node.shaderRef.getFrameSource(), 0, node.shaderRef.getEndOffset());
               this.channel.resetChannel(node, node.sceneCache.typeTable[node.offsetX * -1201812795] < 0, -1450200681);
            }

            if(node.sceneCache.typeTable[node.offsetX * -1201812795] < 0) {
               node.shaderRef.setRepeat(-1);
            }

            count = node.scale * -1324155513 / step;
         }
      }

      node.shaderRef.skipSamples(count);
   }

   /**
    * Returns row index of the sprite's tertiaryFloats.
    */
   public static float[] getFloatRow(Sprite sprite, int index) {
      if (sprite == null) {
         sprite.loadModelSlot(index);
      }

      return sprite.tertiaryFloats[index];
   }

   /**
    * Same chunked rendering as writeSamples, without the exception wrapping; only the constant
    * handed to the channel differs.
    */
   @Override
   protected void mixSamplesScaled(int[] samples, int offset, int count) {
      this.mixer.writeSamples(samples, offset, count);

      for (SceneTile2 node = (SceneTile2) nodeQueue.nextNodeCursor(); node != null; node = (SceneTile2) nodeQueue.previousBackCursor()) {
         if (!this.channel.shouldSkip(node, 1599031035)) {
            int start = offset;
            int remaining = count;
            do {
               if (remaining <= -1071953159 * node.rotation) {
                  writeNode(this, node, samples, start, remaining,
                        start + remaining, (byte) 0);
                  node.rotation -= 702895945 * remaining;
                  break;
               }
               writeNode(this, node, samples, start, node.rotation * -1071953159,
                     start + remaining, (byte) 0);
               start += node.rotation * -1071953159;
               remaining -= node.rotation * -1071953159;
            } while (!this.channel.shouldContinue(node, samples, start, remaining, 1407924));
         }
      }

   }

   /**
    * Ignores index and returns a new three-element array ordered ONE, ZERO, TWO.
    */
   public static Priority3[] getKinds(int index) {
      try {
         return new Priority3[]{Priority3.ONE, Priority3.ZERO, Priority3.TWO};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.aq(" + ')');
      }
   }

   /**
    * Variant of writeNode's wrap loop that reads flagsAlt and loopTableAlt, builds streams with
    * createFromAlt and the Alt and B accessors, and fades the old stream with advanceB and
    * mixSamples. It passes old to mixer.closeNode when isFinishedB reports true and ends with
    * mixSamplesScaled rather than writeSamples.
    */
   void writeNodeSamples(SceneTile2 node, int[] samples, int offset, int count, int end, byte mode) {
      try {
         if(0 != (this.channel.flagsAlt[node.height * 1403345885] & 4)) {
            if(mode != 0) {
               throw new IllegalStateException();
            }

            if(node.lightCount * 17283593 < 0) {
               if(mode != 0) {
                  throw new IllegalStateException();
               }

               int step = this.channel.rateTable[node.height * 1403345885] / (Actor3.count * -802676067);

               while(true) {
                  int samplesToWrap = (step + 1048575 - node.scale * -1324155513) / step;
                  if(samplesToWrap > count) {
                     if(mode != 0) {
                        throw new IllegalStateException();
                     }

                     node.scale += -195413961 * (count * step);
                     break;
                  }

                  node.shaderRef.writeSamples(samples, offset, samplesToWrap);
                  offset += samplesToWrap;
                  count -= samplesToWrap;
                  // Same 20-bit wrap arithmetic as in writeNode: the position drops by 1048576
                  // after each wrap.
                  node.scale += -195413961 * (samplesToWrap * step - 1048576);
                  int transitionLength = Actor3.count * -802676067 / 100;
                  int maxTransition = 262144 / step;
                  if(maxTransition < transitionLength) {
                     if(mode != 0) {
                        return;
                     }

                     transitionLength = maxTransition;
                  }

                  Animation2 old = node.shaderRef;
                  if(0 == this.channel.loopTableAlt[node.height * 1403345885]) {
                     if(mode != 0) {
                        throw new IllegalStateException();
                     }

                     node.shaderRef = Animation2.createFromAlt(node.textureRef, old.getFrameSourceAlt(), old.getStartOffsetAlt(), old.getEndOffsetAlt());
                  } else {
                     node.shaderRef = Animation2.createFromAlt(node.textureRef, old.getFrameSourceB(), 0, old.getEndOffsetB());
                     this.channel.resetChannel(node, node.sceneCache.typeTable[node.offsetX * -1201812795] < 0, -1980102296);
                     node.shaderRef.applyStepB(transitionLength, old.getStartOffsetB());
                  }

                  if(node.sceneCache.typeTable[-1201812795 * node.offsetX] < 0) {
                     if(mode != 0) {
                        throw new IllegalStateException();
                     }

                     node.shaderRef.setRepeatAlt(-1);
                  }

                  old.advanceB(transitionLength);
                  old.mixSamples(samples, offset, end - offset);
                  if(old.isFinishedB()) {
                     if(mode != 0) {
                        return;
                     }

                     // Finished old streams go to closeNode here, where writeNode uses
                     // addNodeSynced.
                     this.mixer.closeNode(old);
                  }
               }
            }
         }

         // Writes the samples left after the last wrap, or the whole count when the alternate flag
         // is off.
         node.shaderRef.mixSamplesScaled(samples, offset, count);

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "mu.an(" + ')');
      }

   }
}
