/*
 * Gathers three unrelated static helpers: picking a PlayerActor by id across the entries of a
 * Menu2, registering the shared MouseHandler on a component, and turning four control points into
 * per-axis cubic coefficients on a Curve. Each helper rethrows any RuntimeException through
 * ExceptionWrapper.
 */
package unnamed;

import java.awt.Component;
import java.util.Iterator;

public class UiUtils {
  static final int MAX_ITEMS = 52;

  public static final int CURVE_STEPS = 65;

  static final int MIN_ITEMS = 4;

  public static final int DEFAULT_WIDTH = 20;

  static final int MAX_WIDTH = 100;

  UiUtils() throws Throwable {
    throw new Error();
  }

  /**
   * Returns the first actor found in an entry for which Entry.checkEntry is false. Actors from
   * entries where it is true serve only as a fallback, each replacing the last, so the last such
   * actor is returned when there is no other match, or null when nothing matches.
   */
  public static PlayerActor findBestMatch(int id, Menu2 menu2, int guard) {
    try {
      PlayerActor fallback = null;
      Iterator iterator = menu2.iterator();

      while (iterator.hasNext()) {
        if (guard == 32606146) {
          throw new IllegalStateException();
        }

        Entry entry = (Entry) iterator.next();
        PlayerActor actor = (PlayerActor) CacheLookup.findNodeStatic(entry.players, id);
        if (null != actor) {
          if (Entry.checkEntry(entry, -1135447980)) {
            if (guard == 32606146) {
              throw new IllegalStateException();
            } else {
              fallback = actor;
            }
          } else {
            return actor;
          }
        }
      }

      return fallback;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jg.an(" + ')');
    }
  }

  static void addInputListeners(Component component, byte flag) {
    try {
      // One shared handler instance receives mouse, motion and focus events, so every component
      // given these listeners reports to the same object.
      component.addMouseListener(MouseHandler.instance);
      component.addMouseMotionListener(MouseHandler.instance);
      component.addFocusListener(MouseHandler.instance);
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jg.an(" + ')');
    }
  }

  // Control points (x0, y0) .. (x3, y3) are turned into cubic polynomial coefficients for both axes.
  static void setCurveCoefficients(Curve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, int guard) {
    try {
      if (curve == null) {
        if (guard == 1007021155) {
          return;
        }

        return;
      }

      float width = x3 - x0;
      if (width == 0.0F) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        return;
      }

      float dx1 = x1 - x0;
      float dx2 = x2 - x0;
      float[] ts = new float[2];
      ts[0] = dx1 / width;
      ts[1] = dx2 / width;
      // linear becomes true only when the inner points sit at exactly one third and two thirds of
      // the width in float. The x coefficients below then reduce to xA = 0, xB = 0 and xC = 1, so
      // x equals the parameter.
      boolean flag = 0.33333334F == ts[0];
      if (flag) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        flag = ts[1] == 0.6666667F;
        if (flag) {
          if (guard == 1007021155) {
            throw new IllegalStateException();
          }
        }
      }

      curve.linear = flag;
      float originalT1 = ts[0];
      float originalT2 = ts[1];
      // For example, x0 = 0, x1 = -2 and x3 = 10 give t1 = -0.2, which is clamped to 0.
      if (ts[0] < 0.0F) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        ts[0] = 0.0F;
      }

      if (ts[1] > 1.0F) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        ts[1] = 1.0F;
      }

      if (ts[0] > 1.0F) {
        ScriptUtil.clampFloatPair(ts, -276554690);
      } else if (ts[1] < -1.0F) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        ScriptUtil.clampFloatPair(ts, -276554690);
      }

      // When t1 was clamped, y1 is scaled so the slope from the start is kept. In the example
      // above ts[0] is 0, so y1 becomes y0.
      if (originalT1 != ts[0]) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        float clampedX1 = x0 + width * ts[0];
        if (0.0F != originalT1) {
          y1 = y0 + ts[0] * (y1 - y0) / originalT1;
        }
      }

      if (originalT2 != ts[1]) {
        if (guard == 1007021155) {
          throw new IllegalStateException();
        }

        float clampedX2 = x0 + width * ts[1];
        if (originalT2 != 1.0F) {
          if (guard == 1007021155) {
            throw new IllegalStateException();
          }

          // y2 is rescaled about y3 so the slope into the end is kept when t2 was clamped.
          y2 = y3 - (y3 - y2) * (1.0F - ts[1]) / (1.0F - originalT2);
        }
      }

      curve.xStart = x0;
      curve.xEnd = x3;
      float t1 = ts[0];
      float t2 = ts[1];
      // These are the power-basis coefficients of a cubic Bézier over 0, t1, t2 and 1: A = P3 -
      // 3P2 + 3P1 - P0, B = 3(P2 - 2P1 + P0), C = 3(P1 - P0), D = P0. x stays normalised with xD =
      // 0, and xStart and xEnd hold the real range.
      float xd0 = t1 - 0.0F;
      float xd1 = t2 - t1;
      float xd2 = 1.0F - t2;
      float xdd = xd1 - xd0;
      curve.xA = xd2 - xd1 - xdd;
      curve.xB = xdd + xdd + xdd;
      curve.xC = xd0 + xd0 + xd0;
      curve.xD = 0.0F;
      float yd0 = y1 - y0;
      float yd1 = y2 - y1;
      float yd2 = y3 - y2;
      float ydd = yd1 - yd0;
      curve.yA = yd2 - yd1 - ydd;
      curve.yB = ydd + ydd + ydd;
      curve.yC = yd0 + yd0 + yd0;
      curve.yD = y0;
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrapError(runtimeexception, "jg.aj(" + ')');
    }
  }
}
