/* Stand-in for the host platform's generic search (SimpleFilterView), written from its callers. */
package com.renvorio.hap.genericsearch.filter.view;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * The simple filter view: per filter a label named "&lt;code&gt;Label" and an editor named
 * "&lt;code&gt;Field" in a grid.
 */
public class SimpleFilterView extends JPanel {

	private static final long serialVersionUID = 1L;

	public SimpleFilterView() {
		super(new GridBagLayout());
		setName("pnlSimpleFilter");
	}
}
