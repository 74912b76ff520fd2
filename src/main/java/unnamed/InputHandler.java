/*
 * Turns the title screen's mouse snapshot and queued key events into actions on each call to
 * handleInput. While LoginState.ready holds, the world list takes the whole call. Otherwise the
 * call handles a music toggle, some clock bookkeeping, a world switch button, and then a dispatch
 * on AppState.screenState in which each screen hit-tests fixed pixel boxes and edits login state.
 * That state lives in static fields of other classes such as LoginState, AppState, CodeInput, Pin
 * and client, and every use reads them through a multiplying constant. Many steps in handleInput
 * return at once unless idx is 1239060235. The class also holds a face-drawing helper, an entry
 * counter, a quicksort over paired long arrays, and three final fields set by its constructor.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class InputHandler {

    /**
     * Processes mouse clicks and key events on the title screen, including the world list while it is open.
     * Every screen of the title screen is handled by its own branch.
     */
    static void handleInput(UiState browser, Model model, Model layout, int idx) {
        if (LoginState.ready) {
            // Key events of the world list
            EventCursor event = BufferHolder.openQueue(966078907);
            // Every queued event is read here. Each key value is taken as -194282861 times
            // event.code, and the whole method compares key codes through that same product.
            while (EventCursor.hasNext(event, -1373519334)) {
                // Key code 13 leaves the world list
                if (-194282861 * event.code == 13) {
                    // A return follows Actions.run, so neither the remaining events nor any of the
                    // mouse checks below are processed on this call.
                    Actions.run(-1885894791);
                    return;
                }
                // Key code 96 pages the world list back
                else if (event.code * -194282861 == 96) {
                    // Paging back needs a positive offset, read as -2055133723 times scrollOffset,
                    // and a loaded left arrow sprite. Subtracting -773746707 changes the stored
                    // field by the opposite amount from the forward step below.
                    if (LoginState.scrollOffset * -2055133723 > 0 && null != SharedSprites.leftArrow) {
                        LoginState.scrollOffset -= -773746707;
                    }
                }
                // Key code 97 pages the world list forward
                else if (-194282861 * event.code == 97) {
                    if (idx != 1239060235) return;
                    // Paging forward needs the read offset to be below the read scrollLimit, and
                    // ObjectLookup.sharedTable must be loaded. The mouse check for the right arrow
                    // later uses the width of that same object.
                    if (-2055133723 * LoginState.scrollOffset < -170738975 * LoginState.scrollLimit) {
                        if (idx != 1239060235) return;
                        if (null != ObjectLookup.sharedTable) {
                            if (idx != 1239060235) return;
                            LoginState.scrollOffset -= 773746707;
                        }
                    }
                }
            }

            // Only button 1, or button 4 outside reduced mode, counts as a click
            if (1 != MouseHandler.snapshotStateAlt * -1825658975) {
                if (GameFlags.reduced || -1825658975 * MouseHandler.snapshotStateAlt != 4) {
                    return;
                }
                if (idx != 1239060235) return;
            }

            // Sort arrows above the four columns of the world list
            int firstColumnX = AppState.offsetX * -1151085769 + 280;
            // Each column has two header targets lying 4 to 18 pixels down. The 15 pixels starting
            // at the column's x call WorldSorter.sort(column, 0), and x+15 to x+80 call
            // sort(column, 1). With offsetX read as 0, a click at x 300, y 10 fails the first test
            // of column 0 because 300 is past 294, then hits the second test and gives sort(0, 1).
            if (690607621 * MouseHandler.snapshotButton >= firstColumnX) {
                // A nested test that fails falls through to the next target instead of returning,
                // so one click is tried against each area in turn until one matches.
                if (idx != 1239060235) return;
                if (690607621 * MouseHandler.snapshotButton <= 14 + firstColumnX && MouseHandler.snapshotLastY * 127809541 >= 4
                        && 127809541 * MouseHandler.snapshotLastY <= 18) {
                    WorldSorter.sort(0, 0, 1435852307);
                    return;
                }
            }
            if (690607621 * MouseHandler.snapshotButton >= 15 + firstColumnX) {
                if (idx != 1239060235) return;
                if (MouseHandler.snapshotButton * 690607621 <= 80 + firstColumnX && 127809541 * MouseHandler.snapshotLastY >= 4
                        && MouseHandler.snapshotLastY * 127809541 <= 18) {
                    WorldSorter.sort(0, 1, 1435852307);
                    return;
                }
            }
            // Columns are 110 pixels apart, at 280, 390, 500 and 610 past the read offsetX.
            int secondColumnX = 390 + -1151085769 * AppState.offsetX;
            if (690607621 * MouseHandler.snapshotButton >= secondColumnX) {
                if (idx != 1239060235) return;
                if (690607621 * MouseHandler.snapshotButton <= 14 + secondColumnX && 127809541 * MouseHandler.snapshotLastY >= 4
                        && MouseHandler.snapshotLastY * 127809541 <= 18) {
                    WorldSorter.sort(1, 0, 1435852307);
                    return;
                }
            }
            if (690607621 * MouseHandler.snapshotButton >= secondColumnX + 15 && MouseHandler.snapshotButton * 690607621 <= 80 + secondColumnX) {
                if (idx != 1239060235) return;
                if (MouseHandler.snapshotLastY * 127809541 >= 4 && MouseHandler.snapshotLastY * 127809541 <= 18) {
                    WorldSorter.sort(1, 1, 1435852307);
                    return;
                }
            }
            int thirdColumnX = AppState.offsetX * -1151085769 + 500;
            if (690607621 * MouseHandler.snapshotButton >= thirdColumnX && MouseHandler.snapshotButton * 690607621 <= thirdColumnX + 14
                    && 127809541 * MouseHandler.snapshotLastY >= 4) {
                if (idx != 1239060235) return;
                if (MouseHandler.snapshotLastY * 127809541 <= 18) {
                    WorldSorter.sort(2, 0, 1435852307);
                    return;
                }
            }
            if (690607621 * MouseHandler.snapshotButton >= 15 + thirdColumnX && 690607621 * MouseHandler.snapshotButton <= 80 + thirdColumnX) {
                if (idx != 1239060235) return;
                if (MouseHandler.snapshotLastY * 127809541 >= 4) {
                    if (idx != 1239060235) return;
                    if (127809541 * MouseHandler.snapshotLastY <= 18) {
                        if (idx != 1239060235) return;
                        WorldSorter.sort(2, 1, 1435852307);
                        return;
                    }
                }
            }
            int fourthColumnX = AppState.offsetX * -1151085769 + 610;
            if (690607621 * MouseHandler.snapshotButton >= fourthColumnX) {
                if (idx != 1239060235) return;
                if (MouseHandler.snapshotButton * 690607621 <= fourthColumnX + 14 && 127809541 * MouseHandler.snapshotLastY >= 4) {
                    if (idx != 1239060235) return;
                    if (MouseHandler.snapshotLastY * 127809541 <= 18) {
                        WorldSorter.sort(3, 0, 1435852307);
                        return;
                    }
                }
            }
            // This last sort target has no return of its own. The else keeps a click that sorts
            // from also reaching the close button and the world selection.
            if (690607621 * MouseHandler.snapshotButton >= fourthColumnX + 15 && MouseHandler.snapshotButton * 690607621 <= fourthColumnX + 80
                    && 127809541 * MouseHandler.snapshotLastY >= 4 && 127809541 * MouseHandler.snapshotLastY <= 18) {
                WorldSorter.sort(3, 1, 1435852307);
            } else {
                // Close button in the top right of the world list
                if (MouseHandler.snapshotButton * 690607621 >= AppState.offsetX * -1151085769 + 708) {
                    if (idx != 1239060235) return;
                    if (MouseHandler.snapshotLastY * 127809541 >= 4) {
                        if (idx != 1239060235) return;
                        // The close area spans x from offsetX+708 to offsetX+758 and y from 4 to
                        // 20, which makes it slightly taller than the sort targets.
                        if (MouseHandler.snapshotButton * 690607621 <= 50 + (AppState.offsetX * -1151085769 + 708)
                                && 127809541 * MouseHandler.snapshotLastY <= 20) {
                            Actions.run(-1564273694);
                            return;
                        }
                    }
                }
                // selectedIdx is read as 508284101 times the field. A value of -1 sends the click
                // on to the page arrows instead of switching worlds.
                if (LoginState.selectedIdx * 508284101 != -1) {
                    // Switch to the world under the mouse
                    WorldEntry world = WorldList.worlds[LoginState.selectedIdx * 508284101];
                    // The beta bit of the client flags is read before WorldSwitch.select, so it
                    // still describes the previous world. Comparing it with the new world's flag
                    // decides whether Reloader.reload runs.
                    boolean wasBeta = FlagUtil.isSet(-2704581 * client.clientFlags, FlagMasks.beta, (byte) 10);
                    boolean beta = WorldEntry.isBeta(world, 873650338);
                    SessionFlags.betaWorld = beta;
                    // A beta world's label is overwritten with "beta", while other worlds keep
                    // their own label.
                    world.label = beta ? "beta" : world.label;
                    WorldSwitch.select(world, -490447403);
                    Actions.run(-1363999583);
                    if (wasBeta != beta) {
                        if (idx != 1239060235) return;
                        Reloader.reload(-1987121919);
                    }
                } else {
                    // Page arrows on the left and right edge
                    if (-2055133723 * LoginState.scrollOffset > 0 && null != SharedSprites.leftArrow) {
                        if (idx != 1239060235) return;
                        // The left arrow area runs from x 0 to the sprite width, and 50 pixels
                        // either side of half the canvas height. With a read canvas height of 503
                        // the integer half is 251, so y from 201 to 301 counts.
                        if (690607621 * MouseHandler.snapshotButton >= 0 && 690607621 * MouseHandler.snapshotButton <= SharedSprites.leftArrow.width
                                && 127809541 * MouseHandler.snapshotLastY >= -805261681 * SpriteLoader.canvasHeight / 2 - 50
                                && MouseHandler.snapshotLastY * 127809541 <= 50 + -805261681 * SpriteLoader.canvasHeight / 2) {
                            LoginState.scrollOffset -= -773746707;
                        }
                    }
                    // The right arrow area is the strip from the read screen width, less the
                    // sharedTable width and 5, up to the screen width, in the same height band as
                    // the left arrow.
                    if (-2055133723 * LoginState.scrollOffset < -170738975 * LoginState.scrollLimit
                            && null != ObjectLookup.sharedTable
                            && MouseHandler.snapshotButton * 690607621 >= -2096993705 * PropertyStore.screenWidth
                                    - ObjectLookup.sharedTable.width - 5
                            && 690607621 * MouseHandler.snapshotButton <= PropertyStore.screenWidth * -2096993705
                            && 127809541 * MouseHandler.snapshotLastY >= -805261681 * SpriteLoader.canvasHeight / 2 - 50
                            && 127809541 * MouseHandler.snapshotLastY <= 50 + SpriteLoader.canvasHeight * -805261681 / 2) {
                        LoginState.scrollOffset -= 773746707;
                    }
                }
            }
            // This return keeps clicks on the world list from also reaching the music button or
            // the screen handlers.
            return;
        }

        // Button in the bottom right corner that toggles the title music
        if ((MouseHandler.snapshotStateAlt * -1825658975 == 1 || !GameFlags.reduced && -1825658975 * MouseHandler.snapshotStateAlt == 4)
                && 690607621 * MouseHandler.snapshotButton >= AppState.offsetX * -1151085769 + 765 - 50
                && 127809541 * MouseHandler.snapshotLastY >= 453) {
            if (idx != 1239060235) return;
            // The button covers x from offsetX+715 inclusive to offsetX+765 exclusive, and y from
            // 453 to 502. The outer test checks the lower bounds and this one the upper. The check
            // runs on every screen once the world list is closed, before the login phase check.
            if (690607621 * MouseHandler.snapshotButton < 765 + -1151085769 * AppState.offsetX && 127809541 * MouseHandler.snapshotLastY < 503) {
                if (idx != 1239060235) return;
                Setting setting = TileFlags2.setting;
                // enable is the negation of the current state, so each click flips the setting.
                boolean enable;
                if (!Setting.isEnabled(TileFlags2.setting, -1514508575)) {
                    if (idx != 1239060235) return;
                    enable = true;
                } else {
                    enable = false;
                }
                setting.setValue(enable, (byte) -15);
                // The state is read again after setValue. Both branches call Dialog.show(0, 0,
                // ...), and the disabled branch also lays out a single menu entry built from
                // Labels.sceneLabel.
                if (Setting.isEnabled(TileFlags2.setting, 1254353903)) {
                    if (idx != 1239060235) return;
                    Dialog.show(0, 0, 1899322263);
                } else {
                    Dialog.show(0, 0, 1899322263);
                    ArrayList<MenuEntry> options = new ArrayList<>();
                    options.add(new MenuEntry(Labels.sceneLabel, "scape main", "", 255, false));
                    MathUtil.layout(options, 0, 0, 0, 100, false, -553478575);
                }
                // Focus.clear runs after either branch, once per click on the button.
                Focus.clear(255134301);
            }
        }

        // Login phase 5, read as -1350602949 times loginPhase, ends the call after the music
        // button and skips the timing and screen handling.
        if (5 == client.loginPhase * -1350602949) {
            return;
        }

        // nextTick reads -1 until it is first seeded. The first call sets it 1000 ahead of the
        // adjusted clock, and the field stores that value multiplied by 2440875546598686587L.
        if (4522275195804862387L * LoginState.nextTick == -1L) {
            LoginState.nextTick = (Clock.currentTimeAdjusted(-1571416161) + 1000L) * 2440875546598686587L;
        }
        long time = Clock.currentTimeAdjusted(-323851506);
        // lastTick is captured only once: on the first call where EntityLookup.isPendingClear is
        // true while lastTick still reads -1. If that moment reads later than nextTick, nextTick
        // is rewritten from lastTick.
        if (EntityLookup.isPendingClear(-1292927125) && -1L == LoginState.lastTick * 4389395811608147039L) {
            LoginState.lastTick = -1851222172687816801L * time;
            if (LoginState.lastTick * 4389395811608147039L > 4522275195804862387L * LoginState.nextTick) {
                LoginState.nextTick = LoginState.lastTick * 32477646925695653L;
            }
        }

        // The rest only runs in the login states 10 and 11
        if (10 != -1350602949 * client.loginPhase) {
            if (idx != 1239060235) return;
            if (11 != client.loginPhase * -1350602949) {
                return;
            }
        }

        // World switch button in the bottom left corner
        if (MouseHandler.snapshotStateAlt * -1825658975 == 1 || !GameFlags.reduced && 4 == MouseHandler.snapshotStateAlt * -1825658975) {
            // World switch area: x offsetX+5..offsetX+105 and y 463..498.
            int worldButtonX = 5 + -1151085769 * AppState.offsetX;
            int worldButtonY = 463;
            int worldButtonWidth = 100;
            int worldButtonHeight = 35;
            if (690607621 * MouseHandler.snapshotButton >= worldButtonX) {
                if (idx != 1239060235) return;
                if (MouseHandler.snapshotButton * 690607621 <= worldButtonX + worldButtonWidth && MouseHandler.snapshotLastY * 127809541 >= worldButtonY
                        && MouseHandler.snapshotLastY * 127809541 <= worldButtonY + worldButtonHeight) {
                    if (idx != 1239060235) return;
                    // A return follows sendCode(8), so the click is not passed on to the screen
                    // handlers.
                    LocationInfo.sendCode((byte) 8);
                    return;
                }
            }
        }
        // While WorldEntry.pendingRequest is set, code 69 is sent on every call that gets this
        // far, whatever the screen.
        if (WorldEntry.pendingRequest != null) {
            LocationInfo.sendCode((byte) 69);
        }

        // Get mouse input coordinates and button
        int mouseButton = MouseHandler.snapshotStateAlt * -1825658975;
        // The button value is read as -1825658975 times snapshotStateAlt, as in the checks above.
        // The click position comes from snapshotButton and snapshotLastY through their own
        // multipliers.
        int mouseX = MouseHandler.snapshotButton * 690607621;
        int mouseY = MouseHandler.snapshotLastY * 127809541;
        // With no button held the position comes from snapshotX/snapshotY, so the hover checks below follow
        // the latest mouse position rather than the last click.
        if (0 == mouseButton) {
            mouseX = MouseHandler.snapshotX * 3463869;
            mouseY = -2093701733 * MouseHandler.snapshotY;
        }

        // Button 4 counts as button 1 outside reduced mode
        if (!GameFlags.reduced) {
            if (idx != 1239060235) return;
            if (mouseButton == 4) {
                if (idx != 1239060235) return;
                // Only the local copy changes. Later checks compare mouseButton with 1, so from
                // here on button 4 behaves like button 1 outside reduced mode.
                mouseButton = 1;
            }
        }

        // One cursor is opened per call and shared by all the screens below. Each screen that
        // reads keys drains it with its own loop.
        EventCursor event = BufferHolder.openQueue(966078907);

        // Screen 0: new user and existing user buttons
        if (0 == AppState.screenState * -1568212415) {
            boolean enterPressed = false;
            // All queued events are read. enterPressed only records whether any of them had key
            // code 84, and the other events are dropped.
            while (EventCursor.hasNext(event, -1373519334)) {
                if (event.code * -194282861 == 84) {
                    enterPressed = true;
                }
            }

            // New user button opens the account creation page
            int newUserX = -173983349 * LoginLayout.counter - 80;
            int buttonY = 291;
            // Buttons here use a 75-pixel half width and a 20-pixel half height, both inclusive.
            // With a read counter of 400, the new user box spans x 245 to 395 and the existing
            // user box x 405 to 555, so one click can hit only one of them.
            if (1 == mouseButton && mouseX >= newUserX - 75) {
                if (idx != 1239060235) return;
                if (mouseX <= 75 + newUserX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
                    if (idx != 1239060235) return;
                    // Opening the account creation page does not return. The existing user check
                    // still runs, but its box does not overlap this one.
                    Browser.openUrl(new StringBuilder().append(UrlBuilder.build("secure", true, (short) -32396))
                            .append("m=account-creation/g=oldscape/create_account_funnel.ws").toString(), -441778744);
                }
            }

            // Existing user button, or key code 84
            int existingUserX = LoginLayout.counter * -173983349 + 80;
            boolean existingUserClicked = false;
            if (1 == mouseButton && mouseX >= existingUserX - 75 && mouseX <= existingUserX + 75) {
                if (idx != 1239060235) return;
                existingUserClicked = mouseY >= buttonY - 20 && mouseY <= buttonY + 20;
            }
            // Without a click on the existing user box or an event with key code 84, nothing more
            // happens on this screen.
            if (!existingUserClicked) {
                if (!enterPressed) {
                    return;
                }
                if (idx != 1239060235) return;
            }
            // When canProceed holds, focus goes to the password field (focusedLoginField -1702919207
            // stores mode 1) only if the username is remembered and not empty; otherwise it goes
            // to the username field.
            if (Gate.canProceed(-421931624)) {
                if (client.rememberUsername && LoginState.inputText != null && !LoginState.inputText.isEmpty()) {
                    AppState.focusedLoginField = -1702919207;
                } else {
                    AppState.focusedLoginField = 0;
                }
            } else {
                // When Gate.canProceed is false, Flow.advance is called instead of focusing a
                // field.
                Flow.advance(-1007284091);
            }
        }
        // Screen 1
        else if (-1568212415 * AppState.screenState == 1) {
            // hasLogin is true when the owner reports a launcher login, a saved session or an auth
            // token. It chooses between showing the error and advancing, both for key code 84 and
            // for the left button.
            boolean hasLogin = ClientHolder.owner.hasLauncherLogin((byte) 33)
                    || ClientHolder.owner.hasSavedSession(773647793)
                    || ClientHolder.owner.hasAuthToken(-58808669);

            // The first event with key code 84 or 13 ends the call. Key 84 does the same as the
            // left button, and key 13 the same as the right button.
            while (EventCursor.hasNext(event, -1373519334)) {
                if (event.code * -194282861 == 84) {
                    if (hasLogin) {
                        if (idx != 1239060235) return;
                        // The error path shows Strings.errorTitle with its two lines, sets
                        // client.nextScreen to Screens.loginScreen, calls Menu2.toggle(false, ...)
                        // and opens sidebar panel 20. Screen 10 repeats this sequence.
                        Messages.showMessage(Strings.errorTitle, Strings.errorLine1, Strings.errorLine2, -23790748);
                        client.nextScreen = Screens.loginScreen;
                        Menu2.toggle(false, (byte) -39);
                        Sidebar.setPanel(20, (byte) -3);
                    } else {
                        Flow.advance(652784636);
                    }
                    return;
                }
                if (-194282861 * event.code == 13) {
                    Navigation.switchScreen(true, -329757555);
                    return;
                }
            }

            // Left button
            int leftX = -173983349 * LoginLayout.counter - 80;
            int buttonY = 321;
            // The left button box spans x from counter-155 to counter-5 and y from 301 to 341.
            if (1 == mouseButton && mouseX >= leftX - 75 && mouseX <= 75 + leftX && mouseY >= buttonY - 20) {
                if (idx != 1239060235) return;
                if (mouseY <= 20 + buttonY) {
                    if (hasLogin) {
                        if (idx != 1239060235) return;
                        Messages.showMessage(Strings.errorTitle, Strings.errorLine1, Strings.errorLine2, -969640590);
                        client.nextScreen = Screens.loginScreen;
                        Menu2.toggle(false, (byte) 11);
                        Sidebar.setPanel(20, (byte) -4);
                    } else {
                        Flow.advance(-519684526);
                    }
                    return;
                }
            }

            // Right button
            int rightX = LoginLayout.counter * -173983349 + 80;
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (mouseX >= rightX - 75 && mouseX <= rightX + 75) {
                    if (idx != 1239060235) return;
                    if (mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
                        // Like key code 13, the right button calls Navigation.switchScreen(true,
                        // ...) and returns.
                        Navigation.switchScreen(true, 1591704191);
                        return;
                    }
                }
            }
        }
        // Screen 2: login form
        else if (2 == AppState.screenState * -1568212415) {
            if (idx != 1239060235) return;
            // rowY walks down the form. Adding 52 gives 253 for the username row, whose click band
            // runs from y 241 to 254.
            int rowY = 201;

            // Clicking the username row focuses it
            rowY += 52;
            // Only y is tested, so a click anywhere across the width focuses the username row.
            if (mouseButton == 1 && mouseY >= rowY - 12) {
                if (idx != 1239060235) return;
                if (mouseY < 2 + rowY) {
                    AppState.focusedLoginField = 0;
                }
            }

            // Clicking the password row focuses it
            rowY += 15;
            // The password row sits 15 pixels lower at 268, with a click band from y 256 to 269.
            if (mouseButton == 1 && mouseY >= rowY - 12 && mouseY < rowY + 2) {
                // -1702919207 is the stored form of focusedLoginField 1, the password field.
                AppState.focusedLoginField = -1702919207;
            }
            rowY += 15;

            // Link below the buttons
            int linkY = 361;
            // The link is live only while Tooltips.current exists. Its centre is the read x, its
            // half width is the read width halved, and its band is y 346 to 360.
            if (null != Tooltips.current) {
                int halfWidth = Tooltips.current.width * 1740646629 / 2;
                if (mouseButton == 1 && mouseX >= -1025192959 * Tooltips.current.x - halfWidth) {
                    if (idx != 1239060235) return;
                    if (mouseX <= Tooltips.current.x * -1025192959 + halfWidth) {
                        if (idx != 1239060235) return;
                        if (mouseY >= linkY - 15 && mouseY < linkY) {
                            // supportIdx 1 opens Strings.supportUrl and ends the call. Value 2
                            // opens the support page and goes on to the buttons. Any other value
                            // opens nothing.
                            switch (LoginState.supportIdx * -1711447167) {
                                case 1:
                                    Browser.openUrl(Strings.supportUrl, -441778744);
                                    return;
                                case 2:
                                    Browser.openUrl("https://support.game.example/hc/en-gb", -441778744);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            // Login button
            int loginX = -173983349 * LoginLayout.counter - 80;
            int buttonY = 321;
            // The login button box is centred on counter-80 at y 321. A return follows
            // submitLogin.
            if (1 == mouseButton && mouseX >= loginX - 75 && mouseX <= loginX + 75 && mouseY >= buttonY - 20
                    && mouseY <= buttonY + 20) {
                ConfigEntry.submitLogin(379449110);
                return;
            }

            // Cancel button clears the form
            int cancelX = 80 + (180 + AppState.centerX * -1950696775);
            // The cancel box is centred 260 pixels right of the read centerX.
            if (mouseButton == 1 && mouseX >= cancelX - 75 && mouseX <= cancelX + 75 && mouseY >= buttonY - 20
                    && mouseY <= 20 + buttonY) {
                // This clears the username, password, pin and code, and sets LoginState.toggle. It
                // is the same reset that key code 13 performs below, and client.setInput(-1)
                // follows each username change in this method.
                Feedback.report(0, -2078450625);
                LoginState.inputText = "";
                client.setInput(-1);
                LoginState.setText("");
                Pin.pinValue = 0;
                CodeInput.code = "";
                LoginState.toggle = true;
            }

            // First checkbox toggles the remember username flag
            int firstCheckboxX = LoginLayout.counter * -173983349 - 117;
            int firstCheckboxY = 277;
            // hovered is recomputed on every call, even without a click, so it follows the
            // pointer. The box starts at counter-117, y 277. Its width comes from
            // Metrics.bandWidth and its height from Pair.height, and both upper edges are
            // exclusive.
            LoginState.hovered = mouseX >= firstCheckboxX && mouseX < firstCheckboxX + 120653541 * Metrics.bandWidth
                    && mouseY >= firstCheckboxY && mouseY < Pair.height * -110870613 + firstCheckboxY;
            if (mouseButton == 1 && LoginState.hovered) {
                client.rememberUsername = !client.rememberUsername;
                // Turning remember username off also clears the setting's stored value, but only
                // when Setting.lookup finds one.
                if (!client.rememberUsername && Setting.lookup(TileFlags2.setting, -2103306529) != null) {
                    if (idx != 1239060235) return;
                    TileFlags2.setting.update(null, -1032574725);
                }
            }

            // Second checkbox toggles the stored setting
            int secondCheckboxX = -173983349 * LoginLayout.counter + 24;
            int secondCheckboxY = 277;
            boolean secondHovered;
            if (mouseX >= secondCheckboxX && mouseX < secondCheckboxX + 120653541 * Metrics.bandWidth
                    && mouseY >= secondCheckboxY) {
                if (idx != 1239060235) return;
                if (mouseY < secondCheckboxY + Pair.height * -110870613) {
                    if (idx != 1239060235) return;
                    secondHovered = true;
                } else {
                    secondHovered = false;
                }
            } else {
                secondHovered = false;
            }
            // hoverFlag gets the second checkbox's hover state in the same way, from a box
            // starting at counter+24.
            LoginState.hoverFlag = secondHovered;
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (LoginState.hoverFlag) {
                    // A click flips the setting. When it ends up off, the username and the
                    // setting's stored value are cleared, and focus is chosen again by the
                    // remember username rule.
                    Setting.assign(TileFlags2.setting, !TileFlags2.setting.check(-1834132036), -929164674);
                    if (!TileFlags2.setting.check(-1787739847)) {
                        if (idx != 1239060235) return;
                        LoginState.inputText = "";
                        client.setInput(-1);
                        TileFlags2.setting.update(null, -1032574725);
                        if (client.rememberUsername && null != LoginState.inputText && !LoginState.inputText.isEmpty()) {
                            AppState.focusedLoginField = -1702919207;
                        } else {
                            AppState.focusedLoginField = 0;
                        }
                    }
                }
            }

            // Handle screen key press events
            while (EventCursor.hasNext(event, -1373519334)) {
                // Key code 13 clears the form
                if (13 == event.code * -194282861) {
                    Feedback.report(0, -2113696151);
                    LoginState.inputText = "";
                    client.setInput(-1);
                    LoginState.setText("");
                    Pin.pinValue = 0;
                    CodeInput.code = "";
                    LoginState.toggle = true;
                    continue;
                }
                // Key events run after the mouse handling, so focus set by a click in this call
                // already decides where the keys go. Focus is read as -26030999 times
                // focusedLoginField: 0 is the username field and 1 the password field. A focus
                // change inside the loop applies to later events of the same call.
                if (-26030999 * AppState.focusedLoginField == 0) {
                    // Username field
                    char typed = event.ch;
                    for (int index = 0; index < LoginState.allowedChars.length(); index++) {
                        if (idx != 1239060235) return;
                        if (typed == LoginState.allowedChars.charAt(index)) {
                            break;
                        }
                    }

                    // Key code 85 drops the last character, but only when the username is not
                    // empty.
                    if (-194282861 * event.code == 85 && !LoginState.inputText.isEmpty()) {
                        if (idx != 1239060235) return;
                        LoginState.inputText = LoginState.inputText.substring(0, LoginState.inputText.length() - 1);
                        client.setInput(-1);
                    }

                    // Key code 84 or 80 moves focus to the password field, so the events after
                    // this one go there.
                    if (event.code * -194282861 == 84 || event.code * -194282861 == 80) {
                        AppState.focusedLoginField = -1702919207;
                    }

                    char typedChar = event.ch;
                    // A character is appended only if LoginState.allowedChars contains it and the
                    // username is under 320 characters. This holds even for an event that just
                    // moved focus above.
                    if (LoginState.allowedChars.indexOf(typedChar) != -1 && LoginState.inputText.length() < 320) {
                        LoginState.inputText = new StringBuilder().append(LoginState.inputText).append(event.ch).toString();
                        client.setInput(-1);
                    }
                    // continue keeps a username event from also being handled as a password event
                    // after it moved focus to the password field.
                    continue;
                }
                if (1 == AppState.focusedLoginField * -26030999) {
                    // Password field
                    if (-194282861 * event.code == 85) {
                        if (idx != 1239060235) return;
                        if (!LoginState.getText().isEmpty()) {
                            LoginState.setText(LoginState.getText().substring(0, LoginState.getText().length() - 1));
                        }
                    }
                    // Key code 84 or 80 returns focus to the username field. Key 84 also submits
                    // the login and ends the call.
                    if (-194282861 * event.code == 84 || 80 == event.code * -194282861) {
                        AppState.focusedLoginField = 0;
                        if (84 == event.code * -194282861) {
                            ConfigEntry.submitLogin(80773268);
                            return;
                        }
                    }

                    // Anything but the paste shortcut is typed into the field
                    if (!event.matches(82, (byte) 0) && !event.matches(87, (byte) 0) || 67 != event.code * -194282861) {
                        // A typed character needs both CharFilter.accepts and a place in
                        // LoginState.allowedChars, and the password must stay under 20 characters.
                        if (CharFilter.accepts(event.ch, 2019584634)) {
                            char typed = event.ch;
                            if (LoginState.allowedChars.indexOf(typed) != -1 && LoginState.getText().length() < 20) {
                                if (idx != 1239060235) return;
                                LoginState.setText(new StringBuilder().append(LoginState.getText()).append(event.ch).toString());
                            }
                        }
                        continue;
                    }

                    // Paste from the clipboard
                    Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(ClientHolder.owner);
                    // room is how many characters still fit under the limit of 20. With 15 typed,
                    // room is 5, so a clipboard string of 7 characters has only its first 5
                    // checked and appended.
                    int room = 20 - LoginState.getText().length();
                    if (room > 0 && contents != null) {
                        try {
                            String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            int count = Math.min(room, pasted.length());
                            // Each copied character must pass CharFilter.accepts and appear in
                            // allowedChars. The first one that fails reports feedback 3 and
                            // returns, so none of the paste is added.
                            for (int index = 0; index < count; index++) {
                                if (CharFilter.accepts(pasted.charAt(index), 1846695942)) {
                                    if (idx != 1239060235) return;
                                    char pastedChar = pasted.charAt(index);
                                    if (LoginState.allowedChars.indexOf(pastedChar) != -1) {
                                        continue;
                                    }
                                }
                                Feedback.report(3, -2058442826);
                                return;
                            }
                            // The append happens only after all count characters have passed. A
                            // clipboard without string data raises UnsupportedFlavorException or
                            // IOException, and the paste is then ignored.
                            LoginState.setText(new StringBuilder().append(LoginState.getText()).append(pasted.substring(0, count)).toString());
                        } catch (UnsupportedFlavorException | IOException e) {
                        }
                    }
                }
            }
        }
        // Screen 3
        else if (3 == -1568212415 * AppState.screenState) {
            if (idx != 1239060235) return;
            int linkX = -1950696775 * AppState.centerX + 180;

            // Link inside the text
            Rect helpLinkBounds = model.buttonArea(25, Strings.dateHint.length() - 34, Strings.dateHint, linkX, 241);
            // The hit box comes from model.buttonArea over Strings.dateHint at linkX, y 241. A
            // click inside opens Strings.helpUrl without returning, so the buttons below are still
            // tested.
            if (mouseButton == 1 && helpLinkBounds.contains(mouseX, mouseY, (byte) -38)) {
                Browser.openUrl(Strings.helpUrl, -441778744);
            }

            // Upper button
            int upperX = 180 + AppState.centerX * -1950696775;
            int upperY = 276;
            // The upper button, centred on centerX+180 at y 276, calls
            // Navigation.switchScreen(false, ...). The lower button at y 326 opens
            // Strings.supportUrl and returns.
            if (1 == mouseButton && mouseX >= upperX - 75) {
                if (idx != 1239060235) return;
                if (mouseX <= 75 + upperX && mouseY >= upperY - 20 && mouseY <= 20 + upperY) {
                    if (idx != 1239060235) return;
                    Navigation.switchScreen(false, -1433514992);
                }
            }

            // Lower button
            int lowerX = 180 + -1950696775 * AppState.centerX;
            int lowerY = 326;
            if (mouseButton == 1 && mouseX >= lowerX - 75 && mouseX <= 75 + lowerX && mouseY >= lowerY - 20) {
                if (idx != 1239060235) return;
                if (mouseY <= 20 + lowerY) {
                    if (idx != 1239060235) return;
                    Browser.openUrl(Strings.supportUrl, -441778744);
                    return;
                }
            }
        }
        // Screen 4: six digit code entry
        else if (4 == AppState.screenState * -1568212415) {
            // The left button sits 80 pixels left of the panel centre at centerX + 180, a 150
            // by 40 area around y 321.
            int leftX = -1950696775 * AppState.centerX + 180 - 80;
            int buttonY = 321;
            // A click on the left button calls Voice.play and ends the call before the other areas
            // and keys are checked.
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (mouseX >= leftX - 75 && mouseX <= 75 + leftX && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
                    if (idx != 1239060235) return;
                    Voice.play((byte) 2);
                    return;
                }
            }

            // Checkbox
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                // The checkbox covers x from centerX+171 to centerX+310 and y from 263 to 296,
                // inclusive. Each click inside flips LoginState.toggle.
                if (mouseX >= 180 + AppState.centerX * -1950696775 - 9
                        && mouseX <= 180 + -1950696775 * AppState.centerX + 130 && mouseY >= 263 && mouseY <= 296) {
                    LoginState.toggle = !LoginState.toggle;
                }
            }

            // Link below the buttons
            if (1 == mouseButton) {
                if (idx != 1239060235) return;
                // The link area spans 68 pixels around centerX+180 at y 351 to 363. It opens
                // Strings.supportUrl without returning.
                if (mouseX >= AppState.centerX * -1950696775 + 180 - 34
                        && mouseX <= 180 + -1950696775 * AppState.centerX + 34 && mouseY >= 351 && mouseY <= 363) {
                    if (idx != 1239060235) return;
                    Browser.openUrl(Strings.supportUrl, -441778744);
                }
            }

            // Cancel button clears the form
            int cancelX = 180 + AppState.centerX * -1950696775 + 80;
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (mouseX >= cancelX - 75) {
                    if (idx != 1239060235) return;
                    if (mouseX <= cancelX + 75) {
                        if (idx != 1239060235) return;
                        if (mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
                            if (idx != 1239060235) return;
                            // Unlike the cancel on screen 2, this reset leaves LoginState.toggle
                            // as it is.
                            Feedback.report(0, -2077356994);
                            LoginState.inputText = "";
                            client.setInput(-1);
                            LoginState.setText("");
                            Pin.pinValue = 0;
                            CodeInput.code = "";
                        }
                    }
                }
            }

            // Handle screen key press events
            while (EventCursor.hasNext(event, -1373519334)) {
                if (idx != 1239060235) return;
                // validChar is true when the typed character occurs in LoginState.blockedChars.
                // Only such characters are appended to the code below.
                boolean validChar = false;
                int index = 0;
                while (index < LoginState.blockedChars.length()) {
                    if (idx != 1239060235) return;
                    if (event.ch != LoginState.blockedChars.charAt(index)) {
                        index++;
                        continue;
                    }
                    if (idx != 1239060235) return;
                    validChar = true;
                    break;
                }

                if (13 == event.code * -194282861) {
                    // Key code 13 clears the form
                    Feedback.report(0, -2074145006);
                    LoginState.inputText = "";
                    client.setInput(-1);
                    LoginState.setText("");
                    Pin.pinValue = 0;
                    CodeInput.code = "";
                } else {
                    if (85 == -194282861 * event.code && !CodeInput.code.isEmpty()) {
                        // Backspace - remove character
                        CodeInput.code = CodeInput.code.substring(0, CodeInput.code.length() - 1);
                    }

                    if (event.code * -194282861 == 84) {
                        // Key code 84 submits the code
                        CodeInput.code.trim();
                        // A code of any length other than 6 shows Strings.codeErr1 to codeErr3.
                        // Either way, the return below ends the call after key code 84.
                        if (CodeInput.code.length() != 6) {
                            Messages.showMessage(Strings.codeErr1, Strings.codeErr2, Strings.codeErr3, 120898502);
                        } else {
                            // A 6-character code is parsed and stored in Pin.pinValue multiplied
                            // by -176183373. The code is then cleared, and Menu2.toggle(true,
                            // ...), the error message and panel 20 follow.
                            Pin.pinValue = Integer.parseInt(CodeInput.code) * -176183373;
                            CodeInput.code = "";
                            Menu2.toggle(true, (byte) 17);
                            Messages.showMessage(Strings.errorTitle, Strings.errorLine1, Strings.errorLine2, -256747069);
                            Sidebar.setPanel(20, (byte) -18);
                        }
                        return;
                    }

                    // Characters are appended only while the code holds fewer than 6, so this loop
                    // never grows it past 6.
                    if (validChar && CodeInput.code.length() < 6) {
                        CodeInput.code = new StringBuilder().append(CodeInput.code).append(event.ch).toString();
                    }
                }
            }
        }
        // Screen 5
        else if (5 == AppState.screenState * -1568212415) {
            int leftX = 180 + -1950696775 * AppState.centerX - 80;
            int buttonY = 321;
            // The left button, centred at centerX+100 and y 321, calls Restart.back and ends the
            // call. Key code 84 does the same below.
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (mouseX >= leftX - 75) {
                    if (idx != 1239060235) return;
                    if (mouseX <= 75 + leftX) {
                        if (idx != 1239060235) return;
                        if (mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
                            Restart.back(2084557718);
                            return;
                        }
                    }
                }
            }

            int rightX = 80 + (180 + AppState.centerX * -1950696775);
            if (1 == mouseButton && mouseX >= rightX - 75 && mouseX <= rightX + 75 && mouseY >= buttonY - 20
                    && mouseY <= buttonY + 20) {
                if (idx != 1239060235) return;
                // The right button calls Transition.go(true, ...) without returning, as key code
                // 13 does in the loop.
                Transition.go(true, 701514542);
            }

            // Link below the buttons
            int linkY = 361;
            // The link reads its centre and width from Popups.current, halves the width, and uses
            // the band y 346 to 360. A click there opens the account help page.
            if (null != Popups.current) {
                int halfWidth = 1740646629 * Popups.current.width / 2;
                if (1 == mouseButton && mouseX >= Popups.current.x * -1025192959 - halfWidth
                        && mouseX <= halfWidth + -1025192959 * Popups.current.x && mouseY >= linkY - 15 && mouseY < linkY) {
                    if (idx != 1239060235) return;
                    Browser.openUrl(new StringBuilder().append(UrlBuilder.build("secure", true, (short) -1971))
                            .append("m=weblogin/g=oldscape/cant_log_in").toString(), -441778744);
                }
            }

            // Handle screen key press events
            while (EventCursor.hasNext(event, -1373519334)) {
                boolean validChar = false;
                for (int index = 0; index < LoginState.allowedChars.length(); index++) {
                    if (event.ch == LoginState.allowedChars.charAt(index)) {
                        validChar = true;
                        break;
                    }
                }

                // Key code 13 does not end the loop, so later events in the queue are still
                // processed in this call.
                if (13 == -194282861 * event.code) {
                    Transition.go(true, 1503023314);
                } else {
                    if (85 == event.code * -194282861) {
                        if (idx != 1239060235) return;
                        if (!LoginState.inputText.isEmpty()) {
                            // Backspace - remove character
                            LoginState.inputText = LoginState.inputText.substring(0, LoginState.inputText.length() - 1);
                            client.setInput(-1);
                        }
                    }

                    if (84 == -194282861 * event.code) {
                        if (idx != 1239060235) return;
                        Restart.back(2084557718);
                        return;
                    }

                    // Allowed characters extend the username up to 320 characters, as on screen 2.
                    if (validChar) {
                        if (idx != 1239060235) return;
                        if (LoginState.inputText.length() < 320) {
                            LoginState.inputText = new StringBuilder().append(LoginState.inputText).append(event.ch).toString();
                            client.setInput(-1);
                        }
                    }
                }
            }
        }
        // Screen 6
        else if (AppState.screenState * -1568212415 == 6) {
            // Each event with key code 84 or 13 calls Transition.go(true, ...), so several such
            // events call it several times.
            while (EventCursor.hasNext(event, -1373519334)) {
                if (idx != 1239060235) return;
                if (84 != event.code * -194282861) {
                    if (idx != 1239060235) return;
                    if (-194282861 * event.code != 13) {
                        continue;
                    }
                    if (idx != 1239060235) return;
                }
                Transition.go(true, 1221034850);
            }

            int buttonY = 321;
            if (1 == mouseButton) {
                if (idx != 1239060235) return;
                // The click band is y 301 to 341 with no x test, so button 1 anywhere on that row
                // triggers the transition.
                if (mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
                    Transition.go(true, 119717315);
                }
            }
        }
        // Screen 7: date of birth
        else if (AppState.screenState * -1568212415 == 7) {
            if (idx != 1239060235) return;
            // Date entry is handled only when Focus.dobEntryEnabled is set and
            // client.dobEntryLocked is not. Every path through that branch returns, so the two
            // buttons after it serve only when entry is off.
            if (Focus.dobEntryEnabled) {
                if (idx != 1239060235) return;
                if (!client.dobEntryLocked) {
                    // Clicking the date field moves the cursor
                    int fieldX = LoginLayout.counter * -173983349 - 150;
                    // The field spans from counter-150 to 305 pixels right of that, and y from 231
                    // to 271. Geometry.snap turns the click x into a slot, stored in dateCursor
                    // multiplied by 844385709.
                    int fieldRight = fieldX + 240 + 25 + 40;
                    int fieldY = 231;
                    if (mouseButton == 1 && mouseX >= fieldX && mouseX <= fieldRight && mouseY >= fieldY
                            && mouseY <= 40 + fieldY) {
                        LoginState.dateCursor = Geometry.snap(fieldX, mouseX, 1301398164) * 844385709;
                    }

                    // Submit button
                    int submitX = 180 + -1950696775 * AppState.centerX - 80;
                    int buttonY = 321;
                    if (1 == mouseButton && mouseX >= submitX - 75 && mouseX <= 75 + submitX && mouseY >= buttonY - 20
                            && mouseY <= buttonY + 20) {
                        // Submitting joins the eight digit slots and appends "12", so the text
                        // fits "ddMMyyyyHH": day, month, four-digit year and hour 12. A null slot
                        // reports feedback 7, shows a message and skips parsing.
                        boolean accepted = false;
                        Date date = null;
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
                            // setLenient(false) makes out-of-range parts, such as day 32 or month
                            // 13, throw ParseException instead of rolling over into the next month
                            // or year.
                            format.setLenient(false);
                            StringBuilder builder = new StringBuilder();
                            boolean complete = true;
                            for (String digit : LoginState.dateDigits) {
                                if (digit == null) {
                                    Feedback.report(7, -2146831262);
                                    Messages.showMessage("Date not valid.", "Please ensure all characters are populated.", "",
                                            -911587097);
                                    complete = false;
                                    break;
                                }
                                builder.append(digit);
                            }
                            if (complete) {
                                builder.append("12");
                                date = format.parse(builder.toString());
                            }
                        } catch (ParseException e) {
                            Feedback.report(7, -2077273842);
                            Messages.showMessage("Date not valid.", "Please ensure date follows the format",
                                    "DD/MM/YYYY and is after 01/01/1900", -298222038);
                        }

                        if (date != null) {
                            // A date that DateRange.isValid rejects gets the same message as a
                            // parse failure. beforeCutoff chooses how FallbackCodec.dateOffset is
                            // set.
                            boolean beforeCutoff = DataArray.isBeforeCutoff(date, -1280347870);
                            if (!DateRange.isValid(date, 1735330582)) {
                                Feedback.report(7, -2125558464);
                                Messages.showMessage("Date not valid.", "Please ensure date follows the format",
                                        "DD/MM/YYYY and is after 01/01/1900", -522022851);
                            } else {
                                if (!beforeCutoff) {
                                    if (idx != 1239060235) return;
                                    // When the date is not before the cutoff, a fixed stored value
                                    // is written instead of a computed one.
                                    FallbackCodec.dateOffset = 1184212135;
                                } else {
                                    // getTime gives milliseconds since the Date epoch. Dividing by
                                    // 86400000 gives whole days, and 11745 is then subtracted, so
                                    // a date 11746 days after the epoch gives 1. That result is
                                    // multiplied by 1709857625 for storage.
                                    FallbackCodec.dateOffset = (int) (date.getTime() / 86400000L - 11745L) * 1709857625;
                                }
                                accepted = true;
                            }
                        }
                        // On success, panel 50 opens and the call ends. A failed submit falls
                        // through to the cancel button and the key loop.
                        if (accepted) {
                            Sidebar.setPanel(50, (byte) -21);
                            return;
                        }
                    }

                    // Cancel button
                    int cancelX = 180 + -1950696775 * AppState.centerX + 80;
                    if (1 == mouseButton && mouseX >= cancelX - 75 && mouseX <= 75 + cancelX && mouseY >= buttonY - 20
                            && mouseY <= buttonY + 20) {
                        // Cancel discards all eight slots by replacing the array, then calls
                        // Transition.go(true, ...).
                        LoginState.dateDigits = new String[8];
                        Transition.go(true, -172079539);
                    }

                    // Handle screen key press events
                    while (EventCursor.hasNext(event, -1373519334)) {
                        if (idx != 1239060235) return;
                        // Key code 101 clears the slot at the cursor without moving the cursor.
                        if (event.code * -194282861 == 101) {
                            LoginState.dateDigits[-178217435 * LoginState.dateCursor] = null;
                        }

                        // Backspace on an empty slot first steps the cursor back, then clears.
                        // With cursor 3 and slot 3 empty, the cursor moves to 2 and slot 2 is
                        // cleared. On a filled slot, only that slot is cleared.
                        if (85 == -194282861 * event.code) {
                            if (null == LoginState.dateDigits[-178217435 * LoginState.dateCursor]) {
                                if (idx != 1239060235) return;
                                if (-178217435 * LoginState.dateCursor > 0) {
                                    LoginState.dateCursor -= 844385709;
                                }
                            }
                            LoginState.dateDigits[LoginState.dateCursor * -178217435] = null;
                        }

                        // A digit fills the slot under the cursor and moves right, up to index 7.
                        // At that last slot, further digits overwrite it.
                        if (event.ch >= '0' && event.ch <= '9') {
                            LoginState.dateDigits[-178217435 * LoginState.dateCursor] = new StringBuilder().append("").append(event.ch).toString();
                            if (-178217435 * LoginState.dateCursor < 7) {
                                LoginState.dateCursor += 844385709;
                            }
                        }

                        // Key code 84 repeats the submit button's validation. Unlike the button,
                        // it ends the call whether or not the date was accepted.
                        if (-194282861 * event.code == 84) {
                            boolean accepted = false;
                            Date date = null;
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
                                format.setLenient(false);
                                StringBuilder builder = new StringBuilder();
                                boolean complete = true;
                                for (String digit : LoginState.dateDigits) {
                                    if (idx != 1239060235) return;
                                    if (null == digit) {
                                        Feedback.report(7, -2087992321);
                                        Messages.showMessage("Date not valid.", "Please ensure all characters are populated.", "",
                                                -1891501213);
                                        complete = false;
                                        break;
                                    }
                                    builder.append(digit);
                                }
                                if (complete) {
                                    builder.append("12");
                                    date = format.parse(builder.toString());
                                }
                            } catch (ParseException e) {
                                Feedback.report(7, -2121714170);
                                Messages.showMessage("Date not valid.", "Please ensure date follows the format",
                                        "DD/MM/YYYY and is after 01/01/1900", -1116985470);
                            }

                            if (date != null) {
                                boolean beforeCutoff = DataArray.isBeforeCutoff(date, -222052671);
                                if (!DateRange.isValid(date, -600829202)) {
                                    Feedback.report(7, -2098108133);
                                    Messages.showMessage("Date not valid.", "Please ensure date follows the format",
                                            "DD/MM/YYYY and is after 01/01/1900", -1589925475);
                                } else {
                                    if (!beforeCutoff) {
                                        if (idx != 1239060235) return;
                                        FallbackCodec.dateOffset = 1184212135;
                                    } else {
                                        FallbackCodec.dateOffset = (int) (date.getTime() / 86400000L - 11745L) * 1709857625;
                                    }
                                    accepted = true;
                                }
                            }
                            if (accepted) {
                                Sidebar.setPanel(50, (byte) -45);
                            }
                            return;
                        }
                    }
                    // This return keeps the date entry screen from also running the buttons meant
                    // for when date entry is off.
                    return;
                }
            }

            // Without date entry the left button opens the date of birth page
            int leftX = 180 + -1950696775 * AppState.centerX - 80;
            int buttonY = 321;
            // The left button opens the date of birth page, shows the notice text, reports
            // feedback 6 and ends the call. The right button calls Transition.go(true, ...).
            if (1 == mouseButton && mouseX >= leftX - 75 && mouseX <= leftX + 75) {
                if (idx != 1239060235) return;
                if (mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
                    Browser.openUrl(new StringBuilder().append(UrlBuilder.build("secure", true, (short) -6598))
                            .append("m=dob/set_dob.ws").toString(), -441778744);
                    Messages.showMessage(Strings.noticeTitle, Strings.noticeLine1, Strings.noticeLine2, -597495176);
                    Feedback.report(6, -2112007384);
                    return;
                }
            }
            int rightX = 80 + (180 + AppState.centerX * -1950696775);
            if (1 == mouseButton) {
                if (idx != 1239060235) return;
                if (mouseX >= rightX - 75 && mouseX <= 75 + rightX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
                    Transition.go(true, 1516566058);
                }
            }
        }
        // Screen 8
        else if (8 == AppState.screenState * -1568212415) {
            int leftX = AppState.centerX * -1950696775 + 180 - 80;
            int buttonY = 321;
            // The layout and side effects match the no-entry buttons of screen 7, except that the
            // left button opens the privacy policy page.
            if (mouseButton == 1 && mouseX >= leftX - 75 && mouseX <= 75 + leftX && mouseY >= buttonY - 20) {
                if (idx != 1239060235) return;
                if (mouseY <= 20 + buttonY) {
                    Browser.openUrl("https://legal.publisher.example/docs/policies/privacy", -441778744);
                    Messages.showMessage(Strings.noticeTitle, Strings.noticeLine1, Strings.noticeLine2, -971329779);
                    Feedback.report(6, -2137020934);
                    return;
                }
            }
            int rightX = 80 + (180 + -1950696775 * AppState.centerX);
            if (1 == mouseButton) {
                if (idx != 1239060235) return;
                if (mouseX >= rightX - 75 && mouseX <= rightX + 75 && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
                    Transition.go(true, 777536664);
                }
            }
        }
        // Screen 9
        else if (9 == AppState.screenState * -1568212415) {
            if (idx != 1239060235) return;
            int buttonX = 180 + AppState.centerX * -1950696775;
            int buttonY = 311;
            boolean buttonClicked;
            // The button is centred on centerX+180 at y 311.
            if (1 == mouseButton && mouseX >= buttonX - 75 && mouseX <= 75 + buttonX && mouseY >= buttonY - 20
                    && mouseY <= buttonY + 20) {
                if (idx != 1239060235) return;
                buttonClicked = true;
            } else {
                buttonClicked = false;
            }
            boolean confirmed = buttonClicked;

            // The loop reads every queued event, and key code 84 or 13 also confirms. Several of
            // them still lead to a single switchScreen call.
            while (EventCursor.hasNext(event, -1373519334)) {
                if (84 != -194282861 * event.code && 13 != event.code * -194282861) {
                    continue;
                }
                confirmed = true;
            }

            if (confirmed) {
                Navigation.switchScreen(false, -515356272);
            }
        }
        // Screen 10
        else if (-1568212415 * AppState.screenState == 10) {
            if (idx != 1239060235) return;
            int buttonX = -1950696775 * AppState.centerX + 180;
            int buttonY = 209;
            boolean buttonClicked;
            // This area is wider and anchored at its top edge: x within 109 of centerX+180, and y
            // from 209 to 277.
            if (1 == mouseButton && mouseX >= buttonX - 109 && mouseX <= 109 + buttonX && mouseY >= buttonY
                    && mouseY <= buttonY + 68) {
                if (idx != 1239060235) return;
                buttonClicked = true;
            } else {
                buttonClicked = false;
            }
            boolean confirmed = buttonClicked;

            while (EventCursor.hasNext(event, -1373519334)) {
                if (event.code * -194282861 == 84) {
                    confirmed = true;
                }
            }

            // Once confirmed, Gate.canProceed returning true ends the call with nothing else done.
            // Otherwise the same error sequence as on screen 1 runs.
            if (confirmed) {
                if (Gate.canProceed(389996030)) {
                    return;
                }
                Messages.showMessage(Strings.errorTitle, Strings.errorLine1, Strings.errorLine2, -795353899);
                client.nextScreen = Screens.loginScreen;
                Menu2.toggle(false, (byte) -42);
                Sidebar.setPanel(20, (byte) -22);
            }
        }
        // Screen 12: legal links with accept and decline buttons
        else if (-1568212415 * AppState.screenState == 12) {
            // Four hit areas come from layout.buttonArea: three over Strings.legalLine1 at y 233,
            // and one over Strings.legalLine2 at y 250. They are checked in order, and only the
            // first area hit opens a page. The last link spans both lines, so either part opens
            // the same page.
            int textX = LoginLayout.counter * -173983349;
            int textY = 233;

            // Links in the two lines of text
            Rect termsLink = layout.buttonArea(0, 30, Strings.legalLine1, textX, textY);
            Rect privacyLink = layout.buttonArea(32, 32, Strings.legalLine1, textX, textY);
            Rect eulaLink = layout.buttonArea(70, 34, Strings.legalLine1, textX, textY);
            textY += 17;
            Rect eulaLinkSecondLine = layout.buttonArea(0, 34, Strings.legalLine2, textX, textY);
            if (1 == mouseButton) {
                if (termsLink.contains(mouseX, mouseY, (byte) -74)) {
                    Browser.openUrl("https://legal.publisher.example/docs/terms", -441778744);
                } else if (privacyLink.contains(mouseX, mouseY, (byte) -75)) {
                    Browser.openUrl("https://legal.publisher.example/docs/policies/privacy", -441778744);
                } else if (eulaLink.contains(mouseX, mouseY, (byte) 19) || eulaLinkSecondLine.contains(mouseX, mouseY, (byte) -59)) {
                    Browser.openUrl("https://legal.publisher.example/docs/terms/eula", -441778744);
                }
            }

            // Accept button
            int acceptX = -173983349 * LoginLayout.counter - 80;
            int buttonY = 311;
            if (1 == mouseButton && mouseX >= acceptX - 75 && mouseX <= 75 + acceptX && mouseY >= buttonY - 20
                    && mouseY <= buttonY + 20) {
                // Accept resets FloorCurve before switching screens with
                // Navigation.switchScreen(true, ...).
                FloorCurve.reset(-1665259270);
                Navigation.switchScreen(true, -1642383281);
            }

            // Decline button
            int declineX = 80 + LoginLayout.counter * -173983349;
            if (1 == mouseButton) {
                if (idx != 1239060235) return;
                if (mouseX >= declineX - 75) {
                    if (idx != 1239060235) return;
                    if (mouseX <= declineX + 75 && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
                        // Decline writes the stored screen value -289465651 directly into
                        // AppState.screenState, instead of going through Navigation or Transition.
                        AppState.screenState = -289465651;
                    }
                }
            }
        }
        // Screen 13
        else if (13 == AppState.screenState * -1568212415) {
            int buttonX = LoginLayout.counter * -173983349;
            int buttonY = 321;
            // This screen has a single button centred on counter at y 321.
            if (1 == mouseButton && mouseX >= buttonX - 75 && mouseX <= buttonX + 75) {
                if (idx != 1239060235) return;
                if (mouseY >= buttonY - 20) {
                    if (idx != 1239060235) return;
                    if (mouseY <= 20 + buttonY) {
                        Navigation.switchScreen(true, 74444206);
                    }
                }
            }
        }
        // Screen 14: appeal links
        else if (-1568212415 * AppState.screenState == 14) {
            String url = "";
            // selectedMode, read as -392709583 times the field, chooses the page the upper button
            // opens: 0 for account history, 1 for password recovery, 2 for unpaid balance help.
            // Any other mode calls Transition.go(false, ...) on every call while this screen is
            // shown.
            switch (-392709583 * AppState.selectedMode) {
                case 0:
                    url = "https://secure.game.example/m=offence-appeal/account-history";
                    break;
                case 1:
                    url = "https://secure.game.example/m=accountappeal/passwordrecovery";
                    break;
                case 2:
                    url = "https://support.game.example/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
                    break;
                default:
                    Transition.go(false, 543138783);
                    break;
            }

            int upperX = AppState.centerX * -1950696775 + 180;
            int upperY = 276;
            // The upper button opens the chosen page, shows the notice and reports feedback 6,
            // then ends the call.
            if (mouseButton == 1 && mouseX >= upperX - 75 && mouseX <= upperX + 75 && mouseY >= upperY - 20
                    && mouseY <= upperY + 20) {
                if (idx != 1239060235) return;
                Browser.openUrl(url, -441778744);
                Messages.showMessage(Strings.noticeTitle, Strings.noticeLine1, Strings.noticeLine2, -1752991191);
                Feedback.report(6, -2140990871);
                return;
            }

            int lowerX = AppState.centerX * -1950696775 + 180;
            int lowerY = 326;
            if (1 == mouseButton && mouseX >= lowerX - 75 && mouseX <= 75 + lowerX) {
                if (idx != 1239060235) return;
                if (mouseY >= lowerY - 20 && mouseY <= lowerY + 20) {
                    if (idx != 1239060235) return;
                    Transition.go(false, 1855020443);
                }
            }
        }
        // Screen 24
        else if (-1568212415 * AppState.screenState == 24) {
            if (idx != 1239060235) return;
            int buttonX = 180 + -1950696775 * AppState.centerX;
            int buttonY = 301;
            // The one button, centred on centerX+180 at y 301, calls
            // Navigation.switchScreen(false, ...).
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (mouseX >= buttonX - 75 && mouseX <= buttonX + 75 && mouseY >= buttonY - 20 && mouseY <= buttonY + 20) {
                    if (idx != 1239060235) return;
                    Navigation.switchScreen(false, -1430294256);
                }
            }
        }
        // Screen 32
        else if (AppState.screenState * -1568212415 == 32) {
            int leftX = 180 + -1950696775 * AppState.centerX - 80;
            int buttonY = 321;
            // These match the no-entry buttons of screen 7. The left opens the date of birth page
            // with the notice and feedback 6, and the right calls Transition.go(true, ...).
            if (mouseButton == 1 && mouseX >= leftX - 75 && mouseX <= leftX + 75 && mouseY >= buttonY - 20
                    && mouseY <= buttonY + 20) {
                Browser.openUrl(new StringBuilder().append(UrlBuilder.build("secure", true, (short) -17936))
                        .append("m=dob/set_dob.ws").toString(), -441778744);
                Messages.showMessage(Strings.noticeTitle, Strings.noticeLine1, Strings.noticeLine2, -2057750611);
                Feedback.report(6, -2121129375);
                return;
            }
            int rightX = 180 + AppState.centerX * -1950696775 + 80;
            if (mouseButton == 1 && mouseX >= rightX - 75 && mouseX <= rightX + 75 && mouseY >= buttonY - 20
                    && mouseY <= 20 + buttonY) {
                Transition.go(true, 980323846);
            }
        }
        // Screen 33
        else if (-1568212415 * AppState.screenState == 33) {
            int upperX = 180 + AppState.centerX * -1950696775;
            int upperY = 276;
            // The upper button opens Strings.helpUrl without returning. The lower button calls
            // Transition.go(true, ...).
            if (1 == mouseButton && mouseX >= upperX - 75 && mouseX <= 75 + upperX && mouseY >= upperY - 20
                    && mouseY <= 20 + upperY) {
                Browser.openUrl(Strings.helpUrl, -441778744);
            }

            int lowerX = AppState.centerX * -1950696775 + 180;
            int lowerY = 326;
            if (1 == mouseButton && mouseX >= lowerX - 75 && mouseX <= lowerX + 75 && mouseY >= lowerY - 20) {
                if (idx != 1239060235) return;
                if (mouseY <= lowerY + 20) {
                    if (idx != 1239060235) return;
                    Transition.go(true, 2046485981);
                }
            }
        }
        // Screen 34
        else if (34 == AppState.screenState * -1568212415) {
            int upperX = -1950696775 * AppState.centerX + 180;
            int upperY = 276;
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                // The upper button sends code 96 and ends the call.
                if (mouseX >= upperX - 75 && mouseX <= 75 + upperX && mouseY >= upperY - 20 && mouseY <= upperY + 20) {
                    if (idx != 1239060235) return;
                    LocationInfo.sendCode((byte) 96);
                    return;
                }
            }

            // With a pending request, this screen sends code 33 in addition to the code 69 sent
            // before the screen dispatch.
            if (null != WorldEntry.pendingRequest) {
                LocationInfo.sendCode((byte) 33);
            }

            int lowerX = -1950696775 * AppState.centerX + 180;
            int lowerY = 326;
            if (mouseButton == 1 && mouseX >= lowerX - 75 && mouseX <= 75 + lowerX && mouseY >= lowerY - 20
                    && mouseY <= 20 + lowerY) {
                Transition.go(false, 1294072679);
            }
        }
        // Screen 38
        else if (-1568212415 * AppState.screenState == 38) {
            int textX = -173983349 * LoginLayout.counter;

            // Link inside the text
            Rect link = model.labelArea(Strings.linkText, textX, 281);
            // model.labelArea gives the bounds of Strings.linkText drawn at counter, y 281. A
            // click inside opens Strings.linkUrl and ends the call.
            if (mouseButton == 1) {
                if (idx != 1239060235) return;
                if (link.contains(mouseX, mouseY, (byte) 31)) {
                    Browser.openUrl(Strings.linkUrl, -441778744);
                    return;
                }
            }
            // link.reset runs only when the link was not clicked, before the buttons are tested.
            link.reset(1702329702);

            int leftX = LoginLayout.counter * -173983349 - 80;
            int buttonY = 321;
            if (mouseButton == 1 && mouseX >= leftX - 75 && mouseX <= 75 + leftX && mouseY >= buttonY - 20
                    && mouseY <= 20 + buttonY) {
                Browser.openUrl(Strings.helpUrl, -441778744);
                return;
            }

            int rightX = -173983349 * LoginLayout.counter + 80;
            if (mouseButton == 1 && mouseX >= rightX - 75) {
                if (idx != 1239060235) return;
                if (mouseX <= 75 + rightX && mouseY >= buttonY - 20 && mouseY <= 20 + buttonY) {
                    Transition.go(true, 1709301431);
                    return;
                }
            }

            // Handle screen key press events
            while (EventCursor.hasNext(event, -1373519334)) {
                // Key code 84 acts like the right button, and key 13 calls
                // Navigation.switchScreen(true, ...). Either one ends the call at the first such
                // event.
                if (event.code * -194282861 == 84) {
                    Transition.go(true, 1892072904);
                    return;
                }
                if (-194282861 * event.code == 13) {
                    Navigation.switchScreen(true, 790716751);
                    return;
                }
            }
        }
    }

    /**
     * Draws each face of one face group from the cache with ComponentState.drawFace. Nothing is drawn
     * when the context has no model data or modelIndex is -1.
     */
    public static void drawModelFaces(ComponentState renderContext, EntityTable cache, int modelIndex) {
        // Both early returns come before anything is drawn, so renderContext.flush is skipped as
        // well.
        if (renderContext.modelData == null) {
            return;
        }

        if (modelIndex == -1) {
            return;
        }

        // modelIndex picks a face group. The group's owner supplies the ids and tiles arrays,
        // which the group's own ids index into.
        FrameLoader2 faceGroup = cache.entries[modelIndex];
        RegionData modelData = faceGroup.owner;

        // The shared draw position is zeroed before the loop, so the faces drawn here start from
        // the origin rather than from a position left by an earlier call.
        ComponentState.drawX = 0;
        ComponentState.drawY = 0;
        ComponentState.drawZ = 0;

        // Face i combines the owner's ids and tiles at faceGroup.ids[i] with the group's own
        // values, offsets and extras at index i. The loop is bounded by count, not by the array
        // lengths.
        for (int i = 0; i < faceGroup.count; i++) {
            int idx = faceGroup.ids[i];
            ComponentState.drawFace(renderContext, modelData.ids[idx], modelData.tiles[idx],
                faceGroup.values[i], faceGroup.offsets[i], faceGroup.extras[i]);
        }

        // flush runs once, after all faces of the group are drawn.
        renderContext.flush();
    }

    /**
     * The count is the current size of renderer.items.
     */
    public static int getEntryCount(TextModel renderer) {
        return renderer.items.size();
    }

    /**
     * Holds the constructor's originX multiplied by 757569819, not the raw value.
     */
    final int originX;

    /**
     * Holds the constructor's originY multiplied by 637267819, not the raw value.
     */
    final int originY;

    final boolean enabled;

    static final int DEFAULT_MODE = 0;

    /**
     * Quicksorts keys in the range low..high and moves the values along with them.
     */
    public static void sortLongPairs(long[] keys, long[] values, int low, int high, int guard) {
        try {
            // Ranges where low is not below high, including empty ones, return without touching
            // either array.
            if (low >= high) {
                if (guard != -917927513) return;
                return;
            }

            int i = low;
            // The middle element is the pivot. It is swapped to high along with its value, so the
            // loop scans low to high-1 and the pivot can be placed at the end.
            long mid = keys[(high + low) / 2];
            keys[(high + low) / 2] = keys[high];
            keys[high] = mid;
            long midValue = values[(high + low) / 2];
            values[(high + low) / 2] = values[high];
            values[high] = midValue;
            long mask;
            // mask is 1 except for a Long.MAX_VALUE pivot, where adding 1 would overflow. With
            // mask 1, a key equal to the pivot moves left only at odd j, which spreads equal keys
            // over both sides.
            if (mid == Long.MAX_VALUE) {
                if (guard != -917927513) return;
                mask = 0L;
            } else {
                mask = 1L;
            }

            for (int j = low; j < high; ++j) {
                // Any guard other than -917927513 throws IllegalStateException here, and the catch
                // below passes it to ExceptionWrapper.wrapError.
                if (guard != -917927513) {
                    throw new IllegalStateException();
                }

                // Keys below the threshold are swapped into position i, and i advances. Values are
                // swapped in step, so each key keeps its value.
                if (keys[j] >= (j & mask) + mid) {
                    if (guard != -917927513) {
                        throw new IllegalStateException();
                    }
                } else {
                    long tempKey = keys[j];
                    keys[j] = keys[i];
                    keys[i] = tempKey;
                    long tempValue = values[j];
                    values[j] = values[i];
                    values[i++] = tempValue;
                }
            }

            // The pivot goes to its final index i, with every key before it less than or equal to
            // it. For example, keys {3, 1, 2} with low 0 and high 2 take pivot 1 and become {3, 2,
            // 1}. i stays at 0, and the keys end as {1, 2, 3} before the recursion on 1..2.
            keys[high] = keys[i];
            keys[i] = mid;
            values[high] = values[i];
            values[i] = midValue;
            // Both halves recurse with the expected guard and leave index i out, since the pivot
            // is already in place.
            sortLongPairs(keys, values, low, i - 1, -917927513);
            sortLongPairs(keys, values, 1 + i, high, -917927513);
        } catch (RuntimeException e) {
            // Any RuntimeException raised in this call is passed to ExceptionWrapper.wrapError
            // with a method tag, and the result is thrown.
            throw ExceptionWrapper.wrapError(e, "rx.ak(" + ')');
        }
    }

    InputHandler(int originX, int originY, boolean enabled) {
        {
            // The two coordinates are stored multiplied by fixed constants, while enabled is kept
            // as given.
            this.originX = 757569819 * originX;
            this.originY = 637267819 * originY;
            this.enabled = enabled;
        }
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public void setEnabled(boolean flag, int guard) {
    }
}
