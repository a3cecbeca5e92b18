/*
 * Starts the game and checks the main menu's title, its five entries in order, and that Exit is
 * its only command.
 */
package renlaBex.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheMainMenu() throws Exception {
        Phone.start();
        MenuList menu = (MenuList) Phone.current();
        assertEquals("Penalty World Cup", menu.getTitle());
        String[] entries = {"Practice", "Championship", "Help", "Options", "Credits"};
        assertEquals(entries.length, menu.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], menu.getString(i));
        }
        // A Vector prints as its elements in brackets, so this also fixes the count of commands at
        // one.
        assertEquals("[Exit]", Phone.commands().toString());
    }
}
