/*
 * Keeps the shootout score and shows the overlays around each kick. recordGoal logs a kick, and
 * advance then steps through a short pause, the results table, and either the next kick's prompt
 * or the final score. The overlay flags are checked in a fixed order, and each counts frameCount
 * up to a limit based on frameIndex. advance returns true while any overlay is active, which
 * MatchController.tick uses to hold back play. Kicks alternate, five per side, then go to sudden
 * death, and finished tells tick to end the match.
 */
package renlaBex;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreBoard extends Sprite {
   /**
    * Overlay flags, checked by advance in the order pausing, title, results, end, prompt. The
    * first one set takes the tick.
    */
   private boolean showingTitle;
   private boolean pausing;
   private boolean showingResults;
   private boolean showingEnd;
   private boolean showingPrompt;
   /**
    * Result cells: row 0 is home and row 1 away; 0 is empty, 1 scored, 2 missed. The clip shows
    * columns 0–4, and column 5 only slides into view during a scroll.
    */
   private byte[][] marks;
   /**
    * Left edge of the table's visible area. x holds the first column's left edge, which slides
    * from here to 14 less during a scroll.
    */
   private short tableLeft = 32;
   /**
    * 1-based number of the latest kick; odd numbers are home kicks and even numbers away kicks.
    */
   private int kickNumber;
   private Bracket bracket;
   int homeScore;
   int awayScore;
   /**
    * Set when the score is tied at a check from kick 10 on. From then on a difference only ends
    * the match after an even kick.
    */
   private boolean suddenDeath;
   PenaltyScreen stage;
   boolean finished;
   /**
    * Set when the away row fills column 4. The scroll runs at the start of the next results
    * display, before that kick's mark is added.
    */
   private boolean scrolling;
   private Team home;
   private Team away;
   private String winText;
   private String loseText;
   /**
    * Mark waiting to be written into the table during the results display; 0 means none.
    */
   private byte homeMark;
   private byte awayMark;

   public ScoreBoard(Bracket bracket) {
      this.bracket = bracket;
      marks = new byte[2][6];
      this.loadTexts();
      this.width = 24;
      this.height = 24;
      // Base tick count for every overlay: pause and results last 21 ticks, title and end 41, and
      // prompt 31.
      this.frameIndex = 20;
      this.visible = true;
   }

   final void reset(Team team1, Team team2) {
      home = team1;
      away = team2;
      this.x = 0;
      kickNumber = 1;
      this.frameCount = 0;
      homeScore = 0;
      awayScore = 0;
      awayMark = homeMark = 0;
      suddenDeath = false;
      finished = false;
      scrolling = false;
      pausing = false;
      // Prompt and title both start set. advance checks title first, so a match opens with 41
      // ticks of title and then 31 of prompt.
      showingPrompt = true;
      showingTitle = true;
      showingResults = false;
      showingEnd = false;

      for(int row = 0; row < marks.length; ++row) {
         for(int col = 0; col < marks[0].length; ++col) {
            marks[row][col] = 0;
         }
      }

   }

   final void recordGoal(boolean scored) {
      // The parity of kickNumber picks the side that just kicked.
      if (kickNumber % 2 == 0) {
         if (scored) {
            ++awayScore;
            awayMark = 1;
         } else {
            awayMark = 2;
         }
      } else if (scored) {
         ++homeScore;
         homeMark = 1;
      } else {
         homeMark = 2;
      }

      // Restarts the table unscrolled, then queues the pause, the results and the prompt, which
      // advance runs in that order.
      this.x = tableLeft;
      pausing = true;
      showingPrompt = true;
      showingResults = true;
   }

   /**
    * Returns true while the overlay owns the tick and false once nothing is showing, so the match
    * logic can run. Each phase counts frameCount up to a limit; with frameIndex at 20 the pause lasts
    * 21 ticks.
    */
   final boolean advance() {
      if (pausing) {
         // Post-increment: the comparison sees 0 through 20, so the limit is reached on the 21st
         // call.
         if (this.frameCount++ == this.frameIndex) {
            this.frameCount = 0;
            pausing = false;
         }

         return true;
      } else if (showingTitle) {
         if (this.frameCount++ == this.frameIndex * 2) {
            this.frameCount = 0;
            showingTitle = false;
            stage.ball.reset();
            // The keeper is reset with the opposite of stage.playerShoots.
            stage.keeper.reset(!stage.playerShoots);
         }

         return true;
      } else if (showingResults) {
         int col;
         if (this.frameCount++ == this.frameIndex) {
            this.frameCount = 0;
            showingResults = false;
            // Before the last regular kick the shootout can end early once one side can no longer catch up
            if (kickNumber != 10 && !suddenDeath) {
               // After kick 6 each side has two kicks left, so a lead over 2 decides it. After 7,
               // home has one left and away two: home needs a lead over 2, away over 1. After 8
               // both have one left, so a lead over 1 is enough. After 9 only away has a kick
               // left: home needs a lead over 1, and any away lead ends the match.
               switch(kickNumber) {
               case 6:
                  if (homeScore > awayScore) {
                     if (awayScore + 2 < homeScore) {
                        showingEnd = true;
                     }
                  } else if (awayScore > homeScore && homeScore + 2 < awayScore) {
                     showingEnd = true;
                  }
                  break;
               case 7:
                  if (homeScore > awayScore) {
                     if (awayScore + 2 < homeScore) {
                        showingEnd = true;
                     }
                  } else if (awayScore > homeScore && homeScore + 1 < awayScore) {
                     showingEnd = true;
                  }
                  break;
               case 8:
                  if (homeScore > awayScore) {
                     if (awayScore + 1 < homeScore) {
                        showingEnd = true;
                     }
                  } else if (awayScore > homeScore && homeScore + 1 < awayScore) {
                     showingEnd = true;
                  }
                  break;
               case 9:
                  if (homeScore > awayScore) {
                     if (awayScore + 1 < homeScore) {
                        showingEnd = true;
                     }
                  } else if (awayScore > homeScore) {
                     showingEnd = true;
                  }
               }
            } else if (homeScore != awayScore) {
               if (suddenDeath) {
                  // In sudden death an odd kick is only the home side's turn, so the away side
                  // still kicks before a difference ends the match.
                  if (kickNumber % 2 == 0) {
                     showingEnd = true;
                  }
               } else {
                  // A difference at kick 10 ends the regular shootout.
                  showingEnd = true;
               }
            } else {
               // Any tie at this check carries on, one kick per side at a time.
               suddenDeath = true;
            }

            // The end screen takes the prompt's place. Otherwise the next kick is set up, and the
            // prompt that recordGoal set follows.
            if (showingEnd) {
               showingPrompt = false;
            } else {
               ++kickNumber;
               stage.ball.reset();
               stage.keeper.reset(!stage.playerShoots);
            }
         } else if (this.frameCount == this.frameIndex >> 2) {
            if (scrolling) {
               // Slide the result table left by one cell, then drop the oldest column
               --this.frameCount;
               this.x -= 2;
               // At tableLeft − 14, which is 18, one full cell has passed. x snaps back, and
               // shifting the data replaces the motion.
               if (this.x == tableLeft - 14) {
                  this.x = tableLeft;

                  for(col = 1; col < marks[0].length; ++col) {
                     marks[0][col - 1] = marks[0][col];
                     marks[1][col - 1] = marks[1][col];
                  }

                  marks[0][5] = 0;
                  marks[1][5] = 0;
                  scrolling = false;
                  // Returns with frameCount at 4, so the next tick reaches 5 again and places the
                  // waiting home mark.
                  return true;
               }
            } else if (homeMark != 0) {
               // Each mark goes into the first empty cell of its row.
               for(col = 0; col < marks[0].length; ++col) {
                  if (marks[0][col] == 0) {
                     marks[0][col] = homeMark;
                     break;
                  }
               }

               homeMark = 0;
               return true;
            } else if (awayMark != 0) {
               for(col = 0; col < marks[1].length; ++col) {
                  if (marks[1][col] == 0) {
                     marks[1][col] = awayMark;
                     if (col == marks[0].length - 2) {
                        scrolling = true;
                     }
                     break;
                  }
               }

               awayMark = 0;
               return true;
            }
         }

         return true;
      } else if (showingEnd) {
         if (this.frameCount++ == this.frameIndex * 2) {
            this.frameCount = 0;
            // finished makes MatchController.tick return false, which stops the game loop.
            finished = true;
            showingEnd = false;
         }

         return true;
      } else if (showingPrompt) {
         if (this.frameCount++ == this.frameIndex + 10) {
            this.frameCount = 0;
            showingPrompt = false;
            if (bracket != null && bracket.controller != null && bracket.controller.renderer != null) {
               bracket.controller.renderer.setViewport(0, 0, 132, 176);
            }
            stage.start();
         }

         return true;
      } else {
         // No overlay is active, so play may run.
         return false;
      }
   }

   final void draw(Graphics graphics) {
      // Nothing is drawn during the pause after a kick or while the pause menu is up.
      if (!pausing) {
         if (!stage.overlay.visible) {
            // Clears the translation GoalView leaves.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            int cell;
            int column;
            if (showingTitle) {
               graphics.setClip(13, 24, 106, 128);
               graphics.setColor(16539140);
               graphics.fillRoundRect(13, 24, 106, 61, 9, 9);
               graphics.setColor(0);
               graphics.fillRoundRect(16, 27, 100, 55, 9, 9);
               graphics.setColor(16777215);
               graphics.drawString(bracket.getRoundName(), 66, 32, Graphics.HCENTER | Graphics.TOP);
               graphics.setColor(8355711);
               graphics.drawString("X", 66, 71, Graphics.HCENTER | Graphics.BASELINE);
               graphics.drawImage(home.getFlag(), 54, 64, Graphics.VCENTER | Graphics.RIGHT);
               graphics.drawImage(away.getFlag(), 78, 64, Graphics.VCENTER | Graphics.LEFT);
            } else if (showingResults) {
               graphics.setColor(0);
               graphics.setClip(16, 0, 100, 176);
               graphics.fillRoundRect(16, 15, 100, 109, 10, 10);
               graphics.setColor(14963204);
               graphics.drawRoundRect(18, 17, 95, 105, 12, 12);
               graphics.drawRoundRect(17, 16, 97, 107, 12, 12);
               graphics.drawRoundRect(16, 15, 99, 109, 12, 12);
               graphics.drawImage(home.getFlag(), 66, 20, Graphics.HCENTER | Graphics.TOP);
               graphics.drawImage(away.getFlag(), 66, 119, Graphics.HCENTER | Graphics.BOTTOM);
               graphics.setColor(16777215);
               graphics.drawString(home.getName(), 66, 37, Graphics.HCENTER | Graphics.TOP);
               graphics.drawString(away.getName(), 66, 104, Graphics.HCENTER | Graphics.BOTTOM);
               graphics.setColor(12632256);
               cell = 0;

               // Columns step 14 px from x. this.y is borrowed as the home row's top, 53, and the
               // away row sits 22 px below it.
               for(column = this.x; cell < marks[0].length; column += 14) {
                  this.y = 53;
                  graphics.setClip(tableLeft, this.y, 68, 40);
                  graphics.drawRect(column, this.y, 11, 11);
                  graphics.drawRect(column, this.y + 22, 11, 11);
                  // A column that has slid left of tableLeft gets a clip narrowed by the overlap,
                  // so its mark is cut off at the table's edge.
                  if (column < tableLeft) {
                     graphics.setClip(tableLeft + 2, this.y + 3, 8 - (tableLeft - column), 6);
                  } else {
                     graphics.setClip(column + 2, this.y + 3, 8, 6);
                  }

                  switch(marks[0][cell]) {
                  case 1:
                     // A scored cell shows the 8×6 patch at (92, 30) of ballImage; a missed cell
                     // shows the patch 8 px to its right.
                     graphics.drawImage(GameData.ballImage, column + 2 - 92, this.y + 3 - 30, 0);
                     break;
                  case 2:
                     graphics.drawImage(GameData.ballImage, column + 2 - 92 - 8, this.y + 3 - 30, 0);
                     break;
                  default:
                     break;
                  }

                  if (column < tableLeft) {
                     graphics.setClip(tableLeft + 2, this.y + 3 + 22, 8 - (tableLeft - column), 6);
                  } else {
                     graphics.setClip(column + 2, this.y + 3 + 22, 8, 6);
                  }

                  switch(marks[1][cell]) {
                  case 1:
                     graphics.drawImage(GameData.ballImage, column + 2 - 92, this.y + 3 + 22 - 30, 0);
                     break;
                  case 2:
                     graphics.drawImage(GameData.ballImage, column + 2 - 92 - 8, this.y + 3 + 22 - 30, 0);
                  }

                  ++cell;
               }
            } else if (showingPrompt) {
               graphics.setClip(0, 0, 132, 176);
               graphics.setColor(13158600);
               // The shoot prompt sits near the bottom of the screen and the defend prompt
               // mid-screen.
               if (stage.playerShoots) {
                  graphics.setColor(0);
                  graphics.fillRoundRect(41, 132, 50, 17, 10, 10);
                  graphics.setColor(16777215);
                  graphics.drawString(GameData.shootText, 66, 134, Graphics.HCENTER | Graphics.TOP);
               } else {
                  graphics.setColor(0);
                  graphics.fillRoundRect(36, 68, 60, 17, 10, 10);
                  graphics.setColor(16777215);
                  graphics.drawString(GameData.defendText, 66, 70, Graphics.HCENTER | Graphics.TOP);
               }
            } else if (showingEnd) {
               graphics.setClip(9, 24, 114, 47);
               graphics.setColor(16539140);
               graphics.fillRoundRect(9, 24, 114, 47, 9, 9);
               graphics.setColor(0);
               graphics.fillRoundRect(12, 27, 108, 41, 9, 9);
               graphics.setColor(16777215);
               graphics.drawString(String.valueOf(homeScore), 60, 59, Graphics.RIGHT | Graphics.BASELINE);
               graphics.drawString(String.valueOf(awayScore), 72, 59, Graphics.LEFT | Graphics.BASELINE);
               // The end screen only appears when the scores differ, so the else branch means the
               // away side won. In a single match, GameRunner passes the player's team as home.
               if (homeScore > awayScore) {
                  graphics.drawString(winText, 66, 30, Graphics.HCENTER | Graphics.TOP);
               } else {
                  graphics.drawString(loseText, 66, 30, Graphics.HCENTER | Graphics.TOP);
               }

               graphics.setColor(8355711);
               graphics.drawString("X", 66, 59, Graphics.HCENTER | Graphics.BASELINE);
               graphics.drawImage(home.getFlag(), 43, 54, Graphics.VCENTER | Graphics.RIGHT);
               graphics.drawImage(away.getFlag(), 89, 54, Graphics.VCENTER | Graphics.LEFT);
            }

         }
      }
   }

   public final void loadTexts() {
      // Language values other than 0, 1 and 2 leave both texts as they were.
      switch(GameData.language) {
      case 0:
         winText = "You won!";
         loseText = "You lost!";
         break;
      case 1:
         winText = "¡Ganaste!";
         loseText = "¡Perdiste!";
         break;
      case 2:
         winText = "Você venceu!";
         loseText = "Você perdeu!";
      }

   }
}
