/*
 * Settings form with an exclusive language choice and a multiple choice for sound and vibration.
 * Changes apply as soon as an item changes. Turning sound or vibration on plays a short sample. A
 * new language relabels every item and the Back command in place, then calls reloadScreens so the
 * other screens follow. Back reapplies the toggles, stops all sounds if sound is off, returns to
 * the menu and removes the form's items. All text comes from getLabels, indexed by
 * GameData.language.
 */
package renlaBex.ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

import renlaBex.GameData;
import renlaBex.Sound;

final class OptionsForm extends Form implements CommandListener, ItemStateListener {
    private Command backCommand;
    private GameMIDlet midlet;
    private ChoiceGroup soundGroup;
    private ChoiceGroup languageGroup;
    private StringItem spacerItem;

    OptionsForm(GameMIDlet midlet) {
        super(null);
        this.midlet = midlet;

        // Index 0 is the title, 1 to 4 belong to the language group, 5 to 7 to the sound group,
        // and 8 is the Back label.
        String[] labels = getLabels();
        setTitle(labels[0]);

        // The choice order English, Spanish, Portuguese equals language values 0, 1, 2, so the
        // selected index is the language value itself.
        this.languageGroup = new ChoiceGroup(labels[1], Choice.EXCLUSIVE);
        this.languageGroup.append(labels[2], GameData.flagImages[11]);
        this.languageGroup.append(labels[3], GameData.flagImages[17]);
        this.languageGroup.append(labels[4], GameData.flagImages[10]);

        this.soundGroup = new ChoiceGroup(labels[5], Choice.MULTIPLE);
        this.soundGroup.append(labels[6], null);
        this.soundGroup.append(labels[7], null);

        this.backCommand = new Command(labels[8], Command.SCREEN, 0);
        addCommand(this.backCommand);

        // Empty item placed between the two groups.
        this.spacerItem = new StringItem(null, null);

        setCommandListener(this);
        setItemStateListener(this);

        syncSelections();
    }

    /**
     * Besides setting the selections from GameData, this appends the items in the order language,
     * spacer, sound, which the deletes in commandAction rely on.
     */
    final void syncSelections() {
        this.languageGroup.setSelectedIndex(GameData.language, true);
        this.soundGroup.setSelectedIndex(0, GameData.soundOn);
        this.soundGroup.setSelectedIndex(1, GameData.vibrationOn);

        append(this.languageGroup);
        append(this.spacerItem);
        append(this.soundGroup);
    }

    public final void itemStateChanged(Item item) {
        if (item == this.soundGroup) {
            // Comparing first means only a real change is stored and sampled.
            if (GameData.soundOn != this.soundGroup.isSelected(0)) {
                GameData.setSoundOn(this.soundGroup.isSelected(0));
                if (GameData.soundOn) {
                    Sound.play((byte)2, 1);
                }
            }
            if (GameData.vibrationOn != this.soundGroup.isSelected(1)) {
                GameData.setVibrationOn(this.soundGroup.isSelected(1));
                if (GameData.vibrationOn) {
                    Sound.play((byte)0, 1);
                }
            }
        } else if (item == this.languageGroup) {
            // The index maps straight to the language value, following the choice order above.
            byte nextLang = (byte)this.languageGroup.getSelectedIndex();

            if (GameData.language != nextLang) {
                GameData.setLanguage(nextLang);
                String[] labels = getLabels();
                setTitle(labels[0]);
                this.languageGroup.setLabel(labels[1]);
                // set() replaces the text and image of each entry, and the selections are then
                // reapplied from GameData.
                this.languageGroup.set(0, labels[2], GameData.flagImages[11]);
                this.languageGroup.set(1, labels[3], GameData.flagImages[17]);
                this.languageGroup.set(2, labels[4], GameData.flagImages[10]);
                this.languageGroup.setSelectedIndex(GameData.language, true);
                this.soundGroup.setLabel(labels[5]);
                this.soundGroup.set(0, labels[6], null);
                this.soundGroup.setSelectedIndex(0, GameData.soundOn);
                this.soundGroup.set(1, labels[7], null);
                this.soundGroup.setSelectedIndex(1, GameData.vibrationOn);
                // A Command's label cannot be changed, so Back is replaced with a new command.
                removeCommand(this.backCommand);
                this.backCommand = new Command(labels[8], Command.SCREEN, 0);
                addCommand(this.backCommand);
                this.midlet.reloadScreens();
            }
        }
    }

    public final void commandAction(Command command, Displayable d) {
        try {
            // The toggles are reapplied here too, and all sounds are stopped if sound ends up off.
            if (GameData.soundOn != this.soundGroup.isSelected(0)) {
                GameData.setSoundOn(this.soundGroup.isSelected(0));
            }
            if (!GameData.soundOn) {
                Sound.stopAll();
            }
            if (GameData.vibrationOn != this.soundGroup.isSelected(1)) {
                GameData.setVibrationOn(this.soundGroup.isSelected(1));
            }
            this.midlet.showMenu();
            // Items are deleted from the last index down, so each index is still valid when its
            // item is removed; showOptions builds a new form next time.
            delete(2);
            delete(1);
            delete(0);
        } catch (Exception exception) {
        }
    }

    /**
     * Any language outside 0 to 2 leaves all nine entries null.
     */
    private String[] getLabels() {
        String[] labels = new String[9];
        switch (GameData.language) {
            case 0:
                labels[0] = "Options";
                labels[1] = "Language";
                labels[2] = " English";
                labels[3] = " Spanish";
                labels[4] = " Portuguese";
                labels[5] = "On/Off";
                labels[6] = "Sound";
                labels[7] = "Vibration";
                labels[8] = "Back";
                break;

            case 1:
                labels[0] = "Opciones";
                labels[1] = "Idioma";
                labels[2] = " Inglés";
                labels[3] = " Español";
                labels[4] = " Portugués";
                labels[5] = "Activar/Desactivar";
                labels[6] = "Sonido";
                labels[7] = "Vibración";
                labels[8] = "Atrás";
                break;

            case 2:
                labels[0] = "Opções";
                labels[1] = "Idioma";
                labels[2] = " Inglês";
                labels[3] = " Espanhol";
                labels[4] = " Português";
                labels[5] = "Ligar/Desligar";
                labels[6] = "Som";
                labels[7] = "Vibração";
                labels[8] = "Voltar";
                break;
        }
        return labels;
    }
}
