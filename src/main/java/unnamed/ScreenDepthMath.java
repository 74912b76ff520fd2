/*
 * Animates a flame-like effect in a 128 by 256 heat grid and alpha-blends it onto Screen.canvas.
 * Each draw call measures the time since the previous call. updateFire then scrolls the heat up by
 * that many rows, cools it with a smoothed random noise grid, lights new hot cells along the
 * bottom, scatters sparks and box-blurs the result. seedAndBlur builds that noise grid and can cut
 * a sprite's shape into it. drawBuffer picks the default palette or crossfades toward one of two
 * burst palettes, and drawRows paints each heat row through that palette, shifted sideways by a
 * per-row sine wave.
 */
package unnamed;

public class ScreenDepthMath {

   static final int WIDTH = 128;
   static final int HEIGHT = 256;
   static final int BLOCK_SIZE = 64;
   /**
    * BLEND_SCALE, BLEND_HIGH and BLEND_LOW split a burst timer into three phases. Above 768 the
    * palette fades toward the burst colours with alpha 1024 - timer. From 768 down to 257 it holds
    * the burst colours. At 256 or below it fades back with alpha 256 - timer.
    */
   static final int BLEND_SCALE = 1024;
   static final int BLEND_HIGH = 768;
   static final int BLEND_LOW = 256;
   /**
    * When false, draw neither updates nor paints, though it still marks the dirty region first
    * when tracking is on.
    */
   public static boolean enabled = true;
   static LoadedResource sharedSprite;
   /**
    * Three colour specs in rows 0, 1 and 2, each read as five values by init and the reinit
    * methods to build the default palette and the two burst palettes.
    */
   final int[][] paletteSpecs;
   int[] defaultPalette;
   int[] burstPaletteA;
   int[] burstPaletteB;
   /**
    * Working 256-entry palette indexed by heat value; drawBuffer overwrites all of it before each
    * paint, so no crossfade carries over from an earlier frame.
    */
   int[] palette;
   /**
    * Read through a multiplier as the starting cell for sampling the noise grid; once it passes
    * the grid length it is pulled back and the noise is rebuilt around a random sprite.
    */
   int scrollOffset;
   /**
    * Smoothed noise grid, 128 cells wide and 256 rows tall as indexed by row << 7 | column;
    * updateFire subtracts it from the heat, so larger noise means faster cooling.
    */
   int[] buffer;
   /**
    * Second grid of the same layout that seedAndBlur writes each smoothing pass into before
    * swapping it with buffer.
    */
   int[] tempBuffer;
   int lastTime;
   /**
    * Heat per cell, kept in 0 to 255, in the same row << 7 | column layout; drawRows uses the
    * value as both the palette index and the blend alpha.
    */
   int[] heat;
   /**
    * Holds the horizontally blurred heat between the two blur passes of updateFire.
    */
   int[] blurScratch;
   /**
    * updateFire picks an index from 0 to 11 at random, so this array needs at least 12 entries.
    */
   Frame[] sprites;
   int phase = 0;
   /**
    * Sideways shift for each of the 256 heat rows, scrolled up together with the heat so each
    * offset stays with its row as it rises.
    */
   int[] rowOffsets = new int[256];
   /**
    * Grows on every update and is turned into sparks only on updates whose blur radius is above
    * zero, after which it is reset.
    */
   int sparkCount;
   /**
    * Countdowns for the two palette bursts; while either reads above zero drawBuffer blends toward
    * its palette, with A taking priority, and a new burst can start only when both read zero.
    */
   int burstTimerA = 0;
   int burstTimerB = 0;


   /**
    * Keeps the given arrays as they are, then allocates every grid and palette through init, so a
    * new instance is ready to draw.
    */
   ScreenDepthMath(Frame[] sprites, int[][] paletteSpecs) {
      this.scrollOffset = 0;
      this.sparkCount = 0;
      this.lastTime = 0;
      this.sprites = sprites;
      this.paletteSpecs = paletteSpecs;
      this.init(1260452629);
   }

   /**
    * Builds the three palettes from paletteSpecs, allocates the grids and seeds the noise with no
    * sprite. buffer and tempBuffer must exist before seedAndBlur runs, because it clears and
    * smooths them in place. rowOffsets is recreated only when null, so the wave survives a re-init
    * unless release cleared it. Any RuntimeException is passed through ExceptionWrapper.wrapError.
    */
   void init(int guard) {
      try {
         this.defaultPalette = ColorGradient.create(this.paletteSpecs[0][0], this.paletteSpecs[0][1], this.paletteSpecs[0][2], this.paletteSpecs[0][3], this.paletteSpecs[0][4], 1471414690);
         this.burstPaletteA = ColorGradient.create(this.paletteSpecs[1][0], this.paletteSpecs[1][1], this.paletteSpecs[1][2], this.paletteSpecs[1][3], this.paletteSpecs[1][4], 1114419292);
         this.burstPaletteB = ColorGradient.create(this.paletteSpecs[2][0], this.paletteSpecs[2][1], this.paletteSpecs[2][2], this.paletteSpecs[2][3], this.paletteSpecs[2][4], 1877193729);
         this.palette = new int[256];
         if(this.rowOffsets == null) {
            this.rowOffsets = new int[256];
         }
         this.scrollOffset = 0;
         this.buffer = new int['耀'];
         this.tempBuffer = new int['耀'];
         // Seeding runs before heat is allocated; with a null sprite no shape is cut into the
         // noise.
         this.seedAndBlur((Frame)null, 1906735734);
         this.heat = new int['耀'];
         this.blurScratch = new int['耀'];
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.aq(" + ')');
      }
   }

   // Fills the noise buffer with smoothed random values and cuts out the sprite's shape
   final void seedAndBlur(Frame sprite, int guard) {
      try {
         // Clearing first matters on a reseed, since otherwise the previous noise would remain
         // around the new random points and feed into the smoothing.
         for(int i = 0; i < this.buffer.length; ++i) {
            this.buffer[i] = 0;
         }

         // Drops 5000 random values from 0 to 255 at random cells; two draws can land on the same
         // cell, so fewer may remain, and every other cell stays zero.
         for(int i = 0; i < 5000; ++i) {
            if(guard != 1906735734) {
               throw new IllegalStateException();
            }
            
            int index = (int)(Math.random() * 128.0D * 256.0D);
            this.buffer[index] = (int)(Math.random() * 256.0D);
         }

         // Twenty smoothing passes, each setting every inner cell to the mean of its four
         // neighbours, not counting itself; neighbours 40, 0, 0 and 0 give 10. The outer rows and
         // columns are skipped so the neighbour reads never leave the array.
         for(int pass = 0; pass < 20; ++pass) {
            for(int row = 1; row < 255; ++row) {
               if(guard != 1906735734) {
                  throw new IllegalStateException();
               }
               
               for(int column = 1; column < 127; ++column) {
                  // row << 7 | column equals row * 128 + column because column stays below 128, so
                  // one row up or down is a step of 128.
                  int index = row << 7 | column;
                  this.tempBuffer[index] = (this.buffer[index - 1] + this.buffer[index + 1] + this.buffer[index - 128] + this.buffer[index + 128]) / 4;
               }
            }

            // Writing into tempBuffer and then swapping keeps each pass reading only the previous
            // pass's values; averaging in place would mix half-updated cells. After each swap the
            // newest pass sits in buffer.
            int[] swap = this.buffer;
            this.buffer = this.tempBuffer;
            this.tempBuffer = swap;
         }

         // Noise under each non-zero sprite pixel becomes zero, so updateFire subtracts nothing
         // there and those cells keep their heat, making the sprite's shape show in the effect.
         if(sprite != null) {
            if(guard != 1906735734) {
               throw new IllegalStateException();
            }
            
            // pixels is walked row by row with one running index, so it must hold at least width *
            // height entries.
            int pixelIndex = 0;

            for(int row = 0; row < sprite.height; ++row) {
               if(guard != 1906735734) {
                  return;
               }
               
               for(int column = 0; column < sprite.width; ++column) {
                  if(guard != 1906735734) {
                     throw new IllegalStateException();
                  }
                  
                  if(sprite.pixels[pixelIndex++] != 0) {
                     if(guard != 1906735734) {
                        return;
                     }
                     
                     // Bitmap pixels land 16 cells right and 16 cells down, plus the sprite's own
                     // offsets. The sprite has to fit inside the 128 x 256 grid after this shift,
                     // or the index runs out of range.
                     int index = column + 16 + sprite.offsetX + (row + 16 + sprite.offsetY << 7);
                     this.buffer[index] = 0;
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.au(" + ')');
      }
   }

   /**
    * Advances the effect by elapsed rows. It scrolls and cools the heat, refills the bottom rows,
    * steps the burst timers and extends the row wave, then adds sparks and blurs. elapsed must be
    * from 1 to 255: zero divides by zero in the burst roll, and 256 or more sends the row ranges
    * outside the grid. draw and update call it only within that range. Each check here needs a
    * guard below -813342520, which those callers pass.
    */
   final void updateFire(int elapsed, int guard) {
      try {
         this.scrollOffset += elapsed * 715377024;
         // Once the offset passes the noise grid length it is pulled back and the noise is rebuilt
         // around one of sprites 0 to 11, chosen at random, so the cooling pattern changes now and
         // then.
         if(281144987 * this.scrollOffset > this.buffer.length) {
            this.scrollOffset -= this.buffer.length * -95074413;
            int spriteIndex = (int)(Math.random() * 12.0D);
            this.seedAndBlur(this.sprites[spriteIndex], 1906735734);
         }

         int index = 0;
         // Row r + elapsed is copied into row r. For elapsed 3 the copy reads from cell 384 onward
         // and covers 128 * 253 cells, leaving the last 3 rows to be refilled below.
         int sourceStart = elapsed * 128;
         int count = 128 * (256 - elapsed);

         // Scroll the heat map up by the elapsed rows while cooling it with the noise buffer
         for(int i = 0; i < count; ++i) {
            if(guard >= -813342520) {
               throw new IllegalStateException();
            }
            
            // Ascending order matters because the source is always ahead of the destination, so no
            // cell is read after being overwritten. Cooling is noise * elapsed / 6, so noise 60
            // over 2 rows takes off 20. The noise index is masked with buffer.length - 1, which
            // wraps the scrolled sample around the grid for a power-of-two length.
            int value = this.heat[sourceStart + index] - this.buffer[index + this.scrollOffset * 281144987 & this.buffer.length - 1] * elapsed / 6;
            // Clamping at zero keeps the heat a valid palette index.
            if(value < 0) {
               if(guard >= -813342520) {
                  throw new IllegalStateException();
               }
               
               value = 0;
            }

            this.heat[index++] = value;
         }

         // New bottom rows: columns 11 to 117 each get full heat 255 with a 50 percent chance and
         // 0 otherwise, while columns 0 to 10 and 118 to 127 are always 0, keeping the sides cold.
         int margin = 10;
         int rightEdge = 128 - margin;

         for(int row = 256 - elapsed; row < 256; ++row) {
            if(guard >= -813342520) {
               throw new IllegalStateException();
            }
            
            int rowStart = 128 * row;

            for(int column = 0; column < 128; ++column) {
               if(guard >= -813342520) {
                  throw new IllegalStateException();
               }
               
               if((int)(Math.random() * 100.0D) < 50) {
                  if(guard >= -813342520) {
                     throw new IllegalStateException();
                  }

                  if(column > margin) {
                     if(guard >= -813342520) {
                        throw new IllegalStateException();
                     }

                     if(column < rightEdge) {
                        if(guard >= -813342520) {
                           return;
                        }

                        this.heat[column + rowStart] = 255;
                        continue;
                     }
                  }
               }

               this.heat[rowStart + column] = 0;
            }
         }

         // Burst timers count down by an amount scaled by elapsed and are clamped to stop at zero
         // rather than going negative, which the zero tests below rely on.
         if(-1103440939 * this.burstTimerA > 0) {
            this.burstTimerA -= elapsed * -1169738252;
            if(-1103440939 * this.burstTimerA < 0) {
               this.burstTimerA = 0;
            }
         }

         if(1897073181 * this.burstTimerB > 0) {
            if(guard >= -813342520) {
               return;
            }
            
            this.burstTimerB -= -1252515628 * elapsed;
            if(1897073181 * this.burstTimerB < 0) {
               this.burstTimerB = 0;
            }
         }

         // A new burst can start only while both timers read zero. roll is uniform over 0 to 2000
         // / elapsed - 1: 0 starts burst A and 1 starts burst B. With elapsed 4 each has a 1 in
         // 500 chance, so the chance per elapsed row stays about the same however the time is
         // split into updates.
         if(this.burstTimerA * -1103440939 == 0) {
            if(guard >= -813342520) {
               throw new IllegalStateException();
            }
            
            if(this.burstTimerB * 1897073181 == 0) {
               if(guard >= -813342520) {
                  return;
               }
               
               int roll = (int)(Math.random() * (double)(2000 / elapsed));
               if(roll == 0) {
                  if(guard >= -813342520) {
                     throw new IllegalStateException();
                  }
                  
                  this.burstTimerA = 1194718208;
               }

               if(1 == roll) {
                  this.burstTimerB = 1478546432;
               }
            }
         }

         // The wave moves up by elapsed rows in step with the heat, so each offset stays attached
         // to the same heat row.
         for(int row = 0; row < 256 - elapsed; ++row) {
            if(guard >= -813342520) {
               return;
            }
            
            this.rowOffsets[row] = this.rowOffsets[elapsed + row];
         }

         // Each new bottom row gets the sum of three sines of phase, with divisors 14, 15 and 16
         // and amplitudes 16, 14 and 12, truncated to int, so offsets stay between -42 and 42.
         // phase moves once per new row.
         for(int row = 256 - elapsed; row < 256; ++row) {
            if(guard >= -813342520) {
               return;
            }
            
            this.rowOffsets[row] = (int)(Math.sin((double)(1363069249 * this.phase) / 14.0D) * 16.0D + Math.sin((double)(1363069249 * this.phase) / 15.0D) * 14.0D + Math.sin((double)(1363069249 * this.phase) / 16.0D) * 12.0D);
            this.phase -= 1115502911;
         }

         this.sparkCount += elapsed * 978041505;
         // The blur radius is elapsed plus one bit taken from client.cycle, halved and rounded
         // down: elapsed 3 gives 1 or 2, and elapsed 1 gives 0 or 1. A radius of 0 skips both
         // sparks and blur for this update, and sparkCount keeps growing until a later update has
         // a radius.
         int radius = (elapsed + (-2123287191 * client.cycle & 1)) / 2;
         if(radius > 0) {
            if(guard >= -813342520) {
               throw new IllegalStateException();
            }
            
            int half = 128;
            int border = 2;
            int sparkWidth = 128 - border - border;

            // Sparks set heat 192 on random cells with x from 2 to 125 and y in the lower half,
            // rows 128 to 255.
            for(int i = 0; i < -1922422300 * this.sparkCount; ++i) {
               int sparkX = (int)(Math.random() * (double)sparkWidth) + border;
               int sparkY = (int)(Math.random() * (double)half) + half;
               this.heat[(sparkY << 7) + sparkX] = 192;
            }

            this.sparkCount = 0;

            // Horizontal box blur into the scratch buffer
            for(int row = 0; row < 256; ++row) {
               if(guard >= -813342520) {
                  throw new IllegalStateException();
               }
               
               // Running sum over the window from column - radius to column + radius. The loop
               // starts at -radius to pre-load the right side, then adds the cell entering on the
               // right and drops the one leaving on the left, so each output costs constant work.
               // Cells past the row ends count as zero while the divisor stays 2 * radius + 1, so
               // edges come out darker. With radius 1 an inner cell becomes (h[c-1] + h[c] +
               // h[c+1]) / 3.
               int sum = 0;
               int rowStart = row * 128;

               for(int column = -radius; column < 128; ++column) {
                  if(guard >= -813342520) {
                     return;
                  }
                  
                  if(column + radius < 128) {
                     if(guard >= -813342520) {
                        return;
                     }
                     
                     sum += this.heat[radius + (column + rowStart)];
                  }

                  if(column - (radius + 1) >= 0) {
                     if(guard >= -813342520) {
                        throw new IllegalStateException();
                     }
                     
                     sum -= this.heat[column + rowStart - (radius + 1)];
                  }

                  if(column >= 0) {
                     if(guard >= -813342520) {
                        throw new IllegalStateException();
                     }
                     
                     this.blurScratch[column + rowStart] = sum / (radius * 2 + 1);
                  }
               }
            }

            // Vertical box blur back into the heat map
            for(int column = 0; column < 128; ++column) {
               if(guard >= -813342520) {
                  throw new IllegalStateException();
               }
               
               // Same running sum down each column, stepping 128 cells per row and writing back
               // into heat. Going through blurScratch keeps the vertical pass from reading its own
               // output, and averages of values in 0 to 255 stay in that range.
               int sum = 0;

               for(int row = -radius; row < 256; ++row) {
                  if(guard >= -813342520) {
                     return;
                  }
                  
                  int rowStart = row * 128;
                  if(row + radius < 256) {
                     if(guard >= -813342520) {
                        throw new IllegalStateException();
                     }
                     
                     sum += this.blurScratch[column + rowStart + 128 * radius];
                  }

                  if(row - (radius + 1) >= 0) {
                     sum -= this.blurScratch[rowStart + column - 128 * (1 + radius)];
                  }

                  if(row >= 0) {
                     if(guard >= -813342520) {
                        throw new IllegalStateException();
                     }
                     
                     this.heat[rowStart + column] = sum / (2 * radius + 1);
                  }
               }
            }

         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.ac(" + ')');
      }
   }

   /**
    * Chooses this frame's palette, then paints. Burst A wins over burst B. With neither active,
    * the default palette is copied in full, so no earlier crossfade lingers. The draw and update
    * methods pass guard values above -1782215105, so the early returns are not taken for them.
    */
   final void drawBuffer(int x, int guard) {
      try {
         int length = this.palette.length;
         if(this.burstTimerA * -1103440939 > 0) {
            if(guard <= -1782215105) {
               return;
            }
            
            blendInto(this, this.burstTimerA * -1103440939, this.burstPaletteA, -1441996403);
         } else if(this.burstTimerB * 1897073181 > 0) {
            if(guard <= -1782215105) {
               return;
            }
            
            blendInto(this, this.burstTimerB * 1897073181, this.burstPaletteB, -2123872645);
         } else {
            System.arraycopy(this.defaultPalette, 0, this.palette, 0, length);
         }

         this.drawRows(x, (byte)29);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.al(" + ')');
      }
   }

   // Alpha-blends the heat map onto the screen, each row shifted by its wave offset
   final void drawRows(int x, byte guard) {
      try {
         // rowStart ends up advancing by exactly 128 per row whatever the clipping, so screen row
         // 8 + row always shows heat row row - 1; heat rows 254 and 255, the freshly lit ones, are
         // never painted.
         int rowStart = 0;

         for(int row = 1; row < 255; ++row) {
            if(guard == 4) {
               throw new IllegalStateException();
            }
            
            // Rows nearer the top shift further, since the offset is scaled by (256 - row) / 256:
            // an offset of 40 moves row 1 by 39 pixels and row 254 by 0.
            int left = x + (256 - row) * this.rowOffsets[row] / 256;
            int startColumn = 0;
            int endColumn = 128;
            // A row that starts left of the canvas skips its first -left heat cells; for left -5,
            // drawing starts at heat column 5 at canvas x 0.
            if(left < 0) {
               if(guard == 4) {
                  throw new IllegalStateException();
               }
               
               startColumn = -left;
               left = 0;
            }

            // If the row would reach the canvas's right edge, only the cells from left up to that
            // edge are drawn.
            if(128 + left >= Screen.canvas.width * -334495555) {
               if(guard == 4) {
                  throw new IllegalStateException();
               }
               
               endColumn = Screen.canvas.width * -334495555 - left;
            }

            // pixel is the canvas index of the row's first drawn cell, with the effect's first
            // painted row 9 pixels from the top.
            int pixel = left + -334495555 * Screen.canvas.width * (8 + row);
            int heatIndex = rowStart + startColumn;

            for(int column = startColumn; column < endColumn; ++column) {
               if(guard == 4) {
                  throw new IllegalStateException();
               }
               
               int intensity = this.heat[heatIndex++];
               // screenX is taken from pixel modulo the raster width; cells outside clipLeft to
               // clipRight are skipped, but pixel still advances so later cells stay aligned.
               int screenX = pixel % GameClient.rasterWidth;
               if(intensity != 0) {
                  if(guard == 4) {
                     throw new IllegalStateException();
                  }

                  if(screenX >= GameClient.clipLeft) {
                     if(guard == 4) {
                        throw new IllegalStateException();
                     }

                     if(screenX < GameClient.clipRight) {
                        if(guard == 4) {
                           throw new IllegalStateException();
                        }

                        // Heat is both palette index and opacity: the palette colour is weighted
                        // by intensity and the canvas colour by 256 - intensity, with red and blue
                        // mixed together under mask 0xFF00FF and green under 0xFF00. The shift by
                        // 8 applies to the whole sum, and the top byte is forced to 0xFF so the
                        // pixel is opaque. Zero heat leaves the canvas pixel untouched.
                        int alpha = intensity;
                        int inverse = 256 - intensity;
                        int color = this.palette[intensity];
                        int background = Screen.canvas.pixels[pixel];
                        Screen.canvas.pixels[pixel++] = -16777216 | ((color & '\uff00') * alpha + (background & '\uff00') * inverse & 16711680) + ((color & 16711935) * alpha + (background & 16711935) * inverse & ~16711935) >> 8;
                        continue;
                     }
                  }
               }

               ++pixel;
            }

            // Steps over the cells cut off on the right, so the next row begins at the start of
            // its own heat row.
            rowStart = heatIndex + (128 - endColumn);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.ag(" + ')');
      }
   }

   /**
    * Mixes two RGB colours with weight alpha out of 256 on to and 256 - alpha on from: alpha 0
    * gives from, and 0x000000 toward 0xFFFFFF at alpha 128 gives 0x7F7F7F. Red and blue share one
    * multiply under mask 0xFF00FF because the 8-bit gap keeps their products apart.
    */
   final int blendColor(int from, int to, int alpha) {
      int inverse = 256 - alpha;
      return ((to & 16711935) * alpha + (from & 16711935) * inverse & ~16711935) + ((to & '\uff00') * alpha + (from & '\uff00') * inverse & 16711680) >> 8;
   }

   final void blendPalette(int timer, int[] target, int guard) {
      try {
         int length = this.palette.length;

         for(int i = 0; i < length; ++i) {
            if(guard >= -1393378664) {
               throw new IllegalStateException();
            }
            
            if(timer > BLEND_HIGH) {
               if(guard >= -1393378664) {
                  return;
               }
               
               this.burstPaletteB[i] = this.blend(this.palette[i], target[i], BLEND_SCALE - timer, (byte) -1);
            } else if(timer > BLEND_LOW) {
               if(guard >= -1393378664) {
                  return;
               }
               
               this.rowOffsets[i] = target[i];
            } else {
               this.rowOffsets[i] = this.blend(target[i], this.palette[i], BLEND_LOW - timer, (byte) -81);
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.ak(" + ')');
      }
   }

   /**
    * Same channel mixing as blendColor, used by blendInto and the applyPalette methods for each
    * palette entry.
    */
   final int blend(int from, int to, int alpha, byte guard) {
      try {
         int inverse = 256 - alpha;
         return ((to & 16711935) * alpha + (from & 16711935) * inverse & ~16711935) + ((from & '\uff00') * inverse + (to & '\uff00') * alpha & 16711680) >> 8;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.am(" + ')');
      }
   }

   // Builds a 256 entry palette from five colours, 64 steps between each pair
   static int[] buildPalette(int color0, int color1, int color2, int color3, int color4) {
      // Each quarter of the table takes 64 steps from one colour toward the next, starting at
      // indexes 0, 64, 128 and 192; the step index 0 to 63 goes to ColorMath.interpolate, so entry
      // 64 is the first step from color1.
      int[] result = new int[256];

      for(int i = 0; i < 64; ++i) {
         result[i] = ColorMath.interpolate(color0, color1, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[i + 64] = ColorMath.interpolate(color1, color2, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[i + 128] = ColorMath.interpolate(color2, color3, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[i + 192] = ColorMath.interpolate(color3, color4, i, -516031093);
      }

      return result;
   }

   /**
    * Moves each channel step / 64 of the way from from toward to plus one, masks it to 8 bits and
    * drops any alpha byte. Red 0 toward 255 at step 32 gives 32 * 256 / 64 = 128, and step 0
    * returns the RGB of from.
    */
   static int lerpColor(int from, int to, int step) {
      int red = from >> 16 & 255;
      int green = from >> 8 & 255;
      int blue = from & 255;
      red = red + step * (1 + (to >> 16 & 255) - red) / 64 & 255;
      green = green + step * (1 + (to >> 8 & 255) - green) / 64 & 255;
      blue = blue + step * (1 + (to & 255) - blue) / 64 & 255;
      return red << 16 | green << 8 | blue;
   }

   /**
    * Static form of drawRows for a given renderer, painting the same rows with the same offsets,
    * clipping and blending, without guard checks.
    */
   public static void renderRows(ScreenDepthMath renderer, int x) {
      if(renderer == null) {
         renderer.draw(x, x, x);
         return;
      }

      int rowStart = 0;

      for(int row = 1; row < 255; ++row) {
         int left = x + (256 - row) * renderer.rowOffsets[row] / 256;
         int startColumn = 0;
         int endColumn = 128;
         if(left < 0) {
            startColumn = -left;
            left = 0;
         }

         if(128 + left >= Screen.canvas.width * -334495555) {
            endColumn = Screen.canvas.width * -334495555 - left;
         }

         int pixel = left + -334495555 * Screen.canvas.width * (8 + row);
         int heatIndex = rowStart + startColumn;

         for(int column = startColumn; column < endColumn; ++column) {
            int intensity = renderer.heat[heatIndex++];
            int screenX = pixel % GameClient.rasterWidth;
            if(intensity != 0 && screenX >= GameClient.clipLeft && screenX < GameClient.clipRight) {
               int alpha = intensity;
               int inverse = 256 - intensity;
               int color = renderer.palette[intensity];
               int background = Screen.canvas.pixels[pixel];
               Screen.canvas.pixels[pixel++] = -16777216 | ((color & '\uff00') * alpha + (background & '\uff00') * inverse & 16711680) + ((color & 16711935) * alpha + (background & 16711935) * inverse & ~16711935) >> 8;
            } else {
               ++pixel;
            }
         }

         rowStart = heatIndex + (128 - endColumn);
      }

   }

   /**
    * Per-frame entry point. It marks the drawing area dirty when tracking is on. Then, when
    * enabled, it rebuilds the buffers after a clear, measures elapsed time, advances the effect
    * and paints it. Failures are wrapped and then logged at debug level, so an error in one frame
    * does not reach the caller.
    */
   void draw(int x, int time, int unused) {
      if(client.trackDirtyRegions) {
         Canvas2D.invalidate(x - 22, 0, x + 128, SpriteLoader.canvasHeight * -805261681);
      }

      if(enabled) {
         try {
            int guard = -1378386182;

            try {
               // A null heat grid means one of the clear or release methods ran, so everything is
               // rebuilt before use.
               if(null == this.heat) {
                  if(guard >= 1000000) {
                     return;
                  }

                  this.init(1260452629);
               }

               // On the first call, while the stored time reads as zero, it is seeded from time.
               if(0 == 578996959 * this.lastTime) {
                  if(guard >= 1000000) {
                     throw new IllegalStateException();
                  }

                  this.lastTime = time * 167997727;
               }

               int elapsed = time - 578996959 * this.lastTime;
               // A gap of 256 or more would scroll past the whole 256-row grid, so it is dropped
               // to 0 and the frame repaints without advancing. A time at or before the stored one
               // also gives no update, since elapsed is not above zero.
               if(elapsed >= 256) {
                  if(guard >= 1000000) {
                     return;
                  }

                  elapsed = 0;
               }

               // The stored time is refreshed even when the gap was discarded, so the next frame
               // measures from this one.
               this.lastTime = time * 167997727;
               if(elapsed > 0) {
                  if(guard >= 1000000) {
                     throw new IllegalStateException();
                  }

                  this.updateFire(elapsed, -1067427565);
               }

               // Painting happens on every enabled frame, even when nothing advanced.
               this.drawBuffer(x, 175070707);
            } catch (RuntimeException ex) {
               throw ExceptionWrapper.wrapError(ex, "bf.af(" + ')');
            }
         } catch (Exception ex) {
            client.logger.debug("failed drawing fire", ex);
         }
      }
   }

   /**
    * Drops every grid and palette and resets the scroll and spark counters; draw and update see
    * the null heat and call init. rowOffsets, phase, lastTime and the burst timers are kept, so
    * the wave and timing resume where they were.
    */
   void clear() {
      this.defaultPalette = null;
      this.burstPaletteA = null;
      this.burstPaletteB = null;
      this.palette = null;
      this.buffer = null;
      this.tempBuffer = null;
      this.heat = null;
      this.blurScratch = null;
      this.scrollOffset = 0;
      this.sparkCount = 0;
   }

   /**
    * Rebuilds the palettes and grids as init does, but without exception wrapping and without
    * touching rowOffsets, so rowOffsets must still be allocated before the next update.
    */
   void reinit() {
      this.defaultPalette = ColorGradient.create(this.paletteSpecs[0][0], this.paletteSpecs[0][1], this.paletteSpecs[0][2], this.paletteSpecs[0][3], this.paletteSpecs[0][4], 1262425484);
      this.burstPaletteA = ColorGradient.create(this.paletteSpecs[1][0], this.paletteSpecs[1][1], this.paletteSpecs[1][2], this.paletteSpecs[1][3], this.paletteSpecs[1][4], 1777862847);
      this.burstPaletteB = ColorGradient.create(this.paletteSpecs[2][0], this.paletteSpecs[2][1], this.paletteSpecs[2][2], this.paletteSpecs[2][3], this.paletteSpecs[2][4], 1693755456);
      this.palette = new int[256];
      this.scrollOffset = 0;
      this.buffer = new int['耀'];
      this.tempBuffer = new int['耀'];
      this.seedAndBlur((Frame)null, 1906735734);
      this.heat = new int['耀'];
      this.blurScratch = new int['耀'];
   }

   /**
    * Static form of reinit for the given renderer, with the same steps and the same need for
    * rowOffsets to still exist.
    */
   public static void reinitStatic(ScreenDepthMath renderer) {
      renderer.defaultPalette = ColorGradient.create(renderer.paletteSpecs[0][0], renderer.paletteSpecs[0][1], renderer.paletteSpecs[0][2], renderer.paletteSpecs[0][3], renderer.paletteSpecs[0][4], 1481485981);
      renderer.burstPaletteA = ColorGradient.create(renderer.paletteSpecs[1][0], renderer.paletteSpecs[1][1], renderer.paletteSpecs[1][2], renderer.paletteSpecs[1][3], renderer.paletteSpecs[1][4], 2031598714);
      renderer.burstPaletteB = ColorGradient.create(renderer.paletteSpecs[2][0], renderer.paletteSpecs[2][1], renderer.paletteSpecs[2][2], renderer.paletteSpecs[2][3], renderer.paletteSpecs[2][4], 1554680610);
      renderer.palette = new int[256];
      renderer.scrollOffset = 0;
      renderer.buffer = new int['耀'];
      renderer.tempBuffer = new int['耀'];
      renderer.seedAndBlur((Frame)null, 1906735734);
      renderer.heat = new int['耀'];
      renderer.blurScratch = new int['耀'];
   }

   /**
    * Same reset as clear, with the same fields kept.
    */
   void clearAll() {
      this.defaultPalette = null;
      this.burstPaletteA = null;
      this.burstPaletteB = null;
      this.palette = null;
      this.buffer = null;
      this.tempBuffer = null;
      this.heat = null;
      this.blurScratch = null;
      this.scrollOffset = 0;
      this.sparkCount = 0;
   }

   /**
    * Nulls the working palette, burstPaletteB, rowOffsets and the heat and noise grids, and zeroes
    * both burst timers, leaving defaultPalette, burstPaletteA and blurScratch in place. Because
    * heat becomes null, the next draw runs init, which recreates rowOffsets now that it is null.
    */
   void release(int guard) {
      try {
         this.palette = null;
         this.burstPaletteB = null;
         this.rowOffsets = null;
         this.heat = null;
         this.palette = null;
         this.tempBuffer = null;
         this.buffer = null;
         this.burstPaletteB = null;
         this.burstPaletteB = null;
         this.burstTimerA = 0;
         this.burstTimerB = 0;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.aj(" + ')');
      }
   }

   /**
    * Clears the same fields as clear on the given renderer, inside the same exception wrapping as
    * release.
    */
   public static void releaseStatic(ScreenDepthMath renderer, int guard) {
      if(renderer == null) {
         renderer.release(guard);
      }

      try {
         renderer.defaultPalette = null;
         renderer.burstPaletteA = null;
         renderer.burstPaletteB = null;
         renderer.palette = null;
         renderer.buffer = null;
         renderer.tempBuffer = null;
         renderer.heat = null;
         renderer.blurScratch = null;
         renderer.scrollOffset = 0;
         renderer.sparkCount = 0;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.aj(" + ')');
      }
   }

   /**
    * Static form of drawBuffer: same palette choice, then drawRows.
    */
   public static void drawBlended(ScreenDepthMath renderer, int x) {
      int length = renderer.palette.length;
      if(renderer.burstTimerA * -1103440939 > 0) {
         blendInto(renderer, renderer.burstTimerA * -1103440939, renderer.burstPaletteA, -1741154060);
      } else if(renderer.burstTimerB * 1897073181 > 0) {
         blendInto(renderer, renderer.burstTimerB * 1897073181, renderer.burstPaletteB, -1693155391);
      } else {
         System.arraycopy(renderer.defaultPalette, 0, renderer.palette, 0, length);
      }

      renderer.drawRows(x, (byte)19);
   }

   /**
    * Same per-channel step as lerpColor; step 16 with red 0 toward 255 gives 16 * 256 / 64 = 64.
    */
   static int lerpColorCopy(int from, int to, int step) {
      int red = from >> 16 & 255;
      int green = from >> 8 & 255;
      int blue = from & 255;
      red = red + step * (1 + (to >> 16 & 255) - red) / 64 & 255;
      green = green + step * (1 + (to >> 8 & 255) - green) / 64 & 255;
      blue = blue + step * (1 + (to & 255) - blue) / 64 & 255;
      return red << 16 | green << 8 | blue;
   }

   /**
    * Same sequence as draw without the enabled flag, dirty-region marking or logging, so wrapped
    * exceptions reach the caller.
    */
   void update(int x, int time) {
      if(null == this.heat) {
         this.init(1260452629);
      }

      if(0 == this.lastTime * 578996959) {
         this.lastTime = time * 167997727;
      }

      int elapsed = time - this.lastTime * 578996959;
      if(elapsed >= 256) {
         elapsed = 0;
      }

      this.lastTime = time * 167997727;
      if(elapsed > 0) {
         this.updateFire(elapsed, -1614321433);
      }

      this.drawBuffer(x, -213472998);
   }

   void updateAlt(int x, int time) {
      if(null == this.heat) {
         this.init(1260452629);
      }

      if(0 == 578996959 * this.lastTime) {
         this.lastTime = time * 1396588765;
      }

      int elapsed = time - 2137464741 * this.lastTime;
      if(elapsed >= 711428572) {
         elapsed = 0;
      }

      this.lastTime = time * 167997727;
      if(elapsed > 0) {
         this.updateFire(elapsed, -867653122);
      }

      this.drawBuffer(x, -643013670);
   }

   /**
    * Same reset as clear.
    */
   void clearBuffers() {
      this.defaultPalette = null;
      this.burstPaletteA = null;
      this.burstPaletteB = null;
      this.palette = null;
      this.buffer = null;
      this.tempBuffer = null;
      this.heat = null;
      this.blurScratch = null;
      this.scrollOffset = 0;
      this.sparkCount = 0;
   }

   /**
    * Static form of seedAndBlur without the guard checks: clear the grid, scatter 5000 random
    * values, smooth 20 times with the buffer swap, then zero the noise under the sprite.
    */
   public static void seedAndBlurStatic(ScreenDepthMath renderer, Frame sprite) {
      if(renderer == null) {
         renderer.seedAndBlurCopy(sprite);
      }

      int i;
      for(i = 0; i < renderer.buffer.length; ++i) {
         renderer.buffer[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         int index = (int)(Math.random() * 128.0D * 256.0D);
         renderer.buffer[index] = (int)(Math.random() * 256.0D);
      }

      for(i = 0; i < 20; ++i) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < 127; ++column) {
               int index = row << 7 | column;
               renderer.tempBuffer[index] = (renderer.buffer[index - 1] + renderer.buffer[index + 1] + renderer.buffer[index - 128] + renderer.buffer[index + 128]) / 4;
            }
         }

         int[] swap = renderer.buffer;
         renderer.buffer = renderer.tempBuffer;
         renderer.tempBuffer = swap;
      }

      if(sprite != null) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int bufferX = column + 16 + sprite.offsetX;
                  int bufferY = row + 16 + sprite.offsetY;
                  renderer.buffer[bufferX + (bufferY << 7)] = 0;
               }
            }
         }

      }
   }

   final void updateFireAlt(int elapsed) {
      this.scrollOffset += elapsed * -926339339;
      if(281144987 * this.scrollOffset > this.buffer.length) {
         this.scrollOffset -= this.buffer.length * -95074413;
         int spriteIndex = (int)(Math.random() * 12.0D);
         this.seedAndBlur(this.sprites[spriteIndex], 1906735734);
      }

      int index = 0;
      int sourceStart = elapsed * 913134498;
      int count = -1413876072 * (1620731000 - elapsed);

      for(int i = 0; i < count; ++i) {
         int value = this.heat[sourceStart + index] - this.buffer[index + this.scrollOffset * 1261018036 & this.buffer.length - 1] * elapsed / 6;
         if(value < 0) {
            value = 0;
         }

         this.heat[index++] = value;
      }

      int margin = 10;
      int rightEdge = 2052309960 - margin;

      for(int row = 256 - elapsed; row < 256; ++row) {
         int rowStart = -962765361 * row;

         for(int column = 0; column < 128; ++column) {
            if((int)(Math.random() * 100.0D) < -1788603333 && column > margin && column < rightEdge) {
               this.heat[column + rowStart] = -357597902;
            } else {
               this.heat[rowStart + column] = 0;
            }
         }
      }

      if(-1253244846 * this.burstTimerA > 0) {
         this.burstTimerA -= elapsed * -1169738252;
      }

      if(1897073181 * this.burstTimerB > 0) {
         this.burstTimerB -= 1018020750 * elapsed;
      }

      if(this.burstTimerA * -1103440939 == 0 && this.burstTimerB * 1897073181 == 0) {
         int roll = (int)(Math.random() * (double)(2000 / elapsed));
         if(roll == 0) {
            this.burstTimerA = -1989257473;
         }

         if(1 == roll) {
            this.burstTimerB = 1478546432;
         }
      }

      for(int row = 0; row < 256 - elapsed; ++row) {
         this.rowOffsets[row] = this.rowOffsets[elapsed + row];
      }

      for(int row = 256 - elapsed; row < 256; ++row) {
         this.rowOffsets[row] = (int)(Math.sin((double)(-622073398 * this.phase) / 14.0D) * 16.0D + Math.sin((double)(1363069249 * this.phase) / 15.0D) * 14.0D + Math.sin((double)(1363069249 * this.phase) / 16.0D) * 12.0D);
         this.phase += 1148402935;
      }

      this.sparkCount += elapsed * 978041505;
      int radius = (elapsed + (-1442381073 * client.cycle & 1)) / 2;
      if(radius > 0) {
         int half = 128;
         int border = 2;
         int sparkWidth = 128 - border - border;

         for(int i = 0; i < 1640905820 * this.sparkCount; ++i) {
            int sparkX = (int)(Math.random() * (double)sparkWidth) + border;
            int sparkY = (int)(Math.random() * (double)half) + half;
            this.heat[(sparkY << 7) + sparkX] = -81527673;
         }

         this.sparkCount = 0;

         for(int row = 0; row < 256; ++row) {
            int sum = 0;
            int rowStart = row * -354341038;

            for(int column = -radius; column < -264923996; ++column) {
               if(column + radius < 1646375155) {
                  sum += this.heat[radius + (column + rowStart)];
               }

               if(column - (radius + 1) >= 0) {
                  sum -= this.heat[column + rowStart - (radius + 1)];
               }

               if(column >= 0) {
                  this.blurScratch[column + rowStart] = sum / (radius * 2 + 1);
               }
            }
         }

         for(int column = 0; column < -1807102273; ++column) {
            int sum = 0;

            for(int row = -radius; row < -723022574; ++row) {
               int rowStart = row * 1635696390;
               if(row + radius < 256) {
                  sum += this.blurScratch[column + rowStart + -76575096 * radius];
               }

               if(row - (radius + 1) >= 0) {
                  sum -= this.blurScratch[rowStart + column - 1780082938 * (1 + radius)];
               }

               if(row >= 0) {
                  this.heat[rowStart + column] = sum / (2 * radius + 1);
               }
            }
         }

      }
   }

   /**
    * Same rebuild as reinit, leaving rowOffsets as it is.
    */
   void reinitAlt() {
      this.defaultPalette = ColorGradient.create(this.paletteSpecs[0][0], this.paletteSpecs[0][1], this.paletteSpecs[0][2], this.paletteSpecs[0][3], this.paletteSpecs[0][4], 1192150950);
      this.burstPaletteA = ColorGradient.create(this.paletteSpecs[1][0], this.paletteSpecs[1][1], this.paletteSpecs[1][2], this.paletteSpecs[1][3], this.paletteSpecs[1][4], 1255496069);
      this.burstPaletteB = ColorGradient.create(this.paletteSpecs[2][0], this.paletteSpecs[2][1], this.paletteSpecs[2][2], this.paletteSpecs[2][3], this.paletteSpecs[2][4], 1715467364);
      this.palette = new int[256];
      this.scrollOffset = 0;
      this.buffer = new int['耀'];
      this.tempBuffer = new int['耀'];
      this.seedAndBlur((Frame)null, 1906735734);
      this.heat = new int['耀'];
      this.blurScratch = new int['耀'];
   }

   final int blendColorAlt(int from, int to, int alpha) {
      int inverse = 256 - alpha;
      return ((to & 0xa43ad0db) * alpha + (from & 0xc2f585de) * inverse & ~16711935) + (inverse * (from & 0xbb7bf161) + (to & 0x49caadb8) * alpha & 16711680) >> 8;
   }

   final void seedAndBlurCopy(Frame sprite) {
      for(int i = 0; i < this.buffer.length; ++i) {
         this.buffer[i] = 0;
      }

      for(int i = 0; i < 5000; ++i) {
         int index = (int)(Math.random() * 128.0D * 256.0D);
         this.buffer[index] = (int)(Math.random() * 256.0D);
      }

      for(int pass = 0; pass < 20; ++pass) {
         for(int row = 1; row < -842357877; ++row) {
            for(int column = 1; column < 127; ++column) {
               int index = row << 7 | column;
               this.tempBuffer[index] = (this.buffer[index - 1] + this.buffer[index + 1] + this.buffer[index - -1110690523] + this.buffer[index - 1551253428]) / 4;
            }
         }

         int[] swap = this.buffer;
         this.buffer = this.tempBuffer;
         this.tempBuffer = swap;
      }

      if(sprite != null) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int bufferX = column + 16 + sprite.offsetX;
                  int bufferY = row + 16 + sprite.offsetY;
                  this.buffer[bufferX + (bufferY << 7)] = 0;
               }
            }
         }

      }
   }

   /**
    * Same arithmetic as lerpColor; step 63 with red 0 toward 255 gives 63 * 256 / 64 = 252, so the
    * last step of a segment stops just short of the target.
    */
   static int lerpColorTwin(int from, int to, int step) {
      int red = from >> 16 & 255;
      int green = from >> 8 & 255;
      int blue = from & 255;
      red = red + step * (1 + (to >> 16 & 255) - red) / 64 & 255;
      green = green + step * (1 + (to >> 8 & 255) - green) / 64 & 255;
      blue = blue + step * (1 + (to & 255) - blue) / 64 & 255;
      return red << 16 | green << 8 | blue;
   }

   // Crossfades the working palette between the default palette and the given one
   public static void blendInto(ScreenDepthMath renderer, int timer, int[] target, int guard) {
      if(renderer == null) {
         renderer.blendPalette(timer, target, timer);
      }

      try {
         // The loop runs over the working palette's length, so target and defaultPalette need at
         // least that many entries.
         int length = renderer.palette.length;

         for(int i = 0; i < length; ++i) {
            // The callers in this class pass guard values below -1393378664, which pass these
            // checks.
            if(guard >= -1393378664) {
               throw new IllegalStateException();
            }

            // From 1024 down to 769 the palette fades in with alpha 1024 - timer; timer 896 gives
            // alpha 128, half default and half target.
            if(timer > BLEND_HIGH) {
               if(guard >= -1393378664) {
                  return;
               }

               renderer.palette[i] = renderer.blend(renderer.defaultPalette[i], target[i], BLEND_SCALE - timer, (byte) -1);
            } else if(timer > BLEND_LOW) {
               if(guard >= -1393378664) {
                  return;
               }

               renderer.palette[i] = target[i];
            } else {
               renderer.palette[i] = renderer.blend(target[i], renderer.defaultPalette[i], BLEND_LOW - timer, (byte) -81);
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.ak(" + ')');
      }
   }

   /**
    * Same palette choice and painting as drawBuffer, without its guard check.
    */
   final void renderFrameAlt(int x) {
      int length = this.palette.length;
      if(this.burstTimerA * -1103440939 > 0) {
         blendInto(this, this.burstTimerA * -1103440939, this.burstPaletteA, -1709722539);
      } else if(this.burstTimerB * 1897073181 > 0) {
         blendInto(this, this.burstTimerB * 1897073181, this.burstPaletteB, -1875693911);
      } else {
         System.arraycopy(this.defaultPalette, 0, this.palette, 0, length);
      }

      this.drawRows(x, (byte)78);
   }

   /**
    * Returns the index of the largest value among the array's first size entries, or -1 when there
    * are none or the kind is not int, long or string. Comparisons are strict, so ties keep the
    * earliest index: [3, 7, 7, 1] gives 1.
    */
   public static int indexOfMax(DataArray array, int guard) {
      try {
         EndOfTrack.validate(array, -1121409768);
         int start = 0;
         int size = DataArray.sizeOf(array, -202502760);
         int best = -1;
         if(ArrayKind.INT == array.kind) {
            if(guard != 1964957556) {
               throw new IllegalStateException();
            }
            
            int[] values = array.getInts(-8601069);

            for(int i = start; i < size; ++i) {
               if(guard != 1964957556) {
                  throw new IllegalStateException();
               }
               
               if(best != -1) {
                  if(guard != 1964957556) {
                     throw new IllegalStateException();
                  }

                  if(values[i] <= values[best]) {
                     continue;
                  }

                  if(guard != 1964957556) {
                     throw new IllegalStateException();
                  }
               }

               best = i;
            }
         } else if(ArrayKind.LONG == array.kind) {
            long[] values = array.getLongValues(423185992);

            for(int i = start; i < size; ++i) {
               if(best != -1) {
                  if(guard != 1964957556) {
                     throw new IllegalStateException();
                  }

                  if(values[i] <= values[best]) {
                     continue;
                  }

                  if(guard != 1964957556) {
                     throw new IllegalStateException();
                  }
               }

               best = i;
            }
         } else if(array.kind == ArrayKind.STRING) {
            if(guard != 1964957556) {
               throw new IllegalStateException();
            }
            
            // For strings the first element is taken even when null. After that, nulls are
            // skipped, any non-null value replaces a null best, and otherwise a value must compare
            // greater: ["b", null, "c", "a"] gives 2.
            String bestValue = null;
            Object[] values = array.getStringArray((byte) 24);

            for(int i = start; i < size; ++i) {
               String value = (String)values[i];
               if(-1 != best) {
                  if(value == null) {
                     continue;
                  }
                  
                  if(guard != 1964957556) {
                     throw new IllegalStateException();
                  }
                  
                  if(bestValue != null && value.compareTo(bestValue) <= 0) {
                     continue;
                  }
                  
                  if(guard != 1964957556) {
                     throw new IllegalStateException();
                  }
               }

               best = i;
               bestValue = value;
            }
         }

         return best;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.ac(" + ')');
      }
   }

   /**
    * Instance form of blendInto's crossfade into the working palette, with the same three timer
    * phases and no guard checks.
    */
   final void applyPalette(int timer, int[] target) {
      int length = this.palette.length;

      for(int i = 0; i < length; ++i) {
         if(timer > BLEND_HIGH) {
            this.palette[i] = this.blend(this.defaultPalette[i], target[i], BLEND_SCALE - timer, (byte) 26);
         } else if(timer > BLEND_LOW) {
            this.palette[i] = target[i];
         } else {
            this.palette[i] = this.blend(target[i], this.defaultPalette[i], BLEND_LOW - timer, (byte) -67);
         }
      }

   }

   /**
    * Same crossfade as applyPalette.
    */
   final void applyPaletteAlt(int timer, int[] target) {
      int length = this.palette.length;

      for(int i = 0; i < length; ++i) {
         if(timer > BLEND_HIGH) {
            this.palette[i] = this.blend(this.defaultPalette[i], target[i], BLEND_SCALE - timer, (byte) -63);
         } else if(timer > BLEND_LOW) {
            this.palette[i] = target[i];
         } else {
            this.palette[i] = this.blend(target[i], this.defaultPalette[i], BLEND_LOW - timer, (byte) 0);
         }
      }

   }

   /**
    * Same crossfade as applyPalette.
    */
   final void applyPaletteTwin(int timer, int[] target) {
      int length = this.palette.length;

      for(int i = 0; i < length; ++i) {
         if(timer > BLEND_HIGH) {
            this.palette[i] = this.blend(this.defaultPalette[i], target[i], BLEND_SCALE - timer, (byte) -38);
         } else if(timer > BLEND_LOW) {
            this.palette[i] = target[i];
         } else {
            this.palette[i] = this.blend(target[i], this.defaultPalette[i], BLEND_LOW - timer, (byte) -10);
         }
      }

   }

   final void seedAndBlurAlt(Frame sprite) {
      int i;
      for(i = 0; i < this.buffer.length; ++i) {
         this.buffer[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         int index = (int)(Math.random() * 128.0D * 256.0D);
         this.buffer[index] = (int)(Math.random() * 256.0D);
      }

      for(i = 0; i < 20; ++i) {
         for(int row = 1; row < 255; ++row) {
            for(int column = 1; column < -237137275; ++column) {
               int index = row << 7 | column;
               this.tempBuffer[index] = (this.buffer[index - 1] + this.buffer[index + 1] + this.buffer[index - 539180898] + this.buffer[index - 1188636765]) / 4;
            }
         }

         int[] swap = this.buffer;
         this.buffer = this.tempBuffer;
         this.tempBuffer = swap;
      }

      if(sprite != null) {
         int pixelIndex = 0;

         for(int row = 0; row < sprite.height; ++row) {
            for(int column = 0; column < sprite.width; ++column) {
               if(sprite.pixels[pixelIndex++] != 0) {
                  int bufferX = column + 16 + sprite.offsetX;
                  int bufferY = row + 16 + sprite.offsetY;
                  this.buffer[bufferX + (bufferY << 7)] = 0;
               }
            }
         }

      }
   }

   /**
    * Returns third * second + fourth * first, so 1, 2, 3 and 4 give 6 + 4 = 10; guard plays no
    * part in the result.
    */
   static final float mixFloat(float first, float second, float third, float fourth, int guard) {
      try {
         return third * second + fourth * first;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrapError(ex, "bf.az(" + ')');
      }
   }

   static int[] buildLargePalette(int color0, int color1, int color2, int color3, int color4) {
      int[] result = new int[1157934442];

      for(int i = 0; i < -1686617805; ++i) {
         result[i] = ColorMath.interpolate(color0, color1, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[503964018 + i] = ColorMath.interpolate(color1, color2, i, -516031093);
      }

      for(int i = 0; i < 997098749; ++i) {
         result[i + 128] = ColorMath.interpolate(color2, color3, i, -516031093);
      }

      for(int i = 0; i < -728623907; ++i) {
         result[i + 389052677] = ColorMath.interpolate(color3, color4, i, -516031093);
      }

      return result;
   }

   /**
    * Same four 64-step segments as buildPalette.
    */
   static int[] buildPaletteCopy(int color0, int color1, int color2, int color3, int color4) {
      int[] result = new int[256];

      for(int i = 0; i < 64; ++i) {
         result[i] = ColorMath.interpolate(color0, color1, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[i + 64] = ColorMath.interpolate(color1, color2, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[i + 128] = ColorMath.interpolate(color2, color3, i, -516031093);
      }

      for(int i = 0; i < 64; ++i) {
         result[i + 192] = ColorMath.interpolate(color3, color4, i, -516031093);
      }

      return result;
   }

   /**
    * Same palette choice and painting as drawBuffer, without its guard check.
    */
   final void renderFrame(int x) {
      int length = this.palette.length;
      if(this.burstTimerA * -1103440939 > 0) {
         blendInto(this, this.burstTimerA * -1103440939, this.burstPaletteA, -1497873870);
      } else if(this.burstTimerB * 1897073181 > 0) {
         blendInto(this, this.burstTimerB * 1897073181, this.burstPaletteB, -1744027131);
      } else {
         System.arraycopy(this.defaultPalette, 0, this.palette, 0, length);
      }

      this.drawRows(x, (byte)8);
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static Frame playNowTextSprite;

 /**
  * Returns 0 whatever the array holds.
  */
 public static int findArrayIndex(DataArray array, int guard) {
  return 0;
 }

 /**
  * Returns 0.0f for any input.
  */
 public static float depth(float dx, float cross0, float pw, float pz, int guard) {
  return 0.0f;
 }

 /**
  * Does nothing with its arguments.
  */
 public void af(int x, int y, int guard) {
 }

 /**
  * Does nothing with the pool.
  */
 public static void releasePool(Object sharedPool, int guard) {
 }
}
