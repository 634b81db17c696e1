/*
 * Runs a dependency check on selected conference sessions or schedules and shows a delete dialog
 * chosen by the outcome. The outcome is stored in the model's selected non-referenced list. popup
 * clears that list in every branch and refills it only when the dialog returns 1. With no errors
 * and no warnings, a confirmation is shown: the multiple or single form, by selection count. With
 * both errors and warnings, a warning dialog keeps only the checker's can-be-deleted list. With
 * errors only, the error dialog is shown and nothing is kept. With warnings only, a warning dialog
 * keeps every selected object. Sessions are rendered as weekday, date and start-end time;
 * schedules are rendered by their description.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.dependencycheck.DeleteItemsPanel;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckModel;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesChecker;
import com.renvorio.ris.client.platform.dependencycheck.WarningItemRender;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.client.platform.display.IDisplayRender;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class ConferenceSessionCheckerPopupHandler<T extends DynamicClientModelObject> {
	private static final String SESSION_TEMPLATE = "{0} {1}, {2}-{3}";
	/**
	 * Used only by renderConferenceSession to format a session's start date.
	 */
	DisplayRenders displayRenders = DisplayRenders.full();
	
	private WarningItemRender itemRender;
	
	/**
	 * Created on first use; after setItemRender(null), the next call builds a new default.
	 */
	public WarningItemRender getItemRender() {
		if (itemRender == null) {
			itemRender = new DefaultWarningItemRender();
		}
		return itemRender;
	}

	public void setItemRender(WarningItemRender itemRender) {
		this.itemRender = itemRender;
	}

	static class DefaultWarningItemRender implements WarningItemRender {

		/**
		 * A static nested class cannot reach the instance field displayRenders, so each call makes
		 * its own DisplayRenders.full().
		 */
		public String render(Object obj) {
			return DisplayRenders.full().getDisplayName(obj);
		}
	}
	
	/**
	 * Final, so subclasses change behaviour only through the protected show methods.
	 * checkDependencies must run first, because every branch reads the result maps it fills.
	 */
	public final void popup(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		checker.checkDependencies();
		if (checker.getErrorResultMap().size() <=0 && checker.getWarningResultMap().size() <= 0) {
			// More than one selected object picks the multiple dialog; one object, or none, picks
			// the single dialog.
			int action = ((checker.getSelectedObjects().size() > 1)?showDeleteGeneralConfirmationMultip(checker, model):showDeleteGeneralConfirmationSingle(checker, model));
			// Only a return of 1 fills the list; any other value leaves it empty.
			if (action == 1) {
				model.getSelectedNonReferencedObjects().clear();
				model.getSelectedNonReferencedObjects().addAll(checker.getCanBeDeletedList());// add delete list to model
			} else {
				model.getSelectedNonReferencedObjects().clear();
			}
			return;
		} else if (checker.getErrorResultMap().size() > 0 && checker.getWarningResultMap().size() > 0){
			// With errors and warnings together, only the can-be-deleted list is kept on
			// confirmation.
			int action = showDeleteGeneralWarningMultip(checker, model);
			if (action == 1) {
				model.getSelectedNonReferencedObjects().clear();
				model.getSelectedNonReferencedObjects().addAll(checker.getCanBeDeletedList());
			} else {
				model.getSelectedNonReferencedObjects().clear();
			}
		} else if (checker.getErrorResultMap().size() > 0) {
			/*
			* Only errors: show the error dialog box with the dependency content
			* */
			showErrorMultip(checker, model);
			// The error dialog's return value is ignored, and the list is always left empty.
			model.getSelectedNonReferencedObjects().clear();
		}else{
			int action = showDeleteGeneralWarningMultip(checker, model);
			if (action == 1) {
				model.getSelectedNonReferencedObjects().clear();
				// Unlike the mixed case, this adds all selected objects, not getCanBeDeletedList.
				model.getSelectedNonReferencedObjects().addAll(checker.getSelectedObjects());
			}else{
				model.getSelectedNonReferencedObjects().clear();
			}
		}
		
	}
	
	protected int showErrorMultip(DependenciesChecker<T> checker, DependenciesCheckModel<T> model){
		return HapOptionPaneWrapper.onDeleteErrorMultipSelection(null, null, checker.getDetailContent());
	}
	
	protected int showDeleteGeneralWarningMultip(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		
		// isSession starts true and turns false at the first schedule. So any schedule in the
		// selection switches to the schedule messages, and an empty selection keeps the session
		// messages. Objects of other types are left out of the panel.
		DeleteItemsPanel contentPanel = new DeleteItemsPanel();
		contentPanel.setIcon(model.getDeleteIcon());
		boolean isSession = true;
		for (T t : checker.getSelectedObjects()) {
			if (t instanceof ConferenceSession) {
				contentPanel.addNewItem(renderConferenceSession((ConferenceSession) t));
			} else if (t instanceof ConferenceSchedule) {
				isSession = false;
				contentPanel.addNewItem(renderConferenceSchedule((ConferenceSchedule) t));
			}
		}
		String message = null;
		String warningMessage = null;
		if (isSession) {
			// The selection size picks the form: 3 selected sessions give message _1 and warning
			// _3, while 1 gives _2 and _4.
			message = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_1 : Messages.ConferenceSessionCheckerPopupHandler_2);
			warningMessage = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_3 : Messages.ConferenceSessionCheckerPopupHandler_4);
		} else {
			message = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_5 : Messages.ConferenceSessionCheckerPopupHandler_6);
			warningMessage = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_7 : Messages.ConferenceSessionCheckerPopupHandler_8);
		}
		String intruMesssage = warningMessage;
		// The warning text is wrapped in <b> tags before it is passed as the dialog's last
		// argument.
		intruMesssage = "<b>"+intruMesssage+"</b>";
		
		return HapOptionPaneWrapper.onDeleteGeneralAnywatConfirmation(contentPanel, message, null, intruMesssage);
	}
	protected int showWarnningMultip(DependenciesChecker<T> checker, DependenciesCheckModel<T> model){
		// Shows the checker's detail content as a general warning, with no item panel.
		return HapOptionPaneWrapper.onDeleteGeneralWarning(null, null, checker.getDetailContent());
	}
	
	/**
	 * Builds the same panel and the same message choice as showDeleteGeneralWarningMultip, with
	 * the same isSession rule.
	 */
	protected int showDeletePossible(DependenciesChecker<T> checker, DependenciesCheckModel<T> model){
		
		DeleteItemsPanel contentPanel = new DeleteItemsPanel();
		contentPanel.setIcon(model.getDeleteIcon());
		boolean isSession = true;
		for (T t : checker.getSelectedObjects()) {
			if (t instanceof ConferenceSession) {
				contentPanel.addNewItem(renderConferenceSession((ConferenceSession) t));
			} else if (t instanceof ConferenceSchedule) {
				isSession = false;
				contentPanel.addNewItem(renderConferenceSchedule((ConferenceSchedule) t));
			}
		}
		String message = null;
		String warningMessage = null;
		if (isSession) {
			message = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_1 : Messages.ConferenceSessionCheckerPopupHandler_2);
			warningMessage = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_3 : Messages.ConferenceSessionCheckerPopupHandler_4);
		} else {
			message = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_5 : Messages.ConferenceSessionCheckerPopupHandler_6);
			warningMessage = (checker.getSelectedObjects().size() > 1 ? Messages.ConferenceSessionCheckerPopupHandler_7 : Messages.ConferenceSessionCheckerPopupHandler_8);
		}
		String intruMesssage = warningMessage;
		intruMesssage = "<b>"+intruMesssage+"</b>";
		return HapOptionPaneWrapper.onDeleteGeneralAnywatConfirmation(contentPanel, message, null, intruMesssage);
	}
	
	protected int showDeleteGeneralConfirmationMultip(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		
		DeleteItemsPanel contentPanel = new DeleteItemsPanel();
		contentPanel.setIcon(model.getDeleteIcon());
		for (T t : checker.getSelectedObjects()) {
			if (t instanceof ConferenceSession) {
				contentPanel.addNewItem(renderConferenceSession((ConferenceSession) t));
			} else if (t instanceof ConferenceSchedule) {
				contentPanel.addNewItem(renderConferenceSchedule((ConferenceSchedule) t));
			}
		}
		// The multiple confirmation uses the fixed message _0; the icon is set on the panel, not
		// passed to the dialog.
		return HapOptionPaneWrapper.onDeleteGeneralConfirmation(contentPanel, Messages.ConferenceSessionCheckerPopupHandler_0, null);
		
	}
	
	protected int showDeleteGeneralConfirmationSingle(DependenciesChecker<T> checker, DependenciesCheckModel<T> model) {
		
		String content = null;
		// Only the first selected object is shown. Any type other than session or schedule leaves
		// content null.
		T t = checker.getSelectedObjects().get(0);
		if (t instanceof ConferenceSession) {
			content = renderConferenceSession((ConferenceSession) t);
		} else if (t instanceof ConferenceSchedule) {
			content = renderConferenceSchedule((ConferenceSchedule) t);
		}
		return HapOptionPaneWrapper.onDeleteGeneralConfirmation(content, Messages.ConferenceSessionCheckerPopupHandler_9, model.getDeleteIcon());
		
	}

	/**
	 * Fills SESSION_TEMPLATE "{0} {1}, {2}-{3}" with the short weekday name from pattern "E" (such
	 * as "Mon" in an English locale), the start date through displayRenders, and the start and end
	 * times.
	 */
	private String renderConferenceSession(ConferenceSession session) {
		return  MessageFormat.format(SESSION_TEMPLATE,
				(new SimpleDateFormat("E")).format(session.getStartDate().getJDKDate()),
				displayRenders.getDisplayName(session.getStartDate().getDate().getJDKDate()),
				FormatUtility.formatTime(session.getStartDate().getJDKDate()),
				FormatUtility.formatTime(session.getEndDate().getJDKDate()));
	}
	
	private String renderConferenceSchedule(ConferenceSchedule schedule) {
		// A null description is shown as an empty string.
		return (schedule.getDescription() == null ? "" : schedule.getDescription());
	}
	
	/**
	 * Matches renderConferenceSession except that the date goes through FormatUtility.formatDate
	 * instead of displayRenders; it returns null for any other type.
	 */
	static class SessionDisplayRender implements IDisplayRender {
		public String render(Object obj) {
			if (obj instanceof ConferenceSession) {
				ConferenceSession session = (ConferenceSession) obj;
				return MessageFormat.format(SESSION_TEMPLATE,
						(new SimpleDateFormat("E")).format(session.getStartDate().getJDKDate()),
						FormatUtility.formatDate(session.getStartDate().getDate().getJDKDate()),
						FormatUtility.formatTime(session.getStartDate().getJDKDate()),
						FormatUtility.formatTime(session.getEndDate().getJDKDate()));
			}
			return null;
		}
	}
	
	/**
	 * Same text as renderConferenceSchedule for schedules; it returns null for any other type.
	 */
	static class ScheduleDisplayRender implements IDisplayRender {
		public String render(Object obj) {
			if (obj instanceof ConferenceSchedule) {
				ConferenceSchedule schedule = (ConferenceSchedule) obj;
				return (schedule.getDescription() == null ? "" : schedule.getDescription());
			}
			return null;
		}
	}
}
