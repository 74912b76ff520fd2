package unnamed;

/**
 * Drawing operations a target must supply. Positions and sizes are ints, and sprite, image and
 * tile calls take their source as a CacheLoader.
 */
public interface DrawTarget {
   public void fillRect(int var1, int var2, int var3, int var4);

   public void drawSprite(CacheLoader var1, int var2, int var3);

   public void drawGradient(int var1, int var2, int var3, int var4, int var5, double var6);

   public void drawLine(int var1, int var2, int var3, int var4, byte var5);

   public void drawDot(int var1, int var2, int var3);

   public void drawBox(int var1, int var2, int var3, int var4);

   public void drawImage(CacheLoader var1, int var2, int var3);

   public void drawTile(CacheLoader var1, int var2, int var3, int var4);

   public void fillCircle(int var1, int var2, int var3, int var4);

   public void drawFrame(int var1, int var2, int var3, int var4);

   public void drawOutline(int var1, int var2, int var3, int var4);

   public void drawArc(int var1, int var2, int var3, int var4, int var5, double var6);

   public void fillOval(int var1, int var2, int var3, int var4);

   public void drawPolygon(int var1, int var2, int var3, int var4, byte var5);

   public void drawTriangle(int var1, int var2, int var3, int var4);

   public void plotPoint(int var1, int var2);

   public void plotLine(int var1, int var2);
}
