/*
 * Wraps a status flag and a list of TransactionType name and value pairs; getters return fields
 * unchanged, null included.
 */
package com.selnerel.exchange22.Extras;

import java.util.List;

public class MyTransactionType {
    boolean status;
    List<TransactionType> transactionType;

    public boolean getStatus() {
        return status;
    }

    public List<TransactionType> getTransactionType() {
        return transactionType;
    }
}
