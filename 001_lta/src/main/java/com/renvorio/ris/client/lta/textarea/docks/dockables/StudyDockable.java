package com.renvorio.ris.client.lta.textarea.docks.dockables;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;
import com.renvorio.ris.client.lta.textarea.study.SwingStudyController;

import java.awt.Component;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A study tab of the text area. Its scroll position is recorded per study while the same item is
 * shown again; resetScollBarPositionRecorder forgets the positions when another item is shown.
 */
public class StudyDockable extends Dockable {

	private static final Map<String, Integer> scrollPositions = new ConcurrentHashMap<>();

	private final SwingStudyController controller;
	private JScrollPane scrollPane;

	public StudyDockable(SwingStudyController controller) {
		super("study." + StudyFields.text(controller.getRequestedProcedure().getStudyUID()),
				StudyFields.title(controller.getRequestedProcedure()));
		this.controller = controller;
	}

	public SwingStudyController getController() {
		return controller;
	}

	/** Forgets the recorded scroll positions of all studies. */
	public static void resetScollBarPositionRecorder() {
		scrollPositions.clear();
	}

	@Override
	public Component getComponent() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane(controller.getView());
			scrollPane.setName("scrStudy");
			scrollPane.setBorder(null);
			final String key = getKey().getIdentifier();
			Integer position = scrollPositions.get(key);
			if (position != null) {
				SwingUtilities.invokeLater(() -> scrollPane.getVerticalScrollBar().setValue(position));
			}
			scrollPane.getVerticalScrollBar().addAdjustmentListener(e -> scrollPositions.put(key, e.getValue()));
		}
		return scrollPane;
	}
}
