/*
 * Draws the pitch each frame, the crowd when the bracket round is not 0, and the goal. It then
 * shifts the origin by (2, 51) so that later drawing uses goal-relative coordinates, which
 * ScoreBoard and PauseMenu undo. During a kick in tournament play, a random 7×7 patch of
 * controlImage may flicker over the crowd.
 */
package renlaBex;

import javax.microedition.lcdui.Graphics;

final class GoalView extends Sprite {
   private boolean flickerEnabled;
   PenaltyScreen stage;
   private int flickerRoll;

   GoalView() {
      this.visible = true;
   }

   final void prepareKick() {
      this.flickerRoll = 0;
      // nextBits(3) returns 0 to 7, so the flicker is on for one kick in eight, and only while
      // GameData.tournament is set.
      this.flickerEnabled = GameRunner.random.nextBits(3) == 4 && GameData.tournament;
   }

   final void chooseAim() {
      // Called on each flight tick, so the patch shows on about half of them.
      this.flickerRoll = GameRunner.random.nextBits(1);
   }

   final void draw(Graphics graphics) {
      graphics.setClip(0, 0, 132, 176);
      graphics.drawImage(GameData.fieldImage, 0, 0, 0);
      if (this.stage.bracket.round != 0) {
         graphics.drawImage(GameData.crowdImage, 0, 26, 0);
         if (this.flickerEnabled && this.flickerRoll > 0) {
            // Borrows x and y for a random spot, x 0–127 and y 0–7, and clears them afterwards.
            this.x = GameRunner.random.nextBits(7);
            this.y = GameRunner.random.nextBits(3);
            graphics.setClip(this.x, this.y, 7, 7);
            graphics.drawImage(GameData.controlImage, this.x, this.y - 39, 0);
            this.x = 0;
            this.y = 0;
         }
      }

      graphics.drawImage(GameData.goalImage, 66, 113, Graphics.HCENTER | Graphics.BOTTOM);
      graphics.translate(2, 51);
   }
}
