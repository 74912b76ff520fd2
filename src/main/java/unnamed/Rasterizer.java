/*
 * Static front end for a triangle renderer. It builds fixed-point sine, cosine and reciprocal
 * lookup tables, fills a 65536-entry HSL colour palette, and forwards every triangle draw call to
 * whichever FrameTimer backend `rasterizer` currently points at. The software and GL backends are
 * built around one shared RasterContext, so the clip size, row offsets, centre and listener set
 * here live in that single object. `setGlEnabled` picks GL only when `GameClient.glContext`
 * exists, and the `setTarget` entry points drop back to software when no depth array is given.
 * `setClipRect` must run before `drawSpan`, which recovers the clip origin from the first row
 * offset.
 */
package unnamed;

import net.runelite.api.Perspective;

public class Rasterizer {
 /**
  * Packed RGB entries indexed by row * 128 + lightness step, where row = hue * 8 + saturation; 512
  * rows of 128 fill all 65536 slots. buildPalette writes it and never stores 0.
  */
 public static int[] palette;
 /**
  * The single context passed to both backends in the static block.
  */
 public static RasterContext context;
 /**
  * 2048 entries for a full turn, scaled by 65536; after the static block it refers to
  * `Perspective.SINE`.
  */
 public static int[] sineTable;
 /**
  * Gamma last passed to a buildPalette method; the getBrightness variants return it unchanged.
  */
 static double brightness;
 static final int ALPHA_LIMIT_LOW = 253;
 static final int ALPHA_LIMIT_HIGH = 254;
 public static int[] cosineTable;
 /**
  * Reciprocals 65536 / i; entry 0 stays 0 because the fill loop starts at 1.
  */
 static int[] inverseTable2048;
 /**
  * Reciprocals 32768 / i; entry 0 stays 0 for the same reason.
  */
 static int[] inverseTable512;
 static float[] sineTableF;
 static float[] cosineTableF;
 static final FrameTimer softRasterizer;
 static final FrameTimer glRasterizer;
 /**
  * Backend that receives every draw and target call; starts as softRasterizer and is swapped by
  * setGlEnabled or by the null-depth fallback.
  */
 static FrameTimer rasterizer;

 static {
  palette = new int[65536];
  inverseTable512 = new int[512];
  inverseTable2048 = new int[2048];
  sineTable = new int[2048];
  cosineTable = new int[2048];
  sineTableF = new float[2048];
  cosineTableF = new float[2048];
  int i;
  // Starting at 1 avoids dividing by zero. Example: inverseTable512[3] = 32768 / 3 = 10922 and
  // inverseTable2048[3] = 65536 / 3 = 21845, both truncated.
  for (i = 1; i < 512; ++i) {
   inverseTable512[i] = 32768 / i;
  }

  for (i = 1; i < inverseTable2048.length; ++i) {
   inverseTable2048[i] = 65536 / i;
  }

  for (i = 0; i < 2048; ++i) {
   // Index i maps to angle i × 0.0030679615 radians, so index 512 is about 1.5708 (a quarter
   // turn), giving a sine near 1 and a fixed-point value near 65536.
   double sin = Math.sin((double) i * 0.0030679615D);
   double cos = Math.cos((double) i * 0.0030679615D);
   sineTable[i] = (int) (sin * 65536.0D);
   cosineTable[i] = (int) (cos * 65536.0D);
   sineTableF[i] = (float) sin;
   cosineTableF[i] = (float) cos;
  }

  // Both backends take this same context, so switching backends keeps the clip and centre state.
  context = new RasterContext();
  softRasterizer = new SoftRasterizer(context);
  glRasterizer = new GlRasterizer(context);
  rasterizer = softRasterizer;
  // The trig tables are shared with the RuneLite API
  sineTable = Perspective.SINE;
  cosineTable = Perspective.COSINE;
  sineTableF = Perspective.SINEF;
  cosineTableF = Perspective.COSINEF;
 }

 /**
  * Throwing here blocks instantiation; the class is used only through its static members.
  */
 Rasterizer() throws Throwable {
  throw new Error();
 }

 /**
  * A null depth array while GL is current switches to software before the call, and the switch
  * sticks until a setGlEnabled method is called with true.
  */
 public static void drawPixelRow(int[] pixels, int width, int height, float[] depth) {
  if (depth == null && rasterizer == glRasterizer) {
   rasterizer = softRasterizer;
  }

  rasterizer.setTarget(pixels, width, height, depth);
 }

 public static boolean isSameId(FriendsList list) {
  return list.size * 1211122155 == -1360962019 * list.capacity;
 }

 public static double getBrightness() {
  return brightness;
 }

 public static double getBrightnessAlt() {
  return brightness;
 }

 /**
  * GL is chosen only when it is both requested and `GameClient.glContext` is non-null; any other
  * case selects software, even if GL was active.
  */
 public static void setGlEnabled(boolean enabled) {
  if (enabled && GameClient.glContext != null) {
   rasterizer = glRasterizer;
  }
  else {
   rasterizer = softRasterizer;
  }

 }

 /**
  * Same steps as setClipRect: store size, reset, grow rowOffsets if needed, then rewrite one start
  * index per row.
  */
 static void setClipRectC(int left, int top, int right, int bottom) {
  context.width = right - left;
  context.height = bottom - top;
  resetClip();
  if (context.rowOffsets.length < context.height) {
   context.rowOffsets = new int[MathUtils.nextPowerOfTwo(context.height, (byte) -124)];
  }

  int offset = top * GameClient.canvasWidth + left;

  for (int row = 0; row < context.height; ++row) {
   context.rowOffsets[row] = offset;
   offset += GameClient.canvasWidth;
  }

 }

 /**
  * Goes to drawSolidTriangle, like the other drawFlatSpan letters except the unlettered
  * drawFlatSpan, which calls drawFlatTriangle.
  */
 static void drawFlatSpanB(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
  rasterizer.drawSolidTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
 }

 static void setClipRectD(int left, int top, int right, int bottom) {
  context.width = right - left;
  context.height = bottom - top;
  resetClip();
  if (context.rowOffsets.length < context.height) {
   context.rowOffsets = new int[MathUtils.nextPowerOfTwo(context.height, (byte) -28)];
  }

  int offset = top * GameClient.canvasWidth + left;

  for (int row = 0; row < context.height; ++row) {
   context.rowOffsets[row] = offset;
   offset += GameClient.canvasWidth;
  }

 }

 public static void resetClipD() {
  context.reset();
 }

 static void drawPolygon(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 static int getClipYB() {
  return context.clipY;
 }

 /**
  * Same computation as applyGamma.
  */
 static int applyGammaAlt(int rgb, double gamma) {
  double red = (double) (rgb >> 16) / 256.0D;
  double green = (double) (rgb >> 8 & 255) / 256.0D;
  double blue = (double) (rgb & 255) / 256.0D;
  red = Math.pow(red, gamma);
  green = Math.pow(green, gamma);
  blue = Math.pow(blue, gamma);
  return ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
 }

 static int getClipMaxYC() {
  return context.clipMaxY;
 }

 static int getClipYAlt() {
  return context.clipY;
 }

 static void drawFlatSpanD(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
  rasterizer.drawSolidTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
 }

 public static void setBrightness(double gamma) {
  buildPalette(gamma, 0, 512);
 }

 /**
  * Splits rgb into channels, scales each to 0..1 by dividing by 256, raises it to gamma and scales
  * back. For a positive gamma each channel stays below 256, so no carry spills into the next byte.
  * Example: gamma 1.0 returns rgb unchanged; a channel of 128 with gamma 0.8 becomes 0.5^0.8 ≈
  * 0.574, times 256 gives 147.
  */
 static int applyGamma(int rgb, double gamma) {
  double red = (double) (rgb >> 16) / 256.0D;
  double green = (double) (rgb >> 8 & 255) / 256.0D;
  double blue = (double) (rgb & 255) / 256.0D;
  red = Math.pow(red, gamma);
  green = Math.pow(green, gamma);
  blue = Math.pow(blue, gamma);
  return ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
 }

 /**
  * Splits rowOffsets[0] back into x and y using the current canvasWidth, so it is only correct
  * while canvasWidth matches the value used when the offsets were built. Example: offset 3064 with
  * width 765 gives originY 4 and originX 4.
  */
 public static void drawSpan(int x, int y) {
  int offset = context.rowOffsets[0];
  int originY = offset / GameClient.canvasWidth;
  int originX = offset - originY * GameClient.canvasWidth;
  context.setCenter(x, originX, y, originY);
 }

 public static void drawSpanD(int x, int y) {
  int offset = context.rowOffsets[0];
  int originY = offset / GameClient.canvasWidth;
  int originX = offset - originY * GameClient.canvasWidth;
  context.setCenter(x, originX, y, originY);
 }

 public static double getBrightnessC() {
  return brightness;
 }

 static void drawFlatSpanC(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
  rasterizer.drawSolidTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
 }

 static int getClipYAlt2() {
  return context.clipY;
 }

 /**
  * Returns context.width, the size written by setClipRect, not a separate clip field.
  */
 static int getClipX2() {
  return context.width;
 }

 /**
  * Forwards to drawMappedTriangle with the arguments in the order received.
  */
 static void drawPolygonB(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawMappedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 /**
  * Rebuilds the clip and row offsets from the client's current clip bounds.
  */
 public static void setClipFromClient() {
  setClipRect(GameClient.clipLeft, GameClient.clipTop, GameClient.clipRight, GameClient.clipBottom);
 }

 /**
  * Forwards to drawShadedTriangle, as do the drawTriangleSmooth and drawTriangleFogged variants;
  * drawTriangleA and B call drawBlendedTriangle.
  */
 static void drawTriangleTinted(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 static void drawPolygonF(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 public static void drawPixelRowAlt(int[] pixels, int width, int height, float[] depth) {
  if (depth == null && rasterizer == glRasterizer) {
   rasterizer = softRasterizer;
  }

  rasterizer.setTarget(pixels, width, height, depth);
 }

 static int getClipYD() {
  return context.clipY;
 }

 static int applyGammaC(int rgb, double gamma) {
  double red = (double) (rgb >> 16) / 256.0D;
  double green = (double) (rgb >> 8 & 255) / 256.0D;
  double blue = (double) (rgb & 255) / 256.0D;
  red = Math.pow(red, gamma);
  green = Math.pow(green, gamma);
  blue = Math.pow(blue, gamma);
  return ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
 }

 public static void resetClipC() {
  context.reset();
 }

 static void drawFlatSpanA(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
  rasterizer.drawSolidTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
 }

 /**
  * Replaces whatever listener the shared context held.
  */
 public static void setListenerAlt(RenderListener listener) {
  context.listener = listener;
 }

 /**
  * Same fallback as drawPixelRow: no depth array means the target is set on the software backend.
  */
 public static void drawPixelRowSafe(int[] pixels, int width, int height, float[] depth) {
  if (depth == null && rasterizer == glRasterizer) {
   rasterizer = softRasterizer;
  }

  rasterizer.setTarget(pixels, width, height, depth);
 }

 static void drawPolygonG(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawMappedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 /**
  * Rebuilds all 512 palette rows with the given gamma.
  */
 public static void setBrightnessB(double gamma) {
  buildPalette(gamma, 0, 512);
 }

 static void drawPolygonH(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawMappedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 static int getClipMaxYD() {
  return context.clipMaxY;
 }

 public static void setClipFromClientB() {
  setClipRect(GameClient.clipLeft, GameClient.clipTop, GameClient.clipRight, GameClient.clipBottom);
 }

 static void drawTriangleA(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawBlendedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 public static void setClipFromClientC() {
  setClipRect(GameClient.clipLeft, GameClient.clipTop, GameClient.clipRight, GameClient.clipBottom);
 }

 public static void drawSpanB(int x, int y) {
  int offset = context.rowOffsets[0];
  int originY = offset / GameClient.canvasWidth;
  int originX = offset - originY * GameClient.canvasWidth;
  context.setCenter(x, originX, y, originY);
 }

 /**
  * The only flat variant that calls drawFlatTriangle rather than drawSolidTriangle.
  */
 static void drawFlatSpan(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
  rasterizer.drawFlatTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color);
 }

 /**
  * Same palette fill as buildPalette, with the same row range rules and gamma step.
  */
 static void buildPaletteB(double gamma, int start, int end) {
  brightness = gamma;
  int index = start * 128;

  for (int row = start; row < end; ++row) {
   double hue = (double) (row >> 3) / 64.0D + 0.0078125D;
   double saturation = (double) (row & 7) / 8.0D + 0.0625D;

   for (int step = 0; step < 128; ++step) {
    double lightness = (double) step / 128.0D;
    double red = lightness;
    double green = lightness;
    double blue = lightness;
    if (saturation != 0.0D) {
     double q;
     if (lightness < 0.5D) {
      q = lightness * (1.0D + saturation);
     }
     else {
      q = lightness + saturation - lightness * saturation;
     }

     double p = 2.0D * lightness - q;
     double redHue = hue + 0.3333333333333333D;
     if (redHue > 1.0D) {
      redHue -= 1.0D;
     }

     double greenHue = hue;
     double blueHue = hue - 0.3333333333333333D;
     if (blueHue < 0.0D) {
      blueHue += 1.0D;
     }

     if (6.0D * redHue < 1.0D) {
      red = p + (q - p) * 6.0D * redHue;
     }
     else if (2.0D * redHue < 1.0D) {
      red = q;
     }
     else if (3.0D * redHue < 2.0D) {
      red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
     }
     else {
      red = p;
     }

     if (6.0D * greenHue < 1.0D) {
      green = p + (q - p) * 6.0D * greenHue;
     }
     else if (2.0D * greenHue < 1.0D) {
      green = q;
     }
     else if (3.0D * greenHue < 2.0D) {
      green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
     }
     else {
      green = p;
     }

     if (6.0D * blueHue < 1.0D) {
      blue = p + (q - p) * 6.0D * blueHue;
     }
     else if (2.0D * blueHue < 1.0D) {
      blue = q;
     }
     else if (3.0D * blueHue < 2.0D) {
      blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
     }
     else {
      blue = p;
     }
    }

    int r = (int) (red * 256.0D);
    int g = (int) (green * 256.0D);
    int b = (int) (blue * 256.0D);
    int rgb = (r << 16) + (g << 8) + b;
    rgb = applyGammaA(rgb, gamma);
    if (rgb == 0) {
     rgb = 1;
    }

    palette[index++] = rgb;
   }
  }

 }

 /**
  * Asks the current backend, so the answer can change after setGlEnabled or a null-depth fallback.
  */
 static boolean isRasterReady() {
  return rasterizer.isReady();
 }

 /**
  * The gamma step every buildPalette variant calls on each entry.
  */
 static int applyGammaA(int rgb, double gamma) {
  double red = (double) (rgb >> 16) / 256.0D;
  double green = (double) (rgb >> 8 & 255) / 256.0D;
  double blue = (double) (rgb & 255) / 256.0D;
  red = Math.pow(red, gamma);
  green = Math.pow(green, gamma);
  blue = Math.pow(blue, gamma);
  return ((int) (red * 256.0D) << 16) + ((int) (green * 256.0D) << 8) + (int) (blue * 256.0D);
 }

 public static void resetClipB() {
  context.reset();
 }

 static int getClipMinX() {
  return context.clipMinX;
 }

 static int getClipMaxYB() {
  return context.clipMaxY;
 }

 /**
  * Stores the clip size, resets the context, then makes sure rowOffsets holds at least height
  * entries, growing it to a power of two. Each entry is the index of the row's first pixel in a
  * buffer with canvasWidth pixels per row. Example: canvasWidth 765, left 4, top 4 gives
  * rowOffsets[0] = 3064 and rowOffsets[1] = 3829. With bottom <= top the height is zero or
  * negative, nothing is allocated and no row is written. Entries past height keep old values.
  */
 static void setClipRect(int left, int top, int right, int bottom) {
  context.width = right - left;
  context.height = bottom - top;
  resetClip();
  if (context.rowOffsets.length < context.height) {
   context.rowOffsets = new int[MathUtils.nextPowerOfTwo(context.height, (byte) -34)];
  }

  int offset = top * GameClient.canvasWidth + left;

  for (int row = 0; row < context.height; ++row) {
   context.rowOffsets[row] = offset;
   offset += GameClient.canvasWidth;
  }

 }

 /**
  * Reads a context field that this class never writes.
  */
 public static int getClipSpanB() {
  return context.clipSpan;
 }

 static void drawPolygonE(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawMappedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 static int getClipXC() {
  return context.width;
 }

 public static void resetClipE() {
  context.reset();
 }

 static int getClipXD() {
  return context.width;
 }

 public static void drawSpanC(int x, int y) {
  int offset = context.rowOffsets[0];
  int originY = offset / GameClient.canvasWidth;
  int originX = offset - originY * GameClient.canvasWidth;
  context.setCenter(x, originX, y, originY);
 }

 public static void setListener(RenderListener listener) {
  context.listener = listener;
 }

 static boolean isRasterReadyB() {
  return rasterizer.isReady();
 }

 static int getClipXB() {
  return context.width;
 }

 public static void setGlEnabledC(boolean enabled) {
  if (enabled && GameClient.glContext != null) {
   rasterizer = glRasterizer;
  }
  else {
   rasterizer = softRasterizer;
  }

 }

 public static void setBrightnessAlt(double gamma) {
  buildPalette(gamma, 0, 512);
 }

 static void buildPaletteD(double gamma, int start, int end) {
  brightness = gamma;
  int index = start * 128;

  for (int row = start; row < end; ++row) {
   double hue = (double) (row >> 3) / 64.0D + 0.0078125D;
   double saturation = (double) (row & 7) / 8.0D + 0.0625D;

   for (int step = 0; step < 128; ++step) {
    double lightness = (double) step / 128.0D;
    double red = lightness;
    double green = lightness;
    double blue = lightness;
    if (saturation != 0.0D) {
     double q;
     if (lightness < 0.5D) {
      q = lightness * (1.0D + saturation);
     }
     else {
      q = lightness + saturation - lightness * saturation;
     }

     double p = 2.0D * lightness - q;
     double redHue = hue + 0.3333333333333333D;
     if (redHue > 1.0D) {
      redHue -= 1.0D;
     }

     double greenHue = hue;
     double blueHue = hue - 0.3333333333333333D;
     if (blueHue < 0.0D) {
      blueHue += 1.0D;
     }

     if (6.0D * redHue < 1.0D) {
      red = p + (q - p) * 6.0D * redHue;
     }
     else if (2.0D * redHue < 1.0D) {
      red = q;
     }
     else if (3.0D * redHue < 2.0D) {
      red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
     }
     else {
      red = p;
     }

     if (6.0D * greenHue < 1.0D) {
      green = p + (q - p) * 6.0D * greenHue;
     }
     else if (2.0D * greenHue < 1.0D) {
      green = q;
     }
     else if (3.0D * greenHue < 2.0D) {
      green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
     }
     else {
      green = p;
     }

     if (6.0D * blueHue < 1.0D) {
      blue = p + (q - p) * 6.0D * blueHue;
     }
     else if (2.0D * blueHue < 1.0D) {
      blue = q;
     }
     else if (3.0D * blueHue < 2.0D) {
      blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
     }
     else {
      blue = p;
     }
    }

    int r = (int) (red * 256.0D);
    int g = (int) (green * 256.0D);
    int b = (int) (blue * 256.0D);
    int rgb = (r << 16) + (g << 8) + b;
    rgb = applyGammaA(rgb, gamma);
    if (rgb == 0) {
     rgb = 1;
    }

    palette[index++] = rgb;
   }
  }

 }

 /**
  * Reads clipHeight, a different field from the context.height that setClipRect writes.
  */
 static int getClipHeight() {
  return context.clipHeight;
 }

 public static int getClipSpanC() {
  return context.clipSpan;
 }

 /**
  * Returns the current backend's isReady result, the same as isRasterReady; it does not itself
  * check which backend is selected.
  */
 static boolean isGlActive() {
  return rasterizer.isReady();
 }

 // Fills the palette from HSL: 64 hues x 8 saturations x 128 lightness steps, gamma corrected
 static void buildPalette(double gamma, int start, int end) {
  brightness = gamma;
  int index = start * 128;

  for (int row = start; row < end; ++row) {
   // The 1/128 offset puts each hue in the middle of its 1/64 band; row 0 gets hue 0.0078125.
   double hue = (double) (row >> 3) / 64.0D + 0.0078125D;
   // The 1/16 offset centres each of the 8 saturation bands, so saturation is at least 0.0625 and
   // the coloured branch below runs for every entry.
   double saturation = (double) (row & 7) / 8.0D + 0.0625D;

   for (int step = 0; step < 128; ++step) {
    double lightness = (double) step / 128.0D;
    double red = lightness;
    double green = lightness;
    double blue = lightness;
    if (saturation != 0.0D) {
     double q;
     // q and p bound the channel range. Example: row 0, step 64 gives lightness 0.5, q = 0.5 +
     // 0.0625 - 0.03125 = 0.53125 and p = 0.46875.
     if (lightness < 0.5D) {
      q = lightness * (1.0D + saturation);
     }
     else {
      q = lightness + saturation - lightness * saturation;
     }

     double p = 2.0D * lightness - q;
     // Red and blue sample the hue a third of a turn ahead and behind, wrapped into 0..1. For hue
     // 0.0078125, blueHue becomes about 0.6745.
     double redHue = hue + 0.3333333333333333D;
     if (redHue > 1.0D) {
      redHue -= 1.0D;
     }

     double greenHue = hue;
     double blueHue = hue - 0.3333333333333333D;
     if (blueHue < 0.0D) {
      blueHue += 1.0D;
     }

     // Piecewise ramp: rising in the first sixth, q up to one half, falling to two thirds, then p.
     // In the row 0, step 64 example red lands on q (0.53125) and blue on p.
     if (6.0D * redHue < 1.0D) {
      red = p + (q - p) * 6.0D * redHue;
     }
     else if (2.0D * redHue < 1.0D) {
      red = q;
     }
     else if (3.0D * redHue < 2.0D) {
      red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
     }
     else {
      red = p;
     }

     if (6.0D * greenHue < 1.0D) {
      green = p + (q - p) * 6.0D * greenHue;
     }
     else if (2.0D * greenHue < 1.0D) {
      green = q;
     }
     else if (3.0D * greenHue < 2.0D) {
      green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
     }
     else {
      green = p;
     }

     if (6.0D * blueHue < 1.0D) {
      blue = p + (q - p) * 6.0D * blueHue;
     }
     else if (2.0D * blueHue < 1.0D) {
      blue = q;
     }
     else if (3.0D * blueHue < 2.0D) {
      blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
     }
     else {
      blue = p;
     }
    }

    // Since lightness tops out at 127/128 and saturation at 0.9375, q stays below 1 and p at or
    // above 0, so each channel truncates to 0..255. The example gives r = 136, g = 120, b = 120.
    int r = (int) (red * 256.0D);
    int g = (int) (green * 256.0D);
    int b = (int) (blue * 256.0D);
    int rgb = (r << 16) + (g << 8) + b;
    rgb = applyGammaA(rgb, gamma);
    // Step 0 has lightness 0 and yields black, so every row's first entry becomes 1 instead of 0.
    if (rgb == 0) {
     rgb = 1;
    }

    palette[index++] = rgb;
   }
  }

 }

 static void drawTriangleSmoothC(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 static int getClipWidth() {
  return context.clipWidth;
 }

 static void drawTriangleSmooth(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 static boolean isRasterReadyC() {
  return rasterizer.isReady();
 }

 /**
  * Returns clipSpan from the context unchanged.
  */
 public static int getClipSpan() {
  return context.clipSpan;
 }

 /**
  * Same selection rule as setGlEnabled.
  */
 public static void setGlEnabledD(boolean enabled) {
  if (enabled && GameClient.glContext != null) {
   rasterizer = glRasterizer;
  }
  else {
   rasterizer = softRasterizer;
  }

 }

 /**
  * Returns the context's clipStride; nothing in this class sets it.
  */
 static int getClipStride() {
  return context.clipStride;
 }

 static int getClipMaxYAlt() {
  return context.clipMaxY;
 }

 static int getClipMinXC() {
  return context.clipMinX;
 }

 static int getClipYC() {
  return context.clipY;
 }

 static void drawPolygonC(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 static void drawPolygonI(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawMappedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 static int getClipWidthAlt() {
  return context.clipWidth;
 }

 static int getClipHeightAlt() {
  return context.clipHeight;
 }

 public static void setGlEnabledB(boolean enabled) {
  if (enabled && GameClient.glContext != null) {
   rasterizer = glRasterizer;
  }
  else {
   rasterizer = softRasterizer;
  }

 }

 /**
  * Forwards to drawTexturedTriangle like drawPolygon, C and F.
  */
 static void drawPolygonD(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId) {
  rasterizer.drawTexturedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
 }

 static void drawTriangleFogged(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 /**
  * Same depth-null fallback as drawPixelRow before setting the target.
  */
 public static void drawPixelRowB(int[] pixels, int width, int height, float[] depth) {
  if (depth == null && rasterizer == glRasterizer) {
   rasterizer = softRasterizer;
  }

  rasterizer.setTarget(pixels, width, height, depth);
 }

 static int getClipMaxY() {
  return context.clipMaxY;
 }

 static int getClipWidthB() {
  return context.clipWidth;
 }

 static int getClipMinXB() {
  return context.clipMinX;
 }

 /**
  * Duplicate of setClipRect; only the byte passed to nextPowerOfTwo differs.
  */
 static void setClipRectB(int left, int top, int right, int bottom) {
  context.width = right - left;
  context.height = bottom - top;
  resetClip();
  if (context.rowOffsets.length < context.height) {
   context.rowOffsets = new int[MathUtils.nextPowerOfTwo(context.height, (byte) -4)];
  }

  int offset = top * GameClient.canvasWidth + left;

  for (int row = 0; row < context.height; ++row) {
   context.rowOffsets[row] = offset;
   offset += GameClient.canvasWidth;
  }

 }

 /**
  * Delegates to context.reset; the setClipRect variants call it after storing the new width and
  * height.
  */
 public static void resetClip() {
  context.reset();
 }

 static void drawTriangleSmoothB(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 static void drawTriangleB(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
  rasterizer.drawBlendedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
 }

 public static void setGlEnabledE(boolean enabled) {
  if (enabled && GameClient.glContext != null) {
   rasterizer = glRasterizer;
  }
  else {
   rasterizer = softRasterizer;
  }

 }

 static boolean isRasterReadyD() {
  return rasterizer.isReady();
 }

 /**
  * Same HSL fill and gamma step as buildPalette, writing 128 entries per row from index start *
  * 128.
  */
 static void buildPaletteC(double gamma, int start, int end) {
  brightness = gamma;
  int index = start * 128;

  for (int row = start; row < end; ++row) {
   double hue = (double) (row >> 3) / 64.0D + 0.0078125D;
   double saturation = (double) (row & 7) / 8.0D + 0.0625D;

   for (int step = 0; step < 128; ++step) {
    double lightness = (double) step / 128.0D;
    double red = lightness;
    double green = lightness;
    double blue = lightness;
    if (saturation != 0.0D) {
     double q;
     if (lightness < 0.5D) {
      q = lightness * (1.0D + saturation);
     }
     else {
      q = lightness + saturation - lightness * saturation;
     }

     double p = 2.0D * lightness - q;
     double redHue = hue + 0.3333333333333333D;
     if (redHue > 1.0D) {
      redHue -= 1.0D;
     }

     double greenHue = hue;
     double blueHue = hue - 0.3333333333333333D;
     if (blueHue < 0.0D) {
      blueHue += 1.0D;
     }

     if (6.0D * redHue < 1.0D) {
      red = p + (q - p) * 6.0D * redHue;
     }
     else if (2.0D * redHue < 1.0D) {
      red = q;
     }
     else if (3.0D * redHue < 2.0D) {
      red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0D;
     }
     else {
      red = p;
     }

     if (6.0D * greenHue < 1.0D) {
      green = p + (q - p) * 6.0D * greenHue;
     }
     else if (2.0D * greenHue < 1.0D) {
      green = q;
     }
     else if (3.0D * greenHue < 2.0D) {
      green = p + (q - p) * (0.6666666666666666D - greenHue) * 6.0D;
     }
     else {
      green = p;
     }

     if (6.0D * blueHue < 1.0D) {
      blue = p + (q - p) * 6.0D * blueHue;
     }
     else if (2.0D * blueHue < 1.0D) {
      blue = q;
     }
     else if (3.0D * blueHue < 2.0D) {
      blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0D;
     }
     else {
      blue = p;
     }
    }

    int r = (int) (red * 256.0D);
    int g = (int) (green * 256.0D);
    int b = (int) (blue * 256.0D);
    int rgb = (r << 16) + (g << 8) + b;
    rgb = applyGammaA(rgb, gamma);
    if (rgb == 0) {
     rgb = 1;
    }

    palette[index++] = rgb;
   }
  }

 }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int getClipX() {
  return 0;
 }

 public static double getGamma() {
  return 0.0;
 }

 public static void setGamma(double brightness) {
 }

 public static void setClipCentre(int width, int height) {
 }

 public static void fillRegion(Object mainSurface, int x, int y, int width, int height, int color, int guard) {
 }

 public static float getClipY() {
  return 0.0f;
 }

 public static float getClipSpanY() {
  return 0.0f;
 }
}
