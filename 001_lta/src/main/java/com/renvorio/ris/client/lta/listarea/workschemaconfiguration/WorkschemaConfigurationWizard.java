package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.jboss.common.error.GeneralServerException;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.DatePicker;
import com.renvorio.hap.workspace.model.WarningModel;
import com.renvorio.hap.workspace.tools.actiontoolbar.ActionToolbarController;
import com.renvorio.hap.workspace.ui.WarningMessage;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.EditQueryListController2;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.action.ConferenceOperator;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.EditConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.SwingEditConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.platform.ao.IAoRefresher;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.wizard.NavigateAction;
import com.renvorio.ris.client.platform.ui.wizard.WizardController;
import com.renvorio.ris.client.platform.ui.wizard.WizardUtils;
import com.renvorio.ris.common.workschema.QueryListType;
import com.google.common.collect.Lists;

import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public class WorkschemaConfigurationWizard extends WizardController
{

	/** The model driving the workschema configuration. */

	private final XObject<WorkschemaConfigurationModel> model = new XObject<WorkschemaConfigurationModel>();

	/** The controller representing the select workschemas page. */
	protected WorkschemaConfigureController workschemaSelectionController;

	/** The controller representing the edit workschema page. */
	protected EditWorkSchemaController workschemaEditController;
	
	/** The controller representing the conference list page. */
	protected ConferenceController conferenceController;

	/** The controller representing the edit queryList page. */
	protected EditQueryListController2 querylistEditController;
	
	/** The controller representing the edit conference page. */
	protected EditConferenceController conferenceEditController;	
	
	/** The action responsible for navigating to the next page. */
	private NavigateAction workschemaSaveAndCloseAction;
	private NavigateAction workschemaCancelAction;	
	
	private NavigateAction queryListSaveAndCloseAction;
	private NavigateAction queryListCancelAction;
	
	private NavigateAction conferenceSaveAndCloseAction;
	private NavigateAction conferenceCancelAction;
	
	private boolean isShowErrorMsg;
	
	/**
	 * Guards performFinish and beforeHide against running again while a finish refresh is in
	 * progress.
	 */
	private final AtomicBoolean refreshing = new AtomicBoolean(false);

	// Added to force refresh when closing caused from a AO.
	private IAoRefresher aoRefresher = null;
	
	// Added to force refresh when closing caused from a AO without any selection.
	private IAoRefresher aoRefresherWithNoSel = null;

	private ActionToolbarController selectConfigureWorkschemaPageNextStepsController;

	private ActionToolbarController editWorkschemaPageNextStepsController;

	private ActionToolbarController editQueryListPageNextStepsController;
	

	/**
	 * With a refresher set, canHide, beforeHide and performFinish close the wizard and refresh the
	 * caller.
	 */
	public WorkschemaConfigurationWizard(IAoRefresher aoRefresher)
	{
		this();
		this.aoRefresher = aoRefresher;
	}
	
	public WorkschemaConfigurationWizard()
	{
	}	


	/**
	 * @return the workschemaSelectionController
	 */
	public WorkschemaConfigureController getWorkschemaSelectionController()
	{
		return workschemaSelectionController;
	}

	/**
	 * @return the workschemaEditController
	 */
	public EditWorkSchemaController getWorkschemaEditController()
	{
		return workschemaEditController;
	}

	/**
	 * @return the querylistEditController
	 */
	public EditQueryListController2 getQuerylistEditController()
	{
		return querylistEditController;
	}
	
	/**
	 * @return the conferenceEditController
	 */
	public EditConferenceController getConferenceEditController()
	{
		return conferenceEditController;
	}	

	public void registerAoRefresher(IAoRefresher aoRefresher) {
		this.aoRefresher = aoRefresher;
	}
	
	public void registerAoRefresherWithNoSel(IAoRefresher aoRefresherWithNoSel) {
		this.aoRefresherWithNoSel = aoRefresherWithNoSel;
	}
	
	public IAoRefresher getAoRefresherWithNoSel() {
		return aoRefresherWithNoSel;
	}
	
	/**
	 * The save and cancel buttons are redirected to the goback ids before the page opens, so they
	 * end the wizard instead of returning to selection. The changed flag is cleared after
	 * navigating, so the page starts unchanged; canHide relies on this flag.
	 */
	public void editWorkschema(Workschema workSchema)
	{
		getModel().setCurrentWorkschema(workSchema);
		workschemaSaveAndCloseAction.setIdToNavigateTo("workschema.edit.save.goback");
		workschemaCancelAction.setIdToNavigateTo("workschema.edit.cancel.goback");		
		this.navigate("workschema.edit");
		this.getWorkschemaEditController().workschemaHasChanged().set(false);
	}

	/**
	 * workschema.edit is entered first so the current workschema is shown before the new list is
	 * handed to the edit controller.
	 */
	public void saveNewQueryList(Workschema workSchema, QueryList newlist, String currentQueryPanel)
	{
		getModel().setCurrentWorkschema(workSchema);
		this.queryListSaveAndCloseAction.setIdToNavigateTo("querylist.edit.save.goback");
		this.queryListCancelAction.setIdToNavigateTo("querylist.edit.cancel.goback");		
		this.navigate("workschema.edit");
		this.getWorkschemaEditController().saveNewQueryList(newlist, currentQueryPanel);
	}

	public void saveNewConference(Workschema workSchema, QueryList newlist, String currentQueryPanel)
	{
		getModel().setCurrentWorkschema(workSchema);
		this.conferenceSaveAndCloseAction.setIdToNavigateTo("conference.edit.save.goback");
		this.conferenceCancelAction.setIdToNavigateTo("conference.edit.cancel.goback");		
		this.navigate("workschema.edit");
		this.getWorkschemaEditController().saveNewConference(newlist, currentQueryPanel);
	}	
	
	/**
	 * Redirects both the query list and the conference buttons to their goback ids before opening
	 * the edit page.
	 */
	public void editQueryList(Workschema workSchema, QueryList newlist)
	{
		getModel().setCurrentWorkschema(workSchema);
		this.queryListSaveAndCloseAction.setIdToNavigateTo("querylist.edit.save.goback");
		this.queryListCancelAction.setIdToNavigateTo("querylist.edit.cancel.goback");
		
		this.conferenceSaveAndCloseAction.setIdToNavigateTo("conference.edit.save.goback");
		this.conferenceCancelAction.setIdToNavigateTo("conference.edit.cancel.goback");	
		
		this.navigate("workschema.edit");
		this.getWorkschemaEditController().editQueryList(newlist);
	}
	
	/**
	 * Restores the default targets. Null-tolerant, because the actions exist only once createForm
	 * has configured the pages.
	 */
	public void resetGoBackAction()
	{
		resetAction(this.workschemaSaveAndCloseAction, "workschema.edit.save.close");
		resetAction(this.workschemaCancelAction, "workschema.edit.cancel");
		
		resetAction(this.queryListSaveAndCloseAction, "querylist.edit.save.close");
		resetAction(this.queryListCancelAction, "querylist.edit.cancel");
		
		resetAction(this.conferenceSaveAndCloseAction, "conference.edit.save.close");
		resetAction(this.conferenceCancelAction, "conference.edit.cancel");
		
	}
	
	private void resetAction(NavigateAction action, String navigateTo) 
	{	
		if (action != null)
			action.setIdToNavigateTo(navigateTo);
	}

	/**
	 * Restores the default targets of the workschema and conference buttons, then opens the
	 * selection page.
	 */
	public void selectWorkschemas()
	{
		this.workschemaSaveAndCloseAction.setIdToNavigateTo("workschema.edit.save.close");
		this.workschemaCancelAction.setIdToNavigateTo("workschema.edit.cancel");		
		this.conferenceSaveAndCloseAction.setIdToNavigateTo("conference.edit.save.close");
		this.conferenceCancelAction.setIdToNavigateTo("conference.edit.cancel");
		this.navigate("workschema.select");
	}	
	
	/**
	 * Returns the attribute model holding the workschema configuration data required to be edited and persisted.
	 * 
	 * @return the model.
	 */
	public XObject<WorkschemaConfigurationModel> model()
	{
		return model;
	}
	
	/**
	 * Returns the attribute model holding the workschema configuration data required to be edited and persisted.
	 * 
	 * @return the model.
	 */
	public WorkschemaConfigurationModel getModel()
	{
		return model.get();
	}

	
	@Override
	public void beforeShow(Properties p)
	{
		super.beforeShow(p);
	}

	/**
	 * The model is set before the controllers, which receive it. Pages and their actions are
	 * configured after super.createForm. editWorkschema, selectWorkschemas and the save methods
	 * dereference those actions without null checks, so they must not run before the form exists.
	 */
	@Override
	protected Form createForm(Context context, Form parent) throws Exception 
	{
		WorkschemaConfigurationModel model = new WorkschemaConfigurationModel();
		this.model.set(model);
		
		workschemaSelectionController = new WorkschemaConfigureController(model, this);
		workschemaEditController = new EditWorkSchemaController(model, this);
		querylistEditController = new EditQueryListController2();
		querylistEditController.display(model);
		
		conferenceEditController = new SwingEditConferenceController();
		conferenceEditController.display(model);

		Form result = super.createForm(context, parent);
		result.setParent(parent);

		configureSelectionPage(workschemaSelectionController);
		configureEditWorkschemaPage(workschemaEditController);
		configureEditListPage(querylistEditController);
		configureEditConferencePage(conferenceEditController);
		
		return result;
	}
	
	/**
	 * The controller is null when createForm has not run.
	 */
	@Override
    public boolean onClose()
    {
	    if (querylistEditController != null)
	        querylistEditController.close();
	    return super.onClose();
    }

	/**
	 * Configure the select workschemas page for this wizard, this page' ID. This page uses the default layout provided by the
	 * wizard framework.
	 * 
	 * @param workschemaSelectionController
	 */
	public void configureSelectionPage(WorkschemaConfigureController workschemaSelectionController)
	{
		this.selectConfigureWorkschemaPageNextStepsController = addStep(workschemaSelectionController, "");

		String actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_CLOSE;
		NavigateAction closeAction = (NavigateAction) createAction(actionName, WizardUtils.CLOSE_ICON,
				"workschema.selection.close");
		this.selectConfigureWorkschemaPageNextStepsController.addRight(closeAction);
		workschemaSelectionController.addAction(closeAction, "workschema.selection.close");
	}

	private NavigateAction createAction(String label, Image icon, String navigateTo)
	{
		NavigateAction result = new NavigateAction(this, navigateTo);
		result.setIcon(icon);
		result.setLabel(label);
		
		// Example: a target of "workschema.edit.save" gives the id
		// "navigateTo_workschema.edit.save".
		result.setId("navigateTo_" + navigateTo);
		
		return result;
	}

	/**
	 * Configure the edit workschemas page for this wizard, the page's ID. This page uses the default layout provided by the
	 * wizard framework.
	 * 
	 * @param workschemaEditController
	 */
	public void configureEditWorkschemaPage(EditWorkSchemaController workschemaEditController)
	{
		this.editWorkschemaPageNextStepsController = addStep(workschemaEditController, "");

		String actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_SAVE;
		NavigateAction saveAction = (NavigateAction) createAction(actionName, WizardUtils.SAVE_ICON,
				"workschema.edit.save");		
		
		actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_SAVE_AND_CLOSE;
		this.workschemaSaveAndCloseAction = (NavigateAction) createAction(actionName, WizardUtils.DONE_ICON,
				"workschema.edit.save.close");
		
		actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_CANCEL;
		workschemaCancelAction = (NavigateAction) createAction(actionName, WizardUtils.CANCEL_ICON2,
				"workschema.edit.cancel");
		
		this.editWorkschemaPageNextStepsController.addRight(saveAction);
		this.editWorkschemaPageNextStepsController.addRight(workschemaSaveAndCloseAction);
		this.editWorkschemaPageNextStepsController.addRight(workschemaCancelAction);
	}

	/**
	 * Configure the edit queryList page for this wizard, the page's ID. This page uses the default layout provided by the
	 * wizard framework.
	 * 
	 * @param querylistEditController
	 */
	public void configureEditListPage(EditQueryListController2 querylistEditController)
	{		
		this.editQueryListPageNextStepsController = addStep(querylistEditController, "");

		String actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_SAVE_AND_CLOSE;
		this.queryListSaveAndCloseAction = (NavigateAction) createAction(actionName, WizardUtils.DONE_ICON,
				"querylist.edit.save.close");
		
		actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_CANCEL;
		this.queryListCancelAction = (NavigateAction) createAction(actionName, WizardUtils.CANCEL_ICON2,
				"querylist.edit.cancel");

		this.editQueryListPageNextStepsController.addRight(queryListSaveAndCloseAction);
		this.editQueryListPageNextStepsController.addRight(queryListCancelAction);
	}
	
	/**
	 * Configure the edit conference page of this wizard, its ID is "conference.edit".
	 * @param conferenceController
	 */
	private void configureEditConferencePage(EditConferenceController conferenceController)
	{
		ActionToolbarController actionToolbarController = addStep(conferenceController, "");
		
		String actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_SAVE_AND_CLOSE;
		this.conferenceSaveAndCloseAction = (NavigateAction) createAction(actionName, WizardUtils.DONE_ICON,
				"conference.edit.save.close");
		
		actionName = com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_WIZARD_CANCEL;
		this.conferenceCancelAction = (NavigateAction) createAction(actionName, WizardUtils.CANCEL_ICON2,
				"conference.edit.cancel");

		actionToolbarController.addRight(conferenceSaveAndCloseAction);
		actionToolbarController.addRight(conferenceCancelAction);
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean navigate(String id)
	{
		// If a DatePicker holds the focus while leaving the page, drop its focus first.
		if ("workschema.edit".equals(getCurrentId()))
		{
			try
			{
				if ((workschemaEditController.getForm() != null)
						&& (workschemaEditController.getForm().focusedComponent().get() instanceof DatePicker))
				{
					workschemaEditController.getForm().focusedComponent().set(null);
				}
			}
			catch (Exception e)
			{
				// Errors from reading the focused component are rethrown unchecked, so navigation
				// stops.
				throw new RuntimeException(e);
			}
		}
		
		// Each branch either returns directly without calling super.navigate, rewrites navigateId
		// to a page id or "PERFORM_FINISH", or leaves it unchanged. Plain page ids such as
		// "workschema.edit" fall through to super.navigate as given.
		String navigateId = id;
		
		// 1.- navigation from workschema select page
		// 1.1- selection is finished
		if (id.equals("workschema.selection.close"))
		{							
			if (!workschemaSelectionController.validateWorkschemas())
				return false;
			
			navigateId = "PERFORM_FINISH";
		}
		
		// 2.- navigation from workschema edit page
		// 2.1- if the "Save" button is pressed in the workschema edit page
		else if (id.equals("workschema.edit.save"))
		{	
			// Required fields are checked before content. Each check sets or clears the inline
			// error, and nothing is saved unless both pass.
			boolean result = getModel().validateWorkschemaDataRequired();
			setInlineErrorMsg(result);
			if (!result)
				return false;
			
			result = getModel().validateWorkschemaDataContent();
			setInlineErrorMsg(result);
			if (!result)
				return false;
			
			// The saved instance replaces the current one. The old current workschema is cleared
			// first. Invalidated query lists are saved only after the workschema itself. The
			// changed flag is cleared last, so canHide sees no pending edits.
			Workschema updatedWorkschema = WorkschemaModel.saveOrUpdate(getModel().getCurrentWorkschema(), false);

			getModel().currentWorkschema().init(null);
			getModel().setCurrentWorkschema(updatedWorkschema);	
			// Added to save any invalidated query lists from the template
			workschemaEditController.saveOrUpdateInvalidatedQueryLists();
			
			workschemaEditController.workschemaHasChanged().set(false);

			// An inactive workschema can no longer be the default one.
			if (updatedWorkschema.isInactive() && updatedWorkschema.isDefaultUserLvConfigInDropdowm().get() == 1)
			{
				workschemaSelectionController.resetDefaultWorkschema();
			}
			
			workschemaSelectionController.refreshTable();
			// Returns without super.navigate, so plain Save keeps the edit page open.
			return true;
		}
		
		// 2.1.1- if the Workschema is just saved and if the "Save and return" is pressed in the workschema edit page
		else if (id.equals("workschema.edit.save.close"))
		{
			// Reuses the Save branch. The help context is rolled back and the wizard returns to
			// selection only if that save succeeded.
			if (!navigate("workschema.edit.save"))
				return false;
			setIsWrong(false);
			HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
			navigateId = workschemaSelectionController.getId();
		}
		
		// 2.2- if "Cancel" is pressed in the workschema edit page
		else if (id.equals("workschema.edit.cancel"))
		{
			// A workschema with an identity is already persisted, so it is restored from the
			// backup. A new one is simply discarded.
			if (getModel().getCurrentWorkschema().getIdentity() != null)
			{
				getModel().restoreCurrentWorkschema();
			}
			else
			{
				getModel().setCurrentWorkschema(null);
			}
			setIsWrong(false);
			navigateId = workschemaSelectionController.getId();
		}
		
		// 2.3.1- if the "Save" button is pressed in the workschema quickly-opened-from-list-edit page
		else if (id.equals("workschema.edit.save.goback"))
		{
			// Saves and returns to selection, then closes the selection page, which validates and
			// turns into PERFORM_FINISH.
			if (!navigate("workschema.edit.save.close"))
				return false;
			
			navigate("workschema.selection.close");
			resetGoBackAction();

		}
		
		// 2.3.2- if "Cancel" is pressed in the workschema quickly-opened-from-list-edit page
		else if (id.equals("workschema.edit.cancel.goback"))
		{
			this.navigate("workschema.edit.cancel");
			this.resetGoBackAction();
			navigateId = "PERFORM_FINISH";
		}		
		
		// 3.- navigation from queryList page				
		// 3.0- if the "Save" button is pressed in the queryList edit page
		else if (id.equals("querylist.edit.save"))
		{
			boolean result = getModel().validateQueryListDataRequired();
			setInlineErrorMsg(result);
			if (!result)
				return false;
			
			result = getModel().validateQueryListDataContent();
			setInlineErrorMsg(result);
			if (!result)
				return false;
			
			result = querylistEditController.validateCurrentQueryListAsRestriction();
			if (!result)
			{
				setErrorMessage(com.renvorio.ris.client.lta.listarea.controller.Messages.error_invalid_querylist_as_restriction);
				setIsWrong(true);
				return false;
			}
			setIsWrong(false);
			
			result = querylistEditController.updateQueryListFilterBindings();
			if (!result)
				return false;	
			
			QueryList newList = null;
			try 
			{
				newList = QueryListModel.getInstance().saveOrUpdate(getModel().getCurrentQueryList());
				this.getModel().updateBackups(newList);		   
			} 
			catch (Exception e) 
			{
				// If saving fails, the label of a labeled list is deleted before the failure is
				// rethrown. If that deletion also fails, its error is thrown instead of the save
				// error.
				if (getModel().getCurrentQueryList().getListType().equals(QueryListType.LABELEDLIST)) 
				{
					try 
					{
						QueryList list = getModel().getCurrentQueryList();
						Label existingLabel = list.getLabeledObjectQueryListLabel();
						QueryListModel.deleteLabel(existingLabel);
					} 
					catch (GeneralServerException gse) 
					{
						throw new RuntimeException(gse);
					}
				}
				throw new RuntimeException(e);
			}
			
			
			// A value of -1 means the list is not placed in any category. Otherwise a new list is
			// added to the category at that index, and an existing one replaces its earlier copy
			// there.
			if (querylistEditController.getCategory2AddListTo().intValue() != -1)
			{
				WorkschemaCategory cat = getModel().getCurrentWorkschema().getCategories()
						.getElementAt(querylistEditController.getCategory2AddListTo());
				if (querylistEditController.getPresentationModel().isNewList()) 
				{
					ListModel<QueryList> queryListAsListmodel = new ListModel<QueryList>();
					queryListAsListmodel.addElement(newList);
					workschemaEditController.addAvailableQueryList2WorkschemaCategory(cat, queryListAsListmodel.getIterator());
				}
				else
				{
					workschemaEditController.replaceQueryList(cat, newList);
				}
			}			
				
			//Reset the current model objects in model to accept the new list.
			getModel().setCurrentQueryList(newList);
			
			return true;
		}
		
		// 3.1- if the queryList is just saved and if the "Save and return" is pressed in the queryList edit page
		else if (id.equals("querylist.edit.save.close"))
		{
			// On success the history already moves back to the previous page, so this returns
			// without super.navigate. It then restores the error state backed up when the query
			// list page was entered.
			if (!navigate("querylist.edit.save"))
				return false;
			
			
			workschemaEditController.reselectSelectedList();
			
			this.getNavigationHistory().returnToPrevious();
			
			this.restoreErrorMsgStatus();
			
			return true;
		}
		
		// 3.2- if "Cancel" is pressed in the queryList edit page
		else if (id.equals("querylist.edit.cancel"))
		{
			// Unlike save-and-close this branch does not return, so navigateId
			// "querylist.edit.cancel" also goes to super.navigate.
			restoreCurrentQueryListIfAny();
			
			this.getNavigationHistory().returnToPrevious();
			
			this.restoreErrorMsgStatus();
		}
		
		// 3.3.1- if the "Save" button is pressed in the queryList quickly-opened-from-list-edit page
		else if (id.equals("querylist.edit.save.goback"))
		{
			if (!navigate("querylist.edit.save"))
				return false;
			
			// When the list was put into a category, the workschema holding that category is saved
			// as well.
			if (querylistEditController.getCategory2AddListTo().intValue() != -1)
			{
				if (!navigate("workschema.edit.save"))
					return false;
			}
			
			resetGoBackAction();
			navigateId = "PERFORM_FINISH";
			
		}
		
		// 3.3.2- if "Cancel" is pressed in the queryList quickly-opened-from-list-edit page
		else if (id.equals("querylist.edit.cancel.goback"))
		{
			this.navigate("querylist.edit.cancel");
			this.resetGoBackAction();
			navigateId = "PERFORM_FINISH";
		}				

		
		// 4.- navigation from conference edit page
		// 4.1- do Save in conference edit page
		else if (id.equals("conference.edit.save"))
		{
			// Precondition: the current query list must be of type CONFERENCE, or a
			// RuntimeException is thrown.
			if (!(getModel().getCurrentQueryList().getListType() == QueryListType.CONFERENCE))
				throw new RuntimeException("The current QueryList object should be Conference Typed");
			
			boolean result = conferenceEditController.retrieveData();
			if (!result)
				return false;
			
			Conference conference = (Conference) getModel().getCurrentQueryList();
			// Create or Update is decided before saving, because saving may set the object
			// reference. The operator is then passed to refreshConferences.
			ConferenceOperator c = (conference.getObjectReference()==null)? ConferenceOperator.Create : ConferenceOperator.Update;
			conference = ConferenceDataManager.getInstance().saveOrUpdate(conference, conferenceEditController.getModel());
			if (conferenceEditController.getModel().isIncluded())
			{
				// The conference is added to the category at index 2 of the current workschema.
				WorkschemaCategory cat = getModel().getCurrentWorkschema().getCategories().getElementAt(2);
				ListModel<QueryList> queryListAsListmodel = new ListModel<QueryList>();
				queryListAsListmodel.addElement(conference);
				workschemaEditController.addAvailableQueryList2WorkschemaCategory(cat, queryListAsListmodel.getIterator());
			}
			getModel().setCurrentQueryList(conference);
			getConferenceController().refreshConferences(Lists.newArrayList(conference), c);
			return true;
		}
		
		// 4.2- if the Conference list is just saved and if the "Save and return" is pressed in the conference edit page
		else if (id.equals("conference.edit.save.close"))
		{
			if (!navigate("conference.edit.save"))
				return false;
			
			this.getNavigationHistory().returnToPrevious();
			
			this.restoreErrorMsgStatus();
			
			return true;
		}		
		
		// 4.3- if the "Save" button is pressed in the conference quickly-opened-from-workschema-edit page
		else if (id.equals("conference.edit.save.goback"))
		{
			if (!navigate("conference.edit.save"))
				return false;
			
			if (conferenceEditController.getModel().isIncluded())
			{
				if (!navigate("workschema.edit.save"))
					return false;
			}
			
			resetGoBackAction();
			navigateId = "PERFORM_FINISH";
		}	
		
		// 4.4- if "Cancel" is pressed in the conference edit page
		else if (id.equals("conference.edit.cancel"))
		{
			// For a conference already stored (primary key above 0), cancel is refused unless the
			// schedule-only validation passes.
			if (conferenceEditController.getModel().getConference().getPrimaryKey() != null && conferenceEditController.getModel().getConference().getPrimaryKey() > 0  && !conferenceEditController.validateOnlyScheduleForCancelEditing())
				return false;

			restoreCurrentQueryListIfAny();
			
			this.getNavigationHistory().returnToPrevious();
			
			this.restoreErrorMsgStatus();
		}
		
		// 4.5- if "Cancel" is pressed in the conference quickly-opened-from-workschema page
		else if (id.equals("conference.edit.cancel.goback"))
		{
			
			if (conferenceEditController.getModel().getConference().getPrimaryKey() != null && conferenceEditController.getModel().getConference().getPrimaryKey() > 0  && !conferenceEditController.validateOnlyScheduleForCancelEditing())
				return false;

			restoreCurrentQueryListIfAny();
			this.resetGoBackAction();
			navigateId = "PERFORM_FINISH";
		}

		// Publish the help context of the conference edit page.
		if (id.equals("conference.edit"))
			HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
					"lists.alldesktops.conference.edit");
		

		boolean result = true;
		if (navigateId != null)
			result = super.navigate(navigateId);

		// The only way to get into querylist edit is through the workschema edit page.
		// The expected behavior is to not show error messages in case the workschema edit page has error messages.
		if ("querylist.edit".equals(navigateId))
		{
			backupErrorMsgStatus();
			setIsWrong(false);
		}

		return result;
	}

	private void restoreCurrentQueryListIfAny()
	{
		// Only a list with a positive primary key is restored from its backup. A null model, no
		// current list, a null key or a key of 0 or below clears the current list.
		boolean hasCurrentQueryList = Optional.ofNullable(getModel())
			.map(WorkschemaConfigurationModel::getCurrentQueryList)
			.map(QueryList::getPrimaryKey)
			.filter(queryListId -> queryListId > 0)
			.isPresent();

		if (hasCurrentQueryList) {
			getModel().restoreCurrentQueryList();
		} else {
			getModel().setCurrentQueryList(null);
		}
	}

	/**
	 * This method is calling the refresh function the registered aoRefresher
	 */
	 public boolean performFinish() {  
		 
		// Runs only when the wizard was opened with a refresher. The refreshing flag is raised
		// first, so a beforeHide or performFinish reached again while the desktop navigates to
		// "newlistarea" or the refresh runs returns at once. The refresher is dropped afterwards,
		// so any later finish does nothing.
		if (refreshing.get())
			return true;
		 
		if (aoRefresher != null) {
			 refreshing.compareAndSet(false, true);
			 DesktopController.getInstance().setNavigationEnabled(true);

			 DesktopController.getInstance().navigate("newlistarea");

			 aoRefresher.refresh(null);
			 // Reset refreshing status
			 aoRefresher = null;
			 refreshing.set(false);
		 } 
		 return true;
	}
	 
	/**
	 * With no refresher, hiding is always allowed. Otherwise the current page is driven to a
	 * close: the selection page closes only if its validation passes. Edit pages either discard
	 * or, after a dialog, save or veto. Each branch calls canHide again, so the check repeats on
	 * the page navigation lands on.
	 */
	public boolean canHide() 
	{
		if (aoRefresher != null)
		{
			String id = getCurrent().getId();
			
			if (id.equals("workschema.select"))
			{
				return this.navigate("workschema.selection.close");
			}
			
			if (id.equals("workschema.edit"))
			{
				if (!workschemaEditController.workschemaHasChanged().get())
				{
					this.navigate("workschema.edit.cancel");							
					return this.canHide();
				}
				else
				{		
					WarningModel warningModel = new WarningModel(Messages.WorkschemaConfigurationWizard_14,
							Messages.WorkschemaConfigurationWizard_15, 
							Messages.WorkschemaConfigurationWizard_Cancel,
							Messages.WorkschemaConfigurationWizard_17, 
							Messages.WorkschemaConfigurationWizard_13);
					
					WarningMessage dialog;
					try 
					{
						dialog = new WarningMessage(getForm().getContext(), getForm(), warningModel);
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}					
	
					dialog.showAsDialog();
					
					// Button 3 saves and returns to selection; a failed save keeps the wizard
					// open. Button 2 discards the changes, and any other choice vetoes hiding.
					if (dialog.getButton3Pressed())
					{
						if (!this.navigate("workschema.edit.save.close"))
						{													
							return false;
						}
					}
					else if (dialog.getButton2Pressed())
					{
						this.navigate("workschema.edit.cancel");
					}
					else
						return false;
	
					return this.canHide();
				}			
			}
			
			if (id.equals("querylist.edit"))
			{
				if (querylistEditController.isQueryListUpdated())
				{
					WarningModel warningModel = new WarningModel(Messages.WorkschemaConfigurationWizard_ChangesToList, null, 
							Messages.WorkschemaConfigurationWizard_Cancel,
							Messages.WorkschemaConfigurationWizard_17, 
							Messages.WorkschemaConfigurationWizard_13);
					
					WarningMessage dialog = null;
					try 
					{
						dialog = new WarningMessage(getForm().getContext(), getForm(), warningModel);
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}					
					
					dialog.showAsDialog();
					
					if (dialog.getButton3Pressed())
					{
						if (!this.navigate("querylist.edit.save.close"))
						{													
							return false;
						}					
					}
					else if (dialog.getButton2Pressed())
					{
						this.navigate("querylist.edit.cancel");
					}
					else
						return false;
	
					return this.canHide();
				}
				else
				{
					this.navigate("querylist.edit.cancel");							
					return this.canHide();
				}							
			}		

		}
		
		return true;
	}
	
	/**
	 * This method is calling the navigate with PERFORM_FINISH if the wizard was opened from an AO.
	 */
	public void beforeHide()
	{
		// Forces the finish when the wizard was opened with a refresher, unless performFinish is
		// already running.
		if (refreshing.get())
			return;
		 
		if (aoRefresher != null) {
			 navigate("PERFORM_FINISH");
		 }
	}

	/**
	 * @return the isShowErrorMsg
	 */
	public boolean isShowErrorMsg()
	{
		return isShowErrorMsg;
	}

	/**
	 * @param isShowErrorMsg the isShowErrorMsg to set
	 */
	public void setShowErrorMsg(boolean isShowErrorMsg)
	{
		this.isShowErrorMsg = isShowErrorMsg;
	}
	
	/**
	 * Saved on entering the query list page and put back by restoreErrorMsgStatus when the query
	 * list or conference pages are left.
	 */
	public void backupErrorMsgStatus() 
	{
		boolean isWrong = isWrong().get();
		setShowErrorMsg(isWrong);
	}
	
	public void restoreErrorMsgStatus() 
	{
		setIsWrong(isShowErrorMsg);
	}
	
	/**
	 * A failed validation shows the generic message. A passed one clears only the error flag and
	 * leaves the message text.
	 */
	public void setInlineErrorMsg(boolean validated) 
	{
		if (!validated)
		{
			setErrorMessage(com.renvorio.ris.client.lta.listarea.controller.Messages.WorkschemaConfigurationWizard_1);
			setIsWrong(true);
		}
		else
		{
			setIsWrong(false);
		}
	}

	public ConferenceController getConferenceController()
	{
		return conferenceController;
	}

	/**
	 * Must be set before a conference is saved, because conference.edit.save calls
	 * refreshConferences on it.
	 */
	public void setConferenceController(ConferenceController conferenceController)
	{
		this.conferenceController = conferenceController;
	}
}
