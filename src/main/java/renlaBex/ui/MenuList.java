/*
 * Builds the main menu in the current GameData.language and routes choices: selecting an item
 * opens the matching screen through the midlet, while the exit command quits. buildMenu fills the
 * five items and sets exitLabel, then updateCommand attaches the command and title.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import renlaBex.GameData;

final class MenuList extends List implements CommandListener
{
  private Command command;
  private String exitLabel;
  private GameMIDlet midlet; //Referência para o MIDlet.
  MenuList(GameMIDlet midlet)
  {
    super(null, List.IMPLICIT);
    this.exitLabel = null;
    this.midlet = midlet;
    buildMenu();
  }
  public final void commandAction(Command c, Displayable d)
  {
    try
    {
      // Removed on every call, item selection included, and absent until updateCommand runs again.
      this.removeCommand(command);
      // On an IMPLICIT list, picking an item fires List.SELECT_COMMAND, which is not command, so
      // the selected index decides; these indexes must match the append order in buildMenu.
      if (c == command)
        midlet.quit();
      else
        switch (getSelectedIndex())
        {
          case (0):
            midlet.showTeamSelect(true);
            return ;
          case (1):
            midlet.showTeamSelect(false);
            return ;
          case (2):
            midlet.showHelp();
            return ;
          case (3):
            midlet.showOptions();
            return ;
          case (4):
            midlet.showCredits();
            return ;
        }
    }
    catch(Exception e)
    {
    }
  }
  final void updateCommand()
  {
    this.removeCommand(command);
    command = new Command(exitLabel, Command.SCREEN, 0);
    this.addCommand(command);
    this.setTitle(GameData.titleText);
    this.setCommandListener(this);
  }
  final void buildMenu()
  {
    // Deleting from the last index down keeps the remaining indexes valid and avoids duplicate
    // items when the menu is rebuilt.
    for (int i = this.size() - 1; i >= 0; i--)
      this.delete(i);
    String p, c, h, o, cr;
    p = c = h = o = cr = null;
    switch (GameData.language)
    {
      default:
        p = "Practice";
        c = "Championship";
        exitLabel = "Exit";
        h = "Help";
        o = "Options";
        cr = "Credits";
        break;
      case 1:
        p = "Entrenamiento";
        c = "Campeonato";
        exitLabel = "Salir";
        h = "Ayuda";
        o = "Opciones";
        cr = "Créditos";
        break;
      case 2:
        p = "Novo Treino";
        c = "Campeonato";
        exitLabel = "Sair";
        h = "Ajuda";
        o = "Opções";
        cr = "Créditos";
        break;
    }
    this.append(p, null);
    this.append(c, null);
    this.append(h, null);
    this.append(o, null);
    this.append(cr, null);
    // Called last because it reads exitLabel, which the switch has just set.
    updateCommand();
  }
}
