/*
 * Opens the pause menu in the middle of a practice match. It checks that the menu holds the
 * keeper's countdown, toggles and saves sound and vibration, asks before exiting, and opens by
 * itself when another screen takes the display.
 */
package renlaBex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import renlaBex.GameData;
import renlaBex.PauseMenu;
import renlaBex.PenaltyScreen;

public class PauseMenuTest {
    private static void press(int gameAction, PauseMenu menu, int state) throws Exception {
        Phone.action(gameAction);
        assertEquals(state, menu.getState());
    }

    /** Reads a saved option; the store is left open, as closing it would close the game's too. */
    private static String record(int id) throws Exception {
        return new String(RecordStore.openRecordStore("options", false).getRecord(id));
    }

    @Test
    public void pauseMenuFreezesTheCountdownSwitchesAndExits() throws Exception {
        GameMIDlet midlet = Phone.start();
        Phone.choose(0);
        MatchTest.chooseTeam(0);
        GameCanvas canvas = Phone.waitFor(GameCanvas.class, 10000);
        PenaltyScreen stage = midlet.match.controller.stage;
        PauseMenu menu = midlet.match.controller.menu;
        // shoot anywhere, then wait for the Defend! countdown
        while (Phone.number(stage, "phase") != 3 || !stage.visible) {
            if (stage.visible) {
                Phone.action(Canvas.FIRE);
            }
            Thread.sleep(20);
        }

        Phone.command("Menu");
        assertTrue(menu.visible);
        // During defence the power field holds the countdown, which must not move while the menu
        // is open.
        int seconds = Phone.number(stage, "power");
        Thread.sleep(2500);
        assertEquals(seconds, Phone.number(stage, "power"));
        // Up from entry 0 wraps to 3, and down from 3 wraps back to 0. FIRE on entries 1 and 2
        // toggles sound and vibration, and each change is written to records 1 and 2.
        press(Canvas.UP, menu, 3);
        press(Canvas.DOWN, menu, 0);
        press(Canvas.DOWN, menu, 1);
        press(Canvas.FIRE, menu, 1);
        assertFalse(GameData.soundOn);
        assertEquals("0", record(1));
        press(Canvas.DOWN, menu, 2);
        press(Canvas.FIRE, menu, 2);
        assertFalse(GameData.vibrationOn);
        assertEquals("0", record(2));
        press(Canvas.DOWN, menu, 3);
        // Exit asks first, with No chosen; up and down leave the pair alone
        press(Canvas.FIRE, menu, 5);
        press(Canvas.UP, menu, 5);
        press(Canvas.DOWN, menu, 5);
        // Left chooses Yes (state 4) and right goes back to No (state 5). FIRE on No returns to
        // entry 3 with the match still going.
        press(Canvas.LEFT, menu, 4);
        press(Canvas.RIGHT, menu, 5);
        press(Canvas.FIRE, menu, 3);
        press(Canvas.DOWN, menu, 0);
        // FIRE on entry 0 closes the menu, and the countdown runs again.
        press(Canvas.FIRE, menu, 0);
        assertFalse(menu.visible);
        assertTrue(Phone.commands().contains("Menu"));
        Thread.sleep(1500);
        assertTrue(Phone.number(stage, "power") < seconds);

        // losing the screen opens the menu too
        Display.getDisplay(midlet).setCurrent(new Form("call"));
        Phone.waitFor(Form.class, 5000);
        assertTrue(menu.visible);
        Display.getDisplay(midlet).setCurrent(canvas);
        Phone.waitFor(GameCanvas.class, 5000);
        press(Canvas.UP, menu, 3);
        press(Canvas.FIRE, menu, 5);
        press(Canvas.LEFT, menu, 4);
        // FIRE on Yes leaves the match for the main menu.
        Phone.action(Canvas.FIRE);
        Phone.waitFor(MenuList.class, 5000);
    }
}
