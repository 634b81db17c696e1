/* Stand-in for the host platform's generic search (SimpleFilterView), written from its callers. */
package com.renvorio.hap.genericsearch.filter.view;

public class SimpleFilterView extends javax.swing.JPanel {
}
