/*
 * Controls the wizard step where a work schema's categories and their query lists are edited. The
 * constructor wires this controller to a conference controller and a UCT configuration controller,
 * and it exposes observable values (available query lists, sites, a change flag and a permission
 * flag) for the form to bind to. activate() refreshes those values from ListAreaCache. New, clone,
 * edit and save actions put a query list into the shared WorkschemaConfigurationModel as the
 * current list and move the wizard to the query-list or conference edit step. Deletion runs a
 * dependency check first, while inactivation is held in memory until
 * saveOrUpdateInvalidatedQueryLists() writes it. createForm() must run before any method that uses
 * editWorkSchemaForm.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.model.IListModel;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.genericsearch.core.ExpertMode;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.licensing.platform.LicensingPlatform;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.MandantoryPropertyValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.TooltipHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateListener;
import com.renvorio.hap.ui.components.EmbeddedForm;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.swing.TabbedPanel;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategoryQueryListLink;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceCategoryModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller.ConferenceController;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferencesPanel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckModel;
import com.renvorio.ris.client.platform.dependencycheck.DependenciesCheckProcessor;
import com.renvorio.ris.client.platform.dependencycheck.ReferencingObjectsInfo;
import com.renvorio.ris.client.platform.dependencycheck.UCTDependenciesChecker;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;
import com.renvorio.ris.client.platform.ui.wizard.IWizardStepFormController;
import com.renvorio.ris.common.model.DependenciesCheckType;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.typeinfo.ris.QueryListTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.StreamSupport;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import org.apache.commons.collections.CollectionUtils;

/**
 * Wizard step controller registered under WORK_SCHEMA_EDIT_ID; it holds the form it creates and
 * the pending inactivations between calls.
 */
public class EditWorkSchemaController extends AbstractController implements IWizardStepFormController
{
	public static final String WORK_SCHEMA_EDIT_ID = "workschema.edit";
	/**
	 * Shared by all instances; activate() wraps its work in start/stop calls under one key.
	 */
	private final static PerformanceMonitor perfMon = new PerformanceMonitor(EditWorkSchemaController.class.getName());

	private final WorkschemaConfigurationModel model;

	private final WorkschemaConfigurationWizard wizard;

	private final WorkschemaConfigUCTController configUCTController;

	private final ConferenceController conferenceController;

	/**
	 * Singleton model that receives the validators; initValidator() clears its validator groups
	 * before adding new ones.
	 */
	private final WorkschemaModel workschemaModel = WorkschemaModel.getInstance();

	/**
	 * Set to true only when addAvailableQueryList2WorkschemaCategory adds a list to a category;
	 * nothing in this class sets it back to false.
	 */
	private final XBoolean workschemaHasChanged = new XBoolean(false);
	/**
	 * Computed once in the constructor by checkAccessControl() and not recomputed afterwards.
	 */
	private final XBoolean canConfigureActivitiesOverviewsAndLists = new XBoolean(false);

	/**
	 * The wrapper object stays the same; activate() swaps in a new ListModel and notifies, while
	 * commitDeleteQueryList changes the current ListModel in place, so observers should read get()
	 * rather than keep an older list.
	 */
	private final XObject<ListModel<QueryList>> availableQueryLists = new XObject<ListModel<QueryList>>(null);
	/**
	 * Follows the same replace-and-notify pattern, refreshed by activateAvailableSites().
	 */
	private final XObject<ListModel<TaskListProvider>> availableSitesList = new XObject<ListModel<TaskListProvider>>(
			null);

	/**
	 * Only read and written through name(), getName() and setName(); no other code in this class
	 * uses it.
	 */
	private final XString name = new XString("");

	/**
	 * Query lists already set inactive in memory and waiting for
	 * saveOrUpdateInvalidatedQueryLists() to write them and clear this list.
	 */
	private final ListModel<QueryList> inActivatedQuerylists = new ListModel<QueryList>();
	/**
	 * Labels of the queued lists, filled and cleared at the same points as inActivatedQuerylists.
	 */
	private final ListModel<Label> inActivatedLabels = new ListModel<Label>();

	/**
	 * Null until createForm(); setShowInactive, clickToSelection, initValidator,
	 * injectTabListener, and activate() off the administrator desktop all dereference it.
	 */
	private WorkschemaForm editWorkSchemaForm = null;

	/**
	 * Reset for each new form, so every form instance gets its tab observer exactly once.
	 */
	private boolean tabListenerInjected = false;

	/**
	 * Type-info path from a work schema through its categories and query-list links to a query
	 * list; deleteQueryLists uses it to find work schemas that reference a list.
	 */
	private static final String DELETECHECK_QUERY_LIST_PATH;
	/**
	 * Built once when the class loads, because the path does not depend on any instance state.
	 */
	static
	{
		WorkschemaTypeInfo wsTypeInfo = new WorkschemaTypeInfo();
		wsTypeInfo.addCategories().addQueryLists().addQueryList();
		DELETECHECK_QUERY_LIST_PATH = wsTypeInfo.toString();
	}

	/**
	 * The order matters: the UCT controller gets this instance, then the conference controller
	 * from AppContext is linked both ways with the wizard and this controller, and it receives a
	 * new ConferenceCategoryModel around the shared model before the access check runs.
	 */
	public EditWorkSchemaController(final WorkschemaConfigurationModel model,
			final WorkschemaConfigurationWizard wizard)
	{
		this.model = model;
		this.wizard = wizard;

		this.configUCTController = new WorkschemaConfigUCTController(this);
		this.conferenceController = (ConferenceController) AppContext.getCurrentContext()
				.getController(ConferenceController.class);
		wizard.setConferenceController(conferenceController);
		conferenceController.setEditWorkSchemaController(this);
		ConferenceCategoryModel conferenceModel = new ConferenceCategoryModel(model);
		conferenceController.setModel(conferenceModel);
		// Empty models let callers such as commitDeleteQueryList call get() on these values before
		// the first activate() without getting null.
		availableQueryLists.set(new ListModel<QueryList>());
		availableSitesList.set(new ListModel<TaskListProvider>());

		this.workschemaHasChanged.addObserver(new XObserver() {

			@Override
			protected synchronized void update(final XObservable observable, final Object oldValue, final int event)
			{
			}

		});
		checkAccessControl();
	}

	public XBoolean workschemaHasChanged()
	{
		return workschemaHasChanged;
	}

	public XBoolean canConfigureActivitiesOverviewsAndLists()
	{
		return canConfigureActivitiesOverviewsAndLists;
	}

	public XObject<ListModel<QueryList>> availableQueryLists()
	{
		return availableQueryLists;
	}

	public XObject<ListModel<TaskListProvider>> availableSitesList()
	{
		return availableSitesList;
	}

	/**
	 * @return the configUCTController
	 */
	public WorkschemaConfigUCTController getConfigUCTController()
	{
		return this.configUCTController;
	}

	/**
	 * Outside UCT mode this returns null, so the caller receives no configuration form.
	 */
	public Form createConfigForm(final Form parent) throws Exception
	{
		if (WorkschemaModel.isWorkInUCT())
		{
			return this.configUCTController.createConfigForm(parent);
		}

		return null;
	}

	/**
	 * The conference controller's view is cast to ConferencesPanel and wrapped, so the wizard can
	 * embed a Swing panel as a child Form of parent.
	 */
	public Form createConferenceForm(final Form parent) throws Exception
	{
		ConferencesPanel conferencePanel = (ConferencesPanel) ((IViewProvider) conferenceController).getView();
		WrapperForm<JPanel> wrapper = new WrapperForm<JPanel>(conferencePanel, parent);
		return wrapper;
	}

	/**
	 * Each call installs a new global ExpertMode provider, replacing any earlier one, and then
	 * asks it. Expert mode is on whenever the platform can obtain that license.
	 */
	private boolean inExpertMode()
	{
		ExpertMode.setExpertModeProvider(new ExpertMode.ExpertModeProvider() {

			@Override
			public boolean isEnabled()
			{
				return LicensingPlatform.getPlatform().canObtainLicense("AGILITY_FLD_WIP");
			}
		});
		return ExpertMode.isEnabled();
	}

	private void checkAccessControl()
	{
		// The configuration of Lists, Overviews and Activities is always possible on the Administration Desktop.
		// On other desktops, this is only possible if PERM18 is not always denied.
		if (DesktopId.getCurrent() == DesktopId.ADMINISTRATOR_DESKTOP)
		{
			this.canConfigureActivitiesOverviewsAndLists.set(true);
		}
		else
		{
			// isAlwaysDenied returning true turns the flag off; a permission that is only
			// sometimes denied still allows configuration here.
			this.canConfigureActivitiesOverviewsAndLists.set(!AccessControlChecker.getInstance().isAlwaysDenied("PERM18"));
		}
	}

	public WorkschemaConfigurationModel getModel()
	{
		return model;
	}

	/**
	 * Builds the shared-workflow edit form for the model's current work schema and registers it
	 * with the base class through setForm.
	 */
	@Override
	protected Form createForm(final Context context, final Form parentForm) throws Exception
	{
		editWorkSchemaForm = new EditWorkSchemaFormSharedWorkflow(context, parentForm, this, getModel()
				.currentWorkschema(), true);
		setForm(editWorkSchemaForm);
		tabListenerInjected = false;
		// Runs each time the form becomes active. The validators are rebuilt against the current
		// form fields, and the help-context tab listener is installed once per form.
		editWorkSchemaForm.active().addObserver(new XObserver() {

			@Override
			protected void update(final XObservable observable, final Object oldValue, final int event)
			{
				// The value is a Boolean; a change to false (the form going inactive) does
				// nothing.
				if ((Boolean) observable.get())
				{
					initValidator();
					injectTabListener();
				}
			}

		});

		return editWorkSchemaForm;
	}

	public void setShowInactive(boolean value)
	{
		editWorkSchemaForm.setShowInactive(value);
	}

	/**
	 * Switches the help context whenever the active list tab changes. The "tabbedPanelLists"
	 * component is looked up before the desktop check, so it must exist even on the administrator
	 * desktop, where no listener is added.
	 */
	private void injectTabListener()
	{
		final TabbedPanel tabPanel = (TabbedPanel) editWorkSchemaForm.getComponent("tabbedPanelLists");

		if (DesktopId.getCurrent().equals(DesktopId.ADMINISTRATOR_DESKTOP))
			return;

		// The flag is set only after the desktop check, so the administrator desktop never marks
		// it.
		if (tabListenerInjected)
			return;
		tabListenerInjected = true;

		tabPanel.activeTabIndex().addObserver(new XObserver() {
			@Override
			protected void update(final XObservable observable, final Object oldValue, final int event)
			{
				// A tab whose first component is an EmbeddedForm wrapping a ConferencesPanel
				// pushes the conference help id. An EmbeddedForm of another kind pushes nothing
				// and keeps the previous context. A tab with no EmbeddedForm first pushes the edit
				// help id.
				if (tabPanel.getActiveTabComponent().getComponents().size() > 0
						&& tabPanel.getActiveTabComponent().getComponents().get(0) instanceof EmbeddedForm)
				{
					EmbeddedForm embeddedForm = (EmbeddedForm) tabPanel.getActiveTabComponent().getComponents()
							.get(0);
					if (((WrapperForm) embeddedForm.form().get()).getComponent() instanceof ConferencesPanel)
					{
						HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
								"diagdesktop.listarea.activities.conference");
					}
				}
				else
				{
					HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
							"diagdesktop.listarea.activities.edit");
				}
			}
		});
	}

	/**
	 * Called on every activation, so the validator groups are cleared first; otherwise validators
	 * tied to fields of an earlier form would pile up. The name validator reports through a
	 * tooltip on the name field, and the date validator through warning colours on the active-from
	 * picker.
	 */
	private void initValidator()
	{
		workschemaModel.clearValidatorGroups();
		try
		{
			SimpleValidator<Workschema> nameRequiredValidator = new MandantoryPropertyValidator<Workschema>(
					Workschema.class, "localisableLabel.name");

			nameRequiredValidator.addListener((ValidateListener) new TooltipHtmlWrapper(editWorkSchemaForm.getWorkschemaNameTextField()));

			workschemaModel.addRequiredValidator(nameRequiredValidator);

			/* Check 'Active from' and 'Active to' date. */
			SimpleValidator<Workschema> activeFromAndActiveToContentValidator = new SimpleValidator<Workschema>() {
				@Override
				protected String validateData(final Workschema workschema)
				{
					// If either date is missing the check passes. The comparison is strict, so
					// equal dates pass, while valid-from on day 10 with valid-to on day 9 returns
					// the tooltip message.
					if (workschema.getValidFrom() != null && workschema.getValidTo() != null)
					{
						// Check that activeTo Date does not lie before activeFrom Date.
						if (workschema.getValidTo().before(workschema.getValidFrom()))
							return com.renvorio.ris.client.lta.listarea.controller.Messages.InvalidActiveFromAndActiveToDateTooltip;
					}
					return null;
				}
			};
			activeFromAndActiveToContentValidator.addListener((ValidateListener) new JWarningColorHtmlWrapper(
					(JComponent) editWorkSchemaForm.getWorkschemaActiveFromDatePicker().getWrappedObject()));
			workschemaModel.addRequiredValidator(activeFromAndActiveToContentValidator);
		}
		catch (final ValidationException e)
		{
			// The checked ValidationException is wrapped because XObserver.update, which calls
			// this method, cannot throw it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Rebuilds the available lists from local cache entries: system-level lists plus the user's
	 * own, sorted case-insensitively by label, placed in a new ListModel. It then clears cached
	 * task-list consumers, refreshes the sites and the conference include state, and off the
	 * administrator desktop pushes help based on the tab index.
	 */
	@Override
	public void activate()
	{
		perfMon.start("activate workschema detail");

		List<QueryList> list = ListAreaCache.getLocalQueryLists();
		list = filterQuerylists(list);
		Collections.sort(list, QueryList.getCaseInsensitiveLabelComparator());
		final ListModel<QueryList> listModel = new ListModel<QueryList>();
		listModel.addAll(list);
		availableQueryLists.set(listModel);
		availableQueryLists.notifyObservers(listModel);

		ListAreaCache.clearTaskListConsumers();
		activateAvailableSites();
		conferenceController.prepareCurrentIncludeInConferences();
		if (!DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent()))
		{
			final TabbedPanel tabPanel = (TabbedPanel) editWorkSchemaForm.getComponent("tabbedPanelLists");
			final int index = (Integer) tabPanel.activeTabIndex().get();
			// Tab index 2 pushes the conference help id and any other index pushes the edit help
			// id, matching what the tab observer pushes on later tab changes.
			if (index == 2)
			{
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
						"diagdesktop.listarea.activities.conference");
			}
			else
			{
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,
						"diagdesktop.listarea.activities.edit");
			}
		}
		perfMon.stop("activate workschema detail");
	}

	/**
	 * The provider cache is cleared first so getTaskListProviders() reloads it, and the result is
	 * sorted by publisher label. Publisher names are fixed only when at least one provider exists;
	 * the sorted list is then published as a new model.
	 */
	public void activateAvailableSites()
	{
		ListAreaCache.clearTaskListProviders();
		List<TaskListProvider> sitesList = ListAreaCache.getTaskListProviders();
		sitesList.sort(Comparator.comparing(TaskListProvider::getPublisherLabel));

		/*
		 * adjust the publisher name of the remote queryLists in the remote categories of the current workschema.
		 */
		if (!CollectionUtils.isEmpty(sitesList))
		{
			adjustQueryListPublisherName(getModel().getCurrentWorkschema());
		}
		final ListModel<TaskListProvider> sitesListModel = new ListModel<TaskListProvider>();
		sitesListModel.addAll(sitesList);
		availableSitesList.set(sitesListModel);
		availableSitesList.notifyObservers(sitesListModel);
	}

	/**
	 * Sets a publisher name, looked up by provider code, only on remote query lists inside remote
	 * categories. Remote lists in local categories are left as they are, and a null work schema
	 * does nothing.
	 */
	private void adjustQueryListPublisherName(Workschema currentWorkschema)
	{
		if (currentWorkschema != null)
		{
			// The lambdas adapt getIterator() to Iterable so StreamSupport can stream it; each
			// spliterator() call gets a fresh iterator.
			Iterable<WorkschemaCategory> categoryIterable = () -> currentWorkschema.getCategories().getIterator();
			StreamSupport.stream(categoryIterable.spliterator(), false)
					.filter(WorkschemaCategory::isRemote)
					.flatMap(cat -> {
						Iterable<WorkschemaCategoryQueryListLink> queryListLinksIterable = () -> cat.getQueryListLinks()
								.getIterator();
						return StreamSupport.stream(queryListLinksIterable.spliterator(), false);
					})
					.map(WorkschemaCategoryQueryListLink::getQueryList)
					.filter(QueryList::isRemote)
					.forEach(queryList -> queryList
							.setPublisherName(ListAreaCache.getPublisherName(queryList.getProviderCode())));
		}
	}

	/**
	 * A null input gives an empty list. SYSTEM-level lists are always kept; lists on any other
	 * level are kept only if their creator's GUID equals the logged-in user's. Example: a
	 * user-level list made by a colleague is skipped. The returned list is new and mutable, so
	 * activate() can sort it in place.
	 */
	private List<QueryList> filterQuerylists(final List<QueryList> allLists)
	{
		final List<QueryList> queryLists = new ArrayList<QueryList>();

		if (allLists != null)
		{
			final User loginUser = JRisPlatform.getPlatform().getSession().getUser();
			for (final QueryList list : allLists)
			{
				if (list.getSetOnLevel() != UsedByLevel.SYSTEM)
				{
					if (!loginUser.getGuid().equals(list.getCreatedBy().getGuid()))
					{
						continue;
					}
				}
				queryLists.add(list);
			}
		}
		return queryLists;
	}

	@Override
	public String getId()
	{
		return WORK_SCHEMA_EDIT_ID;
	}

	public XString name()
	{
		return name;
	}

	public String getName()
	{
		return name.get();
	}

	public void setName(final String newName)
	{

		name.set(newName);
	}

	/**
	 * Returns the labels of work schemas whose category holding the list has a composite list; the
	 * query-list editor receives it through setEnableSearchOptionsChanges, while new and cloned
	 * lists get an empty list. Stored usage decides for the other schemas, and the in-memory state
	 * decides for the one being edited.
	 */
	private List<String> isQueryListIncludedInAllTasksCategory(QueryList list)
	{

		final List<Workschema> listUsingWorkschemas = QueryListModel.getQueryListusage(list);
		final Workschema currentWorkschema = getModel().getCurrentWorkschema();
		final List<String> listWSs = new ArrayList<String>();

		for (final Workschema ws : listUsingWorkschemas)
		{
			// The stored usage of the schema being edited is skipped when its unsaved state no
			// longer puts the list in any category, for example right after the list was removed.
			if (ws.isSameObject(currentWorkschema))
			{
				if (currentWorkschema.getCategoryContainingList(list) == null)
				{
					continue;
				}
			}
			WorkschemaCategory cat = ws.getCategoryContainingList(list);
			if (cat.hasCompositeList())
			{
				listWSs.add(ws.getLabel());
			}
		}
		// && binds tighter than ||, so this reads as (saved and localised name missing) or
		// (unsaved and localisable name missing), which avoids adding the current schema's label
		// twice.
		if (currentWorkschema.getIdentity() != null
				&& !listWSs.contains(currentWorkschema.getLocalisedLabel().getName())
				|| currentWorkschema.getIdentity() == null
						&& !listWSs.contains(currentWorkschema.getLocalisableLabel().getName()))
		{
			if (currentWorkschema.getCategoryContainingList(list) != null)
			{
				if (currentWorkschema.getCategoryContainingList(list).hasCompositeList())
				{
					// An unsaved schema (null identity) is labelled by its localisable label name,
					// and a saved one by its localised label name.
					if (currentWorkschema.getIdentity() == null)
					{
						listWSs.add(currentWorkschema.getLocalisableLabel().getName());
					}
					else
					{
						listWSs.add(currentWorkschema.getLocalisedLabel().getName());
					}
				}
			}
		}
		return listWSs;

	}

	/**
	 * Conference lists load the conference and its rules on a SwingWorker thread and open the
	 * conference editor from done() on the event thread. Other lists open the query-list editor at
	 * once, with list-type changes disabled and the include-in-category option hidden.
	 */
	@Deprecated
	public void editQueryList(final QueryList currentquerylist)
	{
		if (currentquerylist.getListType() == QueryListType.CONFERENCE)
		{
			new SwingWorker<Conference, Void>() {
				@Override
				protected Conference doInBackground() throws Exception
				{
					Conference conference = ConferenceDataManager.getInstance().getConference(
							currentquerylist.getPrimaryKey());
					conference.setRules(ConferenceDataManager.getInstance().getRules(conference));
					return conference;
				}

				@Override
				protected void done()
				{
					try
					{
						Conference completeConference = get();
						// The wizard navigates first, then the model gets the complete conference,
						// and display reads the model passed to it.
						wizard.navigate("conference.edit");
						getModel().setCurrentQueryList(completeConference);
						wizard.getConferenceEditController().display(getModel());
					}
					catch (final Exception e)
					{
						// Failures from the background load reach here wrapped by get() and are
						// rethrown unchecked on the event thread.
						throw new RuntimeException(e);
					}
				}
			}.execute();
		}
		else
		{
			wizard.navigate("querylist.edit");
			wizard.getQuerylistEditController().setEnableSearchOptionsChanges(
					isQueryListIncludedInAllTasksCategory(currentquerylist));
			wizard.getQuerylistEditController().setEnableListTypeChanges(false);
			wizard.getQuerylistEditController().showIncludeInCategoryOption(false);
			getModel().setCurrentQueryList(currentquerylist);
			wizard.getQuerylistEditController().display(getModel());
			wizard.getQuerylistEditController().setQueryListUpdated(true);
		}
	}

	/**
	 * A null type defaults to TASKLIST, and study selection is enabled for every type other than
	 * TASKLIST. The creator and usage level come from QueryListModel's factory methods, as in
	 * cloneQueryList.
	 */
	public void newQueryList(QueryListType listType)
	{
		if (listType == null)
		{
			listType = QueryListType.TASKLIST;
		}

		wizard.navigate("querylist.edit");
		wizard.getQuerylistEditController().setEnableSearchOptionsChanges(Collections.<String> emptyList());
		wizard.getQuerylistEditController().setEnableListTypeChanges(true);
		wizard.getQuerylistEditController().showIncludeInCategoryOption(true);
		QueryList queryList = new QueryList(listType);
		queryList.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		queryList.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());
		getModel().setCurrentQueryList(queryList);
		wizard.getQuerylistEditController().setStudiesSelection(!QueryListType.TASKLIST.equals(listType));
		wizard.getQuerylistEditController().setQueryListUpdated(true);
		wizard.getQuerylistEditController().display(getModel());
	}

	/**
	 * The copy gets the current creator and level, and fixQueryListPublishedIds() runs on it
	 * before it becomes the model's current list. Unlike newQueryList, it displays through the
	 * two-argument display call.
	 */
	public void cloneQueryList(final QueryList currentquerylist)
	{
		wizard.navigate("querylist.edit");
		wizard.getQuerylistEditController().setEnableSearchOptionsChanges(Collections.<String> emptyList());
		wizard.getQuerylistEditController().setEnableListTypeChanges(true);
		QueryList queryList = currentquerylist.clone();
		queryList.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		queryList.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());
		queryList.fixQueryListPublishedIds();
		getModel().setCurrentQueryList(queryList);
		wizard.getQuerylistEditController().showIncludeInCategoryOption(true);
		wizard.getQuerylistEditController().setQueryListUpdated(true);
		wizard.getQuerylistEditController().display(getModel(), true);
	}

	/**
	 * Reopens the query-list editor for the given list with list-type changes and the
	 * include-in-category option enabled.
	 */
	public void saveNewQueryList(final QueryList currentquerylist, final String currentQueryPanel)
	{
		wizard.navigate("querylist.edit");
		wizard.getQuerylistEditController().setEnableSearchOptionsChanges(Collections.<String> emptyList());
		wizard.getQuerylistEditController().setEnableListTypeChanges(true);
		getModel().setCurrentQueryList(currentquerylist);
		wizard.getQuerylistEditController().showIncludeInCategoryOption(true);
		wizard.getQuerylistEditController().setQueryListUpdated(true);
		wizard.getQuerylistEditController().display(getModel());
	}

	public void saveNewConference(final QueryList currentquerylist, final String currentQueryPanel)
	{
		wizard.navigate("conference.edit");
		getModel().setCurrentQueryList(currentquerylist);
		wizard.getConferenceEditController().display(getModel());
	}

	/**
	 * Copies the iterator into a list and registers two checks: one finds work schemas (loaded
	 * with both labels) that reference the lists through DELETECHECK_QUERY_LIST_PATH, and one asks
	 * the query-list service for restriction references. Once checker.show() returns, every list
	 * in checkModel is deleted.
	 */
	public void deleteQueryLists(Iterator<QueryList> querylists2Delete)
	{
		List<QueryList> lists2Delete = new ArrayList<QueryList>();
		while (querylists2Delete.hasNext())
		{
			lists2Delete.add(querylists2Delete.next());
		}

		WorkschemaTypeInfo workschemaTypeInfo = new WorkschemaTypeInfo();
		workschemaTypeInfo.addLocalisableLabel();
		workschemaTypeInfo.addLocalisedLabel();
		ReferencingObjectsInfo referenceInWorkschema = new ReferencingObjectsInfo(
				WorkschemaTypeInfo.MetaData.TYPE,
				DELETECHECK_QUERY_LIST_PATH,
				workschemaTypeInfo.toString(),
				DependenciesCheckType.ERRORWITHDETAILEDRESULT,
				com.renvorio.ris.client.lta.listarea.controller.Messages.EditWorkSchemaController_36);

		// With null type and path values, this check is answered only by the processor registered
		// below.
		ReferencingObjectsInfo referenceInQueryListFilter = new ReferencingObjectsInfo(
				null, null, null, DependenciesCheckType.ERRORWITHDETAILEDRESULT,
				com.renvorio.ris.client.lta.listarea.controller.Messages.EditWorkSchemaController_warning_restriction_reference);

		QueryListCheckModel checkModel = new QueryListCheckModel();
		UCTDependenciesChecker<QueryList> checker = new UCTDependenciesChecker<QueryList>(lists2Delete,
				checkModel);
		checker.registerProcessor(referenceInQueryListFilter, new DependenciesCheckProcessor<QueryList>() {
			// Fetched once when the processor is created; getResult passes the ids and a type-info
			// string that asks for both labels, then turns the service result into the checker's
			// map.
			final IQueryListService service = JRisPlatform.getPlatform().getService(IQueryListService.class);

			@Override
			public Map<QueryList, List<DynamicClientModelObject>> getResult(final ReferencingObjectsInfo info,
					final List<Long> ids)
			{
				QueryListTypeInfo typeInfo = new QueryListTypeInfo();
				typeInfo.addLocalisableLabel();
				typeInfo.addLocalisedLabel();
				return convert(service.getRestrictionReferencesForQueryList(ids, typeInfo.toString()));
			}
		});
		checker.addReferencedTableInfo(referenceInWorkschema).addReferencedTableInfo(referenceInQueryListFilter);
		checker.show();

		for (QueryList queryList : checkModel.getSelectedNonReferencedObjects())
		{
			commitDeleteQueryList(queryList);
		}
	}

	/**
	 * Only changes memory: the list and its label, if any, are set inactive and queued. Calling it
	 * twice for the same list queues it twice.
	 */
	public void prepare2InActivateQueryList(final QueryList currentquerylist)
	{
		currentquerylist.setActive(false);
		inActivatedQuerylists.addElement(currentquerylist);

		final Label l = currentquerylist.getLabeledObjectQueryListLabel();
		if (l != null)
		{
			l.setActive(currentquerylist.isActive());
			inActivatedLabels.addElement(l);
		}

	}

	/**
	 * Order of removal: backup work schema, cached active labels, available lists (with a
	 * notification), the category of the current schema holding it, the stored query list, and
	 * finally its label if one exists.
	 */
	private void commitDeleteQueryList(final QueryList currentquerylist)
	{

		getModel().removeFromBackupWorkschema(currentquerylist);
		ListAreaCache.clearMyActiveLabels();
		// remove the queryList from the "Available queryList" list
		availableQueryLists.get().removeElement(currentquerylist);
		availableQueryLists.notifyObservers(availableQueryLists.get());

		// remove the queryList from the current work category
		final WorkschemaCategory possibleContainingListCategory = getModel().getCurrentWorkschema()
				.getCategoryContainingList(currentquerylist);
		if (possibleContainingListCategory != null)
		{
			possibleContainingListCategory.removeQueryList(currentquerylist);
		}

		// delete the queryList

		QueryListModel.getInstance().deleteQueryList(currentquerylist);

		// Delete the label, if available.
		final Label l = currentquerylist.getLabeledObjectQueryListLabel();
		if (l != null)
		{
			QueryListModel.deleteLabel(l);
		}
	}

	/**
	 * Writes queued lists and then queued labels, clearing each queue after its loop, and then has
	 * the conference controller recompute its current include-in-conference state.
	 */
	public void saveOrUpdateInvalidatedQueryLists()
	{
		for (QueryList ql : inActivatedQuerylists)
		{
			QueryListModel.getInstance().saveOrUpdate(ql);
		}
		inActivatedQuerylists.clear();
		for (final Label l : inActivatedLabels)
		{
			QueryListModel.getInstance().saveOrUpdate(l);
		}
		inActivatedLabels.clear();

		conferenceController.prepareCurrentIncludeInConferences();
	}

	/**
	 * For each list, if the model says it replaces one in the category, the link is pointed at the
	 * new list and the model records the replacement. Otherwise the list is added if allowed, and
	 * only an add sets workschemaHasChanged. A null category still drains the iterator but changes
	 * nothing.
	 */
	public void addAvailableQueryList2WorkschemaCategory(final WorkschemaCategory category,
			final Iterator<QueryList> querylists)
	{
		while (querylists.hasNext())
		{
			QueryList list = querylists.next();
			if (category != null && getModel().replaceList(category, list))
			{
				category.getWorkschemaCategoryQueryListLink(list).setQueryList(list);
				getModel().replace(category, list);
			}
			else
				if (category != null && getModel().canAddList2Category(category, list))
				{
					category.addQueryList(list);
					workschemaHasChanged.set(true);
				}
		}
	}

	/**
	 * Single-list form of the replace branch above; it does not touch workschemaHasChanged.
	 */
	public void replaceQueryList(final WorkschemaCategory category, final QueryList list)
	{
		if (category != null && getModel().replaceList(category, list))
		{
			category.getWorkschemaCategoryQueryListLink(list).setQueryList(list);
			getModel().replace(category, list);
		}
	}

	public void reselectSelectedList()
	{
		try
		{
			((WorkschemaForm) getForm()).reselectSelectedList();
		}
		catch (final ValidationException e)
		{
			// The form's checked ValidationException is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	public void activePanelListTabIndex(final int tabIndex)
	{
		// Does nothing until the form has been created.
		if (isFormCreated())
		{
			try
			{
				((WorkschemaForm) getForm()).activePanelListTabIndex(tabIndex);
			}
			catch (final ValidationException e)
			{
				throw new RuntimeException("Can't active PanelListTabIndex :" + tabIndex, e);
			}
		}
	}

	public void copyToClipboard(final String content)
	{
		StringSelection stsel = new StringSelection(content);
		// The same StringSelection is passed as contents and owner, so it also gets the
		// clipboard's lost-ownership callback.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}

	/**
	 * Acts only when exactly one row is selected in the clicked table. It runs the form's
	 * selection-change action with both tables and the clicked one, then sets the table's selected
	 * value to the model element at the selected row index. A ValidationException leaves the
	 * selection unchanged.
	 */
	public void clickToSelection(final boolean isLeftTable)
	{
		try
		{
			Table hapTable = isLeftTable ? this.editWorkSchemaForm.getTableAvailableLists() : this.editWorkSchemaForm
					.getTableTodoLists();
			JTable jtable = ((com.renvorio.hap.ui.components.swing.Table) hapTable).getTable();
			if (jtable.getSelectedRows().length == 1)
			{
				this.editWorkSchemaForm.tableSelectionChangedAction(this.editWorkSchemaForm.getTableAvailableLists(),
						this.editWorkSchemaForm.getTableTodoLists(), hapTable);
				IListModel list = (IListModel) hapTable.list().get();
				Object o = list.getElementAt(jtable.getSelectedRow());
				hapTable.selected().set(o);
			}
		}
		catch (ValidationException e)
		{
			// do nothing
		}
	}

	public boolean isAdminDesktop()
	{
		return DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent());
	}

	public WorkschemaConfigurationWizard getWorkschemaConfigurationWizard()
	{
		return this.wizard;
	}

	public ConferenceController getConferenceController()
	{
		return conferenceController;
	}

	/**
	 * Gives the dependency checker its delete icon and the list of objects to delete;
	 * deleteQueryLists deletes whatever this list holds once checker.show() returns.
	 */
	private class QueryListCheckModel implements DependenciesCheckModel<QueryList>
	{

		private final List<QueryList> list = new ArrayList<QueryList>();

		@Override
		public Icon getDeleteIcon()
		{
			// The cast goes through Object because the declared return type of getImage cannot be
			// cast straight to SwingImage.
			return ((SwingImage) (Object) IconDefaults.getImage("2025_TaskList.png", IconSize.MEDIUM)).toJavaImageIcon();
		}

		@Override
		public List<QueryList> getSelectedNonReferencedObjects()
		{
			return this.list;
		}
	}

}
