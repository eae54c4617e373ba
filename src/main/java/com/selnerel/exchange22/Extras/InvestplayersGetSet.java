package com.selnerel.exchange22.Extras;

import java.util.ArrayList;
import java.util.List;

// The answer of getInvestingPlayers: the series' players and its teams (the first is "All").
public class InvestplayersGetSet {

    ArrayList<InvestPlayerList> investPlayerListList;
    List<String> teams;

    public ArrayList<InvestPlayerList> getInvestPlayerListList() {
        return investPlayerListList;
    }

    public List<String> getTeams() {
        return teams;
    }
}
