/*
 * Builds the study list that shows the comparison studies the user has added, and wires it to the
 * text area, the image area and the shared list state. The constructor sets up the table through
 * the superclass and creates the updater. It then installs the column and popup extension, syncs
 * selection, highlighting and state, and finally registers the list with both comparison search
 * area controllers. The Swing view is built lazily on the event thread and wraps the superclass
 * view with an "add more" link. Incoming add events go through updateList, which delegates to the
 * updater.
 */
package com.renvorio.ris.client.studylist.lta.added;

import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.ris.client.lta.textarea.event.Add2ComparisonStudiesEvent;
import com.renvorio.ris.client.lta.textarea.study.StudyModule;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.studylist.StudyListExtension;
import com.renvorio.ris.client.studylist.lta.added.extensions.AddedComparisonStudyListExtension;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.AutoComparisonStudySearchAreaController;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.ComparisonStudySearchAreaController;
import com.renvorio.ris.client.studylist.lta.services.ImageArea;
import com.renvorio.ris.client.studylist.lta.services.TextArea;
import com.renvorio.ris.client.studylist.lta.textarea.AddedComparisonStudiesContext;
import com.renvorio.ris.client.studylist.lta.textarea.StudyListStateSyncerCombined;
import com.renvorio.ris.client.studylist.lta.textarea.StudyListsStateManager;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaHighlightSyncer;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaSelectionSyncer;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyList;

import java.util.Optional;

import javax.swing.JComponent;

/**
 * The list showing all the comparison studies added by the user
 *
 */
public  class AddedComparisonStudiesList  extends TextAreaStudyList {

	final TextArea textArea;
	final ImageArea imageArea;
	final AddedComparisonListUpdater updater;

	
	public AddedComparisonStudiesList() {
		this(TextArea.DEFAULT,ImageArea.DEFAULT,StudyListsStateManager.INSTANCE);
	}
	

	public AddedComparisonStudiesList(TextArea textArea, ImageArea imageArea,StudyListsStateManager stateManager) {
		super(textArea,"AddedComparisonStudiesListTable","comparison.studies.added.table", Messages.AddedComparisonStudiesList_listTitle, true);
		this.textArea = textArea;
		this.imageArea = imageArea;
		// The updater is assigned before any syncing or registration runs; if it is ever null,
		// updateList skips the update but still returns the event's result.
		updater = createUpdater(stateManager);
		initialize(getAddedComparisonListExtensions());
		syncSelection();
		syncHighlighting();
		syncState();
		// Registration with the search controllers comes last, once the list is fully set up; a
		// controller that is not present is simply skipped.
		DesktopController.getInstance().getComponent(ComparisonStudySearchAreaController.class).ifPresent(c -> c.setStudyList(this));
		DesktopController.getInstance().getComponent(AutoComparisonStudySearchAreaController.class).ifPresent(c -> c.setStudyList(this));
	}

	
	AddedComparisonStudiesPane pane;
	
	
	@Override
	public Optional<JComponent> getView() {
		Assert.isEDT();
		// The pane is created once and then reused, so the button action and the study list panel
		// are attached only on the first call; the EDT assertion guards this unsynchronized lazy
		// set-up.
		if (pane == null) {
			pane = new AddedComparisonStudiesPane();
			pane.getMoreBtn().setAction(HapAction.newBuilder().setName(Messages.AddedComparisonStudiesList_addMore).setAction(this::addMore).build());			
			super.getView().ifPresent(pane::addStudyListPanel);
		}
		return Optional.of(pane);
	}
	
	
	StudyListExtension[] getAddedComparisonListExtensions() {
		return new StudyListExtension[] {new AddedComparisonStudyListExtension(imageArea)};
	}


	AddedComparisonListUpdater createUpdater(StudyListsStateManager stateManager) {
		return new AddedComparisonListUpdater(this,stateManager);
	}


	void syncSelection() {
		new TextAreaSelectionSyncer(textArea, this,StudyModule.Added).syncSelection();
	}

	

	void syncState() {
		// The list is registered with the shared added-comparison state manager before the
		// combined syncer runs against it.
		AddedComparisonStateManager.INSTANCE.register(this);
		new StudyListStateSyncerCombined().syncStudyListState(this);
	}

	
	void syncHighlighting() {
		new TextAreaHighlightSyncer(textArea).syncHighlighting(this);
	}

	
	void addMore() {
		// Opens the comparison search area with a null argument; nothing happens if no such
		// controller is registered.
		DesktopController.getInstance().getComponent(ComparisonStudySearchAreaController.class).ifPresent(c-> c.show(null));
	}

	public boolean updateList(Add2ComparisonStudiesEvent event) {
		// A null event is rejected with false before the context or the updater is touched.
		if (event==null) return false;
		// If the shared context is currently triggering, it is moved to TRIGGERED before the
		// update runs.
		if (AddedComparisonStudiesContext.getInstance().isTriggering())
			AddedComparisonStudiesContext.getInstance().setTriggerState(AddedComparisonStudiesContext.Trigger.TRIGGERED);
		if (updater!=null) {
			updater.updateComparisonAddedList(event);
		}
		// Returns whatever result the event holds after the updater has handled it.
		return event.getResult();
	}
}
