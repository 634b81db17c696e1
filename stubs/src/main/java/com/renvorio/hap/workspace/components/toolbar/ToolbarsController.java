/*
 * Stand-in for the host platform's desktop toolbars controller: keeps the desktop's toolbars by key and
 * lays them out in lines (by line, then position; a line wraps where its toolbars do not fit the width) in its view,
 * a panel with a top-to-bottom gradient.
 * The first one created is the one the app context hands out.
 */
package com.renvorio.hap.workspace.components.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.ui.IToolbarsLayouter;
import com.renvorio.hap.workspace.components.navigation.NavigationEvent;
import com.renvorio.hap.workspace.components.navigation.NavigationListener;

public class ToolbarsController implements NavigationListener {

	private final String identifier;
	private final ToolbarsModel model = new ToolbarsModel();
	private final ToolbarsView view = new ToolbarsView();

	public ToolbarsController(String identifier) {
		this.identifier = identifier;
		AppContext.getCurrentContext().prepareController(this);
	}

	public String getIdentifier() {
		return identifier;
	}

	public ToolbarsModel getModel() {
		return model;
	}

	public ToolbarsView getView() {
		return view;
	}

	/** Adds the toolbar of a toolbar controller at the line and position; hidden toolbars take no room. */
	public void addToolbar(ToolbarController toolbar, int line, int position, boolean hidden) {
		toolbar.getView().setVisible(!hidden);
		view.addToolbar(toolbar.getIdentifier(), toolbar.getView(), line, position);
		view.arrange();
	}

	@Override
	public void onNavigate(NavigationEvent event) {
		view.arrange();
	}

	/** The layout settings of the toolbars. */
	public class ToolbarsModel {

		private Integer minimumLines;

		public Integer getMinimumLines() {
			return minimumLines;
		}

		public void setMinimumLines(Integer minimumLines) {
			this.minimumLines = minimumLines;
			view.arrange();
		}
	}

	/** The panel holding the toolbars, one row panel per line. */
	public class ToolbarsView extends JPanel implements IToolbarsLayouter {

		private static final long serialVersionUID = 1L;

		private final Map<String, Component> toolbars = new LinkedHashMap<>();
		private final Map<String, int[]> places = new LinkedHashMap<>();
		private Color top;
		private Color bottom;
		private boolean specifyingMinimumAllowed = true;

		ToolbarsView() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		}

		/** Whether the model's minimum number of lines is kept. */
		public void setSpecifyingMinimumAllowed(boolean allowed) {
			this.specifyingMinimumAllowed = allowed;
			arrange();
		}

		public void setBackground(Color top, Color bottom) {
			this.top = top;
			this.bottom = bottom;
			repaint();
		}

		@Override
		public synchronized void addToolbar(String key, Component toolbar, int line, int position) {
			toolbars.put(key, toolbar);
			places.put(key, new int[] { line, position });
		}

		public synchronized Component getToolbar(String key) {
			return toolbars.get(key);
		}

		public synchronized void setToolbarPosition(String key, int position) {
			int[] place = places.get(key);
			if (place != null) {
				place[1] = position;
				arrange();
			}
		}

		@Override
		public synchronized void removeToolbar(String key) {
			toolbars.remove(key);
			places.remove(key);
		}

		@Override
		public synchronized void arrange() {
			removeAll();
			int lines = model.getMinimumLines() == null || !specifyingMinimumAllowed ? 0 : model.getMinimumLines();
			for (int[] place : places.values()) {
				lines = Math.max(lines, place[0] + 1);
			}
			for (int line = 0; line < lines; line++) {
				List<String> keys = new ArrayList<>();
				for (Map.Entry<String, int[]> entry : places.entrySet()) {
					if (entry.getValue()[0] == line) {
						keys.add(entry.getKey());
					}
				}
				keys.sort((a, b) -> Integer.compare(places.get(a)[1], places.get(b)[1]));
				JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1)) {

					private static final long serialVersionUID = 1L;

					/** As high as the lines its toolbars wrap into at the view's width. */
					@Override
					public Dimension getPreferredSize() {
						Dimension size = super.getPreferredSize();
						int width = ToolbarsView.this.getWidth();
						if (width <= 0 || size.width <= width) {
							return size;
						}
						int x = 2;
						int height = 1;
						int lineHeight = 0;
						for (Component component : getComponents()) {
							Dimension preferred = component.getPreferredSize();
							if (x > 2 && x + preferred.width + 2 > width) {
								height += lineHeight + 1;
								x = 2;
								lineHeight = 0;
							}
							x += preferred.width + 2;
							lineHeight = Math.max(lineHeight, preferred.height);
						}
						return new Dimension(width, height + lineHeight + 1);
					}
				};
				row.setOpaque(false);
				for (String key : keys) {
					row.add(toolbars.get(key));
				}
				add(row);
			}
			revalidate();
			repaint();
		}

		@Override
		protected void paintComponent(Graphics g) {
			if (top != null && bottom != null) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.dispose();
			} else {
				super.paintComponent(g);
			}
		}
	}
}
