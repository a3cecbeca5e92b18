/*
 * Builds the penalty scene and runs one step of it per tick. The score board's overlays come
 * first; otherwise the ball's phase decides whether the stage, the flight or the outcome animation
 * runs. The constructor links the shared ball, keeper and stage into the sprites that need them
 * and passes all six to one SpriteStack. renderer is not created here and must be set before
 * beginKick. beginKick hands renderer to the menu, resets the score board and calls start.
 */
package renlaBex;

import java.util.Vector;

public final class MatchController {
   Ball ball;
   private GoalView goalView;
   private Goalkeeper keeper;
   public Listener renderer;
   public PenaltyScreen stage;
   public SpriteStack spriteStack;
   public PauseMenu menu;
   public ScoreBoard scoreBoard;

   MatchController(Bracket bracket) {
      this.ball = new Ball();
      this.goalView = new GoalView();
      this.keeper = new Goalkeeper();
      this.keeper.ball = this.ball;
      this.stage = new PenaltyScreen();
      this.stage.bracket = bracket;
      this.goalView.stage = this.stage;
      this.stage.keeper = this.keeper;
      this.stage.ball = this.ball;
      this.scoreBoard = new ScoreBoard(bracket);
      this.scoreBoard.stage = this.stage;
      this.menu = new PauseMenu();
      this.stage.overlay = this.menu;
      Vector sprites = new Vector();
      sprites.addElement(this.goalView);
      sprites.addElement(this.stage);
      sprites.addElement(this.keeper);
      sprites.addElement(this.ball);
      sprites.addElement(this.scoreBoard);
      sprites.addElement(this.menu);
      this.spriteStack = new SpriteStack(sprites);
   }

   final void beginKick(Team home, Team away) {
      this.stage.playerShoots = true;
      this.menu.setListener(this.renderer);
      this.scoreBoard.reset(home, away);
      this.renderer.start();
   }

   /**
    * Returns false only once the score board has finished, which ends GameRunner.run.
    */
   final boolean tick() {
      if (!this.menu.visible) {
         if (this.scoreBoard.advance()) {
            // Rolled again on every overlay tick, so the roll from the last overlay tick before
            // the kick is the one that counts.
            this.goalView.prepareKick();
         } else {
            if (this.scoreBoard.finished) {
               return false;
            }

            switch(this.ball.phase) {
            case 0:
               this.stage.update();
               break;
            case 1:
               this.spriteStack.raise(this.ball);
               this.ball.advanceFrame();
               this.goalView.chooseAim();
               break;
            case 3:
               // Phase 3 waits until the keeper reports action −1, then records a miss.
               if (this.keeper.action == -1) {
                  this.scoreBoard.recordGoal(false);
               }
               break;
            default:
               // Phases 2 and 4 arrive here; only phase 2 counts as a goal.
               this.spriteStack.lower(this.ball);
               if (this.ball.finishPhase()) {
                  this.scoreBoard.recordGoal(this.ball.phase == 2);
               }
            }

            this.keeper.update();
         }
      }

      if (this.menu.resumed) {
         this.menu.resumed = false;
      }

      this.renderer.setViewport(0, 0, 132, 176);
      return true;
   }

   /**
    * Reloads the language texts of the score board and the menu.
    */
   public final void release() {
      this.scoreBoard.loadTexts();
      this.menu.loadStrings();
   }
}
