/*
 * Full-screen canvas for a running match. It paints the controller's sprite stack, receives
 * repaint requests as the controller's renderer, and routes keys either to the in-game menu or to
 * the current stage. The Menu soft command opens the menu. That command is removed while the menu
 * is open and added back when FIRE closes the menu or a new match starts. Hiding the canvas also
 * opens the menu, except within 500 ms of the canvas being shown.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import renlaBex.GameData;
import renlaBex.Listener;

final class GameCanvas extends Canvas implements Listener, CommandListener {
    private GameMIDlet midlet;
    private Command menuCommand;
    /**
     * Static, so it is set when the class loads and is shared by every instance.
     */
    private static long lastShownTime = System.currentTimeMillis();

    GameCanvas(GameMIDlet midlet) {
        this.midlet = midlet;
        // Registers this canvas as the controller's renderer, so the controller's Listener calls
        // reach it.
        midlet.match.controller.renderer = this;
        rebuildMenuCommand();
        setFullScreenMode(true);
    }

    public final void exit() {
        this.midlet.showMenu();
    }

    /**
     * Repaints only the given rectangle and blocks in serviceRepaints until paint has run.
     */
    public final void setViewport(int x, int y, int w, int h) {
        repaint(x, y, w, h);
        serviceRepaints();
    }

    public final void start() {
        // A new match starts with the in-game menu closed, so its Menu command is restored.
        addCommand(this.menuCommand);
        this.midlet.startMatch();
    }

    public final void refresh() {
        this.midlet.showLineup();
    }

    protected final void showNotify() {
        lastShownTime = System.currentTimeMillis();
    }

    protected final void hideNotify() {
        commandAction(menuCommand, this);
    }

    protected final void paint(Graphics g) {
        this.midlet.match.controller.spriteStack.paint(g);
    }

    protected final void keyPressed(int keyCode) {
        if (this.midlet.match.controller.menu.visible) {
            byte carouselState = this.midlet.match.controller.menu.getState();

            // Menu states 0 to 3 form a vertical list that UP and DOWN cycle with wraparound (UP
            // from 0 goes to 3, DOWN from 3 goes to 0); states 4 and 5 form a pair that only LEFT
            // and RIGHT switch between.
            switch (getGameAction(keyCode)) {
                case UP:
                    if (carouselState != 5 && carouselState != 4) {
                        if (carouselState - 1 < 0)
                            this.midlet.match.controller.menu.setState((byte)3);
                        else
                            this.midlet.match.controller.menu.setState((byte)(carouselState - 1));
                    }
                    break;

                case RIGHT:
                    if (carouselState == 4) {
                        this.midlet.match.controller.menu.setState((byte)5);
                    }
                    break;

                case DOWN:
                    if (carouselState != 5 && carouselState != 4) {
                        if (carouselState + 1 > 3)
                            this.midlet.match.controller.menu.setState((byte)0);
                        else {
                            this.midlet.match.controller.menu.setState((byte)(carouselState + 1));
                        }
                    }
                    break;

                case LEFT:
                    if (carouselState == 5) {
                        this.midlet.match.controller.menu.setState((byte)4);
                    }
                    break;

                case FIRE:
                    this.midlet.match.controller.menu.activate();

                    // activate() may close the menu, and only then is the Menu command restored.
                    if (!this.midlet.match.controller.menu.visible) {
                        addCommand(this.menuCommand);
                    }
                    break;
            }
        } else {
            // FIRE becomes KEY_NUM5, so the stage sees the same code as a press of 5.
            if (getGameAction(keyCode) == FIRE) {
                keyCode = KEY_NUM5;
            }
            this.midlet.match.controller.stage.onKey(keyCode);
        }
    }

    public final void rebuildMenuCommand() {
        // Drops the old command before building one in the current language; only language 1 has
        // its own label.
        removeCommand(this.menuCommand);

        String label = "";
        switch (GameData.language) {
            case 1:
                label = "Menú";
                break;

            default:
                label = "Menu";
        }
        this.menuCommand = new Command(label, Command.SCREEN, 0);
        addCommand(this.menuCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable d) {
        // Ignores commands that arrive within 500 ms of the canvas being shown, including the one
        // hideNotify sends.
        if (System.currentTimeMillis() - lastShownTime < 500L) {
            return;
        }

        try {
            removeCommand(this.menuCommand);
            this.midlet.match.controller.menu.activate();
        } catch (Exception exception) {
        }
    }
}
