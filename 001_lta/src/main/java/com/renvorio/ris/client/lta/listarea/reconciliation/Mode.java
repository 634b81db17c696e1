/*
 * Three reconciliation modes: best match, search and external.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation;

public enum Mode {
    BEST_MATCH, SEARCH, EXTERNAL
}
