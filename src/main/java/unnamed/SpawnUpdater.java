/*
 * Advances a list of sound spawns once per call, removing those that have run out and queuing an
 * Animation2 playback into a StreamMixer for each one that is due. A spawn's SoundEffect is loaded
 * from the archive on first use and cached in the spawn. A due spawn with a packed range is
 * checked against its distance from the camera and against the current View, and its amount
 * shrinks with distance. A spawn without a range uses the FrameSource's fixed amount.
 */
package unnamed;

public class SpawnUpdater {

    static final int spawnLimit = 30;

    static final int spawnBatch = 20;

    /**
     * Not instantiable.
     * @throws Throwable always
     */
    SpawnUpdater() throws Throwable {
        throw new Error();
    }

    /**
     * Loop through spawns, drop expired ones and queue playback for the ones that are due
     * @param spawns for updating
     * @param plane resolves each spawn's origin and view
     * @param sprites receives the created playbacks
     * @param archive the archive resources are loaded from
     * @param fs supplies the default and the distance-scaled amount
     * @param allowUpdate passed on when decoding a resource
     */
    public static void tickSpawnsLow(SpawnList spawns, EntryGroup plane, StreamMixer sprites, Archive archive, FrameSource fs, boolean allowUpdate) {
        // Both amounts are read once, before the loop, so every spawn in this call uses the same
        // values.
        int maxSpawnCount = fs.getLength(751328573);
        int rate = fs.getOffset((byte) 54);

        for (int entry = 0; entry < spawns.size((byte) -4); entry++) {
            CopyableState spawn = spawns.get(entry, 2126153705);
            // Each call moves count by a fixed step before the checks below read it.
            spawn.count -= -154845551;

            if (spawn.count * 787366513 < -10) {
                // Stepping entry back makes the loop visit the spawn that shifts into this index,
                // and size is re-read on every pass.
                spawns.remove(entry, 1912468007);
                entry--;
            } else {
                SoundEffect component = spawn.owner;
                if (null == component) {
                    // The sound is the last file of group spawn.limit. If it can't be loaded yet,
                    // the spawn is skipped for this call and tried again later, with its count
                    // already stepped.
                    int componentID = Archive.fileCount(archive, spawn.limit * -1037902107, -1363266906) - 1;
                    component = SoundEffect.loadSoundFromIndex(archive, spawn.limit * -1037902107, componentID);

                    if (null == component) {
                        continue;
                    }

                    // The value removeLeadingGap returns is added to count, so it shifts when the
                    // spawn first becomes due.
                    spawn.count += -154845551 * component.removeLeadingGap();
                    spawn.owner = component;
                }

                if (spawn.count * 787366513 < 0) {
                    int delay;
                    // A nonzero endOffset packs three bytes: the low byte is the outer range, and
                    // bits 8 to 15 and 16 to 23 are offsets passed to FloorCurve.sample. For a
                    // read value of 0x0A0B0C, the range byte is 12, bits 8 to 15 give 11 and bits
                    // 16 to 23 give 10, each then passed through Tile2.scale.
                    if (0 != spawn.endOffset * -1959812921) {
                        delay = Tile2.scale(-1959812921 * spawn.endOffset & 255, -43062913);
                        int realDelay = spawn.endOffset * -1959812921 >> 16 & 255;
                        int damage = spawn.endOffset * -1959812921 >> 8 & 255;
                        int x = -2111120547 * spawn.startOffset;
                        Vector3 position = FloorCurve.sample(plane.originOf(x, (byte) -116), Tile2.scale(realDelay, -43062913), Tile2.scale(damage, -43062913), -1108971196);
                        int xScene = Tile2.toCoarse((int) position.x, (byte) -80);
                        int yScene = Tile2.toCoarse((int) position.y, (byte) -3);
                        // The vector goes back to the pool only after its x and y have been copied
                        // into xScene and yScene.
                        position.pushToPool(-1123384042);
                        int xOff = 1989589353 * client.cameraX;
                        int yOff = -1552584137 * client.cameraY;
                        // Manhattan distance from the spawn's tile to the camera after
                        // Tile2.toFine, less 128 and clamped at zero, so spawns within 128 of the
                        // camera count as distance 0.
                        int dist = Math.abs(Tile2.toFine(xScene, (byte) 35) - xOff) + Math.abs(Tile2.toFine(yScene, (byte) 28) - yOff);
                        dist -= 128;
                        if (dist < 0) {
                            dist = 0;
                        }
                        // The low five bits of the read length, minus one, give an inner radius
                        // after scaling; a zero field gives -1, which is clamped to 0 if it is
                        // still negative after scaling.
                        int silhouetteDist = (spawn.length * 643583661 & 31) - 1;
                        silhouetteDist = Tile2.scale(silhouetteDist, -43062913);
                        if (silhouetteDist < 0) {
                            silhouetteDist = 0;
                        }

                        View orig = ViewTracker.current(2078229887);
                        View now = plane.viewOf(x, -1894755575);
                        boolean visible = spawn.flagged;
                        // A spawn in the current View, or in no View, is visible. One with a View
                        // while there is no current View is hidden, and otherwise spawn.flagged
                        // decides.
                        if (now == orig) {
                            visible = true;
                        } else if (null == now) {
                            visible = true;
                        } else if (null == orig) {
                            visible = false;
                        }

                        // A spawn that is out of range or hidden queues nothing, but its count is
                        // still reset, as on the normal path.
                        if (dist >= delay || !visible) {
                            spawn.count = -1695314084;
                            continue;
                        }

                        // scale the rate by how far inside the range the spawn is
                        int calcCount = rate;
                        // With the inner radius below the range, the amount falls as the square
                        // root of the remaining fraction, and the divisor stays positive. A
                        // distance at or inside the inner radius makes p at least 1, which is
                        // clamped to the full rate.
                        if (silhouetteDist < delay) {
                            float p = (float) (delay - dist) / (float) (delay - silhouetteDist);
                            p = Math.min(Math.max(p, 0.0F), 1.0F);
                            calcCount = (int) Math.ceil(Math.sqrt((double) p) * (double) rate);
                        }
                        delay = calcCount;
                    } else {
                        // Without a packed range, the FrameSource length is used unchanged, with
                        // no distance or View check.
                        delay = maxSpawnCount;
                    }

                    // A zero or negative amount, or a null from Animation2.create, queues nothing,
                    // yet count is still reset below.
                    if (delay > 0) {
                        Animation2 spawnState = Animation2.create(component.getSoundIfPresent(allowUpdate), 100, delay);
                        if (null != spawnState) {
                            spawnState.setRepeat(spawn.cursor * -1848176421 - 1);
                            sprites.add(spawnState);
                        }
                    }
                    spawn.count = -1695314084;
                }
            }
        }
    }

    /**
     * Same algorithm as tickSpawnsLow.
     */
    public static void tickSpawnsHigh(SpawnList spawns, EntryGroup plane, StreamMixer sprites, Archive archive, FrameSource fs, boolean allowUpdate) {
        // Repeats tickSpawnsLow step for step and differs only in the guard arguments passed to
        // helpers, so a change to either method belongs in both.
        int maxSpawnCount = fs.getLength(751328573);
        int rate = fs.getOffset((byte) 63);

        for (int entry = 0; entry < spawns.size((byte) -62); entry++) {
            CopyableState spawn = spawns.get(entry, 1840311035);
            spawn.count -= -154845551;

            if (spawn.count * 787366513 < -10) {
                spawns.remove(entry, 1625159258);
                entry--;
            } else {
                SoundEffect component = spawn.owner;
                if (null == component) {
                    int componentID = Archive.fileCount(archive, spawn.limit * -1037902107, -868860645) - 1;
                    component = SoundEffect.loadSoundFromIndex(archive, spawn.limit * -1037902107, componentID);

                    if (null == component) {
                        continue;
                    }

                    spawn.count += component.removeLeadingGap() * -154845551;
                    spawn.owner = component;
                }

                if (spawn.count * 787366513 < 0) {
                    int delay;
                    if (0 != spawn.endOffset * -1959812921) {
                        delay = Tile2.scale(-1959812921 * spawn.endOffset & 255, -43062913);
                        int realDelay = spawn.endOffset * -1959812921 >> 16 & 255;
                        int damage = spawn.endOffset * -1959812921 >> 8 & 255;
                        int x = -2111120547 * spawn.startOffset;
                        Vector3 position = FloorCurve.sample(plane.originOf(x, (byte) -89), Tile2.scale(realDelay, -43062913), Tile2.scale(damage, -43062913), -1837828672);
                        int xScene = Tile2.toCoarse((int) position.x, (byte) -101);
                        int yScene = Tile2.toCoarse((int) position.y, (byte) -78);
                        position.pushToPool(-823015990);
                        int xOff = 1989589353 * client.cameraX;
                        int yOff = -1552584137 * client.cameraY;
                        int dist = Math.abs(Tile2.toFine(xScene, (byte) -3) - xOff) + Math.abs(Tile2.toFine(yScene, (byte) 62) - yOff);
                        dist -= 128;
                        if (dist < 0) {
                            dist = 0;
                        }
                        int silhouetteDist = (spawn.length * 643583661 & 31) - 1;
                        silhouetteDist = Tile2.scale(silhouetteDist, -43062913);
                        if (silhouetteDist < 0) {
                            silhouetteDist = 0;
                        }

                        View orig = ViewTracker.current(-1842068639);
                        View now = plane.viewOf(x, -249390389);
                        boolean visible = spawn.flagged;
                        if (now == orig) {
                            visible = true;
                        } else if (null == now) {
                            visible = true;
                        } else if (null == orig) {
                            visible = false;
                        }

                        if (dist >= delay || !visible) {
                            spawn.count = -1695314084;
                            continue;
                        }

                        // scale the rate by how far inside the range the spawn is
                        int calcCount = rate;
                        if (silhouetteDist < delay) {
                            // Worked case: scaled range 1000, inner radius 200 and distance 600
                            // give p = 400 / 800 = 0.5. Its square root is about 0.707, so a rate
                            // of 100 yields ceil(70.7) = 71.
                            float p = (float) (delay - dist) / (float) (delay - silhouetteDist);
                            p = Math.min(Math.max(p, 0.0F), 1.0F);
                            calcCount = (int) Math.ceil(Math.sqrt((double) p) * (double) rate);
                        }
                        delay = calcCount;
                    } else {
                        delay = maxSpawnCount;
                    }

                    if (delay > 0) {
                        Animation2 spawnState = Animation2.create(component.getSoundIfPresent(allowUpdate), 100, delay);
                        if (null != spawnState) {
                            spawnState.setRepeat(spawn.cursor * -1848176421 - 1);
                            sprites.add(spawnState);
                        }
                    }
                    // Each spawn that reaches the due branch ends either here or at the
                    // out-of-range reset, with the same fixed count.
                    spawn.count = -1695314084;
                }
            }
        }
    }
}
