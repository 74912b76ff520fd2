/*
 * Declares the drawing, state and texture calls an implementer must provide, plus empty default
 * methods and one static helper that clears an entity's composition. Implementers must define
 * every abstract method but may override only the default methods they need. resetBuffer is
 * reached through the interface name.
 */
package unnamed;

public interface RenderCommands {
    /**
     * Every method from here through setBounds is abstract, so a concrete implementer must supply
     * each of these bodies or the class will not compile.
     */
    void beginFrame();

    void setAlpha(int alpha);

    void drawText(int x, int y, int width, int height, String text, String font);

    void flush(byte flag);

    void moveTo(int x, int y, int z);

    void drawSprite(int x, int y, int width, int height, String text, String font, byte flag);

    void endFrame(byte flag);

    void drawLabel(int x, int y, int width, int height, String text, int value);

    void bindTexture(ScriptEvent texture, int x);

    void drawTitle(int x, int y, int width, int height, String text, String font);

    /**
     * The CacheLoader-taking methods here and below receive loader objects from the caller; the
     * interface itself places no rule on their state or on null.
     */
    void pushState(CacheLoader loader, byte flag);

    void setClip(int x, int y, int width, int height, int level);

    void interpolate(CacheLoader first, CacheLoader second, int value);

    void setColor(int r, int g, int b);

    void restoreState();

    void swapPair(CacheLoader first, CacheLoader second);

    void clearScreen();

    void drawHint(int x, int y, int width, int height, String text, String font);

    void fillRect(int x, int y, int width, int height);

    void strokeRect(int x, int y, int width, int height);

    void drawLine(int x, int y, int width, int height);

    void drawOutline(int x, int y, int width, int height);

    void linkPair(CacheLoader first, CacheLoader second);

    void fillEllipse(int x, int y, int width, int height);

    void reset();

    void setLayer(CacheLoader loader, int value);

    void drawPlainText(int x, int y, int width, int height, String text);

    void bindBuffer(ScriptEvent node);

    void drawCaption(int x, int y, int width, int height, String text);

    void pushItem(CacheLoader loader);

    void setOffset(int x, int y);

    void selectTexture(ScriptEvent node, int value);

    void setScale(CacheLoader loader, int value);

    void commit();

    void drawBox(int x, int y, int width, int height);

    void setPosition(int x, int y);

    void releaseTexture(ScriptEvent node);

    void popItem(CacheLoader loader);

    void unbindTexture(ScriptEvent node);

    void deleteTexture(ScriptEvent node);

    void recycleTexture(ScriptEvent node);

    void discardTexture(ScriptEvent node);

    void finish();

    void removeItem(CacheLoader loader);

    void dropItem(CacheLoader loader);

    void takeItem(CacheLoader loader);

    void replacePair(CacheLoader first, CacheLoader second);

    void drawOverlay(int x, int y, int width, int height, String text);

    void setSize(int x, int y);

    void setBounds(int x, int y);

    /**
     * Static interface methods are not inherited by implementers, so this is reached only as
     * RenderCommands.resetBuffer, and the entity passed must be non-null.
     */
    static void resetBuffer(Entity entity) {
        if (entity == null) {
            entity.getTransformedComposition();
        }

        // Only the composition field changes; every other field of the entity is left as it was.
        entity.composition = null;
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 default void beginSpriteEntry(byte guard) {
 }

 /**
  * Every default from here to the end, like beginSpriteEntry, has an empty body. Calling one does
  * nothing and reads none of its arguments unless the implementer overrides it.
  */
 default void runScript(ScriptEvent wrapped, int guard) {
 }

 default void dropOn(CacheLoader effectiveDropped, CacheLoader hover, int guard) {
 }

 default void clickAt(int originX, int originY, int guard) {
 }

 default void releaseAt(int originX, int originY, int guard) {
 }

 default void activate(CacheLoader target, byte guard) {
 }

 default void focus(CacheLoader target, int guard) {
 }

 default void closeMenu(int guard) {
 }

 /**
  * The four int coordinates and the trailing guard are accepted and ignored here; an override
  * decides what they mean.
  */
 default void handleViewportClick(int pointerX, int pointerY, int left, int top, int guard) {
 }

 default void hover(CacheLoader loader, int guard) {
 }

 default void addOption(int slot, int packedId, int componentId, int itemId, String text, int guard) {
 }

 default void beginTargetOption(byte guard) {
 }

 /**
  * The Object modifier may be any reference, including null, since this default does not read it.
  */
 default void addTargetOption(int packedId, int componentId, Object modifier, int itemId, String text, String target, byte guard) {
 }

 default void registerClick(byte guard) {
 }

 default void clearLayerTag(CacheLoader owner, int guard) {
 }

 default void enqueueEntry(CacheLoader owner, byte guard) {
 }

 default void setEntryLayer(CacheLoader owner, int guard) {
 }

 default void submitEntry(ScriptEvent node, int guard) {
 }
}
