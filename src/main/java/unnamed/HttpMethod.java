/*
 * Defines five HTTP method constants, each with a numeric code, a name, a caching flag and a body
 * flag, exposed through several getters that return the same fields. The code is stored scaled by
 * one multiplier and read back through another in size and valueAt. The class also holds two
 * static numeric helpers with no tie to the methods: reverseRange reverses part of an array in
 * place, and findRealRoots finds the real roots of a polynomial on an interval by splitting it at
 * the roots of its derivative, which it finds by calling itself. Methods taking a check argument
 * rewrap RuntimeExceptions through ExceptionWrapper.
 */
package unnamed;

public class HttpMethod implements Identifiable {

   /**
    * POST is built here and the other four in the static block; codes run from 0 for POST to 4 for
    * DELETE, only POST and GET have allowsCaching set, and only GET has no body.
    */
   public static final HttpMethod POST = new HttpMethod(0, "POST", true, true);
   static final HttpMethod PATCH;
   public static final HttpMethod GET;
   int code;
   String name;
   boolean allowsCaching;
   boolean hasBody;
   static final HttpMethod PUT;
   static final HttpMethod DELETE;
   static ResponseCache sharedCache;
   static int instanceCount = 0;


   public String getName() {
      return this.name;
   }

   boolean isCacheable(int check) {
      try {
         return this.allowsCaching;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qn.aq(" + ')');
      }
   }

   public String getName(int check) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qn.aj(" + ')');
      }
   }

   @Override
   public int size() {
      // Gives the same decoded code as valueAt.
      return this.code * 143551869;
   }

   public String getLabel() {
      return this.name;
   }

   public String getDisplayName() {
      return this.name;
   }

   boolean isReadOnly() {
      return this.allowsCaching;
   }

   boolean isCacheable() {
      return this.allowsCaching;
   }

   boolean isCacheableFlag() {
      return this.allowsCaching;
   }

   public String getValue() {
      return this.name;
   }

   HttpMethod(int code, String name, boolean allowsCaching, boolean hasBody) {
      // The code is kept only in this scaled form, and size and valueAt scale it back with their
      // own multiplier.
      this.code = code * -1013238827;
      this.name = name;
      this.allowsCaching = allowsCaching;
      this.hasBody = hasBody;
   }

   boolean hasBody(int check) {
      try {
         return this.hasBody;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qn.af(" + ')');
      }
   }

   @Override
   public int valueAt(int check) {
      try {
         return this.code * 143551869;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qn.an(" + ')');
      }
   }

   /**
    * Reverses array[start..end] in place with end inclusive: for four elements, start 0 and end 3,
    * the pairs (0,3) and (1,2) are swapped, giving d, c, b, a; a non-positive check throws at the
    * first swap, while an empty or one-element range never reaches the test.
    */
   static void reverseRange(Object[] array, int start, int end, byte check) {
      try {
         while(start < end) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            Object tmp = array[start];
            array[start] = array[end];
            array[end] = tmp;
            ++start;
            --end;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qn.bs(" + ')');
      }
   }

   // Finds the real roots of the polynomial between lower and upper; returns -1 when all coefficients are negligible.
   public static int findRealRoots(float[] coefficients, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots, byte check) {
      try {
         boolean lowerInRange = true;
         boolean upperInRange = true;
         float magnitude = 0.0F;

         // The sum of absolute coefficients serves both as the size test and as the divisor for
         // normalising; coefficients[i] multiplies x to the power i, as the derivative step shows.
         for(int i = 0; i < degree + 1; ++i) {
            magnitude += Math.abs(coefficients[i]);
         }

         // The tolerance grows with the endpoint magnitudes and the degree, and it is used for the
         // negligibility test and for every near-zero comparison below.
         float epsilon = (Math.abs(lower) + Math.abs(upper)) * (float)(1 + degree) * CurveUtil.EPSILON;
         if(magnitude <= epsilon) {
            if(check == 16) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            float[] normalized = new float[1 + degree];

            int count;
            for(count = 0; count < 1 + degree; ++count) {
               if(check == 16) {
                  throw new IllegalStateException();
               }

               normalized[count] = 1.0F / magnitude * coefficients[count];
            }

            // Leading coefficients that fall under the tolerance after normalising are dropped,
            // which lowers the working degree; if it reaches 0 there are no roots and 0 is
            // returned.
            while(Math.abs(normalized[degree]) < epsilon) {
               --degree;
            }

            count = 0;
            int linearRoots;
            if(degree == 0) {
               return count;
            } else if(degree == 1) {
               // The single root of a linear polynomial is -a0/a1, and it counts only inside the
               // bounds: an included bound admits roots up to epsilon outside it, an excluded
               // bound needs them epsilon inside, and a counted root just outside an included
               // bound is clamped onto it.
               roots[0] = -normalized[0] / normalized[1];
               if(includeLower) {
                  lowerInRange = lower < roots[0] + epsilon;
               } else {
                  lowerInRange = lower < roots[0] - epsilon;
               }

               if(includeUpper) {
                  upperInRange = upper > roots[0] - epsilon;
               } else {
                  upperInRange = upper > roots[0] + epsilon;
               }

               linearRoots = lowerInRange && upperInRange ? 1 : 0;
               if(linearRoots > 0 && includeLower && roots[0] < lower) {
                  roots[0] = lower;
               } else if(linearRoots > 0 && includeUpper && roots[0] > upper) {
                  roots[0] = upper;
               }

               return linearRoots;
            } else {
               Polynomial polynomial = new Polynomial(normalized, degree);
               float[] derivative = new float[1 + degree];

               // Each derivative coefficient is the power times the coefficient, shifted down one
               // place, so 0.5x^2 becomes 1.0x.
               for(int power = 1; power <= degree; ++power) {
                  derivative[power - 1] = (float)power * normalized[power];
               }

               float[] extrema = new float[1 + degree];
               // Extrema are searched on the open interval, and -1 means the derivative is
               // negligible, so no roots are reported; the segments between successive extrema are
               // monotonic, so each holds at most one sign change.
               int extremaCount = findRealRoots(derivative, degree - 1, lower, false, upper, false, extrema, (byte)-80);
               if(extremaCount == -1) {
                  return 0;
               } else {
                  float endValue = 0.0F;
                  float segmentStart = 0.0F;
                  float segmentEnd = 0.0F;

                  boolean skipNext = false;
                  float startValue;
                  // For example, x^2 - 1 on [-2, 2] normalises to -0.5 + 0.5x^2, and its
                  // derivative x has its root at 0; the segments [-2, 0] and [0, 2] go from 1.5 to
                  // -0.5 and from -0.5 to 1.5, so two refined roots near -1 and 1 are returned.
                  for(int index = 0; index <= extremaCount; ++index) {
                     if(count > degree) {
                        return count;
                     }

                     if(0 == index) {
                        segmentStart = lower;
                        startValue = PolynomialEvaluator.evaluate(normalized, degree, segmentStart, 211965814);
                        // The lower bound is recorded as a root only when the value there is
                        // within tolerance and the bound is included.
                        if(Math.abs(startValue) <= epsilon && includeLower == true) {
                           roots[count++] = lower;
                        }
                     } else {
                        segmentStart = segmentEnd;
                        startValue = endValue;
                     }

                     if(index == extremaCount) {
                        segmentEnd = upper;
                        skipNext = false;
                     } else {
                        segmentEnd = extrema[index];
                     }

                     endValue = PolynomialEvaluator.evaluate(normalized, degree, segmentEnd, -1556253729);
                     // After a root is recorded at a segment end, the next segment starts at that
                     // root, so its end and sign tests are skipped; the last segment clears the
                     // flag first and is always tested, and a root at upper counts only when
                     // includeUpper is set.
                     if(skipNext) {
                        skipNext = false;
                     } else if(Math.abs(endValue) < epsilon) {
                        if(index != extremaCount || includeUpper) {
                           roots[count++] = segmentEnd;
                           skipNext = true;
                        }
                     } else if((startValue < 0.0F && endValue > 0.0F || startValue > 0.0F && endValue < 0.0F) == true) {
                        roots[count++] = RootRefiner.refine(polynomial, segmentStart, segmentEnd, 0.0F, -2004612428);
                        // A refined root within epsilon of the previous one is averaged with it
                        // into a single root, so a root close to an extremum is not reported
                        // twice.
                        if(count > 1 && roots[count - 2] >= roots[count - 1] - epsilon) {
                           roots[count - 2] = 0.5F * (roots[count - 2] + roots[count - 1]);
                           --count;
                        }
                     }
                  }

                  return count;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "qn.an(" + ')');
      }
   }

   static {
      GET = new HttpMethod(1, "GET", true, false);
      PUT = new HttpMethod(2, "PUT", false, true);
      PATCH = new HttpMethod(3, "PATCH", false, true);
      DELETE = new HttpMethod(4, "DELETE", false, true);
   }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int clipCenterZ;
}
