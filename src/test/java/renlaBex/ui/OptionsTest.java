/*
 * Changes language and sound on the options form and checks that every screen's texts switch to
 * the chosen language. It then reads the options store and loads GameData again through a fresh
 * class loader to see what the next start would read, including after a record is deleted.
 */
package renlaBex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import renlaBex.GameData;

public class OptionsTest {
    /** Loads the game's classes anew, so that GameData reads the options as at the next start. */
    static Class nextStart(String name) throws Exception {
        URL classes = GameData.class.getProtectionDomain().getCodeSource().getLocation();
        // Classes of the game's own package load child-first: a class already defined by this
        // loader is reused, and any other is defined anew from the class path, so GameData's
        // static fields are set up again. Every other name goes to the parent, so the emulator's
        // record store is shared.
        ClassLoader loader = new URLClassLoader(new URL[] {classes}, OptionsTest.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("renlaBex.")) {
                    return super.loadClass(name, resolve);
                }
                Class loaded = findLoadedClass(name);
                return loaded != null ? loaded : findClass(name);
            }
        };
        // Initializing the class runs its static setup, before its fields are read.
        return Class.forName(name, true, loader);
    }

    @Test
    public void optionsRelabelTheScreensAndAreReadBackAtTheNextStart() throws Exception {
        GameMIDlet midlet = Phone.start();
        Phone.choose(3);
        OptionsForm form = Phone.waitFor(OptionsForm.class, 5000);
        // Item 0 is the language group, and item 2 is the group of switches, with sound first.
        ChoiceGroup language = (ChoiceGroup) form.get(0);
        ChoiceGroup switches = (ChoiceGroup) form.get(2);
        assertEquals("Options", form.getTitle());
        assertEquals(0, language.getSelectedIndex());
        assertTrue(switches.isSelected(0) && switches.isSelected(1));

        // the phone reports each changed item to the form
        language.setSelectedIndex(1, true);
        form.itemStateChanged(language);
        switches.setSelectedIndex(0, false);
        form.itemStateChanged(switches);
        assertEquals("Opciones", form.getTitle());
        assertEquals("Sonido", switches.getString(0));
        assertFalse(GameData.soundOn);
        assertEquals("Entrenamiento", ((MenuList) Phone.field(midlet, "menuScreen")).getString(0));
        assertEquals("ELIGE TU EQUIPO", Phone.field(Phone.field(midlet, "teamSelectScreen"), "title"));
        assertEquals("Continuar", Phone.field(midlet.match.controller.menu, "continueText"));
        assertEquals("¡Ganaste!", Phone.field(midlet.match.controller.scoreBoard, "winText"));
        assertEquals("Menú", ((Command) Phone.field(Phone.field(midlet, "gameCanvas"), "menuCommand")).getLabel());
        Phone.command("Atrás");
        Phone.waitFor(MenuList.class, 5000);

        // Record 1 holds sound, now 0. Record 2 holds vibration, still 1. Record 3 holds the
        // language index, 1.
        RecordStore store = RecordStore.openRecordStore("options", false);
        assertEquals("0", new String(store.getRecord(1)));
        assertEquals("1", new String(store.getRecord(2)));
        assertEquals("1", new String(store.getRecord(3)));
        Class data = nextStart("renlaBex.GameData");
        assertEquals(Byte.valueOf((byte) 1), data.getField("language").get(null));
        assertEquals(Boolean.FALSE, data.getField("soundOn").get(null));
        assertEquals(Boolean.TRUE, data.getField("vibrationOn").get(null));

        // a store with a record missing starts with the defaults and the texts
        store = RecordStore.openRecordStore("options", false);
        // Record 3 is the language record, and the store is left open.
        store.deleteRecord(3);
        data = nextStart("renlaBex.GameData");
        assertEquals(Boolean.TRUE, data.getField("soundOn").get(null));
        assertEquals("Turkey", ((String[]) data.getField("teamNames").get(null))[0]);
    }
}
