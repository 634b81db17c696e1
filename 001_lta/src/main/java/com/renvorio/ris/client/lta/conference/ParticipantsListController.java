/*
 * Drives a dialog for choosing conference participants, where professionals and assignment groups
 * move from a searchable available list into an assigned list. The controller builds a
 * ProfessionalAssigmentPanel, whose ProfAssignmentModel holds both lists. After the inherited
 * initialize runs, a suggestion box is attached that queries two server suggest services and feeds
 * the results into the available list. Picking a suggestion, or loading the starting participants
 * in addUsersAndAssignmentGroups, wraps each domain object as a ComparableParticipant or
 * ComparableAssignmentGroup in the assigned list. A listener on that list keeps the view title
 * showing how many entries are assigned.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionSelectionEvent;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.platform.suggestion.CompoundItem;
import com.renvorio.ris.client.platform.suggestion.CompoundSdoSuggestionDataProvider;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestion;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.client.workflow.ui.actions.ComparableAssignmentGroup;
import com.renvorio.ris.client.workflow.ui.actions.ComparableParticipant;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentController;
import com.renvorio.ris.client.workflow.ui.assignment.AssignmentListModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ParticipantsListController extends AssignmentController {

    private static final String PROFESSIONAL_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server//ProfessionalSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService"; //$NON-NLS-1$
    private static final String PROFESSIONAL__SUGGESTION_CLASS = "com.renvorio.agility.model.core.Person"; //$NON-NLS-1$
    private static final String PROFESSIONAL__SUGGESTION_SDOPATH = "displayName"; //$NON-NLS-1$
    private static final String AG_SUGGESTION_SERVICE = "ejb:agility/com.renvorio.ris.server/AssignmentGroupSuggestServiceBean!com.renvorio.ris.common.services.ISuggestService"; //$NON-NLS-1$
    private static final String AG_SUGGESTION_CLASS = "com.renvorio.agility.model.core.AssignmentGroup"; //$NON-NLS-1$
    private static final String AG_SUGGESTION_SDOPATH = "name"; //$NON-NLS-1$

    /**
     * Participants passed in by the caller; the constructor uses their count for the first title,
     * and addUsersAndAssignmentGroups copies them into the assigned list.
     */
    private final List<DynamicClientModelObject> initialParticipants;

    public ParticipantsListController(List<DynamicClientModelObject> currentParticipants) {
        super(new ProfessionalAssigmentPanel());
        initialParticipants = currentParticipants;
        // The first title shows the count of the passed-in participants, before any of them have
        // been added to the assigned list.
        getView().setTitle(String.format(Messages.ParticipantsListController_0, initialParticipants.size()));

        // Only contentsChanged updates the title; changes that fire only intervalAdded or
        // intervalRemoved leave it as it was.
        getModel().getAssigned().addListDataListener(new ListDataListener() {
            @Override
            public void intervalRemoved(ListDataEvent e) {}
            @Override
            public void intervalAdded(ListDataEvent e) {}
            @Override
            public void contentsChanged(ListDataEvent e) {
                // The assigned list holds a separator row between professionals and groups, so
                // separator rows are subtracted from the size. With two professionals and one
                // group getSize is 4, one separator is found, and the title shows 3.
                int size = getModel().getAssigned().getSize();
                for (int i = 0; i < size; i++) {
                    if (getModel().getAssigned().getElementAt(i) instanceof AssignmentListModel.ListSeparator) {
                        size--;
                    }
                }
                getView().setTitle(String.format(Messages.ParticipantsListController_0, size));
            }
        });
    }

    private void createSuggestionBox(ProfessionalAssigmentPanel assignmentPanel) {
        // The cast holds because ProfessionalAssigmentPanel.createModel returns a
        // ProfAssignmentModel.
        final ProfAssignmentModel assignmentModel = (ProfAssignmentModel) assignmentPanel.getModel();
        SuggestionBox suggest = new SuggestionBox() {

            // Adds the chosen professional or group to the assigned list unless an equal one is
            // already there; sources of any other type are ignored, but the model is still
            // updated.
            public void suggestionSelected(final SuggestionSelectionEvent sse) {
                SdoSuggestion suggestion = (SdoSuggestion) sse.getSuggestion();
                DynamicClientModelObject participents = (DynamicClientModelObject) suggestion.getSource();
                if (participents instanceof Professional) {
                    Professional professional = (Professional) participents;
                    if (!AbstractDataObject.contains(assignmentModel.getAssigned().getParticipants(), professional)) {
                        assignmentModel.getAssigned().add(new ComparableParticipant(professional));
                    }
                } else if (participents instanceof AssignmentGroup) {
                    AssignmentGroup group = (AssignmentGroup) participents;
                    if (!AbstractDataObject.contains(assignmentModel.getAssigned().getGroups(), group)) {
                        assignmentModel.getAssigned().add(new ComparableAssignmentGroup(group.getId(), group.getName()));
                    }
                }
                assignmentModel.update();
            }

            public void searchPerformed() {
                // Rebuilds the available list from scratch on every search, leaving out anything
                // already assigned so an entry never shows in both lists.
                assignmentModel.getAvailable().clear();
                for (ISuggestion<?> suggestion : suggestionBoxModel.getSuggestions()) {
                    DynamicClientModelObject participents = (DynamicClientModelObject) ((SdoSuggestion) suggestion).getSource();
                    if (participents instanceof Professional) {
                        Professional prof = (Professional) participents;
                        if (!AbstractDataObject.contains((assignmentModel.getAssigned().getParticipants()), prof)) {
                            assignmentModel.getAvailable().add(new ComparableParticipant(prof));
                        }
                    } else if (participents instanceof AssignmentGroup) {
                        AssignmentGroup group = (AssignmentGroup) participents;
                        if (!AbstractDataObject.contains(assignmentModel.getAssigned().getGroups(), group)) {
                            assignmentModel.getAvailable().add(new ComparableAssignmentGroup(group.getId(), group.getName()));
                        }
                    }
                }
                assignmentModel.update();
            }
        };

        // Combines two suggest services into one provider: persons matched on displayName and
        // assignment groups matched on name, with the professional item listed first.
        List<CompoundItem> userItems = new ArrayList<>();
        CompoundItem agItem;
        agItem = new CompoundItem();
        agItem.setServiceClassname(AG_SUGGESTION_SERVICE);
        agItem.setClassname(AG_SUGGESTION_CLASS);
        agItem.setSdoPath(AG_SUGGESTION_SDOPATH);
        CompoundItem professionalItem;
        professionalItem = new CompoundItem();
        professionalItem.setServiceClassname(PROFESSIONAL_SUGGESTION_SERVICE);
        professionalItem.setClassname(PROFESSIONAL__SUGGESTION_CLASS);
        professionalItem.setSdoPath(PROFESSIONAL__SUGGESTION_SDOPATH);
        userItems.add(professionalItem);
        userItems.add(agItem);
        CompoundSdoSuggestionDataProvider userProvider = new CompoundSdoSuggestionDataProvider(userItems);

        // Multi-selection lets several suggestions be picked in one go, each arriving through
        // suggestionSelected.
        suggest.setMultiSelection(true);
        suggest.setDataProvider(userProvider);
        assignmentPanel.setSuggestionBox(suggest);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The view is the ProfessionalAssigmentPanel handed to the superclass constructor, so this
        // cast holds.
        createSuggestionBox((ProfessionalAssigmentPanel) getView());
    }

    protected void initializeFilters() {}

    /**
     * Fills the assigned list with the participants given to the constructor once a task type is
     * known; a null type leaves the list untouched. Entries are added without a duplicate check,
     * and objects that are neither a Professional nor an AssignmentGroup are skipped. The model is
     * updated once after all are added.
     */
    protected void addUsersAndAssignmentGroups(TaskType type) {
        if (type != null) {
            for (DynamicClientModelObject intitialParticipant : initialParticipants) {
                if (intitialParticipant instanceof Professional) {
                    getModel().getAssigned().add(new ComparableParticipant((Professional) intitialParticipant));
                } else if (intitialParticipant instanceof AssignmentGroup) {
                    AssignmentGroup group = (AssignmentGroup) intitialParticipant;
                    getModel().getAssigned().add(new ComparableAssignmentGroup(group.getId(), group.getName()));
                }
            }
            getModel().update();
        }
    }
}
