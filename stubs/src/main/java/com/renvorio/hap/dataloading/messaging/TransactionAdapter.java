/*
 * Stand-in for the host platform's empty update transaction listener (hap.dataloading.messaging).
 */
package com.renvorio.hap.dataloading.messaging;

public class TransactionAdapter implements ITransactionListener {
}
