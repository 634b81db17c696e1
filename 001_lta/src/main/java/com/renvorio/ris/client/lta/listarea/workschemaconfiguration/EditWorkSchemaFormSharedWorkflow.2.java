package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.rcp.FormRunner;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.BorderFormLayout;
import com.renvorio.hap.ui.components.BorderLayout;
import com.renvorio.hap.ui.components.EmbeddedForm;
import com.renvorio.hap.ui.components.EmptyBorder;
import com.renvorio.hap.ui.components.FlowLayout;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.FormFactory;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.Tab;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.TableFormLayout;
import com.renvorio.hap.ui.components.TextField;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.hap.workspace.utility.MiscUtilities;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.workschema.QueryListType;

// Shared-workflow variant of the workschema editing form: holds the form's data fields,
// its filtered list models and the tables and panels it shows.
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm
{
	private boolean isSharedWorkflow;

	private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn",this);

	private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw",this);

	private final Table workschemaAvailQueryListsTable3 = BasicComponentFactory.createTable("f0f83tro",this);

	private final Table workschemaTodoQueryListsTable3 = BasicComponentFactory.createTable("f0gbwjmx",this);

	private final EmbeddedForm embeddedFormConfig = BasicComponentFactory.createEmbeddedForm("f878ycem",this);

	private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22",this);

	private final Table workschemaFollowupQueryListsTable = BasicComponentFactory.createTable("f0gckq37",this);

	private final TextField workschemaQueryListFilterTextField2 = BasicComponentFactory.createTextField("fbi1z21v",this);

	private final Label labelFilterIcon2 = BasicComponentFactory.createLabel("fbi2qhum",this);

	private final FlowLayout flowLayout10 = BasicComponentFactory.createFlowLayout();

	private final TableFormLayout tableFormLayout4 = BasicComponentFactory.createTableFormLayout();

	private final BorderFormLayout borderFormLayout2 = BasicComponentFactory.createBorderFormLayout();

	private final Tab conferenceListsTab = BasicComponentFactory.createTab("hti1tnvy",this);

	private final EmbeddedForm embeddedFormConference = BasicComponentFactory.createEmbeddedForm("htifso7h",this);

	private final BorderLayout borderLayoutConference = BasicComponentFactory.createBorderLayout();

	private final Label labelPageName = BasicComponentFactory.createLabel("f1entv8z",this);

	private final BorderLayout borderLayout1 = BasicComponentFactory.createBorderLayout();

	private final EmptyBorder emptyBorder7 = BasicComponentFactory.createEmptyBorder();

	private XObject private_controller;

	private XObject private_currentWorkschema;

	private final XObject model=XObject.newInstance();

	private final XObject otherWorkschemaCategory=XObject.newInstance();

	private final XObject tasksWorkschemaCategory=XObject.newInstance();

	private final XObject remoteTasksWorkschemaCategory=XObject.newInstance();

	private final XString listNameWarningMessage;

	private final XString taskListLabelFilter;

	private final XString remoteTaskListLabelFilter;

	private final XObject siteFilter;

	private final XBoolean showInactive;

	private final XBoolean showActive;

	private final XString listValidToDateWarningMessage;

	private final XBoolean deletingLists;

	private final XString allListLabelFilter;

	private final XBoolean enableButtonCloneList;

	private final XBoolean enableButtonDeleteList;

	private final XBoolean enableButtonEditList;

	private final XBoolean enableButtonMoveRight1;

	private final XBoolean enableButtonMoveRight2;

	private final XBoolean enableButtonMoveRight3;

	private final XObject availableLists=XObject.newInstance();

	private final XObject availableTaskLists=XObject.newInstance();

	private final XObject remoteTaskLists=XObject.newInstance();

	private final XObject taskListTypeFilter=XObject.newInstance();

	private final XObject remoteTasksTypeFilter=XObject.newInstance();

	private final XBoolean changingSelectionInTable;

	private final XBoolean enableButtonMoveLeft1;

	private final XBoolean enableButtonMoveLeft2;

	private final XBoolean enableButtonMoveLeft3;

	private final XObject otherWorkschemaCategoryQueryLists=XObject.newInstance();

	private final XObject tasksWorkschemaCategoryQueryLists=XObject.newInstance();

	private final XObject remoteTasksWorkschemaCategoryQueryLists=XObject.newInstance();

	private final XObject allLists=XObject.newInstance();

	private final XObject taskListProviders=XObject.newInstance();

	private final XString listCodeWarningMessage;

	private boolean baseAttributes = false;

	private boolean isSharedWorkflowConfigured;

	/**
	 * Same as the three-argument constructor with supportApplicationRoot set to false.
	 */
	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm) throws Exception
	{
		this (parent, parentForm, false);
	}

	/**
	 * Builds the form without a controller or subject, so only the field defaults are set up here.
	 */
	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm,boolean supportApplicationRoot) throws Exception
	{
		super(parent, parentForm, "EditWorkSchemaForm", null);
		this.setApplicationRoot(supportApplicationRoot? Boolean.TRUE:Boolean.FALSE);
		this.listNameWarningMessage = XString.newInstance();
		this.taskListLabelFilter = XString.newInstance();
		this.remoteTaskListLabelFilter = XString.newInstance();
		this.siteFilter = XObject.newInstance();
		this.showInactive = XBoolean.newInstance();
		this.showActive = XBoolean.newInstance();
		this.listValidToDateWarningMessage = XString.newInstance();
		this.deletingLists = XBoolean.newInstance();
		this.allListLabelFilter = XString.newInstance();
		this.enableButtonCloneList = XBoolean.newInstance();
		this.enableButtonDeleteList = XBoolean.newInstance();
		this.enableButtonEditList = XBoolean.newInstance();
		this.enableButtonMoveRight1 = XBoolean.newInstance();
		this.enableButtonMoveRight2 = XBoolean.newInstance();
		this.enableButtonMoveRight3 = XBoolean.newInstance();
		this.changingSelectionInTable = XBoolean.newInstance();
		this.enableButtonMoveLeft1 = XBoolean.newInstance();
		this.enableButtonMoveLeft2 = XBoolean.newInstance();
		this.enableButtonMoveLeft3 = XBoolean.newInstance();
		this.listCodeWarningMessage = XString.newInstance();
		FJ.init(this.listNameWarningMessage, "");
		FJ.init(this.taskListLabelFilter, "");
		FJ.init(this.remoteTaskListLabelFilter, "");
		// The site filter starts with a TaskListProvider whose four values are all "-".
		FJ.init(this.siteFilter, new TaskListProvider("-", "-", "-", "-"));
		FJ.init(this.showInactive, false);
		FJ.init(this.showActive, true);
		FJ.init(this.listValidToDateWarningMessage, "");
		FJ.init(this.deletingLists, false);
		FJ.init(this.allListLabelFilter, "");
		FJ.init(this.enableButtonCloneList, true);
		FJ.init(this.enableButtonDeleteList, true);
		FJ.init(this.enableButtonEditList, true);
		FJ.init(this.enableButtonMoveRight1, true);
		FJ.init(this.enableButtonMoveRight2, true);
		FJ.init(this.enableButtonMoveRight3, true);
		FJ.init(this.taskListTypeFilter, QueryListType.TASKLIST);
		FJ.init(this.remoteTasksTypeFilter, Boolean.valueOf(false));
		FJ.init(this.changingSelectionInTable, false);
		FJ.init(this.enableButtonMoveLeft1, true);
		FJ.init(this.listCodeWarningMessage, "");

		// Raised last, but this constructor leaves the controller, the current workschema and the
		// list models unset, and isSharedWorkflow stays false.
		FormFactory.raiseFormCreateEvent(this);
	}

	/**
	 * Same as the full constructor with supportApplicationRoot set to false.
	 */
	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm,EditWorkSchemaController controller,XObject subject, boolean isSharedWorkflow) throws Exception
	{
		this (parent, parentForm, false, controller, subject, isSharedWorkflow);
	}

	public EditWorkSchemaFormSharedWorkflow(Context parent,Form parentForm,boolean supportApplicationRoot,EditWorkSchemaController controller,XObject subject, boolean isSharedWorkflow) throws Exception
	{
		super(parent, parentForm, "EditWorkSchemaForm", null);
		// This flag is set only by the constructors that take a controller; the other constructors
		// leave it false.
		this.isSharedWorkflow = isSharedWorkflow;
		// Shared workflow counts as configured only when the cache holds at least one task list
		// provider; an empty provider list leaves this false whatever the isSharedWorkflow
		// argument says.
		this.isSharedWorkflowConfigured = !ListAreaCache.getTaskListProviders().isEmpty();
		this.setApplicationRoot(supportApplicationRoot? Boolean.TRUE:Boolean.FALSE);
		this.listNameWarningMessage = XString.newInstance();
		this.taskListLabelFilter = XString.newInstance();
		this.remoteTaskListLabelFilter = XString.newInstance();
		this.siteFilter = XObject.newInstance();
		this.showInactive = XBoolean.newInstance();
		this.showActive = XBoolean.newInstance();
		this.listValidToDateWarningMessage = XString.newInstance();
		this.deletingLists = XBoolean.newInstance();
		this.allListLabelFilter = XString.newInstance();
		this.enableButtonCloneList = XBoolean.newInstance();
		this.enableButtonDeleteList = XBoolean.newInstance();
		this.enableButtonEditList = XBoolean.newInstance();
		this.enableButtonMoveRight1 = XBoolean.newInstance();
		this.enableButtonMoveRight2 = XBoolean.newInstance();
		this.enableButtonMoveRight3 = XBoolean.newInstance();
		this.changingSelectionInTable = XBoolean.newInstance();
		this.enableButtonMoveLeft1 = XBoolean.newInstance();
		this.enableButtonMoveLeft2 = XBoolean.newInstance();
		this.enableButtonMoveLeft3 = XBoolean.newInstance();
		this.listCodeWarningMessage = XString.newInstance();
		FJ.init(this.listNameWarningMessage, "");
		FJ.init(this.taskListLabelFilter, "");
		FJ.init(this.remoteTaskListLabelFilter, "");
		FJ.init(this.siteFilter, new TaskListProvider("-", "-", "-", "-"));
		FJ.init(this.showInactive, false);
		FJ.init(this.showActive, true);
		FJ.init(this.listValidToDateWarningMessage, "");
		FJ.init(this.deletingLists, false);
		FJ.init(this.allListLabelFilter, "");
		FJ.init(this.enableButtonCloneList, true);
		FJ.init(this.enableButtonDeleteList, true);
		FJ.init(this.enableButtonEditList, true);
		FJ.init(this.enableButtonMoveRight1, true);
		FJ.init(this.enableButtonMoveRight2, true);
		FJ.init(this.enableButtonMoveRight3, true);
		FJ.init(this.taskListTypeFilter, QueryListType.TASKLIST);
		FJ.init(this.remoteTasksTypeFilter, Boolean.valueOf(false));
		FJ.init(this.changingSelectionInTable, false);
		FJ.init(this.enableButtonMoveLeft1, true);
		FJ.init(this.listCodeWarningMessage, "");
		// The controller is wrapped in an XObject with a null first argument rather than stored
		// directly.
		this.private_controller = new XObject(null,controller);
		this.private_currentWorkschema = subject;
		// The controller must be non-null; it is dereferenced here and again when the embedded
		// forms are built.
		this.model().set(controller.getModel());
		this.taskListProviders().set(new ListModel());
		this.allLists().set(new ListModel());
		// Both filtered views below wrap the same allLists model, so allLists must be set first,
		// and a change to it reaches both the available lists and the available task lists.
		this.availableLists().set(new FilteredListModel((ListModel) this.allLists().get()));
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableLists().get()), "getLabel", (XObservable) this.allListLabelFilter, "");
		// Whether inactive lists appear in this view follows showInactive, which starts as false.
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableLists().get()), "isInactive", (XObservable) this.showInactive, FJ.toBoolean(true));
		// Unlike the inclusion filters, this one drops lists whose isRemote result matches
		// remoteTasksTypeFilter, which starts as false.
		FilteredListModelUtils.addExclusionFilter((FilteredListModel)(this.availableLists().get()), "isRemote", this.remoteTasksTypeFilter, FJ.toBoolean(false));
		this.availableTaskLists().set(new FilteredListModel((ListModel) this.allLists().get()));
		// Restricts this view to lists whose type equals taskListTypeFilter, which starts as
		// QueryListType.TASKLIST.
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableTaskLists().get()), "getListType", this.taskListTypeFilter(), null);
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableTaskLists().get()), "getLabel", (XObservable) this.taskListLabelFilter, "");
		FilteredListModelUtils.addFilter((FilteredListModel)(this.availableTaskLists().get()), "isInactive", (XObservable) this.showInactive, FJ.toBoolean(true));
		// Runs only after the model, the providers model and all filtered views are in place, and
		// before the controller builds the embedded forms.
		this.updateForm();
		// The controller receives this form while it builds the config and conference forms, so
		// every field above must already be initialised.
		this.embeddedFormConfig.form().set(controller.createConfigForm(this));
		this.embeddedFormConference.form().set(controller.createConferenceForm(this));

		// Every table in this form is shown without a row header.
		MiscUtilities.hideTableRowHeader(workschemaAvailQueryListsTable);
		MiscUtilities.hideTableRowHeader(workschemaAvailQueryListsTable2);
		MiscUtilities.hideTableRowHeader(workschemaAvailQueryListsTable3);
		MiscUtilities.hideTableRowHeader(workschemaTodoQueryListsTable);
		MiscUtilities.hideTableRowHeader(workschemaTodoQueryListsTable3);
		MiscUtilities.hideTableRowHeader(workschemaFollowupQueryListsTable);

		// Raised last so that listeners see the form with its model, list models and embedded
		// forms already set.
		FormFactory.raiseFormCreateEvent(this);
	}
	
	/**
	 * Returns the base form's class name, which matches the "EditWorkSchemaForm" name passed to
	 * super, not this class's own name.
	 */
	public static final String className(){ return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaForm";}     ;
	
	public static final String identifier(){ return "ews5xwaq";}     ;
	
	public static final String staticAccessName(){ return "";}     ;
	
	/**
	 * Opens this form on its own through FormRunner.
	 */
	public static void main(String[] args) throws Exception {
		FormRunner.run(com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaFormSharedWorkflow.class,true);
	}

}
