package com.renvorio.ris.client.lta.textarea.dicomsr;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.hap.docks.impl.tabbed.TabbedDock;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Shows, in a tab of the text area's diagnostic details, the shown studies that hold DICOM
 * structured reports (modality SR); the tab is there only while there are such studies.
 */
public class DicomSRStudiesController {

	private static final String SR_MODALITY = "SR";

	private final DefaultListModel<String> listModel = new DefaultListModel<>();
	private final List<RequestedProcedure> srStudies = new ArrayList<>();
	private Dockable dockable;

	/** Looks for structured reports among the studies and shows them. */
	public void display(List<RequestedProcedure> studies) {
		srStudies.clear();
		listModel.clear();
		if (studies != null) {
			for (RequestedProcedure study : studies) {
				if (study != null && hasStructuredReport(study)) {
					srStudies.add(study);
					listModel.addElement(StudyFields.title(study) + "  " + StudyFields.date(study.getDateTime()));
				}
			}
		}
		TabbedDock dock = (TabbedDock) TextAreaDock.diagnosticDetails.getDock();
		Dockable srDockable = getDockable();
		dock.removeDockable(srDockable);
		if (!srStudies.isEmpty()) {
			dock.addDockable(srDockable);
		}
	}

	/** The shown studies with structured reports. */
	public List<RequestedProcedure> getStudies() {
		return new ArrayList<>(srStudies);
	}

	private static boolean hasStructuredReport(RequestedProcedure study) {
		return study.getModalityTypes() != null
				&& study.getModalityTypes().stream().anyMatch(modality -> SR_MODALITY.equalsIgnoreCase(modality.getCode()));
	}

	private Dockable getDockable() {
		if (dockable == null) {
			final JList<String> list = new JList<>(listModel);
			list.setName("lstDicomSRStudies");
			final JScrollPane scrollPane = new JScrollPane(list);
			dockable = new Dockable("dicomsr", Messages.DicomSRStudiesController_Title) {
				@Override
				public Component getComponent() {
					return scrollPane;
				}
			};
		}
		return dockable;
	}
}
