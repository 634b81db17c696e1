/*
 * Holds the state shared by the conference category actions: the category model, the owning work
 * schema controller, and one new, duplicate, edit and delete action each. Each action is built
 * with this controller. The annotation names SwingConferenceController as the default Swing
 * controller. A static path string is computed once at class load for the delete check.
 * prepareCurrentIncludeInConferences and refreshConferences have empty bodies in this class.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.ext.mvp.DefaultSwingController;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceCategoryModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.ConferenceOperator;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.DeleteAction;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.DuplicateAction;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.EditAction;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.NewAction;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;

import java.util.List;

@DefaultSwingController(SwingConferenceController.class)
public class ConferenceController {
	/**
	 * Computed in the static block by chaining categories, query lists and query list on a
	 * WorkschemaTypeInfo and taking its string form.
	 */
	public static final String DELETECHECK_QUERY_LIST_PATH;
	static {
	      WorkschemaTypeInfo wsTypeInfo = new WorkschemaTypeInfo();
	      wsTypeInfo.addCategories().addQueryLists().addQueryList();
	      DELETECHECK_QUERY_LIST_PATH = wsTypeInfo.toString();
	    }
	
	/**
	 * The actions are built during field initialisation, before setModel can run, so model is
	 * still null while they are constructed.
	 */
	protected final NewAction newAction = new NewAction(this);
	protected final DuplicateAction duplicateAction = new DuplicateAction(this);
	protected final EditAction editAction = new EditAction(this);
	protected final DeleteAction deleteAction = new DeleteAction(this);
	protected ConferenceCategoryModel model;
	private EditWorkSchemaController editWorkSchemaController;
	
	/**
	 * Empty body here; calling it has no effect in this class.
	 */
	public void prepareCurrentIncludeInConferences() {
	}
	
	/* Getter function */
	public ConferenceCategoryModel getModel() {
		return model;
	}

	public void setModel(ConferenceCategoryModel model) {
		this.model = model;
	}

	/**
	 * Empty body here; the changed list and operator are ignored by this class.
	 */
	public void refreshConferences(List<Conference> changedConferences, ConferenceOperator operator) {}

	public EditWorkSchemaController getEditWorkSchemaController() {
		return editWorkSchemaController;
	}
	
	public void setEditWorkSchemaController(
			EditWorkSchemaController editWorkSchemaController) {
		this.editWorkSchemaController = editWorkSchemaController;
	}
	
}
