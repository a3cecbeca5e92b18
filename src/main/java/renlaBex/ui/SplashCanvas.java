/*
 * Shows a two-stage startup splash: the first image for at least 2.5 s from construction, then the
 * second image while midlet.initGame runs, held for at least 4 s, before switching to the menu. A
 * one-shot TimerTask does the timing by sleeping on its timer thread and uses startTime both as a
 * timestamp and as an elapsed time; paint only draws whichever image is current.
 */
package renlaBex.ui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import renlaBex.GameData;
import renlaBex.Sound;

final class SplashCanvas extends Canvas
{
  private long startTime;
  private Image image; //Imagem exibida na tela de apresentação.
  private GameMIDlet midlet; //Referência para o MIDlet.
  /**
   * Shows wizImage, then splashImage, then hands off to the menu. The task runs once, 200 ms after
   * construction, and then ends the timer.
   */
  SplashCanvas(GameMIDlet midlet)
  {
    image = GameData.wizImage;
    this.midlet = midlet;
    this.setFullScreenMode(true);
    this.repaint();
    this.serviceRepaints();
    final Timer timer = new Timer();
    TimerTask t = new TimerTask()
    {
      public final void run()
      {
        Sound.play((byte) 6, 1);
        // Turns the start time into elapsed milliseconds; e.g. after 700 ms the task sleeps 1800
        // ms more.
        startTime = System.currentTimeMillis() - startTime;
        if (startTime < 2500L)
          try
          {
            Thread.sleep(2500L - startTime);
          }
          catch (Exception e)
          {
          }
        startTime = System.currentTimeMillis();
        SplashCanvas.this.image = null;
        SplashCanvas.this.repaint();
        SplashCanvas.this.serviceRepaints();
        midlet.initGame();
        // The 4000 ms includes initGame's own time: if initGame took 1500 ms, the sleep is 2500
        // ms.
        startTime = System.currentTimeMillis() - startTime;
        if (startTime < 4000L)
          try
          {
            Thread.sleep(4000L - startTime );
          }
          catch (Exception e)
          {
          }
        midlet.showMenu();
        SplashCanvas.this.midlet = null;
        // Clearing these statics and the midlet reference drops the last references held here; a
        // later paint then shows the plain white fill.
        GameData.splashImage = null;
        GameData.wizImage = null;
        timer.cancel();
      }
    };
    // Set after the task is built but before it is scheduled, since run reads it as the start
    // time.
    this.startTime = System.currentTimeMillis();
    timer.schedule(t, 200L);
  }
  protected final void paint(Graphics g)
  {
    try
    {
      g.setClip(0, 0, 132, 176);
      // A null image means the first stage is over; paint then shows splashImage, or plain white
      // once that is cleared too.
      if (this.image != null)
      {
        g.setColor(16777215);
        g.fillRect(0, 0, 132, 176);
        g.drawImage(this.image, 66, 88, Graphics.HCENTER | Graphics.VCENTER);
      }
      else
      if (GameData.splashImage != null)
      {
        g.setColor(16777215);
        g.fillRect(0, 0, 132, 176);
        g.drawImage(GameData.splashImage, 66, 88, Graphics.HCENTER | Graphics.VCENTER);
      }
      else
      {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 132, 176);
      }
    }
    catch (Exception e)
    {
    }
  }
}
