/*
 * Edits one query list inside a work schema set-up wizard step. It loads the current list of a
 * WorkschemaConfigurationModel into a presentation model and an embedded search area, keeps the
 * view's enabled and visible states in step with the list type and query file, and writes the
 * edited values back into a QueryList. display must run on the Swing event thread, and it holds
 * off state evaluation until all data is loaded. Property listeners on the presentation model and
 * on filter criteria update the title and the consumer controls and trigger content validation
 * through the domain model. Both saving and server-side validation go through updateQueryList:
 * saving works on the live list, validation on a deep copy.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.AdvancedFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroupObservableListListener;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.SimpleFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.support.CriteriaUse;
import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.jboss.common.error.GeneralServerException;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.uct.ucc.wizard.validators.JTooltipHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateListener;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.selectbox.CommitCancelListener;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.genericsearch.integration.filter.TaskTypeListProvider;
import com.renvorio.ris.client.genericsearch.integration.query.BindingGroupConverter;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.model.QueryListSetupModel;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.PnlSetupQueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.model.QueryListPublished;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.model.query.QueryDefinition;
import com.renvorio.ris.client.platform.model.query.QueryFilterBinding;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.binding.BindingUtil;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;
import com.renvorio.ris.client.platform.ui.wizard.IWizardStepFormController;
import com.renvorio.ris.common.localizable.GenericValue;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.workschema.QueryListType;

import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.eclipse.core.runtime.Assert;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * Serves as a workspace controller, which creates the form and publishes help, and as a wizard
 * step whose name is the activity overview name.
 */
public class EditQueryListController2 extends AbstractController implements IWizardStepFormController {


	/**
	 * Display text of the consumer item whose code is null; getQueryListPublisheds marks a
	 * selected null-code item as available to all.
	 */
	private static final String ALL = "ALL";
	/**
	 * Returned by getId as this editor's identifier.
	 */
	public static final String QUERYLIST_EDIT_ID = "querylist.edit";
	public static final String CONFERENCE_EDIT_ID = "conference.edit";

	/**
	 * Presentation state that getView_2 binds to the view controls; the listeners registered in
	 * the constructor react to its property changes.
	 */
	private final QueryListSetupModel model;
	/**
	 * Embedded search area whose front filter controller holds the criteria converted to and from
	 * the list's restriction disjunction.
	 */
	private final QueryListSearchAreaController searchAreaController;

	/**
	 * Set by display and reset to null by clear; validateQueryListDataContent,
	 * updateQueryListFilterBindings and validateCurrentQueryListAsRestriction dereference it, so a
	 * non-null model must have been displayed first.
	 */
	private WorkschemaConfigurationModel domainModel;

	/**
	 * A single shared instance, so that remove-then-add on a criterion leaves exactly one
	 * registration of this listener rather than piling up copies.
	 */
	private final PropertyChangeListener validationListener = e -> this.validateQueryListDataContent();

	private PnlSetupQueryList view;
	/**
	 * Only read and written through its accessors here.
	 */
	private boolean queryListUpdated = false;
	/**
	 * False while display loads a list, which makes reevaluateEnabledStates return early on
	 * half-loaded state; set to true once loading is complete.
	 */
	private boolean evaluationDataSet = false;
	/**
	 * Created lazily in updateValidationListeners and then reused, so that removing it before
	 * adding it again matches the instance already registered.
	 */
	private PropertyChangeListener layoutReconfiguredListener;
	/**
	 * Lazily created and reused for the same reason as layoutReconfiguredListener, but on the
	 * advanced view's criteria group list.
	 */
	private ObservableListListener criteriaGroupListener;


	/**
	 * Only wires listeners; the view is not built here, and each listener that touches controls
	 * goes through getView_2, which builds the view on first use.
	 */
	public EditQueryListController2()
	{
		searchAreaController = new QueryListSearchAreaController(this, false);
		searchAreaController.getModel().setShowSwitchingOnlyInAdvanced(false);
		searchAreaController.getModel().setShowCollapser(false);

		// When any search screen switches between the simple and the advanced filter view, the
		// validation listeners move onto the criteria of the new view.
		searchAreaController.getSearchScreensController().getControllers().forEach(c -> c.getFilterController().getModel().addPropertyChangeListener("filterViewType", e -> this.updateValidationListeners()));

		model = new QueryListSetupModel();
		model.addPropertyChangeListener("activityOverviewName", e -> updateTitle());
		model.addPropertyChangeListener("newList", e -> updateTitle());
		model.addPropertyChangeListener("basedOnSearch", e -> updateBasedOnSearch());

		// The new value is unboxed into a boolean parameter, so these events must carry a non-null
		// Boolean.
		model.addPropertyChangeListener("externalAvailable", e -> externalAvailableChanged((Boolean)e.getNewValue()));
		model.addPropertyChangeListener("availableToAll", e -> availableToAllChanged((Boolean)e.getNewValue()));

	}

	public QueryListSearchAreaController getQueryListSearchAreaController()
	{
		return searchAreaController;
	}

	public boolean isQueryListUpdated()
	{
		return queryListUpdated;
	}

	public void setQueryListUpdated(boolean status)
	{
		queryListUpdated = status;
	}

	public QueryListSetupModel getPresentationModel()
	{
		return model;
	}

	/**
	 * Clears the validator groups on the QueryListModel singleton before registering, so repeated
	 * calls do not stack validators. getView_2 calls this after it has assigned its view field, so
	 * getView_2 here returns the view being built instead of recursing.
	 */
	public void initValidator()
	{
		QueryListModel.getInstance().clearValidatorGroups();
		SimpleValidator<QueryList> nameRequiredValidator = new MandatoryNameValidator(model);
		nameRequiredValidator.addListener((ValidateListener) new JTooltipHtmlWrapper(getView_2().getTxtName()));
		QueryListModel.getInstance().addRequiredValidator(nameRequiredValidator);

		// Registered as a content validator with its tooltip on the external-availability panel,
		// while the name validator above is a required validator with its tooltip on the name
		// field.
		SimpleValidator<QueryList> taskTypeValidator = new RemoteTaskListValidator(model, searchAreaController);
		taskTypeValidator.addListener(new ConsumerJTooltipHtmlWrapper(getView_2().getPnlExternalAvailable()));
		QueryListModel.getInstance().addContentValidator(taskTypeValidator);
	}

	/**
	 * Delegates to the domain model, so it needs display to have set domainModel.
	 */
	protected void validateQueryListDataContent()
	{
		this.domainModel.validateQueryListDataContent();
	}

	private void updateBasedOnSearch()
	{
		this.getQueryListSearchAreaController().getView().setVisible(model.isBasedOnSearch());
		reevaluateEnabledStates();
		if (!model.isBasedOnSearch() )
		{
			model.setTodoList(false);
		}
	}

	/**
	 * Returns early until display has finished loading. The table configuration is disabled for
	 * new lists. For a search-based list on "searchTasksAndRequestedProcedures", both category
	 * buttons and image download are enabled, and the consumer controls show only if category one
	 * is selected. Any other query file forces category two and hides the consumers, and labeled
	 * lists disable all three and hide the consumers.
	 */
	private void reevaluateEnabledStates()
	{
		if (!this.evaluationDataSet)
		{
			return;
		}
		this.getQueryListSearchAreaController().setTableConfigEnabled(!model.isNewList());

		if (model.isBasedOnSearch())
		{
			if (this.getQueryListSearchAreaController().getModel().getQueryFileName().equals("searchTasksAndRequestedProcedures"))
			{
				this.getView_2().getBtnCategoryOne().setEnabled(true);
				this.getView_2().getBtnCategoryOne().setSelected(model.isTodoList());
				this.getView_2().getBtnCategoryTwo().setEnabled(true);
				this.getView_2().getChkAutomaticImageDownload().setEnabled(true);
				if (this.getView_2().getBtnCategoryOne().isSelected())
					showConsumers();
				else
					hideConsumers();
			}
			else
			{
				this.getView_2().getBtnCategoryOne().setEnabled(false);
				this.getView_2().getBtnCategoryTwo().setEnabled(false);
				this.getView_2().getBtnCategoryTwo().setSelected(true);
				this.getView_2().getChkAutomaticImageDownload().setEnabled(false);
				hideConsumers();
			}
		}
		else
		{
			this.getView_2().getBtnCategoryOne().setEnabled(false);
			this.getView_2().getBtnCategoryTwo().setEnabled(false);
			this.getView_2().getChkAutomaticImageDownload().setEnabled(false);
			hideConsumers();
		}

		// When the checker always allows PERM20 and the current desktop is not the administrator
		// desktop, the list type checkbox is disabled, whatever the branches above set.
		if (hasLabelsPermission() && !DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent()))
			this.getView_2().getChkBasedOnSearch().setEnabled(false);
	}

	private boolean hasLabelsPermission()
	{
		return getAccessControlChecker().isAlwaysAllowed("PERM20");
	}

	/**
	 * Package-private, so code in the same package can override it to supply a different checker.
	 */
	AccessControlChecker getAccessControlChecker()
	{
		return AccessControlChecker.getInstance();
	}

	/**
	 * Resets the search area and drops the domain model; the presentation model and the view keep
	 * their values.
	 */
	public void clear()
	{
		searchAreaController.clear();
		domainModel = null;
	}

	/**
	 * Exceptions from closing the form are rethrown unchecked.
	 */
	public void close()
	{
		// Closed for good with the work schema set-up; opened again, the set-up builds a new editor
		// whose search area registers its own listeners.
		searchAreaController.releaseProcessingListeners();
		if(getForm()!=null){
			try
			{
				getForm().close();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	public WorkschemaConfigurationModel getModel() {
		return domainModel;
	}

	/**
	 * Not a clone, so a new list does not take over the stored search criteria.
	 */
	public void display(WorkschemaConfigurationModel model) { this.display(model, false); }

	public void display(WorkschemaConfigurationModel model, boolean clone)
	{
		// Fails the assertion when called off the Swing event dispatch thread.
		Assert.isTrue(SwingUtilities.isEventDispatchThread());
		// Clears first so that no search state or domain model from a previously shown list
		// survives.
		this.clear();

		domainModel = model;
		searchAreaController.setSearchLocations();

		if (model == null)
		{
			return;
		}
		// Listener-driven calls such as updateBasedOnSearch reach reevaluateEnabledStates while
		// loading, and this flag makes them no-ops until the end.
		this.evaluationDataSet = false;
		// A list counts as new when there is a current list that has no primary key yet: an
		// unsaved list gives true, a stored list false, and no list false.
		this.model.setNewList(model.getCurrentQueryList()!= null && ( domainModel.getCurrentQueryList().getPrimaryKey() == null ));

		if (model.getCurrentQueryList() != null)
		{
			if (domainModel.getCurrentQueryList().getPrimaryKey() == null)
			{
				this.model.setIncludeInSchema(true);
			}

			this.model.setLabeledListLabel(null);
			this.model.setActive(model.getCurrentQueryList().active().get());
			this.model.setDownloadImages(model.getCurrentQueryList().isDownloadImages());
			this.model.setName(model.getCurrentQueryList().getLocalisedLabel().getName());
			// TASKLIST makes the list a to-do list, and every type other than LABELEDLIST counts
			// as search-based.
			this.model.setTodoList(model.getCurrentQueryList().getListType().equals(QueryListType.TASKLIST));
			this.model.setBasedOnSearch(!model.getCurrentQueryList().getListType().equals(QueryListType.LABELEDLIST));

			this.model.setExternalAvailable(model.getCurrentQueryList().isExternalAvailable());
			this.model.setAvailableToAll(model.getCurrentQueryList().isAvailableToAll());
			// Copies the publication entries into a new ArrayList, so adding or removing entries
			// in the presentation model does not change the domain list's collection.
			this.model.setQueryListPublisheds(new ArrayList<>(model.getCurrentQueryList().getQueryListPublisheds()));

			// Called explicitly so that the search area visibility matches the loaded list whether
			// or not setBasedOnSearch raised an event.
			updateBasedOnSearch(); // show/hide search area

			// Clears the filter, favorite selection, table and status bar of the front screen so
			// nothing from the previous list remains.
			FilterController filterController = this.searchAreaController.getSearchScreensController().getFrontController().getFilterController();
			filterController.clear();
			searchAreaController.clearFavoriteSearchSelection();
			this.searchAreaController.getSearchScreensController().getFrontController().getTableController().clear();
			this.searchAreaController.getSearchScreensController().getFrontController().getStatusBarController().clear();

			// Refresh stays blocked while the query file and search location change; it is
			// unblocked near the end of display.
			this.searchAreaController.setBlockRefresh(true);
			this.searchAreaController.getModel().setQueryFileName(model.getQueryName());
			this.searchAreaController.getModel().setSearchLocation(model.getCurrentQueryList().getSearchLocation());

			filterController = this.searchAreaController.getSearchScreensController().getFrontController().getFilterController();
			// Starts in the simple view; it is switched to the advanced view below when the simple
			// view cannot apply the stored criteria.
			filterController.getModel().setFilterViewType(IFilterViewController.FilterViewType.Simple);


			if (this.model.isBasedOnSearch())
			{
				// Renders task type values by their localised display name through
				// TaskTypeListProvider; other providers keep the default text.
				BindingGroupConverter converter = new BindingGroupConverter()
					{
						@Override
						protected Object getText(SdoListProvider provider, Object rawValue)
						{
							if (provider instanceof TaskTypeListProvider)
								return TaskTypeListProvider.getTaskTypeLocalisedDisplayNameById(rawValue);
							else
								return super.getText(provider, rawValue);
						}
					};
				// Conversion can map restrictions only onto the filters of the front filter
				// controller.
				converter.getPossibleFilters().addAll(filterController.getModel().getFilters());
				List<CriteriaGroup> criterias = converter.convertToCriteria(model.getCurrentQueryList().getQueryInstance()
																	.getRestrictionDisjunction());
				converter.adaptForGui(criterias, filterController);

				// Criteria that the simple view cannot apply with the current filter mapper force
				// the advanced view before they are set.
				if(!filterController.getViewController().canBeApplied(criterias, filterController.getFilterMapper()))
				{
					filterController.getModel().setFilterViewType(IFilterViewController.FilterViewType.Advanced);
				}

				// new lists only take over the search criteria when cloned
				if(!this.model.isNewList()|| clone)
				{
					filterController.getViewController().setSearchCriteria(criterias);
				}
			}
			else
			{
				// Labeled lists have no criteria to load; they carry their label in the
				// presentation model instead.
				this.model.setLabeledListLabel(model.getCurrentQueryList().getLabeledObjectQueryListLabel());
			}

			String code = model.getCurrentQueryList().getCode();
			// A non-empty code becomes the table definition identifier on every search screen; a
			// null or empty code leaves the identifiers unchanged.
			if (code != null && code.length() > 0)
			{
				for (SearchScreenController ssc : this.searchAreaController.getSearchScreensController().getControllers() )
				{
					ssc.getTableController().getTableDefinition().setIdentifier(code);
				}
			}
		}
		if (model.getCurrentWorkschema() != null)
		{
			String activitiesOverviewName = model.getCurrentWorkschema().getLabel();
			if (activitiesOverviewName == null)
			{
				// A null label becomes an empty string, so MessageFormat in updateTitle does not
				// print "null".
				activitiesOverviewName = "";
			}
			this.model.setActivityOverviewName(activitiesOverviewName);
			// Requires at least one category; the second button's text is set only when there are
			// two or more.
			getView_2().getBtnCategoryOne().setText(model.getCurrentWorkschema().getCategories().getElementAt(0).getLabel());
			if (model.getCurrentWorkschema().getCategories().getSize() > 1)
				getView_2().getBtnCategoryTwo().setText(model.getCurrentWorkschema().getCategories().getElementAt(1).getLabel());
			setConsumers();
			updateValidationListeners();
		}
		// Unblocks refresh and evaluates the enabled states once, with all data in place.
		searchAreaController.setBlockRefresh(false);
		this.evaluationDataSet = true;
		reevaluateEnabledStates();

		this.getQueryListSearchAreaController().getView();

		// Deferred with invokeLater, so focusing and selecting the name text run after the current
		// event has been processed.
		SwingUtilities.invokeLater( () -> { getView_2().getTxtName().requestFocusInWindow(); getView_2().getTxtName().selectAll(); } );
	}

	/**
	 * In the simple view, only criteria on the task type filter get validationListener, and a
	 * layout reconfiguration attaches it again to the rebuilt criteria. In the advanced view,
	 * every criterion in every group gets it, and changes to the group list trigger validation
	 * through criteriaGroupListener. Each registration removes before it adds, so repeated calls
	 * leave one registration per target.
	 */
	private void updateValidationListeners()
	{
		IFilterViewController filterViewController = this.searchAreaController.getSearchScreensController().getFrontController().getFilterController().getViewController();
		if  (filterViewController instanceof SimpleFilterViewController)
		{
			SimpleFilterViewController simpleFilterViewController = (SimpleFilterViewController) filterViewController;
			if (layoutReconfiguredListener == null)
			{
				layoutReconfiguredListener = e -> {
					IFilterViewController currentViewController = this.searchAreaController.getSearchScreensController().getFrontController().getFilterController().getViewController();
					// The listener may fire after the view has switched to advanced, so it checks
					// the current view controller again before casting.
					if (!(currentViewController instanceof SimpleFilterViewController))
						return;
					((SimpleFilterViewModel) ((SimpleFilterViewController) currentViewController).getModel()).getCriterias().stream().filter(Objects::nonNull).filter(c -> this.isTaskTypeFilter(c.getFilter())).forEach(c ->
					{
						c.removePropertyChangeListener(validationListener);
						c.addPropertyChangeListener(validationListener);
					});
				};
			}
			( (SimpleFilterViewModel) simpleFilterViewController.getModel() ).getCriterias().stream().filter(Objects::nonNull).filter(c -> this.isTaskTypeFilter(c.getFilter())).forEach(c ->
			{
				c.removePropertyChangeListener(validationListener);
				c.addPropertyChangeListener(validationListener);
			});
			simpleFilterViewController.getView().removePropertyChangeListener("FieldConfigSetupService.LAYOUT_RECONFIGURED_PROPERTY", layoutReconfiguredListener);
			simpleFilterViewController.getView().addPropertyChangeListener("FieldConfigSetupService.LAYOUT_RECONFIGURED_PROPERTY", layoutReconfiguredListener);
		}
		else
		{
			AdvancedFilterViewController advancedFilterViewController = (AdvancedFilterViewController) filterViewController;
			if (criteriaGroupListener == null)
			{
				criteriaGroupListener = new CriteriaGroupObservableListListener()
					{
						@Override
						public void validateCriteriaGroup()
						{
							EditQueryListController2.this.validateQueryListDataContent();
						}
					};
			}
			((AdvancedFilterViewModel) advancedFilterViewController.getModel()).getCriteriaGroups().forEach(cg -> cg.getCriteriaList().forEach( c -> {
				c.removePropertyChangeListener(validationListener);
				c.addPropertyChangeListener(validationListener);
			} ));
			((AdvancedFilterViewModel) advancedFilterViewController.getModel()).getCriteriaGroups().removeObservableListListener(criteriaGroupListener);
			((AdvancedFilterViewModel) advancedFilterViewController.getModel()).getCriteriaGroups().addObservableListListener(criteriaGroupListener);
		}
	}

	private boolean isTaskTypeFilter(Filter filter)
	{
		// Compares the filter code with the dotted path after dots are turned into underscores,
		// that is "taskInstance_taskType_activity_id"; a null filter gives false.
		return  filter != null && "taskInstance.taskType.activity.id".replace('.', '_').equals(filter.getCode());
	}

	public void setEnableSearchOptionsChanges(List<String> listOfWorkschemasUsingTheList)
	{
		// Switching search options is allowed only when no work schema uses the list: an empty
		// list gives true, and one or more names give false.
		model.setEnableSwitching(listOfWorkschemasUsingTheList.isEmpty() ? true : false);
		this.searchAreaController.updateSwitchGUI();
	}

	/**
	 * Picks the new-list or edit-list title and formats the include checkbox text with the
	 * activity overview name.
	 */
	private void updateTitle()
	{
		String action;
		if (model.isNewList())
			action = Messages.EditQueryListController2_0;
		else
			action = Messages.EditQueryListController2_1;

		this.getView_2().getLblTitle().setText(action);
		this.getView_2().getChkInclude().setText(MessageFormat.format(Messages.EditQueryListController2_6, model.getActivityOverviewName()));
	}

	/**
	 * Builds the view on first call, places the search area in it, binds nine controls to the
	 * presentation model and then registers the validators. Later calls return the same instance.
	 */
	public PnlSetupQueryList getView_2()
	{
		if (view == null)
		{
			view = new PnlSetupQueryList();
			view.getPnlSearchContainer().add(searchAreaController.getView());
			this.searchAreaController.getView().setBorder(new EmptyBorder(0,0,0,0));
			BindingUtil util = new BindingUtil(model, new BindingGroup());
			util.bind(view.getChkActive(), "active");
			util.bind(view.getChkAutomaticImageDownload(), "downloadImages");
			util.bind(view.getTxtName(), "name");
			util.bind(view.getChkBasedOnSearch(), "basedOnSearch");
			util.bind(view.getChkInclude(), "includeInSchema");
			util.bind(view.getBtnCategoryOne(), "todoList");
			util.bind(view.getBtnCategoryTwo(), "todoList").setConverter((Converter) new BindingUtil.BooleanConverter());
			util.bind(view.getChkExternalAvailable(), "externalAvailable");
			util.bind(view.getChkAvailableToAll(), "availableToAll");
			// The group is bound only after every binding has been added to it.
			util.getBindingGroup().bind();

			searchAreaController.getModel().addPropertyChangeListener("queryFileName", e -> onQueryTypeChanged());

			view.getCbConsumers().addCommitCancelListener(
					new CommitCancelListener() {

						@Override
						public void commited()
						{
							// Committing the consumer selection checks external availability
							// exactly when at least one consumer is selected, and unchecks it when
							// none is.
							List<Object> selectedItems = Arrays.asList(EditQueryListController2.this.getView_2().getCbConsumers().getSelectedItems());
							EditQueryListController2.this.getView_2().getChkExternalAvailable().setSelected(!selectedItems.isEmpty());
						}
						@Override
						public void canceled()
						{
						}
					});
			this.searchAreaController.getModel().addPropertyChangeListener("queryFileName", e -> onQueryTypeChanged());
			this.initValidator();
		}

		return view;
	}

	/**
	 * The query file decides which filters and category options apply, so enabled states and
	 * validation listeners are both refreshed.
	 */
	private void onQueryTypeChanged()
	{
		reevaluateEnabledStates();
		updateValidationListeners();
	}

	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception
	{
		PnlSetupQueryList controllerView = this.getView_2();
		return new WrapperForm(controllerView, parentForm, false, true);
	}

	@Override
	public void activate()
	{
		// Publishes this form's help context when the step becomes active.
		HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP,"diagdesktop.listarea.activities.editlist");
	}

	@Override
	public String getId() {
		return EditQueryListController2.QUERYLIST_EDIT_ID;
	}

	// IWizardStepFormController methods
	@Override
	public String getName() {
		return this.model.getActivityOverviewName();
	}

	@Override
	public void setName(String activityOverviewName)
	{
		this.model.setActivityOverviewName(activityOverviewName);
	}

	public void setEnableListTypeChanges(boolean value)
	{
		getView_2().getChkBasedOnSearch().setEnabled(value);
	}

	public void showIncludeInCategoryOption(boolean value)
	{
		getView_2().getPnlIncludeOptions().setVisible(value);
		getView_2().getChkInclude().setVisible(value);
	}

	/**
	 * Applies the edits to a deep copy so the live list stays untouched. It then sends a snapshot
	 * of the copy, using QueryListModel.SELECTCLAUSE, to the query list service and returns its
	 * verdict.
	 */
	public boolean validateCurrentQueryListAsRestriction()
	{
		QueryList clonedQueryList = (QueryList)domainModel.getCurrentQueryList().deepCopy();
		updateQueryList(clonedQueryList);
		return ((IQueryListService) JRisPlatform.getPlatform().getService(IQueryListService.class))
				.validateQueryListAsQueryRestriction(
						DataAccessService.createSnapShot(new SelectClause(QueryListModel.SELECTCLAUSE), clonedQueryList));
	}

	/**
	 * Writes the editor's state into the given list: query definition, list type, search location,
	 * restrictions, name, active flag, image download flag and publications.
	 */
	private void updateQueryList(QueryList queryList)
	{
		// Converts the front filter's criteria meant for persisting; only the first resulting
		// disjunction is used below.
		RestrictionDisjunction restrictions[] = new CriteriaToRestrictionDisjunctionConverter().convert(searchAreaController.getSearchScreensController().getFrontController()
		.getFilterController().getSearchCriteria(CriteriaUse.PERSIST));

		// When the selected query file differs from the list's query definition, the list gets a
		// fresh QueryInstance and the type of the first QueryListType with that definition name;
		// if no type matches, a RuntimeException is thrown.
		if(!searchAreaController.getModel().getQueryFileName().equals(queryList.getQueryInstance().getQueryDefinition().getQueryName()))
		{
			boolean found = false;
			for(QueryListType qlt:QueryListType.values())
			{
				if(!qlt.getQueryDefinitionName().equals(searchAreaController.getModel().getQueryFileName()))
				{
					continue;
				}

				QueryInstance queryInstance =  new QueryInstance(QueryDefinition.getQueryDefinition(qlt.getQueryDefinitionName()));
				queryList.setQueryInstance(queryInstance, qlt);
				queryList.setListType(qlt);
				found = true;
				break;
			}
			if(!found)
			{
				throw new RuntimeException("Could not find query definition for "+searchAreaController.getModel().getQueryFileName());
			}
		}
		if(!model.isBasedOnSearch())
		{
			queryList.changeListType(QueryListType.LABELEDLIST);
		}

		else
		{
			queryList.setSearchLocation(searchAreaController.getModel().getSearchLocation());
		}

		// With no criteria, a search-based list gets an empty disjunction, while a labeled list
		// keeps its current one, which updateQueryListFilterBindings may replace with label
		// restrictions.
		if(restrictions.length < 1)
		{
			if(model.isBasedOnSearch())
			{
				queryList.getQueryInstance().setRestrictionDisjunction(new RestrictionDisjunction());
			}
		}
		else
		{
			queryList.getQueryInstance().setRestrictionDisjunction(restrictions[0]);
		}
		// The same name goes into both the localisable label and the localised label.
		queryList.getLocalisableLabel().setName(model.getName());
		queryList.setLocalisedLabel(model.getName());
		queryList.setActive(model.isActive());
		queryList.setDownloadImages(model.isDownloadImages());
		queryList.setQueryListPublisheds(getQueryListPublisheds());
	}

	/**
	 * Writes the edits into the live list. For a labeled list that is stored and already has a
	 * label, the label is renamed to the list name and saved. Otherwise a new label is created
	 * from the list label, and the list is restricted to that label and its owner. Server errors
	 * are rethrown unchecked, and every path that does not throw returns true.
	 */
	public boolean updateQueryListFilterBindings()
	{
		updateQueryList(domainModel.getCurrentQueryList());


		if (!model.isBasedOnSearch())
		{
			try
			{
				QueryList list = domainModel.getCurrentQueryList();
				Label label = list.getLabeledObjectQueryListLabel();
				if (list.getPrimaryKey() != null && label != null)
				{
					label.setLocalisableName(list.getLocalisableLabel().getName());
					QueryListModel.getInstance().saveOrUpdate(label);
				}
				else
				{
					label = QueryListModel.getInstance().createNewLabel(list.getLabel());
					addLabelRestrictionsToList(list, label);
				}
			}
			catch (GeneralServerException gse)
			{
				throw new RuntimeException(gse);
			}
		}

		return true;
	}

	/**
	 * Builds one disjunction of two restrictions: label id equal to the new label's primary key,
	 * and label owner equal to the current user.
	 */
	private void addLabelRestrictionsToList(QueryList list, Label label) {
		Restriction labelIdRestriction = new Restriction("labelId", QueryFilterBinding.DEFAULT_OPERATOR,
				label.getPrimaryKey());
		Restriction ownerRestriction = new Restriction("labelOwnerPrimaryKey", QueryFilterBinding.DEFAULT_OPERATOR,
				GenericValue.CURRENT_USER);

		list.getQueryInstance().setRestrictionDisjunction(new RestrictionDisjunction(
				Arrays.asList(labelIdRestriction, ownerRestriction)));

	}

	/**
	 * Gives the category index for the list: 0 for an included to-do list, 1 for another included
	 * list, and -1 when the list is not included in the schema.
	 */
	public Integer getCategory2AddListTo()
	{
		if ( model.isIncludeInSchema())
		{
			if (model.isTodoList())
			{
				return 0;
			}
			return 1;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * External availability is enabled only when consumers exist and stays checked only if it was
	 * already checked. Available to all needs external availability, and the consumer box needs
	 * external availability without available to all. For example, 3 consumers with external
	 * availability checked and available to all unchecked enable everything, while 0 consumers
	 * clear the checkbox and disable the rest.
	 */
	private void showConsumers()
	{
		boolean enabled = getView_2().getCbConsumers().getItemCount() > 0;
		boolean selected = getView_2().getChkExternalAvailable().isSelected();
		getView_2().getChkExternalAvailable().setSelected(selected && enabled);
		getView_2().getChkExternalAvailable().setEnabled(enabled);
		getView_2().getChkExternalAvailable().setVisible(true);
		enabled &= selected;
		getView_2().getChkAvailableToAll().setEnabled(enabled);
		getView_2().getChkAvailableToAll().setVisible(true);
		enabled &= ! getView_2().getChkAvailableToAll().isSelected();
		getView_2().getCbConsumers().setEnabled(enabled);
		if (model.isAvailableToAll())
		{
			// A list available to all shows the single ALL item as its selection.
			getView_2().getCbConsumers().setSelectedItems(new ConsumerComboboxItem[] {new ConsumerComboboxItem(null, ALL)});
		}
		getView_2().getCbConsumers().setVisible(true);
	}
	private void hideConsumers()
	{
		// Clears the external-availability selection as well as hiding, so hidden controls do not
		// keep a publication choice.
		getView_2().getChkExternalAvailable().setSelected(false);
		getView_2().getChkExternalAvailable().setEnabled(false);
		getView_2().getChkExternalAvailable().setVisible(false);
		getView_2().getChkAvailableToAll().setEnabled(false);
		getView_2().getChkAvailableToAll().setVisible(false);
		getView_2().getCbConsumers().setEnabled(false);
		getView_2().getCbConsumers().setVisible(false);
	 }

	/**
	 * Refills the consumer box from the cached task list consumers and selects those that appear
	 * in the presentation model's publications.
	 */
	private void setConsumers()
	{
		getView_2().getCbConsumers().removeAllItems();
		List<ConsumerComboboxItem> selectedItems = model.getQueryListPublisheds()
			.stream()
			.map(qlc -> new ConsumerComboboxItem(qlc.getCode(), null))
			.collect(Collectors.toList());

		List<ConsumerComboboxItem> availableItems = ListAreaCache.getTaskListConsumers()
			.stream()
			.map(tlc -> new ConsumerComboboxItem(tlc.code, tlc.name))
			.collect(Collectors.toList());

				// fill all items of the multi-combo, then select the published ones
		for (ConsumerComboboxItem item : availableItems)
		{
			getView_2().getCbConsumers().getMultiSelectionModel().addElement(item);
		}
		// Keeps the cached items equal to a published item. Published items are built with a null
		// name, so the match rests on ConsumerComboboxItem.equals between an item without a name
		// and one with a name.
		availableItems.retainAll(selectedItems);
		getView_2().getCbConsumers().setSelectedItems(availableItems.toArray());
	}

	/**
	 * Mirrors the checkbox state onto available to all, both selected and enabled. Unchecking also
	 * clears the consumer selection and disables the box, and validation then runs again.
	 */
	private void externalAvailableChanged(boolean externalAvailable)
	{
		getView_2().getChkAvailableToAll().setSelected(externalAvailable);
		getView_2().getChkAvailableToAll().setEnabled(externalAvailable);
		if (!externalAvailable)
		{
			getView_2().getCbConsumers().setSelectedItems(new Object[] {});
			getView_2().getCbConsumers().setEnabled(false);
		}
		validateQueryListDataContent();
	}

	/**
	 * Reads the checkbox rather than the model and does nothing when external availability is
	 * unchecked. Available to all leaves only the ALL item selected and locks the box; otherwise
	 * every item in the box is selected and the box is enabled.
	 */
	private void availableToAllChanged(boolean availableToAll)
	{
		boolean externalAvailable = getView_2().getChkExternalAvailable().isSelected();
		if (externalAvailable)
		{
			if (availableToAll)
			{
				getView_2().getCbConsumers().setSelectedItems(new ConsumerComboboxItem[] {new ConsumerComboboxItem(null, ALL)});
				getView_2().getCbConsumers().setEnabled(false);
			}
			else
			{
				List<ConsumerComboboxItem> items = new ArrayList<>();
				for (int i = 0; i < getView_2().getCbConsumers().getItemCount(); i++)
				{
					items.add((ConsumerComboboxItem)getView_2().getCbConsumers().getItemAt(i));
				}
				getView_2().getCbConsumers().setSelectedItems(items.toArray());
				getView_2().getCbConsumers().setEnabled(true);

			}
		}
	}

	/**
	 * Maps each selected consumer item to a publication entry. It reuses the entry in the
	 * presentation model with the same code, or else creates one for the current list, that code
	 * and the session user. The null-code ALL item is flagged available to all, and selections
	 * that are not ConsumerComboboxItem are dropped.
	 */
	private List<QueryListPublished> getQueryListPublisheds()

	{
		return Arrays.stream(getView_2().getCbConsumers().getSelectedItems())
				.filter(ConsumerComboboxItem.class::isInstance)
				.map(ConsumerComboboxItem.class::cast)
				.map(i -> {
					Optional<QueryListPublished> existing = model.getQueryListPublisheds().stream().filter(qlc -> Objects.equals(qlc.getCode(), i.getCode())).findFirst();
					final QueryListPublished queryListPublished = existing.orElseGet(() -> new QueryListPublished(
															domainModel.getCurrentQueryList(), i.getCode(), JRisPlatform.getPlatform().getSession().getUser()));
					if (i.getCode() == null)
					{
						queryListPublished.setAvailableToAll(true);
					}
					return queryListPublished;})
				.collect(Collectors.toList());
	}

	public void setStudiesSelection(Boolean bol)
	{
	}

	public void loadGuiSettings(String formMode)
	{
	}

}
