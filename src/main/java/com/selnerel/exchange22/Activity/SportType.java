package com.selnerel.exchange22.Activity;

// A sport tab of the portfolio: its name and its key ("1" cricket .. "4" basketball).
public class SportType {

    String sportName, sport_key;

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getSport_key() {
        return sport_key;
    }

    public void setSport_key(String sport_key) {
        this.sport_key = sport_key;
    }
}
