/*
 * Renders a study cell as an availability icon and tooltip with no text. For each cell the default
 * renderer is set up with a null value, then the icon is chosen from the availability of the
 * study. Availability is looked up in a static cache shared by all renderer instances, keyed by
 * study UID; studies without a UID are checked each time they are drawn.
 */
package com.renvorio.ris.client.lta.textarea.studylist.renderer;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.textarea.studylist.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows whether the images of a study are available: a filled mark when they are, an empty one
 * when not. The availability is remembered per study UID until clearCache.
 */
public class ImageAvailabilityIconRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Static and concurrent, so every table and thread shares one set of answers.
	 */
	private static final Map<String, Boolean> availabilityCache = new ConcurrentHashMap<>();

	private static final Icon AVAILABLE = new MarkIcon(true);
	private static final Icon NOT_AVAILABLE = new MarkIcon(false);

	/** Forgets the availabilities; they are worked out again when shown. */
	public static void clearCache() {
		availabilityCache.clear();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Passing null keeps the default renderer from showing the study as text.
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		setText(null);
		if (value instanceof RequestedProcedure) {
			RequestedProcedure study = (RequestedProcedure) value;
			boolean available = isAvailable(study);
			setIcon(available ? AVAILABLE : NOT_AVAILABLE);
			setToolTipText(available ? Messages.ImageAvailabilityIconRenderer_Images : Messages.ImageAvailabilityIconRenderer_NoImages);
		} else {
			// The renderer component is reused for every cell, so the icon and tooltip of the
			// previous cell must be cleared.
			setIcon(null);
			setToolTipText(null);
		}
		return this;
	}

	private static boolean isAvailable(RequestedProcedure study) {
		String uid = study.getStudyUID();
		if (uid == null) {
			return StudyDisplayUpdater.hasImages(study);
		}
		// Checked once per UID; the answer stays, even if images arrive later, until clearCache is
		// called.
		return availabilityCache.computeIfAbsent(uid, key -> StudyDisplayUpdater.hasImages(study));
	}

	private static final class MarkIcon implements Icon {

		private final boolean filled;

		MarkIcon(boolean filled) {
			this.filled = filled;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// A 10-pixel circle inset by 2 in the 14-pixel icon: a green disc when filled, a gray
			// outline otherwise.
			g.setColor(filled ? new Color(0, 140, 60) : Color.GRAY);
			if (filled) {
				g.fillOval(x + 2, y + 2, 10, 10);
			} else {
				g.drawOval(x + 2, y + 2, 10, 10);
			}
		}

		@Override
		public int getIconWidth() {
			return 14;
		}

		@Override
		public int getIconHeight() {
			return 14;
		}
	}
}
