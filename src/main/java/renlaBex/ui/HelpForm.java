/*
 * Builds a read-only help screen whose title, text and single back command come from
 * GameData.language at construction, and returns to the menu through the midlet whenever that
 * command fires.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import renlaBex.GameData;

final class HelpForm extends Form implements CommandListener
{
  private GameMIDlet midlet; //Referência para o MIDlet.
  HelpForm(GameMIDlet midlet)
  {
    // No title is passed here; each language branch below sets one with setTitle before the text
    // is appended.
    super( null );
    this.midlet = midlet;
    String label, command;
    // Value 0 gives English and 2 gives Portuguese. The default branch, though written before case
    // 2, catches every other value, including 1, and gives Spanish. The text is chosen only here,
    // in the constructor.
    switch (GameData.language)
    {
      case 0:
        label = "Goal: Be the champion in a penalty match, challenging the best national teams of the world. Practice in order to understand the game.\n\nInstructions: Each team has 5 kicks. If there is a draw, each team will kick one more time, until the tie is broken.\n\nControls: In order to kick, press FIRE (5), * or # to select the strength and the direction of the ball. When defending, the player has 5 seconds to select a position in the goal using the numbers shown on the screen.";
        command = "Back";
        this.setTitle("Help");
        break;
      default:
        label = "Objetivo: Ser campe\u00f3n en el lanzamiento de penaltis, compitiendo con las mejores selecciones del mundo. Utiliza la opci\u00f3n de entrenamiento para mejorar tus habilidades.\n\nInstrucciones: Cada equipo tiene derecho a 5 tiros; en caso de empate, hay un tiro extra de desempate.\n\nControles: Para chutar, aprieta FIRE (5), * o # para seleccionar la direcci\u00f3n, la altura de la pelota y la fuerza del tiro. En defensa, dispones de 5 segundos para seleccionar la posici\u00f3n correspondiente al n\u00famero indicado en la pantalla.";
        command = "Atrás";
        this.setTitle("Ayuda");
        break;
      case 2:
        label = "Objetivo: Ser campeão de pênaltis, competindo com as melhores seleções do mundo. Utilize a opção de treinamento para melhorar seus fundamentos.\n\nInstruções: Cada equipe tem direito a 5 tiros; em caso de empate, será dado um tiro de desempate para cada equipe.\n\nControles: Para cobrar, pressione FIRE (5), * ou # para selecionar a direção e a altura da bola e a força do tiro. Na defesa, terá 5 segundos para selecionar uma posição correspondente ao número indicado na tela.";
        command = "Voltar";
        this.setTitle("Ajuda");
        break;
    }
    // Form.append of a String adds it as a single text item holding the whole help text, line
    // breaks included.
    this.append(label);
    // Only this one command is added, so commandAction needs no check of which command fired.
    this.addCommand( new Command(command, Command.SCREEN, 0) );
    this.setCommandListener(this);
  }
  public final void commandAction(Command c, Displayable d)
  {
    try
    {
      // Any exception thrown while switching screens is caught and dropped.
      midlet.showMenu();
    }
    catch(Exception e)
    {
    }
  }
}
