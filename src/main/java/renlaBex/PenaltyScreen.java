/*
 * Runs one penalty kick, alternating between the player shooting and the player keeping goal on
 * successive start() calls. As shooter, each press of 5, # or * moves phase from 0 to 2. update()
 * sweeps a marker left-right, then up-down, then a strength meter, and draw() shows whichever
 * markers are fixed so far. The last press hands the stored aim and strength to ball.kick after
 * one second. As keeper, phase 3 shows five keypad targets and a countdown driven by a Timer
 * thread, and when it runs out update() picks a random shot; the timer field also serves as the
 * state flag that onKey and update check.
 */
package renlaBex;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PenaltyScreen extends Sprite {
    /**
     * 0, 1 and 2 are the shooter's aim, height and strength steps; 3 is the keeper's countdown.
     */
    byte phase;
    /**
     * Chooses the branch for the next start() call; start() flips it each time.
     */
    boolean playerShoots;
    Ball ball;
    Goalkeeper keeper;
    /**
     * Direction of the sweep: true adds the step to power, false subtracts it.
     */
    private boolean rising;
    /**
     * Shared sweep value: marker x in phase 0, marker y in phase 1, strength indicator y in phase
     * 2, and seconds left in phase 3.
     */
    private int power;
    /**
     * Aim column saved from power when phase 0 ends; later phases also draw the fixed horizontal
     * marker here.
     */
    private int startX;
    /**
     * Aim row saved from power when phase 1 ends.
     */
    private int startY;
    /**
     * onKey ignores input while this is null, and in phase 3 update treats null as the end of the
     * countdown and takes the computer's shot.
     */
    private Timer timer;
    /**
     * While it is visible, the countdown does not tick and draw() paints nothing.
     */
    PauseMenu overlay;
    /**
     * Its round number decides playGoalSound and how wide the computer's shots may land.
     */
    Bracket bracket;

    /**
     * Each marker is a 13x13 frame of controlImage; draw() picks the frame by shifting the image
     * behind a clip of this size.
     */
    PenaltyScreen() {
        this.image = GameData.controlImage;
        this.width = 13;
        this.height = 13;
    }

    /**
     * The branches alternate because playerShoots flips at the end. The first call (playerShoots
     * false) enters phase 3 with a 5-second countdown. The next call enters phase 0 at x = 13, y = 20.
     */
    final void start() {
        this.timer = new Timer();

        if (this.playerShoots) {
            this.y = 20;
            this.power = 13;
            this.x = 13;
            this.phase = 0;
            this.rising = true;
            GameData.playGoalSound = this.bracket.round > 0;
        } else {
            this.phase = 3;
            this.power = 5;
            this.rising = false;

            TimerTask timerTask = new TimerTask() {
                public final void run() {
                    if (!PenaltyScreen.this.overlay.visible)
                        PenaltyScreen.this.power--;
                }
            };
            this.timer.scheduleAtFixedRate(timerTask, 1000L, 1000L);
            GameData.playGoalSound = false;
        }

        this.playerShoots = !this.playerShoots;
        this.visible = true;
    }

    /**
     * Keys 5, # and * (codes 53, 35, 42) advance the shooter phases, and GameCanvas turns FIRE
     * into 5 as well. Any other key matters only in phase 3, where the digits 1, 2, 3, 4 and 6
     * pick the keeper's dive to match the circle layout draw() paints.
     */
    public final void onKey(int key) {
        if (!this.visible || this.timer == null)
            return;

        if (key != 53 && key != 35 && key != 42) {
            if (this.phase == 3)
                switch (key) {
                    case 49: // '1'
                        this.keeper.selectAction((byte)2);
                        break;

                    case 50: // '2'
                        this.keeper.selectAction((byte)1);
                        break;

                    case 51: // '3'
                        this.keeper.selectAction((byte)3);
                        break;

                    case 52: // '4'
                        this.keeper.selectAction((byte)4);
                        break;

                    case 54: // '6'
                        this.keeper.selectAction((byte)5);
                        break;

                    default:
                        break;
                }

            return;
        }

        switch (this.phase) {
            case 0: // '\0'
                // power holds the marker's current x, somewhere from 13 to 103, so the aim freezes
                // where the sweep stood; the marker then moves to the vertical track at x 11,
                // starting at row 18.
                this.startX = this.power;
                this.x = 11;
                this.power = 18;
                this.y = 18;

                this.phase++;
                this.rising = true;
                break;

            case 1: // '\001'
                this.startY = this.power;
                this.x = this.startX;
                this.y = this.startY;
                // The strength meter starts at its bottom, 111, and only falls because rising is
                // false.
                this.power = 111;

                this.phase++;
                this.rising = false;
                break;

            // The computer keeper's dive is chosen here from nextBits(3), before the kick. The
            // kick runs one second later, and its task cancels and clears the timer; start()
            // creates a new one.
            case 2: // '\002'
                this.visible = false;
                this.keeper.selectAction((byte)GameRunner.random.nextBits(3));
                TimerTask timerTask = new TimerTask() {
                    public final void run() {
                        // Half the marker size turns the marker's top-left corner into its centre.
                        int half = PenaltyScreen.this.width >> 1;
                        PenaltyScreen.this.ball.kick(
                            PenaltyScreen.this.startX + half,
                            PenaltyScreen.this.startY + half,
                            PenaltyScreen.this.power);
                        PenaltyScreen.this.timer.cancel();
                        PenaltyScreen.this.timer = null;
                    }
                };
                this.timer.schedule(timerTask, 1000L);
                Sound.play((byte)1, 1);
                break;
        }
    }

    /**
     * Called once per frame. It advances whichever meter is sweeping, or ends the phase 3
     * countdown in two steps: the frame that finds power at 0 or below stops the timer and hides
     * the screen, and a later frame, seeing the timer null, takes the computer's shot.
     */
    final void update() {
        if (this.phase == 3) {
            if (this.timer == null) {
                Sound.play((byte)1, 1);

                try {
                    // nextBits(1) is 0 or 1, so this blocks the calling thread for 1000 or 2000
                    // ms.
                    Thread.sleep((1 + GameRunner.random.nextBits(1)) * 1000);
                } catch (Exception exception) {
                }
                
                // The computer's ranges mirror the player's meters (x 13 to 103, y 18 to 46,
                // strength 51 to 111). When bracket.round exceeds 1, x narrows to 22 to 94, and a
                // shot at rows 18 to 21 always gets full strength 111.
                int targetX;
                int targetY;
                int strength;

                // Draw random values until they fall inside the allowed target range
                if (this.bracket.round > 1) {
                    while ((targetX = GameRunner.random.nextBits(7)) < 22 || targetX > 94);

                    while ((targetY = GameRunner.random.nextBits(6)) < 18 || targetY > 46);

                    if (targetY < 22)
                        strength = 111;
                    else
                        while ((strength = GameRunner.random.nextBits(7)) < 51 || strength > 111);
                } else {
                    while ((targetX = GameRunner.random.nextBits(7)) < 13 || targetX > 103);

                    while ((targetY = GameRunner.random.nextBits(6)) < 18 || targetY > 46);

                    while ((strength = GameRunner.random.nextBits(7)) < 51 || strength > 111);
                }
                int half = this.width >> 1;
                this.ball.kick(targetX + half, targetY + half, strength);
            } else if (this.power <= 0) {
                this.timer.cancel();
                this.timer = null;
                this.power--;
                this.visible = false;
                this.keeper.counter = 0;
                this.keeper.tick = 0;
            }
        } else if (this.visible)
            switch (this.phase) {
                case 0: // '\0'
                    // Steps of 9 from 13 land exactly on 13, 22, ..., 103, so the equality checks
                    // at both ends catch the turn; power must stay on this grid for the sweep to
                    // reverse.
                    this.power = this.rising ? this.power + 9 : this.power - 9;
                    this.x = this.power;

                    if (this.x == 13)
                        this.rising = true;
                    else if (this.x == 103)
                        this.rising = false;
                    break;

                case 1: // '\001'
                    // Steps of 4 from 18 reach 46 in seven moves (18, 22, ..., 46), so both ends
                    // are again hit exactly.
                    this.power = this.rising ? this.power + 4 : this.power - 4;
                    this.y = this.power;

                    if (this.y == 18)
                        this.rising = true;
                    else if (this.y == 46)
                        this.rising = false;
                    break;

                case 2: // '\002'
                    // rising is false in this phase, so the value falls 111, 105, ..., 51; the
                    // next step, 45, is below 51 and wraps back to 111.
                    this.power = this.rising ? this.power + 6 : this.power - 6;

                    if (this.power < 51)
                        this.power = 111;
                    break;
            }
    }

    /**
     * Cancels any pending countdown or delayed kick and hides this screen, the ball and the
     * keeper; it also works when no timer is pending.
     */
    final void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.visible =
        this.ball.visible =
        this.keeper.visible = false;
    }

    /**
     * controlImage is drawn as a frame strip: shifting it up by height or 2*height behind a 13x13
     * clip shows its second or third frame.
     */
    final void draw(Graphics g) {
        if (this.overlay.visible)
            return;
        switch (this.phase) {
            case 0: // '\0'
                g.setClip(this.x, this.y, this.width, this.height);
                g.drawImage(this.image, this.x, this.y, 0);
                break;

            case 1: // '\001'
                // The frozen horizontal marker stays at row 20 while the vertical marker moves.
                g.setClip(this.startX, 20, this.width, this.height);
                g.drawImage(this.image, this.startX, 20, 0);
                // The clip starts 5 pixels lower and the image is raised by height, so the
                // vertical marker shows the strip's second frame.
                g.setClip(this.x, this.y + 5, this.width, this.height);
                g.drawImage(this.image, this.x, this.y - this.height + 5, 0);
                break;

            case 2: // '\002'
                g.setClip(this.startX, 20, this.width, this.height);
                g.drawImage(this.image, this.startX, 20, 0);
                g.setClip(11, this.startY + 5, this.width, this.height);
                g.drawImage(this.image, 11, this.startY - this.height + 5, 0);
                // The window at x 102 to 113, y 49 to 118 shows the image from its column 13
                // onward, drawn at 102 minus width, as the strength gauge; the black pill at y =
                // power is the moving indicator.
                g.setClip(102, 49, 12, 70);
                g.drawImage(this.image, 102 - this.width, 49, 0);
                // The clip is reset to the full screen so the indicator is not cut off anywhere
                // between 51 and 111.
                g.setClip(0, 0, 132, 176);
                g.setColor(0);
                g.fillRoundRect(100, this.power, 16, 6, 5, 5);
                break;

            // Circles sit at the keypad positions of their digits: 1, 2 and 3 on the top row, 4
            // and 6 below.
            case 3: // '\003'
                g.setColor(0xffff00);
                g.fillArc(24, 33, 13, 13, 0, 360);
                g.fillArc(59, 33, 13, 13, 0, 360);
                g.fillArc(92, 33, 13, 13, 0, 360);
                g.fillArc(24, 50, 13, 13, 0, 360);
                g.fillArc(92, 50, 13, 13, 0, 360);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.setColor(0x808080);
                // Each digit is drawn first in grey, offset by one pixel, then in black below,
                // giving a drop shadow.
                g.drawString("1", 28, 34, 0);
                g.drawString("1", 27, 33, 0);
                g.drawString("2", 63, 34, 0);
                g.drawString("2", 62, 33, 0);
                g.drawString("3", 96, 34, 0);
                g.drawString("3", 95, 33, 0);
                g.drawString("4", 28, 51, 0);
                g.drawString("4", 27, 50, 0);
                g.drawString("6", 96, 51, 0);
                g.drawString("6", 95, 50, 0);
                g.setColor(0);
                g.drawString("1", 27, 33, 0);
                g.drawString("2", 62, 33, 0);
                g.drawString("3", 95, 33, 0);
                g.drawString("4", 27, 50, 0);
                g.drawString("6", 95, 50, 0);
                // The cursor uses the strip's third frame; an action outside 1 to 5 sends it to x
                // -132, off screen.
                int cursorX = 0;
                int cursorY = 0;

                switch (this.keeper.action) {
                    case 2: // '\002'
                        cursorX = 24;
                        cursorY = 33;
                        break;

                    case 1: // '\001'
                        cursorX = 59;
                        cursorY = 33;
                        break;

                    case 3: // '\003'
                        cursorX = 92;
                        cursorY = 33;
                        break;

                    case 4: // '\004'
                        cursorX = 24;
                        cursorY = 50;
                        break;

                    case 5: // '\005'
                        cursorX = 92;
                        cursorY = 50;
                        break;

                    default:
                        cursorX = -132;
                        break;
                }
                g.setClip(cursorX, cursorY, this.width, this.height);
                g.drawImage(this.image, cursorX, cursorY - 2 * this.height, 0);

                // The colour is still black from the digit pass, so the box is filled black before
                // its grey border and white number are drawn.
                if (this.power > 0) {
                    g.setClip(80, 85, 20, 22);
                    g.fillRect(80, 85, 20, 22);
                    g.setColor(0x7f7f7f);
                    g.drawRect(80, 85, 19, 21);
                    g.setColor(0xffffff);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                    g.drawString(String.valueOf(this.power), 90, 86, Graphics.TOP | Graphics.HCENTER);
                }
                break;
        }
    }
}
