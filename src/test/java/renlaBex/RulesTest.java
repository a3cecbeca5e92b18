/*
 * Checks the match rules on plain objects, without the emulator: when a shootout is decided, where
 * a kicked ball ends up with and without a keeper, and how the bracket moves teams between rounds.
 * Matches are built through controller, whose stub listener only counts refresh calls, so the
 * bracket tests can tell how often the view was asked to redraw. The shootout and shot helpers
 * step the game loop themselves until the board or ball settles, and return what the assertions
 * compare.
 */
package renlaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the matches rest on, run without the phone. */
public class RulesTest {
    /**
     * Counts refresh calls from the stub listener. JUnit makes a new instance for each test
     * method, so the count starts at zero in every test.
     */
    private int refreshes;

    private MatchController controller(Bracket bracket) {
        MatchController controller = new MatchController(bracket);
        controller.renderer = new Listener() {
            public void setViewport(int x, int y, int width, int height) {}
            public void exit() {}
            public void start() {}
            public void refresh() {
                refreshes++;
            }
        };
        return controller;
    }

    /** Plays the kicks, each true for a goal; returns the kick after which the shootout ended, or 0. */
    private int shootout(boolean... kicks) {
        MatchController controller = controller(new Bracket());
        ScoreBoard board = controller.scoreBoard;
        controller.beginKick(null, null);
        while (board.advance() && !board.finished);
        // After each recorded kick the board is stepped as before the first one, until advance
        // returns false or finished is set. The number of the kick at which finished turned true
        // is returned.
        for (int kick = 1; kick <= kicks.length; kick++) {
            board.recordGoal(kicks[kick - 1]);
            while (board.advance() && !board.finished);
            if (board.finished) {
                return kick;
            }
        }
        return 0;
    }

    @Test
    public void shootoutEndsOnceOneSideCannotCatchUp() {
        // home kicks first, so odd kicks are home's
        assertEquals(6, shootout(true, false, true, false, true, false));
        // Home scores kicks 1 and 3 and misses 5, and away misses all three. That is 2 to 0 with
        // two kicks each left, so away can still draw level and 0 is returned. In the line above,
        // 3 to 0 with only two away kicks left ends it at kick 6.
        assertEquals(0, shootout(true, false, true, false, false, false));
        assertEquals(7, shootout(false, true, false, true, false, false, false));
        // Home has 3 (kicks 1, 3 and 5) and away has 1 (kick 6). After kick 8 away has one kick
        // left and can reach at most 2, so the shootout ends there.
        assertEquals(8, shootout(true, false, true, false, true, true, false, false));
        assertEquals(9, shootout(true, true, false, true, true, true, false, false, false));
        // Ten goals make it 5 to 5, and home's 11th goal decides nothing until away answers. In
        // the next line away misses kick 12, which ends it at 6 to 5.
        assertEquals(0, shootout(true, true, true, true, true, true, true, true, true, true, true));
        assertEquals(12, shootout(true, true, true, true, true, true, true, true, true, true, true, false));
    }

    /**
     * Makes a new reset ball and, when a keeper is given, attaches the keeper to it with the
     * chosen action. It then kicks at x and y with the given power and advances both one frame at
     * a time while the ball's phase stays 1. The phase the ball moves to is returned.
     */
    private static byte shot(Goalkeeper keeper, int x, int y, int power, int action) {
        Ball ball = new Ball();
        ball.reset();
        if (keeper != null) {
            keeper.ball = ball;
            keeper.reset(false);
            keeper.selectAction((byte) action);
        }
        ball.kick(x, y, power);
        while (ball.phase == 1) {
            ball.advanceFrame();
            if (keeper != null) {
                keeper.update();
            }
        }
        return ball.phase;
    }

    @Test
    public void ballIsJudgedByTheGoalBox() {
        assertEquals(2, shot(null, 70, 50, 60, 0));
        assertEquals(4, shot(null, 110, 50, 60, 0));
        assertEquals(4, shot(null, 64, 20, 60, 0));
        // a lob comes down at the line
        assertEquals(2, shot(null, 64, 40, 110, 0));
        assertEquals(4, shot(null, 20, 40, 110, 0));
    }

    @Test
    public void keeperSavesInsideItsBoxButNotAHighShotStandingStill() {
        Goalkeeper keeper = new Goalkeeper();
        assertEquals(3, shot(keeper, 70, 45, 60, 0));
        assertEquals(2, shot(keeper, 70, 45, 60, 2));
        assertEquals(3, shot(keeper, 40, 45, 60, 4));
        // 6 and 7 start the low dives 4 and 5
        assertEquals(3, shot(keeper, 40, 45, 60, 6));
        assertEquals(3, shot(keeper, 95, 50, 60, 7));
        // a strong kick that comes in at mid height passes over the low dive, as on the left
        assertEquals(2, shot(keeper, 96, 44, 105, 7));
        assertEquals(2, shot(keeper, 70, 38, 60, 0));
        assertEquals(3, shot(keeper, 70, 38, 60, 1));
    }

    private Bracket bracket() {
        GameData.teamNames = new String[20];
        Team[] teams = new Team[20];
        for (byte i = 0; i < teams.length; i++) {
            teams[i] = new Team(i);
        }
        Bracket bracket = new Bracket();
        bracket.start(teams, 3, controller(bracket));
        return bracket;
    }

    private static int slot(Team[] round, Team team) {
        for (int i = 0; i < round.length; i++) {
            if (round[i] == team) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void bracketPairsNeighboursAndCopiesTheWinnersInOrder() {
        Bracket bracket = bracket();
        assertEquals(1, bracket.round);
        assertEquals(1, refreshes);
        int slot = slot(bracket.roundOf16, bracket.myTeam);
        assertTrue(slot >= 0);

        // The score is set directly, as if the match ended 3 to 1. After advance, quarter-finalist
        // i must come from the pair 2i and 2i+1, so a team in slot 5 lands at index 2.
        bracket.controller.scoreBoard.homeScore = 3;
        bracket.controller.scoreBoard.awayScore = 1;
        bracket.advance();
        assertEquals(2, bracket.round);
        assertEquals(2, refreshes);
        for (int i = 0; i < 8; i++) {
            Team winner = bracket.quarterFinalists[i];
            assertTrue(winner == bracket.roundOf16[2 * i] || winner == bracket.roundOf16[2 * i + 1]);
        }
        assertSame(bracket.myTeam, bracket.quarterFinalists[slot / 2]);
        assertEquals(null, bracket.winners);
    }

    @Test
    public void drawCountsAsALossAndTheRestIsPlayedOut() {
        Bracket bracket = bracket();
        int slot = slot(bracket.roundOf16, bracket.myTeam);

        bracket.controller.scoreBoard.homeScore = 2;
        bracket.controller.scoreBoard.awayScore = 2;
        bracket.advance();
        // A 2 to 2 draw sends the partner through: for slot 6, the team at 7 (6 ^ 1) takes
        // quarter-final place 3. The rest of the bracket is settled inside the same advance, with
        // round at 5 and no refresh beyond the second.
        assertSame(bracket.roundOf16[slot ^ 1], bracket.quarterFinalists[slot / 2]);
        assertEquals(5, bracket.round);
        assertEquals(2, refreshes);
        assertEquals(-1, slot(bracket.quarterFinalists, bracket.myTeam));
        assertNotNull(bracket.winners[0]);
        assertFalse(slot(bracket.finalists, bracket.winners[0]) < 0);
    }
}
