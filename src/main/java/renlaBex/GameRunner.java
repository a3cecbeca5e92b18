/*
 * Runs the match on its own thread. startMatch sets up a single game or a tournament, and
 * startLoop launches run, which calls MatchController.tick about every 27 ms. The loop stops when
 * tick returns false or when stop clears running. When the loop ends, a bracket round of 0 closes
 * the renderer, and any other round advances the bracket.
 */
package renlaBex;

import java.util.Random;

public final class GameRunner implements Runnable {
   /**
    * Shared by startMatch to pick the opponent and by GoalView for its random flicker.
    */
   static BitRandom random = new BitRandom();
   public Bracket game = new Bracket();
   public MatchController controller;
   /**
    * Volatile because stop clears it from another thread while run polls it.
    */
   private volatile boolean running;

   public GameRunner() {
      this.controller = new MatchController(game);
   }

   // Exposes Random.next so callers can draw a given number of random bits
   static final class BitRandom extends Random {
      final int nextBits(int bits) {
         return next(bits);
      }
   }

   public final void startMatch(Team[] teams, int playerIndex, byte mode) {
      this.game.loadRoundNames();
      switch(mode) {
      case 0: // single match against a random opponent
         GameData.tournament = false;
         int opponent;
         do {
            // nextBits(5) gives 0–31. Drawing again until the value is under 20 and not the player
            // picks evenly among the other teams, so teams must hold at least 20 entries.
            opponent = random.nextBits(5);
         } while(opponent >= 20 || opponent == playerIndex);

         // Round 0 means run closes the renderer when the match ends instead of advancing a
         // bracket.
         this.game.round = 0;
         this.controller.beginKick(teams[playerIndex], teams[opponent]);
         break;
      case 1: // tournament
         GameData.tournament = true;
         this.game.start(teams, playerIndex, this.controller);
      default:
      }

   }

   public final void startLoop() {
      if (!this.running) {
         this.running = true;
         new Thread(this).start();
      }

   }

   public final void stop() {
      // Zeroing the round makes run exit rather than advance. The 200 ms sleep is longer than the
      // 70 ms the loop waits at most between ticks.
      this.game.round = 0;
      this.running = false;

      try {
         Thread.sleep(200L);
      } catch (Exception ignored) {
      }

   }

   public final void run() {
      while(this.running) {
         long startTime = System.currentTimeMillis();
         if (!this.controller.tick()) {
            this.running = false;
            break;
         }

         // While the pause menu is showing, ticks follow one another with no wait between them.
         if (!this.controller.menu.visible) {
            // With ball frame 0, the tick keeps a 27 ms period by sleeping whatever time is left.
            // Frame 4 waits 70 ms, and every other frame waits a flat 20 ms.
            if (this.controller.ball.frameCount == 0) {
               long elapsed = System.currentTimeMillis() - startTime;

               try {
                  if (elapsed < 27L) {
                     Thread.sleep(27L - elapsed);
                  }
               } catch (Exception ignored) {
               }
            } else if (this.controller.ball.frameCount == 4) {
               try {
                  Thread.sleep(70L);
               } catch (Exception ignored) {
               }
            } else {
               try {
                  Thread.sleep(20L);
               } catch (Exception ignored) {
               }
            }
         }
      }

      this.controller.stage.stop();
      if (this.game.round == 0) {
         this.controller.renderer.exit();
      } else {
         this.game.advance();
      }
   }
}
