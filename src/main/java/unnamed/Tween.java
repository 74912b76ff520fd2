/*
 * Extends TimedValue with abstract integer accessors that subclasses supply. It adds two static
 * helpers: one reads a ChatEntry's sampleRate through a factor, and one applies a CacheLoader's
 * effect settings to a LoadedResource.
 */
package unnamed;

/**
 * A {@link TimedValue} whose integer accessors are supplied by subclasses.
 */
public abstract class Tween extends TimedValue {

    public abstract int getMaxValue();

    public abstract int scaleIndex(int value);

    public abstract int getOffset(int value);

    public abstract int getStep(int value);

    public abstract int getMinValue();

    public abstract int getDuration();

    public abstract int getTicks();

    public static int getSampleRate(ChatEntry entry) {
        return entry.sampleRate * -1672993539;
    }

    public abstract int getDelay();

    Tween(int ticks, int easeIndex) {
        super(ticks, easeIndex);
    }

    /**
     * Effects apply in a fixed order: primary, secondary, level, then pass 1 when the level is at
     * least 1 and pass 2 when it is at least 2, then value. Example: level 2 calls applyLevel(2),
     * applyPass(1) and applyPass(2).
     */
    public static void applyEffects(CacheLoader loader, LoadedResource bitmap) {
        if (loader.primaryEffect) {
            bitmap.applyPrimaryEffect();
        }

        if (loader.secondaryEffect) {
            bitmap.applySecondaryEffect();
        }

        if (loader.effectLevel * 1961536621 > 0) {
            bitmap.applyLevel(1961536621 * loader.effectLevel);
        }

        if (1961536621 * loader.effectLevel >= 1) {
            bitmap.applyPass(1);
        }

        if (1961536621 * loader.effectLevel >= 2) {
            bitmap.applyPass(2);
        }

        if (loader.effectValue * 1519176747 != 0) {
            bitmap.applyValue(loader.effectValue * -1531847749);
        }

    }

    public abstract int getStartValue();

    public abstract int getEndValue();

    public abstract int getCurrentValue();

}
