/*
 * Builds a screen that lists workschemas in a table on a single tab, with a button row and an
 * options bar, and passes user actions on to a SelectConfigureWorkschemaController. The
 * constructors that take a controller wrap it in private_controller and place WorkschemaModel's
 * list of all workschemas into a FilteredListModel, filtered on isInactive through
 * showInactiveWorkschemas. initializeContent lays out the components and gives each control a
 * numeric action id, and performComponentAction maps those ids to handler methods. Each property
 * that follows the data comes from a formula method that passes its own formulaId to
 * addDependency, and update() recalculates the property whose case number equals that id.
 * initializeBaseAttributes links parents, editors, renderers and button conditions, and the
 * baseAttributes flag keeps it from running twice until deInitializeBaseAttributes clears the
 * flag.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.base.model.IListOrTreeModel;
import com.renvorio.hap.rcp.FormRunner;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.FormFactory;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.hap.workspace.utility.MiscUtilities;
import com.renvorio.hap.workspace.utility.TableUtils;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;

/**
 * Only the title label and one panel sit directly in the content panel. Everything else is nested
 * inside a tabbed panel with one tab, which is why layoutTable measures heights against that tab.
 */
public class SelectConfigureWorkSchemaForm extends com.renvorio.hap.ui.components.swing.SwingForm {
	
	private static final String _$$$SOURCEFILE = "SelectConfigureWorkSchemaForm.oat";
	
	/**
	 * This is the content panel under a separate name. initializeBaseAttributes uses it as the
	 * parent of the title label and of the outer workschema panel.
	 */
	private final com.renvorio.hap.ui.components.Panel mainPanel = getContentPanel();
	/**
	 * The title text is not a fixed resource string. pageTitleText supplies it from the
	 * controller's name(), and update case 5 sets it again whenever that name or the controller
	 * holder changes.
	 */
	private final com.renvorio.hap.ui.components.Label labelPageTitle = com.renvorio.hap.ui.components.BasicComponentFactory.createLabel("f1eptwur", this);
	private final com.renvorio.hap.ui.components.Panel panelWorkschemas = com.renvorio.hap.ui.components.BasicComponentFactory.createPanel("f2br5wqz", this);
	private final com.renvorio.hap.ui.components.TabbedPanel tabbedPanelWorkschemas = com.renvorio.hap.ui.components.BasicComponentFactory.createTabbedPanel("f2br5wrf", this);
	private final com.renvorio.hap.ui.components.Tab tabWorkSchemaOverview = com.renvorio.hap.ui.components.BasicComponentFactory.createTab("f2br5wrv", this);
	private final com.renvorio.hap.ui.components.ScrollPanel scrollPanelAllWorklistsTable = com.renvorio.hap.ui.components.BasicComponentFactory.createScrollPanel("ey2xobio", this);
	/**
	 * Rows come from workschemaList, which means the filtered model held in workschemas. Every
	 * column is a pair made of an editor bound to selected() and a renderer bound to current().
	 */
	private final com.renvorio.hap.ui.components.Table tableWorkschemas = com.renvorio.hap.ui.components.BasicComponentFactory.createTable("ey30wrgn", this);
	private final com.renvorio.hap.ui.components.Column columnLabel = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("ey31tbwp", this);
	/**
	 * Each column uses two components created from the same resource id. The plain one is the
	 * column editor and follows tableWorkschemas.selected(), while the _as_renderer copy draws the
	 * other rows and follows current(). A change to the look of one should be made to both.
	 */
	private final com.renvorio.hap.ui.components.TextField textFieldWorkschemaName = com.renvorio.hap.ui.components.BasicComponentFactory.createTextField("ey31ufwv", this);
	private final com.renvorio.hap.ui.components.TextField textFieldWorkschemaName_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createTextField("ey31ufwv", this);
	private final com.renvorio.hap.ui.components.Column columnActiveFrom = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("f2d16tcy", this);
	private final com.renvorio.hap.ui.components.DateField dateFieldActiveFrom = com.renvorio.hap.ui.components.BasicComponentFactory.createDateField("f2d16tdu", this);
	private final com.renvorio.hap.ui.components.DateField dateFieldActiveFrom_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createDateField("f2d16tdu", this);
	private final com.renvorio.hap.ui.components.Column columnActiveTo = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("f2d16tde", this);
	private final com.renvorio.hap.ui.components.DateField dateFieldActiveTo = com.renvorio.hap.ui.components.BasicComponentFactory.createDateField("f2d16te9", this);
	private final com.renvorio.hap.ui.components.DateField dateFieldActiveTo_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createDateField("f2d16te9", this);
	private final com.renvorio.hap.ui.components.Column columnShowInDropdown = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("fbessl0q", this);
	/**
	 * Both dropdown checkboxes send actions 9 and 10 to changeUserLvInCombo on the controller. The
	 * editor passes the selected row and the renderer passes the current row.
	 */
	private final com.renvorio.hap.ui.components.CheckBox inDropdownCheckbox = com.renvorio.hap.ui.components.BasicComponentFactory.createCheckBox("fxcwzjvz", this);
	private final com.renvorio.hap.ui.components.CheckBox inDropdownCheckbox_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createCheckBox("fxcwzjvz", this);
	private final com.renvorio.hap.ui.components.Column columnDefault = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("fbessl15", this);
	/**
	 * Both default radios have index 1, which is the same value toggleSelectedDefault and
	 * toggleCurrentDefault pass for isDefaultUserLvConfigInDropdowm on the row that is already the
	 * default.
	 */
	private final com.renvorio.hap.ui.components.RadioButton isDefaultRadio = com.renvorio.hap.ui.components.BasicComponentFactory.createRadioButton("fxcwzjwf", this);
	private final com.renvorio.hap.ui.components.RadioButton isDefaultRadio_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createRadioButton("fxcwzjwf", this);
	private final com.renvorio.hap.ui.components.Column columnAvailableFor = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("fbessl1l", this);
	/**
	 * The available-for column uses a text area and sets both its text and its tooltip from
	 * availableFor(). Formulas 26 to 29 keep the editor and renderer copies up to date, and
	 * checkLabelWrapping watches this component's wrapping().
	 */
	private final com.renvorio.hap.ui.components.TextArea labelAvailableFor = com.renvorio.hap.ui.components.BasicComponentFactory.createTextArea("fbgfomtd", this);
	private final com.renvorio.hap.ui.components.TextArea labelAvailableFor_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createTextArea("fbgfomtd", this);
	private final com.renvorio.hap.ui.components.Column columnPersonal = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("fz2apkyh", this);
	/**
	 * The personal column has no text of its own. It shows a person icon, and its condition is the
	 * row's isPersonal(), set through formulas 17 and 18.
	 */
	private final com.renvorio.hap.ui.components.Label labelPersonal = com.renvorio.hap.ui.components.BasicComponentFactory.createLabel("fz2aqx6m", this);
	private final com.renvorio.hap.ui.components.Label labelPersonal_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createLabel("fz2aqx6m", this);
	private final com.renvorio.hap.ui.components.Column columnCode = com.renvorio.hap.ui.components.BasicComponentFactory.createColumn("g77bcchp", this);
	private final com.renvorio.hap.ui.components.TextField textFieldWorkschemaCode = com.renvorio.hap.ui.components.BasicComponentFactory.createTextField("g77bcci5", this);
	private final com.renvorio.hap.ui.components.TextField textFieldWorkschemaCode_as_renderer = com.renvorio.hap.ui.components.BasicComponentFactory.createTextField("g77bcci5", this);
	private final com.renvorio.hap.ui.components.Panel panelWorkschemaButtons = com.renvorio.hap.ui.components.BasicComponentFactory.createPanel("ey2ydwyq", this);
	/**
	 * Clone, New, Delete and Edit each combine an enabled() formula with a condition() formula.
	 * The condition formulas all test the same two controller permissions, while enabled() depends
	 * on the selected row.
	 */
	private final com.renvorio.hap.ui.components.Button buttonCloneWorkschema = com.renvorio.hap.ui.components.BasicComponentFactory.createButton("ey2ydwzl", this);
	private final com.renvorio.hap.ui.components.Button buttonNewWorkschema = com.renvorio.hap.ui.components.BasicComponentFactory.createButton("ey2ydx01", this);
	private final com.renvorio.hap.ui.components.Button buttonDeleteWorkschema = com.renvorio.hap.ui.components.BasicComponentFactory.createButton("ey2ydx0w", this);
	private final com.renvorio.hap.ui.components.Button buttonEditWorkschema = com.renvorio.hap.ui.components.BasicComponentFactory.createButton("ey4izkoz", this);
	private final com.renvorio.hap.ui.components.FlowLayout flowLayout1 = com.renvorio.hap.ui.components.BasicComponentFactory.createFlowLayout();
	private final com.renvorio.hap.ui.components.Panel panelShowOptions = com.renvorio.hap.ui.components.BasicComponentFactory.createPanel("f2brebxx", this);
	/**
	 * Its text is built only by setNrOfResults: the list size, a space, and a resource string.
	 */
	private final com.renvorio.hap.ui.components.Label labelNrResults = com.renvorio.hap.ui.components.BasicComponentFactory.createLabel("f2brebys", this);
	/**
	 * This checkbox is bound to showInactiveWorkschemas in initializeBaseAttributes. That is the
	 * same observable the constructor passes to the isInactive filter, so ticking it changes which
	 * rows the model returns.
	 */
	private final com.renvorio.hap.ui.components.CheckBox checkBoxShowInactiveWorkSchemas = com.renvorio.hap.ui.components.BasicComponentFactory.createCheckBox("f2brebz8", this);
	/**
	 * Bound to booleanShowAll. Its condition is set to false in initializeBaseAttributes, and its
	 * two actions, 39 and 40, both only recount results.
	 */
	private final com.renvorio.hap.ui.components.CheckBox checkBoxGetAllWorkschemas = com.renvorio.hap.ui.components.BasicComponentFactory.createCheckBox("f9cndu6o", this);
	private final com.renvorio.hap.ui.components.BorderFormLayout borderFormLayout2 = com.renvorio.hap.ui.components.BasicComponentFactory.createBorderFormLayout();
	private final com.renvorio.hap.ui.components.TableFormLayout tableFormLayout1 = com.renvorio.hap.ui.components.BasicComponentFactory.createTableFormLayout();
	private final com.renvorio.hap.ui.components.BorderLayout borderLayout1 = com.renvorio.hap.ui.components.BasicComponentFactory.createBorderLayout();
	private final com.renvorio.hap.ui.components.EmptyBorder emptyBorder2 = com.renvorio.hap.ui.components.BasicComponentFactory.createEmptyBorder();
	
	/**
	 * This holder is left null by the two constructors without a controller. getPrivate_controller
	 * then creates an empty XObject, so every handler first checks get() for null before it calls
	 * the controller.
	 */
	private XObject private_controller;
	
	/**
	 * Holds the FilteredListModel that the table shows. workschemaList, deleteButtonEnabled and
	 * setNrOfResults all read it through workschemas().
	 */
	private final XObject workschemas=com.renvorio.hap.base.datadriven.XObject.newInstance();
	
	/**
	 * Filled from controller.getModel() in the constructor that takes a controller, and read back
	 * as a WorkschemaConfigurationModel by getModel().
	 */
	private final XObject model=com.renvorio.hap.base.datadriven.XObject.newInstance();
	
	/**
	 * Starts as false. It is passed as the value for the isInactive filter and is also bound to
	 * checkBoxShowInactiveWorkSchemas.
	 */
	private final XBoolean showInactiveWorkschemas;
	
	/**
	 * Starts as false and is bound only to checkBoxGetAllWorkschemas, whose condition is false.
	 */
	private final XBoolean booleanShowAll;
	
	/**
	 * Starts at 1 and is read only through the private defaultWorkschema() accessor.
	 */
	private final XInteger defaultWorkschema;
	
	/**
	 * Prevents initializeBaseAttributes from binding components a second time.
	 * deInitializeBaseAttributes sets it back to false.
	 */
	private boolean baseAttributes = false;
	
	
	public static final String className() {return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.SelectConfigureWorkSchemaForm";}
	
	
	public static final String identifier() {return "ey2xjqa2";}
	
	
	public static final String staticAccessName() {return "";}
	
	
	/**
	 * Starts this form on its own through FormRunner, without a caller-supplied context or
	 * controller.
	 */
	public static void main(String[] args) throws Exception {
	    FormRunner.run(SelectConfigureWorkSchemaForm.class, true);
	}
			
	 
	/**
	 * Delegates with isContent set to false.
	 */
	public SelectConfigureWorkSchemaForm(Context parentContext, Form parent) throws java.lang.Exception {
		this(parentContext, parent, false);
	}
	
	
	/**
	 * Sets up the observables but no controller and no list. Until workschemas is set from
	 * outside, the table has no list and the result count uses a null size.
	 */
	public SelectConfigureWorkSchemaForm(Context parentContext, Form parent, boolean isContent) throws java.lang.Exception {
		super(parentContext, parent, "SelectConfigureWorkSchemaForm", null);
		
		// Converts the primitive flag into the Boolean object that setApplicationRoot receives.
		setApplicationRoot(isContent ? Boolean.TRUE : Boolean.FALSE);
		
		this.showInactiveWorkschemas=XBoolean.newInstance();
		this.booleanShowAll=XBoolean.newInstance();
		this.defaultWorkschema=XInteger.newInstance();
		// The observables get their starting values here, before FormFactory.raiseFormCreateEvent
		// at the end, so any code reacting to that event sees false, false and 1.
		FJ.init(showInactiveWorkschemas, false);
		FJ.init(booleanShowAll, false);
		FJ.init(defaultWorkschema, 1);
		// Called only after every field is ready.
		FormFactory.raiseFormCreateEvent(this);
	}
	
	
	/**
	 * Delegates with isContent set to false and passes the controller through.
	 */
	public SelectConfigureWorkSchemaForm(Context parentContext, Form parent, SelectConfigureWorkschemaController controller) throws java.lang.Exception {
		this(parentContext, parent, false, controller);
	}
	
	
	/**
	 * Does the same setup as the constructor without a controller, then wraps the controller,
	 * adopts its model and builds the filtered workschema list.
	 */
	public SelectConfigureWorkSchemaForm(Context parentContext, Form parent, boolean isContent, SelectConfigureWorkschemaController controller) throws java.lang.Exception {
		super(parentContext, parent, "SelectConfigureWorkSchemaForm", null);
		
		setApplicationRoot(isContent ? Boolean.TRUE : Boolean.FALSE);

		this.showInactiveWorkschemas=XBoolean.newInstance();
		this.booleanShowAll=XBoolean.newInstance();
		this.defaultWorkschema=XInteger.newInstance();
		
		FJ.init(showInactiveWorkschemas, false);
		FJ.init(booleanShowAll, false);
		FJ.init(defaultWorkschema, 1);
		
		// Does not go through getPrivate_controller, so the lazy empty holder is never created on
		// this path. A null controller fails at the next line when getModel() is called on it.
		private_controller = new XObject(null, controller);
		
		// Copies the controller's model into this form's own model holder, which getModel() reads.
		model().set(controller.getModel()); 
		// Wraps the list shared by WorkschemaModel in a new FilteredListModel. The filters added
		// below therefore apply only to this form's view and not to the shared list itself.
		workschemas().set(new FilteredListModel((ListModel)WorkschemaModel.getInstance().allWorkSchemas().get()));
		
		FilteredListModel filteredListModel;
		
		// The model was just created, so this branch is taken. Clearing filters before adding them
		// means the only filter present is the isInactive filter added next.
		if ((filteredListModel = (FilteredListModel) workschemas().get()) != null) {
			((FilteredListModel)filteredListModel).clearFilters();
		} else {
			FJ.nop();
		}
		
		// Connects the isInactive filter to showInactiveWorkschemas with true as the extra
		// argument, so the checkbox bound to that observable decides whether inactive rows appear.
		FilteredListModelUtils.addFilter((FilteredListModel)this.workschemas().get(), "isInactive", (XObservable)this.showInactiveWorkschemas, FJ.toBoolean(true));
		// Adds a grouping sorter after the filter on the same model. The table itself is also
		// ordered by "label" in initializeContent.
		FilteredListModelUtils.addDataObjectListGroupingSorter((FilteredListModel)this.workschemas().get());

		// Hides the table's row header. The column layout and the width of 700 are based on no
		// header column.
		MiscUtilities.hideTableRowHeader(this.tableWorkschemas);
				
		FormFactory.raiseFormCreateEvent(this);
	}
	
	
	@Override
	protected void initializeContent() throws java.lang.Exception {
		
		// Action 0 is handled by refreshResultCountOnFormula0, which calls setNrOfResults. Through
		// this, the count label and the table height are calculated once the form has finished
		// being created.
		this.createCompleteAction().set(0);
		
		emptyBorder2.name().set("emptyBorder2");
		// A 15-unit empty border is set on the content panel. Together with the 735-wide title and
		// panel, this fills the content width of 765.
		emptyBorder2.thickness().set(15);
		getContentPanel().border().set(emptyBorder2);
		
		labelPageTitle.fixSize().set(true);
		labelPageTitle.font().set(new com.renvorio.hap.base.types.Font(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_FONT_FAMILY, FJ.toInteger(0), FJ.toInteger((com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_LARGE_FONT_SIZE))));
		labelPageTitle.height().set(30);
		labelPageTitle.layoutConstraint().set("0");
		labelPageTitle.name().set("labelPageTitle");
		labelPageTitle.text().set(pageTitleText());
		labelPageTitle.verticalAlignment().set(0);
		labelPageTitle.width().set(735);
		
		tabbedPanelWorkschemas.height().set(480);
		tabbedPanelWorkschemas.layoutConstraint().set("1,def,open,fixed,true");
		tabbedPanelWorkschemas.name().set("tabbedPanelWorkschemas");
		
		scrollPanelAllWorklistsTable.height().set(137);
		scrollPanelAllWorklistsTable.layoutConstraint().set("(1, 2, 1, 1, default, default)");
		scrollPanelAllWorklistsTable.name().set("scrollPanelAllWorklistsTable");
		
		// Always in edit mode with editable false: rows use their editor components when selected,
		// but the table does not accept general edits. Each editor field is also disabled.
		tableWorkschemas.alwaysInEditMode().set(true);
		tableWorkschemas.columnAutoResizeMode().set(4);
		tableWorkschemas.columnReorderingAllowed().set(false);
		
		columnLabel.headerText().set(getStringResource("fc09wojk"));
		columnLabel.name().set("columnLabel");
		// columnLabel's order comes from the selected row's getLabelOrder(), and update case 21
		// sets it again whenever the selection changes. It is null when no row is selected.
		columnLabel.order().set(selectedLabelOrder());
		
		textFieldWorkschemaName.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TEXTCOMPONENT_BACKGROUND);
		textFieldWorkschemaName_as_renderer.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TEXTCOMPONENT_BACKGROUND);
		// Name, dates and code are disabled in both editor and renderer, so these columns only
		// display their values.
		textFieldWorkschemaName.enabled().set(false);
		textFieldWorkschemaName_as_renderer.enabled().set(false);
		textFieldWorkschemaName.foreground().set(selectedLabelForeground());
		textFieldWorkschemaName_as_renderer.foreground().set(currentLabelForeground());
		textFieldWorkschemaName.height().set(19);
		textFieldWorkschemaName_as_renderer.height().set(19);
		textFieldWorkschemaName.name().set("textFieldWorkschemaName");
		textFieldWorkschemaName_as_renderer.name().set("textFieldWorkschemaName_as_renderer");
		// The renderer is the _as_renderer copy bound to current() and the editor is the plain
		// copy bound to selected(). Swapping them would show the selected row's values on every
		// row.
		columnLabel.renderer().set(textFieldWorkschemaName_as_renderer);
		columnLabel.editor().set(textFieldWorkschemaName);
		columnLabel.tabOrder().set(4);
		columnLabel.width().set(219);
		
		columnActiveFrom.headerText().set(getStringResource("fc09wq5a"));
		columnActiveFrom.name().set("columnActiveFrom");
		
		dateFieldActiveFrom.enabled().set(false);
		dateFieldActiveFrom_as_renderer.enabled().set(false);
		dateFieldActiveFrom.foreground().set(selectedActiveFromForeground());
		dateFieldActiveFrom_as_renderer.foreground().set(currentActiveFromForeground());
		dateFieldActiveFrom.height().set(19);
		dateFieldActiveFrom_as_renderer.height().set(19);
		dateFieldActiveFrom.name().set("dateFieldActiveFrom");
		dateFieldActiveFrom_as_renderer.name().set("dateFieldActiveFrom_as_renderer");
		columnActiveFrom.renderer().set(dateFieldActiveFrom_as_renderer);
		columnActiveFrom.editor().set(dateFieldActiveFrom);
		columnActiveFrom.tabOrder().set(6);
		columnActiveFrom.width().set(88);
		
		columnActiveTo.headerText().set(getStringResource("fc09wq4u"));
		columnActiveTo.name().set("columnActiveTo");
		
		dateFieldActiveTo.enabled().set(false);
		dateFieldActiveTo_as_renderer.enabled().set(false);
		dateFieldActiveTo.foreground().set(selectedActiveToForeground());
		dateFieldActiveTo_as_renderer.foreground().set(currentActiveToForeground());
		dateFieldActiveTo.height().set(19);
		dateFieldActiveTo_as_renderer.height().set(19);
		dateFieldActiveTo.name().set("dateFieldActiveTo");
		dateFieldActiveTo_as_renderer.name().set("dateFieldActiveTo_as_renderer");
		columnActiveTo.renderer().set(dateFieldActiveTo_as_renderer);
		columnActiveTo.editor().set(dateFieldActiveTo);
		columnActiveTo.tabOrder().set(7);
		columnActiveTo.width().set(52);
		
		columnShowInDropdown.headerText().set(getStringResource("fc09whte"));
		columnShowInDropdown.name().set("columnShowInDropdown");
		
		// Actions 9 and 10 send the selected or current row's dropdown choice to
		// changeUserLvInCombo.
		inDropdownCheckbox.action().set(9);
		inDropdownCheckbox_as_renderer.action().set(10);
		inDropdownCheckbox.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_BACKGROUND);
		inDropdownCheckbox_as_renderer.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_BACKGROUND);
		inDropdownCheckbox.height().set(19);
		inDropdownCheckbox_as_renderer.height().set(19);
		inDropdownCheckbox.horizontalAlignment().set(2);
		inDropdownCheckbox_as_renderer.horizontalAlignment().set(2);
		inDropdownCheckbox.name().set("inDropdownCheckbox");
		inDropdownCheckbox_as_renderer.name().set("inDropdownCheckbox_as_renderer");
		inDropdownCheckbox.transparent().set(true);
		inDropdownCheckbox_as_renderer.transparent().set(true);
		columnShowInDropdown.renderer().set(inDropdownCheckbox_as_renderer);
		columnShowInDropdown.editor().set(inDropdownCheckbox);
		columnShowInDropdown.width().set(56);
		
		columnDefault.headerText().set(getStringResource("fc09whsy"));
		columnDefault.name().set("columnDefault");
		
		// Actions 13 and 14 run toggleSelectedDefault and toggleCurrentDefault, which either save
		// the row or make it the controller's defaultInDropdownWorkschema.
		isDefaultRadio.action().set(13);
		isDefaultRadio_as_renderer.action().set(14);
		isDefaultRadio.height().set(19);
		isDefaultRadio_as_renderer.height().set(19);
		isDefaultRadio.horizontalAlignment().set(2);
		isDefaultRadio_as_renderer.horizontalAlignment().set(2);
		isDefaultRadio.index().set(1);
		isDefaultRadio_as_renderer.index().set(1);
		isDefaultRadio.name().set("isDefaultRadio");
		isDefaultRadio_as_renderer.name().set("isDefaultRadio_as_renderer");
		isDefaultRadio.transparent().set(true);
		isDefaultRadio_as_renderer.transparent().set(true);
		columnDefault.renderer().set(isDefaultRadio_as_renderer);
		columnDefault.editor().set(isDefaultRadio);
		columnDefault.tabOrder().set(1);
		columnDefault.width().set(56);
		
		columnAvailableFor.headerText().set(getStringResource("fc09wq5q"));
		columnAvailableFor.name().set("columnAvailableFor");
		
		labelAvailableFor.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_BACKGROUND);
		labelAvailableFor_as_renderer.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_BACKGROUND);
		labelAvailableFor.height().set(19);
		labelAvailableFor_as_renderer.height().set(19);
		labelAvailableFor.name().set("labelAvailableFor");
		labelAvailableFor_as_renderer.name().set("labelAvailableFor_as_renderer");
		labelAvailableFor.text().set(selectedAvailableFor());
		labelAvailableFor_as_renderer.text().set(currentAvailableFor());
		labelAvailableFor.toolTipText().set(selectedAvailableForTooltip());
		labelAvailableFor_as_renderer.toolTipText().set(currentAvailableForTooltip());
		columnAvailableFor.renderer().set(labelAvailableFor_as_renderer);
		columnAvailableFor.editor().set(labelAvailableFor);
		columnAvailableFor.tabOrder().set(5);
		columnAvailableFor.width().set(124);
		
		columnPersonal.headerText().set(getStringResource("g6w2sgdr"));
		columnPersonal.name().set("columnPersonal");
		
		labelPersonal.alignment().set(2);
		labelPersonal_as_renderer.alignment().set(2);
		labelPersonal.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_BACKGROUND);
		labelPersonal_as_renderer.background().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_BACKGROUND);
		labelPersonal.height().set(19);
		labelPersonal_as_renderer.height().set(19);
		// Both copies use the same icon. Whether it appears depends on the isPersonal condition
		// set in initializeBaseAttributes and update cases 17 and 18.
		labelPersonal.icon().set(com.renvorio.hap.ui.swing.IconDefaults.getImage("837_person"));
		labelPersonal_as_renderer.icon().set(com.renvorio.hap.ui.swing.IconDefaults.getImage("837_person"));
		labelPersonal.name().set("labelPersonal");
		labelPersonal_as_renderer.name().set("labelPersonal_as_renderer");
		columnPersonal.renderer().set(labelPersonal_as_renderer);
		columnPersonal.editor().set(labelPersonal);
		columnPersonal.tabOrder().set(2);
		columnPersonal.width().set(53);
		
		columnCode.headerText().set(getStringResource("g77bcsxa"));
		columnCode.headerToolTipText().set(getStringResource("g77bcrv3_T"));
		columnCode.name().set("columnCode");
		
		textFieldWorkschemaCode.enabled().set(false);
		textFieldWorkschemaCode_as_renderer.enabled().set(false);
		// The code column uses the standard table row height, while the other cell components use
		// a fixed 19.
		textFieldWorkschemaCode.height().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT);
		textFieldWorkschemaCode_as_renderer.height().set(com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_TABLE_ROW_HEIGHT);
		textFieldWorkschemaCode.name().set("textFieldWorkschemaCode");
		textFieldWorkschemaCode_as_renderer.name().set("textFieldWorkschemaCode_as_renderer");
		columnCode.renderer().set(textFieldWorkschemaCode_as_renderer);
		columnCode.editor().set(textFieldWorkschemaCode);
		columnCode.tabOrder().set(3);
		columnCode.width().set(52);
		// The order of addColumn calls decides the column order on screen. columnReorderingAllowed
		// is false, so users cannot change it.
		tableWorkschemas.addColumn(columnLabel);
		tableWorkschemas.addColumn(columnActiveFrom);
		tableWorkschemas.addColumn(columnActiveTo);
		tableWorkschemas.addColumn(columnShowInDropdown);
		tableWorkschemas.addColumn(columnDefault);
		tableWorkschemas.addColumn(columnAvailableFor);
		tableWorkschemas.addColumn(columnPersonal);
		tableWorkschemas.addColumn(columnCode);
		
		tableWorkschemas.deletable().set(false);
		// A double-click sends action 7, which passes the selected row to the controller's
		// onDbClickSelectedWorkschema.
		tableWorkschemas.doubleClickAction().set(7);
		tableWorkschemas.editable().set(false);
		tableWorkschemas.height().set(118);
		// Set once here. Update case 6 sets it again if the workschemas holder changes, because
		// workschemaList registers that holder under formula 6.
		tableWorkschemas.list().set(workschemaList());
		tableWorkschemas.name().set("tableWorkschemas");
		// Rows are ordered by their label property.
		tableWorkschemas.order().set("label");
		tableWorkschemas.removeEmptyNewRows().set(true);
		// Action 8 maps to onSelectionChanged. The per-row formulas follow the selection through
		// their dependencies on selected().
		tableWorkschemas.selectionChangedAction().set(8);
		tableWorkschemas.width().set(700);
		scrollPanelAllWorklistsTable.view().set(tableWorkschemas);
		scrollPanelAllWorklistsTable.width().set(717);
		scrollPanelAllWorklistsTable.y().set(9);
		
		// Action 44 clones the selected row. Enabling comes from cloneButtonEnabled, which only
		// requires a selected row.
		buttonCloneWorkschema.action().set(44);
		// Only the initial value. Update case 43 recalculates it as the selection changes.
		buttonCloneWorkschema.enabled().set(cloneButtonEnabled());
		buttonCloneWorkschema.fixSize().set(true);
		buttonCloneWorkschema.layoutConstraint().set("(2, 1, 1, 1, default, default)");
		buttonCloneWorkschema.name().set("buttonCloneWorkschema");
		buttonCloneWorkschema.tabOrder().set(1);
		buttonCloneWorkschema.text().set(getStringResource("fc09whuo"));
		buttonCloneWorkschema.width().set(78);
		
		// New has no enabled formula. Only its condition, formula 42, restricts it.
		buttonNewWorkschema.action().set(41);
		buttonNewWorkschema.fixSize().set(true);
		buttonNewWorkschema.layoutConstraint().set("(1, 1, 1, 1, default, default)");
		buttonNewWorkschema.name().set("buttonNewWorkschema");
		buttonNewWorkschema.text().set(getStringResource("fc09wj3t"));
		buttonNewWorkschema.width().set(78);
		
		buttonDeleteWorkschema.action().set(50);
		buttonDeleteWorkschema.enabled().set(deleteButtonEnabled());
		buttonDeleteWorkschema.fixSize().set(true);
		buttonDeleteWorkschema.layoutConstraint().set("(2, 1, 1, 1, default, default)");
		buttonDeleteWorkschema.name().set("buttonDeleteWorkschema");
		buttonDeleteWorkschema.tabOrder().set(3);
		buttonDeleteWorkschema.text().set(getStringResource("fc09whtt"));
		buttonDeleteWorkschema.width().set(78);
		
		// Action 47 edits the selected row. The button is enabled only when that row is personal,
		// as editButtonEnabled requires.
		buttonEditWorkschema.action().set(47);
		buttonEditWorkschema.enabled().set(editButtonEnabled());
		buttonEditWorkschema.fixSize().set(true);
		buttonEditWorkschema.layoutConstraint().set("(1, 1, 2, 1, default, default)");
		buttonEditWorkschema.name().set("buttonEditWorkschema");
		buttonEditWorkschema.tabOrder().set(2);
		buttonEditWorkschema.text().set(getStringResource("fc09whu9"));
		buttonEditWorkschema.width().set(78);
		panelWorkschemaButtons.addComponent(buttonCloneWorkschema);
		panelWorkschemaButtons.addComponent(buttonNewWorkschema);
		panelWorkschemaButtons.addComponent(buttonDeleteWorkschema);
		panelWorkschemaButtons.addComponent(buttonEditWorkschema);
		
		panelWorkschemaButtons.height().set(41);
		panelWorkschemaButtons.layoutConstraint().set("(1, 3, 1, 1, default, default)");
		flowLayout1.alignment().set(1);
		flowLayout1.name().set("flowLayout1");
		panelWorkschemaButtons.layoutManager().set(flowLayout1);
		panelWorkschemaButtons.name().set("panelWorkschemaButtons");
		panelWorkschemaButtons.tabOrder().set(2);
		panelWorkschemaButtons.transparent().set(true);
		panelWorkschemaButtons.width().set(717);
		
		labelNrResults.layoutConstraint().set("(1, 1, 1, 1, default, default)");
		labelNrResults.name().set("labelNrResults");
		labelNrResults.width().set(162);
		
		// Action 38 only recounts. The filtering itself comes from the checkbox being bound to
		// showInactiveWorkschemas, which feeds the isInactive filter.
		checkBoxShowInactiveWorkSchemas.action().set(38);
		checkBoxShowInactiveWorkSchemas.horizontalAlignment().set(1);
		checkBoxShowInactiveWorkSchemas.layoutConstraint().set("(3, 1, 1, 1, default, default)");
		checkBoxShowInactiveWorkSchemas.name().set("checkBoxShowInactiveWorkSchemas");
		checkBoxShowInactiveWorkSchemas.tabOrder().set(1);
		checkBoxShowInactiveWorkSchemas.text().set(getStringResource("fc09wdv1"));
		checkBoxShowInactiveWorkSchemas.width().set(190);
		
		// Both the click, action 39, and the value-change event, action 40, call setNrOfResults.
		checkBoxGetAllWorkschemas.action().set(39);
		checkBoxGetAllWorkschemas.layoutConstraint().set("(2, 1, 1, 1, right, default)");
		checkBoxGetAllWorkschemas.name().set("checkBoxGetAllWorkschemas");
		checkBoxGetAllWorkschemas.observableValueChangedAction().set(40);
		checkBoxGetAllWorkschemas.tabOrder().set(2);
		checkBoxGetAllWorkschemas.text().set(getStringResource("fc09werl"));
		checkBoxGetAllWorkschemas.width().set(80);
		checkBoxGetAllWorkschemas.x().set(549);
		checkBoxGetAllWorkschemas.y().set(9);
		panelShowOptions.addComponent(labelNrResults);
		panelShowOptions.addComponent(checkBoxShowInactiveWorkSchemas);
		panelShowOptions.addComponent(checkBoxGetAllWorkschemas);
		
		panelShowOptions.height().set(18);
		panelShowOptions.layoutConstraint().set("(1, 1, 1, 1, default, default)");
		borderFormLayout2.eastBorder().set(true);
		borderFormLayout2.name().set("borderFormLayout2");
		borderFormLayout2.westBorder().set(true);
		panelShowOptions.layoutManager().set(borderFormLayout2);
		panelShowOptions.name().set("panelShowOptions");
		panelShowOptions.tabOrder().set(1);
		panelShowOptions.width().set(717);
		tabWorkSchemaOverview.addComponent(scrollPanelAllWorklistsTable);
		tabWorkSchemaOverview.addComponent(panelWorkschemaButtons);
		tabWorkSchemaOverview.addComponent(panelShowOptions);
		
		// layoutTable reads this height of 462 as the starting value for the most height the
		// scroll panel can have.
		tabWorkSchemaOverview.height().set(462);
		tableFormLayout1.name().set("tableFormLayout1");
		// The three rows hold the scroll panel, the buttons and the options bar. Their
		// layoutConstraint rows are 2, 3 and 1, so the options bar is drawn above the table.
		tableFormLayout1.rows().set(3);
		tabWorkSchemaOverview.layoutManager().set(tableFormLayout1);
		tabWorkSchemaOverview.name().set("tabWorkSchemaOverview");
		tabWorkSchemaOverview.title().set(getStringResource("fc09waew"));
		tabWorkSchemaOverview.width().set(734);
		tabbedPanelWorkschemas.addTab(tabWorkSchemaOverview);
		tabbedPanelWorkschemas.width().set(735);
		panelWorkschemas.addComponent(tabbedPanelWorkschemas);
		
		panelWorkschemas.fixSize().set(false);
		panelWorkschemas.height().set(480);
		// Marks the workschema panel as a content scope of the form.
		panelWorkschemas.isContentScope().set(true);
		panelWorkschemas.layoutConstraint().set("4");
		panelWorkschemas.name().set("panelWorkschemas");
		panelWorkschemas.tabOrder().set(1);
		panelWorkschemas.width().set(735);
		getContentPanel().addComponent(labelPageTitle);
		getContentPanel().addComponent(panelWorkschemas);
		
		getContentPanel().height().set(540);
		borderLayout1.name().set("borderLayout1");
		getContentPanel().layoutManager().set(borderLayout1);
		getContentPanel().name().set("mainPanel");
		getContentPanel().width().set(765);
		
		// Runs the two watch formulas once so that they register their dependencies. Each calls
		// fire only after isCreateComplete, so no relayout happens during this first pass.
		try {
			checkTableHeight();
			checkLabelWrapping();
		} catch (com.renvorio.hap.base.ValidationException x) {
			validationExceptionHandling(x);
		} catch (com.renvorio.hap.base.error.CO2SevereException x) {
			if (x.getCause() instanceof com.renvorio.hap.base.ValidationException) {
				validationExceptionHandling((com.renvorio.hap.base.ValidationException)x.getCause());
			} else {
				if (isEmbedded()) {
					throw x;
				} else {
					exceptionHandling(x);
				}
			}
		} catch (Exception x) {
			// Checked exceptions are wrapped in CO2SevereException so that an embedding form
			// receives an unchecked error.
			if (isEmbedded()) {
				throw new com.renvorio.hap.base.error.CO2SevereException(x);
			} else {
				exceptionHandling(x);
			}
		}
	}
	
	
	public String getIdentifier() {
		return SelectConfigureWorkSchemaForm.identifier();
	}
		
	
	@Override
	protected String getResourceBundleName() {
		return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.SelectConfigureWorkSchemaFormResources";
	}

	
	public float getFormatVersion() {return (float)2.6;};
	
	
	@Override
	protected void update(com.renvorio.hap.base.datadriven.XObservable observable, Object value, int index) {
		// The parent's update runs first, and then the property matching this index is
		// recalculated.
		super.update(observable, value, index);
		
		try {
		
			// Each case number equals the formulaId of the method it calls, so a change reported
			// under that index refreshes only that property. For example, index 22 sets the name
			// editor's foreground again from selectedLabelForeground. Ids that have no case here,
			// such as 7 or 38, are action ids handled in performComponentAction.
			switch (index) {
			
			case 2:
				 checkTableHeight();
				break;
				
			case 4:
				 checkLabelWrapping();
				break;
				
			case 5:
				labelPageTitle.text().set(pageTitleText());
				break;
				
			case 6:
				tableWorkschemas.list().set(workschemaList());
				break;
				
			case 11:
				inDropdownCheckbox.observable().set(selectedInDropdownObservable());
				break;
				
			case 12:
				inDropdownCheckbox_as_renderer.observable().set(currentInDropdownObservable());
				break;
				
			case 15:
				isDefaultRadio.observable().set(selectedDefaultObservable());
				break;
				
			case 16:
				isDefaultRadio_as_renderer.observable().set(currentDefaultObservable());
				break;
				
			case 17:
				labelPersonal.condition().set(selectedPersonalCondition());
				break;
				
			case 18:
				labelPersonal_as_renderer.condition().set(currentPersonalCondition());
				break;
				
			case 19:
				textFieldWorkschemaCode.observable().set(selectedCodeObservable());
				break;
				
			case 20:
				textFieldWorkschemaCode_as_renderer.observable().set(currentCodeObservable());
				break;
				
			case 21:
				columnLabel.order().set(selectedLabelOrder());
				break;
				
			case 22:
				textFieldWorkschemaName.foreground().set(selectedLabelForeground());
				break;
				
			case 23:
				textFieldWorkschemaName_as_renderer.foreground().set(currentLabelForeground());
				break;
				
			case 24:
				textFieldWorkschemaName.observable().set(selectedLabelObservable());
				break;
				
			case 25:
				textFieldWorkschemaName_as_renderer.observable().set(currentLabelObservable());
				break;
				
			case 26:
				labelAvailableFor.text().set(selectedAvailableFor());
				break;
				
			case 27:
				labelAvailableFor_as_renderer.text().set(currentAvailableFor());
				break;
				
			case 28:
				labelAvailableFor.toolTipText().set(selectedAvailableForTooltip());
				break;
				
			case 29:
				labelAvailableFor_as_renderer.toolTipText().set(currentAvailableForTooltip());
				break;
				
			case 30:
				dateFieldActiveFrom.foreground().set(selectedActiveFromForeground());
				break;
				
			case 31:
				dateFieldActiveFrom_as_renderer.foreground().set(currentActiveFromForeground());
				break;
				
			case 32:
				dateFieldActiveFrom.observable().set(selectedValidFromObservable());
				break;
				
			case 33:
				dateFieldActiveFrom_as_renderer.observable().set(currentValidFromObservable());
				break;
				
			case 34:
				dateFieldActiveTo.foreground().set(selectedActiveToForeground());
				break;
				
			case 35:
				dateFieldActiveTo_as_renderer.foreground().set(currentActiveToForeground());
				break;
				
			case 36:
				dateFieldActiveTo.observable().set(selectedValidToObservable());
				break;
				
			case 37:
				dateFieldActiveTo_as_renderer.observable().set(currentValidToObservable());
				break;
				
			case 42:
				buttonNewWorkschema.condition().set(newButtonCondition());
				break;
				
			case 43:
				buttonCloneWorkschema.enabled().set(cloneButtonEnabled());
				break;
				
			case 45:
				buttonCloneWorkschema.condition().set(cloneButtonCondition());
				break;
				
			case 46:
				buttonEditWorkschema.enabled().set(editButtonEnabled());
				break;
				
			case 48:
				buttonEditWorkschema.condition().set(editButtonCondition());
				break;
				
			case 49:
				buttonDeleteWorkschema.enabled().set(deleteButtonEnabled());
				break;
				
			case 51:
				buttonDeleteWorkschema.condition().set(deleteButtonCondition());
				break;
				
			}
		
		} catch (com.renvorio.hap.base.ValidationException x) {
			validationExceptionHandling(x);
		} catch (com.renvorio.hap.base.error.CO2SevereException x) {
			if (x.getCause() instanceof com.renvorio.hap.base.ValidationException) {
				validationExceptionHandling((com.renvorio.hap.base.ValidationException)x.getCause());
			} else {
				if (isEmbedded()) {
					throw x;
				} else {
					exceptionHandling(x);
				}
			}
		} catch (Exception x) {
			if (isEmbedded()) {
				throw new com.renvorio.hap.base.error.CO2SevereException(x);
			} else {
				exceptionHandling(x);
			}
		}
	}
	
	
	/**
	 * Action 0 handler. Runs setNrOfResults when the form's creation completes.
	 */
	private void refreshResultCountOnFormula0() throws java.lang.Exception {
		
		setNrOfResults();
	
	}
	
		
	
	private void relayoutTableOnFormula1() throws java.lang.Exception {
		layoutTable();
	}
	
		
	
	/**
	 * Registers the table's height() under formula 2, so update case 2 runs this method again
	 * whenever that height changes. After creation is complete it calls fire(1), and 1 is the case
	 * in performComponentAction that runs relayoutTableOnFormula1 and so layoutTable.
	 */
	private void checkTableHeight() throws java.lang.Exception {
		final int formulaId=2;
		
		clearDependencies(formulaId);
		// The value is read only so that the dependency gets registered.
		Object p=((XInteger)addDependency(tableWorkschemas.height(), formulaId)).get();
		
		if(p!=null) {}
		
		// Checking isCreateComplete keeps the first call from initializeContent from starting a
		// relayout before the form is built.
		if(FJ.toboolean(isCreateComplete())) fire(1);
	
	}
	
		
	
	private void relayoutTableOnFormula3() throws java.lang.Exception {
		
		layoutTable();
	
	}
	
		
	
	/**
	 * Works like checkTableHeight, but watches labelAvailableFor.wrapping() under formula 4 and
	 * calls fire(3). Case 3 in performComponentAction also ends in layoutTable.
	 */
	private void checkLabelWrapping() throws java.lang.Exception {
		final int formulaId=4;
		
		clearDependencies(formulaId);
		Object p=((XInteger)addDependency(labelAvailableFor.wrapping(), formulaId)).get();
		
		if(p!=null) {}
		
		if(FJ.toboolean(isCreateComplete())) fire(3);
	
	}
	
		
	
	/**
	 * Registers both the controller holder and the controller's name() under formula 5. Replacing
	 * the controller or renaming it therefore updates the title, and with no controller an
	 * FJ.nullXString is read instead.
	 */
	private String pageTitleText() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=5;
		
		clearDependencies(formulaId);
		SelectConfigureWorkschemaController controller;
		
		return 	
			(String)((XString)addDependency((controller=(((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get())))!=null?(XObservable)controller.name():(XObservable)FJ.nullXString, formulaId)).get();
	
	}
	
		
	
	/**
	 * Registers the workschemas holder itself, so setWorkschemas with a new model gives the table
	 * the new list through update case 6.
	 */
	private IListOrTreeModel workschemaList() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=6;
		
		clearDependencies(formulaId);
		return 	
			(IListOrTreeModel)addDependency(workschemas(), formulaId).get();
	
	}
	
		
	
	/**
	 * Action 7. The selected row is passed without a null check, and nothing is called when there
	 * is no controller.
	 */
	private void onDoubleClickWorkschema() throws com.renvorio.hap.base.ValidationException {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).onDbClickSelectedWorkschema(((Workschema)tableWorkschemas.selected().get()));
		}
		else {
			FJ.nop();
		}
	
	}
	
		
	
	private void onSelectionChanged() throws com.renvorio.hap.base.ValidationException {} 
	
	
		
	
	/**
	 * Action 9 from the editor checkbox. It passes the selected row to changeUserLvInCombo.
	 */
	private void onInDropdownActionSelected() throws com.renvorio.hap.base.ValidationException {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).changeUserLvInCombo(((Workschema)tableWorkschemas.selected().get()));
		}
		else {
			FJ.nop();
		}
	
	}
	
		
	
	/**
	 * Action 10 from the renderer checkbox. It passes the current() row instead of the selected
	 * one.
	 */
	private void onInDropdownActionCurrent() throws com.renvorio.hap.base.ValidationException {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).changeUserLvInCombo(((Workschema)tableWorkschemas.current().get()));
		}
		else {
			FJ.nop();
		}
	
	}
	
		
	
	/**
	 * Works through two levels: selected row, then its userLvConfigInDropdown() holder, then that
	 * object's inCombo(). Both holders are registered under formula 11, so changing the row or
	 * replacing the dropdown object rebinds the checkbox. With no row or no dropdown object it
	 * falls back to FJ.nullXBoolean.
	 */
	private com.renvorio.hap.base.datadriven.XObservable selectedInDropdownObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=11;
		
		clearDependencies(formulaId);
		Workschema workschema;
		WorkschemaInDropdown inDropdown;
		
		return 	
			(inDropdown=((WorkschemaInDropdown)addDependency((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.userLvConfigInDropdown():FJ.nullXObject, formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(inDropdown.inCombo()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXBoolean;
	
	}
	
		
	
	/**
	 * Same two-level lookup as selectedInDropdownObservable, but starting from current() under
	 * formula 12, for the renderer checkbox.
	 */
	private com.renvorio.hap.base.datadriven.XObservable currentInDropdownObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=12;
		
		clearDependencies(formulaId);
		Workschema workschema;
		WorkschemaInDropdown inDropdown;
		
		return 	
			(inDropdown=((WorkschemaInDropdown)addDependency((workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?workschema.userLvConfigInDropdown():FJ.nullXObject, formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(inDropdown.inCombo()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXBoolean;
	
	}
	
		
	
	/**
	 * Compares the controller's defaultInDropdownWorkschema with the selected row by reference. If
	 * the selected row already is that default, it passes 1 for its
	 * isDefaultUserLvConfigInDropdowm and asks the controller to saveOrUpdate it. Otherwise it
	 * only makes the selected row the new default and saves nothing.
	 */
	private void toggleSelectedDefault() throws com.renvorio.hap.base.ValidationException {
		
		if(FJ.toboolean(FJ.toBoolean(((SelectConfigureWorkschemaController)getPrivate_controller().get()).defaultInDropdownWorkschema().get()==tableWorkschemas.selected().get()))) {
			
			// The value 1 matches isDefaultRadio's index of 1.
			FJ.set(((Workschema)tableWorkschemas.selected().get()).isDefaultUserLvConfigInDropdowm(), FJ.toInteger((1)));
			
			SelectConfigureWorkschemaController controller;
			
			// The saveOrUpdate result is passed to FJ.ret, and nothing is called when the
			// controller holder is empty.
			FJ.ret((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null?((SelectConfigureWorkschemaController)controller).saveOrUpdate(((Workschema)tableWorkschemas.selected().get())):null);
		}
		else {
			((SelectConfigureWorkschemaController)getPrivate_controller().get()).defaultInDropdownWorkschema().set(((Workschema)tableWorkschemas.selected().get()));
		}
	
	}
	
		
	
	/**
	 * Same steps as toggleSelectedDefault, but working on current(), which is the renderer radio's
	 * row.
	 */
	private void toggleCurrentDefault() throws com.renvorio.hap.base.ValidationException {
		
		if(FJ.toboolean(FJ.toBoolean(((SelectConfigureWorkschemaController)getPrivate_controller().get()).defaultInDropdownWorkschema().get()==tableWorkschemas.current().get()))) {
			
			FJ.set(((Workschema)tableWorkschemas.current().get()).isDefaultUserLvConfigInDropdowm(), FJ.toInteger((1)));
			
			SelectConfigureWorkschemaController controller;
			
			FJ.ret((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null?((SelectConfigureWorkschemaController)controller).saveOrUpdate(((Workschema)tableWorkschemas.current().get())):null);
		}
		else {
			((SelectConfigureWorkschemaController)getPrivate_controller().get()).defaultInDropdownWorkschema().set(((Workschema)tableWorkschemas.current().get()));
		}
	
	}
	
		
	
	/**
	 * Binds the editor radio to the selected row's isDefaultUserLvConfigInDropdowm. With no
	 * selection it uses FJ.nullXInteger.
	 */
	private com.renvorio.hap.base.datadriven.XObservable selectedDefaultObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=15;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.isDefaultUserLvConfigInDropdowm()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXInteger;
	
	}
	
		
	
	private com.renvorio.hap.base.datadriven.XObservable currentDefaultObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=16;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.isDefaultUserLvConfigInDropdowm()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXInteger;
	
	}
	
		
	
	/**
	 * Returns the selected row's isPersonal(), or null when nothing is selected, as the condition
	 * for the personal icon in the editor.
	 */
	private java.lang.Boolean selectedPersonalCondition() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=17;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.isPersonal():null;
	
	}
	
		
	
	private java.lang.Boolean currentPersonalCondition() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=18;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?workschema.isPersonal():null;
	
	}
	
		
	
	/**
	 * Returns the selected row's code() observable for the code editor, or FJ.nullXString when
	 * there is none. Formula 20 does the same from current() for the renderer.
	 */
	private com.renvorio.hap.base.datadriven.XObservable selectedCodeObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=19;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.code()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString;
	
	}
	
		
	
	private com.renvorio.hap.base.datadriven.XObservable currentCodeObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=20;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.code()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString;
	
	}
	
		
	
	/**
	 * Only the row's getLabelOrder() value is taken. Since the row's internal fields are not
	 * registered, update case 21 runs only when the selection changes.
	 */
	private java.lang.String selectedLabelOrder() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=21;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.getLabelOrder():null;
	
	}
	
		
	
	/**
	 * Returns DEFAULT_COMPONENT_FOREGROUND when the condition holds and DEFAULT_COMMON_COLOR_5
	 * otherwise. The condition is built from the selected row's isActive() and a comparison of
	 * selected() values.
	 */
	private com.renvorio.hap.base.types.Color selectedLabelForeground() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=22;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		if(FJ.toboolean(FJ.toBoolean(FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.isActive():null)||FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()==addDependency(tableWorkschemas.selected(),formulaId).get()))))) {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}
		else {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	
	}
	
		
	
	/**
	 * The renderer's name color. A row is drawn in DEFAULT_COMPONENT_FOREGROUND if its workschema
	 * isActive() or if it is the selected row, and in DEFAULT_COMMON_COLOR_5 otherwise. For
	 * example, an inactive row that is not selected is drawn in COMMON_COLOR_5, and the same row
	 * once selected is drawn in the default color. Formulas 31 and 35 use the same rule for the
	 * two date columns.
	 */
	private com.renvorio.hap.base.types.Color currentLabelForeground() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=23;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		// Both selected() and current() are registered, so a renderer's color is recalculated when
		// the selection moves away from or onto its row.
		if(FJ.toboolean(FJ.toBoolean(FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?workschema.isActive():null)||FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()==addDependency(tableWorkschemas.current(),formulaId).get()))))) {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}
		else {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	
	}
	
		
	
	/**
	 * Binds the name editor to the selected row's label(), or FJ.nullXString when no row is
	 * selected. Formula 25 binds the renderer to current().label().
	 */
	private com.renvorio.hap.base.datadriven.XObservable selectedLabelObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=24;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.label()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString;
	
	}
	
		
	
	private com.renvorio.hap.base.datadriven.XObservable currentLabelObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=25;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.label()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString;
	
	}
	
		
	
	/**
	 * Reads availableFor() as a plain String and registers both the row and that observable under
	 * formula 26, so the text follows either one changing.
	 */
	private java.lang.String selectedAvailableFor() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=26;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(String)((XString)addDependency((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.availableFor()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString, formulaId)).get();
	
	}
	
		
	
	private java.lang.String currentAvailableFor() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=27;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(String)((XString)addDependency((workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.availableFor()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString, formulaId)).get();
	
	}
	
		
	
	/**
	 * Same source as selectedAvailableFor, but under its own formula id 28, so the tooltip is set
	 * in its own update case.
	 */
	private java.lang.String selectedAvailableForTooltip() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=28;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(String)((XString)addDependency((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.availableFor()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString, formulaId)).get();
	
	}
	
		
	
	private java.lang.String currentAvailableForTooltip() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=29;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(String)((XString)addDependency((workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(workschema.availableFor()):(com.renvorio.hap.base.datadriven.XObservable)FJ.nullXString, formulaId)).get();
	
	}
	
		
	
	/**
	 * Same color rule as selectedLabelForeground, applied to the editor of the active-from date
	 * column under formula 30.
	 */
	private com.renvorio.hap.base.types.Color selectedActiveFromForeground() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=30;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		if(FJ.toboolean(FJ.toBoolean(FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.isActive():null)||FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()==addDependency(tableWorkschemas.selected(),formulaId).get()))))) {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}
		else {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	
	}
	
		
	
	/**
	 * Same rule as currentLabelForeground: inactive rows that are not selected are drawn in
	 * DEFAULT_COMMON_COLOR_5.
	 */
	private com.renvorio.hap.base.types.Color currentActiveFromForeground() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=31;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		if(FJ.toboolean(FJ.toBoolean(FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?workschema.isActive():null)||FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()==addDependency(tableWorkschemas.current(),formulaId).get()))))) {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}
		else {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	
	}
	
		
	
	/**
	 * validFrom() is cast through Object to XObservable. With no selected row the fallback is
	 * FJ.nullXTimestamp. Formula 33 does the same from current().
	 */
	private com.renvorio.hap.base.datadriven.XObservable selectedValidFromObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=32;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(Object)(workschema.validFrom()):(com.renvorio.hap.base.datadriven.XObservable)(Object)FJ.nullXTimestamp;
	
	}
	
		
	
	private com.renvorio.hap.base.datadriven.XObservable currentValidFromObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=33;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(Object)(workschema.validFrom()):(com.renvorio.hap.base.datadriven.XObservable)(Object)FJ.nullXTimestamp;
	
	}
	
		
	
	/**
	 * Same color rule as the other selected() foregrounds, for the active-to editor under formula
	 * 34.
	 */
	private com.renvorio.hap.base.types.Color selectedActiveToForeground() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=34;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		if(FJ.toboolean(FJ.toBoolean(FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.isActive():null)||FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()==addDependency(tableWorkschemas.selected(),formulaId).get()))))) {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}
		else {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	
	}
	
		
	
	private com.renvorio.hap.base.types.Color currentActiveToForeground() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=35;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		if(FJ.toboolean(FJ.toBoolean(FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?workschema.isActive():null)||FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()==addDependency(tableWorkschemas.current(),formulaId).get()))))) {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}
		else {
			return com.renvorio.hap.ui.swing.GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	
	}
	
		
	
	private com.renvorio.hap.base.datadriven.XObservable selectedValidToObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=36;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(Object)(workschema.validTo()):(com.renvorio.hap.base.datadriven.XObservable)(Object)FJ.nullXTimestamp;
	
	}
	
		
	
	private com.renvorio.hap.base.datadriven.XObservable currentValidToObservable() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=37;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			(workschema=((Workschema)addDependency(tableWorkschemas.current(), formulaId).get()))!=null?(com.renvorio.hap.base.datadriven.XObservable)(Object)(workschema.validTo()):(com.renvorio.hap.base.datadriven.XObservable)(Object)FJ.nullXTimestamp;
	
	}
	
		
	
	/**
	 * Action 38. The filter follows the checkbox through showInactiveWorkschemas, so this only
	 * refreshes the count and the table height.
	 */
	private void onShowInactiveChanged() throws java.lang.Exception {
		
		setNrOfResults();
	
	}
	
		
	
	/**
	 * Action 39. Recounts and lays the table out again.
	 */
	private void onGetAllChanged() throws java.lang.Exception {
		
		setNrOfResults(); 
	
	}
	
		
	
	/**
	 * Action 40, raised by the get-all checkbox's observable value change. Does the same as action
	 * 39.
	 */
	private void onGetAllObservableChanged() throws java.lang.Exception {

		setNrOfResults();

	}
	
		
	
	/**
	 * Action 41. Calls newWorkSchema without passing a row, so it needs no selection.
	 */
	private void onNewWorkschema() throws com.renvorio.hap.base.ValidationException {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).newWorkSchema();
		}
		else {
			FJ.nop();
		}
	
	}
	
		
	
	/**
	 * True when the controller's canConfigureActivitiesOverviewsOnly or
	 * canConfigureActivitiesOverviewsAndLists is set, joined with ||. Both lookups go through the
	 * controller holder under formula 42, and a missing controller falls back to FJ.nullXBoolean
	 * for each. Formulas 45, 48 and 51 repeat this expression for Clone, Edit and Delete.
	 */
	private java.lang.Boolean newButtonCondition() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=42;
		
		clearDependencies(formulaId);
		SelectConfigureWorkschemaController overviewsController;
		SelectConfigureWorkschemaController listsController;
		
		return 	
			FJ.toBoolean(FJ.toboolean(((Boolean)((XBoolean)addDependency((overviewsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)overviewsController.canConfigureActivitiesOverviewsOnly():(XObservable)FJ.nullXBoolean, formulaId)).get()))||FJ.toboolean(((Boolean)((XBoolean)addDependency((listsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)listsController.canConfigureActivitiesOverviewsAndLists():(XObservable)FJ.nullXBoolean, formulaId)).get())));
	
	}
	
		
	
	/**
	 * The only requirement is that some row is selected. Personal and non-personal rows can both
	 * be cloned.
	 */
	private java.lang.Boolean cloneButtonEnabled() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=43;
		
		clearDependencies(formulaId);
		return 	
			FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()!=null);
	
	}
	
		
	
	/**
	 * Action 44. Passes the selected row to cloneWorkSchema.
	 */
	private void onCloneWorkschema() throws com.renvorio.hap.base.ValidationException {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).cloneWorkSchema(((Workschema)tableWorkschemas.selected().get()));
		}
		else {
			FJ.nop();
		}
	
	}
	
		
	
	/**
	 * Same permission test as newButtonCondition, under formula 45 for the Clone button.
	 */
	private java.lang.Boolean cloneButtonCondition() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=45;
		
		clearDependencies(formulaId);
		SelectConfigureWorkschemaController overviewsController;
		SelectConfigureWorkschemaController listsController;
		
		return 	
			FJ.toBoolean(FJ.toboolean(((Boolean)((XBoolean)addDependency((overviewsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)overviewsController.canConfigureActivitiesOverviewsOnly():(XObservable)FJ.nullXBoolean, formulaId)).get()))||FJ.toboolean(((Boolean)((XBoolean)addDependency((listsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)listsController.canConfigureActivitiesOverviewsAndLists():(XObservable)FJ.nullXBoolean, formulaId)).get())));
	
	}
	
		
	
	/**
	 * Requires a selected row and that the row isPersonal(). For example, selecting a shared
	 * workschema disables Edit while Clone stays enabled.
	 */
	private java.lang.Boolean editButtonEnabled() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=46;
		
		clearDependencies(formulaId);
		Workschema workschema;
		
		return 	
			FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()!=null))&&FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.isPersonal():null));
	
	}
	
		
	
	/**
	 * Action 47. Passes the selected row to editWorkSchema.
	 */
	private void onEditWorkschema() throws com.renvorio.hap.base.ValidationException {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).editWorkSchema(((Workschema)tableWorkschemas.selected().get()));
		}
		else {
			FJ.nop();
		}
	
	}
	
		
	
	/**
	 * Same permission test as newButtonCondition, under formula 48 for the Edit button.
	 */
	private java.lang.Boolean editButtonCondition() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=48;
		
		clearDependencies(formulaId);
		SelectConfigureWorkschemaController overviewsController;
		SelectConfigureWorkschemaController listsController;
		
		return 	
			FJ.toBoolean(FJ.toboolean(((Boolean)((XBoolean)addDependency((overviewsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)overviewsController.canConfigureActivitiesOverviewsOnly():(XObservable)FJ.nullXBoolean, formulaId)).get()))||FJ.toboolean(((Boolean)((XBoolean)addDependency((listsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)listsController.canConfigureActivitiesOverviewsAndLists():(XObservable)FJ.nullXBoolean, formulaId)).get())));
	
	}
	
		
	
	/**
	 * Requires three things: a selected row, a filtered list whose getSize() compares greater than
	 * 0, and a personal selected row. With a personal row selected in a three-row list it is
	 * enabled, and a non-personal row disables it. Because the workschemas holder is registered,
	 * replacing the model also recalculates it.
	 */
	private java.lang.Boolean deleteButtonEnabled() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=49;
		
		clearDependencies(formulaId);
		FilteredListModel filteredListMod;
		Workschema workschema;
		
		return 	
			FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(tableWorkschemas.selected(),formulaId).get()!=null))&&FJ.toboolean(FJ.gt((filteredListMod=((FilteredListModel)addDependency(workschemas(), formulaId).get()))!=null?Integer.valueOf(filteredListMod.getSize()):null, FJ.toInteger((0))))))&&FJ.toboolean((workschema=((Workschema)addDependency(tableWorkschemas.selected(), formulaId).get()))!=null?workschema.isPersonal():null));
	
	}
	
		
	
	/**
	 * Action 50. After the controller deletes the selected row, setNrOfResults runs in every case,
	 * so the count and table height show the list as it is after the delete.
	 */
	private void onDeleteWorkschema() throws java.lang.Exception {
		
		SelectConfigureWorkschemaController controller;
		
		if((controller=((SelectConfigureWorkschemaController)getPrivate_controller().get()))!=null) {
			((SelectConfigureWorkschemaController)controller).deleteWorkSchema(((Workschema)tableWorkschemas.selected().get()));
		}
		else {
			FJ.nop();
		}
		
		// Runs even when there is no controller, which just recounts the unchanged list.
		setNrOfResults();
	
	}
	
		
	
	/**
	 * Same permission test as newButtonCondition, under formula 51 for the Delete button.
	 */
	private java.lang.Boolean deleteButtonCondition() throws com.renvorio.hap.base.ValidationException {
		final int formulaId=51;
		
		clearDependencies(formulaId);
		SelectConfigureWorkschemaController overviewsController;
		SelectConfigureWorkschemaController listsController;
		
		return 	
			FJ.toBoolean(FJ.toboolean(((Boolean)((XBoolean)addDependency((overviewsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)overviewsController.canConfigureActivitiesOverviewsOnly():(XObservable)FJ.nullXBoolean, formulaId)).get()))||FJ.toboolean(((Boolean)((XBoolean)addDependency((listsController=((SelectConfigureWorkschemaController)addDependency(getPrivate_controller(), formulaId).get()))!=null?(XObservable)listsController.canConfigureActivitiesOverviewsAndLists():(XObservable)FJ.nullXBoolean, formulaId)).get())));
	
	}
	
	
	
	/**
	 * The formula and action ids used in this form run from 0 to 51, which gives 52 slots.
	 */
	@Override
	protected int getDependentFormulaCount() {return 52;}
	
	
	/**
	 * Matches the 765 width and 540 height given to the content panel in initializeContent.
	 */
	public java.lang.Integer getDefaultWidth() {return 765;}
	
	
	public java.lang.Integer getDefaultHeight() {return 540;}
	  
	
	/**
	 * Sends each action id set on a component, or passed to fire(), to its handler. It returns
	 * true when the id was handled and false for any id not listed, such as 2 or 11, which are
	 * formula ids.
	 */
	@Override
	protected boolean performComponentAction(com.renvorio.hap.ui.components.UIComponent componentId, int actionId) throws java.lang.Exception {
	
		boolean rc=false;
		switch (actionId) {
		
			case 0:
				refreshResultCountOnFormula0();
				rc=true;
				break;
				
			case 1:
				relayoutTableOnFormula1();
				rc=true;
				break;
				
			case 3:
				relayoutTableOnFormula3();
				rc=true;
				break;
				
			case 7:
				onDoubleClickWorkschema();
				rc=true;
				break;
				
			case 8:
				onSelectionChanged();
				rc=true;
				break;
				
			case 9:
				onInDropdownActionSelected();
				rc=true;
				break;
				
			case 10:
				onInDropdownActionCurrent();
				rc=true;
				break;
				
			case 13:
				toggleSelectedDefault();
				rc=true;
				break;
				
			case 14:
				toggleCurrentDefault();
				rc=true;
				break;
				
			case 38:
				onShowInactiveChanged();
				rc=true;
				break;
				
			case 39:
				onGetAllChanged();
				rc=true;
				break;
				
			case 40:
				onGetAllObservableChanged();
				rc=true;
				break;
				
			case 41:
				onNewWorkschema();
				rc=true;
				break;
				
			case 44:
				onCloneWorkschema();
				rc=true;
				break;
				
			case 47:
				onEditWorkschema();
				rc=true;
				break;
				
			case 50:
				onDeleteWorkschema();
				rc=true;
				break;				
		}
		return rc;
	}
	
	/**
	 * Writes the list size, a space and a resource string into labelNrResults, then resizes the
	 * table to fit the new number of rows. A null model gives a null size value in place of the
	 * count.
	 */
	public void setNrOfResults() throws java.lang.Exception {
		FJ.set(labelNrResults.text(), FJ.add(FJ.add(FJ.toString(((FilteredListModel)this.workschemas().get())!=null?Integer.valueOf(((FilteredListModel)this.workschemas().get()).getSize()):null)," "),getStringResource("fc09w9ca")));
		// Lays the table out again after the count changes, since the row count changes the
		// table's preferred height.
		layoutTable();
	}
	
	/**
	 * Fits the scroll panel to the table when it can. If the table is taller than the space left
	 * on the tab, the panel is capped at that space and set to scrollbar policy 0; otherwise the
	 * panel takes the table's preferred height with policy 1.
	 */
	private void layoutTable() throws com.renvorio.hap.base.ValidationException {
		// Subtracts from the tab's height the options bar, the button panel and the fixed gaps 10,
		// 6, 6 and 6. With the heights set in initializeContent this is 462 − 18 − 41 − 10 − 6 − 6
		// − 6 = 375.
		Integer maxScrollPanelHeight = FJ.sub(FJ.sub(FJ.sub(FJ.sub(FJ.sub(FJ.sub((Integer)tabWorkSchemaOverview.height().get(), (Integer)panelShowOptions.height().get()), (Integer)panelWorkschemaButtons.height().get()), FJ.toInteger(10)), FJ.toInteger(6)), FJ.toInteger(6)), FJ.toInteger(6));		
		// The table's height from TableUtils plus the column header height plus 3. For example,
		// rows totalling 300 with a 20-unit header give 323, which fits under 375 and so does not
		// need capping.
		Integer preferredTableHeight = FJ.add(FJ.add(TableUtils.getTableHeight(tableWorkschemas), (Integer)columnLabel.getColumnHeader().height().get()), FJ.toInteger(3));
		
		// When the two values are equal, the else branch applies, so a table exactly 375 high is
		// shown at full height with policy 1.
		if(FJ.toboolean(FJ.gt(preferredTableHeight, maxScrollPanelHeight))) {
			FJ.set(scrollPanelAllWorklistsTable.verticalScrollBarPolicy(), FJ.toInteger(0));
			FJ.set(scrollPanelAllWorklistsTable.height(), maxScrollPanelHeight);			
		} else {
			FJ.set(scrollPanelAllWorklistsTable.verticalScrollBarPolicy(), FJ.toInteger(1));
			FJ.set(scrollPanelAllWorklistsTable.height(), preferredTableHeight);
		}
	}
	
	/**
	 * Gives callers the table instance directly, so outside code can read or change its selection.
	 */
	public com.renvorio.hap.ui.components.Table getTable() throws com.renvorio.hap.base.ValidationException {return tableWorkschemas;}
	
	/**
	 * Creates an empty holder on first access when no controller was passed in. Handlers then find
	 * get() null and call nothing.
	 */
	public XObject getPrivate_controller() {if(private_controller==null) {private_controller = new XObject();}; return private_controller;}
	
	public XObject workschemas() {return this.workschemas;}
	/**
	 * Casts the held value to FilteredListModel. setWorkschemas replaces it, and that change
	 * reaches the table through update case 6.
	 */
	public FilteredListModel getWorkschemas() {return (FilteredListModel)this.workschemas.get();}
	public void setWorkschemas(FilteredListModel _workschemas) {this.workschemas.set(_workschemas);}
	
	public XObject model() {return this.model;}
	/**
	 * Casts the held value to WorkschemaConfigurationModel, as supplied by the controller's
	 * getModel().
	 */
	public WorkschemaConfigurationModel getModel() {return (WorkschemaConfigurationModel)this.model.get();}
	public void setModel(WorkschemaConfigurationModel _model) {this.model.set(_model);}
	
	/**
	 * Both the getter and the setter go through the observable that the isInactive filter and the
	 * checkbox share, so setting it from code also changes which rows are shown.
	 */
	public java.lang.Boolean getShowInactiveWorkschemas() {return (java.lang.Boolean)this.showInactiveWorkschemas.get();}
	public void setShowInactiveWorkschemas(java.lang.Boolean _showInactiveWorkschemas) {this.showInactiveWorkschemas.set(_showInactiveWorkschemas);}
	public XBoolean showInactiveWorkschemas() {return this.showInactiveWorkschemas;}
	
	private XBoolean booleanShowAll() {return this.booleanShowAll;}
	
	
	private XInteger defaultWorkschema() {return this.defaultWorkschema;}
	
	
	/**
	 * Adds nothing to the parent's behavior.
	 */
	protected void activated() {
		super.activated();
	}
	
	
	protected void deactivated() {
		super.deactivated();

	}
	
	
	/**
	 * Links each component to its parent, then evaluates the condition and observable formulas for
	 * the first time and records their ids in deinitList. Editors are added to the editing table
	 * under their resource ids and renderers under their names. The baseAttributes flag skips all
	 * of this when it is already set.
	 */
	public void initializeBaseAttributes() {
		if(baseAttributes == false) {
			try {
				// Parents are set from the outside in, following the same layout as
				// initializeContent, from the content panel down to the buttons and checkboxes.
				labelPageTitle.parent().set(mainPanel);
				panelWorkschemas.parent().set(mainPanel);
				tabbedPanelWorkschemas.parent().set(panelWorkschemas);
				tabWorkSchemaOverview.parent().set(tabbedPanelWorkschemas);
				scrollPanelAllWorklistsTable.parent().set(tabWorkSchemaOverview);
				panelWorkschemaButtons.parent().set(tabWorkSchemaOverview);
				panelShowOptions.parent().set(tabWorkSchemaOverview);
				tableWorkschemas.parent().set(scrollPanelAllWorklistsTable);
				buttonCloneWorkschema.parent().set(panelWorkschemaButtons);
				buttonNewWorkschema.parent().set(panelWorkschemaButtons);
				buttonDeleteWorkschema.parent().set(panelWorkschemaButtons);
				buttonEditWorkschema.parent().set(panelWorkschemaButtons);
				labelNrResults.parent().set(panelShowOptions);
				checkBoxShowInactiveWorkSchemas.parent().set(panelShowOptions);
				checkBoxGetAllWorkschemas.parent().set(panelShowOptions);
				// Each id added to deinitList is the formulaId of the call on the next line, and
				// is added before that formula registers its dependencies.
				deinitList.add(17);
				labelPersonal.condition().set(selectedPersonalCondition());
				deinitList.add(18);
				labelPersonal_as_renderer.condition().set(currentPersonalCondition());
				// A fixed false rather than a formula, so the get-all checkbox has no id in
				// deinitList and is not recalculated in update.
				checkBoxGetAllWorkschemas.condition().set(false);
				deinitList.add(42);
				buttonNewWorkschema.condition().set(newButtonCondition());
				deinitList.add(45);
				buttonCloneWorkschema.condition().set(cloneButtonCondition());
				deinitList.add(48);
				buttonEditWorkschema.condition().set(editButtonCondition());
				deinitList.add(51);
				buttonDeleteWorkschema.condition().set(deleteButtonCondition());
				deinitList.add(11);
				inDropdownCheckbox.observable().set(selectedInDropdownObservable());
				// The editor goes into the editing table under the same resource id it was created
				// with. Its renderer twin is added under its own name, because the two share that
				// id.
				getEditingComponentTable().put("fxcwzjvz", inDropdownCheckbox);
				deinitList.add(12);
				inDropdownCheckbox_as_renderer.observable().set(currentInDropdownObservable());
				getEditingComponentTable().put("inDropdownCheckbox_as_renderer", inDropdownCheckbox_as_renderer);
				deinitList.add(15);
				isDefaultRadio.observable().set(selectedDefaultObservable());
				getEditingComponentTable().put("fxcwzjwf", isDefaultRadio);
				deinitList.add(16);
				isDefaultRadio_as_renderer.observable().set(currentDefaultObservable());
				getEditingComponentTable().put("isDefaultRadio_as_renderer", isDefaultRadio_as_renderer);
				deinitList.add(19);
				textFieldWorkschemaCode.observable().set(selectedCodeObservable());
				getEditingComponentTable().put("g77bcci5", textFieldWorkschemaCode);
				deinitList.add(20);
				textFieldWorkschemaCode_as_renderer.observable().set(currentCodeObservable());
				getEditingComponentTable().put("textFieldWorkschemaCode_as_renderer", textFieldWorkschemaCode_as_renderer);
				deinitList.add(24);
				textFieldWorkschemaName.observable().set(selectedLabelObservable());
				getEditingComponentTable().put("ey31ufwv", textFieldWorkschemaName);
				deinitList.add(25);
				textFieldWorkschemaName_as_renderer.observable().set(currentLabelObservable());
				getEditingComponentTable().put("textFieldWorkschemaName_as_renderer", textFieldWorkschemaName_as_renderer);
				deinitList.add(32);
				dateFieldActiveFrom.observable().set(selectedValidFromObservable());
				getEditingComponentTable().put("f2d16tdu", dateFieldActiveFrom);
				deinitList.add(33);
				dateFieldActiveFrom_as_renderer.observable().set(currentValidFromObservable());
				getEditingComponentTable().put("dateFieldActiveFrom_as_renderer", dateFieldActiveFrom_as_renderer);
				deinitList.add(36);
				dateFieldActiveTo.observable().set(selectedValidToObservable());
				getEditingComponentTable().put("f2d16te9", dateFieldActiveTo);
				deinitList.add(37);
				dateFieldActiveTo_as_renderer.observable().set(currentValidToObservable());
				getEditingComponentTable().put("dateFieldActiveTo_as_renderer", dateFieldActiveTo_as_renderer);
				// The two option checkboxes are bound directly to form observables rather than
				// through formulas, so no deinitList id is needed for them.
				checkBoxShowInactiveWorkSchemas.observable().set(showInactiveWorkschemas);
				getEditingComponentTable().put("f2brebz8", checkBoxShowInactiveWorkSchemas);
				checkBoxGetAllWorkschemas.observable().set(booleanShowAll);
				getEditingComponentTable().put("f9cndu6o", checkBoxGetAllWorkschemas);
			} catch (Exception x) {
				exceptionHandling(x);
			}
			// The parent runs only after this form's own bindings are made, and the flag is set
			// last.
			super.initializeBaseAttributes();
			baseAttributes = true;
		}
	}
	
	
	/**
	 * Clearing the flag allows a later initializeBaseAttributes call to set up all the bindings
	 * again.
	 */
	public void deInitializeBaseAttributes() {
		super.deInitializeBaseAttributes();
		baseAttributes = false;
	}
}
