/*
 * A Canvas lets the player scroll a strip of twenty team flags, pick one, and pass the teams to
 * the midlet. start resets the choice to the middle team and starts a thread whose run loop eases
 * currentX toward targetX and repaints. When select sets leaving, the loop slides the strip off
 * the screen before calling setTeams. showNotify and hideNotify switch paused, and showNotify also
 * rebuilds the localized title, commands and team names. Key presses and commands change targetX,
 * selected and leaving, which paint reads to draw the flags, the selection box, the title, the
 * team name and the blinking arrows.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import renlaBex.GameData;
import renlaBex.Team;

final class TeamSelectCanvas extends Canvas implements Runnable, CommandListener {

    private String title;

    private Team[] teams;
    private int selected;

    /**
     * Counts paints. paint shows the arrows when frame modulo 10 is 4 to 9, so they are on for 6
     * of every 10 paints. run resets it to 0 while leaving.
     */
    private short frame;

    private boolean practice;
    
    private GameMIDlet midlet;
    /**
     * targetX is where the strip should rest. currentX is the offset actually drawn, and run moves
     * it toward targetX.
     */
    private int targetX;
    private int currentX;
    private Thread thread;
    /**
     * Written by the display callbacks and read by the animation thread.
     */
    private volatile boolean paused;
    private boolean leaving;
    private boolean scrolling = false;
    private Command backCommand;
    private Command selectCommand;

    /**
     * Builds the twenty teams once, with ids 0 to 19. Each start reuses them and only clears their
     * selected flags.
     */
    TeamSelectCanvas(GameMIDlet midlet) {
        teams = new Team[20];

        for (byte i = 0; i < teams.length; i++) {
            teams[i] = new Team(i);
        }

        this.midlet = midlet;

        setFullScreenMode(false);
    }
    
    final void start(boolean practice) {
        this.practice = practice;

        for (int i = 0; i < teams.length; i++) {
            teams[i].setSelected(false);
        }
        selected = 10;

        // currentX is the horizontal offset of the flag strip, with flags 28 px
        // apart. This puts the selected flag at x 54, inside the box at 51. For example, 10 gives
        // 54 - 280 = -226.
        targetX = 54 - (selected * 28);
        currentX = targetX;

        paused = true;
        leaving = false;

        thread = new Thread(this);
        thread.start();
    }

    /**
     * The loop ends once thread is set to null, by the slide-out, Back, or a practice select.
     * While paused it spins without sleeping.
     */
    public final void run() {
        while (thread != null) {
            if (paused) {
                continue;
            }

            if (scrolling) {
                // The step shrinks near the target. For example, an offX of 28 moves by 7, 5 and
                // 4, leaving 12. The middle branch then moves by 6, and the last 6 snaps to the
                // target. The >> shift also works for negative offX, since -28 >> 2 is -7.
                int offX = targetX - currentX;
                if (offX > -7 && offX < 7) {
                    currentX = targetX;
                    scrolling = false;
                } else if (offX > -14 && offX < 14) {
                    currentX += offX >> 1;
                } else {
                    currentX += offX >> 2;
                }
            }
            repaint();
            serviceRepaints();

            // Each 50 ms step moves the strip 50 px left. From -226 it takes 24 steps to pass
            // -1400, and then the teams are handed over with mode 1.
            if (leaving) {
                targetX -= 50;
                currentX = targetX;
                if (targetX < -1400) {
                    midlet.setTeams(teams, selected, (byte) 1);
                    thread = null;
                }
                frame = 0;
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            } else {
                // When not leaving, the loop runs at 70 ms steps, so blinking and easing go on
                // even when no key is pressed.
                repaint(10, 80, 108, 14); // team name and arrows
                try {
                    Thread.sleep(70);
                } catch (Exception e) {
                }
            }
        }
    }

    protected final void showNotify() {
        paused = false;
        localize();
    }

    protected final void hideNotify() {
        paused = true;
    }

    /**
     * Forwarding repeats lets a held key keep scrolling.
     */
    protected final void keyRepeated(int key) {
        keyPressed(key);
    }

    protected final void keyPressed(int key) {
        int action = getGameAction(key);
        switch (action) {
            case Canvas.LEFT:
                // Moving left shifts the strip right one slot. The bound keeps selected within 0
                // to 19, and the choice stays once the strip slides out.
                if (!leaving && selected > 0) {
                    targetX += 28;
                    selected--;
                    scrolling = true;

                    repaint(0, 39, 132, 55);
                    serviceRepaints();
                }
                break;
            case Canvas.RIGHT:
                // The mirror of LEFT, which keeps selected at 19 or below.
                if (!leaving && selected < teams.length - 1) {
                    targetX -= 28;
                    selected++;
                    scrolling = true;

                    repaint(0, 39, 132, 55);
                    serviceRepaints();
                }
                break;
            case Canvas.FIRE:
                select();
                break;
        }
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 132, 140);
        g.setColor(0x000000);
        g.fillRect(0, 0, 132, 140);

        // Flag i is drawn at currentX + 28 * i. Flags wholly outside the 132 px width are skipped.
        int offset = 28;
        int x = currentX;
        for (int i = 0; i < teams.length; i++) {
            if (x > -24 && x < 132) {
                g.drawImage(teams[i].getFlag(), x, 45, 0);
            }
            x += offset;
        }

        if (!leaving) {
            // rectangle
            g.setColor(0xFFFF00);
            g.drawRoundRect(51, 41, 29, 19, 7, 7);
            g.drawRoundRect(52, 42, 27, 17, 6, 6);

            // title
            g.setColor(0x636363);
            g.fillRect(0, 7, 132, 23);

            g.setColor(0x7F7F7F);
            g.drawLine(0, 9, 132, 9);
            g.drawLine(0, 27, 132, 27);

            g.setColor(0x000000);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(0x000000);
            g.drawString(title, 67, 25, Graphics.BASELINE | Graphics.HCENTER);
            g.setColor(0xFFFF00);
            g.drawString(title, 66, 24, Graphics.BASELINE | Graphics.HCENTER);

            g.setColor(0xA1A1A1);
        }

        // While sliding out, the name and a centered copy of the chosen flag appear only after
        // targetX passes -550.
        if (!leaving || targetX < -550) {
            g.setColor(0xFFFFFF);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(teams[selected].getName(), 66, 90, Graphics.BASELINE | Graphics.HCENTER);

            if (leaving) {
                g.drawImage(teams[selected].getFlag(), 66, 70, Graphics.VCENTER | Graphics.HCENTER);
            }
        }

        // draw arrows
        if ((frame++ % 10) > 3) {
            // Neither arrow is drawn at an end of the list, 0 or 19, where that direction cannot
            // move.
            if (selected != 0) {
                // The 5 by 10 clip shows only a slice of the shared control image, placed by the
                // offset given to drawImage.
                g.setClip(16, 80, 5, 10);
                g.drawImage(GameData.controlImage, 16, 30, Graphics.TOP | Graphics.LEFT);
            }
            if (selected != teams.length - 1) {
                g.setClip(111, 80, 5, 10);
                g.drawImage(GameData.controlImage, 107, 20, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public final void localize() {
        // Removing the previous commands before making new ones keeps repeated calls from stacking
        // duplicates.
        removeCommand(backCommand);
        removeCommand(selectCommand);

	    String backText = null;
        String selectText = null;
        switch (GameData.language) {
            // Any language value other than 1 or 2 falls through to the English texts.
            default:
                title = "CHOOSE YOUR TEAM";

                selectText = "Select";
                backText = "Back";
                break;
            case 2:
                title = "ESCOLHA SEU TIME";

                selectText = "Selecionar";
                backText = "Voltar";
                break;
            case 1:
                title = "ELIGE TU EQUIPO";

                selectText = "Elegir";
                backText = "Atr\u00e1s";
                break;
        }
	
		backCommand = new Command(backText, Command.BACK, 0);
        selectCommand = new Command(selectText, Command.OK, 0);
        
        for (int i = 0; i < teams.length; i++) {
            teams[i].loadName();
        }

        addCommand(backCommand);
        addCommand(selectCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
		try {
			// Back returns to the menu and ends the thread. Any other command takes the same path
			// as FIRE. Exceptions are swallowed.
			if (c == backCommand) {
				serviceRepaints();
				midlet.showMenu();
				thread = null;
			} else {
				select();
			}
		}catch (Exception ex) {
		}
    }

    private final void select() {
        // Both commands are removed so neither can fire again during the hand-over or the
        // slide-out.
        removeCommand(backCommand);
        removeCommand(selectCommand);

        if (practice) {
            repaint();
            serviceRepaints();
            
            // A practice match hands over the teams at once. Otherwise the leave animation runs
            // first and passes 1 instead of 0.
            midlet.setTeams(teams, selected, (byte) 0);
            thread = null;
        } else {
            leaving = true;
        }
    }
}
