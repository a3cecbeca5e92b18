/*
 * Pause overlay whose state is both the selected item and the screen shown. The states are 0
 * Continue, 1 Sound, 2 Vibration, 3 Exit, 4 exit confirmation with Yes picked, and 5 with No
 * picked. Outside code moves the selection through getState and setState, activate opens the menu
 * or acts on the selection, and draw renders the current state. While the menu is visible,
 * MatchController.tick skips game logic and GameRunner.run stops waiting between ticks.
 */
package renlaBex;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PauseMenu extends Sprite {
   private byte state;
   Listener listener;
   boolean resumed;
   private String titleText;
   private String continueText;
   private String soundText;
   private String vibrationText;
   private String exitText;
   private String onText;
   private String offText;
   private String confirmText;
   private String yesText;
   /**
    * Scratch slot for the current on/off word, set again before each use.
    */
   private String toggleText;
   private String noText;

   PauseMenu() {
      this.loadStrings();
      this.width = 132;
      this.height = 80;
      this.y = 24;
      // Shift binds looser than subtraction, so this is (132 − 132) >> 1 = 0. The 132-wide menu
      // then spans the whole 132-wide screen.
      this.x = 132 - this.width >> 1;
   }

   /**
    * Also hides the menu, so each match begins unpaused.
    */
   final void setListener(Listener listener) {
      this.listener = listener;
      this.visible = false;
   }

   public final byte getState() {
      return this.state;
   }

   public final void setState(byte state) {
      this.state = state;
   }

   /**
    * Opening the menu always starts at Continue. Choosing Continue hides the menu and sets resumed,
    * which MatchController.tick clears on its next pass.
    */
   public final void activate() {
      if (this.visible) {
         switch(this.state) {
         case 0:
            this.visible = false;
            this.resumed = true;
            return;
         case 1:
            GameData.setSoundOn(!GameData.soundOn);
            return;
         case 2:
            GameData.setVibrationOn(!GameData.vibrationOn);
            return;
         // Exit opens the confirmation with No picked, so a second activate returns to the list
         // rather than quitting.
         case 3:
            this.state = 5;
            return;
         // Only Yes in the confirmation quits, through the listener given to setListener.
         case 4:
            this.listener.exit();
            return;
         case 5:
            this.state = 3;
         }
      } else {
         this.state = 0;
         this.visible = true;
      }

   }

   final void draw(Graphics graphics) {
      // Undoes the translation GoalView leaves, so coordinates are screen-absolute. The clip
      // reaches 7 px above y to take in the title tab.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(this.x, this.y - 7, this.width, this.height + 7);
      graphics.setColor(16539140);
      graphics.fillRect(this.x, this.y, this.width - 1, this.height - 1);
      graphics.setColor(0);
      graphics.fillRect(this.x + 3, this.y + 3, this.width - 7, this.height - 7);
      // The title tab straddles the frame's top edge; it is 48 wide and centred on x 66.
      graphics.fillRoundRect(42, this.y - 7, 48, 18, 8, 4);
      graphics.setColor(13158600);
      graphics.drawRoundRect(42, this.y - 7, 48, 18, 8, 4);
      graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
      graphics.setColor(16777215);
      graphics.drawString(this.titleText, 66, this.y + 8, Graphics.HCENTER | Graphics.BASELINE);
      graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
      // States 4 and 5 draw the confirmation in place of the list.
      if (this.state != 5 && this.state != 4) {
         // Items sit 14 px apart starting at y + 17, and all are drawn first in the unselected
         // colour.
         graphics.setColor(4013373);
         graphics.drawString(this.continueText, 66, this.y + 17, Graphics.HCENTER | Graphics.TOP);
         this.toggleText = GameData.soundOn ? this.onText : this.offText;
         graphics.drawString(this.soundText + " " + this.toggleText, 66, this.y + 31, Graphics.HCENTER | Graphics.TOP);
         this.toggleText = GameData.vibrationOn ? this.onText : this.offText;
         graphics.drawString(this.vibrationText + " " + this.toggleText, 66, this.y + 45, Graphics.HCENTER | Graphics.TOP);
         graphics.drawString(this.exitText, 66, this.y + 59, Graphics.HCENTER | Graphics.TOP);
         graphics.setColor(16777215);
         // The selected item is redrawn in white and underlined.
         graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM));
         switch(this.state) {
         case 0:
            graphics.drawString(this.continueText, 66, this.y + 17, Graphics.HCENTER | Graphics.TOP);
            break;
         case 1:
            this.toggleText = GameData.soundOn ? this.onText : this.offText;
            graphics.drawString(this.soundText + " " + this.toggleText, 66, this.y + 31, Graphics.HCENTER | Graphics.TOP);
            // The selected toggle is then drawn again in plain type, in a colour that depends on
            // the setting. The underline from the previous pass stays visible beneath it.
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            if (GameData.soundOn) {
               graphics.setColor(16776960);
            } else {
               graphics.setColor(16711680);
            }

            graphics.drawString(this.soundText + " " + this.toggleText, 66, this.y + 31, Graphics.HCENTER | Graphics.TOP);
            break;
         case 2:
            this.toggleText = GameData.vibrationOn ? this.onText : this.offText;
            graphics.drawString(this.vibrationText + " " + this.toggleText, 66, this.y + 45, Graphics.HCENTER | Graphics.TOP);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            if (GameData.vibrationOn) {
               graphics.setColor(16776960);
            } else {
               graphics.setColor(16711680);
            }

            graphics.drawString(this.vibrationText + " " + this.toggleText, 66, this.y + 45, Graphics.HCENTER | Graphics.TOP);
            break;
         case 3:
            graphics.drawString(this.exitText, 66, this.y + 59, Graphics.HCENTER | Graphics.TOP);
         }
      } else {
         // Confirmation screen: Yes at x 46 and No at x 86, with the picked one in white and
         // underlined.
         graphics.setColor(16777215);
         graphics.drawString(this.confirmText, 66, this.y + 25, Graphics.HCENTER | Graphics.TOP);
         switch(this.state) {
         case 4:
            graphics.setColor(4013373);
            graphics.drawString(this.noText, 86, this.y + 41, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(16777215);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM));
            graphics.drawString(this.yesText, 46, this.y + 41, Graphics.HCENTER | Graphics.TOP);
            break;
         case 5:
            graphics.setColor(4013373);
            graphics.drawString(this.yesText, 46, this.y + 41, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(16777215);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM));
            graphics.drawString(this.noText, 86, this.y + 41, Graphics.HCENTER | Graphics.TOP);
         }
      }

   }

   public final void loadStrings() {
      // 0 gives English and 2 Portuguese. The default label takes every other value, including 1,
      // and gives Spanish. Its place before case 2 does not matter, and its break keeps it from
      // running into case 2.
      switch(GameData.language) {
      case 0:
         this.continueText = "Continue";
         this.exitText = "Exit";
         this.soundText = "Sound";
         this.vibrationText = "Vibration";
         this.onText = "on";
         this.offText = "off";
         this.confirmText = "Are you sure?";
         this.yesText = "Yes";
         this.noText = "No";
         this.titleText = "PAUSED";
         break;
      default:
         this.continueText = "Continuar";
         this.exitText = "Salir";
         this.soundText = "Sonido";
         this.vibrationText = "Vibración";
         this.onText = "activado";
         this.offText = "desactivado";
         this.confirmText = "¿Está seguro?";
         this.yesText = "Sí";
         this.noText = "No";
         this.titleText = "¡PAUSA!";
         break;
      case 2:
         this.continueText = "Continuar";
         this.exitText = "Sair";
         this.soundText = "Som";
         this.vibrationText = "Vibração";
         this.onText = "ligado";
         this.offText = "desligado";
         this.confirmText = "Tem certeza?";
         this.yesText = "Sim";
         this.noText = "Não";
         this.titleText = "PAUSA";
      }

   }
}
