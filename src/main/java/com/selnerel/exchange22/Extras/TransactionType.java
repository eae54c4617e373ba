/*
 * A name and value pair; MyTransactionType holds a list of these.
 */
package com.selnerel.exchange22.Extras;

public class TransactionType {
    String name;
    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
