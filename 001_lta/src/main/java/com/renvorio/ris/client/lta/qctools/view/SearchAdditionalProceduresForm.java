/*
 * Builds a hap SwingForm for finding additional procedures. It holds a filter icon label, a
 * search-fields panel that carries a simple query panel, and an embedded dynamic-table form. The
 * constructors that take a SearchScreenController create the DynamicTableSubForm, change the
 * controller table's default settings and register the simple query panel; without a controller no
 * table form is made. initializeContent sets the sizes and grid positions of the components.
 * initializeBaseAttributes links each component to its parent and embeds the subform, and a flag
 * makes it run once until deInitializeBaseAttributes clears the flag. Each constructor raises the
 * form-create event as its last step.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.rcp.FormRunner;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.BorderFormLayout;
import com.renvorio.hap.ui.components.EmbeddedForm;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.FormFactory;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.Panel;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.ris.client.platform.genericquery.SearchScreenController;
import com.renvorio.ris.client.platform.ui.generic.selection.SimpleQueryPanelController;
import com.renvorio.ris.client.platform.ui.generic.table.DynamicTableSubForm;

public class SearchAdditionalProceduresForm extends SwingForm { 
	
	private static final String _$$$SOURCEFILE  = "SearchAdditionalProceduresForm.oat";
	/**
	 * Refers to the content panel; initializeBaseAttributes uses it as the parent of the top-level
	 * components.
	 */
	private Panel panelSearchAndSelectAdditionalProcedures = getContentPanel();
	private Label label1 = BasicComponentFactory.createLabel("fgp6rz8i",this);
	/**
	 * initializeBaseAttributes uses the same id string as the key when it registers this component
	 * in the editing component table.
	 */
	private EmbeddedForm embeddedFormDynamicTable = BasicComponentFactory.createEmbeddedForm("fgp6xfna",this);
	private Panel panelSearchFields = BasicComponentFactory.createPanel("fgp7k592",this);
	private Panel simplePanel = BasicComponentFactory.createPanel("fgtcxtib",this);
	private BorderFormLayout borderFormLayout2 = BasicComponentFactory.createBorderFormLayout();
	private BorderFormLayout borderFormLayout1 = BasicComponentFactory.createBorderFormLayout();

	/**
	 * Holds the SearchScreenController passed to a controller constructor; otherwise null until
	 * getPrivate_controller creates an empty holder.
	 */
	private XObject private_controller;
	/**
	 * Filled with a DynamicTableSubForm only by the controller constructors; otherwise it stays
	 * empty and no table form is embedded.
	 */
	private XObject dynamicTable = XObject.newInstance( );
	private XObject configurationPanel = XObject.newInstance( );

	public SearchAdditionalProceduresForm(Context parentContext, Form parent) throws Exception {
		this(parentContext, parent, false);
	}

	/**
	 * No controller is stored on this path, so the dynamic table holder stays empty.
	 */
	public SearchAdditionalProceduresForm(Context parentContext, Form parent, boolean isContent) throws Exception {

		super(parentContext, (SwingForm)parent, "SearchAdditionalProceduresForm", (String) null);
		setApplicationRoot(isContent?Boolean.TRUE:Boolean.FALSE);
		
		FormFactory.raiseFormCreateEvent(this);
		
	}
	
	
	public SearchAdditionalProceduresForm(Context parentContext, Form parent, SearchScreenController controller) throws Exception {
		this(parentContext, parent, false, controller);
	}
	
	public SearchAdditionalProceduresForm(Context parentContext, Form parent, boolean isContent, SearchScreenController controller) throws Exception {

		super(parentContext, (SwingForm)parent, "SearchAdditionalProceduresForm", (String) null);
		setApplicationRoot(isContent?Boolean.TRUE:Boolean.FALSE);
		
		// Field initializers have already run after super(...), so simplePanel and the holders
		// exist at this point.
		private_controller = new XObject(null, controller);
                // The subform gets this form's context, this form as parent and the same
                // controller.
                dynamicTable().set(new DynamicTableSubForm(getContext(), this, controller));
                DynamicTableSubForm dynamicForm;
                // The subform is named only when the holder returns a non-null form; the else
                // branch does nothing.
                if((dynamicForm =(DynamicTableSubForm) dynamicTable().get()) != null)
                	dynamicForm.setName("dynamicSelectionForm");
				else 
					FJ.nop();
                
                // Change default properties for the dynamic table
                FJ.set(controller.getGenericTableController().getTable().selectionMode(), FJ.toInteger(0));
                FJ.set(controller.getGenericTableController().getTable().columnAutoResizeMode(), FJ.toInteger(0));
                FJ.set(controller.getGenericTableController().getTable().showHorizontalLines(), FJ.toBoolean(false));
				
				// Connects the controller's model to simplePanel as a simple query panel, then
				// tells the query configuration to show the panel registered as "simple".
				controller.getQueryConfiguration().addQueryPanel(
						new SimpleQueryPanelController(controller.getModel(), simplePanel));
				controller.getQueryConfiguration().initializeToShow("simple");

		
		// Raised after the controller wiring, so listeners see the subform and query panel in
		// place.
		FormFactory.raiseFormCreateEvent(this);
		
	}
	

	/**
	 * Grid positions: the icon label at (1,1), the search fields at (2,1) and the table at (1,2)
	 * across two columns. The content size of 720x216 matches getDefaultWidth and
	 * getDefaultHeight.
	 */
	@Override
	protected void initializeContent() throws Exception{

		{
	 		label1.fixSize().set(true);
			label1.height().set(32);
			label1.icon().set(IconDefaults.getImage("326_filter",IconSize.MEDIUM));
			label1.layoutConstraint().set("(1, 1, 1, 1, default, default)");
			label1.name().set("label1");
			label1.verticalAlignment().set(0);
			label1.width().set(32);
			label1.x().set(99);
			label1.y().set(81);
		}
		{
	 		embeddedFormDynamicTable.height().set(178);
			embeddedFormDynamicTable.layoutConstraint().set("(1, 2, 2, 1, default, default)");
			embeddedFormDynamicTable.name().set("embeddedFormDynamicTable");
			embeddedFormDynamicTable.tabOrder().set(2);
			embeddedFormDynamicTable.width().set(720);
			embeddedFormDynamicTable.x().set(54);
			embeddedFormDynamicTable.y().set(63);
		}
		{
	 		simplePanel.fixSize().set(false);
			simplePanel.height().set(31);
			simplePanel.layoutConstraint().set("(1, 1, 1, 1, default, default)");
			simplePanel.name().set("simplePanel");
			simplePanel.width().set(680);
			// simplePanel is added before panelSearchFields gets its border layout, which is set
			// in the next block.
			panelSearchFields.addComponent(simplePanel);
		}
		{
	 		panelSearchFields.fixSize().set(false);
			panelSearchFields.height().set(31);
			panelSearchFields.layoutConstraint().set("(2, 1, 1, 1, default, default)");
			borderFormLayout2.name().set("borderFormLayout2");
			panelSearchFields.layoutManager().set(borderFormLayout2);
			panelSearchFields.name().set("panelSearchFields");
			panelSearchFields.tabOrder().set(1);
			panelSearchFields.width().set(680);
		}
		{
			getContentPanel().addComponent( label1 );
			getContentPanel().addComponent( embeddedFormDynamicTable );
			getContentPanel().addComponent( panelSearchFields );
		}
		{
	 		getContentPanel().fixSize().set(false);
			getContentPanel().height().set(216);
			borderFormLayout1.name().set("borderFormLayout1");
			borderFormLayout1.northBorder().set(true);
			borderFormLayout1.westBorder().set(true);
			getContentPanel().layoutManager().set(borderFormLayout1);
			getContentPanel().name().set("panelSearchAndSelectAdditionalProcedures");
			getContentPanel().width().set(720);
		}
		
	}

	
		public static final String className()
		{
			return "com.renvorio.ris.client.lta.qctools.view.SearchAdditionalProceduresForm";
		}

		
		public static final String identifier()
		{
			return "fgp6jrjw";
		}
		
		public String getIdentifier()
		{
			return SearchAdditionalProceduresForm.identifier();
		}

		protected String getResourceBundleName()
		{
			return "com.renvorio.ris.client.lta.qctools.view.SearchAdditionalProceduresFormResources";
		}

		public float getFormatVersion()
		{
			return 2.5f   ;
		}

		public static final String staticAccessName()
		{
			return "";
		}
		
		/**
		 * Same width and height that initializeContent gives the content panel.
		 */
		public Integer getDefaultWidth(){
			return 720;
		}
		
		public Integer getDefaultHeight(){
			return 216;
		}
	
	/**
	 * Casts whatever the controller holder contains, so it is meant for forms built with a
	 * controller.
	 */
	public SearchScreenController getSelectionController() throws ValidationException {		
		return (SearchScreenController)getPrivate_controller().get();
	}
	
	/**
	 * Creates an empty holder on first use, so callers never get null.
	 */
	public XObject getPrivate_controller() {
		 if (private_controller == null)  {
			private_controller = new XObject();
		}
		return private_controller;
	}

	private XObject dynamicTable() {
		return dynamicTable;
	}

	private XObject configurationPanel() {
		return configurationPanel;
	}

	
	@Override
	protected void activated() 
	{
		super.activated();
	}
	
	@Override
	protected void deactivated() {
		super.deactivated();
	}
	
	/**
	 * Set once the base attributes are wired; it stops repeated calls from wiring the components
	 * twice.
	 */
	private boolean baseAttributes = false;
	
	@Override
	public void initializeBaseAttributes( )	{
		if(baseAttributes)
			return;
		
		try	{

			label1.parent().set(panelSearchAndSelectAdditionalProcedures);
			embeddedFormDynamicTable.parent().set(panelSearchAndSelectAdditionalProcedures);
			panelSearchFields.parent().set(panelSearchAndSelectAdditionalProcedures);
			simplePanel.parent().set(panelSearchFields);
			
                    // The form is null when no controller was given, and then the embedding block
                    // below is skipped.
                    embeddedFormDynamicTable.form().set( (Form) dynamicTable().get());
                    getEditingComponentTable().put("fgp6xfna",embeddedFormDynamicTable);
                	if(embeddedFormDynamicTable.form().get() != null)	{	
                		((Form)embeddedFormDynamicTable.form().get()).setEmbedded(true);
                		((Form)embeddedFormDynamicTable.form().get()).initializeBaseAttributes();
                		((Form)embeddedFormDynamicTable.form().get()).getContentPanel().parent().set(embeddedFormDynamicTable);
                	}
		}
		catch(Exception x) {
			// The error goes to exceptionHandling, and the method carries on:
			// super.initializeBaseAttributes still runs and the flag is still set.
			exceptionHandling(x);
		}	
		
		super.initializeBaseAttributes();
		baseAttributes = true;
	}

	@Override
	public void deInitializeBaseAttributes() {
		super.deInitializeBaseAttributes();
		// Clearing the flag lets the next initializeBaseAttributes call wire everything again.
		baseAttributes = false;
	}
	
	/**
	 * Runs this form on its own through FormRunner.
	 */
	public static void main(String[] args) throws Exception{
		
		FormRunner.run(SearchAdditionalProceduresForm.class, true);		                                 	
		
	}
					
}
