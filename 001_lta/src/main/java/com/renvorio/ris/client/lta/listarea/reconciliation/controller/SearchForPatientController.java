/*
 * Builds the Swing search screen used to pick a reconciliation target and keeps its table in step
 * with the inherited patient selection. getView assembles it lazily on first call: an executor
 * over the platform query and data access services is wrapped by the inherited
 * createQueryController, and it is wired together with a filter controller and a table controller
 * into a SearchScreenController. Two listeners then tie table row selection and patient selection
 * together in both directions. The constructor registers the instance on the global event bus so
 * reload can rerun the search, and setEnabled forwards to the filter and table controllers once
 * getView has created them.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Layout;
import com.renvorio.hap.genericsearch.filter.model.LayoutConstraint;
import com.renvorio.hap.genericsearch.filter.model.SimpleFilterViewModel;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.BusyIndicatorStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.GlueStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.RequeryStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.ResultCountStatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.TooManyResultsStatusController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.model.support.TableDefinitionBuilder;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.IDataAccessService;
import com.renvorio.ris.client.lta.hiddenstudy.HiddenStudyIndicatorEvent;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.support.ReconciliationColumnDefinitions;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.support.ReconciliationFilters;
import com.renvorio.ris.client.lta.searcharea.SearchAreaHiddenStudyIndicatorController;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SearchForPatientController extends SearchForPatientLogicController implements IViewProvider {
	/**
	 * These three controllers stay null until getView builds the screen; setEnabled and reload
	 * check for that, and getTable needs getView to have run first.
	 */
	protected SearchScreenController searchController;
	protected GenericTableController genericTableController;
	protected FilterController filterController;

	protected JPanel view;

	public SearchForPatientController() {
		// Registering here lets the subscriber method reload receive HiddenStudyIndicatorEvent
		// from the global bus for the whole life of the instance.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Before getView has run, both controllers are null and only the inherited enabled flag
		// changes.
		if (filterController != null) {
			filterController.setEnabled(enabled);
		}
		if (genericTableController != null) {
			genericTableController.setEnabled(enabled);
		}
	}

	public HapTable getTable() {
		// Needs getView to have run first, since the table controller is created there.
		return genericTableController.getTable();
	}

	@Override
	public JComponent getView() {

		// The screen is built once, and later calls return the same panel.
		if (view == null) {
			IQueryService qeuryService = (IQueryService) JRisPlatform.getPlatform().getService(IQueryService.class);
			IDataAccessService<?> dataAccessService = DataAccessService.getDefaultDataAccessService();
			// The inherited createQueryController wraps this executor so results get the fixed
			// select clause and lose the current patient and patients merged into it.
			SdoQueryExecutor executor = new SdoQueryExecutor(qeuryService, (IDataAccessService) dataAccessService);

			searchController = new SearchScreenController();

			searchController.setQueryController(createQueryController(executor));
			// The assignments inside these calls keep references so setEnabled, getTable and the
			// two listeners below can reach the filter and table controllers.
			searchController.setFilterController(filterController = createFilterController());

			searchController.setTableController(genericTableController = createTableController());

			searchController.getStatusBarController().setStatusItemControllers(
					new StatusController[] { new BusyIndicatorStatusController(), new ResultCountStatusController(),
							new SearchAreaHiddenStudyIndicatorController(), new RequeryStatusController(),
							new TooManyResultsStatusController(), new GlueStatusController(1), });

			genericTableController.getTable().setName("tblResultPatientSearch");

			final HapTableScrollPane htsp = (HapTableScrollPane) genericTableController.getView();

			// The screen view is cast to SearchScreenView to disable and hide the advanced and
			// stop buttons, and the model also disallows the advanced filter layout.
			final JComponent comp = searchController.getView();
			((SearchScreenView) comp).getBtnAdvanced().setEnabled(false);
			((SearchScreenView) comp).getBtnAdvanced().setVisible(false);

			((SearchScreenView) comp).getBtnStop().setEnabled(false);
			((SearchScreenView) comp).getBtnStop().setVisible(false);

			searchController.getModel().setAllowAdvancedFilterLayout(false);

			JPanel panel = new JPanel(new BorderLayout());
			panel.add(comp, BorderLayout.CENTER);

			view = panel;

			// Selecting a row writes TRUE into column 0, the selection column built first in
			// createTableController from the inherited selection model; adjusting events and an
			// empty selection with row -1 are ignored.
			genericTableController.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()
							&& genericTableController.getTable().getSelectedRow() >= 0) {
						genericTableController.getTable().getModel()
								.setValueAt(Boolean.TRUE, genericTableController.getTable().getSelectedRow(), 0);
					}
				}
			});
			// Handles the other direction: when a property change reports selectedPatient cleared
			// to null, as the parent's setPatient and each counted query request, the table's
			// selected row is deselected as well.
			getSelectionModel().addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("selectedPatient".equals(evt.getPropertyName()) && evt.getNewValue() == null) {
						int sm = genericTableController.getTable().getSelectedRow();
						genericTableController.getTable().getSelectionModel().removeSelectionInterval(sm, sm);
					}
				}
			});
		}
		return view;
	}

	protected GenericTableController createTableController() {
		final ToStringRegistry toStringRegistry = new ToStringRegistry();

		// Columns appear in this order, and the selection column must stay first because the
		// row-selection listener writes to column index 0; all other columns share one
		// ToStringRegistry.
		TableDefinition tableDefinition = new TableDefinitionBuilder() {
			{
				identifier("searchPatientsToReconcile");
				label(Messages.SearchForPatientController_searchPatients);
				column(ReconciliationColumnDefinitions.createSelectionColumnDefinition(selectionModel));
				column(ReconciliationColumnDefinitions.createLastNameColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createFirstNameColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createIdeographicsNameColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createGenderColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createDateOfBirthColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createPatientIdColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createSocialSecurityNumberColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createPatientAddressColumnDefinition(toStringRegistry));
				column(ReconciliationColumnDefinitions.createAllPatientIDsColumnDefinition(toStringRegistry));
			}
		}.create();

		return new GenericTableController(tableDefinition);
	}

	protected FilterController createFilterController() {
		// Uses the same identifier as the table, with five columns by default and a range of two
		// to six.
		Layout layout = new Layout("searchPatientsToReconcile");
		layout.setNrOfColumns(5);
		layout.setNrOfColumnsMinimum(2);
		layout.setNrOfColumnsMaximum(6);

		FilterController filterController = new FilterController();
		filterController.getModel().getFilters().addAll(createFilters(filterController));
		// The layout below is applied through the simple filter view's model, matching the Simple
		// view type set here.
		filterController.getModel().setFilterViewType(IFilterViewController.FilterViewType.Simple);

		// Only filters whose displayedByDefault property is TRUE get a one-column constraint,
		// numbered in list order; for example, if the first, second and fifth filters are marked,
		// they get sequences 0, 1 and 2.
		int sequence = 0;
		for (Filter filter : filterController.getModel().getFilters()) {
			if (Boolean.TRUE.equals(filter.getProperty("displayedByDefault"))) {
				LayoutConstraint constraint = new LayoutConstraint();
				constraint.setSequence(sequence);
				constraint.setColspan(1);
				constraint.setCode(filter.getCode());

				layout.getDefaultConstraints().add(constraint);
				sequence++;
			}
		}
		((SimpleFilterViewModel) ((SimpleFilterViewController) filterController.getViewController()).getModel())
				.setLayout(layout);
		return filterController;
	}

	private List<Filter> createFilters(FilterController filterController) {
		// Seven filters in fixed order, which also decides their default layout sequence; the
		// gender filter receives the controller being built, and addAll copies the fixed-size list
		// into the model.
		return Arrays.asList(new Filter[] { ReconciliationFilters.createLastNameFilter(),
				ReconciliationFilters.createFirstNameFilter(), ReconciliationFilters.createIdeographicNameFilter(),
				ReconciliationFilters.createGenderFilter(filterController), ReconciliationFilters.createBirthDateFilter(),
				ReconciliationFilters.createPatientIdFilter(), ReconciliationFilters.createSocialSecurityNumberFilter() });
	}

	@Subscriber(HiddenStudyIndicatorEvent.class)
	public void reload(HiddenStudyIndicatorEvent event) {
		// Only ReLoad actions rerun the search, and only after getView has created the search
		// controller; events that arrive earlier are ignored.
		if (event.getAction() == HiddenStudyIndicatorEvent.Action.ReLoad && searchController != null) {
			searchController.search();
		}
	}
}
