/*
 * Shows a full-screen credits page over the field and goal images, with its text in the language
 * chosen in GameData. The strings are picked once in the constructor. paint draws each line four
 * times in black at one-pixel offsets and then once in white, which outlines the text. Any key
 * press or the Back command calls close(), which drops the images and strings and returns to the
 * main menu.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import renlaBex.GameData;

public final class CreditsCanvas extends Canvas implements CommandListener {
    private Image fieldImage;
    private Image goalImage;
    private Command backCommand;
    private GameMIDlet midlet;
    private String websiteLabel = null;
    private String versionLabel = null;
    private String rightsLine1 = null;
    private String rightsLine2 = null;
    private String backLabel = null;
    private String companySuffix = null;

    CreditsCanvas(GameMIDlet midlet) {
        this.midlet = midlet;

        // If an image fails to load, the exception is swallowed and that field stays null.
        try {
            this.fieldImage = Image.createImage("/renlaBex/ui/img/field.png");
            this.goalImage = Image.createImage("/renlaBex/ui/img/goal.png");
        } catch (Exception exception) {
        }

        setFullScreenMode(true);

        // Languages 1 and 2 get their own strings; any other value falls back to English.
        switch (GameData.language) {
            case 1:
                this.websiteLabel = "Visita nuestro sítio:";
                this.versionLabel = "Versión ";
                this.rightsLine1 = "Reservados todos";
                this.rightsLine2 = "los derechos";
                this.companySuffix = "LTDA.";
                this.backLabel = "Atrás";
                break;

            case 2:
                this.websiteLabel = "Visite nosso site:";
                this.versionLabel = "Versão ";
                this.rightsLine1 = "Todos os direitos";
                this.rightsLine2 = "reservados";
                this.companySuffix = "LTDA.";
                this.backLabel = "Voltar";
                break;

            default:
                this.websiteLabel = "Visit our website:";
                this.versionLabel = "Version ";
                this.rightsLine1 = "All rights";
                this.rightsLine2 = "reserved";
                this.companySuffix = "LTD.";
                this.backLabel = "Back";
                break;
        }

        // Back carries the localized label, but commandAction closes the screen for any command.
        this.backCommand = new Command(this.backLabel, Command.SCREEN, 0);
        addCommand(this.backCommand);
        setCommandListener(this);
    }

    /**
     * Any key leaves the credits, not only a particular one.
     */
    protected final void keyPressed(int key) {
        close();
    }

    protected final void paint(Graphics g) {
        // The clip covers the full 132 x 176 area the layout is drawn for.
        g.setClip(0, 0, 132, 176);
        g.drawImage(this.fieldImage, 0, 0, 0);
        g.drawImage(this.goalImage, 66, 113, Graphics.HCENTER | Graphics.BOTTOM);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        // The offsets are left, right, down and up by one pixel; the black copies at these four
        // positions form an outline around the white text drawn after the loop.
        int[] xPos = { -1, 1, 0, 0 };
        int[] yPos = { 0, 0, 1, -1 };

        for (int i = 0; i < 4; i++) {
            int x = xPos[i], y = yPos[i];
            g.setColor(0x000000);
            g.drawString("Acme Studio", 66 + x, 15 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(this.companySuffix, 66 + x, 29 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(this.rightsLine1, 66 + x, 49 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(this.rightsLine2, 66 + x, 63 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString("©2005", 66 + x, 77 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(this.versionLabel + "CX65 1.0", 66 + x, 97 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString(this.websiteLabel, 66 + x, 117 + y, Graphics.HCENTER | Graphics.TOP);
            g.drawString("www.acmestudio.example", 66 + x, 131 + y, Graphics.HCENTER | Graphics.TOP);
        }

        g.setColor(0xffffff);
        g.drawString("Acme Studio", 66, 15, Graphics.HCENTER | Graphics.TOP);
        g.drawString(this.companySuffix, 66, 29, Graphics.HCENTER | Graphics.TOP);
        g.drawString(this.rightsLine1, 66, 49, Graphics.HCENTER | Graphics.TOP);
        g.drawString(this.rightsLine2, 66, 63, Graphics.HCENTER | Graphics.TOP);
        g.drawString("©2005", 66, 77, Graphics.HCENTER | Graphics.TOP);
        g.drawString(this.versionLabel + "CX65 1.0", 66, 97, Graphics.HCENTER | Graphics.TOP);
        g.drawString(this.websiteLabel, 66, 117, Graphics.HCENTER | Graphics.TOP);
        g.drawString("www.acmestudio.example", 66, 131, Graphics.HCENTER | Graphics.TOP);
    }

    protected final void hideNotify() {
    }

    /**
     * Exceptions from close() are swallowed, so a failure leaves this screen showing.
     */
    public final void commandAction(Command command, Displayable d) {
        try {
            close();
        } catch (Exception exception) {
        }
    }

    /**
     * Clears the references so the images can be collected once the menu replaces this canvas;
     * GameMIDlet builds a new canvas on each showCredits.
     */
    private final void close() {
        this.fieldImage = null;
        this.goalImage = null;
        this.versionLabel = null;
        this.backLabel = null;
        this.rightsLine2 = null;
        this.rightsLine1 = null;
        this.websiteLabel = null;
        this.midlet.showMenu();
    }
}
