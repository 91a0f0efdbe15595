/*
 * Immutable row of a player number, a name and an isField flag: all three are set once in the
 * constructor and only read afterwards.
 */
package com.dralario.weilian.ui.live.entity;

/**
 * 篮球阵容里球员名字列的一行
 */
public class PlayerName {
    private String playerNumber;
    private String playerName;
    /**
     * isField keeps the int passed in, with no check on its value.
     */
    private int isField;

    public PlayerName(String playerNumber, String playerName, int isField) {
        this.playerNumber = playerNumber;
        this.playerName = playerName;
        this.isField = isField;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getIsField() {
        return isField;
    }
}
