/*
 * A read-only transaction row with type, date_time, transactions text, amount, txnid, and player
 * and match context, all as strings.
 */
package com.selnerel.exchange22.GetSet;

public class TransactionsGetSet {
    String type;
    String date_time;
    String transactions;
    String amount;
    String txnid;
    String role;
    String teamvsteam;
    String playername;
    String teamname;
    /**
     * totalPages sits on every row as a String, so paging code reads it from a row and parses it.
     */
    String totalPages;

    public String getType() {
        return type;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getTransactions() {
        return transactions;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getRole() {
        return role;
    }

    public String getTeamvsteam() {
        return teamvsteam;
    }

    public String getPlayername() {
        return playername;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getTotalPages() {
        return totalPages;
    }
}
