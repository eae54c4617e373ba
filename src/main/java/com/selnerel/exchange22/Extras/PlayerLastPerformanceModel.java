/*
 * Bundles a status flag, a message and PlayerMatchListModel rows. The list has no default, so it
 * is null unless set; check it before iterating.
 */
package com.selnerel.exchange22.Extras;

import java.util.List;

// The answer of getplayersrecentmatchesinfo: a player's recent matches.
public class PlayerLastPerformanceModel {

    boolean status;
    String message;
    List<PlayerMatchListModel> playerMatchList;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PlayerMatchListModel> getPlayerMatchList() {
        return playerMatchList;
    }
}
