/*
 * Stand-in for the host platform's action toolbar of a page: entries of a More menu on the left and
 * buttons for workspace actions on the right, kept in the order they are added.
 */
package com.renvorio.hap.workspace.tools.actiontoolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.workspace.action.Action;

public class ActionToolbarController {

	private final SwingForm form;
	private final List<WhatDoYouWantToDoAction> actions = new ArrayList<>();
	private final JPanel view = new JPanel(new BorderLayout());
	private final JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
	private final JPopupMenu moreMenu = new JPopupMenu();
	private final JButton more = new JButton("More");

	public ActionToolbarController(SwingForm form) {
		this.form = form;
		more.setName("whatDoYouWantToDoMore");
		more.addActionListener(e -> moreMenu.show(more, 0, more.getHeight()));
		more.setVisible(false);
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		left.add(more);
		view.add(left, BorderLayout.WEST);
		view.add(right, BorderLayout.EAST);
	}

	/** The form the toolbar's controls belong to. */
	public SwingForm getForm() {
		return form;
	}

	/** The toolbar's Swing view. */
	public JPanel getView() {
		return view;
	}

	public void add(WhatDoYouWantToDoAction action) {
		actions.add(action);
		Component component = action.createComponent(this);
		if (action.isRight()) {
			right.add(component);
		} else {
			moreMenu.add(component);
			more.setVisible(true);
		}
		view.revalidate();
		view.repaint();
	}

	public void addRight(Action action) {
		add(new WhatDoYouWantToDoRightAction(action));
	}

	public void clear() {
		actions.clear();
		right.removeAll();
		moreMenu.removeAll();
		more.setVisible(false);
		view.revalidate();
		view.repaint();
	}
}
