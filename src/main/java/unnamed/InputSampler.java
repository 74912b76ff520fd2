/*
 * Collects mouse samples in a background loop and also offers a few static client helpers. Each
 * sampling loop (run, sampleLoop, runSampler, runSamplerAlt) repeats while running is true. Under
 * lock, it writes MouseHandler's X, Y and time snapshots into three parallel 500-slot arrays at
 * the current count, steps the counter, and then sleeps 50 ms outside the lock. Readers of the
 * arrays or the count must take the same lock.
 */
package unnamed;

/*
 * The InputSampler class periodically samples the mouse position and time
 * into fixed-size buffers while it is running.
 */
public class InputSampler implements Runnable {

    static String label;
    public static final int TAG_ID = 21;
    boolean running = true;
    int[] samplesA;
    int sampleCount;
    Object lock = new Object();
    int[] samplesB;
    long[] samplesTime;

    /**
     * Does nothing when there is no pending data; a bootstrap of 0 or less throws first. The
     * target is the level, plus the camera coordinates shifted right by 7 and added to the region
     * base. The shift divides by 128, so 1280 gives 10. refresh is then called.
     */
    static void sendPlayerPosition(byte bootstrap) {
        try {
            if (null != GameSettings.pendingData) {
                if (bootstrap <= 0) {
                    throw new IllegalStateException();
                }
                GameSettings.pendingData.moveTo(ClientGlobals.cacheIndex.level * -394426845, (1989589353 * client.cameraX >> 7) + 748903735 * ClientGlobals.cacheIndex.baseX, ClientGlobals.cacheIndex.baseY * -1676715955 + (-1552584137 * client.cameraY >> 7), false, (byte) 13);
                GameSettings.pendingData.refresh((byte) -54);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cr.bh(").append(')').toString());
        }

    }

    @Override
    public void run() {
        try {
            while (this.running) {
                synchronized (this.lock) {
                    // The check compares the same product that serves as the write index against
                    // 500, the length of each array.
                    if (1383302973 * this.sampleCount < 500) {
                        this.samplesA[this.sampleCount * 1383302973] = 3463869 * MouseHandler.snapshotX;
                        this.samplesB[this.sampleCount * 1383302973] = MouseHandler.snapshotY * -2093701733;
                        this.samplesTime[this.sampleCount * 1383302973] = MouseHandler.snapshotTime * -1488782280299808407L;
                        this.sampleCount -= 2042886123;
                    }
                }

                // Sleeping outside the synchronized block lets readers take the lock between
                // samples.
                ThreadUtil.sleepMillis(50L);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cr.run(").append(')').toString());
        }

    }

    public static void sampleLoop(InputSampler instance) {
        while (instance.running) {
            synchronized (instance.lock) {
                if (1383302973 * instance.sampleCount < 500) {
                    instance.samplesA[instance.sampleCount * 1383302973] = 3463869 * MouseHandler.snapshotX;
                    instance.samplesB[instance.sampleCount * 1383302973] = MouseHandler.snapshotY * -2093701733;
                    instance.samplesTime[instance.sampleCount * 1383302973] = MouseHandler.snapshotTime * -1488782280299808407L;
                    instance.sampleCount -= 2042886123;
                }
            }

            ThreadUtil.sleepMillis(50L);
        }

    }

    /**
     * The three arrays are allocated once with 500 entries each and are never grown; the count
     * starts at 0.
     */
    InputSampler() {
        this.sampleCount = 0;
        this.samplesA = new int[500];
        this.samplesB = new int[500];
        this.samplesTime = new long[500];
    }

    public void runSampler() {
        while (this.running) {
            synchronized (this.lock) {
                if (1383302973 * this.sampleCount < 500) {
                    // Same loop as run, but X and Y are multiplied by different constants before
                    // they are stored.
                    this.samplesA[this.sampleCount * 1383302973] = 2018422279 * MouseHandler.snapshotX;
                    this.samplesB[this.sampleCount * 1383302973] = MouseHandler.snapshotY * -689574100;
                    this.samplesTime[this.sampleCount * 1383302973] = MouseHandler.snapshotTime * -1488782280299808407L;
                    this.sampleCount -= 2042886123;
                }
            }

            ThreadUtil.sleepMillis(50L);
        }

    }

    public static int getCount(Counter2 ref) {
        return ref.count * 376871073;
    }

    /**
     * Returns -1 when there is no current entry, and the entry's own index otherwise.
     */
    static public int getCurrentIndex(CoordFlags flags) {
        return null == flags.current ? -1 : flags.current.getIndex(1138406570);
    }

    public void runSamplerAlt() {
        while (this.running) {
            synchronized (this.lock) {
                if (1383302973 * this.sampleCount < 500) {
                    // Same loop as run, again with its own X and Y constants; the time scaling is
                    // unchanged.
                    this.samplesA[this.sampleCount * 1383302973] = -1358222326 * MouseHandler.snapshotX;
                    this.samplesB[this.sampleCount * 1383302973] = MouseHandler.snapshotY * 2050548042;
                    this.samplesTime[this.sampleCount * 1383302973] = MouseHandler.snapshotTime * -1488782280299808407L;
                    this.sampleCount -= 2042886123;
                }
            }

            ThreadUtil.sleepMillis(50L);
        }

    }

    /**
     * Flushes the client's stat buffer; any RuntimeException is wrapped with the tag string.
     */
    static final void refreshClient(byte bootstrap) {
        try {
            CacheStatBuffer.flush(client.statBuffer, 1770688662);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("cr.gk(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public boolean active;
}
