/*
 * Holds one team's display name and flag, looked up by team index in GameData's tables; loadName
 * rereads the name, so a later call picks up whatever teamNames holds at that time.
 */
package renlaBex;

import javax.microedition.lcdui.Image;

public final class Team {
    private String name;
    private byte teamIndex;
    private boolean selected;
    private Image flag;

    public Team(byte teamId) {
        this.teamIndex = teamId;
        this.loadName();
        this.flag = GameData.flagImages[teamId];
    }

    public final void loadName() {
        this.name = GameData.teamNames[this.teamIndex];
    }

    final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return this.name;
    }

    public final Image getFlag() {
        return this.flag;
    }
}
