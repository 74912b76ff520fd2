/*
 * Declares the drawing calls a render target must supply: rectangle-, oval- and line-like shapes
 * placed by x, y, width and height, and sprites, images and tiles taken from a CacheLoader at a
 * position. It also covers gradients and arcs that add a colour and a double alpha, and single
 * points and lines. It holds no state and fixes no call order.
 */
package unnamed;

public interface DrawTarget {
   public void fillRect(int x, int y, int width, int height);

   public void drawSprite(CacheLoader loader, int x, int y);

   public void drawGradient(int x, int y, int width, int height, int colour, double alpha);

   public void drawLine(int x, int y, int width, int height, byte guard);

   public void drawDot(int x, int y, int guard);

   public void drawBox(int x, int y, int width, int height);

   public void drawImage(CacheLoader loader, int x, int y);

   public void drawTile(CacheLoader loader, int x, int y, int var4);

   public void fillCircle(int x, int y, int width, int height);

   public void drawFrame(int x, int y, int width, int height);

   public void drawOutline(int x, int y, int width, int height);

   public void drawArc(int x, int y, int width, int height, int colour, double alpha);

   public void fillOval(int x, int y, int width, int height);

   public void drawPolygon(int x, int y, int width, int height, byte guard);

   public void drawTriangle(int x, int y, int width, int height);

   public void plotPoint(int x, int y);

   public void plotLine(int x, int y);
}
