/*
 * Stand-in for the dashboard bundle's web browser page (the workspace page "Google"): a toolbar with the
 * actions it is given and an address field above an embedded browser. The home page is the setting
 * "ris.browser.home" (none: an empty page).
 */
package com.renvorio.ris.client.dashboard.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.AbstractWorkspaceCanvasFormController;
import com.renvorio.ris.client.jxbrowser.controller.JxBrowserController;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

/**
 * Builds its page lazily: a toolbar of buttons made from the given actions, beside an address
 * field, above the embedded browser's view. A null or empty address clears the browser; any other
 * address is loaded on a SwingWorker background thread. gotoHomePage uses "ris.browser.home", or
 * an empty address when that setting is missing.
 */
public class URLBrowserController extends AbstractWorkspaceCanvasFormController {

	private final JxBrowserController browser = new JxBrowserController("urlBrowser");
	private final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JTextField address = new JTextField(40);
	private final XString breadCrumb = new XString();
	private final List<Action> actions = new ArrayList<>();
	private JPanel panel;
	private String url;

	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception {
		return new WrapperForm<>(getPanel(), parentForm);
	}

	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel(new BorderLayout());
			panel.setName("urlBrowserPanel");
			address.setName("urlBrowserAddress");
			address.addActionListener(e -> setURL(address.getText().trim()));
			JPanel top = new JPanel(new BorderLayout());
			top.add(toolbar, BorderLayout.WEST);
			top.add(address, BorderLayout.CENTER);
			panel.add(top, BorderLayout.NORTH);
			panel.add(browser.getView(), BorderLayout.CENTER);
			showActions();
		}
		return panel;
	}

	/** The actions offered in the toolbar. */
	public void setActions(List<Action> newActions) {
		actions.clear();
		actions.addAll(newActions);
		showActions();
	}

	private void showActions() {
		toolbar.removeAll();
		for (Action action : actions) {
			JButton button = new JButton(action.getLabel());
			button.setName(action.getId());
			button.setEnabled(action.isEnabled());
			button.addActionListener(e -> action.execute(button));
			toolbar.add(button);
		}
		toolbar.revalidate();
		toolbar.repaint();
	}

	/** The page the browser was opened from. */
	public void setParentBreadCrumb(String parentBreadCrumb) {
		breadCrumb.set(parentBreadCrumb == null ? "Browser" : parentBreadCrumb + " > Browser");
	}

	@Override
	public XString breadCrumb() {
		return breadCrumb;
	}

	/** The address shown. */
	public String getURL() {
		return url;
	}

	public void setURL(String newUrl) {
		url = newUrl;
		address.setText(newUrl == null ? "" : newUrl);
		if (newUrl == null || newUrl.isEmpty()) {
			browser.cleanAddress();
			return;
		}
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				browser.setURL(newUrl);
				return null;
			}
		}.execute();
	}

	public void gotoHomePage() {
		setURL(HostSettings.get("ris.browser.home", ""));
	}
}
