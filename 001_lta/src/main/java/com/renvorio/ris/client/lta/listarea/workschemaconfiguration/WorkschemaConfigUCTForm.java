/*
 * Builds a Swing form with a 369×400 content panel under a border layout. The content panel holds
 * a scroll panel whose view is panel2, a two-column, ten-row table layout containing two embedded
 * forms. The embedded forms' contents come from a WorkschemaConfigUCTController stored in
 * private_controller. The controller supplies them when initializeBaseAttributes runs, and a
 * baseAttributes flag limits that setup to once until deInitializeBaseAttributes clears the flag.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.rcp.FormRunner;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.BorderLayout;
import com.renvorio.hap.ui.components.EmbeddedForm;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.FormFactory;
import com.renvorio.hap.ui.components.Panel;
import com.renvorio.hap.ui.components.ScrollPanel;
import com.renvorio.hap.ui.components.TableFormLayout;
import com.renvorio.hap.ui.components.swing.SwingForm;

public class WorkschemaConfigUCTForm extends SwingForm {

	private static final String SOURCE_FILE = "WorkschemaConfigUCTForm.oat";
	private final Panel panel1 = getContentPanel();
	private final ScrollPanel scrollPanel1 = BasicComponentFactory.createScrollPanel("fx7bujz7", this);
	private final Panel panel2 = BasicComponentFactory.createPanel("fx7cdd8q", this);
	private final EmbeddedForm usedByForm = BasicComponentFactory.createEmbeddedForm("fx755dqy", this);
	private final EmbeddedForm inDropDownForm = BasicComponentFactory.createEmbeddedForm("fx755drd", this);
	private final TableFormLayout tableFormLayout3 = BasicComponentFactory.createTableFormLayout();
	private final BorderLayout borderLayout1 = BasicComponentFactory.createBorderLayout();
	/**
	 * Wraps the controller. It is set by the controller-taking constructors or created empty by
	 * getPrivate_controller, and read by createUsedByForm and createInDropDownForm.
	 */
	private XObject private_controller;
	/**
	 * Stays true after a setup attempt, so repeated calls to initializeBaseAttributes do nothing
	 * until deInitializeBaseAttributes resets it.
	 */
	private boolean baseAttributes = false;


	public WorkschemaConfigUCTForm(Context parentContext, Form parent) throws Exception {
		this(parentContext, parent, false);
	}

	public WorkschemaConfigUCTForm(Context parentContext, Form parent, boolean isContent) throws Exception {
		super(parentContext, parent, "WorkschemaConfigUCTForm", null);
		setApplicationRoot(isContent ? Boolean.TRUE : Boolean.FALSE);
		// The constructors without a controller raise the form-create event; the controller-taking
		// constructors below do not make this call.
		FormFactory.raiseFormCreateEvent(this);
	}

	public WorkschemaConfigUCTForm(Context parentContext, Form parent,
			WorkschemaConfigUCTController controller) throws Exception {
		this(parentContext, parent, false, controller);
	}
	
	public WorkschemaConfigUCTForm(Context parentContext, Form parent, boolean isContent,
			WorkschemaConfigUCTController controller) throws Exception {
		super(parentContext, parent, "WorkschemaConfigUCTForm", null);
		setApplicationRoot(isContent ? Boolean.TRUE : Boolean.FALSE);
		// With a null controller here, both embedded forms end up empty because the create methods
		// return null.
		private_controller = new XObject<WorkschemaConfigUCTController>(null, controller);
	}

	public static final String className() {
		return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigUCTForm";
	}

	public static final String identifier() {
		return "fx755dor";
	}

	public static final String staticAccessName() {
		return "";
	}

	public static void main(String[] args) throws Exception {
		// Runs the form on its own through FormRunner; no controller is supplied, so the embedded
		// forms stay empty.
		FormRunner.run(WorkschemaConfigUCTForm.class, true);
	}

	protected void initializeContent() throws Exception {
		scrollPanel1.height().set(400);
		scrollPanel1.layoutConstraint().set("(1, 2, 1, 1, default, default)");
		scrollPanel1.name().set("scrollPanel1");
		usedByForm.layoutConstraint().set("(1, 1, 2, 9, default, default)");
		usedByForm.name().set("usedByForm");
		usedByForm.width().set(356);
		usedByForm.x().set(54);
		inDropDownForm.height().set(76);
		inDropDownForm.layoutConstraint().set("(1, 10, 2, 10, default, default)");
		inDropDownForm.name().set("inDropDownForm");
		inDropDownForm.tabOrder().set(1);
		inDropDownForm.width().set(356);
		inDropDownForm.x().set(72);
		inDropDownForm.y().set(63);
		panel2.addComponent(usedByForm);
		panel2.addComponent(inDropDownForm);
		panel2.fixSize().set(false);
		panel2.height().set(126);
		tableFormLayout3.columns().set(2);
		tableFormLayout3.name().set("tableFormLayout3");
		tableFormLayout3.rows().set(10);
		panel2.layoutManager().set(tableFormLayout3);
		panel2.name().set("panel2");
		panel2.width().set(356);
		// panel2 becomes the scroll panel's view, and the scroll panel is then added to the
		// content panel.
		scrollPanel1.view().set(panel2);
		scrollPanel1.width().set(369);
		getContentPanel().addComponent(scrollPanel1);
		getContentPanel().fixSize().set(false);
		getContentPanel().height().set(400);
		borderLayout1.name().set("borderLayout1");
		getContentPanel().layoutManager().set(borderLayout1);
		getContentPanel().name().set("panel1");
		getContentPanel().width().set(369);
	}

	public String getIdentifier() {
		return identifier();
	}

	protected String getResourceBundleName() {
		return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigUCTFormResources";
	}

	public float getFormatVersion() {
		return 2.6F;
	}

	private Form createUsedByForm() throws ValidationException {
		WorkschemaConfigUCTController controller;
		// Returns null when no controller is stored, which leaves the used-by slot without a form.
		return (controller = (WorkschemaConfigUCTController) getPrivate_controller().get()) != null ? controller
				.createContextOfUseUsedByForm(this) : null;
	}

	private Form createInDropDownForm() throws ValidationException {
		WorkschemaConfigUCTController controller;
		return (controller = (WorkschemaConfigUCTController) getPrivate_controller().get()) != null ? controller
				.createContextOfUseInDropDownForm(this) : null;
	}

	protected int getDependentFormulaCount() {
		return 2;
	}

	public Integer getDefaultWidth() {
		// These defaults match the width of 369 and height of 400 given to the content panel in
		// initializeContent.
		return 369;
	}

	public Integer getDefaultHeight() {
		return 400;
	}

	public XObject getPrivate_controller() {
		// Lazily creates an empty holder, so this method never returns null; get() on that holder
		// then yields null.
		if (private_controller == null) {
			private_controller = new XObject();
		}
		return private_controller;
	}

	protected void activated() {
		super.activated();
	}

	protected void deactivated() {
		super.deactivated();
	}

	public void initializeBaseAttributes() {
		if (!baseAttributes) {
			try {
				// Parent links are set first, so the component tree exists before the embedded
				// forms are created and attached.
				scrollPanel1.parent().set(panel1);
				panel2.parent().set(scrollPanel1);
				usedByForm.parent().set(panel2);
				inDropDownForm.parent().set(panel2);
				deinitList.add(0);
				usedByForm.form().set(createUsedByForm());
				// Registers the slot in the editing component table under the same identifier it
				// was created with.
				getEditingComponentTable().put("fx755dqy", usedByForm);
				if(usedByForm.form().get() != null) {
					// Only a non-null form is marked embedded, initialized, and has its content
					// panel reparented into the slot; a null form skips all three steps.
					usedByForm.form().get().setEmbedded(true);
					usedByForm.form().get().initializeBaseAttributes();
					usedByForm.form().get().getContentPanel().parent().set(usedByForm);
				}
				deinitList.add(1);
				inDropDownForm.form().set(createInDropDownForm());
				getEditingComponentTable().put("fx755drd", inDropDownForm);
				if(inDropDownForm.form().get() != null) {
					inDropDownForm.form().get().setEmbedded(true);
					inDropDownForm.form().get().initializeBaseAttributes();
					inDropDownForm.form().get().getContentPanel().parent().set(inDropDownForm);
				}
			} catch (Exception e) {
				// Any exception goes to exceptionHandling, and execution still reaches the
				// superclass call and sets the flag, so a partly failed setup is not retried.
				exceptionHandling(e);
			}
			super.initializeBaseAttributes();
			baseAttributes = true;
		}
	}

	public void deInitializeBaseAttributes() {
		// Clearing the flag lets the next initializeBaseAttributes call build the embedded forms
		// again.
		super.deInitializeBaseAttributes();
		baseAttributes = false;
	}

}
