/*
 * Holds static numeric and client helpers: a bracketing root finder for a Polynomial that reads it
 * only through PolynomialEvaluator.evaluate, a camera projection that writes its result into
 * EntityRenderer.screenX and screenY, a packet sender, and a clipboard lookup. The projection
 * reads camera position, pitch, yaw, zoom and viewport size from shared client state, so its
 * result depends on that state at the time of the call. Each guarded method rethrows any
 * RuntimeException wrapped by ExceptionWrapper.wrapError with its own tag string.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;

public final class RootRefiner {
   static final int SIZE = 10;
   boolean active;
   String tooltip;
   String text;
   String caption;
   boolean visible;

   // Brent's method: searches between lower and upper for a root of the polynomial.
   static float brentSolve(Polynomial polynomial, float lower, float upper, float tolerance, int guard) {
      try {
         // An endpoint whose value is already within CurveUtil.EPSILON of zero is returned at
         // once. This return and every other successful one happen only when guard is below
         // -1760807779, because every guarded branch throws otherwise.
         float fLower = PolynomialEvaluator.evaluate(polynomial.coefficients, polynomial.lastIndex * 1182987355, lower, -837943169);
         if (Math.abs(fLower) < CurveUtil.EPSILON) {
            if (guard >= -1760807779) {
               throw new IllegalStateException();
            }

            return lower;
         }

         float fUpper = PolynomialEvaluator.evaluate(polynomial.coefficients, 1182987355 * polynomial.lastIndex, upper, -873187849);
         if (Math.abs(fUpper) < CurveUtil.EPSILON) {
            if (guard >= -1760807779) {
               throw new IllegalStateException();
            }

            return upper;
         }

         // upper holds the best estimate, contrapoint the point that keeps the root bracketed with
         // it, and lower the previous estimate. step and prevStep are the last two step lengths,
         // and they decide whether interpolation is trusted.
         float contrapoint = 0.0F;
         float step = 0.0F;
         float prevStep = 0.0F;
         float fContrapoint = 0.0F;
         boolean reset = true;
         boolean iterate;

         do {
            iterate = false;
            // Starts a fresh bracket from lower, with the full interval width as both step
            // lengths; this runs on the first pass and after any step that loses the sign change.
            if (reset) {
               if (guard >= -1760807779) {
                  throw new IllegalStateException();
               }

               contrapoint = lower;
               fContrapoint = fLower;
               step = upper - lower;
               prevStep = step;
               reset = false;
            }

            // Swaps so that upper is the point with the smaller residual; afterwards lower and
            // contrapoint both hold the old upper.
            if (Math.abs(fContrapoint) < Math.abs(fUpper)) {
               if (guard >= -1760807779) {
                  throw new IllegalStateException();
               }

               lower = upper;
               upper = contrapoint;
               contrapoint = lower;
               fLower = fUpper;
               fUpper = fContrapoint;
               fContrapoint = fLower;
            }

            // Mixes a relative part, DOUBLE_EPSILON times the size of upper, with half the
            // requested tolerance; with upper near zero and tolerance 0.002, tol is about 0.001.
            float tol = CurveUtil.DOUBLE_EPSILON * Math.abs(upper) + 0.5F * tolerance;
            float half = (contrapoint - upper) * 0.5F;
            boolean canStep;
            // The loop ends and upper is returned once half the bracket is within tol or upper is
            // an exact root.
            if (Math.abs(half) > tol) {
               if (guard >= -1760807779) {
                  throw new IllegalStateException();
               }

               if (0.0F != fUpper) {
                  canStep = true;
               } else {
                  canStep = false;
               }
            } else {
               canStep = false;
            }

            boolean proceed = canStep;
            if (proceed) {
               if (guard >= -1760807779) {
                  throw new IllegalStateException();
               }

               // Interpolation is tried only when the previous step was not tiny and the last move
               // reduced the residual (|fLower| greater than |fUpper|); otherwise the step is a
               // bisection.
               if (!(Math.abs(prevStep) < tol)) {
                  if (guard >= -1760807779) {
                     throw new IllegalStateException();
                  }

                  if (!(Math.abs(fLower) <= Math.abs(fUpper))) {
                     float ratio = fUpper / fLower;
                     float numerator;
                     float denominator;
                     // Two distinct points give a secant step, and three give inverse quadratic
                     // interpolation. Secant example for x - 1 with lower = contrapoint = 0 and
                     // upper = 1.5: ratio = 0.5 / -1 = -0.5, half = -0.75, numerator = 0.75,
                     // denominator = 1.5, negated below to -1.5, so step = -0.5 and upper moves to
                     // exactly 1.0.
                     if (lower == contrapoint) {
                        if (guard >= -1760807779) {
                           throw new IllegalStateException();
                        }

                        numerator = ratio * (half * 2.0F);
                        denominator = 1.0F - ratio;
                     } else {
                        float ratioLower = fLower / fContrapoint;
                        float ratioUpper = fUpper / fContrapoint;
                        numerator = ratio * ((ratioLower - ratioUpper) * (ratioLower * (half * 2.0F)) - (ratioUpper - 1.0F) * (upper - lower));
                        denominator = (ratioLower - 1.0F) * (ratioUpper - 1.0F) * (ratio - 1.0F);
                     }

                     // Moves the sign into the denominator so numerator is non-negative while
                     // numerator / denominator keeps the interpolated direction.
                     if (numerator > 0.0) {
                        if (guard >= -1760807779) {
                           throw new IllegalStateException();
                        }

                        denominator = -denominator;
                     } else {
                        numerator = -numerator;
                     }

                     float oldStep = prevStep;
                     prevStep = step;
                     // Keeps the interpolated step only if it stays well inside the bracket toward
                     // contrapoint and is shorter than half the step before last; otherwise it
                     // bisects, so the bracket keeps shrinking.
                     if (2.0F * numerator < half * 3.0F * denominator - Math.abs(tol * denominator)) {
                        if (guard >= -1760807779) {
                           throw new IllegalStateException();
                        }

                        if (numerator < Math.abs(denominator * (0.5F * oldStep))) {
                           if (guard >= -1760807779) {
                              throw new IllegalStateException();
                           }

                           step = numerator / denominator;
                        } else {
                           step = half;
                           prevStep = step;
                        }
                     } else {
                        step = half;
                        prevStep = step;
                     }
                  } else {
                     if (guard >= -1760807779) {
                        throw new IllegalStateException();
                     }

                     step = half;
                     prevStep = step;
                  }
               } else {
                  step = half;
                  prevStep = step;
               }

               // The current best point becomes the previous estimate before upper moves.
               lower = upper;
               fLower = fUpper;
               // A step no larger than tol is replaced by tol toward contrapoint, so upper always
               // moves by at least tol.
               if (Math.abs(step) > tol) {
                  if (guard >= -1760807779) {
                     throw new IllegalStateException();
                  }

                  upper += step;
               } else if (half > 0.0) {
                  if (guard >= -1760807779) {
                     throw new IllegalStateException();
                  }

                  upper += tol;
               } else {
                  upper -= tol;
               }

               fUpper = PolynomialEvaluator.evaluate(polynomial.coefficients, polynomial.lastIndex * 1182987355, upper, -1623308758);
               // fContrapoint divided by its absolute value is its sign. A new fUpper with that
               // same sign means the root now lies between lower and upper, so the next pass makes
               // lower the contrapoint.
               if (fUpper * (fContrapoint / Math.abs(fContrapoint)) > 0.0) {
                  if (guard >= -1760807779) {
                     throw new IllegalStateException();
                  }

                  reset = true;
               }

               iterate = true;
            }
         } while (iterate);

         if (guard >= -1760807779) {
            throw new IllegalStateException();
         } else {
            return upper;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ry.aq(" + ')');
      }
   }

   RootRefiner() {
   }

   // Projects a scene point to the screen; stores -1 when it lies outside the scene or too close to the camera.
   static void projectToScreen(int x, int y, int height, int guard) {
      try {
         // Points less than 128 from the low edge, or beyond the scene size less two converted by
         // Tile2.toLocalBase, count as outside and get the sentinel at the end.
         int minX = 128;
         int minY = 128;
         int maxX = Tile2.toLocalBase(ClientGlobals.cacheIndex.sizeX * -799319499 - 2, -43062913);
         int maxY = Tile2.toLocalBase(851290193 * ClientGlobals.cacheIndex.sizeY - 2, -43062913);
         // When x is in range, guard must exceed 319137683 or IllegalStateException is raised.
         if (x >= minX && maxX >= x) {
            if (guard <= 319137683) {
               throw new IllegalStateException();
            }

            if (y >= minY) {
               if (guard <= 319137683) {
                  return;
               }

               if (maxY >= y) {
                  // Makes the point relative to the camera before rotating it.
                  int relX = x - FloorCurve.counter * 985977047;
                  int relHeight = height - PlayerPosition.originZ * 1530172297;
                  int relY = y - 1470255879 * MapState.cameraY;
                  int pitchSin = client.cameraPitch.getSin((byte) 32);
                  int pitchCos = client.cameraPitch.getCos((byte) 8);
                  int yawSin = client.cameraYaw.getSin((byte) 32);
                  int yawCos = client.cameraYaw.getCos((byte) 8);
                  // Rotates by yaw, then by pitch; each product is shifted right by 16, so the
                  // sine and cosine values act as fixed-point fractions with 16 fractional bits,
                  // and relY ends as depth along the view.
                  int rotated = yawSin * relY + relX * yawCos >> 16;
                  relY = relY * yawCos - relX * yawSin >> 16;
                  int viewX = rotated;

                  rotated = relHeight * pitchCos - relY * pitchSin >> 16;
                  relY = relHeight * pitchSin + relY * pitchCos >> 16;
                  int viewY = rotated;

                  // Keeps the divisor at 50 or more, which also rejects points behind the camera
                  // where depth is negative.
                  if (relY >= 50) {
                     // Perspective divide: offset times zoom over depth, plus half the viewport,
                     // so a point straight ahead maps to the centre; with an effective zoom of
                     // 512, viewX 100 at depth 256 lands 200 pixels right of centre.
                     EntityRenderer.screenX = (viewX * (451435031 * client.zoom) / relY + client.viewportWidth * -702241169 / 2) * 1627422451;
                     EntityRenderer.screenY = (viewY * (client.zoom * 451435031) / relY + client.viewportHeight * -1642472983 / 2) * -155284229;
                  } else {
                     EntityRenderer.screenX = -1627422451;
                     EntityRenderer.screenY = 155284229;
                  }

                  return;
               }

               if (guard <= 319137683) {
                  throw new IllegalStateException();
               }
            }
         }

         EntityRenderer.screenX = -1627422451;
         EntityRenderer.screenY = 155284229;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ry.ag(" + ')');
      }
   }

   static void sendWidgetPacket(int value, int shortValue, int unused) {
      try {
         // The payload holds shortValue followed by value, so reordering the two writes changes
         // its layout.
         PooledModel packet = CacheMode.create(LoadStep.stage16, client.connection.kind, (byte) 0);
         Buffer2.writeShortStatic(packet.cache, shortValue, -112027639);
         packet.cache.writeIntRaw(value, 555193037);
         client.connection.send(packet, -1250848144);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ry.fm(" + ')');
      }
   }

   public static Clipboard getClipboard(byte guard) {
      try {
         return ClientHolder.clipboard.fetch((byte) -75);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "ry.hu(" + ')');
      }
   }

   // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
   public boolean enabled;

   public static float refine(Polynomial polynomial, float segmentStart, float segmentEnd, float tolerance, int guard) {
      return 0.0f;
   }

   public static TextInputContext getInputContext(byte guard) {
      return null;
   }
}
