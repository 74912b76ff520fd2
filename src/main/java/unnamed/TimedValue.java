/*
 * Counts ticks from 0 up to a limit. After each counted tick, it recomputes progress through
 * Easing.easeProgress from the count, the limit and the easing entry chosen by rate. Callers
 * advance it with advance, step or advanceBy; once the count reaches the limit, these leave all
 * state unchanged, and isComplete and its equivalents report true. Counter, limit and rate are
 * stored multiplied and read through fixed factors.
 */
package unnamed;

/**
 * Tracks eased progress over a number of ticks, using one of the easing functions 0-27.
 * The int fields are stored multiplied by fixed constants.
 */
public abstract class TimedValue {

    int counter;
    int limit;
    double progress;
    int rate;

    public boolean isComplete() {
        return counter * 1575401909 >= 1157915201 * limit;
    }

    /**
     * An easeIndex outside 0-27 falls back to 0. progress is computed at count 0, so it is valid
     * before the first tick.
     */
    TimedValue(int ticks, int easeIndex) {
        limit = 0;
        progress = 0.0;
        rate = 0;
        counter = 0;
        limit = ticks * 1447865793;
        counter = 0;
        rate = (easeIndex >= 0 && easeIndex <= 27 ? easeIndex : 0) * -1085978039;
        progress = Easing.easeProgress(counter * 1575401909, limit * 1157915201, TileDrawer.getEntry(rate * 838649849, -409343531), (byte)-22);
    }

    public static void advance(TimedValue timer) {
        if (timer.counter * 1575401909 < timer.limit * 1157915201) {
            timer.counter += 1415654557;
            timer.progress = Easing.easeProgress(timer.counter * 1575401909, timer.limit * 1157915201, TileDrawer.getEntry(timer.rate * 838649849, 1572951608), (byte)100);
        }

    }

    /**
     * Throws when the count has reached the limit and check is 218 or more.
     */
    public boolean isExpired(short check) {
        try {
            boolean expired = counter * 1575401909 >= 1157915201 * limit;
            if (expired && check >= 218) {
                throw new IllegalStateException();
            }
            return expired;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vb.ab(").append(')').toString());
        }
    }

    double readProgress(byte dummy) {
        try {
            return progress;
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vb.ap(").append(')').toString());
        }
    }

    public boolean hasReachedLimit() {
        return counter * 1575401909 >= 1157915201 * limit;
    }

    public void step() {
        if (1575401909 * counter < 1157915201 * limit) {
            counter += 1415654557;
            progress = Easing.easeProgress(1575401909 * counter, limit * 1157915201, TileDrawer.getEntry(rate * 838649849, 282434903), (byte)-34);
        }

    }

    /**
     * check must exceed 1936407467 whenever a tick remains. Once the limit is reached the call
     * does nothing and ignores check.
     */
    public void advanceBy(int check) {
        try {
            if (1575401909 * counter < 1157915201 * limit) {
                if (check > 1936407467) {
                    counter += 1415654557;
                    progress = Easing.easeProgress(1575401909 * counter, limit * 1157915201, TileDrawer.getEntry(rate * 838649849, -1258829564), (byte)-67);
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ClientException.wrap(e, new StringBuilder().append("vb.ah(").append(')').toString());
        }
    }

    double getProgress() {
        return progress;
    }

    double getCurrentProgress() {
        return progress;
    }
}
