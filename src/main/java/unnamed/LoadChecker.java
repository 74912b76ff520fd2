/*
 * Holds a per-instance readiness check over a BlockCache plus several static client routines. A
 * LoadChecker keeps the cache and a group count read at construction. Its isAllLoaded variants
 * rescan every index and compare a tally against that count. The static routines build and draw
 * the title screen, answer a block of script opcodes by popping operands from and pushing results
 * onto the shared ScriptState stacks, and advance each entry's pending Canvas2 work once per call.
 * Most methods rethrow any RuntimeException as the result of ExceptionWrapper.wrapError with a
 * short tag. Several take a guard argument that, past a fixed threshold, makes branches throw
 * IllegalStateException or return early.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each instance pairs one BlockCache with that cache's group count, so a caller can ask again and
 * again whether the cache's indices are in the wanted state.
 */
public class LoadChecker {
    /**
     * Scratch tally written by the isAllLoaded checks. Each scan sets it to zero first, so it only
     * reflects the most recent call and never builds up across calls.
     */
    int count;
    final BlockCache tiles;
    /**
     * Group count of tiles, read once in the constructor and stored multiplied by a fixed factor.
     * Groups the cache gains later are not seen by the checks.
     */
    final int size;
    static final int MAX_ENTRIES = 10000;
    public static Archive sharedState;
    static final int MAX_DEPTH = 1003;
    static final int BIT_MASK = 61;

    /**
     * Passes the entry, the entry's plane multiplied by a fixed factor, and x and y on to
     * GraphicsUtils.placeTopItem. The level argument is accepted but not passed on.
     */
    static final void dispatchCommand(Entry entry, int x, int y, int level) {
        try {
            GraphicsUtils.placeTopItem(entry, -394426845 * entry.plane, x, y, (byte) -32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.dz(" + ')');
        }
    }

    /**
     * Only the cache and its group count at this moment are kept; the String argument is not
     * stored.
     */
    LoadChecker(BlockCache tiles, String s) {
        count = 0;
        this.tiles = tiles;
        // Every reader multiplies size by its own factor to get the loop bound. This factor and
        // those readers must therefore change together, or the scans cover the wrong number of
        // indices.
        size = tiles.getGroupCount((short) -32413) * 498126983;
    }

    /**
     * Returns the length of row 0 of grid.visited. An empty outer array throws
     * ArrayIndexOutOfBoundsException, and a null first row throws NullPointerException.
     */
    public static int getFirstRowLength(PathGrid grid) {
        return grid.visited[0].length;
    }

    /**
     * Loads the title-screen sprites and background on the first full pass, optionally clears
     * login fields, starts title music unless it is switched off, and draws the background and
     * logo. After that, swapped makes later calls skip all loading.
     */
    static void showTitleScreen(Archive mainArchive, Archive spriteArchive, ObjectDefinition definition, boolean reset, int mode, int guard) {
        // The start hook runs outside the try, so an exception from it reaches the caller without
        // wrapping. The end hook runs on both normal exits but not when an exception escapes.
        client.onLoadTitleScreenStart(mainArchive, spriteArchive, definition, reset, mode);
        try {
            // A previous full pass sets swapped. Later calls only apply the mode 4 counter update
            // and the end hook, reloading and redrawing nothing.
            if (SwapSongTask.swapped) {
                if (guard == -664291246) throw new IllegalStateException();
                if (4 == mode) {
                    if (guard == -664291246) throw new IllegalStateException();
                    CalendarUtils.updateStateCounter(4, -2113020153);
                }
                client.onLoadTitleScreenEnd(mainArchive, spriteArchive, definition, reset, mode);
                return;
            }
            // Mode 0 updates the session state from reset; every other mode is handed to the state
            // counter instead.
            if (mode == 0) {
                if (guard == -664291246) throw new IllegalStateException();
                ScriptOpcodes.updateSessionState(reset, -646678750);
            } else {
                CalendarUtils.updateStateCounter(mode, -2113160415);
            }
            GameClient.prepareTitle();
            // The background decoded from title.jpg is kept, and a mirrored copy goes into a
            // second buffer. Both are drawn side by side further down.
            TitleBackground.sprite = ImageType.decodeImage(mainArchive.getFileByNames("title.jpg", "", -1999050365), 1730806184);
            ClipCenterY.cachedBuffer = TitleBackground.sprite.mirrored();
            ItemSorter.selectLogo(spriteArchive, -2704581 * client.clientFlags, -2060257127);
            LoginState.titleBoxSprite = CurveUtil.loadNamedEntry(spriteArchive, "titlebox", "", 602389994);
            FriendsList.titleButtonSprite = CurveUtil.loadNamedEntry(spriteArchive, "titlebutton", "", 1531035148);
            Utf8Node.titleButtonLargeSprite = CurveUtil.loadNamedEntry(spriteArchive, "titlebutton_large", "", 1370652466);
            ScreenDepthMath.playNowTextSprite = CurveUtil.loadNamedEntry(spriteArchive, "play_now_text", "", 1203600943);
            CurveUtil.loadNamedEntry(spriteArchive, "titlebutton_wide42,1", "", 1742077068);
            // The runes sprites stored here feed the ScreenDepthMath pool built below with the
            // definition's table, so this load must come first.
            TextSpan.charMetrics = Bounds3.buildSpriteEntries(spriteArchive, "runes", "", (byte) -30);
            ImageType.values = Bounds3.buildSpriteEntries(spriteArchive, "title_mute", "", (byte) -40);
            attachConnection.radioButton0 = CurveUtil.loadNamedEntry(spriteArchive, "options_radio_buttons,0", "", -941357942);
            Definition.radioButton4 = CurveUtil.loadNamedEntry(spriteArchive, "options_radio_buttons,4", "", 1135274149);
            BitFieldAccess.currentNode = CurveUtil.loadNamedEntry(spriteArchive, "options_radio_buttons,2", "", -2113979675);
            SceneDrawer.overlaySprite = CurveUtil.loadNamedEntry(spriteArchive, "options_radio_buttons,6", "", 390194417);
            // The radio button sprite loaded above must be non-null here. Its width and height are
            // stored, multiplied by fixed factors, for later layout.
            ClientUtils.pendingCount = -885897491 * attachConnection.radioButton0.width;
            Pair.radioButtonHeight = attachConnection.radioButton0.height * 570213123;
            ReflectionBatch.sharedPool = new ScreenDepthMath(TextSpan.charMetrics, definition.table);
            // Only a reset clears the username, password and other login fields and starts a fresh
            // eight-line message buffer with zero lines used.
            if (reset) {
                if (guard == -664291246) throw new IllegalStateException();
                LoginState.usernameText = "";
                client.clearLoginFields(-1);
                LoginState.setPasswordText("");
                LoginState.messageLines = new String[8];
                LoginState.messageLineCount = 0;
            }
            GameUtils2.counter = 0;
            InputSampler.label = "";
            LoginState.titleVisible = true;
            LoginState.optionsOpen = false;
            // Both branches rebuild the lists. Only when music is not off is a request for the
            // track named scape main built and handed to MathUtil.buildPlaybackItems.
            if (Setting.isMusicOff(TileFlags2.setting, 1229005680)) {
                if (guard == -664291246) throw new IllegalStateException();
                ToggleState2.rebuildLists(0, 0, 1899322263);
            } else {
                ToggleState2.rebuildLists(0, 0, 1899322263);
                ArrayList list = new ArrayList<>();
                list.add(new JingleRequest(PackedBits.sprites, "scape main", "", 255, false));
                MathUtil.buildPlaybackItems(list, 0, 0, 0, 100, false, -553478575);
            }
            TileDrawer.clearMvCache(255134301);
            VectorFactory.cacheLoader.setActive(false, 805028923);
            // Set only after all loading succeeds. A call that throws part way leaves it false, so
            // the next call repeats the full load.
            SwapSongTask.swapped = true;
            client.updateTitleState(-1);
            // Centre the 765-pixel title area horizontally.
            AppState.offsetX = (PropertyStore.screenWidth * -2096993705 - 765) / 2 * 1928090247;
            // The login box position and a second counter are both derived from the centred offset
            // just computed, so they move with the screen width.
            LoginState.loginBoxX = AppState.offsetX * 425805167 - 226207206;
            ColorRange.counter = 1173519691 * LoginState.loginBoxX + 1493225628;
            // Background and mirror sit 382 pixels apart, and the logo is centred on the seam. For
            // a drawn offset X and a logo 200 pixels wide, the logo starts at X + 282 and y 18.
            LoadedResource.drawImage(TitleBackground.sprite, -1151085769 * AppState.offsetX, 0);
            LoadedResource.drawImage(ClipCenterY.cachedBuffer, AppState.offsetX * -1151085769 + 382, 0);
            Frame.drawSprite(ClientGlobals.cacheLoader, AppState.offsetX * -1151085769 + 382 - ClientGlobals.cacheLoader.width / 2, 18);
            client.onLoadTitleScreenEnd(mainArchive, spriteArchive, definition, reset, mode);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.aq(" + ')');
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeOpcode(int opcode, ClientFlags flags, boolean flag, int guard) {
        // ScriptState pointers are stored multiplied by a fixed factor. A push adds a step and
        // writes just below the new scaled position; a pop subtracts it and reads at the new
        // position. A guard at or below 1223266870 makes many branches throw
        // IllegalStateException.
        try {
            // Opcode 6500 pushes 1 when FloorCurve.loadTable reports true and 0 otherwise.
            if (6500 == opcode) {
                int[] ints = ScriptState.intStack;
                int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                int value;
                if (FloorCurve.loadTable(1560583063)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    value = 1;
                } else {
                    value = 0;
                }
                ints[slot] = value;
                return 1;
            }
            if (6501 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6501 reads the first world from WorldCursor; opcode 6502 reads the next
                // one from WorldIteration. Both push the same six-field record.
                WorldEntry world = WorldCursor.first(1281247020);
                if (world != null) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    // The record is pushed as worldId, typesMask, activity, location, playerCount,
                    // address across the int and string stacks. Every world opcode uses this
                    // layout, so its order must stay in step with the placeholder branch.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.worldId * 1447185335;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.typesMask * 40170101;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.activity;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.location * 843646151;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.playerCount * 1514455057;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.address;
                } else {
                    // With no world, the same six slots get -1, 0, empty, 0, 0 and empty, so the
                    // stack depth is the same whether or not a world was found.
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                }
                return 1;
            }
            if (opcode == 6502) {
                if (guard <= 1223266870) throw new IllegalStateException();
                WorldEntry world = WorldIteration.next((byte) -26);
                if (null != world) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.worldId * 1447185335;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 40170101 * world.typesMask;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.activity;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.location * 843646151;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.playerCount * 1514455057;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.address;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                }
                return 1;
            }
            if (opcode == 6506) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6506 pops an id and searches the pool linearly up to the world count.
                // With duplicate ids the lowest index wins because of the break; a miss pushes the
                // placeholder record.
                int id = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                WorldEntry world = null;
                for (int index = 0; index < WorldEntry.worldCount * -1627408281; ++index) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    if (SoundQueue.soundPool[index].worldId * 1447185335 == id) {
                        if (guard <= 1223266870) throw new IllegalStateException();
                        world = SoundQueue.soundPool[index];
                        break;
                    }
                }
                if (world != null) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.worldId * 1447185335;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 40170101 * world.typesMask;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.activity;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 843646151 * world.location;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.playerCount * 1514455057;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.address;
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                }
                return 1;
            }
            if (6507 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6507 lowers the pointer by one combined step, then reads four operands
                // from the base upward in push order: id, flag, key, flag. A flag is true only
                // when its value is exactly 1; 0, 2 or -1 all give false.
                ScriptState.intPointer -= -668104964;
                int id = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                boolean flagA;
                if (1 == ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer]) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    flagA = true;
                } else {
                    flagA = false;
                }
                int key = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2];
                boolean flagB;
                if (ScriptState.intStack[-1782215105 * ScriptState.intPointer + 3] == 1) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    flagB = true;
                } else {
                    flagB = false;
                }
                // The four popped operands go to RecordEntry.updateRange and nothing is pushed
                // back.
                RecordEntry.updateRange(id, flagA, key, flagB, -1561408650);
                return 1;
            }
            if (6511 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                int id = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // Opcode 6511 treats the popped value as a pool index. A negative index or one at
                // or past the world count pushes the placeholder record instead of throwing.
                if (id < 0 || id >= WorldEntry.worldCount * -1627408281) {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 0;
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = "";
                    return 1;
                }
                if (guard <= 1223266870) throw new IllegalStateException();
                WorldEntry world = SoundQueue.soundPool[id];
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1447185335 * world.worldId;
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = world.typesMask * 40170101;
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.activity;
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 843646151 * world.location;
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1514455057 * world.playerCount;
                ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = world.address;
                return 1;
            }
            if (opcode == 6512) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Only an exact 1 enables the setting; any other popped value disables it.
                client.settingEnabled = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                return 1;
            }
            if (6513 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6513 pops an object id, then a param key, read from base and base + 1.
                // The param definition for key picks the type: strings go to the string stack,
                // longs to IntStack.objects through longPointer, and everything else to the int
                // stack. Each lookup passes that definition's stored default.
                ScriptState.intPointer -= 1813431166;
                int id = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int key = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer];
                Player3 player = ToggleState2.loadCachedEntry(key, -2138017800);
                if (player.isStringType(1970221788)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ItemDefLoader.load(id, (byte) 44).getStringParam(key, player.defaultString, (short) 3450);
                } else if (player.isLongType((byte) 85)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    IntStack.objects[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = ItemDefLoader.load(id, (byte) 44).getLongParam(key, 1530911730036499629L * player.defaultLong);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ItemDefLoader.load(id, (byte) 44).getIntParam(key, -1358998087 * player.defaultInt, -502691305);
                }
                return 1;
            }
            if (6514 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                ScriptState.intPointer -= 1813431166;
                int id = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                int key = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                Player3 player = ToggleState2.loadCachedEntry(key, -1936737195);
                if (player.isStringType(1932202009)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    // Opcode 6514 follows the same pattern with ListUtils.lookup, except that the
                    // int case goes through Described.getIntParam.
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ListUtils.lookup(id, (byte) -51).getStringParam(key, player.defaultString, -1369239016);
                } else if (player.isLongType((byte) -7)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    IntStack.objects[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = ListUtils.lookup(id, (byte) -115).getLongParam(key, player.defaultLong * 1530911730036499629L);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = Described.getIntParam(ListUtils.lookup(id, (byte) -119), key, -1358998087 * player.defaultInt, 1635251733);
                }
                return 1;
            }
            if (6515 == opcode) {
                ScriptState.intPointer -= 1813431166;
                int id = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int key = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                // Opcode 6515 follows the same pattern with definitions from ObjectDefLoader.
                Player3 player = ToggleState2.loadCachedEntry(key, -1707215762);
                if (player.isStringType(1717795975)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ObjectDefLoader.loadDefinition(id, (short) 20900).getStringParam(key, player.defaultString, -550499455);
                } else if (player.isLongType((byte) 23)) {
                    IntStack.objects[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = ObjectDefLoader.loadDefinition(id, (short) 6923).getLongParam(key, player.defaultLong * 1530911730036499629L);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ObjectDefLoader.loadDefinition(id, (short) 32436).getIntParam(key, player.defaultInt * -1358998087, -1227199663);
                }
                return 1;
            }
            if (6516 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                ScriptState.intPointer -= 1813431166;
                int id = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                int key = ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                // Opcode 6516 follows the same pattern with compositions from IdentityKit.
                Player3 player = ToggleState2.loadCachedEntry(key, -2140824304);
                if (player.isStringType(1902391556)) {
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = IdentityKit.loadComposition(id, 2015603734).getStringParam(key, player.defaultString, -1985236284);
                } else if (player.isLongType((byte) 56)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    IntStack.objects[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = IdentityKit.loadComposition(id, 2015603734).getLongParam(key, 1530911730036499629L * player.defaultLong);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = IdentityKit.loadComposition(id, 2015603734).getIntParam(key, -1358998087 * player.defaultInt, -981818316);
                }
                return 1;
            }
            if (6518 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6518 pushes 1 when featureEnabled is set and 0 otherwise.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.featureEnabled ? 1 : 0;
                return 1;
            }
            if (opcode == 6519) {
                // Opcode 6519 pushes featureValue after multiplying it back by its read factor.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.featureValue * 1183430223;
                return 1;
            }
            if (opcode == 6520) {
                // Opcodes 6520 and 6521 leave both stacks untouched but still return 1, so they
                // count as handled.
                if (guard <= 1223266870) throw new IllegalStateException();
                return 1;
            }
            if (6521 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                return 1;
            }
            if (opcode == 6522) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcodes 6522 and 6523 move the string pointer opposite to the push direction
                // used above and lower the int pointer as a pop does. This discards one string and
                // one int operand.
                Record.stackPointer -= -132510057;
                ScriptState.intPointer -= 906715583;
                return 1;
            }
            if (6523 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                Record.stackPointer -= -132510057;
                ScriptState.intPointer -= 906715583;
                return 1;
            }
            if (opcode == 6524) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6524 pushes -1; opcodes 6525 and 6526 each push 1.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = -1;
                return 1;
            }
            if (opcode == 6525) {
                if (guard <= 1223266870) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                return 1;
            }
            if (6526 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                return 1;
            }
            if (opcode == 6527) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6527 pushes featureCount after multiplying it back by its read factor.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.featureCount * -332070515;
                return 1;
            }
            if (6528 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                ScriptState.intPointer -= 1813431166;
                int id = ScriptState.intStack[ScriptState.intPointer * -1782215105];
                int key = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                // Opcode 6528 has no long case, so a long-typed key takes the int branch and is
                // read with getIntParam.
                Player3 player = ToggleState2.loadCachedEntry(key, -1918744270);
                if (player.isStringType(1859134233)) {
                    if (guard <= 1223266870) throw new IllegalStateException();
                    ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = ClientHolder.lookup(id, -269579103).getStringParam(key, player.defaultString, -1810252854);
                } else {
                    ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = ClientHolder.lookup(id, 245533112).getIntParam(key, -1358998087 * player.defaultInt, -790203491);
                }
                return 1;
            }
            if (6531 == opcode) {
                if (guard <= 1223266870) throw new IllegalStateException();
                // Opcode 6531 pushes 241 and then 1, so 1 is on top when the script pops.
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 241;
                ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = 1;
                return 1;
            }
            // Any opcode not matched above leaves both stacks untouched and returns 2, which tells
            // callers it was not handled here.
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.bz(" + ')');
        }
    }

    public static boolean isFlagSet(BlockCache cache) {
        return -1072156463 * cache.status == 1;
    }

    static final void tickEntities(int guard) {
        try {
            // Walks every entry's pendingObjects list. A canvas whose mode counter runs out is
            // drawn from its x fields and removed; otherwise its version counter gates repeated
            // drawing from its y and z fields. Once at least one entry exists, a guard at or below
            // 1894120075 returns or throws at the first check.
            for (Iterator iterator = client.entries.iterator(); iterator.hasNext(); ) {
                if (guard <= 1894120075) return;
                Entry entry = (Entry) iterator.next();
                for (Canvas2 canvas = (Canvas2) entry.pendingObjects.first(); canvas != null; canvas = (Canvas2) entry.pendingObjects.next()) {
                    if (guard <= 1894120075) throw new IllegalStateException();
                    // Mode is stepped only while its scaled value is positive. A value that
                    // reaches zero on this step takes the placement branch in the same call, and a
                    // negative value never changes.
                    if (668796571 * canvas.mode > 0) {
                        canvas.mode -= -1708626029;
                    }
                    if (0 == 668796571 * canvas.mode) {
                        // A negative xEnd skips the readiness test and draws at once. Otherwise
                        // IdEnumTable must report the xEnd, yEnd pair ready, or the canvas stays
                        // linked and is tried again on the next call.
                        if (canvas.xEnd * -748917607 >= 0) {
                            if (guard <= 1894120075) throw new IllegalStateException();
                            if (!IdEnumTable.isReady(canvas.xEnd * -748917607, canvas.yEnd * 1756723313, (byte) 30)) {
                                continue;
                            }
                            if (guard <= 1894120075) throw new IllegalStateException();
                        }
                        TileDrawer.drawTile(entry, canvas.indexA * -1834821375, 1928510871 * canvas.indexB, canvas.zEnd * 773806007, canvas.widthA * 1203591301, -748917607 * canvas.xEnd, canvas.xStart * -1810638145, canvas.yEnd * 1756723313, 1132242401 * canvas.heightA, 1521151877);
                        // Unlinked straight after drawing, so this placement happens once per
                        // canvas.
                        canvas.unlink();
                    } else {
                        // Reached while mode is still nonzero. The version counter is stepped
                        // while positive and gates the second kind of drawing.
                        if (canvas.version * 849991253 > 0) {
                            if (guard <= 1894120075) throw new IllegalStateException();
                            canvas.version -= -739477763;
                        }
                        if (0 == canvas.version * 849991253) {
                            if (guard <= 1894120075) throw new IllegalStateException();
                            // Drawing needs zEnd and widthA both within 1 to 102 inclusive.
                            // Outside that range the canvas stays linked with version at zero and
                            // is checked again on every call.
                            if (canvas.zEnd * 773806007 >= 1) {
                                if (guard <= 1894120075) return;
                                if (canvas.widthA * 1203591301 >= 1) {
                                    if (guard <= 1894120075) return;
                                    if (canvas.zEnd * 773806007 <= 102) {
                                        if (guard <= 1894120075) throw new IllegalStateException();
                                        if (canvas.widthA * 1203591301 <= 102) {
                                            if (guard <= 1894120075) throw new IllegalStateException();
                                            // A negative yStartB skips the readiness test;
                                            // otherwise the yStartB, yStart pair must be ready, or
                                            // the canvas is skipped this call.
                                            if (-1348152767 * canvas.yStartB >= 0) {
                                                if (guard <= 1894120075) return;
                                                if (!IdEnumTable.isReady(-1348152767 * canvas.yStartB, canvas.yStart * -668845207, (byte) 30)) {
                                                    continue;
                                                }
                                                if (guard <= 1894120075) throw new IllegalStateException();
                                            }
                                            TileDrawer.drawTile(entry, -1834821375 * canvas.indexA, 1928510871 * canvas.indexB, 773806007 * canvas.zEnd, canvas.widthA * 1203591301, -1348152767 * canvas.yStartB, canvas.zStart * -71223043, -668845207 * canvas.yStart, 1132242401 * canvas.heightA, -245403910);
                                            // Version is set back to a fixed stored value so the
                                            // countdown restarts. The canvas is unlinked only when
                                            // isFinished reports true, so one canvas can draw many
                                            // times.
                                            canvas.version = 739477763;
                                            if (canvas.isFinished(-734311)) {
                                                if (guard <= 1894120075) throw new IllegalStateException();
                                                canvas.unlink();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.db(" + ')');
        }
    }

    /**
     * Same scan as isAllLoadedFor, but with no guard and no wrapping, so exceptions from the cache
     * reach the caller unchanged.
     */
    boolean isAllLoaded() {
        count = 0;
        for (int i = 0; i < size * 1400829239; i++) {
            // An index adds to the tally when it is not cached at all, or when it is loaded. Only
            // indices that are cached but not yet loaded hold the result back.
            if (!tiles.isCached(i, -364595386) || tiles.isLoaded(i, -1886601315)) {
                count -= 290335095;
            }
        }
        // Compares the tally against the group count, each multiplied back by its own factor, to
        // decide whether the whole range passed.
        return count * 69107641 >= 1400829239 * size;
    }

    /**
     * Maps value onto a curve that falls as value moves above 75. For value 150, (150 - 75) *
     * 1.0100503 is about 75.754, 150.75377 / 75.754 is about 1.990, and adding 1.0100503 gives
     * about 3.0. For value 225 the result is about 2.005. The extra argument is not read.
     */
    static final float computeScale(float value, int extra) {
        try {
            // Float division never throws here: value 75 divides by positive zero and gives
            // positive infinity, so the catch is never reached by this line.
            return 150.75377F / ((value - 75.0F) * 1.0100503F) + 1.0100503F;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.aj(" + ')');
        }
    }

    /**
     * Drops the low four bits of value with zero fill from the top, then masks with
     * BitUtil.TYPE_MASK multiplied by a fixed factor. For example, 0x1234 shifts to 0x123 before
     * masking. The extra argument is not read.
     */
    public static int unpackField(int value, int extra) {
        try {
            return value >>> 4 & -2037294471 * BitUtil.TYPE_MASK;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.az(" + ')');
        }
    }

    /**
     * Runs the isAllLoadedFor scan on the given loader's fields directly, resetting and updating
     * that loader's count.
     */
    public static boolean isAllLoadedIn(LoadChecker loader, int guard) {
        // A null loader is dereferenced on purpose and fails here.
        if (loader == null) {
            loader.isAllLoadedFor(guard);
        }
        try {
            loader.count = 0;
            for (int index = 0; index < loader.size * 1400829239; ++index) {
                // With a guard at or above 1602398589 this throws on the first index, but only if
                // the range has at least one index; an empty range returns the comparison without
                // throwing.
                if (guard >= 1602398589) throw new IllegalStateException();
                if (!loader.tiles.isCached(index, -1930850820) || loader.tiles.isLoaded(index, -1718789942)) {
                    if (guard >= 1602398589) throw new IllegalStateException();
                    loader.count -= 290335095;
                }
            }
            return loader.count * 69107641 >= 1400829239 * loader.size;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.an(" + ')');
        }
    }

    /**
     * Rescans every index of the stored cache from a zeroed tally and reports whether the whole
     * range passed. A guard at or above 1602398589 throws on the first index.
     */
    boolean isAllLoadedFor(int guard) {
        try {
            count = 0;
            for (int index = 0; index < size * 1400829239; ++index) {
                if (guard >= 1602398589) throw new IllegalStateException();
                if (!tiles.isCached(index, -1930850820) || tiles.isLoaded(index, -1718789942)) {
                    if (guard >= 1602398589) throw new IllegalStateException();
                    count -= 290335095;
                }
            }
            return count * 69107641 >= 1400829239 * size;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cb.an(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  // Ignores all four arguments and returns 0 for every input, a value distinct from both results
  // executeOpcode gives.
  return 0;
 }
}
