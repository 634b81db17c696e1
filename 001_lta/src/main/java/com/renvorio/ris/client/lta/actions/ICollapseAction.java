package com.renvorio.ris.client.lta.actions;

import javax.swing.Action;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * Action that collapses or expands a collapsible pane when performed: to the state given by
 * {@link #setCollapsed(boolean)}, on the pane given by {@link #setPane(JXCollapsiblePane)}.
 */
public interface ICollapseAction extends Action {

	void setPane(JXCollapsiblePane pane);

	void setCollapsed(boolean collapsed);
}
