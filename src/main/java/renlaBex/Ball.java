/*
 * Moves and draws the kicked ball for one penalty. kick sets a per-step velocity and arc from the
 * shot power, advanceFrame moves the ball each tick until checkGoal picks goal or miss, and
 * finishPhase plays out the drop into the net or the rebound away. y follows start − stepY·step +
 * step²/curve, so the ball climbs and then falls on screen. phase carries the outcome to
 * MatchController.tick, which picks the method to call. frameCount chooses the sprite column and
 * also the pause GameRunner.run takes between ticks.
 */
package renlaBex;

import javax.microedition.lcdui.Graphics;

final class Ball extends Sprite {
   /**
    * Values set in this class: 0 waiting for the kick, 1 in flight, 2 goal, 4 miss.
    * MatchController.tick also handles 3.
    */
   byte phase;
   boolean highShot;
   /**
    * The shadow's y. It starts at the kick spot and climbs 5 per frame until it stops at the goal
    * line, 57.
    */
   private int shadowY;
   /**
    * Start x of the rebound arc in phase 4.
    */
   private int reboundX;
   /**
    * Holds y before the latest step. advanceFrame compares against it to tell that the ball is
    * falling. Phase 4 uses it as the rebound's start height and as the height of the deflection
    * frame.
    */
   private int prevY;
   /**
    * Divisor of the step² term. A smaller value gives a higher, steeper arc.
    */
   private int curve;
   /**
    * Ticks since the kick, or since the rebound began in phase 4.
    */
   private int step;
   private int spin;
   private boolean deflected;
   /**
    * Set for kicks of power 101 or more. A lob is judged when it falls to the goal line, or after
    * 12 steps rather than 10.
    */
   private boolean lob;
   /**
    * While set, draw shows the net image instead of a deflection frame.
    */
   private boolean inNet;
   private int stepX;
   private int stepY;
   private int spinSpeed;

   Ball() {
      this.width = 18;
      this.height = 18;
   }

   final void reset() {
      this.phase = 0;
      this.x = 64;
      this.y = 107;
      this.spin = 0;
      this.shadowY = this.y;
      deflected = false;
      lob = false;
      inNet = false;
      this.frameCount = 0;
      this.visible = true;
   }

   final void kick(int targetX, int targetY, int power) {
      // Weaker shots use a larger divisor, giving a flatter arc
      if (power < 71) {
         this.curve = 5;
      } else if (power < 101) {
         this.curve = 2;
      } else {
         this.curve = 1;
         lob = true;
      }

      // Splitting the distance over 10 steps puts the ball at targetX on step 10. advanceFrame
      // starts from the fixed spot (64, 107), while this line and the next measure from the
      // current x and y. The two agree only after reset.
      this.stepX = (targetX - this.x) / 10;
      // stepY cancels the drop that step²/curve adds. For targetY 47 and curve 2, stepY = (107 −
      // 47 + 50) / 10 = 11, and step 10 gives y = 107 − 110 + 50 = 47. Truncation can land the
      // ball lower: targetY 45 with curve 5 gives stepY 8 and lands at 47.
      this.stepY = (this.y - targetY + 100 / this.curve) / 10;
      this.spinSpeed = 30;
      this.step = 0;
      this.highShot = targetY < 42;
      this.phase = 1;
   }

   final void advanceFrame() {
      ++this.step;
      // Each position is computed from the fixed kick spot rather than added up tick by tick, so
      // rounding does not build up.
      this.x = 64 + this.stepX * this.step;
      this.prevY = this.y;
      this.y = 107 + -this.stepY * this.step + this.step * this.step / this.curve;
      this.shadowY -= 5;
      if (this.shadowY < 57) {
         this.shadowY = 57;
      }

      // spin = 30 × step, sorted below into frames: steps 0–2 give frame 0, 3–5 give frame 1, 6–8
      // give frame 2, and 9 onward give frame 3.
      this.spin = this.spinSpeed * this.step;
      if (lob) {
         // A lob stops on the first tick it is falling and lies below 57. Pinning it to 57 puts it
         // inside the vertical range checkGoal accepts, so the result depends only on x.
         if (this.y > this.prevY && this.y > 57) {
            this.y = 57;
            this.phase = this.checkGoal();
         } else if (this.step == 12) {
            this.phase = this.checkGoal();
         }
      } else if (this.step == 10) {
         this.phase = this.checkGoal();
      }

      if (this.spin < 75) {
         this.frameCount = 0;
      } else if (this.spin < 170) {
         this.frameCount = 1;
      } else if (this.spin < 260) {
         this.frameCount = 2;
      } else {
         this.frameCount = 3;
      }

   }

   final void draw(Graphics graphics) {
      int halfWidth = this.width >> 1;
      int halfHeight = this.height >> 1;
      // The net image is clipped to x 28–99 and y 35–55, inside the box that checkGoal tests.
      if (inNet) {
         graphics.setClip(28, 35, 72, 21);
         graphics.drawImage(GameData.netImage, this.x - 27, this.y - 17, 0);
      } else if (deflected) {
         // Draws column 5 of the ball sheet at prevY, the height where the ball bounced off.
         graphics.setClip(this.x - halfWidth, this.prevY - halfHeight, this.width, this.height);
         graphics.drawImage(GameData.ballImage, this.x - halfWidth - 5 * this.width, this.prevY - halfHeight, 0);
      }

      // Sheet columns are width pixels apart, so shifting the image left by frameCount × width
      // puts the wanted frame under the clip. The shadow also lifts the image by height, so its
      // clip shows the sheet's second row.
      graphics.setClip(this.x - halfWidth, this.shadowY - halfHeight, this.width, this.height);
      graphics.drawImage(GameData.ballImage, this.x - halfWidth - this.frameCount * this.width, this.shadowY - halfHeight - this.height, 0);
      graphics.setClip(this.x - halfWidth, this.y - halfHeight, this.width, this.height);
      graphics.drawImage(GameData.ballImage, this.x - halfWidth - this.frameCount * this.width, this.y - halfHeight, 0);
   }

   /**
    * Runs one tick of the outcome animation and returns true when it is over. MatchController.tick
    * then records the kick.
    */
   final boolean finishPhase() {
      boolean done = true;
      switch(this.phase) {
      // Goal: the ball keeps its sideways drift, held between 28 and 100, and drops 4 per tick to
      // 57. frameCount goes up once when the net first shows, so it can reach 4, and
      // GameRunner.run waits 70 ms on that value.
      case 2:
         ++this.step;
         this.x = 64 + this.stepX * this.step;
         if (this.x < 28) {
            this.x = 28;
         } else if (this.x > 100) {
            this.x = 100;
         }

         // A lob already sits on 57, so it gets one extra tick with the net shown before the
         // animation finishes.
         if (this.y == 57) {
            if (inNet) {
               inNet = false;
            } else {
               ++this.frameCount;
               inNet = true;
               done = false;
            }
         } else {
            if (!inNet) {
               ++this.frameCount;
               inNet = true;
            }

            this.y += 4;
            if (this.y >= 57) {
               inNet = false;
               this.y = 57;
            } else {
               done = false;
            }
         }
         break;
      // Miss: checkGoal set step to 0, so the first call here sets up the rebound.
      case 4:
         if (this.step == 0) {
            // A ball lower than y 35 flies off toward the nearer side (x below 64 goes left) with
            // curve 5. stepY is then 100/5/10 = 2, and −2·10 + 100/5 = 0, so the ball ends level
            // with its start at step 10.
            if (this.y > 35) {
               this.curve = 5;
               this.reboundX = this.x;
               this.prevY = this.y;
               int exitX = 152 + this.width;
               if (this.x < 64) {
                  exitX = -this.width - 24;
               }

               this.stepX = (exitX - this.x) / 10;
               this.stepY = 100 / this.curve / 10;
            } else {
               // A ball at or above 35 bounces down: stepX is kept, and stepY aims the arc to end
               // near 35. From y 20, stepY = (20 − 35 + 50) / 10 = 3, and step 10 ends at 20 − 30
               // + 50 = 40.
               ++this.frameCount;
               deflected = !lob;
               this.curve = 2;
               this.reboundX = this.x;
               this.prevY = this.y;
               this.stepY = (this.y - 35 + 100 / this.curve) / 10;
            }
         }

         // step is read before it is incremented, so deflected is cleared on the second call.
         if (this.step++ == 1) {
            deflected = false;
         }

         this.x = this.reboundX + this.stepX * this.step;
         this.y = this.prevY + -this.stepY * this.step + this.step * this.step / this.curve;
         if (this.step < 10) {
            done = false;
            break;
         }

         // After 10 steps the ball is hidden, and reset shows it again.
         this.visible = false;
         break;
      default:
         break;
      }

      return done;
   }

   /**
    * Tests the box x 28–100, y 35–57, edges included. A miss sets step back to 0 so that
    * finishPhase runs its phase-4 setup on the next call.
    */
   private byte checkGoal() {
      byte result;
      if (this.x >= 28 && this.x <= 100 && this.y >= 35 && this.y <= 57) {
         result = 2;
         if (GameData.playGoalSound) {
            Sound.play((byte)2, 1);
         }
      } else {
         this.step = 0;
         result = 4;
         Sound.play((byte)3, 1);
      }

      return result;
   }
}
