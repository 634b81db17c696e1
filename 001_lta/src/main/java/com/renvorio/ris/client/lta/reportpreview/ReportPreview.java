/*
 * A Swing form that shows a rendered report inside a single tab, with a row beneath it holding a
 * label and the report's date. Both come from a ReportPreviewController held in an observable
 * XObject wrapper. initializeBaseAttributes sets the component parents and embeds the form
 * returned by the controller's getRenderedReportForm. The date text is formula 1, which registers
 * dependencies on the wrapper and on the controller's reportDate, so update with event 1 rewrites
 * the label when either changes. Without a controller, the embedded form is null and the date
 * formula reads FJ.nullXTimestamp.
 */
package com.renvorio.ris.client.lta.reportpreview;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XTimestamp;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.swing.GUIDefaults;

public class ReportPreview extends SwingForm {
	private static final String _$$$SOURCEFILE="ReportPreview.oat";

	/** Proxy for content panel */
	private com.renvorio.hap.ui.components.Panel	panel1	=	getContentPanel();

	private com.renvorio.hap.ui.components.TabbedPanel	tabbedPanel1	=	BasicComponentFactory.createTabbedPanel("fc36d2g2",this);
	private com.renvorio.hap.ui.components.Tab	tab2	=	BasicComponentFactory.createTab("fc36d2gy",this);
	private com.renvorio.hap.ui.components.EmbeddedForm	previewForm	=	BasicComponentFactory.createEmbeddedForm("fc36d2hd",this);
	private com.renvorio.hap.ui.components.BorderFormLayout	borderFormLayout2	=	BasicComponentFactory.createBorderFormLayout();
	private com.renvorio.hap.ui.components.Panel	panel2	=	BasicComponentFactory.createPanel("fcaixivn",this);
	private com.renvorio.hap.ui.components.Label	label1	=	BasicComponentFactory.createLabel("fc8vtnnp",this);
	private com.renvorio.hap.ui.components.Label	reportDate	=	BasicComponentFactory.createLabel("fdptftqo",this);
	private com.renvorio.hap.ui.components.AlignmentFormLayout	alignmentFormLayout1	=	BasicComponentFactory.createAlignmentFormLayout();
	private com.renvorio.hap.ui.components.BorderFormLayout	borderFormLayout1	=	BasicComponentFactory.createBorderFormLayout();
	private com.renvorio.hap.ui.components.EmptyBorder	emptyBorder1	=	BasicComponentFactory.createEmptyBorder();


	/**
	 * Observable holder for the controller, so the date formula can depend on it. Only the
	 * controller-taking constructors fill it; otherwise getPrivate_controller creates an empty one
	 * on first access.
	 */
	private com.renvorio.hap.base.datadriven.XObject	private_controller;
		
	// ***Constructors and Initialize block
	public ReportPreview(Context parentContext, Form parent) throws java.lang.Exception{
		this(parentContext, parent, false);	
	}
	
	/**
	 * The content flag decides whether the form is marked as application root; this path raises
	 * the form-create event once the base form is constructed.
	 */
	public ReportPreview(Context parentContext, Form parent, boolean isContent) throws java.lang.Exception{
		super(parentContext, (SwingForm)parent, "ReportPreview", (String)null);
		setApplicationRoot(isContent?Boolean.TRUE:Boolean.FALSE);
		com.renvorio.hap.ui.components.FormFactory.raiseFormCreateEvent(this);
	}
	
	
	public ReportPreview(Context parentContext, Form parent, ReportPreviewController controller) throws java.lang.Exception{
		this(parentContext, (SwingForm)parent, false, controller);
	}
	
	
	/**
	 * The controller is wrapped so renderedReportForm and reportDateText can read it later; a null
	 * controller gives a wrapper whose value is null.
	 */
	public ReportPreview(Context parentContext, Form parent, boolean isContent, ReportPreviewController controller) throws java.lang.Exception{
		super(parentContext, (SwingForm)parent, "ReportPreview", (String)null);
		setApplicationRoot(isContent?Boolean.TRUE:Boolean.FALSE);
		private_controller=new XObject(null, controller);
		
	}
	
	/**
	 * Builds the static layout. The tabbed panel holding previewForm gets constraint (1, 2, ...)
	 * and the date row panel2 gets (1, 1, ...) inside a border layout with northBorder on. The
	 * content size, 405 x 261, matches getDefaultWidth and getDefaultHeight.
	 */
	protected void initializeContent() throws Exception{
		emptyBorder1.name().set("emptyBorder1");
		emptyBorder1.thickness().set(5);
		getContentPanel().border().set(emptyBorder1);
		tabbedPanel1.height().set(227);
		tabbedPanel1.layoutConstraint().set("(1, 2, 1, 1, default, default)");
		tabbedPanel1.name().set("tabbedPanel1");
		previewForm.height().set(193);
		previewForm.layoutConstraint().set("(1, 1, 1, 1, default, default)");
		previewForm.name().set("previewForm");
		previewForm.width().set(394);
		tab2.addComponent(previewForm);
		tab2.height().set(209);
		borderFormLayout2.name().set("borderFormLayout2");
		tab2.layoutManager().set(borderFormLayout2);
		tab2.name().set("tab2");
		tab2.title().set(getStringResource("fmkk6kwx"));
		tab2.width().set(394);
		tabbedPanel1.addTab(tab2);
		tabbedPanel1.width().set(395);
		label1.layoutConstraint().set("(1, 1, 1, 1, default, default)");
		label1.name().set("label1");
		label1.text().set(getStringResource("fmkk6kwh"));
		label1.width().set(114);
		reportDate.height().set(GUIDefaults.TEXT_HEIGHT);
		reportDate.layoutConstraint().set("(2, 1, 1, 1, default, default)");
		reportDate.name().set("reportDate");
		reportDate.tabOrder().set(1);
		// Evaluating the formula here also registers its dependencies, so later changes to the
		// controller or its date reach update.
		reportDate.text().set(reportDateText());
		reportDate.width().set(273);
		panel2.addComponent(label1);
		panel2.addComponent(reportDate);
		panel2.height().set(18);
		panel2.layoutConstraint().set("(1, 1, 1, 1, default, default)");
		alignmentFormLayout1.alignment().set(0);
		alignmentFormLayout1.name().set("alignmentFormLayout1");
		alignmentFormLayout1.rows().set(1);
		panel2.layoutManager().set(alignmentFormLayout1);
		panel2.name().set("panel2");
		panel2.tabOrder().set(1);
		panel2.width().set(395);
		getContentPanel().addComponent(tabbedPanel1);
		getContentPanel().addComponent(panel2);
		getContentPanel().height().set(261);
		borderFormLayout1.name().set("borderFormLayout1");
		borderFormLayout1.northBorder().set(true);
		getContentPanel().layoutManager().set(borderFormLayout1);
		getContentPanel().name().set("panel1");
		getContentPanel().width().set(405);

	}
	
	public static final String className(){
		return "com.renvorio.ris.client.lta.reportpreview.ReportPreview";
	}

	
	public static final String identifier(){
		return "fc34md5r";
	}

	
	public String getIdentifier(){
		return ReportPreview.identifier();
	}

	protected String getResourceBundleName(){
		return "com.renvorio.ris.client.lta.reportpreview.ReportPreviewResources";
	}
	
	public float getFormatVersion(){
		return 2.5F;
	}
	
	public static final String staticAccessName(){
		return "";
	}

	
	/**
	 * Event 1 matches the formula id used in reportDateText, so a change to the controller wrapper
	 * or its reportDate recomputes the label; other events are ignored. Validation errors,
	 * including ones wrapped in CO2SevereException, go to validationExceptionHandling. Other
	 * failures are rethrown when this form is embedded, so the host form deals with them, and are
	 * handled here otherwise.
	 */
	protected void update(XObservable observable, Object oldValue,
			int event) {
		super.update(observable, oldValue, event);
		try	{
			switch(event){
				case 1:
					reportDate.text().set(reportDateText());
					break;
				default:
					break;
			}
		}
		catch(com.renvorio.hap.base.ValidationException x){
			validationExceptionHandling(x);
		}
		catch(com.renvorio.hap.base.error.CO2SevereException x){
			if(x.getCause() instanceof com.renvorio.hap.base.ValidationException)
			validationExceptionHandling((com.renvorio.hap.base.ValidationException)(x.getCause()));
			else
			if(isEmbedded())throw x;
			else exceptionHandling(x);
		}
		catch(Exception x){
			if(isEmbedded())throw new com.renvorio.hap.base.error.CO2SevereException(x); 
			else exceptionHandling(x);
		}
	}

	/**
	 * Asks the controller for the form that hosts its browser panel; returns null when no
	 * controller is set, which leaves previewForm empty.
	 */
	private com.renvorio.hap.ui.components.Form renderedReportForm()throws com.renvorio.hap.base.ValidationException, Exception
	{
		ReportPreviewController controller;
		return((controller=((ReportPreviewController)getPrivate_controller().get()))!=null?controller.getRenderedReportForm(getContext(), this):null);
	}
	/**
	 * Old dependencies of formula 1 are cleared before being registered again, so an observable no
	 * longer read stops triggering updates. The formula depends on the wrapper and, when a
	 * controller exists, on its reportDate, else on FJ.nullXTimestamp; the timestamp's string form
	 * is then passed with "-" to FJ.add.
	 */
	private String reportDateText()throws com.renvorio.hap.base.ValidationException
	{
		int formulaId = 1;
		clearDependencies(formulaId);
		ReportPreviewController controller;
		return(FJ.add("-", FJ.toString(((XTimestamp)addDependency((controller=(ReportPreviewController)((XObject)addDependency(getPrivate_controller(),formulaId)).get())!=null?(XObservable)controller.reportDate():(XObservable)FJ.nullXTimestamp,formulaId)).get())));
	}
	
	/**
	 * Count of dependent formulas reported to the base form for its dependency tracking.
	 */
	protected int getDependentFormulaCount(){
		return 2;
	}
	
	public Integer getDefaultWidth(){
		return 405;
	}
	
	public Integer getDefaultHeight(){
		return 261;
	}
	
	public com.renvorio.hap.base.datadriven.XObject getPrivate_controller(){
		if(private_controller==null) private_controller=new XObject();
		return private_controller;
	}
	
	protected void activated(){
		super.activated();
	}
	
	protected void deactivated(){
		super.deactivated();
	}
	
	/**
	 * Makes initializeBaseAttributes run its wiring once until deInitializeBaseAttributes resets
	 * the flag.
	 */
	private boolean baseAttributes = false;
	public void initializeBaseAttributes(){
		if (!baseAttributes){		
			try{
				// panel1 is the content panel captured when the field was initialized.
				tabbedPanel1.parent().set(panel1);
				panel2.parent().set(panel1);
				tab2.parent().set(tabbedPanel1);
				previewForm.parent().set(tab2);
				label1.parent().set(panel2);
				reportDate.parent().set(panel2);
				deinitList.add(Integer.valueOf(0));
				// The report form is requested only after the parents are set. A non-null result
				// is marked embedded and initialized, and its content panel is reparented under
				// previewForm so it draws inside the tab.
				previewForm.form().set(renderedReportForm());
				this.getEditingComponentTable().put("fc36d2hd", previewForm);
				if(previewForm.form().get()!=null){
					((com.renvorio.hap.ui.components.Form)previewForm.form().get()).setEmbedded(true);
					((com.renvorio.hap.ui.components.Form)previewForm.form().get()).initializeBaseAttributes();
					((com.renvorio.hap.ui.components.Form)previewForm.form().get()).getContentPanel().parent().set(previewForm);
				}
			} catch(Exception x) {
				// After a failure here, the base initialization still runs and the flag is still
				// set, so wiring again requires deInitializeBaseAttributes first.
				exceptionHandling(x);
			}
			super.initializeBaseAttributes();
			baseAttributes=true;
		}
	}
	
	public void deInitializeBaseAttributes() {
		super.deInitializeBaseAttributes();
		baseAttributes=false;
	}
 	/**
 	 * Launches this form on its own through FormRunner.
 	 */
 	public static void main(String[] args)throws java.lang.Exception{
 		com.renvorio.hap.rcp.FormRunner.run(ReportPreview.class, true);
	}
}
