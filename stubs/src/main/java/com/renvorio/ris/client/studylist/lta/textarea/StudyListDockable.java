/*
 * Stand-in for the study list bundle's dockable of a study list: the list's view under a title line; while
 * the list is filtered the title line shows how many of its items are displayed.
 */
package com.renvorio.ris.client.studylist.lta.textarea;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.ris.client.studylist.StudyList;

public class StudyListDockable extends Dockable {

	private final StudyList studyList;
	private final JLabel titleLabel;
	private JPanel component;

	public StudyListDockable(String identifier, String title, String tooltip, StudyList studyList) {
		super(identifier, title);
		this.studyList = studyList;
		titleLabel = new JLabel(title);
		titleLabel.setName(identifier + ".title");
		titleLabel.setToolTipText(tooltip == null || tooltip.isEmpty() ? null : tooltip);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
	}

	public StudyList getStudyList() {
		return studyList;
	}

	/** Shows "title (displayed/all)" while the list is filtered, else the plain title. */
	public void updateTitleFiltered(boolean filtered, int displayedCount, int modelCount) {
		String title = getKey().getTitle();
		titleLabel.setText(filtered ? title + " (" + displayedCount + "/" + modelCount + ")" : title);
	}

	@Override
	public Component getComponent() {
		if (component == null) {
			component = new JPanel(new BorderLayout());
			component.setName(getKey().getIdentifier());
			component.add(titleLabel, BorderLayout.NORTH);
			studyList.getView().ifPresent(view -> component.add(view, BorderLayout.CENTER));
		}
		return component;
	}
}
