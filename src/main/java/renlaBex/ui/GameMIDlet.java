/*
 * MIDlet entry point that owns the Display and the shared GameRunner and switches between screens.
 * startApp shows a splash screen only on its first call. initGame loads the images and builds the
 * match and the long-lived screens: menu, match canvas and team select. Help, options, credits and
 * lineup screens are built anew each time they are shown. A match starts through setTeams, which
 * configures the GameRunner, and then startMatch, which starts its loop and shows the match
 * canvas.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import renlaBex.GameData;
import renlaBex.GameRunner;
import renlaBex.Sound;
import renlaBex.Team;

public class GameMIDlet extends MIDlet {
    private Display display;
    GameRunner match;
    private MenuList menuScreen;
    private GameCanvas gameCanvas;
    private TeamSelectCanvas teamSelectScreen;

    final void initGame() {
        GameData.loadImages();
        this.match = new GameRunner();
        this.menuScreen = new MenuList(this);
        this.gameCanvas = new GameCanvas(this);
        this.teamSelectScreen = new TeamSelectCanvas(this);
    }

    /**
     * The match is stopped whenever the menu is shown, including on returns from other screens.
     */
    final void showMenu() {
        this.menuScreen.updateCommand();
        if (this.match != null)
            this.match.stop();
        this.display.setCurrent(this.menuScreen);
    }

    final void showTeamSelect(boolean practice) {
        this.teamSelectScreen.start(practice);
        this.display.setCurrent(this.teamSelectScreen);
    }

    final void showLineup() {
        this.display.setCurrent(new LineupCanvas(this));
    }

    final void setTeams(Team[] teams, int playerIndex, byte mode) {
        this.match.startMatch(teams, playerIndex, mode);
    }

    final void startMatch() {
        this.match.startLoop();
        this.display.setCurrent(this.gameCanvas);
    }

    final void showHelp() {
        this.display.setCurrent(new HelpForm(this));
    }

    final void showOptions() {
        this.display.setCurrent(new OptionsForm(this));
    }

    final void showCredits() {
        this.display.setCurrent(new CreditsCanvas(this));
    }

    /**
     * Called after a language change to relabel the long-lived screens and call release on the
     * controller.
     */
    final void reloadScreens() {
        this.menuScreen.buildMenu();
        this.teamSelectScreen.localize();
        this.match.controller.release();
        this.gameCanvas.rebuildMenuCommand();
    }

    /**
     * destroyApp(true) closes the data store before the platform is told the MIDlet is done.
     */
    final void quit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public final void startApp() {
        if (this.display == null) {
            this.display = Display.getDisplay(this);
            this.display.setCurrent(new SplashCanvas(this));
        }
        // Set on every startApp, so it is also set again after a resume.
        Sound.display = this.display;
    }

    public final void destroyApp(boolean unconditional) {
        GameData.closeStore();
    }

    public final void pauseApp() {}
}
