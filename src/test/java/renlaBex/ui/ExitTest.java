package renlaBex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

import renlaBex.GameData;

public class ExitTest {
    @Test
    public void exitClosesTheStoreAndEndsTheMidlet() throws Exception {
        GameMIDlet midlet = Phone.start();
        Phone.command("Exit");
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() == midlet);
        // with the store closed, a setting is no longer written, so it stays as it was
        boolean sound = GameData.soundOn;
        GameData.setSoundOn(!sound);
        assertEquals(sound, GameData.soundOn);
    }
}
