/* Stand-in for the host platform's generic search (PnlDetailDefaultValue), written from its callers. */
package com.renvorio.hap.genericsearch.filter.view.components;

public class PnlDetailDefaultValue extends javax.swing.JPanel {
}
