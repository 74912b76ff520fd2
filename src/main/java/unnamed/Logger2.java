/*
 * Finds routes for a square footprint across a tile collision map by breadth-first search, and
 * also holds a few unrelated helpers: a multi-key quicksort for WorldEntry arrays, a backward
 * search in a DataArray, clearing marked cells in a Node, saving preferences and a width lookup.
 * The path builders (buildPath, buildPathAlt, reconstructPath, findPathFull) clear a PathGrid, run
 * the search matching the footprint size, optionally fall back to the best reached tile near the
 * validator's target rectangle, then follow the stored codes back to the start and write the
 * turning points into caller arrays. Every search writes into one PathGrid's distance, visited and
 * queue arrays, so only one search can use a grid at a time. findPath and findPathDefault use the
 * grid in pathBuffers, which initGrid or resetGrid must create first.
 */
package unnamed;

/**
 * Breadth-first path search over a collision map. The visited grid stores the
 * direction code each tile was reached from (1, 2, 4, 8 and their diagonal sums),
 * which is walked back from the target to build the path.
 */
public class Logger2 {

    /**
     * Holds the single PathGrid that findPath and findPathDefault hand to reconstructPath. It
     * stays null until initGrid or resetGrid runs, and each of those calls replaces the array and
     * its grid with new ones, so anything held in the old grid is dropped.
     */
    PathGrid[] pathBuffers;

    /**
     * Breadth-first search for a square footprint size tiles wide whose minimum-x, minimum-y
     * corner sits on the queued tile. It returns true once validator.matchEntryFlagged accepts a
     * dequeued tile and false once the queue drains, passing the last dequeued tile to
     * grid.setCursorState either way. It never clears the grid, so every cell it should explore
     * must hold 0 in the visited array beforehand. Each guard test throws IllegalStateException
     * when guard is 916522957 or more; the builders in this class pass negative constants, so none
     * fires on their calls.
     */
    final boolean searchPathSized(int startX, int startY, int size,
                                  BaseValidator validator, CollisionMap map, PathGrid grid, int guard) {
        try {
            // sizeX bounds the first index and sizeY the second index of both visited and
            // distances; every neighbour test below compares relX against sizeX and relY against
            // sizeY, whatever the getter names say.
            int sizeX = grid.getHeight(-2067575870);
            int sizeY = grid.getRowLength(1890338438);
            int[][] distances = grid.getDistanceGrid(173544875);
            int[][] visited = grid.getVisitedGrid(-1049399361);
            // The two queue arrays hold the x and y of each pending tile at the same index. The
            // builders fetch arrays through these same two getters for their waypoint lists after
            // the search returns, so nothing in the queue should be relied on once a backtrace
            // starts.
            int[] queueX = grid.getAuxBuffer(1070410152);
            int[] queueY = grid.getBufferCopy((byte) 96);
            // Used as a bit mask, not a count: indexes advance as (i + 1) & bufferMask, so with a
            // mask of 7 index 7 wraps to 0. That wrap only reaches every slot when the queue
            // arrays are bufferMask + 1 long and that length is a power of two.
            int bufferMask = grid.getBufferSize(1558426709);
            int curX = startX;
            int curY = startY;
            // Putting the start at the grid centre lets the search reach about half the grid in
            // each direction. With sizeX 128, centerX is 64 and originX is startX - 64, so startX
            // maps to relX 64, and relX runs from 0 at startX - 64 up to 127 at startX + 63.
            int centerX = sizeX >> 1;
            int centerY = sizeY >> 1;
            int originX = startX - centerX;
            int originY = startY - centerY;
            // Any nonzero value stops neighbours from queuing the start again. The backtrace reads
            // this cell only after stepping onto the start and then leaves on the coordinate test,
            // so the bits of 99 are never read as a direction.
            visited[centerX][centerY] = 99;
            // The start is 0 moves from itself; every other distance is its parent's plus one.
            distances[centerX][centerY] = 0;
            int tail = 0;
            int head = 0;
            // Seeds the queue with the start. The post-increment leaves tail at 1 without masking,
            // which still lies inside the ring for any mask of at least 1.
            queueX[tail] = curX;
            queueY[tail++] = curY;
            l1:
            while (head != tail) {
                // Guard tests like this one recur throughout the loop; they never change which
                // tiles are explored, and with the negative guards the builders pass they never
                // throw.
                if (guard >= 916522957) {
                    throw new IllegalStateException();
                }
                curX = queueX[head];
                curY = queueY[head];
                // + binds tighter than & in Java, so this reads (1 + head) & bufferMask, the same
                // wrap used on tail.
                head = 1 + head & bufferMask;
                // relX and relY index the grid arrays, while localX and localY place the same tile
                // against the collision map's base, the frame hasFlag takes. Both pairs come from
                // curX and curY, so they differ by fixed offsets for the whole search.
                int relX = curX - originX;
                int relY = curY - originY;
                int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
                int localY = curY - CollisionMap.getBaseYOf(map, 117565655);
                // Testing on dequeue rather than on enqueue lets the start itself satisfy the
                // validator. Because the ring is first in, first out and every move costs one, the
                // accepted tile has the lowest move count of all matching tiles the search can
                // reach.
                if (validator.matchEntryFlagged(size, curX, curY, map, (byte) -28)) {
                    if (guard >= 916522957) {
                        throw new IllegalStateException();
                    }
                    // The hit tile is recorded before returning; the builders then read the cursor
                    // through getCursorX and getCursorY and begin the backtrace there.
                    grid.setCursorState(curX, curY, 237669205);
                    return true;
                }
                // Straight and diagonal moves both add one, so the distance counts moves, not
                // length: a tile 3 away in x and 2 away in y is 3 moves off when the diagonals are
                // open.
                int nextDist = distances[relX][relY] + 1;
                l2:
                {
                    // Move to x - 1. The footprint gains column localX - 1 over rows localY to
                    // localY + size - 1. The two end tiles of that column are tested first, each
                    // with its own mask, and the loop covers inner rows 1 to size - 2, so for size
                    // 3 it checks only localY + 1.
                    if (relX > 0) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                        // Only unvisited cells are considered; the first tile to reach a cell
                        // fixes its direction code and distance for the rest of the search.
                        if (0 == visited[relX - 1][relY]) {
                            if (map.hasFlag(localX - 1, localY, 1076101390, -1603838467)) {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                if (!map.hasFlag(localX - 1, size + localY - 1, 1076101432, -1603838467)) {
                                    // With size 2 this loop has no iterations and the move is
                                    // queued straight after the two end tiles pass.
                                    for (int step = 1; step < size - 1; step++) {
                                        if (guard >= 916522957) {
                                            throw new IllegalStateException();
                                        }
                                        if (map.hasFlag(localX - 1, localY + step, 1076101438, -1603838467)) {
                                            if (guard >= 916522957) {
                                                throw new IllegalStateException();
                                            }
                                            // Leaves the l2 block, skipping the enqueue for this
                                            // direction only; the other seven directions are still
                                            // tried for this tile.
                                            break l2;
                                        }
                                    }
                                    // Queues the x - 1 neighbour. Its code 2 makes the backtrace
                                    // step +1 in x, which lands back on the tile being expanded
                                    // now.
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = curY;
                                    tail = tail + 1 & bufferMask;
                                    visited[relX - 1][relY] = 2;
                                    distances[relX - 1][relY] = nextDist;
                                } else {
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }
                }
                // Move to x + 1. The shifted footprint spans relX + 1 to relX + size, so relX <
                // sizeX - size keeps its far column in the grid: with sizeX 128 and size 3, relX
                // may be at most 124. The column newly covered is localX + size.
                if (relX < sizeX - size) {
                    if (guard >= 916522957) {
                        throw new IllegalStateException();
                    }
                    if (0 != visited[relX + 1][relY]) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (map.hasFlag(size + localX, localY, 1076101507, -1603838467)) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (!map.hasFlag(size + localX, size + localY - 1, 1076101600, -1603838467)) {
                                int step = 1;
                                // Runs the inner rows 1 to size - 2 and queues the move only when
                                // step reaches size - 1 with no hit; a blocked row breaks out
                                // first and the move is dropped.
                                while (true) {
                                    if (step >= size - 1) {
                                        queueX[tail] = curX + 1;
                                        queueY[tail] = curY;
                                        tail = 1 + tail & bufferMask;
                                        // Code 8 makes the backtrace step -1 in x, back onto the
                                        // expanding tile.
                                        visited[1 + relX][relY] = 8;
                                        distances[relX + 1][relY] = nextDist;
                                        break;
                                    }
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                                        if (guard >= 916522957) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                    step++;
                                }
                            } else {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }
                }
                // Move to y - 1. The new row is localY - 1 across columns localX to localX + size
                // - 1; its two end tiles are checked first and the loop covers the inner columns.
                if (relY > 0) {
                    if (guard >= 916522957) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX][relY - 1] != 0) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (map.hasFlag(localX, localY - 1, 1076101390, -1603838467)) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (!map.hasFlag(localX + size - 1, localY - 1, 1076101507, -1603838467)) {
                                int step = 1;
                                while (true) {
                                    if (step >= size - 1) {
                                        queueX[tail] = curX;
                                        queueY[tail] = curY - 1;
                                        tail = tail + 1 & bufferMask;
                                        // Code 1 makes the backtrace step +1 in y.
                                        visited[relX][relY - 1] = 1;
                                        distances[relX][relY - 1] = nextDist;
                                        break;
                                    }
                                    if (map.hasFlag(localX + step, localY - 1, 1076101519, -1603838467)) {
                                        if (guard >= 916522957) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                    step++;
                                }
                            } else {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }
                }
                l5:
                {
                    // Move to y + 1. The bound mirrors the x + 1 case, and the new row lies at
                    // localY + size because the footprint already covers localY to localY + size -
                    // 1.
                    if (relY < sizeY - size) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                        if (0 != visited[relX][relY + 1]) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (map.hasFlag(localX, size + localY, 1076101432, -1603838467)) {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                if (!map.hasFlag(localX + size - 1, localY + size, 1076101600, -1603838467)) {
                                    for (int step = 1; step < size - 1; step++) {
                                        if (guard >= 916522957) {
                                            throw new IllegalStateException();
                                        }
                                        if (map.hasFlag(step + localX, localY + size, 1076101624, -1603838467)) {
                                            if (guard >= 916522957) {
                                                throw new IllegalStateException();
                                            }
                                            // A blocked inner column leaves l5, dropping this move
                                            // while the diagonals below are still tried.
                                            break l5;
                                        }
                                    }
                                    queueX[tail] = curX;
                                    queueY[tail] = curY + 1;
                                    tail = tail + 1 & bufferMask;
                                    // Code 4 makes the backtrace step -1 in y.
                                    visited[relX][1 + relY] = 4;
                                    distances[relX][relY + 1] = nextDist;
                                } else {
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }
                }
                // Diagonal to x - 1, y - 1. The moved footprint gains column localX - 1 and row
                // localY - 1, which meet at the corner tested first. The loop then runs step 1 to
                // size - 1, checking (localX - 1, localY - 1 + step) and (localX - 1 + step,
                // localY - 1); for size 3 that is the corner plus four tiles, the whole new
                // L-shaped edge.
                if (relX > 0) {
                    if (guard >= 916522957) {
                        throw new IllegalStateException();
                    }
                    if (relY > 0) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                        if (visited[relX - 1][relY - 1] != 0) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (!map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                                int step = 1;
                                while (true) {
                                    if (step >= size) {
                                        queueX[tail] = curX - 1;
                                        queueY[tail] = curY - 1;
                                        tail = 1 + tail & bufferMask;
                                        // Code 3 is 2 | 1, so one backtrace step undoes both
                                        // halves of the diagonal: +1 in x and +1 in y.
                                        visited[relX - 1][relY - 1] = 3;
                                        distances[relX - 1][relY - 1] = nextDist;
                                        break;
                                    }
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                    if (map.hasFlag(localX - 1, step + (localY - 1), 1076101438, -1603838467)) {
                                        if (guard >= 916522957) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                    if (map.hasFlag(step + (localX - 1), localY - 1, 1076101519, -1603838467)) {
                                        if (guard >= 916522957) {
                                            throw new IllegalStateException();
                                        }
                                        break;
                                    }
                                    step++;
                                }
                            }
                        }
                    }
                }
                // Diagonal to x + 1, y - 1. The corner of the new L is (localX + size, localY -
                // 1); the loop walks column localX + size from localY and row localY - 1 from
                // localX + 1, each for size - 1 tiles. Code 9 is 8 | 1.
                if (relX < sizeX - size && relY > 0) {
                    if (guard >= 916522957) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX + 1][relY - 1] != 0) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (!map.hasFlag(localX + size, localY - 1, 1076101507, -1603838467)) {
                            int step = 1;
                            while (true) {
                                if (step >= size) {
                                    queueX[tail] = curX + 1;
                                    queueY[tail] = curY - 1;
                                    tail = tail + 1 & bufferMask;
                                    visited[1 + relX][relY - 1] = 9;
                                    distances[relX + 1][relY - 1] = nextDist;
                                    break;
                                }
                                if (map.hasFlag(size + localX, step + (localY - 1), 1076101603, -1603838467)) {
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                                if (map.hasFlag(step + localX, localY - 1, 1076101519, -1603838467)) {
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                                step++;
                            }
                        } else {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
                // Diagonal to x - 1, y + 1, in the same corner-then-edges pattern with the corner
                // at (localX - 1, localY + size); code 6 is 2 | 4.
                l8:
                {
                    if (relX > 0) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                        if (relY < sizeY - size) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                            if (0 != visited[relX - 1][relY + 1]) {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                if (!map.hasFlag(localX - 1, localY + size, 1076101432, -1603838467)) {
                                    for (int step = 1; step < size; step++) {
                                        if (map.hasFlag(localX - 1, step + localY, 1076101438, -1603838467)) {
                                            if (guard >= 916522957) {
                                                throw new IllegalStateException();
                                            }
                                            // Either edge blocked drops only this diagonal; the
                                            // last direction below still runs.
                                            break l8;
                                        }
                                        if (map.hasFlag(step + (localX - 1), localY + size, 1076101624, -1603838467)) {
                                            if (guard >= 916522957) {
                                                throw new IllegalStateException();
                                            }
                                            break l8;
                                        }
                                    }
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = 1 + curY;
                                    tail = 1 + tail & bufferMask;
                                    visited[relX - 1][relY + 1] = 6;
                                    distances[relX - 1][relY + 1] = nextDist;
                                } else {
                                    if (guard >= 916522957) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }
                }
                // Diagonal to x + 1, y + 1, the last direction tested. Since nothing follows it in
                // the loop body, each continue here just abandons this move and moves to the next
                // dequeued tile. A further direction added after this block would be skipped
                // whenever this move is blocked, unless those continues are changed.
                if (relX < sizeX - size) {
                    if (guard >= 916522957) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - size) {
                        if (guard >= 916522957) {
                            throw new IllegalStateException();
                        }
                        if (0 != visited[1 + relX][relY + 1]) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                        if (map.hasFlag(localX + size, localY + size, 1076101600, -1603838467)) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                        for (int step = 1; step < size; step++) {
                            if (guard >= 916522957) {
                                throw new IllegalStateException();
                            }
                            if (map.hasFlag(step + localX, size + localY, 1076101624, -1603838467)) {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                                continue l1;
                            }
                            if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                                if (guard >= 916522957) {
                                    throw new IllegalStateException();
                                }
                                continue l1;
                            }
                        }
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY + 1;
                        tail = tail + 1 & bufferMask;
                        // Code 12 is 8 | 4: the backtrace steps -1 in x and -1 in y.
                        visited[1 + relX][1 + relY] = 12;
                        distances[1 + relX][relY + 1] = nextDist;
                    }
                }
            }
            // Reached only when the ring drains without a match. The last dequeued tile is still
            // recorded, but the builders either return -1 or replace the cursor with a fallback
            // tile, so it never becomes a path end by itself.
            grid.setCursorState(curX, curY, 237669205);
            return false;
        } catch (RuntimeException e) {
            // Any RuntimeException, including the guard's IllegalStateException and array index
            // failures, is handed to ExceptionWrapper.wrapError with a fixed tag, and whatever
            // that returns is thrown.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.ac(").append(')').toString());
        }
    }

    /**
     * Same search as searchPathSized with the nested tests folded into && chains and no guard. The
     * && order matters: each grid bound comes before the array read it protects, so relX > 0 is
     * checked before visited[relX - 1] is read, and the cheap visited test runs before any hasFlag
     * call.
     */
    final boolean searchPathUnchecked(int startX, int startY, int size,
                                      BaseValidator validator, CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(2032571548);
        int sizeY = grid.getRowLength(1733865682);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(-1917498250);
        int[] queueY = grid.getBufferCopy((byte) 24);
        int bufferMask = grid.getBufferSize(-1043851842);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Nonzero start marker; only its being nonzero matters to the neighbour tests.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        l1:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -2060651724);
            // The footprint size goes to the validator so the match test covers the whole square,
            // not just the corner tile.
            if (validator.matchEntryFlagged(size, curX, curY, map, (byte) -86)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // One more move than the tile being expanded, shared by all eight neighbours.
            int nextDist = distances[relX][relY] + 1;
            // x - 1 move: the ends of the new column are tested in the condition, then the while
            // loop checks the inner rows and queues only if step reaches size - 1.
            if (relX > 0 && (0 == visited[relX - 1][relY]
                    && (!map.hasFlag(localX - 1, localY, 1076101390, -1603838467)
                    && !map.hasFlag(localX - 1, size + localY - 1, 1076101432, -1603838467)))) {
                int step = 1;
                while (true) {
                    // With size 2, step 1 already equals size - 1, so the move is queued on the
                    // first pass with no inner row checked.
                    if (step >= size - 1) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & bufferMask;
                        visited[relX - 1][relY] = 2;
                        distances[relX - 1][relY] = nextDist;
                        break;
                    }
                    if (map.hasFlag(localX - 1, localY + step, 1076101438, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // x + 1 move: the new column is localX + size, allowed while relX < sizeX - size.
            if (relX < sizeX - size && (0 == visited[relX + 1][relY]
                    && !map.hasFlag(size + localX, localY, 1076101507, -1603838467))
                    && !map.hasFlag(size + localX, size + localY - 1, 1076101600, -1603838467)) {
                int step = 1;
                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY;
                        tail = 1 + tail & bufferMask;
                        visited[1 + relX][relY] = 8;
                        distances[relX + 1][relY] = nextDist;
                        break;
                    }
                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // y - 1 move across row localY - 1; its end tiles are in the condition and the loop
            // covers columns localX + 1 to localX + size - 2.
            if (relY > 0 && (0 == visited[relX][relY - 1]) && (!map.hasFlag(localX, localY - 1, 1076101390, -1603838467)
                    && !map.hasFlag(localX + size - 1, localY - 1, 1076101507, -1603838467))) {
                int step = 1;
                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & bufferMask;
                        visited[relX][relY - 1] = 1;
                        distances[relX][relY - 1] = nextDist;
                        break;
                    }
                    if (map.hasFlag(localX + step, localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // y + 1 move across row localY + size.
            if (relY < sizeY - size && 0 == visited[relX][relY + 1] && (!map.hasFlag(localX, size + localY, 1076101432,
                    -1603838467)) && !map.hasFlag(localX + size - 1, localY + size, 1076101600, -1603838467)) {
                int step = 1;
                while (true) {
                    if (step >= size - 1) {
                        queueX[tail] = curX;
                        queueY[tail] = curY + 1;
                        tail = tail + 1 & bufferMask;
                        visited[relX][1 + relY] = 4;
                        distances[relX][relY + 1] = nextDist;
                        break;
                    }
                    if (map.hasFlag(step + localX, localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // Only the corner tile is in the condition; the loop tests the two new edges for steps
            // 1 to size - 1 and queues with code 3 once step reaches size.
            if (relX > 0 && relY > 0 && (visited[relX - 1][relY - 1] == 0
                    && (!map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)))) {
                int step = 1;
                while (true) {
                    // Diagonal loops stop at size, not size - 1, because each edge has size - 1
                    // tiles besides the shared corner.
                    if (step >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & bufferMask;
                        visited[relX - 1][relY - 1] = 3;
                        distances[relX - 1][relY - 1] = nextDist;
                        break;
                    }
                    if (map.hasFlag(localX - 1, step + (localY - 1), 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // x + 1, y - 1 diagonal with its corner at (localX + size, localY - 1); queued with
            // code 9.
            if (relX < sizeX - size && relY > 0 && (visited[relX + 1][relY - 1] == 0
                    && !map.hasFlag(localX + size, localY - 1, 1076101507, -1603838467))) {
                int step = 1;
                while (true) {
                    if (step >= size) {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & bufferMask;
                        visited[1 + relX][relY - 1] = 9;
                        distances[relX + 1][relY - 1] = nextDist;
                        break;
                    }
                    if (map.hasFlag(size + localX, step + (localY - 1), 1076101603, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + localX, localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // x - 1, y + 1 diagonal with its corner at (localX - 1, localY + size); queued with
            // code 6.
            if (relX > 0 && relY < sizeY - size && (0 == visited[relX - 1][relY + 1])
                    && (!map.hasFlag(localX - 1, localY + size, 1076101432, -1603838467))) {
                int step = 1;
                while (true) {
                    if (step >= size) {
                        queueX[tail] = curX - 1;
                        queueY[tail] = 1 + curY;
                        tail = 1 + tail & bufferMask;
                        visited[relX - 1][relY + 1] = 6;
                        distances[relX - 1][relY + 1] = nextDist;
                        break;
                    }
                    if (map.hasFlag(localX - 1, step + localY, 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
            }
            // Last direction, so continue l1 both drops this move and ends the tile's expansion
            // with nothing left to test.
            if (relX < sizeX - size && relY < sizeY - size && 0 == visited[1 + relX][relY + 1]
                    && !map.hasFlag(localX + size, localY + size, 1076101600, -1603838467)) {
                // Each step checks one tile of the new row localY + size and one of the new column
                // localX + size.
                for (int step = 1; step < size; step++) {
                    if (map.hasFlag(step + localX, size + localY, 1076101624, -1603838467)) {
                        continue l1;
                    }
                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                        continue l1;
                    }
                }
                // Reached only when every step passed; code 12 sends the backtrace to x - 1, y -
                // 1.
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][1 + relY] = 12;
                distances[1 + relX][relY + 1] = nextDist;
            }
        }
        // Queue drained with no accepted tile; the last dequeued tile becomes the cursor.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Routes to reconstructPath with the shared grid and the guard value 4 that reconstructPath
     * requires. It indexes pathBuffers, so initGrid or resetGrid must run first. The return value,
     * output arrays and the -1 failure case are exactly reconstructPath's; any RuntimeException is
     * passed through ExceptionWrapper.wrapError under this method's own tag.
     */
    public int findPath(int startX, int startY, int shape, BaseValidator validator,
                        CollisionMap map, boolean allowNearest, int[] outX, int[] outY, int extra) {
        try {
            // pathBuffers[0] is the only grid this entry point ever searches.
            return reconstructPath(startX,
                    startY,
                    shape,
                    validator,
                    map,
                    allowNearest,
                    outX,
                    outY,
                    pathBuffers[0],
                    (byte) 4);
        } catch (RuntimeException e) {
            // The tag names this entry point so a wrapped failure can be told apart from one
            // raised inside reconstructPath, which wraps with its own tag first.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.az(").append(')').toString());
        }
    }

    /**
     * Breadth-first search for a single-tile walker. A straight move needs only the entered tile
     * free of its mask; a diagonal also needs both straight tiles beside it free, so the walker
     * cannot slip between two blocked tiles meeting at a corner. Every guard test throws
     * IllegalStateException when guard is 0 or more; the builders pass -8, -52 and -74.
     */
    public static boolean searchPathUnit(Logger2 logger, int startX, int startY,
                                         BaseValidator validator, CollisionMap map, PathGrid grid, byte guard) {
        if (logger == null) {
            logger.searchPathChecked(startX, startX, validator, map, grid, guard);
        }
        try {
            // Grid size and queue arrays come from the passed grid; nothing here reads the Logger2
            // instance.
            int sizeX = grid.getHeight(-1699223188);
            int sizeY = grid.getRowLength(820749264);
            int[][] distances = grid.getDistanceGrid(173544875);
            int[][] visited = grid.getVisitedGrid(-1049399361);
            int[] queueX = grid.getAuxBuffer(703272564);
            int[] queueY = grid.getBufferCopy((byte) 10);
            int bufferMask = grid.getBufferSize(1911960228);
            int curX = startX;
            int curY = startY;
            // Centres the start in the grid exactly as the larger-footprint searches do, so the
            // builders can recompute the same origin.
            int centerX = sizeX >> 1;
            int centerY = sizeY >> 1;
            int originX = startX - centerX;
            int originY = startY - centerY;
            // Nonzero start marker keeps the start from being queued again.
            visited[centerX][centerY] = 99;
            distances[centerX][centerY] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            // Ends when every queued tile has been expanded.
            while (tail != head) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                curX = queueX[head];
                curY = queueY[head];
                // (1 + head) & bufferMask, wrapping at the end of the ring.
                head = 1 + head & bufferMask;
                int relX = curX - originX;
                int relY = curY - originY;
                int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
                int localY = curY - CollisionMap.getBaseYOf(map, -1901076470);
                // Footprint size 1 goes to the validator, matching the single-tile moves below.
                if (validator.matchEntryFlagged(1, curX, curY, map, (byte) -64)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    grid.setCursorState(curX, curY, 237669205);
                    return true;
                }
                // Shared cost for all eight moves, diagonals included.
                int nextDist = 1 + distances[relX][relY];
                // x - 1 move: one tile to test, at localX - 1.
                if (relX > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX - 1][relY] == 0) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        // The mask tested for the entered tile depends on the direction of the
                        // move, so the same tile can block one move and allow another.
                        if (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)) {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & bufferMask;
                            visited[relX - 1][relY] = 2;
                            distances[relX - 1][relY] = nextDist;
                        }
                    }
                }
                // relX < sizeX - 1 is the single-tile form of relX < sizeX - size.
                if (relX < sizeX - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX + 1][relY]) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX + 1, localY, 1076101504, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = 1 + curX;
                            queueY[tail] = curY;
                            tail = tail + 1 & bufferMask;
                            visited[1 + relX][relY] = 8;
                            distances[relX + 1][relY] = nextDist;
                        }
                    }
                }
                // y - 1 move; code 1 lets the backtrace step +1 in y.
                if (relY > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX][relY - 1]) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & bufferMask;
                            visited[relX][relY - 1] = 1;
                            distances[relX][relY - 1] = nextDist;
                        }
                    }
                }
                // y + 1 move; code 4 lets the backtrace step -1 in y.
                if (relY < sizeY - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX][relY + 1] && !map.hasFlag(localX, localY + 1, 1076101408, -1603838467)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        queueX[tail] = curX;
                        queueY[tail] = curY + 1;
                        tail = 1 + tail & bufferMask;
                        visited[relX][1 + relY] = 4;
                        distances[relX][relY + 1] = nextDist;
                    }
                }
                // Diagonal x - 1, y - 1: the diagonal tile and both straight neighbours (localX -
                // 1, localY) and (localX, localY - 1) must be free. If either neighbour is blocked
                // the walker would cut a corner, so the move is refused.
                if (relX > 0 && relY > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        // Both straight tiles use the same masks as the matching straight moves
                        // above.
                        if (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)
                                && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY - 1;
                            tail = tail + 1 & bufferMask;
                            visited[relX - 1][relY - 1] = 3;
                            distances[relX - 1][relY - 1] = nextDist;
                        }
                    }
                }
                // Diagonal x + 1, y - 1: tiles (localX + 1, localY - 1), (localX + 1, localY) and
                // (localX, localY - 1) must all be free.
                if (relX < sizeX - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (relY > 0 && 0 == visited[relX + 1][relY - 1]) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        // The three tests are nested, so the first blocked tile ends the check.
                        if (!map.hasFlag(localX + 1, localY - 1, 1076101507, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (!map.hasFlag(1 + localX, localY, 1076101504, -1603838467)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                if (!map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    queueX[tail] = 1 + curX;
                                    queueY[tail] = curY - 1;
                                    tail = 1 + tail & bufferMask;
                                    // Code 9: the backtrace steps -1 in x and +1 in y.
                                    visited[1 + relX][relY - 1] = 9;
                                    distances[relX + 1][relY - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
                // Diagonal x - 1, y + 1 with the same three-tile rule.
                if (relX > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - 1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (visited[relX - 1][1 + relY] == 0) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            // (localX - 1, localY + 1) is the diagonal tile; the next two tests
                            // are its straight neighbours.
                            if (!map.hasFlag(localX - 1, localY + 1, 1076101432, -1603838467)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                if (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)) {
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (!map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                                        if (guard >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        queueX[tail] = curX - 1;
                                        queueY[tail] = curY + 1;
                                        tail = tail + 1 & bufferMask;
                                        visited[relX - 1][relY + 1] = 6;
                                        distances[relX - 1][relY + 1] = nextDist;
                                    }
                                }
                            }
                        }
                    }
                }
                // Diagonal x + 1, y + 1, the last move tested for this tile.
                if (relX < sizeX - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - 1 && visited[relX + 1][relY + 1] == 0) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        // The diagonal tile and the x + 1 neighbour are tested together; the y + 1
                        // neighbour follows.
                        if (!map.hasFlag(localX + 1, localY + 1, 1076101600, -1603838467)
                                && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (!map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY + 1;
                                tail = tail + 1 & bufferMask;
                                visited[1 + relX][1 + relY] = 12;
                                distances[1 + relX][relY + 1] = nextDist;
                            }
                        }
                    }
                }
            }
            // Queue drained without a match.
            grid.setCursorState(curX, curY, 237669205);
            return false;
        } catch (RuntimeException e) {
            // Same tag as searchPathChecked, which runs the same single-tile search.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.aj(").append(')').toString());
        }
    }

    /**
     * Clears the grid, runs the search for shape, and turns the result into a list of turning
     * points. It returns the number of points written, 0 when the destination is the start (the
     * start is then written to index 0), or -1 when nothing matched and allowNearest is false or
     * no fallback tile qualifies. Points go start side first into outX and outY; outX's length
     * caps the count, so outY must be at least as long.
     */
    int buildPath(int startX, int startY, int shape, BaseValidator validator,
                  CollisionMap map, boolean allowNearest, int[] outX, int[] outY, PathGrid grid) {
        // Runs before the search because the searches never reset the arrays and treat any nonzero
        // visited cell as already reached.
        grid.fillGrid(535876406);
        int sizeX = grid.getHeight(1036051421);
        int sizeY = grid.getRowLength(1929563530);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        // Fetched through the same getters the searches use for their queues; the waypoints are
        // written only after the search has finished with them.
        int[] pathX = grid.getAuxBuffer(1003519748);
        int[] pathY = grid.getBufferCopy((byte) 70);
        boolean found;
        // Shapes 1 and 2 have dedicated searches; every other value, 0 and negatives included,
        // goes to the general footprint search.
        if (shape == 1) {
            found = searchPathUnit(this, startX, startY, validator, map, grid, (byte) -8);
        } else if (shape == 2) {
            found = searchPathSize2(startX, startY, validator, map, grid, 49196);
        } else {
            found = searchPathSized(startX, startY, shape, validator, map, grid, -1496268034);
        }
        // Same origin the search computed, so cursor minus origin indexes the cells the search
        // wrote.
        int originX = startX - (sizeX >> 1);
        int originY = startY - (sizeY >> 1);
        // The search's final tile: the matched tile when found is true, otherwise the last one
        // dequeued.
        int cursorX = grid.getCursorX((byte) 85);
        int cursorY = grid.getCursorY(1722246649);
        // Fallback when no tile matched: choose a reached tile close to the target rectangle.
        if (!found) {
            if (!allowNearest) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            // The window covers targetX - 10 to targetX + 10 and targetY - 10 to targetY + 10, 21
            // by 21 = 441 tiles anchored on the rectangle's minimum corner.
            int radius = 10;
            // The rectangle's minimum corner, width and height come from four validator fields,
            // each scaled by a fixed multiplier.
            int targetX = validator.priority * -1505862273;
            int targetY = -1656910809 * validator.categoryId;
            int targetW = validator.typeId * -1977545037;
            int targetH = validator.sizeLimit * 907760247;
            for (int tx = targetX - radius; tx <= targetX + radius; tx++) {
                for (int ty = targetY - radius; ty <= radius + targetY; ty++) {
                    int gx = tx - originX;
                    int gy = ty - originY;
                    // Window tiles outside the search grid are skipped before distances is
                    // indexed.
                    if (gx >= 0 && gy >= 0 && gx < sizeX && gy < sizeY) {
                        // Only cells whose distance entry is below 100 are candidates.
                        if (distances[gx][gy] < 100) {
                            int dxOut = 0;
                            // dxOut is how far tx lies outside the x span targetX to targetX +
                            // targetW - 1, and 0 inside it. With targetX 50 and targetW 2 the span
                            // is 50 to 51: tx 47 gives 3, tx 51 gives 0, tx 53 gives 2.
                            if (tx < targetX) {
                                dxOut = targetX - tx;
                            } else if (tx > targetW + targetX - 1) {
                                dxOut = tx - (targetX + targetW - 1);
                            }
                            // dyOut measures ty against targetY to targetY + targetH - 1 in the
                            // same way.
                            int dyOut = 0;
                            if (ty < targetY) {
                                dyOut = targetY - ty;
                            } else if (ty > targetH + targetY - 1) {
                                dyOut = ty - (targetH + targetY - 1);
                            }
                            // Squared straight-line gap; squaring keeps the order without a square
                            // root. A gap of 3 in x and 2 in y scores 13.
                            int dist2 = dxOut * dxOut + dyOut * dyOut;
                            // A strictly smaller gap wins. On an equal gap the tile with fewer
                            // moves wins, and on a full tie the first tile in scan order, lowest
                            // tx then lowest ty, is kept because both tests are strict.
                            if (dist2 < bestDist) {
                                bestDist = dist2;
                                bestCost = distances[gx][gy];
                                cursorX = tx;
                                cursorY = ty;
                            } else if (bestDist == dist2 && distances[gx][gy] < bestCost) {
                                bestDist = dist2;
                                bestCost = distances[gx][gy];
                                cursorX = tx;
                                cursorY = ty;
                            }
                        }
                    }
                }
            }
            // No window tile was both inside the grid and under the distance limit.
            if (bestDist == Integer.MAX_VALUE) {
                return -1;
            }
        }
        // Destination equals start: the start is written to index 0 yet 0 is returned, so a count
        // of 0 means the walker is already there.
        if (cursorX == startX && cursorY == startY) {
            outX[0] = cursorX;
            outY[0] = cursorY;
            return 0;
        }
        // The destination is always stored first; more points are added only where the direction
        // code changes.
        int count = 0;
        pathX[count] = cursorX;
        pathY[count++] = cursorY;
        int prevDir;
        // dir and prevDir start equal so the destination is not stored twice.
        int dir = prevDir = visited[cursorX - originX][cursorY - originY];
        while (cursorX != startX || startY != cursorY) {
            // A changed code marks a turn and the tile where it changes is stored. Example: start
            // (10,10), cells (11,10) and (12,10) coded 8, (12,11) and (12,12) coded 4. From
            // (12,12) the walk goes to (12,11), then (12,10) where the code becomes 8 and the
            // point is stored, then (11,10) and (10,10), giving (12,12), (12,10).
            if (dir != prevDir) {
                prevDir = dir;
                pathX[count] = cursorX;
                pathY[count++] = cursorY;
            }
            // Steps one tile back toward the start. The codes written are 1, 2, 3, 4, 6, 8, 9 and
            // 12, none with both 2 and 8 or both 1 and 4, so the else-if pairs never drop a bit;
            // code 3 moves +1 in x and +1 in y.
            if (0 != (dir & 2)) {
                cursorX++;
            } else if (0 != (dir & 8)) {
                cursorX--;
            }
            if (0 != (dir & 1)) {
                cursorY++;
            } else if (0 != (dir & 4)) {
                cursorY--;
            }
            // Each code points to the tile that queued the current one, so the walk follows the
            // search's parent links back toward the start.
            dir = visited[cursorX - originX][cursorY - originY];
        }
        // Copies the points in reverse so the output runs from the turn nearest the start to the
        // destination; the example above yields (12,10) then (12,12) and returns 2.
        int n = 0;
        while (count-- > 0) {
            outX[n] = pathX[count];
            outY[n++] = pathY[count];
            // A full outX stops the copy, keeping the points nearest the start and dropping the
            // destination end; the return value is then outX.length.
            if (n >= outX.length) {
                break;
            }
        }
        return n;
    }

    /**
     * Single-tile breadth-first search with the same move rules as searchPathUnit, written as flat
     * && conditions and without a guard. It returns true on the first tile the validator accepts
     * and false when the queue drains, recording the final tile on the grid either way.
     */
    public static boolean searchPathUnitQuick(Logger2 logger, int startX, int startY,
                                              BaseValidator validator, CollisionMap map, PathGrid grid) {
        if (logger == null) {
            logger.searchPathSize2Wide(startX, startX, validator, map, grid);
        }
        // Grid dimensions and the queue arrays are taken fresh from the grid on each call.
        int sizeX = grid.getHeight(-1514262597);
        int sizeY = grid.getRowLength(1122413984);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(626660510);
        int[] queueY = grid.getBufferCopy((byte) -21);
        int bufferMask = grid.getBufferSize(-925393463);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // The start is marked before the loop so no neighbour queues it again.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Each pass expands one tile in first-in, first-out order.
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -347226563);
            // The validator is asked about a 1-tile footprint.
            if (validator.matchEntryFlagged(1, curX, curY, map, (byte) -38)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Every move adds one, diagonals included.
            int nextDist = 1 + distances[relX][relY];
            // Straight moves test only the tile being entered; the bound, visited and map tests
            // short-circuit in that order.
            if (relX > 0 && (0 == visited[relX - 1][relY] && !map.hasFlag(localX - 1, localY, 1076101384, -1603838467))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1 move: relX < sizeX - 1 keeps relX + 1 inside the grid.
            if (relX < sizeX - 1 && 0 == visited[relX + 1][relY] && !map.hasFlag(localX + 1, localY, -1446981772,
                    -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1 move queued with code 1.
            if (relY > 0 && 0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, -1790503262, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            // y + 1 move queued with code 4.
            if (relY < sizeY - 1 && 0 == visited[relX][relY + 1] && !map.hasFlag(localX, localY + 1, -71071044,
                    -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // Diagonals check the diagonal tile and both straight tiles beside it, so passing
            // between two blocked tiles at a corner is refused.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0
                    && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)
                    && (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)
                    && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // A negated or: the body runs only when relX < sizeX - 1, relY > 0 and the x + 1, y -
            // 1 cell is unvisited.
            if (!(relX >= sizeX - 1 || relY <= 0 || 0 != visited[relX + 1][relY - 1])) {
                if ((!map.hasFlag(localX + 1, localY - 1, 2002275043, -1603838467)) && (!map.hasFlag(1 + localX, localY,
                        856195386, -1603838467)) && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                    queueX[tail] = 1 + curX;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY - 1] = 9;
                    distances[relX + 1][relY - 1] = nextDist;
                }
            }
            // x - 1, y + 1 diagonal: the diagonal tile plus (localX - 1, localY) and (localX,
            // localY + 1).
            if (relX > 0 && relY < sizeY - 1 && 0 == visited[relX - 1][relY + 1]) {
                if ((!map.hasFlag(localX - 1, localY + 1, 1076101432, -1603838467)) && (!map.hasFlag(localX - 1, localY,
                        1076101384, -1603838467)) && !map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & bufferMask;
                    visited[relX - 1][relY + 1] = 6;
                    distances[relX - 1][relY + 1] = nextDist;
                }
            }
            // x + 1, y + 1 diagonal, the last move for the tile; queued with code 12.
            if (relX < sizeX - 1 && relY < sizeY - 1 && 0 == visited[relX + 1][relY + 1]) {
                if ((!map.hasFlag(localX + 1, localY + 1, 1076101600, -1603838467)) && (!map.hasFlag(1 + localX, localY,
                        1076101504, -1603838467)) && !map.hasFlag(localX, 1 + localY, 49797060, -1603838467)) {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & bufferMask;
                    visited[1 + relX][relY + 1] = 12;
                    distances[1 + relX][relY + 1] = nextDist;
                }
            }
        }
        // Queue drained; the last tile dequeued becomes the cursor.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Breadth-first search for a 2 by 2 footprint, the size 2 case of searchPathSized unrolled
     * into fixed offsets. Each move tests exactly the tiles the shifted square newly covers: two
     * for a straight move, three for a diagonal. Every guard test throws IllegalStateException
     * unless guard is 49196, the value all the builders pass.
     */
    final boolean searchPathSize2(int startX, int startY, BaseValidator validator,
                                  CollisionMap map, PathGrid grid, int guard) {
        try {
            // The grid and queue are fetched from the passed PathGrid; the Logger2 instance holds
            // nothing this search reads.
            int sizeX = grid.getHeight(1427947620);
            int sizeY = grid.getRowLength(364519983);
            int[][] distances = grid.getDistanceGrid(173544875);
            int[][] visited = grid.getVisitedGrid(-1049399361);
            int[] queueX = grid.getAuxBuffer(1188302497);
            int[] queueY = grid.getBufferCopy((byte) -11);
            int bufferMask = grid.getBufferSize(698752943);
            int curX = startX;
            int curY = startY;
            int centerX = sizeX >> 1;
            int centerY = sizeY >> 1;
            int originX = startX - centerX;
            int originY = startY - centerY;
            // Start marker, nonzero so the start is never queued again.
            visited[centerX][centerY] = 99;
            distances[centerX][centerY] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            // Runs until the ring is empty or a tile matches.
            while (tail != head) {
                curX = queueX[head];
                curY = queueY[head];
                // (head + 1) & bufferMask wraps the read index.
                head = head + 1 & bufferMask;
                int relX = curX - originX;
                int relY = curY - originY;
                int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
                int localY = curY - CollisionMap.getBaseYOf(map, 204931183);
                // Footprint 2 is passed to the validator, the square's side.
                if (validator.matchEntryFlagged(2, curX, curY, map, (byte) 18)) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    grid.setCursorState(curX, curY, 237669205);
                    return true;
                }
                // Shared next distance for this tile's eight neighbours.
                int nextDist = distances[relX][relY] + 1;
                // x - 1: the square's new column is localX - 1 at rows localY and localY + 1.
                if (relX > 0) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX - 1][relY]) {
                        // The lower tile of the new column is tested first; the upper one only if
                        // it is free.
                        if (map.hasFlag(localX - 1, localY, 1076101390, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (map.hasFlag(localX - 1, 1 + localY, 1076101432, -1603838467)) {
                                if (guard != 49196) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                queueX[tail] = curX - 1;
                                queueY[tail] = curY;
                                tail = 1 + tail & bufferMask;
                                visited[relX - 1][relY] = 2;
                                distances[relX - 1][relY] = nextDist;
                            }
                        }
                    }
                }
                // x + 1: the square covers localX to localX + 1, so the new column is localX + 2;
                // relX < sizeX - 2 keeps relX + 2 inside the grid.
                if (relX < sizeX - 2) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (0 != visited[relX + 1][relY]) {
                        if (guard != 49196) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (map.hasFlag(2 + localX, localY, 1076101507, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        } else {
                            // Both tiles of column localX + 2 free: queue with code 8.
                            if (!map.hasFlag(2 + localX, 1 + localY, 1076101600, -1603838467)) {
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY;
                                tail = tail + 1 & bufferMask;
                                visited[relX + 1][relY] = 8;
                                distances[relX + 1][relY] = nextDist;
                            }
                        }
                    }
                }
                // y - 1: new row localY - 1 at columns localX and localX + 1.
                if (relY > 0) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (0 != visited[relX][relY - 1]) {
                        if (guard != 49196) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (map.hasFlag(localX, localY - 1, 1076101390, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (map.hasFlag(1 + localX, localY - 1, 1076101507, -1603838467)) {
                                if (guard != 49196) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                queueX[tail] = curX;
                                queueY[tail] = curY - 1;
                                tail = 1 + tail & bufferMask;
                                visited[relX][relY - 1] = 1;
                                distances[relX][relY - 1] = nextDist;
                            }
                        }
                    }
                }
                // y + 1: the new row is localY + 2, since the square already covers localY and
                // localY + 1.
                if (relY < sizeY - 2) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (0 != visited[relX][relY + 1]) {
                        if (guard != 49196) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // Written as a positive test on the first tile, so the drop branch sits in
                        // the trailing else.
                        if (!map.hasFlag(localX, localY + 2, 1076101432, -1603838467)) {
                            if (map.hasFlag(localX + 1, localY + 2, 1076101600, -1603838467)) {
                                if (guard != 49196) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                queueX[tail] = curX;
                                queueY[tail] = curY + 1;
                                tail = tail + 1 & bufferMask;
                                visited[relX][relY + 1] = 4;
                                distances[relX][relY + 1] = nextDist;
                            }
                        } else {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
                // x - 1, y - 1: the moved square covers localX - 1 to localX by localY - 1 to
                // localY, so the new tiles are (localX - 1, localY), (localX - 1, localY - 1) and
                // (localX, localY - 1), tested in that order.
                if (relX > 0) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (relY > 0 && visited[relX - 1][relY - 1] == 0) {
                        if (map.hasFlag(localX - 1, localY, 1076101438, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                                if (guard != 49196) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                if (map.hasFlag(localX, localY - 1, 1076101519, -1603838467)) {
                                    if (guard != 49196) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = curY - 1;
                                    tail = tail + 1 & bufferMask;
                                    visited[relX - 1][relY - 1] = 3;
                                    distances[relX - 1][relY - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
                // x + 1, y - 1: new tiles (localX + 1, localY - 1), (localX + 2, localY - 1) and
                // (localX + 2, localY).
                if (relX < sizeX - 2 && relY > 0) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX + 1][relY - 1] != 0) {
                        if (guard != 49196) {
                            throw new IllegalStateException();
                        }
                    } else {
                        if (map.hasFlag(localX + 1, localY - 1, 1076101519, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (!map.hasFlag(2 + localX, localY - 1, 1076101507, -1603838467)) {
                                if (map.hasFlag(localX + 2, localY, 1076101603, -1603838467)) {
                                    if (guard != 49196) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    queueX[tail] = 1 + curX;
                                    queueY[tail] = curY - 1;
                                    tail = tail + 1 & bufferMask;
                                    visited[relX + 1][relY - 1] = 9;
                                    distances[1 + relX][relY - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
                // x - 1, y + 1: new tiles (localX - 1, localY + 1), (localX - 1, localY + 2) and
                // (localX, localY + 2).
                if (relX > 0) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - 2) {
                        if (0 != visited[relX - 1][1 + relY]) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                        } else {
                            if (map.hasFlag(localX - 1, 1 + localY, 1076101438, -1603838467)) {
                                if (guard != 49196) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                if (map.hasFlag(localX - 1, localY + 2, 1076101432, -1603838467)) {
                                    if (guard != 49196) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    if (map.hasFlag(localX, 2 + localY, 1076101624, -1603838467)) {
                                        if (guard != 49196) {
                                            throw new IllegalStateException();
                                        }
                                    } else {
                                        queueX[tail] = curX - 1;
                                        queueY[tail] = 1 + curY;
                                        tail = 1 + tail & bufferMask;
                                        visited[relX - 1][1 + relY] = 6;
                                        distances[relX - 1][1 + relY] = nextDist;
                                    }
                                }
                            }
                        }
                    }
                }
                // x + 1, y + 1: new tiles (localX + 1, localY + 2), (localX + 2, localY + 2) and
                // (localX + 2, localY + 1).
                if (relX < sizeX - 2) {
                    if (guard != 49196) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - 2) {
                        if (guard != 49196) {
                            throw new IllegalStateException();
                        }
                        // This is the last direction, so each continue only ends this tile's
                        // expansion.
                        if (0 != visited[1 + relX][relY + 1]) {
                            continue;
                        }
                        if (map.hasFlag(1 + localX, 2 + localY, 1076101624, -1603838467)) {
                            continue;
                        }
                        if (map.hasFlag(2 + localX, 2 + localY, 1076101600, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                        if (map.hasFlag(2 + localX, localY + 1, 1076101603, -1603838467)) {
                            if (guard != 49196) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                        queueX[tail] = 1 + curX;
                        queueY[tail] = 1 + curY;
                        tail = tail + 1 & bufferMask;
                        visited[1 + relX][1 + relY] = 12;
                        distances[1 + relX][1 + relY] = nextDist;
                    }
                }
            }
            // Queue drained without a match; the last dequeued tile is recorded.
            grid.setCursorState(curX, curY, 237669205);
            return false;
        } catch (RuntimeException e) {
            // Failures, the guard's included, go through ExceptionWrapper.wrapError with this
            // method's tag.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.af(").append(')').toString());
        }
    }

    /**
     * Walks every SceneTile2 queued on node.tileList and, for each one whose group matches type
     * (any group when type is negative) and whose state is negative, nulls the cell it points to
     * in node.cells and sets its state to 0. Group, offset and state are each read through a fixed
     * multiplier. A cleared tile's state is 0, which scales to 0 and fails the negative test, so a
     * second call leaves it alone.
     */
    public static void clearFlaggedTiles(Node node, int type) {
        // first() and next() walk the same queue object; the cast throws ClassCastException for
        // any entry that is not a SceneTile2.
        for (SceneTile2 tile = (SceneTile2) node.tileList.nodeQueue.first();
             null != tile;
             tile = (SceneTile2) node.tileList.nodeQueue.next()) {
            // A negative type skips the group test, so every tile with a negative state qualifies.
            if ((type < 0 || 1403345885 * tile.group == type)
                    && -1015601859 * tile.state < 0) {
                // The cell is found by the scaled group as the first index and the scaled offsetX
                // as the second; the tile stays in the queue and only the cell reference is
                // cleared.
                node.cells[tile.group * 1889882189][tile.offsetX * -1201812795] = null;
                // Zeroing the state is what keeps a later call from clearing the same tile again.
                tile.state = 0;
            }
        }
    }

    /**
     * Allocates a fresh one-entry pathBuffers holding a PathGrid sized from SizeClass.SIZE_32.
     * Calling it again discards the previous grid and anything it held; unlike resetGrid, a
     * failure here propagates unwrapped.
     */
    public void initGrid() {
        pathBuffers = new PathGrid[1];
        SizeClass size = SizeClass.SIZE_32;
        // Width and depth of SizeClass.SIZE_32 are each scaled by a fixed multiplier before being
        // passed to the PathGrid constructor.
        pathBuffers[0] = new PathGrid(542515367 * size.width, 628009785 * size.depth);
    }

    /**
     * Same routing as findPath without the exception wrapping. It indexes pathBuffers, so initGrid
     * or resetGrid must run first, and returns reconstructPath's point count, 0 or -1.
     */
    public int findPathDefault(int startX, int startY, int shape, BaseValidator validator,
                               CollisionMap map, boolean allowNearest, int[] outX, int[] outY) {
        // Guard 4 is the value reconstructPath requires in its shape 2, fallback and backtrace
        // branches.
        return reconstructPath(startX,
                startY,
                shape,
                validator,
                map,
                allowNearest,
                outX,
                outY,
                pathBuffers[0],
                (byte) 4);
    }

    /**
     * Same steps as buildPath: clear, search by shape, optional fallback to the best reached tile
     * within 10 of the target corner, then backtrace and reversal into outX and outY. The contract
     * is the same too: the point count, 0 when the start already matches, or -1 on failure.
     */
    int buildPathAlt(int startX, int startY, int shape, BaseValidator validator,
                     CollisionMap map, boolean allowNearest, int[] outX, int[] outY, PathGrid grid) {
        // The grid is cleared first so visited marks from an earlier search are not read as
        // reached cells.
        grid.fillGrid(111928275);
        int sizeX = grid.getHeight(1095730937);
        int sizeY = grid.getRowLength(1474618505);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] pathX = grid.getAuxBuffer(-7371106);
        int[] pathY = grid.getBufferCopy((byte) 48);
        boolean found;
        // shape selects the footprint search, and the same grid receives its marks.
        if (shape == 1) {
            // searchPathUnit throws unless its guard is negative; -52 satisfies that.
            found = searchPathUnit(this, startX, startY, validator, map, grid, (byte) -52);
        } else if (shape == 2) {
            found = searchPathSize2(startX, startY, validator, map, grid, 49196);
        } else {
            // The general search throws when its guard is 916522957 or more; -715578074 is well
            // below that.
            found = searchPathSized(startX, startY, shape, validator, map, grid, -715578074);
        }
        int originX = startX - (sizeX >> 1);
        int originY = startY - (sizeY >> 1);
        int cursorX = grid.getCursorX((byte) 55);
        int cursorY = grid.getCursorY(1160840611);
        // found false leaves cursorX and cursorY on the last dequeued tile, which the fallback
        // either replaces or abandons with -1.
        if (!found) {
            if (!allowNearest) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            // Half-width of the fallback window; the window is 2 * 10 + 1 = 21 tiles on each axis.
            int radius = 10;
            int targetX = validator.priority * -1505862273;
            int targetY = -1656910809 * validator.categoryId;
            int targetW = validator.typeId * -1977545037;
            int targetH = validator.sizeLimit * 907760247;
            for (int tx = targetX - radius; tx <= targetX + radius; tx++) {
                for (int ty = targetY - radius; ty <= radius + targetY; ty++) {
                    int gx = tx - originX;
                    int gy = ty - originY;
                    if (gx >= 0 && gy >= 0 && gx < sizeX && gy < sizeY) {
                        // The limit of 100 applies only to this fallback; a tile matched by the
                        // search is accepted at any distance.
                        if (distances[gx][gy] < 100) {
                            int dxOut = 0;
                            if (tx < targetX) {
                                dxOut = targetX - tx;
                            } else if (tx > targetW + targetX - 1) {
                                dxOut = tx - (targetX + targetW - 1);
                            }
                            int dyOut = 0;
                            if (ty < targetY) {
                                dyOut = targetY - ty;
                            } else if (ty > targetH + targetY - 1) {
                                dyOut = ty - (targetH + targetY - 1);
                            }
                            // Inside the rectangle both gaps are 0, so a reached tile within it
                            // scores 0 and no tile outside can beat it.
                            int dist2 = dxOut * dxOut + dyOut * dyOut;
                            // Example: a tile with gap 4 and 7 moves is held; another with gap 4
                            // and 5 moves replaces it through the tie branch; one with gap 1
                            // replaces either through this branch.
                            if (dist2 < bestDist) {
                                bestDist = dist2;
                                bestCost = distances[gx][gy];
                                cursorX = tx;
                                cursorY = ty;
                            } else if (bestDist == dist2 && distances[gx][gy] < bestCost) {
                                bestDist = dist2;
                                bestCost = distances[gx][gy];
                                cursorX = tx;
                                cursorY = ty;
                            }
                        }
                    }
                }
            }
            // Nothing in the window qualified, so there is no destination to walk back from.
            if (bestDist == Integer.MAX_VALUE) {
                return -1;
            }
        }
        // Start and destination coincide; index 0 gets the start and the count is 0.
        if (cursorX == startX && cursorY == startY) {
            outX[0] = cursorX;
            outY[0] = cursorY;
            return 0;
        }
        // pathX and pathY collect points from the destination backward; count is their length.
        int count = 0;
        pathX[count] = cursorX;
        pathY[count++] = cursorY;
        int prevDir;
        // The destination's own code seeds both dir and prevDir.
        int dir = prevDir = visited[cursorX - originX][cursorY - originY];
        // Stops on reaching the start coordinates, without storing the start.
        while (cursorX != startX || startY != cursorY) {
            if (dir != prevDir) {
                prevDir = dir;
                pathX[count] = cursorX;
                pathY[count++] = cursorY;
            }
            // Bits 2 and 8 pick the x step, bits 1 and 4 the y step; a diagonal code sets one of
            // each.
            if (0 != (dir & 2)) {
                cursorX++;
            } else if (0 != (dir & 8)) {
                cursorX--;
            }
            // The y step is decided independently of the x step, so diagonal codes move on both
            // axes in one pass.
            if (0 != (dir & 1)) {
                cursorY++;
            } else if (0 != (dir & 4)) {
                cursorY--;
            }
            dir = visited[cursorX - originX][cursorY - originY];
        }
        // Reverses the backward list into the caller's arrays.
        int n = 0;
        while (count-- > 0) {
            outX[n] = pathX[count];
            outY[n++] = pathY[count];
            // The copy ends once outX is full, dropping the points nearest the destination.
            if (n >= outX.length) {
                break;
            }
        }
        // The number of points copied, at most outX.length.
        return n;
    }

    /**
     * General footprint search like searchPathSized, but each move's inner loop only advances step
     * and the queue decision follows the loop: step ends at the loop limit exactly when no tile
     * was blocked. Example for a straight move with size 4: the loop checks rows 1 and 2; a hit at
     * row 2 leaves step at 2, below 3, and the move is dropped.
     */
    final boolean searchPathGeneric(int startX, int startY, int size,
                                    BaseValidator validator, CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(2070727471);
        int sizeY = grid.getRowLength(1324087671);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(-717896223);
        int[] queueY = grid.getBufferCopy((byte) -73);
        int bufferMask = grid.getBufferSize(-1918038902);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Start marker and zero distance for the centre cell.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Labelled so the last diagonal can move straight to the next dequeued tile.
        l1:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, 127976462);
            // size is passed through so the validator judges the whole square.
            if (validator.matchEntryFlagged(size, curX, curY, map, (byte) 16)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Every neighbour of this tile is size-independent in cost: one move.
            int nextDist = distances[relX][relY] + 1;
            // x - 1: the two end tiles of column localX - 1 are in the condition, the inner rows
            // in the loop below.
            if (relX > 0 && (0 == visited[relX - 1][relY]) && (!map.hasFlag(localX - 1, localY, 1076101390, -1603838467))
                    && !map.hasFlag(localX - 1, size + localY - 1, 1076101432, -1603838467)) {
                int step = 1;
                // Inner rows 1 to size - 2; a blocked row exits early with step still below size -
                // 1.
                while (step < size - 1) {
                    if (map.hasFlag(localX - 1, localY + step, 1076101438, -1603838467)) {
                        break;
                    }
                    step++;
                }
                // Queued only when the loop ran to its limit, i.e. no inner row was blocked.
                if (step >= size - 1) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY;
                    tail = tail + 1 & bufferMask;
                    visited[relX - 1][relY] = 2;
                    distances[relX - 1][relY] = nextDist;
                }
            }
            // x + 1: column localX + size, with relX < sizeX - size keeping the moved square
            // inside the grid.
            if (relX < sizeX - size && 0 == visited[relX + 1][relY]
                    && !map.hasFlag(size + localX, localY, 1076101507, -1603838467)
                    && !map.hasFlag(size + localX, size + localY - 1, 1076101600, -1603838467)) {
                int step = 1 ;
                while (step < size - 1) {
                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY] = 8;
                    distances[relX + 1][relY] = nextDist;
                }
            }
            // y - 1: row localY - 1; end tiles in the condition, inner columns in the loop.
            if (relY > 0 && visited[relX][relY - 1] == 0 && !map.hasFlag(localX, localY - 1, 1076101390, -1603838467)
                    && !map.hasFlag(localX + size - 1, localY - 1, 1076101507, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(localX + step, localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX;
                    queueY[tail] = curY - 1;
                    tail = tail + 1 & bufferMask;
                    visited[relX][relY - 1] = 1;
                    distances[relX][relY - 1] = nextDist;
                }
            }
            // y + 1: row localY + size, the first row past the square.
            if (relY < sizeY - size && 0 == visited[relX][relY + 1]
                    && !map.hasFlag(localX, size + localY, 1076101432, -1603838467)
                    && !map.hasFlag(localX + size - 1, localY + size, 1076101600, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(step + localX, localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX;
                    queueY[tail] = curY + 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX][relY + 1] = 4;
                    distances[relX][relY + 1] = nextDist;
                }
            }
            // x - 1, y - 1: corner (localX - 1, localY - 1) in the condition, both new edges in
            // the loop.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0
                    && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                int step = 1;
                // Each pass tests one tile of column localX - 1 and one of row localY - 1, for
                // steps 1 to size - 1.
                while (step < size) {
                    if (map.hasFlag(localX - 1, step + (localY - 1), 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
                // step reaches size only when every pass found both tiles free.
                if (step >= size) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY - 1] = 3;
                    distances[relX - 1][relY - 1] = nextDist;
                }
            }
            // x + 1, y - 1 with its corner at (localX + size, localY - 1); code 9 on success.
            if (relX < sizeX - size && relY > 0 && visited[relX + 1][relY - 1] == 0
                    && !map.hasFlag(localX + size, localY - 1, 1076101507, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(size + localX, step + (localY - 1), 1076101603, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + localX, localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size) {
                    queueX[tail] = 1 + curX;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY - 1] = 9;
                    distances[1 + relX][relY - 1] = nextDist;
                }
            }
            // x - 1, y + 1 with its corner at (localX - 1, localY + size); code 6 on success.
            if (relX > 0 && relY < sizeY - size && 0 == visited[relX - 1][1 + relY] &&
                    !map.hasFlag(localX - 1, localY + size, 1076101432, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(localX - 1, step + localY, 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = 1 + curY;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY + 1] = 6;
                    distances[relX - 1][relY + 1] = nextDist;
                }
            }
            // x + 1, y + 1, tested last, so the loop below can skip straight to the next tile.
            if (relX < sizeX - size && relY < sizeY - size && 0 == visited[1 + relX][relY + 1] &&
                    !map.hasFlag(localX + size, localY + size, 1076101600, -1603838467)) {
                // A blocked tile in either new edge continues l1, abandoning only this last move.
                for (int step = 1; step < size; step++) {
                    if (map.hasFlag(step + localX, size + localY, 1076101624, -1603838467)) {
                        continue l1;
                    }
                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                        continue l1;
                    }
                }
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY + 1] = 12;
                distances[1 + relX][relY + 1] = nextDist;
            }
        }
        // Queue drained; no tile satisfied the validator.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Single-tile search in instance form, with the same straight and corner-cutting rules as
     * searchPathUnit, no guard and no exception wrapping, so any failure reaches the caller
     * unchanged. Returns true on a validator match and false when the queue drains.
     */
    final boolean searchPathUnitPlain(int startX, int startY, BaseValidator validator,
                                      CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(224543663);
        int sizeY = grid.getRowLength(1607525471);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(776303655);
        int[] queueY = grid.getBufferCopy((byte) -67);
        int bufferMask = grid.getBufferSize(1489906922);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // The start cell is marked and given distance 0 before the first dequeue.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // tail != head means unexpanded tiles remain in the ring.
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, 1404839424);
            if (validator.matchEntryFlagged(1, curX, curY, map, (byte) 9)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // One more move than the current tile, for every neighbour.
            int nextDist = 1 + distances[relX][relY];
            // x - 1 move, checked bound first, then visited, then the entered tile's mask.
            if (relX > 0 && (0 == visited[relX - 1][relY] && !map.hasFlag(localX - 1, localY, -113088954, -1603838467))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1 move, queued with code 8.
            if (relX < sizeX - 1 && (0 == visited[relX + 1][relY] && !map.hasFlag(localX + 1, localY, 1076101504, -1603838467))) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            if (relY > 0 && (0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, -287436570, -1603838467))) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            if (relY < sizeY - 1 && 0 == visited[relX][relY + 1] && !map.hasFlag(localX, localY + 1, 1076101408, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1 diagonal: the diagonal tile and both straight tiles beside it must be
            // free.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY - 1, 1140121602, -1603838467) &&
                    !map.hasFlag(localX - 1, localY, -1637637050, -1603838467) && !map.hasFlag(localX, localY - 1, 1064052655, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1 diagonal: (localX + 1, localY - 1), (localX + 1, localY) and (localX,
            // localY - 1).
            if (relX < sizeX - 1 && relY > 0 && 0 == visited[relX + 1][relY - 1] &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101507, -1603838467) && !map.hasFlag(1 + localX, localY, 558449009, -1603838467) && !map.hasFlag(localX, localY - 1, -1358970367, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1 diagonal, three tiles as above, code 6.
            if (relX > 0 && relY < sizeY - 1 && visited[relX - 1][1 + relY] == 0 &&
                    !map.hasFlag(localX - 1, localY + 1, 2124988431, -1603838467) &&
                    !map.hasFlag(localX - 1, localY, 1076101384, -1603838467) &&
                    !map.hasFlag(localX, 1 + localY, 1294173865, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY + 1] = 6;
                distances[relX - 1][relY + 1] = nextDist;
            }
            // x + 1, y + 1 diagonal, code 12; the last move for the tile.
            if (relX < sizeX - 1 && relY < sizeY - 1 && visited[relX + 1][relY + 1] == 0 &&
                    !map.hasFlag(localX + 1, localY + 1, -1035810853, -1603838467) && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467) && !map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY + 1] = 12;
                distances[1 + relX][relY + 1] = nextDist;
            }
        }
        // Reached when no queued tile matched.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Rebuilds pathBuffers exactly as initGrid does, but any RuntimeException raised while
     * allocating is passed through ExceptionWrapper.wrapError before it is thrown. The argument is
     * never read.
     */
    public void resetGrid(int extra) {
        try {
            pathBuffers = new PathGrid[1];
            SizeClass size = SizeClass.SIZE_32;
            // One PathGrid sized from SizeClass.SIZE_32, replacing any previous grid.
            pathBuffers[0] = new PathGrid(542515367 * size.width, 628009785 * size.depth);
        } catch (RuntimeException e) {
            // Tagged so a failed allocation can be traced to this method.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.an(").append(')').toString());
        }
    }

    /**
     * Another single-tile breadth-first search with searchPathUnit's move rules and no guard:
     * straight moves test the entered tile, diagonals also need both straight tiles beside them
     * clear.
     */
    final boolean searchPathBasic(int startX, int startY, BaseValidator validator,
                                  CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(-703067683);
        int sizeY = grid.getRowLength(386243844);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(-650383413);
        int[] queueY = grid.getBufferCopy((byte) -86);
        int bufferMask = grid.getBufferSize(1235275684);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // The start marker 99 only needs to be nonzero.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Expands tiles in the order they were queued, so distances grow one ring at a time.
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -195861320);
            // A match on the dequeued tile ends the search at once.
            if (validator.matchEntryFlagged(1, curX, curY, map, (byte) -108)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Distance for any neighbour queued from this tile.
            int nextDist = 1 + distances[relX][relY];
            // x - 1 move: the bound check precedes the visited read so relX - 1 is never negative.
            if (relX > 0 && visited[relX - 1][relY] == 0 && !map.hasFlag(localX - 1, localY, 1076101384, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            if (relX < sizeX - 1 && (0 == visited[relX + 1][relY] && !map.hasFlag(localX + 1, localY, 1076101504, -1603838467))) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1 move, code 1.
            if (relY > 0 && (0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467))) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            if (relY < sizeY - 1 && 0 == visited[relX][relY + 1] && !map.hasFlag(localX, localY + 1, 1076101408, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1: refused when any of the three tiles is blocked, so no corner is cut.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467) &&
                    !map.hasFlag(localX - 1, localY, 1076101384, -1603838467) && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1 with the same three-tile rule.
            if (relX < sizeX - 1 && relY > 0 && 0 == visited[relX + 1][relY - 1] &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101507, -1603838467) && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467) && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1: (localX - 1, localY + 1), (localX - 1, localY) and (localX, localY +
            // 1).
            if (relX > 0 && relY < sizeY - 1 && visited[relX - 1][1 + relY] == 0 &&
                    !map.hasFlag(localX - 1, localY + 1, 1076101432, -1603838467) &&
                    !map.hasFlag(localX - 1, localY, 1076101384, -1603838467) &&
                    !map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY + 1] = 6;
                distances[relX - 1][relY + 1] = nextDist;
            }
            // x + 1, y + 1: the last move, code 12.
            if (relX < sizeX - 1 && relY < sizeY - 1 && visited[relX + 1][relY + 1] == 0 &&
                    !map.hasFlag(localX + 1, localY + 1, 1076101600, -1603838467) && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467) && !map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY + 1] = 12;
                distances[1 + relX][relY + 1] = nextDist;
            }
        }
        // Queue drained without a match.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * 2 by 2 search in flat && form, testing the same newly covered tiles per move as
     * searchPathSize2 but with no guard and no exception wrapping.
     */
    final boolean searchPathSize2Wide(int startX, int startY, BaseValidator validator,
                                      CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(-120203246);
        int sizeY = grid.getRowLength(1652531141);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(-329664868);
        int[] queueY = grid.getBufferCopy((byte) -34);
        int bufferMask = grid.getBufferSize(315850843);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Nonzero start marker.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -1490362840);
            // The validator receives footprint 2.
            if (validator.matchEntryFlagged(2, curX, curY, map, (byte) -56)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Shared next distance.
            int nextDist = distances[relX][relY] + 1;
            // x - 1: tiles (localX - 1, localY) and (localX - 1, localY + 1).
            if (relX > 0 && 0 == visited[relX - 1][relY] && (!map.hasFlag(localX - 1, localY, -408365759, -1603838467)) && (!map.hasFlag(localX - 1, 1 + localY, 1076101432, -1603838467))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1: column localX + 2, the first column past the square.
            if (relX < sizeX - 2 && 0 == visited[1 + relX][relY] && !map.hasFlag(2 + localX, localY, 1076101507, -1603838467) && !map.hasFlag(2 + localX, 1 + localY, 1076101600, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1: tiles (localX, localY - 1) and (localX + 1, localY - 1).
            if (relY > 0 && 0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, 1076101390, -1603838467) && !map.hasFlag(1 + localX, localY - 1, 1054408380, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            // y + 1: row localY + 2, the first row past the square.
            if (relY < sizeY - 2 && 0 == visited[relX][1 + relY] && !map.hasFlag(localX, localY + 2, 506218951, -1603838467) && !map.hasFlag(localX + 1, localY + 2, 1076101600, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1: the three tiles the moved square newly covers, (localX - 1, localY),
            // (localX - 1, localY - 1) and (localX, localY - 1).
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY, 1076101438, -1603838467) &&
                    !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467) && !map.hasFlag(localX, localY - 1, -1005244229, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1: (localX + 1, localY - 1), (localX + 2, localY - 1) and (localX + 2,
            // localY).
            if (relX < sizeX - 2 && relY > 0 && visited[relX + 1][relY - 1] == 0 &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101519, -1603838467) && !map.hasFlag(2 + localX, localY - 1, -10158418, -1603838467) && !map.hasFlag(localX + 2, localY, -2030399132, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1: (localX - 1, localY + 1), (localX - 1, localY + 2) and (localX, localY
            // + 2).
            if (relX > 0 && relY < sizeY - 2 && 0 == visited[relX - 1][1 + relY] &&
                    !map.hasFlag(localX - 1, 1 + localY, 1076101438, -1603838467) &&
                    !map.hasFlag(localX - 1, localY + 2, 899976250, -1603838467) &&
                    !map.hasFlag(localX, 2 + localY, 335527506, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = nextDist;
            }
            // x + 1, y + 1: (localX + 1, localY + 2), (localX + 2, localY + 2) and (localX + 2,
            // localY + 1).
            if (relX < sizeX - 2 && relY < sizeY - 2 && 0 == visited[1 + relX][relY + 1] &&
                    !map.hasFlag(1 + localX, 2 + localY, 1076101624, -1603838467) && !map.hasFlag(2 + localX, 2 + localY, 1076101600, -1603838467) && !map.hasFlag(2 + localX, localY + 1, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][1 + relY] = 12;
                distances[1 + relX][1 + relY] = nextDist;
            }
        }
        // No match before the queue emptied.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * 2 by 2 breadth-first search in flat && form, checking two new tiles for a straight move and
     * three for a diagonal, with no guard.
     */
    final boolean searchPathSize2Alt(int startX, int startY, BaseValidator validator,
                                     CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(-1348899611);
        int sizeY = grid.getRowLength(1907234182);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(2081803725);
        int[] queueY = grid.getBufferCopy((byte) -51);
        int bufferMask = grid.getBufferSize(1351411914);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // The start marker only has to be nonzero.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            // (head + 1) & bufferMask wraps the read index.
            head = head + 1 & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, 990561921);
            // Footprint 2 in the validator test; a match ends the search on this tile.
            if (validator.matchEntryFlagged(2, curX, curY, map, (byte) -24)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Distance one higher than the current tile.
            int nextDist = distances[relX][relY] + 1;
            // x - 1: both tiles of column localX - 1 must be free.
            if (relX > 0 && 0 == visited[relX - 1][relY] && !map.hasFlag(localX - 1, localY, 1076101390, -1603838467) && !map.hasFlag(localX - 1, 1 + localY, 1076101432, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1: relX < sizeX - 2 keeps the square's far column relX + 2 in the grid.
            if (relX < sizeX - 2 && 0 == visited[relX + 1][relY] && !map.hasFlag(2 + localX, localY, 1076101507, -1603838467) && !map.hasFlag(2 + localX, 1 + localY, 1076101600, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1: both tiles of row localY - 1.
            if (relY > 0 && 0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, 1076101390, -1603838467) && !map.hasFlag(1 + localX, localY - 1, 1076101507, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            // y + 1: both tiles of row localY + 2.
            if (relY < sizeY - 2 && 0 == visited[relX][1 + relY] && !map.hasFlag(localX, localY + 2, 1076101432, -1603838467) && !map.hasFlag(localX + 1, localY + 2, 1076101600, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1: the moved square gains an L of three tiles, all of which must be free.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY, 1076101438, -1603838467) && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467) &&
                    !map.hasFlag(localX, localY - 1, 1076101519, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1 with its three new tiles.
            if (relX < sizeX - 2 && relY > 0 && visited[relX + 1][relY - 1] == 0 &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101519, -1603838467) && !map.hasFlag(2 + localX, localY - 1, 1076101507, -1603838467) && !map.hasFlag(localX + 2, localY, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1 with its three new tiles.
            if (relX > 0 && relY < sizeY - 2 && 0 == visited[relX - 1][1 + relY] &&
                    !map.hasFlag(localX - 1, 1 + localY, 1076101438, -1603838467) &&
                    !map.hasFlag(localX - 1, localY + 2, 1076101432, -1603838467) &&
                    !map.hasFlag(localX, 2 + localY, 1076101624, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = nextDist;
            }
            // x + 1, y + 1, the last direction, code 12.
            if (relX < sizeX - 2 && relY < sizeY - 2 && 0 == visited[1 + relX][relY + 1] &&
                    !map.hasFlag(1 + localX, 2 + localY, 1076101624, -1603838467) && !map.hasFlag(2 + localX, 2 + localY, 1076101600, -1603838467) && !map.hasFlag(2 + localX, localY + 1, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][1 + relY] = 12;
                distances[1 + relX][1 + relY] = nextDist;
            }
        }
        // Queue drained without a match.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Another 2 by 2 search in flat form with the same tile tests as searchPathSize2 and no guard;
     * true on a match, false when the queue drains.
     */
    final boolean searchPathSize2Flat(int startX, int startY, BaseValidator validator,
                                      CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(-1287823796);
        int sizeY = grid.getRowLength(288603914);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(-883999492);
        int[] queueY = grid.getBufferCopy((byte) -3);
        int bufferMask = grid.getBufferSize(370698318);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Marks the start so it is never queued again.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Continues while queued tiles remain.
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, 140931839);
            // The 2-tile footprint is passed to the validator.
            if (validator.matchEntryFlagged(2, curX, curY, map, (byte) 26)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Every accepted neighbour gets this distance.
            int nextDist = distances[relX][relY] + 1;
            // x - 1 move, two tiles in column localX - 1.
            if (relX > 0 && 0 == visited[relX - 1][relY] && (!map.hasFlag(localX - 1, localY, 1076101390, -1603838467) && !map.hasFlag(localX - 1, 1 + localY, 1076101432, -1603838467))) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1 move, two tiles in column localX + 2.
            if (relX < sizeX - 2 && 0 == visited[1 + relX][relY] && !map.hasFlag(2 + localX, localY, 1076101507, -1603838467) && !map.hasFlag(2 + localX, 1 + localY, 1076101600, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1 move, two tiles in row localY - 1.
            if (relY > 0 && 0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, 1076101390, -1603838467) && !map.hasFlag(1 + localX, localY - 1, 1076101507, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            // y + 1 move, two tiles in row localY + 2.
            if (relY < sizeY - 2 && 0 == visited[relX][1 + relY] && !map.hasFlag(localX, localY + 2, 1076101432, -1603838467) && !map.hasFlag(localX + 1, localY + 2, 1076101600, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1: three tiles, code 3.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY, 1076101438, -1603838467) &&
                    !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467) && !map.hasFlag(localX, localY - 1, 1076101519, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1: three tiles, code 9.
            if (relX < sizeX - 2 && relY > 0 && visited[relX + 1][relY - 1] == 0 &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101519, -1603838467) && !map.hasFlag(2 + localX, localY - 1, 1076101507, -1603838467) && !map.hasFlag(localX + 2, localY, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1: three tiles, code 6.
            if (relX > 0 && relY < sizeY - 2 && 0 == visited[relX - 1][1 + relY] &&
                    !map.hasFlag(localX - 1, 1 + localY, 1076101438, -1603838467) && !map.hasFlag(localX - 1, localY + 2, 1076101432, -1603838467) &&
                    !map.hasFlag(localX, 2 + localY, 1076101624, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = nextDist;
            }
            // x + 1, y + 1: three tiles, code 12.
            if (relX < sizeX - 2 && relY < sizeY - 2 && 0 == visited[1 + relX][relY + 1] &&
                    !map.hasFlag(1 + localX, 2 + localY, 1076101624, -1603838467) && !map.hasFlag(2 + localX, 2 + localY, 1076101600, -1603838467) && !map.hasFlag(2 + localX, localY + 1, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][1 + relY] = 12;
                distances[1 + relX][1 + relY] = nextDist;
            }
        }
        // No tile matched.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Static single-tile breadth-first search with the same move rules as searchPathUnit and no
     * guard. Everything it reads comes from the grid, map and validator passed in.
     */
    public static boolean searchPathUnitFlat(Logger2 logger, int startX, int startY,
                                             BaseValidator validator, CollisionMap map, PathGrid grid) {
        if (logger == null) {
            return logger.searchPathUnitPlain(startX, startX, validator, map, grid);
        }
        // Grid size and queue arrays from the passed grid.
        int sizeX = grid.getHeight(-463709226);
        int sizeY = grid.getRowLength(364188942);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(998293479);
        int[] queueY = grid.getBufferCopy((byte) 2);
        int bufferMask = grid.getBufferSize(-110997264);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Start marker and zero distance at the centre cell.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Tiles leave the ring in the order they entered.
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -1937674760);
            // Single-tile footprint for the validator.
            if (validator.matchEntryFlagged(1, curX, curY, map, (byte) -98)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Next distance, one move more.
            int nextDist = 1 + distances[relX][relY];
            // x - 1 move, one tile to check.
            if (relX > 0 && visited[relX - 1][relY] == 0 && !map.hasFlag(localX - 1, localY, 1076101384, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1 move, code 8.
            if (relX < sizeX - 1 && 0 == visited[relX + 1][relY] && !map.hasFlag(localX + 1, localY, 1076101504, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = 1 + tail & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1 move, code 1.
            if (relY > 0 && 0 == visited[relX][relY - 1] && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            // y + 1 move, code 4.
            if (relY < sizeY - 1 && 0 == visited[relX][relY + 1] && !map.hasFlag(localX, localY + 1, 1076101408, -1603838467)) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = 1 + tail & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1: the diagonal tile plus both straight tiles beside it.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467) &&
                    !map.hasFlag(localX - 1, localY, 1076101384, -1603838467) && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1: three tiles, code 9.
            if (relX < sizeX - 1 && relY > 0 && 0 == visited[relX + 1][relY - 1] &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101507, -1603838467) && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467) && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1: three tiles, code 6.
            if (relX > 0 && relY < sizeY - 1 && visited[relX - 1][1 + relY] == 0 &&
                    !map.hasFlag(localX - 1, localY + 1, 1076101432, -1603838467) && !map.hasFlag(localX - 1, localY, 1076101384, -1603838467) &&
                    !map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY + 1] = 6;
                distances[relX - 1][relY + 1] = nextDist;
            }
            // x + 1, y + 1: three tiles, code 12.
            if (relX < sizeX - 1 && relY < sizeY - 1 && visited[relX + 1][relY + 1] == 0 &&
                    !map.hasFlag(localX + 1, localY + 1, 1076101600, -1603838467) && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467) && !map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][1 + relY] = 12;
                distances[1 + relX][1 + relY] = nextDist;
            }
        }
        // Queue drained without a match.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * 2 by 2 search in flat && form that tests the same newly covered tiles as searchPathSize2,
     * without a guard, and marks the start with a different nonzero value.
     */
    final boolean searchPathSize2Marked(int startX, int startY, BaseValidator validator,
                                        CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(505232427);
        int sizeY = grid.getRowLength(546688581);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(1141744470);
        int[] queueY = grid.getBufferCopy((byte) 85);
        int bufferMask = grid.getBufferSize(-1296594679);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Differs from the 99 used by the other searches but, like it, is nonzero, which is all
        // the neighbour tests and the backtrace depend on.
        visited[centerX][centerY] = 38017349;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Runs until the ring is empty.
        while (tail != head) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -785779166);
            // Footprint 2 passed to the validator.
            if (validator.matchEntryFlagged(2, curX, curY, map, (byte) -69)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // Distance for any neighbour queued from here.
            int nextDist = distances[relX][relY] + 1;
            // x - 1: column localX - 1 at rows localY and localY + 1.
            if (relX > 0 && 0 == visited[relX - 1][relY] && !map.hasFlag(localX - 1, localY, -1253014635, -1603838467) && !map.hasFlag(localX - 1, 1 + localY, 1076101432, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][relY] = 2;
                distances[relX - 1][relY] = nextDist;
            }
            // x + 1: column localX + 2.
            if (relX < sizeX - 2 && 0 == visited[1 + relX][relY] && !map.hasFlag(2 + localX, localY, 1076101507, -1603838467) &&
                    !map.hasFlag(2 + localX, 1 + localY, 1076101600, -1603838467)) {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY] = 8;
                distances[relX + 1][relY] = nextDist;
            }
            // y - 1: row localY - 1 at columns localX and localX + 1.
            if (relY > 0 && 0 == visited[relX][relY - 1] && (!map.hasFlag(localX, localY - 1, 1076101390, -1603838467) && !map.hasFlag(1 + localX, localY - 1, 1076101507, -1603838467))) {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & bufferMask;
                visited[relX][relY - 1] = 1;
                distances[relX][relY - 1] = nextDist;
            }
            // y + 1: row localY + 2.
            if (relY < sizeY - 2 && 0 == visited[relX][1 + relY] && (!map.hasFlag(localX, localY + 2, 1076101432, -1603838467) &&
                    !map.hasFlag(localX + 1, localY + 2, -1848902288, -1603838467))) {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[relX][1 + relY] = 4;
                distances[relX][relY + 1] = nextDist;
            }
            // x - 1, y - 1: three newly covered tiles.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0 && (!map.hasFlag(localX - 1, localY, 1076101438,
                    -1603838467) && !map.hasFlag(localX - 1, localY - 1, -595005723, -1603838467)) &&
                    !map.hasFlag(localX, localY - 1, 1155443333, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[relX - 1][relY - 1] = 3;
                distances[relX - 1][relY - 1] = nextDist;
            }
            // x + 1, y - 1: three newly covered tiles.
            if (relX < sizeX - 2 && relY > 0 && visited[relX + 1][relY - 1] == 0 &&
                    !map.hasFlag(localX + 1, localY - 1, 1076101519, -1603838467) && !map.hasFlag(2 + localX, localY - 1, 1076101507, -1603838467) &&
                    !map.hasFlag(localX + 2, localY, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY - 1] = 9;
                distances[relX + 1][relY - 1] = nextDist;
            }
            // x - 1, y + 1: three newly covered tiles.
            if (relX > 0 && relY < sizeY - 2 && 0 == visited[relX - 1][1 + relY] &&
                    !map.hasFlag(localX - 1, 1 + localY, 1076101438, -1603838467) &&
                    !map.hasFlag(localX - 1, localY + 2, 1076101432, -1603838467) &&
                    !map.hasFlag(localX, 2 + localY, 188920201, -1603838467)) {
                queueX[tail] = curX - 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & bufferMask;
                visited[relX - 1][1 + relY] = 6;
                distances[relX - 1][1 + relY] = nextDist;
            }
            // x + 1, y + 1: three newly covered tiles, code 12.
            if (relX < sizeX - 2 && relY < sizeY - 2 && 0 == visited[1 + relX][relY + 1] &&
                    !map.hasFlag(1 + localX, 2 + localY, 1076101624, -1603838467) && !map.hasFlag(2 + localX, 2 + localY, 1076101600, -1603838467) && !map.hasFlag(2 + localX, localY + 1, 1076101603, -1603838467)) {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][1 + relY] = 12;
                distances[1 + relX][1 + relY] = nextDist;
            }
        }
        // No tile matched.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * The builder behind findPath and findPathDefault: clears the grid, searches by shape, falls
     * back to the best reached tile near the target when allowNearest is set, then writes turning
     * points start side first. It returns the same values as buildPath. guard must be 4:
     * throughout the shape 2, fallback and backtrace branches a different value throws
     * IllegalStateException. Failures are wrapped through ExceptionWrapper.wrapError.
     */
    int reconstructPath(int startX, int startY, int shape, BaseValidator validator,
                        CollisionMap map, boolean allowNearest, int[] outX, int[] outY, PathGrid grid, byte guard) {
        try {
            // Clearing first, since the search reads any nonzero visited cell as already reached.
            grid.fillGrid(1490737527);
            int sizeX = grid.getHeight(2143246133);
            int sizeY = grid.getRowLength(1087146739);
            int[][] distances = grid.getDistanceGrid(173544875);
            int[][] visited = grid.getVisitedGrid(-1049399361);
            int[] pathX = grid.getAuxBuffer(-1280641372);
            int[] pathY = grid.getBufferCopy((byte) 85);
            boolean found;
            // Shape 1 uses searchPathUnit, whose own guard -74 is negative as it requires.
            if (shape == 1) {
                found = searchPathUnit(this, startX, startY, validator, map, grid, (byte) -74);
            } else if (shape == 2) {
                // The shape 2 search is reached only with guard 4.
                if (guard != 4) {
                    throw new IllegalStateException();
                }
                found = searchPathSize2(startX, startY, validator, map, grid, 49196);
            } else {
                // All other shapes use the general search with a guard below its limit.
                found = searchPathSized(startX, startY, shape, validator, map, grid, -1749338350);
            }
            // Recomputes the search's origin so cursor minus origin indexes the search's cells.
            int originX = startX - (sizeX >> 1);
            int originY = startY - (sizeY >> 1);
            // The tile the search stopped on.
            int cursorX = grid.getCursorX((byte) 111);
            int cursorY = grid.getCursorY(-1211393496);
            // No match: either give up or look for a fallback.
            if (!found) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }
                // Without allowNearest a failed search returns -1 and the output arrays are left
                // as they were.
                if (!allowNearest) {
                    return -1;
                } else {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    // Sentinels: bestDist still at Integer.MAX_VALUE afterwards means no candidate
                    // was found.
                    int bestDist = Integer.MAX_VALUE;
                    int bestCost = Integer.MAX_VALUE;
                    // Window half-width; 21 by 21 tiles are scanned.
                    int radius = 10;
                    int targetX = validator.priority * -1505862273;
                    int targetY = -1656910809 * validator.categoryId;
                    int targetW = validator.typeId * -1977545037;
                    int targetH = validator.sizeLimit * 907760247;
                    // Scans the window column by column, tx outer and ty inner, which sets the
                    // order ties are settled in.
                    for (int tx = targetX - radius; tx <= targetX + radius; tx++) {
                        if (guard != 4) {
                            throw new IllegalStateException();
                        }
                        for (int ty = targetY - radius; ty <= radius + targetY; ty++) {
                            if (guard != 4) {
                                throw new IllegalStateException();
                            }
                            int gx = tx - originX;
                            int gy = ty - originY;
                            // The four nested bound tests keep gx and gy inside the grid before
                            // distances is read.
                            if (gx >= 0) {
                                if (guard != 4) {
                                    throw new IllegalStateException();
                                }
                                if (gy >= 0) {
                                    if (guard != 4) {
                                        throw new IllegalStateException();
                                    }
                                    if (gx < sizeX) {
                                        if (guard != 4) {
                                            throw new IllegalStateException();
                                        }
                                        if (gy < sizeY) {
                                            if (guard != 4) {
                                                throw new IllegalStateException();
                                            }
                                            // Only cells whose distance entry is below 100 are
                                            // candidates.
                                            if (distances[gx][gy] < 100) {
                                                if (guard != 4) {
                                                    throw new IllegalStateException();
                                                }
                                                // Gap from tx to the rectangle's x span, 0 when
                                                // inside; with targetX 50 and targetW 2, tx 53 gives
                                                // 53 - 51 = 2.
                                                int dxOut = 0;
                                                if (tx < targetX) {
                                                    if (guard != 4) {
                                                        throw new IllegalStateException();
                                                    }
                                                    dxOut = targetX - tx;
                                                } else if (tx > targetW + targetX - 1) {
                                                    if (guard != 4) {
                                                        throw new IllegalStateException();
                                                    }
                                                    dxOut = tx - (targetX + targetW - 1);
                                                }
                                                int dyOut = 0;
                                                // Gap on y, measured the same way against targetY to
                                                // targetY + targetH - 1.
                                                if (ty < targetY) {
                                                    dyOut = targetY - ty;
                                                } else if (ty > targetH + targetY - 1) {
                                                    if (guard != 4) {
                                                        throw new IllegalStateException();
                                                    }
                                                    dyOut = ty - (targetH + targetY - 1);
                                                }
                                                // Squared gap; 2 in x and 1 in y scores 5.
                                                int dist2 = dxOut * dxOut + dyOut * dyOut;
                                                // A smaller gap always wins, regardless of move
                                                // count.
                                                if (dist2 < bestDist) {
                                                    bestDist = dist2;
                                                    bestCost = distances[gx][gy];
                                                    cursorX = tx;
                                                    cursorY = ty;
                                                } else if (bestDist == dist2) {
                                                    if (guard != 4) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (distances[gx][gy] < bestCost) {
                                                        if (guard != 4) {
                                                            throw new IllegalStateException();
                                                        }
                                                        bestDist = dist2;
                                                        bestCost = distances[gx][gy];
                                                        cursorX = tx;
                                                        cursorY = ty;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // No candidate in the window.
                    if (bestDist == Integer.MAX_VALUE) {
                        if (guard != 4) {
                            throw new IllegalStateException();
                        }
                        return -1;
                    }
                }
            }
            // Destination equals start: the start goes to index 0 and 0 is returned.
            if (cursorX == startX) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }
                if (cursorY == startY) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    // Written even though the count is 0.
                    outX[0] = cursorX;
                    outY[0] = cursorY;
                    return 0;
                }
            }
            // The destination is stored first; further points only at turns.
            int count = 0;
            pathX[count] = cursorX;
            pathY[count++] = cursorY;
            int prevDir;
            // dir and prevDir start equal so the destination is not stored twice.
            int dir = prevDir = visited[cursorX - originX][cursorY - originY];
            // Exits only on reaching the start coordinates, so the start is never stored as a
            // point.
            while (true) {
                if (cursorX == startX) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    if (startY == cursorY) {
                        break;
                    }
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                }
                // A changed code marks a turn; the tile where it changes is stored.
                if (dir != prevDir) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    prevDir = dir;
                    pathX[count] = cursorX;
                    pathY[count++] = cursorY;
                }
                // Bit 2 steps +1 in x and bit 8 steps -1; no code written by the searches sets
                // both.
                if (0 != (dir & 2)) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    cursorX++;
                } else if (0 != (dir & 8)) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    cursorX--;
                }
                // Bit 1 steps +1 in y and bit 4 steps -1.
                if (0 != (dir & 1)) {
                    cursorY++;
                } else if (0 != (dir & 4)) {
                    if (guard != 4) {
                        throw new IllegalStateException();
                    }
                    cursorY--;
                }
                // Reads the code of the tile just reached, which names the next step back.
                dir = visited[cursorX - originX][cursorY - originY];
            }
            // Copies the backward list in reverse, start side first.
            int n = 0;
            while (count-- > 0) {
                if (guard != 4) {
                    throw new IllegalStateException();
                }
                outX[n] = pathX[count];
                outY[n++] = pathY[count];
                // Keeps copying while outX has room; when full, the points nearest the destination
                // are dropped.
                if (n < outX.length) {
                    continue;
                }
                if (guard != 4) {
                    throw new IllegalStateException();
                }
                break;
            }
            // Number of points written.
            return n;
        } catch (RuntimeException e) {
            // Any failure, a guard mismatch included, is wrapped with this method's tag.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.aq(").append(')').toString());
        }
    }

    /**
     * General footprint search in the same loop-then-decide form as searchPathGeneric: for each
     * move, the corner or end tiles are in the condition, a loop scans the remaining new edge
     * tiles, and the move is queued only if the loop ran to its limit.
     */
    final boolean searchPathGenericAlt(int startX, int startY, int size,
                                       BaseValidator validator, CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(-1755633134);
        int sizeY = grid.getRowLength(1873903231);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(1351190255);
        int[] queueY = grid.getBufferCopy((byte) -59);
        int bufferMask = grid.getBufferSize(-1230264237);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Start marked nonzero so it is never queued again.
        visited[centerX][centerY] = 99;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Labelled for the last diagonal's continue.
        l1:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -1656595643);
            // The validator judges the whole size-wide square.
            if (validator.matchEntryFlagged(size, curX, curY, map, (byte) -95)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // All eight moves cost one.
            int nextDist = distances[relX][relY] + 1;
            // x - 1: end tiles of column localX - 1 in the condition.
            if (relX > 0 && 0 == visited[relX - 1][relY] && (!map.hasFlag(localX - 1, localY, 1076101390, -1603838467))
                    && (!map.hasFlag(localX - 1, size + localY - 1, 1076101432, -1603838467))) {
                int step = 1;
                // Checks inner rows 1 to size - 2; for size 2 it does nothing and the move is
                // queued.
                while (step < size - 1) {
                    if (map.hasFlag(localX - 1, localY + step, 1076101438, -1603838467)) {
                        break;
                    }
                    step++;
                }
                // step reaches size - 1 only if no inner row was blocked.
                if (step >= size - 1) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY] = 2;
                    distances[relX - 1][relY] = nextDist;
                }
            }
            // x + 1: column localX + size, within relX < sizeX - size.
            if (relX < sizeX - size && 0 == visited[relX + 1][relY]
                    && !map.hasFlag(size + localX, localY, 1076101507, -1603838467)
                    && !map.hasFlag(size + localX, size + localY - 1, 1076101600, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY] = 8;
                    distances[relX + 1][relY] = nextDist;
                }
            }
            // y - 1: row localY - 1.
            if (relY > 0 && visited[relX][relY - 1] == 0 && !map.hasFlag(localX, localY - 1, 1076101390, -1603838467)
                    && !map.hasFlag(localX + size - 1, localY - 1, 1076101507, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(localX + step, localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX][relY - 1] = 1;
                    distances[relX][relY - 1] = nextDist;
                }
            }
            // y + 1: row localY + size.
            if (relY < sizeY - size && 0 == visited[relX][relY + 1]
                    && !map.hasFlag(localX, size + localY, 1076101432, -1603838467)
                    && !map.hasFlag(localX + size - 1, localY + size, 1076101600, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(step + localX, localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX;
                    queueY[tail] = curY + 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX][1 + relY] = 4;
                    distances[relX][relY + 1] = nextDist;
                }
            }
            // x - 1, y - 1: corner first, then both new edges.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0
                    && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                int step = 1;
                // One column tile and one row tile per pass, steps 1 to size - 1.
                while (step < size) {
                    if (map.hasFlag(localX - 1, step + (localY - 1), 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
                // Queued with code 3 when both edges were clear throughout.
                if (step >= size) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY - 1] = 3;
                    distances[relX - 1][relY - 1] = nextDist;
                }
            }
            // x + 1, y - 1 with corner (localX + size, localY - 1).
            if (relX < sizeX - size && relY > 0 && visited[relX + 1][relY - 1] == 0
                    && !map.hasFlag(localX + size, localY - 1, 1076101507, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(size + localX, step + (localY - 1), 1076101603, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + localX, localY - 1, 1076101519, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size) {
                    queueX[tail] = 1 + curX;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY - 1] = 9;
                    distances[relX + 1][relY - 1] = nextDist;
                }
            }
            // x - 1, y + 1 with corner (localX - 1, localY + size).
            if (relX > 0 && relY < sizeY - size && 0 == visited[relX - 1][1 + relY]
                    && !map.hasFlag(localX - 1, localY + size, 1076101432, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(localX - 1, step + localY, 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = 1 + curY;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY + 1] = 6;
                    distances[relX - 1][relY + 1] = nextDist;
                }
            }
            // x + 1, y + 1, last, so continue l1 only abandons this move.
            if (relX < sizeX - size && relY < sizeY - size && 0 == visited[1 + relX][relY + 1]
                    && !map.hasFlag(localX + size, localY + size, 1076101600, -1603838467)) {
                for (int step = 1; step < size; step++) {
                    if (map.hasFlag(step + localX, size + localY, 1076101624, -1603838467)) {
                        continue l1;
                    }
                    if (map.hasFlag(localX + size, step + localY, 1076101603, -1603838467)) {
                        continue l1;
                    }
                }
                // All edge tiles clear; queued with code 12.
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY + 1] = 12;
                distances[1 + relX][relY + 1] = nextDist;
            }
        }
        // No tile matched.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * General footprint search with the same structure as searchPathGeneric: end or corner tiles
     * in the condition, remaining new edge tiles in a loop, queued only if the loop completes. It
     * marks the start with a different nonzero value.
     */
    final boolean searchPathGenericMarked(int startX, int startY, int size,
                                          BaseValidator validator, CollisionMap map, PathGrid grid) {
        int sizeX = grid.getHeight(841085271);
        int sizeY = grid.getRowLength(1135162051);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] queueX = grid.getAuxBuffer(184458905);
        int[] queueY = grid.getBufferCopy((byte) 44);
        int bufferMask = grid.getBufferSize(-1156670975);
        int curX = startX;
        int curY = startY;
        int centerX = sizeX >> 1;
        int centerY = sizeY >> 1;
        int originX = startX - centerX;
        int originY = startY - centerY;
        // Like the other start markers, only its being nonzero matters.
        visited[centerX][centerY] = 1943549315;
        distances[centerX][centerY] = 0;
        int tail = 0;
        int head = 0;
        queueX[tail] = curX;
        queueY[tail++] = curY;
        // Labelled for the final diagonal's continue.
        l1:
        while (head != tail) {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & bufferMask;
            int relX = curX - originX;
            int relY = curY - originY;
            int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
            int localY = curY - CollisionMap.getBaseYOf(map, -1636197614);
            // The full footprint size goes to the validator.
            if (validator.matchEntryFlagged(size, curX, curY, map, (byte) 15)) {
                grid.setCursorState(curX, curY, 237669205);
                return true;
            }
            // One move more than the current tile.
            int nextDist = distances[relX][relY] + 1;
            // x - 1: column localX - 1, ends in the condition, inner rows in the loop.
            if (relX > 0 && 0 == visited[relX - 1][relY] && !map.hasFlag(localX - 1, localY, 1076101390, -1603838467)
                    && !map.hasFlag(localX - 1, size + localY - 1, 530925926, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(localX - 1, localY + step, 1844818065, -1603838467)) {
                        break;
                    }
                    step++;
                }
                // Queued only if no inner row broke the loop.
                if (step >= size - 1) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY] = 2;
                    distances[relX - 1][relY] = nextDist;
                }
            }
            // x + 1: column localX + size.
            if (relX < sizeX - size && 0 == visited[relX + 1][relY] && !map.hasFlag(size + localX, localY, -1375444390, -1603838467)
                    && !map.hasFlag(size + localX, size + localY - 1, 176610017, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(localX + size, step + localY, -1417999112, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY] = 8;
                    distances[relX + 1][relY] = nextDist;
                }
            }
            // y - 1: row localY - 1.
            if (relY > 0 && visited[relX][relY - 1] == 0 && !map.hasFlag(localX, localY - 1, 1076101390, -1603838467) &&
                    !map.hasFlag(localX + size - 1, localY - 1, -417484699, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(localX + step, localY - 1, 984877834, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX][relY - 1] = 1;
                    distances[relX][relY - 1] = nextDist;
                }
            }
            // y + 1: row localY + size.
            if (relY < sizeY - size && 0 == visited[relX][relY + 1] && !map.hasFlag(localX, size + localY, -2125491221, -1603838467)
                    && !map.hasFlag(localX + size - 1, localY + size, 345917520, -1603838467)) {
                int step = 1;
                while (step < size - 1) {
                    if (map.hasFlag(step + localX, localY + size, 247604960, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size - 1) {
                    queueX[tail] = curX;
                    queueY[tail] = curY + 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX][1 + relY] = 4;
                    distances[relX][relY + 1] = nextDist;
                }
            }
            // x - 1, y - 1: corner tile, then both new edges for steps 1 to size - 1.
            if (relX > 0 && relY > 0 && visited[relX - 1][relY - 1] == 0
                    && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(localX - 1, step + (localY - 1), 1076101438, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY - 1, 1400139552, -1603838467)) {
                        break;
                    }
                    step++;
                }
                // step equals size only if both edges were clear at every step.
                if (step >= size) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY - 1] = 3;
                    distances[relX - 1][relY - 1] = nextDist;
                }
            }
            // x + 1, y - 1, code 9 on success.
            if (relX < sizeX - size && relY > 0 && visited[relX + 1][relY - 1] == 0
                    && !map.hasFlag(localX + size, localY - 1, 1076101507, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(size + localX, step + (localY - 1), 1076101603, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + localX, localY - 1, -235460975, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size) {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY - 1;
                    tail = 1 + tail & bufferMask;
                    visited[1 + relX][relY - 1] = 9;
                    distances[relX + 1][relY - 1] = nextDist;
                }
            }
            // x - 1, y + 1, code 6 on success.
            if (relX > 0 && relY < sizeY - size && 0 == visited[relX - 1][1 + relY]
                    && !map.hasFlag(localX - 1, localY + size, 1625058064, -1603838467)) {
                int step = 1;
                while (step < size) {
                    if (map.hasFlag(localX - 1, step + localY, -1170294225, -1603838467)) {
                        break;
                    }
                    if (map.hasFlag(step + (localX - 1), localY + size, 1076101624, -1603838467)) {
                        break;
                    }
                    step++;
                }
                if (step >= size) {
                    queueX[tail] = curX - 1;
                    queueY[tail] = 1 + curY;
                    tail = 1 + tail & bufferMask;
                    visited[relX - 1][relY + 1] = 6;
                    distances[relX - 1][relY + 1] = nextDist;
                }
            }
            // x + 1, y + 1, last direction; a blocked edge tile continues the outer loop.
            if (relX < sizeX - size && relY < sizeY - size && 0 == visited[1 + relX][relY + 1]
                    && !map.hasFlag(localX + size, localY + size, 1076101600, -1603838467)) {
                for (int step = 1; step < size; step++) {
                    if (map.hasFlag(step + localX, size + localY, -133610368, -1603838467)) {
                        continue l1;
                    }
                    if (map.hasFlag(localX + size, step + localY, 2030623273, -1603838467)) {
                        continue l1;
                    }
                }
                queueX[tail] = curX + 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & bufferMask;
                visited[1 + relX][relY + 1] = 12;
                distances[1 + relX][relY + 1] = nextDist;
            }
        }
        // Queue drained without a match.
        grid.setCursorState(curX, curY, 237669205);
        return false;
    }

    /**
     * Sorts entries[lo..hi] in place, both ends inclusive, by quicksort with Hoare-style
     * partitioning. Each entry is compared to the pivot on keys[0] to keys[3] in turn, moving on
     * only on a tie: 2 selects index, 1 playerCount, 3 isHighRisk as 0 or 1, and any other value
     * worldId, each read through its fixed multiplier. dirs[k] 1 sorts that key ascending and 0
     * descending. keys and dirs need at least four entries; guard must be -1341187397, which the
     * recursive calls pass.
     */
    static void sortEntries(WorldEntry[] entries, int lo, int hi, int[] keys, int[] dirs, int guard) {
        try {
            // Ranges of zero or one entry are already sorted.
            if (lo < hi) {
                if (guard != -1341187397) {
                    throw new IllegalStateException();
                }
                // left and right start one past each end because each scan moves before it
                // compares.
                int left = lo - 1;
                int right = 1 + hi;
                // The middle entry becomes the pivot and is swapped to lo; pivot keeps a reference
                // to that entry, so comparisons use it even as entries move.
                int mid = (hi + lo) / 2;
                WorldEntry pivot = entries[mid];
                entries[mid] = entries[lo];
                entries[lo] = pivot;
                while (left < right) {
                    if (guard != -1341187397) {
                        throw new IllegalStateException();
                    }
                    // again stays 1 while entries[right] belongs after the pivot; the right scan
                    // stops when it drops to 0.
                    int again = 1;
                    do {
                        right--;
                        int k = 0;
                        while (k < 4) {
                            if (guard != -1341187397) {
                                throw new IllegalStateException();
                            }
                            int valA;
                            int valB;
                            if (2 == keys[k]) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                valA = -642484271 * entries[right].index;
                                valB = -642484271 * pivot.index;
                            } else if (keys[k] == 1) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                valA = entries[right].playerCount * 1514455057;
                                valB = 1514455057 * pivot.playerCount;
                                // A playerCount of -1 becomes 2001 on an ascending key only.
                                // Ascending, such entries sort after any count below 2001;
                                // descending, -1 already sorts after every non-negative count, so
                                // they end up last either way.
                                if (valA == -1) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    if (dirs[k] == 1) {
                                        if (guard != -1341187397) {
                                            throw new IllegalStateException();
                                        }
                                        valA = 2001;
                                    }
                                }
                                if (-1 == valB && dirs[k] == 1) {
                                    valB = 2001;
                                }
                            } else if (3 == keys[k]) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                // isHighRisk becomes 1 or 0, so true sorts after false on an
                                // ascending key.
                                valA = entries[right].isHighRisk((byte) -20) ? 1 : 0;
                                valB = pivot.isHighRisk((byte) -42) ? 1 : 0;
                            } else {
                                valA = entries[right].worldId * 1447185335;
                                valB = pivot.worldId * 1447185335;
                            }
                            // A tie moves to the next key. A tie on all four keys clears again, so
                            // the scan stops on an entry equal to the pivot, which keeps it from
                            // running past the range.
                            if (valA == valB) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                if (k == 3) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    again = 0;
                                }
                                k++;
                                continue;
                            }
                            // Ascending key: an entry larger than the pivot stays on the right, so
                            // the scan goes on.
                            if (dirs[k] == 1) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                if (valA > valB) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            // Descending key: an entry smaller than the pivot stays on the right.
                            if (0 == dirs[k]) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                if (valA < valB) {
                                    break;
                                }
                            }
                            // The entry belongs at or before the pivot, so the right scan stops
                            // here.
                            again = 0;
                            break;
                        }
                    } while (again != 0);
                    if (guard != -1341187397) {
                        throw new IllegalStateException();
                    }
                    // k is reused here as the left scan's keep-going flag, 1 to continue and 0 to
                    // stop; k2 indexes the keys.
                    int k = 1;
                    while (true) {
                        left++;
                        int k2 = 0;
                        while (k2 < 4) {
                            if (guard != -1341187397) {
                                throw new IllegalStateException();
                            }
                            int valA;
                            int valB;
                            if (2 == keys[k2]) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                valA = entries[left].index * -642484271;
                                valB = pivot.index * -642484271;
                            } else if (1 == keys[k2]) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                valA = entries[left].playerCount * 1514455057;
                                valB = pivot.playerCount * 1514455057;
                                // Same -1 to 2001 mapping as in the right scan, so both scans
                                // order entries identically.
                                if (-1 == valA) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == dirs[k2]) {
                                        valA = 2001;
                                    }
                                }
                                if (valB == -1) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == dirs[k2]) {
                                        if (guard != -1341187397) {
                                            throw new IllegalStateException();
                                        }
                                        valB = 2001;
                                    }
                                }
                            } else if (keys[k2] == 3) {
                                if (guard != -1341187397) {
                                    return;
                                }
                                int flagA;
                                if (entries[left].isHighRisk((byte) -106)) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    flagA = 1;
                                } else {
                                    flagA = 0;
                                }
                                valA = flagA;
                                int flagB;
                                if (pivot.isHighRisk((byte) -3)) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    flagB = 1;
                                } else {
                                    flagB = 0;
                                }
                                valB = flagB;
                            } else {
                                valA = entries[left].worldId * 1447185335;
                                valB = pivot.worldId * 1447185335;
                            }
                            // All four keys tied: k2 == 3 clears the flag and the left scan stops
                            // on a pivot-equal entry.
                            if (valB == valA) {
                                if (guard != -1341187397) {
                                    throw new IllegalStateException();
                                }
                                if (3 == k2) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    k = 0;
                                }
                                k2++;
                                continue;
                            }
                            // Ascending: an entry smaller than the pivot stays on the left and the
                            // scan continues; descending reverses the test below.
                            if (1 == dirs[k2]) {
                                if (valA < valB) {
                                    break;
                                }
                            }
                            if (dirs[k2] == 0) {
                                if (valA > valB) {
                                    if (guard != -1341187397) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            // The entry belongs at or after the pivot, so the left scan stops.
                            k = 0;
                            break;
                        }
                        // Both scans have stopped; the two misplaced entries swap only while the
                        // indexes have not crossed, and the outer loop resumes from them.
                        if (k == 0) {
                            if (guard != -1341187397) {
                                throw new IllegalStateException();
                            }
                            if (left < right) {
                                WorldEntry swap = entries[left];
                                entries[left] = entries[right];
                                entries[right] = swap;
                            }
                            break;
                        }
                    }
                }
                // Recurses on lo..right and right + 1..hi; right is the Hoare split point, and
                // because the pivot starts at lo it stays below hi, so both halves are smaller
                // than the whole.
                sortEntries(entries, lo, right, keys, dirs, -1341187397);
                sortEntries(entries, right + 1, hi, keys, dirs, -1341187397);
            }
        } catch (RuntimeException e) {
            // Any failure inside the sort is wrapped with a fixed tag.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.aq(").append(')').toString());
        }
    }

    /**
     * Returns the index of the last element equal to o in [from, to), scanning down from to - 1,
     * or -1 when none matches or the range is empty. A negative from becomes 0; a negative to, or
     * one past the array size, becomes the size. Example: size 5, from -3, to 9 scans indexes 4
     * down to 0. array.kind chooses the comparison. guard must stay below 548167492.
     */
    public static int lastIndexOf(DataArray array, Object o, int from, int to, int guard) {
        try {
            if (from < 0) {
                if (guard >= 548167492) {
                    throw new IllegalStateException();
                }
                from = 0;
            }
            // Only a non-negative to is clamped to the size; a negative one is replaced by the
            // size below.
            if (to >= 0) {
                if (guard >= 548167492) {
                    throw new IllegalStateException();
                }
                if (to > DataArray.sizeOf(array, -202502760)) {
                    if (guard >= 548167492) {
                        throw new IllegalStateException();
                    }
                    to = DataArray.sizeOf(array, -202502760);
                }
            } else {
                to = DataArray.sizeOf(array, -202502760);
            }
            // Int arrays compare unboxed values with ==.
            if (ArrayKind.INT == array.kind) {
                if (guard >= 548167492) {
                    throw new IllegalStateException();
                }
                int[] ints = array.getInts(-758357595);
                // o must be an Integer here; null or another type throws, and the catch passes
                // that to ExceptionWrapper.wrapError.
                int intValue = (Integer) o;
                // Empty when to - 1 is below from, which ends in -1.
                for (int i = to - 1; i >= from; i--) {
                    if (ints[i] == intValue) {
                        if (guard >= 548167492) {
                            throw new IllegalStateException();
                        }
                        return i;
                    }
                }
            } else {
                if (array.kind == ArrayKind.LONG) {
                    if (guard >= 548167492) {
                        throw new IllegalStateException();
                    }
                    long[] longs = array.getLongValues(-1639235785);
                    // o must be a Long for long arrays, with the same failure path for null or
                    // other types.
                    long longValue = (Long) o;
                    for (int i = to - 1; i >= from; i--) {
                        if (guard >= 548167492) {
                            throw new IllegalStateException();
                        }
                        if (longs[i] == longValue) {
                            return i;
                        }
                    }
                } else {
                    // Every other kind is searched as an object array.
                    Object[] objects = array.getStringArray((byte) 80);
                    for (int i = to - 1; i >= from; i--) {
                        if (guard >= 548167492) {
                            throw new IllegalStateException();
                        }
                        // The identity test lets a null o match a null element; equals is only
                        // called on non-null elements, so a null element never throws.
                        if (o == objects[i]) {
                            if (guard >= 548167492) {
                                throw new IllegalStateException();
                            }
                            return i;
                        }
                        if (guard >= 548167492) {
                            throw new IllegalStateException();
                        }
                        if (objects[i] != null) {
                            if (guard >= 548167492) {
                                throw new IllegalStateException();
                            }
                            if (objects[i].equals(o)) {
                                if (guard >= 548167492) {
                                    throw new IllegalStateException();
                                }
                                return i;
                            }
                        }
                    }
                }
            }
            // No match in the range.
            return -1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.aq(").append(')').toString());
        }
    }

    /**
     * Serializes the current preferences on the calling thread and hands only the write of that
     * buffer to ClientHolder.current.executor, so the method returns before the write happens.
     */
    static void savePreferences(byte guard) {
        Buffer2 stream = ClientHolder.current.getPreferences().serialize();
        // The lambda captures the already serialized stream; the write runs whenever the executor
        // schedules it.
        ClientHolder.current.executor.execute(() -> client.writePreferences(stream));
    }

    /**
     * Static form of buildPath that runs the searches through logger and takes the grid as an
     * argument instead of using pathBuffers. The output copy sits inside the backtrace loop and
     * runs once the start is reached; results match buildPath: point count, 0 when the start
     * already matches, or -1 on failure.
     */
    public static int findPathFull(Logger2 logger, int startX, int startY, int shape,
                                   BaseValidator validator, CollisionMap map, boolean allowNearest, int[] outX, int[] outY, PathGrid grid) {
        if (logger == null) {
            logger.searchPathSize2(startX, startX, validator, map, grid, startX);
        }
        // Clears the passed grid before searching, as the searches rely on zeroed visited cells.
        grid.fillGrid(562808593);
        int sizeX = grid.getHeight(-1021838534);
        int sizeY = grid.getRowLength(2086508831);
        int[][] distances = grid.getDistanceGrid(173544875);
        int[][] visited = grid.getVisitedGrid(-1049399361);
        int[] pathX = grid.getAuxBuffer(-934310327);
        int[] pathY = grid.getBufferCopy((byte) 76);
        boolean found;
        if (shape == 1) {
            // Shape 1 runs the static single-tile search with a negative guard.
            found = searchPathUnit(logger, startX, startY, validator, map, grid, (byte) -74);
        } else if (shape == 2) {
            // Shapes 2 and above run on logger with guards each search accepts.
            found = logger.searchPathSize2(startX, startY, validator, map, grid, 49196);
        } else {
            found = logger.searchPathSized(startX, startY, shape, validator, map, grid, -1220053544);
        }
        // Same origin the search used, so visited can be indexed from cursor coordinates.
        int originX = startX - (sizeX >> 1);
        int originY = startY - (sizeY >> 1);
        int cursorX = grid.getCursorX((byte) 51);
        int cursorY = grid.getCursorY(-378836257);
        // No match: fail or choose a fallback tile.
        if (!found) {
            if (!allowNearest) {
                return -1;
            } else {
                int bestDist = Integer.MAX_VALUE;
                int bestCost = Integer.MAX_VALUE;
                // Fallback window of 21 by 21 tiles around the target's minimum corner.
                int radius = 10;
                int targetX = validator.priority * -1505862273;
                int targetY = -1656910809 * validator.categoryId;
                int targetW = validator.typeId * -1977545037;
                int targetH = validator.sizeLimit * 907760247;
                for (int tx = targetX - radius; tx <= targetX + radius; tx++) {
                    for (int ty = targetY - radius; ty <= radius + targetY; ty++) {
                        int gx = tx - originX;
                        int gy = ty - originY;
                        if (gx >= 0 && gy >= 0 && gx < sizeX && gy < sizeY) {
                            // Candidates must lie in the grid and have a distance entry below 100.
                            if (distances[gx][gy] < 100) {
                                int dxOut = 0;
                                if (tx < targetX) {
                                    dxOut = targetX - tx;
                                } else if (tx > targetW + targetX - 1) {
                                    dxOut = tx - (targetX + targetW - 1);
                                }
                                int dyOut = 0;
                                if (ty < targetY) {
                                    dyOut = targetY - ty;
                                } else if (ty > targetH + targetY - 1) {
                                    dyOut = ty - (targetH + targetY - 1);
                                }
                                // Squared gap outside the target rectangle; 0 means inside it.
                                int dist2 = dxOut * dxOut + dyOut * dyOut;
                                // Smaller gap first, then fewer moves; the earliest tile in scan
                                // order wins a full tie.
                                if (dist2 < bestDist) {
                                    bestDist = dist2;
                                    bestCost = distances[gx][gy];
                                    cursorX = tx;
                                    cursorY = ty;
                                } else if (bestDist == dist2 && distances[gx][gy] < bestCost) {
                                    bestDist = dist2;
                                    bestCost = distances[gx][gy];
                                    cursorX = tx;
                                    cursorY = ty;
                                }
                            }
                        }
                    }
                }
                // No qualifying tile in the window.
                if (bestDist == Integer.MAX_VALUE) {
                    return -1;
                }
            }
        }
        // Already at the destination: start at index 0, count 0.
        if (cursorX == startX && cursorY == startY) {
            outX[0] = cursorX;
            outY[0] = cursorY;
            return 0;
        }
        int count = 0;
        pathX[count] = cursorX;
        pathY[count++] = cursorY;
        int prevDir;
        // Both start as the destination's code so it is stored only once.
        int dir = prevDir = visited[cursorX - originX][cursorY - originY];
        while (true) {
            // Reaching the start ends the walk, and the collected points are copied out in
            // reverse, start side first.
            if (cursorX == startX && startY == cursorY) {
                int n = 0;
                while (count-- > 0) {
                    outX[n] = pathX[count];
                    outY[n++] = pathY[count];
                    // A full outX stops the copy, keeping the points nearest the start.
                    if (n >= outX.length) {
                        break;
                    }
                }
                return n;
            }
            // A code change marks a turn; that tile is stored.
            if (dir != prevDir) {
                prevDir = dir;
                pathX[count] = cursorX;
                pathY[count++] = cursorY;
            }
            // Decodes the step back toward the start: bits 2 and 8 on x, 1 and 4 on y.
            if (0 != (dir & 2)) {
                cursorX++;
            } else if (0 != (dir & 8)) {
                cursorX--;
            }
            if (0 != (dir & 1)) {
                cursorY++;
            } else if (0 != (dir & 4)) {
                cursorY--;
            }
            // Reads the next code from the tile just reached.
            dir = visited[cursorX - originX][cursorY - originY];
        }
    }

    /**
     * Returns one less than client.status.width after scaling it by a fixed multiplier; failures
     * go through ExceptionWrapper.wrapError.
     */
    final static int getWidthMinusOne(int unused) {
        try {
            return 1149110111 * client.status.width - 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.fo(").append(')').toString());
        }
    }

    /**
     * Instance form of searchPathUnit: the same single-tile moves with corner-cutting refused, the
     * same guard rule (IllegalStateException whenever guard is 0 or more) and the same wrapper
     * tag.
     */
    final boolean searchPathChecked(int startX, int startY, BaseValidator validator,
                                    CollisionMap map, PathGrid grid, byte guard) {
        try {
            int sizeX = grid.getHeight(-1699223188);
            int sizeY = grid.getRowLength(820749264);
            int[][] distances = grid.getDistanceGrid(173544875);
            int[][] visited = grid.getVisitedGrid(-1049399361);
            int[] queueX = grid.getAuxBuffer(703272564);
            int[] queueY = grid.getBufferCopy((byte) 10);
            int bufferMask = grid.getBufferSize(1911960228);
            int curX = startX;
            int curY = startY;
            int centerX = sizeX >> 1;
            int centerY = sizeY >> 1;
            int originX = startX - centerX;
            int originY = startY - centerY;
            // Start marker; nonzero keeps the start out of the queue.
            visited[centerX][centerY] = 99;
            distances[centerX][centerY] = 0;
            int tail = 0;
            int head = 0;
            queueX[tail] = curX;
            queueY[tail++] = curY;
            // Runs while queued tiles remain; the guard test at the top throws for any
            // non-negative guard.
            while (tail != head) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                curX = queueX[head];
                curY = queueY[head];
                head = 1 + head & bufferMask;
                int relX = curX - originX;
                int relY = curY - originY;
                int localX = curX - CollisionMap.getBaseXOf(map, -1841230584);
                int localY = curY - CollisionMap.getBaseYOf(map, -1901076470);
                // Single-tile footprint passed to the validator.
                if (validator.matchEntryFlagged(1, curX, curY, map, (byte) -64)) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    grid.setCursorState(curX, curY, 237669205);
                    return true;
                }
                // One move more than the current tile.
                int nextDist = 1 + distances[relX][relY];
                // x - 1 move, one tile to check.
                if (relX > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX - 1][relY] == 0) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)) {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & bufferMask;
                            visited[relX - 1][relY] = 2;
                            distances[relX - 1][relY] = nextDist;
                        }
                    }
                }
                // x + 1 move, code 8.
                if (relX < sizeX - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX + 1][relY]) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX + 1, localY, 1076101504, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = 1 + curX;
                            queueY[tail] = curY;
                            tail = tail + 1 & bufferMask;
                            visited[1 + relX][relY] = 8;
                            distances[relX + 1][relY] = nextDist;
                        }
                    }
                }
                // y - 1 move, code 1.
                if (relY > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX][relY - 1]) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & bufferMask;
                            visited[relX][relY - 1] = 1;
                            distances[relX][relY - 1] = nextDist;
                        }
                    }
                }
                // y + 1 move, code 4.
                if (relY < sizeY - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (0 == visited[relX][relY + 1] && !map.hasFlag(localX, localY + 1, 1076101408, -1603838467)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        queueX[tail] = curX;
                        queueY[tail] = curY + 1;
                        tail = 1 + tail & bufferMask;
                        visited[relX][1 + relY] = 4;
                        distances[relX][relY + 1] = nextDist;
                    }
                }
                // x - 1, y - 1: the diagonal tile first, then both straight tiles beside it.
                if (relX > 0 && relY > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (visited[relX - 1][relY - 1] == 0 && !map.hasFlag(localX - 1, localY - 1, 1076101390, -1603838467)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)
                                && !map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY - 1;
                            tail = tail + 1 & bufferMask;
                            visited[relX - 1][relY - 1] = 3;
                            distances[relX - 1][relY - 1] = nextDist;
                        }
                    }
                }
                // x + 1, y - 1: three nested tile tests, code 9.
                if (relX < sizeX - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (relY > 0 && 0 == visited[relX + 1][relY - 1]) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX + 1, localY - 1, 1076101507, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (!map.hasFlag(1 + localX, localY, 1076101504, -1603838467)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                if (!map.hasFlag(localX, localY - 1, 1076101378, -1603838467)) {
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    queueX[tail] = 1 + curX;
                                    queueY[tail] = curY - 1;
                                    tail = 1 + tail & bufferMask;
                                    visited[1 + relX][relY - 1] = 9;
                                    distances[relX + 1][relY - 1] = nextDist;
                                }
                            }
                        }
                    }
                }
                // x - 1, y + 1: three nested tile tests, code 6.
                if (relX > 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - 1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (visited[relX - 1][1 + relY] == 0) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (!map.hasFlag(localX - 1, localY + 1, 1076101432, -1603838467)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                if (!map.hasFlag(localX - 1, localY, 1076101384, -1603838467)) {
                                    if (guard >= 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (!map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                                        if (guard >= 0) {
                                            throw new IllegalStateException();
                                        }
                                        queueX[tail] = curX - 1;
                                        queueY[tail] = curY + 1;
                                        tail = tail + 1 & bufferMask;
                                        visited[relX - 1][relY + 1] = 6;
                                        distances[relX - 1][relY + 1] = nextDist;
                                    }
                                }
                            }
                        }
                    }
                }
                // x + 1, y + 1: the last move, code 12.
                if (relX < sizeX - 1) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (relY < sizeY - 1 && visited[relX + 1][relY + 1] == 0) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (!map.hasFlag(localX + 1, localY + 1, 1076101600, -1603838467)
                                && !map.hasFlag(1 + localX, localY, 1076101504, -1603838467)) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (!map.hasFlag(localX, 1 + localY, 1076101408, -1603838467)) {
                                if (guard >= 0) {
                                    throw new IllegalStateException();
                                }
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY + 1;
                                tail = tail + 1 & bufferMask;
                                visited[1 + relX][1 + relY] = 12;
                                distances[1 + relX][relY + 1] = nextDist;
                            }
                        }
                    }
                }
            }
            // Queue drained without a match.
            grid.setCursorState(curX, curY, 237669205);
            return false;
        } catch (RuntimeException e) {
            // Same tag as searchPathUnit.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("gp.aj(").append(')').toString());
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int getTick(int guard) {
  // Always returns 0, whatever guard is.
  return 0;
 }

 /**
  * Empty body, so calling it has no effect.
  */
 public static void log(byte guard) {
 }

 /**
  * Empty body, so calling it has no effect.
  */
 public static void refresh(byte guard) {
 }
}
