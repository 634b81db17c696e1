/* Stand-in for the host platform's controller of the cycle list toolbars: their colours and which buttons are enabled. */
package com.renvorio.hap.cyclelist.ui;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public final class CycleListToolBarController {

	private static final CycleListToolBarController INSTANCE = new CycleListToolBarController();

	private final List<CycleListToolBar> toolBars = new CopyOnWriteArrayList<>();
	private Color background;
	private Color tableBackground;
	private Color tableSelectionBackground;
	private boolean enabled = true;

	private CycleListToolBarController() {
	}

	public static CycleListToolBarController getInstance() {
		return INSTANCE;
	}

	CycleListToolBar register(CycleListToolBar toolBar) {
		toolBars.add(toolBar);
		toolBar.setColors(background, tableBackground, tableSelectionBackground);
		toolBar.setEnabled(enabled);
		return toolBar;
	}

	public void setBackgroundColor(Color color) {
		background = color;
		applyColors();
	}

	public void setTableBackgroundColor(Color color) {
		tableBackground = color;
		applyColors();
	}

	public void setTableSelectionBackground(Color color) {
		tableSelectionBackground = color;
		applyColors();
	}

	/** Enables or disables the toolbars as a whole. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		each(toolBar -> {
			toolBar.setEnabled(enabled);
			toolBar.previousButton.setEnabled(enabled);
			toolBar.nextButton.setEnabled(enabled);
			toolBar.ignoreButton.setEnabled(enabled);
			toolBar.removeButton.setEnabled(enabled);
			if (enabled) {
				toolBar.showPosition();
			}
		});
	}

	public void firePreviousButtonEnableChange(boolean enable) {
		each(toolBar -> toolBar.previousButton.setEnabled(enable));
	}

	public void fireNextButtonEnableChange(boolean enable) {
		each(toolBar -> toolBar.nextButton.setEnabled(enable));
	}

	public void fireRemoveButtonEnableChange(boolean enable) {
		each(toolBar -> toolBar.removeButton.setEnabled(enable));
	}

	public void fireIgnoreButtonEnableChange(boolean enable) {
		each(toolBar -> toolBar.ignoreButton.setEnabled(enable));
	}

	/** Shows the empty cycle list in every toolbar. */
	public void clear() {
		each(CycleListToolBar::showPosition);
	}

	private void applyColors() {
		each(toolBar -> toolBar.setColors(background, tableBackground, tableSelectionBackground));
	}

	private void each(Consumer<CycleListToolBar> change) {
		Runnable run = () -> toolBars.forEach(change);
		if (SwingUtilities.isEventDispatchThread()) {
			run.run();
		} else {
			SwingUtilities.invokeLater(run);
		}
	}
}
