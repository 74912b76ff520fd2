/*
 * Read-only view that callers query for size, offsets, tile values, counts and many boolean flags.
 * Implementers must supply every abstract member, while the six default methods below answer false
 * or 0 until overridden.
 */
package unnamed;

public interface StateView {
  int getWidth();

  int getTileA(int a);

  boolean isFlagA(int a);

  boolean isFlagB(int a);

  boolean isSceneModeBelowLimit();

  int getTileB(int a);

  int getTileC(CacheLoader alive, int b, byte a);

  int getTileD(int a);

  boolean isFlagC();

  int getTileE(int a);

  boolean isFlagD();

  boolean isFlagE();

  int getHeight();

  boolean isFlagF();

  int getOffsetX();

  int getOffsetY();

  int getTileF(CacheLoader alive, int a);

  boolean isFlagG();

  boolean isFlagH();

  boolean isFlagI();

  boolean isFlagJ(byte a);

  boolean isLowSceneMode();

  boolean isFlagL();

  boolean isFlagM(int a);

  boolean isFlagN();

  boolean isFlagO();

  int getCountA();

  boolean isFlagP();

  int getCountB();

  int getCountC();

  boolean isFlagQ(int a);

  int getCountD();

  boolean isFlagR();

  boolean isFlagS();

  int getCountE();

  int getTileG(CacheLoader alive, int b);

  boolean isFlagT();

  int getCountF();

  int getCountG();

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 default boolean isEnabled(int guard) {
  return false;
 }

 default boolean isScrollLocked(int guard) {
  return false;
 }

 default int getMode(int guard) {
  return 0;
 }

 default boolean isBusy(byte guard) {
  return false;
 }

 default boolean isMenuOpen(int guard) {
  return false;
 }

 default boolean isOneButton(int guard) {
  return false;
 }
}
