/*
 * Supplies the columns and context menu entries for the added comparison studies list. The columns
 * come from a builder with six default columns, seventeen further available columns and the image
 * availability extension. The popup joins the items of the image display and report severity
 * extensions with a remove entry and a legend entry. setStudyList stores the list and forwards it
 * to the double-click listener. Removing an item updates the shared state manager, the image area
 * sidebar and the diagnostic overview controller, in that order.
 */
package com.renvorio.ris.client.studylist.lta.added.extensions;

import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.event.RemoveFromListEvent;
import com.renvorio.ris.client.lta.textarea.study.StudyModule;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListExtension;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.StudyListPopupItem;
import com.renvorio.ris.client.studylist.lta.added.AddedComparisonStateManager;
import com.renvorio.ris.client.studylist.lta.added.extensions.accessionnumber.AccessionNumberColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.bodyparts.BodyPartsColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.modality.ModalitiesInStudyColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.ArchiveNameColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.NumberOfInstancesColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.NumberOfSeriesColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.SeriesInstanceUIDColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.StudyIDColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.pacs.StudyInstanceUIDColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.patient.PatientIdColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.patient.PatientNameColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.patient.PatientOtherIdsColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.patient.PatientSexColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.physician.ReferringPhysiciansNameColumn;
import com.renvorio.ris.client.studylist.lta.added.extensions.requestedprocedure.RequestedProcedureIdColumn;
import com.renvorio.ris.client.studylist.lta.extensions.bodypart.PrimaryBodyPartColumn;
import com.renvorio.ris.client.studylist.lta.extensions.displaystatus.DisplayStatusColumn;
import com.renvorio.ris.client.studylist.lta.extensions.help.ShowLegendPopupItem;
import com.renvorio.ris.client.studylist.lta.extensions.image.HasImageColumn;
import com.renvorio.ris.client.studylist.lta.extensions.imageavailability.ImageAvailabilityExtension;
import com.renvorio.ris.client.studylist.lta.extensions.imagedisplay.DoubleClickListener;
import com.renvorio.ris.client.studylist.lta.extensions.imagedisplay.ImageDisplayStudyListExtension;
import com.renvorio.ris.client.studylist.lta.extensions.patient.PatientBirthDateColumn;
import com.renvorio.ris.client.studylist.lta.extensions.physician.PerformingPhysicianColumn;
import com.renvorio.ris.client.studylist.lta.extensions.procedurestatus.ProcedureStatusColumn;
import com.renvorio.ris.client.studylist.lta.extensions.reportseverity.ReportSeverityExtension;
import com.renvorio.ris.client.studylist.lta.extensions.studydatetime.StudyDateTimeColumn;
import com.renvorio.ris.client.studylist.lta.extensions.studydescription.StudyDescriptionColumn;
import com.renvorio.ris.client.studylist.lta.services.ImageArea;
import com.renvorio.ris.client.studylist.lta.util.StudyListExtensionBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JMenuItem;

/**
 * Extension for comparison studies list.
 */
public class AddedComparisonStudyListExtension implements StudyListExtension{
	
	/**
	 * Not final, so the package-private constructor can replace it after the public constructor
	 * has run.
	 */
	private DoubleClickListener doubleClickListener = new DoubleClickListener();
	
	/**
	 * Built once per instance, and getColumns returns its columns directly; addDefault holds the
	 * six default columns and addAvailable the seventeen others plus the image availability
	 * extension.
	 */
	final StudyListExtension extension = new StudyListExtensionBuilder()
			.addDefault(new DisplayStatusColumn(), new StudyDateTimeColumn(), new PatientNameColumn(),new ModalitiesInStudyColumn(),new StudyDescriptionColumn(),new PatientBirthDateColumn())
			.addAvailable( new AccessionNumberColumn(), new ArchiveNameColumn(), new NumberOfInstancesColumn(), new NumberOfSeriesColumn(), new PatientOtherIdsColumn(), new PatientSexColumn(), new PatientIdColumn(), new HasImageColumn(), new PerformingPhysicianColumn(), new PrimaryBodyPartColumn(), new ProcedureStatusColumn(), new ReferringPhysiciansNameColumn(), new RequestedProcedureIdColumn(), new SeriesInstanceUIDColumn(), new StudyIDColumn(), new StudyInstanceUIDColumn(), new BodyPartsColumn())
			.addAvailable(new ImageAvailabilityExtension()).build();
	/**
	 * Bound to the same image area given to the constructor, which removeFromList also uses.
	 */
	final ImageDisplayStudyListExtension extImageDisplay;
	final ReportSeverityExtension extReportSeverity;
	StudyList studyList;
	ImageArea imageArea;
	
	public AddedComparisonStudyListExtension(ImageArea imageArea) {
		super();
		this.imageArea = imageArea;
		this.extImageDisplay = new ImageDisplayStudyListExtension(imageArea);
		this.extReportSeverity = new ReportSeverityExtension();
	}

	
	/**
	 * Chains to the public constructor and then swaps in the given listener, discarding the one
	 * made by the field initializer.
	 */
	AddedComparisonStudyListExtension(ImageArea imageArea,DoubleClickListener doubleClickListener) {
		this(imageArea);
		this.doubleClickListener = doubleClickListener;
	}


	@Override
	public List<StudyListColumn> getColumns() {
		return extension.getColumns();
	}
	
	/**
	 * Builds a new list on every call. Image display items come first, then report severity items,
	 * then the remove entry and the legend entry.
	 */
	@Override
	public List<StudyListPopupItem> getPopupItems() {
		List<StudyListPopupItem> items = new ArrayList<StudyListPopupItem>();
		
		items.addAll(extImageDisplay.getPopupItems());
		
		items.addAll(extReportSeverity.getPopupItems());
		// A new menu item is built on every getMenuItem call, and its action captures the item the
		// menu was opened for.
		items.add(new StudyListPopupItem() {

			@Override
			public Optional<JMenuItem> getMenuItem(StudyListItem item) {
				HapAction action = HapAction.newBuilder().setName(Messages.AddedComparisonStudyListExtension_removeFromList).
						setIdentifier("removeFromList").
						setAction(()->removeFromList(item)).build();
				JMenuItem menuItem = new JMenuItem(action);
				menuItem.setName("removeFromList");
				
				return Optional.of(menuItem);
			}

			@Override
			public Optional<Integer> getIndex(StudyListItem item) {
				// Index MAX_VALUE-1 is one below the legend's MAX_VALUE, so these two indexes put
				// the remove entry directly before the legend.
				return Optional.of(Integer.MAX_VALUE-1);
			}

		});
		items.add(new ShowLegendPopupItem() {
			@Override
			public Optional<Integer> getIndex(StudyListItem item) {
				return Optional.of(Integer.MAX_VALUE);
			}
		});
		return items;
	}
	
	@Override
	public void setStudyList(StudyList studyList) {
		this.studyList = studyList;
		// The same list is also handed to the double-click listener.
		doubleClickListener.setStudyList(studyList);
	}



	void removeFromList(final StudyListItem item) {
		// The state manager drops the item first; rp is null when the item has no study property,
		// and the event then carries null.
		AddedComparisonStateManager.INSTANCE.removeItem(item);
		RequestedProcedure rp = getStudy(item).orElse(null);
		imageArea.removeFromSidebar(item,false);
		// If no diagnostic overview controller is registered, this step is skipped, but the state
		// and sidebar removals have already happened.
		DesktopController.getInstance().getComponent(DiagnosticOverviewController.class).ifPresent(c -> c.removeStudyFromList(new RemoveFromListEvent(rp,StudyModule.Added)));
	}
	
	Optional<RequestedProcedure> getStudy(final StudyListItem item) {
		// Reads the "study" property typed as RequestedProcedure; the result is empty when the
		// property is missing.
		return item.getProperty("study", RequestedProcedure.class);
	}
}
