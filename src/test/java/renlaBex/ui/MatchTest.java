/*
 * Plays whole matches on the emulated phone through Phone. play polls the penalty screen's private
 * fields and presses FIRE or key 2 when the aim reaches its target, until the game canvas is
 * replaced, and chooseTeam steps along the team strip. One test plays a practice match back to the
 * menu. The other wins a championship match, loses the next, and follows the bracket as it is
 * played out to the champion.
 */
package renlaBex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import renlaBex.Bracket;
import renlaBex.PenaltyScreen;
import renlaBex.ScoreBoard;
import renlaBex.Team;

public class MatchTest {
    /**
     * Plays the match on the screen to its end. To win, every kick goes to the spot that no dive
     * of the keeper reaches (x 22 or 31, y 34, strength 51 to 69) and, defending, the keeper goes
     * up with 2, which saves most; to lose, every kick goes wide. Returns whether the end card
     * showed.
     */
    static boolean play(boolean win) throws Exception {
        Phone.waitFor(GameCanvas.class, 10000);
        PenaltyScreen stage = Phone.midlet.match.controller.stage;
        ScoreBoard board = Phone.midlet.match.controller.scoreBoard;
        boolean endShown = false;
        boolean defended = false;
        while (Phone.current() instanceof GameCanvas) {
            // The end card may show only for a while before the canvas is replaced, so it is noted
            // on any pass rather than read once at the end.
            endShown |= (Boolean) Phone.field(board, "showingEnd");
            int phase = Phone.number(stage, "phase");
            int x = Phone.number(stage, "x");
            boolean rising = (Boolean) Phone.field(stage, "rising");
            // Cleared whenever the screen leaves phase 3, so key 2 is pressed only once in each
            // defending turn.
            if (phase != 3) {
                defended = false;
            }
            if (stage.visible) {
                // Each phase's value is matched exactly: x 22 on the rising sweep (or 13 to lose),
                // then y 34 (or 18), then power 63, inside the winning range of 51 to 69.
                if (phase == 0 && (win ? x == 22 && rising : x == 13)
                        || phase == 1 && Phone.number(stage, "y") == (win ? 34 : 18)
                        || phase == 2 && Phone.number(stage, "power") == 63) {
                    Phone.action(Canvas.FIRE);
                } else if (phase == 3 && win && !defended && Phone.field(stage, "timer") != null) {
                    Phone.key(Canvas.KEY_NUM2);
                    defended = true;
                    assertEquals(1, Phone.number(Phone.field(stage, "keeper"), "action"));
                }
            }
            Thread.sleep(1);
        }
        return endShown;
    }

    /** Picks the team at this many places right of the first one shown. */
    static void chooseTeam(int right) throws Exception {
        Phone.waitFor(TeamSelectCanvas.class, 5000);
        Thread.sleep(300);
        for (int i = 0; i < right; i++) {
            Phone.action(Canvas.RIGHT);
        }
        Phone.action(Canvas.FIRE);
    }

    @Test
    public void practiceMatchPlaysToTheEndCardAndBackToTheMenu() throws Exception {
        Phone.start();
        Phone.choose(0);
        chooseTeam(0);
        assertTrue(play(true));
        Phone.waitFor(MenuList.class, 5000);
        Bracket game = Phone.midlet.match.game;
        assertEquals(0, game.round);
        ScoreBoard board = Phone.midlet.match.controller.scoreBoard;
        assertEquals("Brazil", ((Team) Phone.field(board, "home")).getName());
        assertTrue(Phone.number(board, "homeScore") != Phone.number(board, "awayScore"));
    }

    @Test
    public void championshipWinsALosesAndShowsTheChampion() throws Exception {
        Phone.start();
        Phone.choose(1);
        chooseTeam(1);
        // the choice stays while the strip slides out
        Phone.action(Canvas.LEFT);
        Phone.waitFor(LineupCanvas.class, 10000);
        Bracket game = Phone.midlet.match.game;
        assertEquals(1, game.round);
        assertEquals("USA", game.myTeam.getName());
        int slot = -1;
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < i; j++) {
                assertFalse(game.roundOf16[i] == game.roundOf16[j]);
            }
            if (game.roundOf16[i] == game.myTeam) {
                slot = i;
            }
        }
        // The team beside the player's slot, slot ^ 1 (so 4 pairs with 5), is the first opponent,
        // and it is checked as away after the win.
        Team partner = game.roundOf16[slot ^ 1];

        Phone.command("Continue");
        play(true);
        Phone.waitFor(LineupCanvas.class, 5000);
        ScoreBoard board = Phone.midlet.match.controller.scoreBoard;
        assertSame(partner, Phone.field(board, "away"));
        assertEquals(2, game.round);
        assertSame(game.myTeam, game.quarterFinalists[slot / 2]);
        assertNull(game.winners);

        Phone.command("Continue");
        Phone.waitFor(GameCanvas.class, 10000);
        assertTrue(Phone.commands().contains("Menu"));
        // Losing the quarter-final leaves the rest to be played out. round reaches 5, and the
        // player holds no semi-final place.
        play(false);
        Phone.waitFor(LineupCanvas.class, 5000);
        assertEquals(5, game.round);
        for (int i = 0; i < 4; i++) {
            assertFalse(game.semiFinalists[i] == game.myTeam);
        }
        assertNotNull(game.winners[0]);
        assertTrue(game.winners[0] == game.finalists[0] || game.winners[0] == game.finalists[1]);

        Phone.command("Continue");
        Phone.waitFor(MenuList.class, 5000);
    }
}
