/*
 * Finds the real roots of a polynomial inside a bounded interval and evaluates polynomials whose
 * coefficients are stored from the constant term upward. The findRealRoots methods normalize the
 * coefficients and solve constant and linear cases directly. For higher degrees they split the
 * interval at the points HttpMethod.findRealRoots returns for the derivative, and they refine each
 * sign change with RootRefiner.brentSolve on a Polynomial that wraps the normalized coefficients.
 * The brentSolve methods narrow a bracket by mixing bisection, secant and inverse quadratic steps,
 * taking the coefficients and degree from a Polynomial. The Alt and Variant methods repeat these
 * algorithms and differ only in the extra integer constants passed to helper calls.
 */
package unnamed;

// Polynomial root finder / evaluator.
public class Polynomial {

    // Evaluates the polynomial of degree `t` at `x` using Horner's scheme.
    static float evaluatePolynomialAlt(float[] coeffs, int t, float x) {
        // Horner's scheme starts at coeffs[t] and folds in the lower coefficients, so coeffs needs
        // at least t + 1 entries. For coeffs {1, 2, 3}, t = 2 and x = 2 the accumulator goes 3,
        // then 2*3+2 = 8, then 2*8+1 = 17, which equals 1 + 2*2 + 3*4.
        float acc = coeffs[t];
        for (int k = t - 1; k >= 0; k--) {
            acc = x * acc + coeffs[k];
        }
        return acc;
    }

    // Brent root finder variant.
    static float brentSolveAlt2(Polynomial poly, float a, float b, float tol) {
        // Both ends are evaluated first, and an end whose value is already within
        // CurveUtil.EPSILON of zero is returned at once without iterating.
        float fa = PolynomialEvaluator.evaluate(
                poly.coefficients,
                poly.lastIndex * 1182987355,
                a,
                670487049);
        if (Math.abs(fa) < CurveUtil.EPSILON) {
            return a;
        }

        float fb = PolynomialEvaluator.evaluate(
                poly.coefficients,
                poly.lastIndex * 1182987355,
                b,
                -1726988921);
        if (Math.abs(fb) < CurveUtil.EPSILON) {
            return b;
        }

        // c is the contrapoint, whose value fc should have the opposite sign to fb; d is the
        // current step and e the step before it. Because restart starts out true, the first pass
        // sets c = a and d = e = b - a.
        float c = 0.0f;
        float fc = 0.0f;
        float d = 0.0f;
        float e = 0.0f;

        boolean restart = true;
        boolean keepIterating = false;

        do {
            keepIterating = false;

            if (restart) {
                restart = false;
                c = a;
                fc = fa;
                d = b - a;
                e = d;
            }

            // This swap keeps b as the end with the smaller absolute value, because b is the
            // estimate that gets returned. Afterwards a and c both hold the old b, so an
            // interpolation step on the next pass takes the secant branch.
            if (Math.abs(fc) < Math.abs(fb)) {
                a = b;
                b = c;
                c = a;

                fa = fb;
                fb = fc;
                fc = fa;
            }

            // tol1 adds a term proportional to |b| to the caller's tolerance, so even with tol 0
            // the loop stops once the half-width xm reaches DOUBLE_EPSILON * |b|. It also stops as
            // soon as fb is exactly 0.
            float tol1 = 0.5f * tol + CurveUtil.DOUBLE_EPSILON * Math.abs(b);
            float xm = (c - b) * 0.5f;

            keepIterating = Math.abs(xm) > tol1 && 0.0f != fb;

            if (keepIterating) {
                // Bisection is chosen when the step before last was already below tol1, or when
                // the last step did not reduce |f| (|fa| <= |fb|); otherwise an interpolation step
                // is tried.
                if (Math.abs(e) < tol1 || Math.abs(fa) <= Math.abs(fb)) {
                    // bisection step
                    d = xm;
                    e = d;
                } else {
                    float s = fb / fa;
                    float p;
                    float q;

                    if (a == c) {
                        // secant
                        p = s * (2.0f * xm);
                        q = 1.0f - s;
                    } else {
                        // inverse quadratic interpolation
                        float r = fa / fc;
                        float t = fb / fc;
                        p = s * ((r - t) * (r * (2.0f * xm)) - (t - 1.0f) * (b - a));
                        q = (r - 1.0f) * (t - 1.0f) * (s - 1.0f);
                    }

                    // Each branch flips exactly one sign, so d = p / q is the negative of the raw
                    // ratio, and p ends non-negative for the acceptance test below.
                    if (p > 0.0) {
                        q = -q;
                    } else {
                        p = -p;
                    }

                    float rp = e;
                    e = d;

                    // An interpolated step is kept only if it lands well inside the bracket (2p
                    // below 3*xm*q minus a margin) and is smaller than half the step from two
                    // passes ago. If either test fails, it falls back to bisection and resets e.
                    if (2.0f * p < (3.0f * xm) * q - Math.abs(tol1 * q) && p < Math.abs(q * (0.5f * rp))) {
                        d = p / q;
                    } else {
                        d = xm;
                        e = d;
                    }
                }

                a = b;
                fa = fb;

                // A step shorter than tol1 is replaced by exactly tol1 in the direction of c,
                // given by the sign of xm, so b moves by at least tol1 on every pass.
                if (Math.abs(d) > tol1) {
                    b += d;
                } else if (xm > 0.0) {
                    b += tol1;
                } else {
                    b -= tol1;
                }

                fb = PolynomialEvaluator.evaluate(
                        poly.coefficients,
                        poly.lastIndex * 1182987355,
                        b,
                        -864496073);

                // Multiplying fb by the sign of fc checks whether the new b is on the same side as
                // c. If it is, restart makes the next pass reset c to the old b, which is now a,
                // and so restores opposite signs.
                if (fb * (fc / Math.abs(fc)) > 0.0) {
                    restart = true;
                }
            }
        } while (keepIterating);

        return b;
    }

    // Brent root finder variant.
    static float brentSolveAlt(Polynomial poly, float a, float b, float tol) {
        // Same bracketing algorithm as brentSolveAlt2. The degree comes from multiplying
        // poly.lastIndex by a constant instead of reading it directly.
        float fa = PolynomialEvaluator.evaluate(
                poly.coefficients,
                poly.lastIndex * 1182987355,
                a,
                469382917);
        if (Math.abs(fa) < CurveUtil.EPSILON) {
            return a;
        }

        float fb = PolynomialEvaluator.evaluate(
                poly.coefficients,
                poly.lastIndex * 1182987355,
                b,
                1850541456);
        if (Math.abs(fb) < CurveUtil.EPSILON) {
            return b;
        }

        float c = 0.0f;
        float fc = 0.0f;
        float d = 0.0f;
        float e = 0.0f;

        boolean restart = true;
        boolean keepIterating = false;

        do {
            keepIterating = false;

            // This block runs on the first pass and after any step that leaves b on the same side
            // as c. It resets both step memories, d and e, to the full width b - a so the next
            // interpolation test measures against a large earlier step.
            if (restart) {
                restart = false;
                c = a;
                fc = fa;
                d = b - a;
                e = d;
            }

            if (Math.abs(fc) < Math.abs(fb)) {
                a = b;
                b = c;
                c = a;

                fa = fb;
                fb = fc;
                fc = fa;
            }

            float tol1 = 0.5f * tol + CurveUtil.DOUBLE_EPSILON * Math.abs(b);
            float xm = (c - b) * 0.5f;

            keepIterating = Math.abs(xm) > tol1 && 0.0f != fb;

            if (keepIterating) {
                if (Math.abs(e) < tol1 || Math.abs(fa) <= Math.abs(fb)) {
                    // bisection step
                    d = xm;
                    e = d;
                } else {
                    float s = fb / fa;
                    float p;
                    float q;

                    // When a equals c there are only two distinct points, so a secant is used.
                    // With s = fb/fa and 2*xm = a - b, the raw ratio p/q = s*(a - b)/(1 - s), and
                    // after the sign flip below this becomes the secant offset fb*(b - a)/(fa -
                    // fb).
                    if (a == c) {
                        // secant
                        p = s * (2.0f * xm);
                        q = 1.0f - s;
                    } else {
                        // inverse quadratic interpolation
                        float r = fa / fc;
                        float t = fb / fc;
                        // Inverse quadratic interpolation fits x as a quadratic in f through (a,
                        // fa), (b, fb) and (c, fc) and evaluates it at f = 0; after the sign flip,
                        // p/q is the offset from b.
                        p = s * ((r - t) * (r * (2.0f * xm)) - (t - 1.0f) * (b - a));
                        q = (r - 1.0f) * (t - 1.0f) * (s - 1.0f);
                    }

                    if (p > 0.0) {
                        q = -q;
                    } else {
                        p = -p;
                    }

                    float rp = e;
                    e = d;

                    if (2.0f * p < (3.0f * xm) * q - Math.abs(tol1 * q) && p < Math.abs(q * (0.5f * rp))) {
                        d = p / q;
                    } else {
                        d = xm;
                        e = d;
                    }
                }

                // a and fa keep the previous estimate before b moves, and they supply the second
                // point for next pass's secant or interpolation.
                a = b;
                fa = fb;

                if (Math.abs(d) > tol1) {
                    b += d;
                } else if (xm > 0.0) {
                    b += tol1;
                } else {
                    b -= tol1;
                }

                fb = PolynomialEvaluator.evaluate(
                        poly.coefficients,
                        poly.lastIndex * 1182987355,
                        b,
                        112679856);

                if (fb * (fc / Math.abs(fc)) > 0.0) {
                    restart = true;
                }
            }
        } while (keepIterating);

        return b;
    }

    static final int MAX_ITERATIONS = 41;

    float[] coefficients;
    int lastIndex; // index of highest coefficient, stored encoded

    Polynomial(float[] coefficients, int maxIndex) {
        this.coefficients = coefficients;
        this.lastIndex = maxIndex * -53404717;
    }

    // Evaluates the polynomial of degree `t` at `x` using Horner's scheme.
    static float evaluatePolynomial(float[] coeffs, int t, float x) {
        float acc = coeffs[t];
        for (int k = t - 1; k >= 0; k--) {
            acc = x * acc + coeffs[k];
        }
        return acc;
    }

    // Brent root finder variant.
    static float brentSolve(Polynomial poly, float a, float b, float tol) {
        // Identical to brentSolveAlt2 apart from the constants passed to
        // PolynomialEvaluator.evaluate. The value returned is b, the end of the last bracket with
        // the smaller absolute value.
        float fa = PolynomialEvaluator.evaluate(
                poly.coefficients,
                poly.lastIndex * 1182987355,
                a,
                -106172829);
        if (Math.abs(fa) < CurveUtil.EPSILON) {
            return a;
        }

        float fb = PolynomialEvaluator.evaluate(
                poly.coefficients,
                poly.lastIndex * 1182987355,
                b,
                -2039884044);
        if (Math.abs(fb) < CurveUtil.EPSILON) {
            return b;
        }

        float c = 0.0f;
        float fc = 0.0f;
        float d = 0.0f;
        float e = 0.0f;

        boolean restart = true;
        boolean keepIterating = false;

        do {
            keepIterating = false;

            if (restart) {
                restart = false;
                c = a;
                fc = fa;
                d = b - a;
                e = d;
            }

            if (Math.abs(fc) < Math.abs(fb)) {
                a = b;
                b = c;
                c = a;

                fa = fb;
                fb = fc;
                fc = fa;
            }

            // Example: tol = 0.001 and b = 0 give tol1 = 0.0005, so the loop stops once |xm| is
            // 0.0005 or less.
            float tol1 = 0.5f * tol + CurveUtil.DOUBLE_EPSILON * Math.abs(b);
            float xm = (c - b) * 0.5f;

            keepIterating = Math.abs(xm) > tol1 && 0.0f != fb;

            if (keepIterating) {
                if (Math.abs(e) < tol1 || Math.abs(fa) <= Math.abs(fb)) {
                    // bisection step
                    d = xm;
                    e = d;
                } else {
                    float s = fb / fa;
                    float p;
                    float q;

                    if (a == c) {
                        // secant
                        p = s * (2.0f * xm);
                        q = 1.0f - s;
                    } else {
                        // inverse quadratic interpolation
                        float r = fa / fc;
                        float t = fb / fc;
                        p = s * ((r - t) * (r * (2.0f * xm)) - (t - 1.0f) * (b - a));
                        q = (r - 1.0f) * (t - 1.0f) * (s - 1.0f);
                    }

                    if (p > 0.0) {
                        q = -q;
                    } else {
                        p = -p;
                    }

                    float rp = e;
                    e = d;

                    if (2.0f * p < (3.0f * xm) * q - Math.abs(tol1 * q) && p < Math.abs(q * (0.5f * rp))) {
                        d = p / q;
                    } else {
                        d = xm;
                        e = d;
                    }
                }

                a = b;
                fa = fb;

                // Example: with xm = 0.3, d = 0.0001 and tol1 = 0.0005, b moves by +0.0005 instead
                // of 0.0001.
                if (Math.abs(d) > tol1) {
                    b += d;
                } else if (xm > 0.0) {
                    b += tol1;
                } else {
                    b -= tol1;
                }

                fb = PolynomialEvaluator.evaluate(
                        poly.coefficients,
                        poly.lastIndex * 1182987355,
                        b,
                        -945839278);

                // If fc is 0, fc / |fc| is NaN and the comparison is false, so no restart happens.
                if (fb * (fc / Math.abs(fc)) > 0.0) {
                    restart = true;
                }
            }
        } while (keepIterating);

        return b;
    }

    // Rewinds the iterator and returns its next element.
    public static AbstractCodecBase nextRoot(HashTableIterator iterator) {
        if (iterator == null) {
            iterator.hasNext();
        }
        // next() is called only after rewind(), and its result is cast to AbstractCodecBase; an
        // entry of any other type throws ClassCastException.
        iterator.rewind();
        return (AbstractCodecBase) iterator.next();
    }

    // Main root-finder (findRealRoots) for coefficient arrays.
    public static int findRealRoots(
            float[] coeffs,
            int degree,
            float lowerBound,
            boolean lowerExclusive,
            float upperBound,
            boolean upperExclusive,
            float[] roots) {

        // compute scale = sum of abs(coeffs)
        float scale = 0.0f;
        // scale is the sum of the absolute coefficients; for coeffs {-2, 4} with degree 1 it is 6.
        for (int i = 0; i < degree + 1; i++) {
            scale += Math.abs(coeffs[i]);
        }

        // tol grows with the size of the bounds and with the degree; bounds 0 and 1 with degree 1
        // give tol = 2 * EPSILON. It is both the test for a negligible polynomial and the
        // threshold for calling a value zero or two roots equal.
        float tol = (Math.abs(lowerBound) + Math.abs(upperBound)) * (degree + 1) * CurveUtil.EPSILON;

        // -1 means every coefficient is negligible. The method itself turns a -1 from
        // HttpMethod.findRealRoots into 0 roots.
        if (scale <= tol) {
            return -1;
        }

        // normalize coefficients
        float[] norm = new float[1 + degree];
        // Dividing by scale makes the absolute coefficients sum to 1, so tol is always compared
        // with values of the same size; {-2, 4} becomes {-1/3, 2/3}.
        for (int i = 0; i < degree + 1; i++) {
            norm[i] = (1.0f / scale) * coeffs[i];
        }

        // reduce degree while leading coefficient small
        while (Math.abs(norm[degree]) < tol) {
            // Leading terms smaller than tol are dropped, so the degree reflects only significant
            // terms and the linear case divides by a non-negligible norm[1].
            degree--;
        }

        int count = 0;

        // A constant polynomial that is not negligible has no roots, so 0 is returned.
        if (degree == 0) {
            return count;
        } else if (degree == 1) {
            // For the normalized {-1/3, 2/3}, the root is (1/3)/(2/3) = 0.5.
            roots[0] = -norm[0] / norm[1];

            boolean ok = true;
            // If lowerExclusive is set, the root may lie up to tol below lowerBound and is then
            // clamped onto it; otherwise it must be more than tol above lowerBound. The upper
            // bound works the same way, so 0.5 in [0, 1] passes either way.
            if (lowerExclusive) {
                ok = lowerBound < roots[0] + tol;
            } else {
                ok = lowerBound < (roots[0] - tol);
            }
            if (upperExclusive) {
                ok = ok && upperBound > (roots[0] - tol);
            } else {
                ok = ok && upperBound > (roots[0] + tol);
            }

            int result = ok ? 1 : 0;
            if (result > 0) {
                if (lowerExclusive && roots[0] < lowerBound) {
                    roots[0] = lowerBound;
                } else if (upperExclusive && roots[0] > upperBound) {
                    roots[0] = upperBound;
                }
            }
            return result;
        } else {
            // poly wraps the normalized coefficients for RootRefiner.brentSolve. The derivative's
            // coefficients i * norm[i] are shifted down one index into deriv, whose last slot
            // stays 0, past the degree - 1 passed on.
            Polynomial poly = new Polynomial(norm, degree);

            // build derivative
            float[] deriv = new float[degree + 1];
            for (int i = 1; i <= degree; i++) {
                deriv[i - 1] = norm[i] * i;
            }

            float[] derivRoots = new float[1 + degree];
            // The derivative's roots, searched within the same bounds with both exclusive flags
            // off, split the interval into derivCount + 1 pieces; the loop scans them in the order
            // they are stored.
            int derivCount = HttpMethod.findRealRoots(
                    deriv,
                    degree - 1,
                    lowerBound,
                    false,
                    upperBound,
                    false,
                    derivRoots,
                    (byte) 44);

            if (derivCount == -1) {
                return 0;
            } else {
                boolean skipLast = false;

                float prevVal = 0.0f;
                float fe = 0.0f;
                float a = 0.0f;
                float b = 0.0f;

                // Each pass covers one piece from a to b. Pass 0 starts at lowerBound, later
                // passes start at the previous b, and the last pass ends at upperBound. With
                // derivative roots r0 and r1 the pieces are [lowerBound, r0], [r0, r1] and [r1,
                // upperBound].
                for (int i = 0; i <= derivCount; i++) {
                    // The scan stops once more roots than the degree have been recorded.
                    if (count > degree) {
                        return count;
                    }

                    // A lowerBound whose value is within tol of zero counts as a root only if
                    // lowerExclusive is set.
                    if (0 == i) {
                        a = lowerBound;
                        prevVal = PolynomialEvaluator.evaluate(
                                norm,
                                degree,
                                a,
                                48260397);
                        if (Math.abs(prevVal) <= tol) {
                            if (lowerExclusive) {
                                roots[count++] = lowerBound;
                            }
                        }
                    } else {
                        // previous end point and value become the new start
                        a = b;
                        prevVal = fe;
                    }

                    if (i == derivCount) {
                        // skipLast is cleared before the final piece, so the value at upperBound
                        // is always checked, even if the previous end point was just recorded.
                        skipLast = false;
                        b = upperBound;
                    } else {
                        b = derivRoots[i];
                    }

                    fe = PolynomialEvaluator.evaluate(
                            norm,
                            degree,
                            b,
                            779705330);

                    // If the previous end point was recorded as a near-zero root, this piece is
                    // not examined, so the sign change that starts at that root does not produce a
                    // second copy.
                    if (skipLast) {
                        skipLast = false;
                    } else if (Math.abs(fe) < tol) {
                        // A near-zero end point is recorded unless it is upperBound on the last
                        // piece while upperExclusive is unset.
                        if (i != derivCount || upperExclusive) {
                            roots[count++] = b;
                            skipLast = true;
                        }
                    } else {
                        // A strict sign change between the two end values brackets a root, which
                        // RootRefiner.brentSolve refines with tolerance 0.
                        if (prevVal < 0.0f && fe > 0.0f || prevVal > 0.0f && fe < 0.0f) {
                            roots[count++] = RootRefiner.brentSolve(poly, a, b, 0.0f, -1975737076);
                            // A new root that is within tol of the previous one, or below it, is
                            // merged with it into their average: 0.3 and 0.3 + tol/2 become 0.3 +
                            // tol/4, and count drops by one.
                            if (count > 1 && roots[count - 2] >= roots[count - 1] - tol) {
                                roots[count - 2] = 0.5f * (roots[count - 2] + roots[count - 1]);
                                count--;
                            }
                        }
                    }
                }

                return count;
            }
        }
    }

    /**
     * Repeats findRealRoots step for step; only the constants passed to HttpMethod.findRealRoots,
     * PolynomialEvaluator.evaluate and RootRefiner.brentSolve differ. It writes roots from index 0
     * and returns how many it found, or -1 when every coefficient is negligible.
     */
    public static int findRealRootsVariant(
            float[] coeffs,
            int degree,
            float lowerBound,
            boolean lowerExclusive,
            float upperBound,
            boolean upperExclusive,
            float[] roots) {

        // compute scale = sum of abs(coeffs)
        float scale = 0.0f;
        for (int i = 0; i < degree + 1; i++) {
            scale += Math.abs(coeffs[i]);
        }

        // Example: bounds -2 and 3 with degree 2 give tol = 5 * 3 * EPSILON = 15 * EPSILON.
        float tol = (Math.abs(lowerBound) + Math.abs(upperBound)) * (degree + 1) * CurveUtil.EPSILON;

        if (scale <= tol) {
            return -1;
        }

        // normalize coefficients
        float[] norm = new float[1 + degree];
        for (int i = 0; i < degree + 1; i++) {
            norm[i] = (1.0f / scale) * coeffs[i];
        }

        // reduce degree while leading coefficient small
        while (Math.abs(norm[degree]) < tol) {
            degree--;
        }

        int count = 0;

        if (degree == 0) {
            return count;
        } else if (degree == 1) {
            // roots[0] is written before the bounds test, so it is overwritten even when 0 is
            // returned.
            roots[0] = -norm[0] / norm[1];

            boolean ok = true;
            if (lowerExclusive) {
                ok = lowerBound < roots[0] + tol;
            } else {
                ok = lowerBound < (roots[0] - tol);
            }
            if (upperExclusive) {
                ok = ok && upperBound > (roots[0] - tol);
            } else {
                ok = ok && upperBound > (roots[0] + tol);
            }

            int result = ok ? 1 : 0;
            if (result > 0) {
                if (lowerExclusive && roots[0] < lowerBound) {
                    roots[0] = lowerBound;
                } else if (upperExclusive && roots[0] > upperBound) {
                    roots[0] = upperBound;
                }
            }
            return result;
        } else {
            Polynomial poly = new Polynomial(norm, degree);

            // build derivative
            float[] deriv = new float[degree + 1];
            // For norm {c0, c1, c2, c3}, deriv becomes {c1, 2*c2, 3*c3, 0}.
            for (int i = 1; i <= degree; i++) {
                deriv[i - 1] = norm[i] * i;
            }

            float[] derivRoots = new float[1 + degree];
            int derivCount = HttpMethod.findRealRoots(
                    deriv,
                    degree - 1,
                    lowerBound,
                    false,
                    upperBound,
                    false,
                    derivRoots,
                    (byte) 43);

            if (derivCount == -1) {
                return 0;
            } else {
                boolean skipLast = false;

                float prevVal = 0.0f;
                float fe = 0.0f;
                float a = 0.0f;
                float b = 0.0f;

                for (int i = 0; i <= derivCount; i++) {
                    if (count > degree) {
                        return count;
                    }

                    if (0 == i) {
                        a = lowerBound;
                        // prevVal and fe hold the polynomial's values at the start and end of the
                        // piece, so each end point is evaluated once and its value reused as the
                        // next start.
                        prevVal = PolynomialEvaluator.evaluate(
                                norm,
                                degree,
                                a,
                                1295992725);
                        if (Math.abs(prevVal) <= tol) {
                            if (lowerExclusive) {
                                roots[count++] = lowerBound;
                            }
                        }
                    } else {
                        // previous end point and value become the new start
                        a = b;
                        prevVal = fe;
                    }

                    if (i == derivCount) {
                        skipLast = false;
                        b = upperBound;
                    } else {
                        b = derivRoots[i];
                    }

                    fe = PolynomialEvaluator.evaluate(
                            norm,
                            degree,
                            b,
                            1320496354);

                    if (skipLast) {
                        skipLast = false;
                    } else if (Math.abs(fe) < tol) {
                        if (i != derivCount || upperExclusive) {
                            roots[count++] = b;
                            skipLast = true;
                        }
                    } else {
                        // If both ends share a sign, or either value is exactly 0, no refinement
                        // happens; such zeros are caught only by the tol tests.
                        if (prevVal < 0.0f && fe > 0.0f || prevVal > 0.0f && fe < 0.0f) {
                            roots[count++] = RootRefiner.brentSolve(poly, a, b, 0.0f, -1773854120);
                            if (count > 1 && roots[count - 2] >= roots[count - 1] - tol) {
                                roots[count - 2] = 0.5f * (roots[count - 2] + roots[count - 1]);
                                count--;
                            }
                        }
                    }
                }

                return count;
            }
        }
    }

    /**
     * A third copy of findRealRoots that differs only in its helper constants. roots must be large
     * enough for every root recorded, because the scan writes to it in order from index 0.
     */
    public static int findRealRootsAlt(
            float[] coeffs,
            int degree,
            float lowerBound,
            boolean lowerExclusive,
            float upperBound,
            boolean upperExclusive,
            float[] roots) {

        // compute scale = sum of abs(coeffs)
        float scale = 0.0f;
        for (int i = 0; i < degree + 1; i++) {
            scale += Math.abs(coeffs[i]);
        }

        float tol = (Math.abs(lowerBound) + Math.abs(upperBound)) * (degree + 1) * CurveUtil.EPSILON;

        if (scale <= tol) {
            return -1;
        }

        // normalize coefficients
        float[] norm = new float[1 + degree];
        for (int i = 0; i < degree + 1; i++) {
            norm[i] = (1.0f / scale) * coeffs[i];
        }

        // reduce degree while leading coefficient small
        while (Math.abs(norm[degree]) < tol) {
            degree--;
        }

        int count = 0;

        if (degree == 0) {
            return count;
        } else if (degree == 1) {
            // Example: coeffs {3, -1} on [0, 5] give scale 4, tol = 10 * EPSILON and norm {0.75,
            // -0.25}, so the root is 3, which passes both bound tests.
            roots[0] = -norm[0] / norm[1];

            boolean ok = true;
            if (lowerExclusive) {
                ok = lowerBound < roots[0] + tol;
            } else {
                ok = lowerBound < (roots[0] - tol);
            }
            if (upperExclusive) {
                ok = ok && upperBound > (roots[0] - tol);
            } else {
                ok = ok && upperBound > (roots[0] + tol);
            }

            int result = ok ? 1 : 0;
            if (result > 0) {
                if (lowerExclusive && roots[0] < lowerBound) {
                    roots[0] = lowerBound;
                } else if (upperExclusive && roots[0] > upperBound) {
                    roots[0] = upperBound;
                }
            }
            return result;
        } else {
            Polynomial poly = new Polynomial(norm, degree);

            // build derivative
            float[] deriv = new float[degree + 1];
            for (int i = 1; i <= degree; i++) {
                deriv[i - 1] = norm[i] * i;
            }

            float[] derivRoots = new float[1 + degree];
            int derivCount = HttpMethod.findRealRoots(
                    deriv,
                    degree - 1,
                    lowerBound,
                    false,
                    upperBound,
                    false,
                    derivRoots,
                    (byte) 43);

            if (derivCount == -1) {
                return 0;
            } else {
                boolean skipLast = false;

                float prevVal = 0.0f;
                float fe = 0.0f;
                float a = 0.0f;
                float b = 0.0f;

                // The loop runs derivCount + 1 times; with no derivative roots, the single piece
                // is the whole range [lowerBound, upperBound].
                for (int i = 0; i <= derivCount; i++) {
                    if (count > degree) {
                        return count;
                    }

                    if (0 == i) {
                        a = lowerBound;
                        prevVal = PolynomialEvaluator.evaluate(
                                norm,
                                degree,
                                a,
                                689826560);
                        if (Math.abs(prevVal) <= tol) {
                            if (lowerExclusive) {
                                roots[count++] = lowerBound;
                            }
                        }
                    } else {
                        // previous end point and value become the new start
                        a = b;
                        prevVal = fe;
                    }

                    if (i == derivCount) {
                        skipLast = false;
                        b = upperBound;
                    } else {
                        b = derivRoots[i];
                    }

                    fe = PolynomialEvaluator.evaluate(
                            norm,
                            degree,
                            b,
                            -78708691);

                    if (skipLast) {
                        skipLast = false;
                    } else if (Math.abs(fe) < tol) {
                        if (i != derivCount || upperExclusive) {
                            roots[count++] = b;
                            skipLast = true;
                        }
                    } else {
                        if (prevVal < 0.0f && fe > 0.0f || prevVal > 0.0f && fe < 0.0f) {
                            roots[count++] = RootRefiner.brentSolve(poly, a, b, 0.0f, -2126768659);
                            // Because the test uses >=, a new root that lands below its
                            // predecessor is also merged rather than kept out of order.
                            if (count > 1 && roots[count - 2] >= roots[count - 1] - tol) {
                                roots[count - 2] = 0.5f * (roots[count - 2] + roots[count - 1]);
                                count--;
                            }
                        }
                    }
                }

                return count;
            }
        }
    }
}
