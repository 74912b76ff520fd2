/*
 * Holds an immutable pair of tier and value, with nine shared instances built once in the static
 * block, and size and valueAt both report the stored value through the same multiplier. Static
 * helpers sit alongside: blend returns a weighted sum of two floats, touchOf returns a location
 * manager's grid, and buildPlaybackItems rebuilds MidiManager's command queue from a list of
 * requests. That last helper clears and refills MidiManager's shared static queues, so each call
 * with a non-empty list discards what an earlier call queued.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class MathUtil implements Identifiable
{
    final int tier;
    final int value;
    static final MathUtil NO_VALUE;
    static final MathUtil ONE;
    static final MathUtil TWO;
    static final MathUtil THREE;
    static final MathUtil FOUR;
    static final MathUtil FIVE;
    static final MathUtil SIX;
    static final MathUtil SEVEN;
    static final MathUtil EIGHT;
    static int cachedIndex;
    public static final int MAX_SIZE = 39;
    
    static final float blend(final float x, final float y, final float weightX, final float weightY, final int check) {
        try {
            // Weights are not normalised: x = 2 and y = 4 with weights 0.25 and 0.75 give 3.5,
            // while weights 1 and 1 give 6.
            return y * weightY + x * weightX;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("bs.aq(").append(')')));
        }
    }
    
    public static void buildPlaybackItems(final ArrayList list, final int x, final int y, final int width, final int height, final boolean replace, final int check) {
        try {
            // An empty list changes nothing: with the expected check it falls through to the end,
            // otherwise it returns at once.
            if (list.isEmpty()) {
                if (check != -553478575) {
                    return;
                }
            }
            else {
                // Both shared queues are emptied before collecting, so a call that collects
                // nothing still discards what an earlier call queued.
                MidiManager.playedItems.clear();
                MidiManager.commandQueue.clear();
                RunLayout.releasePending(replace, 1884000553);
                Direction.collect(list, replace, (byte)1);
                // Tested after releasePending and collect have run; if playedItems is still empty
                // nothing is queued, and with an unexpected check an exception is thrown and
                // wrapped.
                if (MidiManager.playedItems.isEmpty()) {
                    if (check != -553478575) {
                        throw new IllegalStateException();
                    }
                }
                else {
                    NameHash.setCameraBounds(x, y, width, height, 1029975749);
                    // Reset and setup tasks go in ahead of the song commands, so the queue ends up
                    // as reset, setup, then either one group or a slot followed by a group.
                    MidiManager.commandQueue.add(new ResetTask(null));
                    MidiManager.commandQueue.add(new SetupTask(null, MidiManager.sink, ClientRenderer.sceneCache, Mode.sharedCache));
                    final ArrayList commands = new ArrayList();
                    commands.add(new StartSongTask(new WidgetStyle(null, 0, true, MidiManager.boundHeight * 775093703)));
                    // With pending requests, the start-song group and a jingle queue task each sit
                    // in a WidgetSlot inside one TaskGroup; without them a WidgetSlot with no
                    // content precedes the start-song group directly.
                    if (!MidiManager.pendingItems.isEmpty()) {
                        final ArrayList commands2 = new ArrayList();
                        commands2.add(new WidgetSlot(new TaskGroup(null, commands), MidiManager.boundWidth * -954894559));
                        final ArrayList playbackItems = new ArrayList();
                        // Copies the pending requests into a new list in iteration order; each
                        // element is cast to JingleRequest, so an element of any other type throws
                        // and is wrapped.
                        final Iterator iterator = MidiManager.pendingItems.iterator();
                        while (iterator.hasNext()) {
                            if (check != -553478575) {
                                return;
                            }
                            final JingleRequest request = (JingleRequest) iterator.next();
                            playbackItems.add(request);
                        }
                        commands2.add(new WidgetSlot(new WidgetPanel(new JingleQueueTask(null, playbackItems), 0, false, -17461759 * MidiManager.boundY), -1788804325 * MidiManager.boundX));
                        MidiManager.commandQueue.add(new TaskGroup(null, commands2));
                    }
                    else {
                        MidiManager.commandQueue.add(new WidgetSlot(null, -954894559 * MidiManager.boundWidth));
                        MidiManager.commandQueue.add(new TaskGroup(null, commands));
                    }
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("bs.aq(").append(')')));
        }
    }
    
    @Override
    public int valueAt(final int check) {
        try {
            // valueAt and size return the identical product of the stored value.
            return -2748997 * this.value;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrapError(ex, String.valueOf(new StringBuilder().append("bs.an(").append(')')));
        }
    }
    
    @Override
    public int size() {
        return -2748997 * this.value;
    }
    
    public static TouchTracker touchOf(final LocationManager locationManager) {
        // Returns the grid reference itself, so the caller and the manager hold the same object.
        return locationManager.grid;
    }
    
    MathUtil(final int tier, final int value) {
        // Each argument is stored multiplied by its own constant, so neither field holds the raw
        // tier or value.
        this.tier = 1319596389 * tier;
        this.value = -57692301 * value;
    }
    
    static {
        // NO_VALUE has tier 0 and value -1; the eight others have tiers 1 to 8 with values rising
        // from 2 to 22.
        NO_VALUE = new MathUtil(0, -1);
        ONE = new MathUtil(1, 2);
        TWO = new MathUtil(2, 3);
        THREE = new MathUtil(3, 4);
        FOUR = new MathUtil(4, 5);
        FIVE = new MathUtil(5, 6);
        SIX = new MathUtil(6, 14);
        SEVEN = new MathUtil(7, 19);
        EIGHT = new MathUtil(8, 22);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int angleMask(int guard) {
  return 0;
 }

 public static int clamp(int min, int max, int color, int guard) {
  return 0;
 }

 public static void queueRequests(ArrayList replacement, int boundX, int boundY, int boundWidth, int boundHeight, boolean flag, int guard) {
 }

 public static void layout(ArrayList<MenuEntry> options, int x, int y, int offset, int width, boolean flag, int guard) {
 }

 public static PlayerActor findPlayer(int targetId, Object worldView, int guard) {
  return null;
 }

 public static float rotate(float dy, float scale, float py, float px, int guard) {
  return 0.0f;
 }
}
