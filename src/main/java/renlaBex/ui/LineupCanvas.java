/*
 * Draws the championship bracket on a canvas: the round name, bracket lines, each round's flags
 * and, once decided, the champion's flag and name. paint clears the screen, translates by offsetX
 * and offsetY, then calls drawPitch for the lines and drawPlayers for the flags; both use the
 * shared x and y fields as drawing cursors and set them afresh before each section. A Timer
 * started in showNotify flips highlight every 300 ms so myTeam's slot blinks, and keyPressed
 * scrolls the view in fixed steps. The Continue command, or FIRE, cancels the timer and either
 * starts the next match or returns to the menu, depending on whether winners is set.
 */
package renlaBex.ui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import renlaBex.GameData;
import renlaBex.Sound;

/**
 * Shows up to 16, 8, 4 and 2 entries in rows 1 to 4, plus the winners entry. They sit on a
 * virtual area larger than the 132x176 screen, scrolled with the arrow keys through offsetX and
 * offsetY.
 */
final class LineupCanvas extends Canvas implements CommandListener
{
  /**
   * Drawing cursor shared by drawPitch and drawPlayers; every section sets its own start value, so
   * nothing carries over from one paint to the next.
   */
  private int x;  //Posição x exibida na tela.
  private int y;  //Posição y exibida na tela.
  /**
   * Virtual-area position of the slot covered by the blinking box, set in drawPlayers and kept
   * across paints.
   */
  private int highlightX;  //Posição x do cursor.
  private int highlightY;  //Posição y do cursor.
  /**
   * Kept by keyPressed within 0..-120 in steps of 30, giving five horizontal positions; offsetY
   * likewise spans 0..-52 in steps of 13.
   */
  private int offsetX;  //offset x exibido na tela.
  private int offsetY;  //offset y exibido na tela.
  private boolean highlight;  //Estado do cursor piscante.
  /**
   * Replaced on each updateCommand; FIRE passes it to commandAction so both paths act the same.
   */
  private Command command;  //Comando reconhecido pelo canvas.
  /**
   * Non-null after the first showNotify; commandAction cancels it but leaves the reference set.
   */
  private Timer timer;
  private String commandLabel;
  private GameMIDlet midlet;  //Referência para o MIDlet.
  /**
   * Scratch string reused for the round name and then the champion's name during paint.
   */
  private String label;
  LineupCanvas(GameMIDlet midlet)
  {
    this.midlet = midlet;
    // Keeps the normal command area so the Continue command stays reachable.
    setFullScreenMode(false);
    updateCommand();
  }
  protected final void showNotify()
  {
    // The setup below runs only while timer is null, so a repeated showNotify does not create a
    // second blink timer, reset the scroll or restart the music.
    if (this.timer == null)
    {
      TimerTask t = new TimerTask()
      {
        public final void run()
        {
          LineupCanvas.this.highlight = !LineupCanvas.this.highlight;
          LineupCanvas.this.repaint();
        }
      };
      timer = new Timer();
      // First flip after 300 ms and then every 300 ms, so the box hides and shows the slot in a
      // 600 ms cycle.
      this.timer.scheduleAtFixedRate(t, 300L, 300L);
      // leftSide picks the left edge (0) or the right edge (-120, the furthest the RIGHT key
      // allows).
      offsetX = midlet.match.game.leftSide ? 0 : -120;
      if (midlet.match.game.winners == null)
      {
        Sound.play((byte) 4, -1);
        // The vertical start is set only while winners is null. Otherwise offsetY keeps its
        // value, which is 0 on a new canvas.
        offsetY = midlet.match.game.homeSide ? 0 : -52;
      }
      else
        Sound.play((byte) 5, -1);
    }
  }
  protected final void hideNotify()
  {
    // Sound started in showNotify is stopped whenever the canvas leaves the screen.
    Sound.stopAll();
  }
  protected final void keyPressed(int keyCode)
  {
    // Each arrow moves one step only while still inside its bound, then forces the paint at once
    // with serviceRepaints so every repeated press is drawn before the next.
    switch (this.getGameAction(keyCode))
    {
      // Example: from offsetX -120, four LEFT presses give -90, -60, -30 and 0, after which LEFT
      // does nothing.
      case Canvas.LEFT: //Move left
        if (this.offsetX < 0)
        {
          offsetX += 30;
          this.repaint();
          this.serviceRepaints();
        }
        return;
      case Canvas.RIGHT: //Move right
        if (this.offsetX > -120)
        {
          this.offsetX -= 30;
          this.repaint();
          this.serviceRepaints();
        }
        return;
      case Canvas.UP: //Move up
        if (this.offsetY < 0)
        {
          this.offsetY += 13;
          this.repaint();
          this.serviceRepaints();
        }
        return;
      case Canvas.DOWN: //Move down
        if (this.offsetY > -52)
        {
          this.offsetY -= 13;
          this.repaint();
          this.serviceRepaints();
        }
        return;
      case Canvas.FIRE: //Confirm input.
        // FIRE takes the same path as choosing the Continue command.
        commandAction(this.command, this);
        return;
    }
  }
  protected final void paint(Graphics g)
  {
    g.setColor(0x000000);
    // Cleared before translate, so the fill covers the visible screen whatever the scroll.
    g.fillRect(0, 0, 132, 176);
    // From here on all coordinates are in the virtual area; with offsetX -120, a point drawn at x
    // 220 lands at screen x 100.
    g.translate(offsetX, offsetY);
    label = midlet.match.game.getRoundName();
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    g.setColor(0x3D3D3D);
    // Three dark copies shifted one pixel right and/or down, then the light copy at 124,15, give
    // the title a shadow outline; the champion's name uses the same pattern.
    g.drawString(label, 125, 16, Graphics.BASELINE | Graphics.HCENTER);
    g.drawString(label, 125, 15, Graphics.BASELINE | Graphics.HCENTER);
    g.drawString(label, 124, 16, Graphics.BASELINE | Graphics.HCENTER);
    g.setColor(0xE0EEEE);
    g.drawString(label, 124, 15, Graphics.BASELINE | Graphics.HCENTER);
    drawPitch(g);
    drawPlayers(g);
  }
  private void drawPitch(Graphics g)
  {
    g.setColor(16777215);
    x = 4;
    y = 10;
    // Round of 16 brackets, 24 px tall, four per column at y 10, 58, 106 and 154. Trace: i 0 draws
    // at y 10 and y becomes 34, i 1 moves y to 58, and so on until i 6 draws at 154; i 7 then
    // resets to x 220, y 10 for the right column.
    for (int i = 0; i < 16; i++)
      if (i % 2 == 0)
      {
        // Left-column slots get a bracket opening to the right of the slot at x+24..x+25,
        // right-column slots one opening to the left at x-2..x-1. The 2x2 square marks the
        // midpoint, e.g. y+18 for a span from y+6 to y+30.
        if (x < 66)
        {
          g.drawLine(x + 24, y + 5, x + 24 + 1, y + 5);
          g.drawLine(x + 24 + 1, y + 5 + 1, x + 24 + 1, y + 24 + 5 + 1);
          g.drawLine(x + 24, y + 24 + 5 + 1, x + 24 + 1, y + 24 + 5 + 1);
          g.fillRect(x + 24 + 2, y + 5 + 1 + 12, 2, 2);
        }
        else
        {
          g.drawLine(x - 1, y + 5, x - 2, y + 5);
          g.drawLine(x - 2, y + 5 + 1, x - 2, y + 24 + 5 + 1);
          g.drawLine(x, y + 24 + 5 + 1, x - 1, y + 24 + 5 + 1);
          g.fillRect(x - 4, y + 5 + 1 + 12, 2, 2);
        }
        y += 24;
      }
      else
        if (i == 7)
        {
          x = 220;
          y = 10;
        }
        else
        {
          y += 24;
        }
    // Quarter-final brackets span 48 px: odd indexes add another 48, so pairs sit 96 apart, at y
    // 22 and 118, with columns at x 32 and x 192.
    x = 32;
    y = 22;
    for (int i = 0; i < 8; i++)
      if (i % 2 == 0)
      {
        if (x < 66)
        {
          g.drawLine(x + 24, y + 5, x + 24 + 1, y + 5);
          g.drawLine(x + 24 + 1, y + 5 + 1, x + 24 + 1, y + 48 + 5 + 1);
          g.drawLine(x + 24, y + 48 + 5 + 1, x + 24 + 1, y + 48 + 5 + 1);
          g.fillRect(x + 24 + 2, y + 24 + 5 + 1, 2, 2);
        }
        else
        {
          g.drawLine(x - 1, y + 5, x - 2, y + 5);
          g.drawLine(x - 2, y + 5 + 1, x - 2, y + 48 + 5 + 1);
          g.drawLine(x, y + 48 + 5 + 1, x - 1, y + 48 + 5 + 1);
          g.fillRect(x - 4, y + 24 + 5 + 1, 2, 2);
        }
        y += 48;
      }
      else
        if (i == 3)
        {
          x = 192;
          y = 22;
        }
        else
        {
          y += 48;
        }
    // Semi-final brackets span 96 px, one per side at y 46 with x 60 and x 164; the last odd index
    // only advances y, which is not used afterwards.
    x = 60;
    y = 46;
    for (int i = 0; i < 4; i++)
      if (i % 2 == 0)
      {
        if (x < 66)
        {
          g.drawLine(x + 24, y + 5, x + 24 + 1, y + 5);
          g.drawLine(x + 24 + 1, y + 5 + 1, x + 24 + 1, y + 96 + 5 + 1);
          g.drawLine(x + 24, y + 96 + 5 + 1, x + 25, y + 96 + 5 + 1);
          g.fillRect(x + 24 + 2, y + 48 + 5 + 1, 2, 2);
        }
        else
        {
          g.drawLine(x - 1, y + 5, x - 2, y + 5);
          g.drawLine(x - 2, y + 5 + 1, x - 2, y + 96 + 5 + 1);
          g.drawLine(x, y + 96 + 5 + 1, x - 1, y + 96 + 5 + 1);
          g.fillRect(x - 4, y + 48 + 5 + 1, 2, 2);
        }
        y += 96;
      }
      else
        if (i == 1)
        {
          x = 164;
          y = 46;
        }
        else
        {
          y += 48;
        }
  }
  /**
   * Each row array is read only when the previous one is non-null. A null row and every row after
   * it are filled with the empty-slot image flagImages[20], drawn 6 px higher than a team image.
   */
  private void drawPlayers(Graphics g)
  {
    // Flags sit 1 px above the matching bracket top (9 against 10, 21 against 22, 45 against 46)
    // and follow the same column and step pattern as drawPitch.
    x = 4;
    y = 9;
    // The switch at i 7 puts entries 0 to 7 in the left column and later entries at x 220.
    for (int i = 0; i < midlet.match.game.roundOf16.length; i++)
    {
      // Reference comparison. If myTeam is in no row, highlightX and highlightY keep their
      // previous values.
      if (midlet.match.game.roundOf16[i] == midlet.match.game.myTeam)
      {
        highlightX = x;
        highlightY = y;
      }
      g.drawImage(midlet.match.game.roundOf16[i].getFlag(), x, y, Graphics.LEFT | Graphics.TOP);
      if (i % 2 == 0)
        y += 24;
      else
        if (i == 7)
        {
          x = 220;
          y = 9;
        }
        else
        {
          y += 24;
        }
    }
    x = 32;
    y = 21;
    if (midlet.match.game.quarterFinalists == null)
    {
      for (int i = 0; i < 8; i++)
      {
        g.drawImage(GameData.flagImages[20], x, y - 6, Graphics.LEFT | Graphics.TOP);
        if (i % 2 == 0)
          y += 48;
        else
          if (i == 3)
          {
            x = 192;
            y = 21;
          }
          else
          {
            y += 48;
          }
      }
      x = 60;
      y = 45;
      for (int i = 0; i < 4; i++)
      {
        g.drawImage(GameData.flagImages[20], x, y - 6, Graphics.LEFT | Graphics.TOP);
        if (i % 2 == 0)
          y += 96;
        else
          if (i == 1)
          {
            x = 164;
            y = 45;
          }
      }
      x = 88;
      y = 93;
      for (int i = 0; i < 2; i++)
      {
        g.drawImage(GameData.flagImages[20], x, y - 6, Graphics.LEFT | Graphics.TOP);
        // Both final slots share y 93; setting x to 136 after the first draw moves to the second
        // slot.
        x = 136;
      }
    }
    else
    {
      for (int i = 0; i < midlet.match.game.quarterFinalists.length; i++)
      {
        if (midlet.match.game.quarterFinalists[i] == midlet.match.game.myTeam)
        {
          highlightX = x;
          highlightY = y;
        }
        g.drawImage(midlet.match.game.quarterFinalists[i].getFlag(), x, y, Graphics.LEFT | Graphics.TOP);
        if (i % 2 == 0)
          y += 48;
        else
          if (i == 3)
          {
            x = 192;
            y = 21;
          }
          else
          {
            y += 48;
          }
      }
      x = 60;
      y = 45;
      if (midlet.match.game.semiFinalists == null)
      {
        for (int i = 0; i < 4; i++)
        {
          g.drawImage(GameData.flagImages[20], x, y - 6, Graphics.LEFT | Graphics.TOP);
          if (i % 2 == 0)
            y += 96;
          else
            if (i == 1)
            {
              x = 164;
              y = 45;
            }
        }
        x = 88;
        y = 93;
        for (int i = 0; i < 2; i++)
        {
          g.drawImage(GameData.flagImages[20], x, y - 6, Graphics.LEFT | Graphics.TOP);
          x = 136;
        }
      }
      else
      {
        for (int i = 0; i < midlet.match.game.semiFinalists.length; i++)
        {
          if (midlet.match.game.semiFinalists[i] == midlet.match.game.myTeam)
          {
            highlightX = x;
            highlightY = y;
          }
          g.drawImage(midlet.match.game.semiFinalists[i].getFlag(), x, y, Graphics.LEFT | Graphics.TOP);
          if (i % 2 == 0)
            y += 96;
          else
            if (i == 1)
            {
              x = 164;
              y = 45;
            }
        }
        x = 88;
        y = 93;
        if (midlet.match.game.finalists == null)
        {
          for (int i = 0; i < 2; i++)
          {
            g.drawImage(GameData.flagImages[20], x, y - 6, Graphics.LEFT | Graphics.TOP);
            x = 136;
          }
        }
        else
        {
          for (int i = 0; i < midlet.match.game.finalists.length; i++)
          {
            if (midlet.match.game.finalists[i] == midlet.match.game.myTeam)
            {
              highlightX = x;
              highlightY = y;
            }
            g.drawImage(midlet.match.game.finalists[i].getFlag(), x, y, Graphics.LEFT | Graphics.TOP);
            x = 136;
          }
          // winners is drawn only once finalists exists. Index 0 goes in a framed box with its
          // name above it.
          if (midlet.match.game.winners != null)
          {
            x = 112;
            y = 50;
            g.setColor(0x7F7F7F);
            // A grey rounded rectangle, then a black one inset by 2 px, frame the champion's flag
            // drawn at 112,50.
            g.fillRoundRect(108, 45, 32, 22, 10, 10);
            g.setColor(0x000000);
            g.fillRoundRect(110, 47, 28, 18, 10, 10);
            if (midlet.match.game.winners[0] == midlet.match.game.myTeam)
            {
              highlightX = x;
              highlightY = y;
            }
            g.drawImage(midlet.match.game.winners[0].getFlag(), x, y, Graphics.LEFT | Graphics.TOP);
            label = midlet.match.game.winners[0].getName();
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(0xFF0000);
            g.drawString(label, 125, 36, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(label, 125, 35, Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(label, 124, 36, Graphics.BASELINE | Graphics.HCENTER);
            g.setColor(0xFFFFFF);
            g.drawString(label, 124, 35, Graphics.BASELINE | Graphics.HCENTER);
          }
        }
      }
    }
    // Drawn last so it covers the flag. Since each later row overwrites highlightX and highlightY,
    // the box sits on myTeam's furthest round, e.g. its semi-final slot rather than its
    // round-of-16 slot. setClip and fillRect use translated coordinates, so the box scrolls with
    // the bracket.
    if (this.highlight)
    {
      g.setColor(0x000000);
      g.setClip(highlightX, highlightY, 24, 12);
      g.fillRect(highlightX, highlightY, 24, 12);
    }
  }
  /**
   * Removes the command and stops the blinking before leaving. Without winners the lineup is
   * confirmed; otherwise the menu is shown. Exceptions are dropped.
   */
  public final void commandAction(Command c, Displayable d)
  {
    try
    {
      this.removeCommand(command);
      // timer is set only in showNotify, so it is null only if the canvas was never shown.
      if (timer != null)
        timer.cancel();
      if (midlet.match.game.winners == null)
        midlet.match.game.playMatch();
      else
        midlet.showMenu();
    }
    catch (Exception e)
    {
    }
  }
  public final void updateCommand()
  {
    // Drops the previous command first, so a repeated call leaves only one Continue command.
    this.removeCommand(command);
    // Values 1 and 2 give the same label; any other value, including 0, falls to the English
    // default.
    switch (GameData.language)
    {
      default:
        commandLabel = "Continue";
        break;
      case 1:
        commandLabel = "Continuar";
        break;
      case 2:
        commandLabel = "Continuar";
    }
    command = new Command(commandLabel, Command.SCREEN, 0);
    this.addCommand(command);
    this.setCommandListener(this);
  }
  /**
   * Held keys repeat the keyPressed handling, FIRE included, so holding an arrow keeps scrolling.
   */
  protected final void keyRepeated(int keyCode)
  {
    this.keyPressed(keyCode);
  }
}
