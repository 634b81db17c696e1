package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.table.HapTable;
import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.hap.ext.table.view.HapTableHighlighter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.ClearListener;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.genericsearch.filter.model.Operator;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.ResultCountStatusController;
import com.renvorio.hap.genericsearch.searchscreen.view.SearchScreenView;
import com.renvorio.hap.genericsearch.searchscreen.view.SizedButton;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.FixedWidth;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.genericsearch.table.view.editors.CheckboxTableCellEditor;
import com.renvorio.hap.genericsearch.table.view.editors.RadioButtonTableCellEditor;
import com.renvorio.hap.genericsearch.table.view.editors.ValueSetter;
import com.renvorio.hap.genericsearch.table.view.renderers.selection.CheckboxTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.selection.RadioButtonTableCellRenderer;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.filter.FilterIntegration;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.AbstractQCComponentFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCDateFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCListFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCLocalDateFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCSuggestionFilterFacotry;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.qc.QCTextFilterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.CriteriaRowHighlighter;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.lta.listarea.controller.AbstractListAreaController;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.qctools.view.QCTaskPanel;
import com.renvorio.ris.client.lta.textarea.actions.ITextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProviderFactory;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.reporting.dataloading.IQCData;
import com.renvorio.ris.client.lta.textarea.reporting.dataloading.QCDataFactory;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.textarea.userdecision.IQCTaskTypeListener;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;
import com.renvorio.ris.client.workflow.model.task.ITaskInstanceStateListener;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.ui.actions.StartTaskEvent;
import com.renvorio.ris.common.model.VerifiedStudyEnum;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workflow.services.IQCTaskService;
import com.renvorio.ris.common.workflow.task.State;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Implements IQCTaskTypeListener so the model can report type changes to qcTaskTypeChanged once
 * addListeners has registered it. Implements ITaskInstanceStateListener so display can subscribe
 * it to the loaded task instance's state changes.
 */
public class QCTaskController extends AbstractListAreaController implements IQCTaskTypeListener, ITaskInstanceStateListener {
	private static final Logger log = Logger.getLogger(QCTaskController.class);
	/**
	 * Used only to time the model creation in the constructor.
	 */
	private static final PerformanceMonitor perfMon = new PerformanceMonitor(QCTaskController.class.getName());

	/**
	 * One name serves twice: it loads the search screen definition that holds both table
	 * definitions, and it names the query run by the target search.
	 */
	private static final String QUERY_DEFINITION = "searchRequestedProcedures";
	/**
	 * Identifier of the injected selection column. If the loaded target definition already
	 * contains a column with this identifier, loadTargetTableDefinition returns the definition
	 * unchanged.
	 */
	private static final String SELECT_COLUMN_IDENTIFIER = "select";
	private static final String SYMBOL_COLUMN_IDENTIFIER = "symbol";
	private static final String TARGET_TABLE_DEFINITION_IDENTIFIER = "qc_searchRequestedProcedure_targetTableDefinition";
	private static final String SOURCE_TABLE_DEFINITION_IDENTIFIER = "qc_searchRequestedProcedure_sourceTableDefinition";
	/**
	 * Used as both the maximum size and the preferred size of the symbol cell renderer.
	 */
	private static final Dimension dim = new Dimension(20, 20);

	private final QCTaskModel model;
	/**
	 * Assigned in createTargetSearchScreenController and set on the target search screen
	 * controller. setSourceProcedure and the Clear button reach it directly.
	 */
	private QCFilterController filterController;
	private GenericTableController sourceTableController;
	private SearchScreenController targetReqProcSearchScreenController;
	private QCTaskPanel qcTaskPanel;
	/**
	 * Assigned only when loadTargetTableDefinition adds the selection column. qcTaskTypeChanged
	 * later swaps its editor and renderer between the checkbox and radio button pairs.
	 */
	private ColumnDefinition selectRequestedProcedureColumnDefinition;

	private CheckboxTableCellRenderer checkboxTableCellRenderer;
	private CheckboxTableCellEditor checkBoxEditor;
	private RadioButtonTableCellRenderer radioButtonTableCellRenderer;
	private RadioButtonTableCellEditor radioButtonTableCellEditor;
	/**
	 * Controller of the target result table. It is handed to the search screen controller and is
	 * enabled and disabled together with the search screen.
	 */
	private GenericTableController tableController;
	
	/**
	 * Registered on CurrentLoadedItemModel when the model says target procedures can no longer be
	 * selected. It re-enables the components when the next non-null item is loaded, then
	 * unregisters itself.
	 */
	private final CurrentLoadedItemModel.ICurrentItemChangeListener changeListener;
	/**
	 * Records exactly the color code highlighters this controller added to the target table, so
	 * applyColorCodes can remove them again without touching any other highlighter.
	 */
	private final List<HapTableHighlighter> colorCodeLighters = new ArrayList<>();
	private static final String PATIENT_CODE_FILTER = "patientCode";
	/**
	 * Used for fix merge correct handling of editor/renderer listeners
	 */
	boolean wasEditing;
	
	/**
	 * True from the moment a selection editor hands out its component until editing stops. While
	 * it is true, the row selection listener ignores selection events.
	 */
	boolean editing;

	/**
	 * True while a help context pushed by `qcTaskTypeChanged` is still on the stack.
	 */
	private boolean typeHelpContextPushed;

	public QCTaskController() {
		super("qc");
		perfMon.start("constructor");
		try {
			this.model = new QCTaskModel();
			this.model.setTaskType(QCTaskType.FixMerge);
		} finally {
			perfMon.stop("constructor");
		}

		changeListener = new CurrentLoadedItemModel.ICurrentItemChangeListener() {

			@Override
			public void itemChanged(LoadedItem oldItem, LoadedItem newItem) {
				// A null new item leaves the listener registered, so re-enabling waits for a real
				// item.
				if (newItem != null) {
					enableComponents(true);
					CurrentLoadedItemModel.getInstance().removeChangeListener(changeListener);
				}
			}
		};
	}

	@Override
	public void beforeShow(Properties p) {
		super.beforeShow(p);
		switch (model.getTaskType()) {
			case FixMerge:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.fixmerge");
				break;
			case Delete:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.delete");
				break;
			case Split:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.split");
				break;
			case Segment:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.segment");
				break;
		
		}
	}

	@Override
	public void beforeHide() {
		super.beforeHide();
		// Rolls back the context pushed in beforeShow.
		HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
		// Rolls back a second time only if qcTaskTypeChanged also pushed a context. This keeps one
		// rollback for each push.
		if (typeHelpContextPushed) {
			HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
			typeHelpContextPushed = false;
		}
	}
	
	/**
	 * Reads the system property "nonHrpcQc" with default "true". An absent property therefore
	 * gives true, and any value other than a case-insensitive "true" gives false.
	 */
	public static boolean isNonHrcpVersionUsed() {
		return System.getProperty("nonHrpcQc","true").equalsIgnoreCase("true");
	}
	
	/**
	 * Builds the target table definition. The renderer and editor fields are read here, so
	 * initSelectionRendererAndEditors must run first; getView keeps that order. A definition
	 * without a "select" column gets the selection column at index 0 and the symbol column at
	 * index 1. Both new columns are fixed at width 30, mandatory and visible by default.
	 */
	private TableDefinition loadTargetTableDefinition() {
		GenericSearchIntegration genericSearchIntegration = new GenericSearchIntegration();
		com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition searchScreenDefinition = genericSearchIntegration.loadSearchScreenDefinition(QUERY_DEFINITION);
		TableIntegration tableIntegration = new TableIntegration();
		TableDefinition tableDefinition = tableIntegration.getTableDefinition(searchScreenDefinition, TARGET_TABLE_DEFINITION_IDENTIFIER);
		for (ColumnDefinition columnDefinition : tableDefinition.getColumnDefinitions()) {
			if (SELECT_COLUMN_IDENTIFIER.equals(columnDefinition.getIdentifier())) {
				return tableDefinition;
			}
		}
				
		// Works on a new list, which is then written back with setColumnDefinitions.
		List<ColumnDefinition> columnDefinitions = new ArrayList<ColumnDefinition>(tableDefinition.getColumnDefinitions());

		selectRequestedProcedureColumnDefinition = new ColumnDefinition();
		selectRequestedProcedureColumnDefinition.setDefaultVisible(true);
		selectRequestedProcedureColumnDefinition.setFixed(true);
		selectRequestedProcedureColumnDefinition.setSize(new FixedWidth(30));
		selectRequestedProcedureColumnDefinition.setMandatory(true);
		selectRequestedProcedureColumnDefinition.setIdentifier(SELECT_COLUMN_IDENTIFIER);
		selectRequestedProcedureColumnDefinition.setSelectClause(""); // Just to explicitly define that here is no select clause
		selectRequestedProcedureColumnDefinition.setRenderer(checkboxTableCellRenderer);
		selectRequestedProcedureColumnDefinition.setEditor(checkBoxEditor);
		selectRequestedProcedureColumnDefinition.setLabel("");
		selectRequestedProcedureColumnDefinition.setConfigurationLabel(Messages.QCTaskController_Column_Select);
		selectRequestedProcedureColumnDefinition.setMandatory(true);
		columnDefinitions.add(0, selectRequestedProcedureColumnDefinition);

		// This column shows the task-type symbol of each row through SymbolTableCellRenderer.
		ColumnDefinition iconColumnDefinition = new ColumnDefinition();
		iconColumnDefinition.setIdentifier(SYMBOL_COLUMN_IDENTIFIER);
		iconColumnDefinition.setRenderer(new SymbolTableCellRenderer());
		iconColumnDefinition.setLabel("");
		iconColumnDefinition.setConfigurationLabel(Messages.QCTaskController_Column_Symbol);
		iconColumnDefinition.setFixed(true);
		iconColumnDefinition.setDefaultVisible(true);
		iconColumnDefinition.setMandatory(true);
		iconColumnDefinition.setSize(new FixedWidth(30));
		columnDefinitions.add(1, iconColumnDefinition);

		tableDefinition.setColumnDefinitions(columnDefinitions);
		return tableDefinition;
	}

	/**
	 * Same pattern as the target definition, but only the symbol column is added, at index 0. It
	 * returns the whole search screen definition because createSourceTableController passes that,
	 * together with the source identifier, to TableIntegration.createTableController.
	 */
	private SearchScreenDefinition loadSourceTableDefinition() {
		GenericSearchIntegration genericSearchIntegration = new GenericSearchIntegration();
		com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition searchScreenDefinition = genericSearchIntegration.loadSearchScreenDefinition(QUERY_DEFINITION);
		TableIntegration tableIntegration = new TableIntegration();
		TableDefinition tableDefinition = tableIntegration.getTableDefinition(searchScreenDefinition, SOURCE_TABLE_DEFINITION_IDENTIFIER);

		for (ColumnDefinition columnDefinition : tableDefinition.getColumnDefinitions()) {
			if (SYMBOL_COLUMN_IDENTIFIER.equals(columnDefinition.getIdentifier())) {
				return searchScreenDefinition;
			}
		}

		List<ColumnDefinition> columnDefinitions = new ArrayList<ColumnDefinition>(tableDefinition.getColumnDefinitions());

		ColumnDefinition iconColumnDefinition = new ColumnDefinition();
		iconColumnDefinition.setIdentifier(SYMBOL_COLUMN_IDENTIFIER);
		iconColumnDefinition.setRenderer(new SymbolTableCellRenderer());
		iconColumnDefinition.setLabel("");
		iconColumnDefinition.setConfigurationLabel(Messages.QCTaskController_Column_Symbol);
		iconColumnDefinition.setFixed(true);
		iconColumnDefinition
				.setSize(new FixedWidth(30));
		iconColumnDefinition.setDefaultVisible(true);
		iconColumnDefinition.setMandatory(true);
		columnDefinitions.add(0, iconColumnDefinition);

		tableDefinition.setColumnDefinitions(columnDefinitions);
		return searchScreenDefinition;
	}

	/**
	 * Sends the model's source procedure to the QC filter controller. It also sends it to the
	 * component factory registered for each of the five QC filter types on the target search
	 * screen's filter controller. A type with no registered factory is skipped. A registered
	 * factory is cast to AbstractQCComponentFactory.
	 */
	private void setSourceProcedure() {
		RequestedProcedure requestedProcedure = getModel().getSourceProcedure();
		filterController.setSourceRequestedProcedure(requestedProcedure);

		List<FilterType> qcFilterTypes = new ArrayList<>();
		qcFilterTypes.add(QCTextFilterFactory.QCTextFilterType);
		qcFilterTypes.add(QCSuggestionFilterFacotry.QCTextSuggestionFilterType);
		qcFilterTypes.add(QCDateFilterFactory.QCDateFilterType);
		qcFilterTypes.add(QCLocalDateFilterFactory.QCLocalDateFilterType);
		qcFilterTypes.add(QCListFilterFactory.QCListFilterType);
		for (FilterType filterType : qcFilterTypes) {
			AbstractQCComponentFactory qcCompFactory = (AbstractQCComponentFactory) targetReqProcSearchScreenController.getFilterController().getComponentFactoryRegistry().get(filterType);
			if (qcCompFactory != null) {
				qcCompFactory.setSourceProcedure(requestedProcedure);
			}
		}
	}

	/**
	 * On later calls it only refreshes the enabled state of the combo box, the search screen and
	 * the table, then returns the existing panel. The first call builds everything in a fixed
	 * order: selection editors, target search screen (which needs them), highlighters, panel, then
	 * the source table, which is wired into the panel.
	 */
	public JComponent getView() {
		if (qcTaskPanel != null) {
			setQcActionComboBoxStatus();
			targetReqProcSearchScreenController.setEnabled(getModel().canSelectTargetRequestedProcedures());
			tableController.setEnabled(getModel().canSelectTargetRequestedProcedures());
			return qcTaskPanel;
		}
		initSelectionRendererAndEditors();
		targetReqProcSearchScreenController = createTargetSearchScreenController();
		// Table model events of the target table are delivered to the radio button editor.
		targetReqProcSearchScreenController.getTableController().getTable().getModel().addTableModelListener(radioButtonTableCellEditor);
		
		// Each highlighter is also recorded so that applyColorCodes can later replace it.
		for (CriteriaRowHighlighter csh : createHighlighters()) {
			targetReqProcSearchScreenController.getTableController().getTable().addHighlighter(csh);
			colorCodeLighters.add(csh);
		}
		
		qcTaskPanel = new QCTaskPanel();
		setSourceTableControllerAndQcTaskPanel(qcTaskPanel, createSourceTableController());		
		return qcTaskPanel;
	}

	
	/**
	 * A task whose activity is "qc-segment" is forced to the Segment type, and the action combo
	 * box is locked.
	 */
	private void updateViewForQCSegment() {
		if (isQCSegmentActivity()) {
			model.setTaskType(QCTaskType.Segment);
			qcTaskPanel.getQcActionComboBox().setEnabled(false);
		}
		
	}
	
	/**
	 * Hides the inline message first. The per-type checks then show it again only when the current
	 * type is not permitted. After that, the combo box enabled state is recalculated for the
	 * changed option count.
	 */
	public void updateQCActionsByPermissionCheck() {
		qcTaskPanel.getInlineMessageLabel().setVisible(false);
		QCTaskModel.allTaskTypes.forEach(t -> permissionCheckForQCTaskType(t));
		setQcActionComboBoxStatus();
	}

	private void permissionCheckForQCTaskType(QCTaskType type) {
		DefaultComboBoxModel comboboxModel = (DefaultComboBoxModel)qcTaskPanel.getQcActionComboBox().getModel();
		boolean bActionexists	= false;
		for (int i=0; i<comboboxModel.getSize();i++) {
			if (comboboxModel.getElementAt(i).equals(type)) {
				bActionexists = true;
				break;
			}
		}

		QCTaskType currentSelectedType = model.getTaskType();
		if (currentSelectedType != type) {
			if (bActionexists&&(!model.canPerformQCAction(type))) {
				// Any exception from removeElement is ignored, so the remaining checks still run.
				try {
					comboboxModel.removeElement(type);
				} catch (Exception e) {}
			} else if (!bActionexists&&(model.canPerformQCAction(type))) {
				comboboxModel.addElement(type);
			}
		} else {
			// to make sure the option is there if the user doesn't have the permission!
			if (!bActionexists&&!isQCSegmentActivity()) 
				comboboxModel.addElement(type);
			if (!model.canPerformQCAction(type)) {
				qcTaskPanel.getInlineMessageLabel().setVisible(true);
			}
		}
		// Adding and removing elements can move the selection, so the model's current type is
		// selected again when the two differ.
		if (currentSelectedType != comboboxModel.getSelectedItem())
			comboboxModel.setSelectedItem(currentSelectedType);		
	}
	
	private void setQcActionComboBoxStatus() {
		if (isQCSegmentActivity()) {
			qcTaskPanel.getQcActionComboBox().setEnabled(false);
		} else {
			/*
			 * Disable QC Actions combo box if only one fix action is available
			 */
			boolean bMoreThanOneOptions = qcTaskPanel.getQcActionComboBox().getModel().getSize() > 1;
			qcTaskPanel.getQcActionComboBox().setEnabled(bMoreThanOneOptions && getModel().canSelectTargetRequestedProcedures());
		}
	}

	/**
	 * Must run after the target search screen controller exists, because its view is placed into
	 * the panel here. The source view is cast to HapTableScrollPane. Action controllers are
	 * registered under this controller's key identifier with a QcSelectionAdapterFactory built
	 * from the model and the source table.
	 */
	private void setSourceTableControllerAndQcTaskPanel(QCTaskPanel qcTaskPanel, GenericTableController gtc) {
		sourceTableController = gtc;
		qcTaskPanel.setSourceTable((HapTableScrollPane) getSourceTableController().getView());
		qcTaskPanel.setTargetRequestedProcedureSearchScreen(targetReqProcSearchScreenController.getView());

		createQCTaskBinding(qcTaskPanel.getQcActionComboBox());
		addActionControllers(new QcSelectionAdapterFactory(getModel(), sourceTableController), getKey().getIdentifier());
	}

	/**
	 * A single value adapter, value setter and editor listener are shared by the checkbox pair and
	 * the radio pair. Both pairs therefore read and write the same selection in the model. The
	 * anonymous editors set editing when they hand out a component and clear it in
	 * stopCellEditing.
	 */
	private void initSelectionRendererAndEditors() {
		final ValueAdapter selectedValueAdapter = new SelectedRequesedProcedureValueAdapter();
		final ValueSetter valueSetter = new SelectedRequestedProcedureValueSetter();
		final EditorSelectionListener editorSelectionListener = new EditorSelectionListener();
		checkboxTableCellRenderer = new CheckboxTableCellRenderer();
		checkboxTableCellRenderer.setSelectedValueAdapter(selectedValueAdapter);
		checkBoxEditor = new CheckboxTableCellEditor() {
			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				editing = true;
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
			
			@Override
			public boolean stopCellEditing() {
				editing = false;
				return super.stopCellEditing();
			}
		};
		checkBoxEditor.addCellEditorListener(editorSelectionListener);
		checkBoxEditor.setSelectedValueAdapter(selectedValueAdapter);
		checkBoxEditor.setValueSetter(valueSetter);
		radioButtonTableCellRenderer = new RadioButtonTableCellRenderer();
		radioButtonTableCellRenderer.setSelectedValueAdapter(selectedValueAdapter);
		radioButtonTableCellEditor = new RadioButtonTableCellEditor() {
			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				editing = true;
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
			@Override
			public boolean stopCellEditing() {
				editing = false;
				return super.stopCellEditing();
			}
		};
		radioButtonTableCellEditor.setSelectedValueAdapter(selectedValueAdapter);
		radioButtonTableCellEditor.setValueSetter(valueSetter);
		radioButtonTableCellEditor.addCellEditorListener(editorSelectionListener);
	}
	
	/**
	 * After editing stops, wasEditing is set so the row selection listener swallows the selection
	 * event caused by the same click. A cancelled edit clears the flag, so the next selection
	 * event is processed normally.
	 */
	class EditorSelectionListener implements CellEditorListener {

		@Override
		public void editingStopped(ChangeEvent e) {
			wasEditing = true;
			editing = false;
		}

		@Override
		public void editingCanceled(ChangeEvent e) {
			wasEditing = false;
			editing = false;
		}
		
	}

	/**
	 * Writes every combo box selection to the model's task type. The model reports it to
	 * qcTaskTypeChanged once addListeners has run. The selected item is cast to QCTaskType.
	 */
	private void createQCTaskBinding(final JComboBox qcActionComboBox) {
		qcActionComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getModel().setTaskType((QCTaskType) qcActionComboBox.getSelectedItem());
			}

		});
	}

	/**
	 * Registers this controller as the task-type listener and adds two property listeners. It runs
	 * from display's worker each time permissions arrive for the loaded task. clear removes what
	 * it added.
	 */
	private void addListeners() {
		getModel().addTaskTypeListener(this);
		getModel().addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("canChangeTaskType")) {
					// The combo box follows the model's canChangeTaskType, but stays disabled for
					// a qc-segment activity.
					qcTaskPanel.getQcActionComboBox().setEnabled(getModel().canChangeTaskType() && !isQCSegmentActivity());
				}
			}
		});
		getModel().addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// When target selection becomes allowed or forbidden, the components follow and
				// the table selection is cleared. When it becomes forbidden, changeListener waits
				// for the next loaded item to enable them again.
				if (evt.getPropertyName().equals("canSelectTargetRequestedProcedures")) {
					enableComponents(getModel().canSelectTargetRequestedProcedures());
					targetReqProcSearchScreenController.getTableController().getSelectionController().getModel().clearSelection();
					if (!getModel().canSelectTargetRequestedProcedures()) {
						CurrentLoadedItemModel.getInstance().addChangeListener(changeListener);
					} 
				}
			}
		});
	}

	/**
	 * Besides the widgets, it publishes a StartTaskEvent carrying the same flag on the global
	 * event bus.
	 */
	private void enableComponents(boolean enable) {
		qcTaskPanel.getQcActionComboBox().setEnabled(enable && !isQCSegmentActivity());
		targetReqProcSearchScreenController.setEnabled(enable);
		tableController.setEnabled(enable);
		AppContext.getCurrentContext().getGlobalEventBus().sendEvent((new StartTaskEvent(enable)));
	}
	
	/**
	 * Builds the target search. It uses a SearchScreenController subclass whose search and clear
	 * do nothing unless the model allows target selection, a QCFilterController with a simple
	 * layout, a QueryController whose results pass through RequestedProcedureInterceptor, and a
	 * GenericTableController that widens the select clause. It needs the selection editors to
	 * exist. It ends by stripping all highlighters from the table; getView adds the color code
	 * ones afterwards.
	 */
	protected SearchScreenController createTargetSearchScreenController() {
		final GenericSearchIntegration genericSearchIntegration = new GenericSearchIntegration();

		IQueryService queryService = (IQueryService) JRisPlatform.getPlatform().getService(IQueryService.class);
		SdoQueryExecutor queryExecutor = new SdoQueryExecutor(queryService, DataAccessService.getDefaultDataAccessService());

		final SearchScreenController searchScreenController = new SearchScreenController() {
			@Override
			public void search() {
				if (model.canSelectTargetRequestedProcedures()) {					
					// The model selection is cleared before each search, so a new result set
					// starts with no selected target procedures.
					clearRequestedProcedureSelection();
					super.search();
					// Re-enables the Reset button when the view is a SearchScreenView that has
					// one.
					if (Optional.ofNullable(getView())
							.map(SearchScreenView.class::cast)
							.map(SearchScreenView::getBtnClear).isPresent())
						((SearchScreenView)getView()).getBtnClear().setEnabled(true);
				}
			}

			@Override
			public void clear() {
				if (model.canSelectTargetRequestedProcedures()) {
					// Drops the model's destination procedures before the base clear runs.
					model.clearDestinationProcedures();
					super.clear();
				}
			}


			@Override
			public JComponent getView() {
				JComponent comp = super.getView();
				if (Objects.nonNull(comp) && withoutResetBtn(comp)) {
					SearchScreenView view =(SearchScreenView)comp;
					SizedButton btnClear	= new SizedButton();
					btnClear.setText(Messages.QCTaskController_ClearAction);
					btnClear.setName("btnClear");
					btnClear.addActionListener((e) -> {
						if (model.canSelectTargetRequestedProcedures()) {
							clear();
							if (Optional.ofNullable(getFilterController())
									.map(com.renvorio.hap.genericsearch.filter.controller.FilterController::getViewController)
									.map(com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController.class::cast)
									.isPresent()) {
								filterController.getModel().getFilter(PATIENT_CODE_FILTER).setDefaultValue(null);
								filterController.getModel().getFilter("lastName").setDefaultValue(null);
								filterController.getModel().getFilter("firstName").setDefaultValue(null);
								((SimpleFilterViewController)getFilterController().getViewController()).clear(false);
								view.getBtnClear().setEnabled(true);
							}
						}
					});
					view.getPnlButtons().add(btnClear);
					view.getBtnClear().setText(Messages.QCTaskController_ResetAction);
					view.getBtnClear().setName(Messages.QCTaskController_ResetAction);
				}
				return comp;
			}
			
			// True only when the view has a button panel and no component in that panel is named
			// with the Reset text.
			private boolean withoutResetBtn(JComponent view) {
				return Optional.ofNullable(view)
						.map(SearchScreenView.class::cast)
						.map(SearchScreenView::getPnlButtons)
						.map(Container::getComponents)
						.isPresent()
						&&
						!Arrays
							.asList(((SearchScreenView)view)
								.getPnlButtons()
								.getComponents())
						.stream()
						.anyMatch(e -> Messages.QCTaskController_ResetAction.equals(e.getName()));
			}
		};
		searchScreenController.addSearchListener(new SearchListener() {
			@Override
			public void searchStarted() {
			}

			@Override
			public void searchFinished() {
				// Every finished search expands all rows of the target table.
				expandSearchTable(searchScreenController.getTableController());
			}

			@Override
			public void searchCancelled() {
			}
		});

		searchScreenController.getModel().setAllowAdvancedFilterLayout(false);
		SearchScreenDefinition searchScreenDefinition = genericSearchIntegration.loadSearchScreenDefinition(QUERY_DEFINITION);
		filterController = new QCFilterController();
		FilterIntegration filterIntegration = new FilterIntegration();
		filterIntegration.initFilterController(filterController, searchScreenDefinition);
		filterController.getModel().setFilterViewType(IFilterViewController.FilterViewType.Simple);
		searchScreenController.setFilterController(filterController);

		// Whenever the filters are cleared, and the model has both a task type and a source
		// procedure, the additional criteria are rebuilt from scratch by setCriterias. Otherwise
		// the clear leaves the criteria untouched.
		ClearListener qcClearListener = new ClearListener() {			
			@Override
			public void cleared() {
				if (model == null || model.getTaskType() == null || model.getSourceProcedure() == null)
					return; 
				List<Criteria> additionalCriterias = new ArrayList<Criteria>();
				setCriterias(additionalCriterias);
			}
		};
		filterController.addClearListener(qcClearListener);
		
		
		QueryController queryController = new QueryController(queryExecutor);
		queryController.getModel().setQueryDefinition(new QueryDefinition(QUERY_DEFINITION));
		// The result limit comes from the search screen definition's table definition and is
		// narrowed from long to int.
		queryController.getModel().getQueryDefinition().setMaxResults((int) searchScreenDefinition.getTableDefinition().getMaxResults());
		RequestedProcedureInterceptor interceptor = new RequestedProcedureInterceptor(model, queryController.getModel());
		queryController.setQueryResultsInterceptor(interceptor);
		searchScreenController.setQueryController(queryController);

		TableDefinition tableDefinition = loadTargetTableDefinition();
		// Appends the QC-specific paths to the select clause calculated by the base class. A comma
		// is inserted only when the trimmed base clause is not empty. Example: "a, b" becomes "a,
		// b," followed by the extra paths, and an empty base yields just the extra paths.
		tableController = new GenericTableController(tableDefinition) {
			@Override
			public String calculateSelectClause(boolean includeActionProvider) {
				StringBuilder newSelectClause = new StringBuilder(super.calculateSelectClause(includeActionProvider).trim());
				appendAddtionalQCSelectClause(newSelectClause);
				return newSelectClause.toString();
			}

			private void appendAddtionalQCSelectClause(StringBuilder sbBuilder) {
				if (sbBuilder.length() > 0)
					sbBuilder.append(",");
				sbBuilder.append(getAddtionalQCSelectClause());
			}

			private String getAddtionalQCSelectClause() {
				// Requests, for each result row: task instance action logs, patient identity codes
				// and ids with their types and issuers, patient names, requesting physician names,
				// PACS study details, localised task activity names, and the procedures,
				// definitions and modality names of linked report studies.
				RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();
				rpti.addTaskInstances().addActionLogInfo();
				rpti.addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
				rpti.addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
				rpti.addServiceRequest().addPatient().addAllIds().addIdentifierType();
				rpti.addServiceRequest().addPatient().addAllIds().addIssuer();
				rpti.addServiceRequest().addPatient().addPatientName();
				rpti.addServiceRequest().addPatient().addMaidenName();
				rpti.addServiceRequest().addRequestingPhysician().addName();
				rpti.addServiceRequest().addRequestingPhysician().addMaidenName();
				rpti.addPacsStudyDetails();
				rpti.addTaskInstances().addTaskType().addActivity().addLocalisedDisplay();
				rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure();
				rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addProcedureDefinition();
				rpti.addAgilityReportStudies().addReport().addStudies().addRequestedProcedure().addModalityTypes().addLocalisedName();				
				return rpti.toString();
			}
		};

		final SelectedRequestedProcedureValueSetter setter = new SelectedRequestedProcedureValueSetter();

		// Clicking a row outside the editor toggles that row's selection. Adjusting events are
		// skipped. Events during editing are skipped, as is the first event after an editor
		// stopped; that event also resets wasEditing unless editing is still active. The row
		// object is read from column 0 and cast to RequestedProcedure.
		tableController.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || editing || wasEditing) {
					if (!editing) {
						wasEditing = false;
					}
					return;
				} 
					
				int selectedRow = targetReqProcSearchScreenController.getTableController().getTable().getSelectedRow();
				if (selectedRow == -1)
					return;
				RequestedProcedure requestedProcedure = (RequestedProcedure) targetReqProcSearchScreenController.getTableController().getTable().getValueAt(selectedRow, 0);
				
				if (QCTaskType.FixMerge.equals(getModel().getTaskType()))
					clearRequestedProcedureSelection();
			
				// Going through the value setter applies the nine-selection limit of Split and
				// Segment.
				setter.setValue(!isRequestedProcedureSelected(requestedProcedure), requestedProcedure);
				wasEditing = false;
			}
		});
	
		searchScreenController.setTableController(tableController);
		// The cast assumes the status bar has a ResultCountStatusController. Its item names are
		// set for singular and plural counts.
		ResultCountStatusController countController = (ResultCountStatusController) searchScreenController.getStatusBarController().getStatusController(ResultCountStatusController.class);
		countController.getHelper().setPluralItemName(Messages.NonHrcpQCTaskController_PLURAL);
		countController.getHelper().setSingularItemName(Messages.NonHrcpQCTaskController_SINGULAR);
		final HapTable table = searchScreenController.getTableController().getTable();
		final HapTableHighlighter.CompoundHighlighter compoundHighlighter = table.getCompoundHighlighter();
		// Iterates over a copy because the loop removes highlighters from the compound highlighter
		// it came from.
		final List<HapTableHighlighter>  highlighters = new ArrayList<>(compoundHighlighter.getHighlighters());
		for (HapTableHighlighter highlighter : highlighters) {
			compoundHighlighter.removeHighlighter(highlighter);
		}
		return searchScreenController;
	}

	protected GenericTableController createSourceTableController() {
		final SearchScreenDefinition loadTableDefinition = loadSourceTableDefinition();
		final GenericTableController sourceTableController = new TableIntegration().createTableController(loadTableDefinition, SOURCE_TABLE_DEFINITION_IDENTIFIER);
		return sourceTableController;
	}

	@Override
	public QCTaskModel getModel() {
		return model;
	}

	public GenericTableController getSourceTableController() {
		return sourceTableController;
	}

	public SearchScreenController getTargetReqProcSearchScreenController() {
		return targetReqProcSearchScreenController;
	}

	/**
	 * Editability is recomputed as whether the current user started the task. It returns early
	 * when no task instance is loaded. Only a change acts. Becoming editable shows the target
	 * section when the type searches additional procedures, allows type changes, and passes the
	 * source procedure to the filters again. Becoming read-only hides the section and forbids type
	 * changes.
	 */
	@Override
	public void stateChanged(TaskInstance taskInstance, State oldState, State newState) {
		boolean oldEditable = getModel().isEditable();
		if (getModel().getTaskInstance() == null)
			return;
		boolean newEditable = getModel().getTaskInstance().isStartedByCurrentUser();
		if (oldEditable != newEditable) {
			getModel().setEditable(newEditable);
			if (newEditable) {
				qcTaskPanel.setTargetSectionVisible(getModel().getTaskType().searchAdditionalProcedures());
				getModel().setCanChangeTaskType(true);
				if (getModel().getTaskType().searchAdditionalProcedures()) {
					setSourceProcedure();
				}
			} else {
				qcTaskPanel.setTargetSectionVisible(false);
				getModel().setCanChangeTaskType(false);
			}
		}
	}

	@Override
	public void qcTaskTypeChanged(QCTaskType qcTaskType) {
		if (qcTaskType == null)
			return;
		targetReqProcSearchScreenController.clear();
		clearRequestedProcedureSelection();
		Boolean searchAdditionalProceduresVisible = qcTaskType.searchAdditionalProcedures();
		targetReqProcSearchScreenController.getView().setVisible(searchAdditionalProceduresVisible);
		targetReqProcSearchScreenController.setEnabled(true);
		tableController.setEnabled(true);
		
		// Only one type context stays on the help stack: the previous one is rolled back before
		// the new one is pushed.
		if (typeHelpContextPushed)
			HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
		typeHelpContextPushed = true;
		switch (qcTaskType) {
			case FixMerge:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.fixmerge");
				selectRequestedProcedureColumnDefinition.setEditor(radioButtonTableCellEditor);
				selectRequestedProcedureColumnDefinition.setRenderer(radioButtonTableCellRenderer);
				break;
			case Delete:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.delete");
				break;
			case Split:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.split");
				selectRequestedProcedureColumnDefinition.setEditor(checkBoxEditor);
				selectRequestedProcedureColumnDefinition.setRenderer(checkboxTableCellRenderer);
				break;
			case Segment:
				HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.QC.segment");
				selectRequestedProcedureColumnDefinition.setEditor(checkBoxEditor);
				selectRequestedProcedureColumnDefinition.setRenderer(checkboxTableCellRenderer);
				break;
		}
		targetReqProcSearchScreenController.getView().setVisible(searchAdditionalProceduresVisible);
		qcTaskPanel.getQcActionComboBox().setSelectedItem(qcTaskType);
		
		updateQCActionsByPermissionCheck();
		
		qcTaskPanel.getTargetProceduresTitleLable().setVisible(searchAdditionalProceduresVisible);
		qcTaskPanel.getTargetProceduresTitleLable().setText(qcTaskType.getSelectAdditionProceduresTitle());

		qcTaskPanel.getEndInfoLabel().setVisible(true);
		qcTaskPanel.getEndInfoLabel().setText(qcTaskType.getClosingActionText());

		// Cancelling first stops a query still running under the previous type before the new
		// search starts.
		targetReqProcSearchScreenController.cancel();
		targetReqProcSearchScreenController.search();
		refreshTopToolBar();
	}

	/**
	 * The primary action is refreshed only when the factory's provider is a
	 * TextAreaActionProvider.
	 */
	private void refreshTopToolBar() {
		ITextAreaActionProvider textAreaActionProvider = TextAreaActionProviderFactory.getFactory().getTextAreaActionProvider();
		if (textAreaActionProvider instanceof TextAreaActionProvider)
			((TextAreaActionProvider) textAreaActionProvider).refreshPrimaryAction();
	}

	private RequestedProcedure sourceProcedure() {
		return getModel().getSourceProcedure();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void display(LoadedItem loadedItem) {
		IQCData qcData = loadedItem.createDataHandler(QCDataFactory.create());
		TaskInstance taskInstance = qcData.getTaskInstance();
		if (qcData.isQC() && !taskInstance.getState().equals(State.Failed) && ((getView() != null) && taskInstance.isStartedByCurrentUser())) {
			getModel().setTaskInstance(taskInstance);
			// Subscribes to the task's state changes, which are handled by stateChanged.
			taskInstance.addStateListener(this);
			boolean editable = taskInstance.isStartedByCurrentUser();
			getModel().setEditable(editable);
			try {
				// Any exception while filling the source side is rethrown as a RuntimeException.
				sourceTableController.setData(Collections.singletonList(getModel().getSourceProcedure())); 
				expandSearchTable(sourceTableController);
				setSourceProcedure();
				targetReqProcSearchScreenController.getFilterController().clear();
				// The target section is shown only for an editable task whose type searches
				// additional procedures.
				boolean targetSectionVisible = editable && getModel().getTaskType().searchAdditionalProcedures();
				qcTaskPanel.setTargetSectionVisible(targetSectionVisible);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			getModel().setTitle(Messages.QCTaskController_QCTask);
			getModel().setCanChangeTaskType(true);
			if (!editable)
				getModel().setCanChangeTaskType(false);

			updateViewForQCSegment();
		
			qcTaskPanel.getQcActionComboBox().setSelectedItem(getModel().getTaskType());
			qcTaskPanel.getQcActionComboBox().setEnabled(false);
			
			qcTaskPanel.getInlineMessageLabel().setVisible(false);

			
			// The id is captured so done() can recognise whether this task is still the loaded
			// one.
			final long taskInstanceId = taskInstance.getId();
			new SwingWorker<List<String>, Void>() {

				@Override
				protected List<String> doInBackground() throws Exception {
					// The service lookup and the permission call run on the worker thread. done()
					// runs on the event dispatch thread.
					IQCTaskService service = (IQCTaskService) JRisPlatform.getPlatform().getService(IQCTaskService.class.getName(), IQCTaskService.class);
					return service.getAllowedPerformQCPermissions(taskInstance.getId());
				}

				@Override
				protected void done() {
					try {
						List<String> permissions = get();
						/*
						 * It could be that another source procedure is selected meanwhile
						 */
						if (getModel().getTaskInstance() != null && getModel().getTaskInstance().getId() == taskInstanceId) {
							getModel().addPermissionResult(permissions);
							// Applying the type after storing permissions lets the permission
							// check see them. Listeners are added only after that.
							qcTaskTypeChanged(getModel().getTaskType());
							addListeners();
						}
					} catch (Exception e) {
						// A failure of the background call surfaces here through get() and is
						// rethrown.
						throw new RuntimeException(e);
					}
				}
			}.execute();
		} else {
			getModel().setTaskInstance(null);
		}
	}



	/**
	 * A null controller is ignored.
	 */
	private void expandSearchTable(GenericTableController tableController) {
		if (tableController != null) {
			tableController.getExpandCollapseController().expandAll();
		}
	}

	@Override
	public void clear() {
		log.info("Clearing qc screen");
		if (targetReqProcSearchScreenController != null) {
			targetReqProcSearchScreenController.cancel();
			targetReqProcSearchScreenController.clear();
		}
		clearRequestedProcedureSelection();
		getModel().setTaskInstance(null);
		getModel().clearTaskTypeListener();
		if (sourceTableController != null)
			sourceTableController.clear();
		for (PropertyChangeListener propertyChangeListener : getModel().getPropertyChangeListeners()) {
			getModel().removePropertyChangeListener(propertyChangeListener);
		}
	}

	
	
	/**
	 * Adds the requested procedures and action log info to a task-instance select clause.
	 */
	public static void addToSelectClause(RisTaskInstanceTypeInfo titi) {
		titi.addRequestedProcedures();
		titi.addActionLogInfo();
	}

	
	/**
	 * Sets the patientCode filter to the starts-with operator and enables it.
	 */
	private void setDefaultPatientCodeConfig(FilterController filterController) {
		setPatientCodeOperator(filterController, Operator.DefaultOperator.STARTS_WITH.createOperator());
		enablePatientCode(filterController,true);		
	}

	
	private void setPatientCodeOperator(FilterController filterController, Operator operator) {
		filterController.getCriteriaForFilter(PATIENT_CODE_FILTER).setOperator(operator);
	}


	/**
	 * Whatever the filter controller's state was before, it ends enabled.
	 */
	private void enablePatientCode(FilterController filterController, boolean enable) {
		filterController.getModel().getFilter(PATIENT_CODE_FILTER).setEnabledSpecifically(enable);
		filterController.setEnabled(false);
		filterController.setEnabled(true);		
	}

	
	/**
	 * Adds a criterion that excludes the source procedure from the target results: pk IS_NOT the
	 * source's primary key, read through a cast to LongIdentity.
	 */
	private void addMandatoryCriterias(List<Criteria> additionalCriterias) {
		Criteria c = createCriteria("pk", ((LongIdentity)getModel().getSourceProcedure().get(RequestedProcedureTypeInfo.MetaData.PRIMARYKEY)).getPrimaryKey(), Operator.DefaultOperator.IS_NOT.createOperator());
		additionalCriterias.add(c);
	}
	
	private void setCriterias(List<Criteria> additionalCriterias) {
		if (sourceProcedure() != null && sourceProcedure().getPatient() != null) {
			FilterController filterController = targetReqProcSearchScreenController.getFilterController();
			switch (model.getTaskType()) {
				case FixMerge:
					addCriteriaForFixMerge(additionalCriterias);
					setDefaultPatientCodeConfig(filterController);
					break;
				case Split:
					setDefaultPatientCodeConfig(filterController);
					break;
				case Segment:
					addCriteriasForSegment(additionalCriterias, filterController);
					break;
			}
			addMandatoryCriterias(additionalCriterias);
			targetReqProcSearchScreenController.setAdditionalCriterias(additionalCriterias);
		}
	}
	

	private void addSamePatientCriteria(List<Criteria> additionalCriterias, FilterController filterController) {
		additionalCriterias.add(createCriteria("patientPk", getModel().getSourceProcedure().getServiceRequest().getPatient().getPrimaryKey(), Operator.DefaultOperator.IS.createOperator()));
	}


	private void addCriteriasForSegment(List<Criteria> additionalCriterias, FilterController filterController) {
		addSamePatientCriteria(additionalCriterias, filterController);
	}

	/**
	 * Only a verified source procedure adds the criterion "unverified" IS VerifiedStudyEnum.Yes.
	 */
	private void addCriteriaForFixMerge(List<Criteria> additionalCriterias) {
		if (sourceProcedure().isVerified()) {
			Criteria criteria = createCriteria("unverified", VerifiedStudyEnum.Yes,Operator.DefaultOperator.IS.createOperator());
			additionalCriterias.add(criteria);
		}
	}

	/**
	 * The new filter carries the code both as its code and as its "param" property.
	 */
	private Criteria createCriteria(String code, Serializable value, Operator operator) {
		Filter f = new Filter();
		f.setCode(code);
		f.setProperty("param", code);
		Criteria c = new Criteria();
		c.setFilter(f);
		c.setValue(value);
		c.setOperator(operator);
		return c;
	}

	public boolean isRequestedProcedureSelected(RequestedProcedure requestedProcedure) {
		return getModel().isRequestedProcedureSelected(requestedProcedure);		
	}
	
	/**
	 * true adds the procedure to the model's selection and false removes it.
	 */
	public void setRequestedProcedureSelected(RequestedProcedure requestedProcedure, boolean selected) {
		if (!selected) {
			getModel().removeSelectedRequesetedProcedure(requestedProcedure);
		} else { 
			getModel().addSelectedRequesetedProcedure(requestedProcedure);				
		}	
	}
	
	/**
	 * Shows an error dialog with a single close button whose action does nothing else. The
	 * dialog's parent is the frame that contains the QC panel.
	 */
	private void showErrorMessage(String errorMessage) {
		log.info("preparing error message dialog (max 9 selections): '" + errorMessage + "'");
		HapOptionPaneModel optionPaneModel = new HapOptionPaneModel();
		optionPaneModel.setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		optionPaneModel.setMainInstruction(errorMessage);
		List<Action> actions = new ArrayList<Action>();
		actions.add(new HapOptionPane.HapOptionPaneAction() {
			{
				putValue(Action.NAME, Messages.QCTaskController_SplitSegment_selections_warning_close_button);
			}

			public void innerActionPerformed(ActionEvent e) {
			}
		});
		optionPaneModel.setActions(actions);
		log.info("showing error message dialog (max 9 selections): '" + errorMessage + "'");
		HapOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JFrame.class, qcTaskPanel), optionPaneModel);
		log.info("error message dialog successfully shown (max 9 selections): '" + errorMessage + "'");
	
	}

	public void clearRequestedProcedureSelection() {
		getModel().clearSelection();
	}
	
	/**
	 * A cell shows as selected when the model holds its row object; a null row reads as false. The
	 * null select clause and sort identifier mean the column adds nothing to the query or the
	 * sorting.
	 */
	private class SelectedRequesedProcedureValueAdapter implements ValueAdapter {

		@Override
		public Object getValue(Object source) {
			if (source == null)
				return false;
			return isRequestedProcedureSelected((RequestedProcedure) source);
		}

		@Override
		public String getSelectClause() {
			return null;
		}

		@Override
		public String getSortIdentifier() {
			return null;
		}

	}

	/**
	 * Ignored while no source procedure is set. The parameter model is the row object and shadows
	 * the outer field, so getModel() is used for the task model. Under Segment or Split, selecting
	 * a row when nine or more are already selected shows a warning and selects nothing. Example:
	 * with 8 selected the ninth is added, with 9 the tenth is refused. Deselecting always goes
	 * through.
	 */
	private class SelectedRequestedProcedureValueSetter implements ValueSetter {

		@Override
		public void setValue(Object value, Object model) {
			if (getModel().getSourceProcedure() == null)
				return;
			RequestedProcedure requestedProcedure = (RequestedProcedure) model;
			log.info("selecting requestdProcedure " + ((RequestedProcedure) model).getStudyUID() + " : " + value + " currently selected (before this invocation): " + getModel().getDestinationProcedures().size());
			Boolean selected = (Boolean) value;
			if (selected) {
				int numberOfSelections = getModel().getDestinationProcedures().size();
				QCTaskType taskType = getModel().getTaskType();
				log.info("should we check for max number of selections (9) ? taskType is :  " + taskType.getLabel());
				if (taskType.equals(QCTaskType.Segment) && (numberOfSelections >= 9)) {
					showErrorMessage(Messages.QCTaskController_Segment_selections_warning);
					}
				else if (taskType.equals(QCTaskType.Split) && (numberOfSelections >= 9))
					showErrorMessage(Messages.QCTaskController_Split_selections_warning);	
				else
					setRequestedProcedureSelected(requestedProcedure,selected);
			} else {
				setRequestedProcedureSelected(requestedProcedure,selected);
			}

		}
	}

	private class SymbolTableCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Image iconForProcedure;
			switch (model.getTaskType()) {
				case Delete:
					iconForProcedure = IconDefaults.getImage("2202_stamp-delete", IconSize.SMALL);
					break;
				case Split:
				case Segment:
					iconForProcedure = model.getIconForProcedure((RequestedProcedure) value);
					break;
				default:
					iconForProcedure=null;
					break;
			}
			setText("");
			if (iconForProcedure != null) {
				setIcon(((SwingImage) iconForProcedure).toJavaImageIcon());
			} else {
				setIcon(null);
			}
			table.getColumnModel().getColumn(column).setMaxWidth(50);
			this.setMaximumSize(dim);
			this.setPreferredSize(dim);
			return comp;
		}
	}

	/**
	 * The table of the target search screen, not the source table.
	 */
	protected JTable getTable() {
		return targetReqProcSearchScreenController.getTableController().getTable();
	}

	/**
	 * True once getView has built the panel.
	 */
	protected boolean isViewConstructed() {
		return qcTaskPanel != null;
	}
	
	 /**
	  * Builds a task-instance select clause for the source table. It covers the requested
	  * procedures with report info, department and PACS details, plus the report info and
	  * department of procedures reached through their task instances.
	  */
	 public static String selectClauseForSourceProcedureTable() {
		final RisTaskInstanceTypeInfo titi = new RisTaskInstanceTypeInfo();
		RequestedProcedureTypeInfo rpti = titi.addRequestedProcedures();
		rpti.addReportInfo();
		rpti.addTaskInstances().addRequestedProcedures().addReportInfo();
		rpti.addDepartment();
		rpti.addTaskInstances().addRequestedProcedures().addDepartment();
		rpti.addPacsStudyDetails();
		return titi.toString();
	}

	@Override
	public void updateDisplayStatus() {
		if (qcTaskPanel == null || !qcTaskPanel.isShowing())
			return; 
			GenericTableModel<RequestedProcedure> tableModel = (GenericTableModel<RequestedProcedure>) sourceTableController.getTable().getModel();
			for (RequestedProcedure sourceRp : tableModel.getItems()) {
				StudyDisplayUpdater.getInstance().updateDisplayStatus(sourceRp);
			}
		
	}
	
	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception {
		return null;
	}
	
	/**
	 * False whenever no task instance is loaded.
	 */
	private boolean isQCSegmentActivity() {
		if (model.getTaskInstance() != null)
			return model.getTaskInstance().isActivity("qc-segment");
		return false;
	}

	@Override
	protected void applyColorCodes(boolean newConfiguration) {
		
		if (targetReqProcSearchScreenController == null) {
			 // no viewer has been displayed (especially on configuration changes). 
			 // colorcoding is not required
			return;
		}
		
		if (targetReqProcSearchScreenController.getModel().isQuerying()) {
			new SwingWorker<Void, Void>() {
				@Override
				protected Void doInBackground() throws Exception {
					Thread.sleep(200);
					return null;
				}

				@Override
				protected void done() {
					applyColorCodes(newConfiguration);
				}
			}.execute();
		} else {
			List<CriteriaRowHighlighter> lighterList = createHighlighters();
			colorCodeLighters.forEach(lighter -> targetReqProcSearchScreenController.getTableController().getTable().removeHighlighter(lighter));
			colorCodeLighters.clear();
			if (newConfiguration)
				targetReqProcSearchScreenController.getTableController().clear();
			lighterList.forEach(highlighter -> {
				targetReqProcSearchScreenController.getTableController().getTable().addHighlighter(highlighter);
				colorCodeLighters.add(highlighter);
			});
			if (newConfiguration)
				targetReqProcSearchScreenController.search();
		} 
	}
}
