/*
 * Stand-in for the host platform's dynamic toolbar adapter: builds toolbars from the actions an action
 * provider gives for its groups and puts them into the desktop's toolbar layout. A sections toolbar
 * shows its sections (one per action group) side by side; one that supports locations is placed at its
 * preferred line and position under its key.
 */
package com.renvorio.hap.ext.components.actions.dynadapter;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

import com.renvorio.hap.ext.mvp.IActionProvider;
import com.renvorio.hap.ext.mvp.ui.IToolbarsLayouter;

public class DynamicToolbarAdapter {

	/** Where a toolbar wants to be placed. */
	public interface ILocationSupportive {

		String getKey();

		Integer getPreferredPosition();

		Integer getPreferredLine();

		Integer getPreferredWidth();

		Integer getPreferredGap();

		Integer getMinimumLinesWhenVisible();
	}

	/** A part of a toolbar. */
	public abstract static class ToolbarViewer extends JPanel {

		private static final long serialVersionUID = 1L;

		protected ToolbarViewer() {
			super(new FlowLayout(FlowLayout.LEFT, 2, 0));
			setOpaque(false);
		}
	}

	/** The buttons of the actions of one action group. */
	public static class ActionGroupViewer extends ToolbarViewer {

		private static final long serialVersionUID = 1L;

		public ActionGroupViewer(List<Action> actions) {
			for (Action action : actions) {
				JButton button = new JButton(action);
				button.setName((String) action.getValue("identifier"));
				add(button);
			}
		}
	}

	/** A toolbar showing its sections side by side, without separators. */
	public static class UnSeparatedSectionsViewer extends ToolbarViewer {

		private static final long serialVersionUID = 1L;

		public UnSeparatedSectionsViewer(IToolbarsLayouter layouter, ToolbarViewer[] sections) {
			for (ToolbarViewer section : sections) {
				add(section);
			}
		}

		/** The key of the toolbar in the layout. */
		public String getKey() {
			return getClass().getName();
		}
	}

	protected final IToolbarsLayouter tbLayouter;
	private final IActionProvider actionProvider;
	private final List<UnSeparatedSectionsViewer> toolbars = new ArrayList<>();

	public DynamicToolbarAdapter(IActionProvider actionProvider, IToolbarsLayouter layouter) {
		this.actionProvider = actionProvider;
		this.tbLayouter = layouter;
	}

	/** A section with the provider's actions of the group. */
	public ToolbarViewer actionGroup(Object group) {
		List<Action> actions = actionProvider.getActions(group);
		return new ActionGroupViewer(actions == null ? new ArrayList<>() : actions);
	}

	public void addSectionsToolbar(ToolbarViewer... sections) {
		toolbars.add(createUnSeparatedSectionsViewer(sections));
	}

	protected UnSeparatedSectionsViewer createUnSeparatedSectionsViewer(ToolbarViewer... sections) {
		return new UnSeparatedSectionsViewer(tbLayouter, sections);
	}

	/** Puts the toolbars into the layout and arranges it. */
	public void initialize() {
		for (UnSeparatedSectionsViewer toolbar : toolbars) {
			int line = 0;
			int position = Integer.MAX_VALUE;
			if (toolbar instanceof ILocationSupportive) {
				ILocationSupportive location = (ILocationSupportive) toolbar;
				line = location.getPreferredLine() == null ? 0 : location.getPreferredLine();
				position = location.getPreferredPosition() == null ? Integer.MAX_VALUE : location.getPreferredPosition();
			}
			tbLayouter.addToolbar(toolbar.getKey(), toolbar, line, position);
		}
		tbLayouter.arrange();
	}
}
