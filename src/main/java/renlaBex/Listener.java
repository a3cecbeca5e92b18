/*
 * Callbacks the match logic uses to drive the display: viewport, start, refresh and exit.
 */
package renlaBex;

public interface Listener {
   void setViewport(int x, int y, int width, int height);

   void exit();

   void start();

   void refresh();
}
