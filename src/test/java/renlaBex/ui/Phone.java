package renlaBex.ui;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the game in MicroEmulator inside the test's JVM, as the phone does, and hands it keys and
 * commands the way the emulator's buttons do.
 */
final class Phone {
    static GameMIDlet midlet;

    /** Starts the MIDlet once and waits for the main menu. */
    static GameMIDlet start() throws Exception {
        if (midlet == null) {
            org.microemu.app.Main.main(new String[] {"--usesystemclassloader", "--rms", "memory", GameMIDlet.class.getName()});
            midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        }
        waitFor(MenuList.class, 20000);
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the screen is of the given class and returns it. */
    static <T> T waitFor(Class<T> screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!screen.isInstance(current())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + screen.getSimpleName() + ", showing " + current());
            }
            Thread.sleep(20);
        }
        return screen.cast(current());
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses the key that the phone maps to a game action, such as Canvas.FIRE. */
    static void action(int gameAction) throws InterruptedException {
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    static void key(int keyCode) throws InterruptedException {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        Thread.sleep(50);
    }

    /** The current screen's commands, as the emulator keeps them. */
    private static Vector screenCommands() throws Exception {
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector) method.invoke(current());
    }

    /** The labels of the current screen's commands. */
    static Vector commands() throws Exception {
        Vector labels = new Vector();
        Vector commands = screenCommands();
        for (int i = 0; i < commands.size(); i++) {
            labels.addElement(((Command) commands.elementAt(i)).getLabel());
        }
        return labels;
    }

    /** Runs the current screen's command with this label, as its soft key does. */
    static void command(String label) throws Exception {
        Vector commands = screenCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                access().commandAction(command, current());
                Thread.sleep(50);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current());
    }

    /** Reads a field of the game's, private or not, from the object's class or a superclass. */
    static Object field(Object object, String name) throws Exception {
        for (Class type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    static int number(Object object, String name) throws Exception {
        return ((Number) field(object, name)).intValue();
    }

    /** Chooses an entry of the main menu. */
    static void choose(int index) throws Exception {
        MenuList menu = waitFor(MenuList.class, 5000);
        menu.setSelectedIndex(index, true);
        access().commandAction(List.SELECT_COMMAND, menu);
        Thread.sleep(50);
    }
}
