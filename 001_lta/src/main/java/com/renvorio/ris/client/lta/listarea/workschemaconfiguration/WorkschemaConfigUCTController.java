/*
 * Creates the controllers for two context-of-use editors, "used by" and "in drop down", and hands
 * their models to the configuration UCT model that the edit controller's model holds. Forms come
 * through createForm, which builds a WorkschemaConfigUCTForm that calls back into
 * createContextOfUseUsedByForm and createContextOfUseInDropDownForm to fill its two embedded
 * forms. The sub-models must be attached here, in the constructor, so that the UCT model can track
 * their validity.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.ris.client.contextofuse.ContextOfUseWSInDropDownController;
import com.renvorio.ris.client.contextofuse.factory.WorkschemaInDropdownFactory;
import com.renvorio.ris.client.contextofuse.factory.WorkschemaUsedByForFactory;
import com.renvorio.ris.client.contextofusenew.controller.UsedByConfigController;
import com.renvorio.ris.client.contextofusenew.model.UsedByConfigModel;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

public class WorkschemaConfigUCTController extends AbstractController {

	private final UsedByConfigController usedByController;
	private final ContextOfUseWSInDropDownController inDropDownController;
	private final EditWorkSchemaController editControler;
	private final XObject<WorkschemaConfigUCTModel> configUCTModel;

	public WorkschemaConfigUCTController(final EditWorkSchemaController editControler) {
		super();

		this.editControler = editControler;
		usedByController = new ContextOfUseWSUsedByController("SYSTEM.ASSIGNMENTGROUP.USER",new WorkschemaUsedByForFactory());
		inDropDownController = new ContextOfUseWSInDropDownController("SYSTEM.DESKTOPPROFILE",new WorkschemaInDropdownFactory());

		configUCTModel = this.editControler.getModel().configUCTModel();
		// If the edit model has no UCT model yet, neither sub-model is attached and nothing tracks
		// their validity.
		if (configUCTModel.get() != null) {
			// setUsedByModel registers a validity observer and loads the current workschema's
			// used-by configs.
			configUCTModel.get().setUsedByModel(usedByController.getUsedByConfigModel());
			configUCTModel.get().setInDropDownModel(inDropDownController.getContextOfUseUsedByModel());
		}
	}

	@Override
	protected Form createForm(Context context, Form parentForm) throws Exception {
		WorkschemaConfigUCTForm form = new WorkschemaConfigUCTForm(context, parentForm, this);

		return form;
	}

	public Form createConfigForm(Form parentForm) throws Exception {
		// The new form takes its context from the parent form.
		return createForm(parentForm.getContext(), parentForm);
	}

	public Form createContextOfUseUsedByForm(Form parent) {
		// The used-by controller supplies only a view, which is wrapped as a Form; the
		// in-drop-down controller builds its own form.
		return new WrapperForm(usedByController.getView(), parent);
	}

	public Form createContextOfUseInDropDownForm(Form parent) {
		return inDropDownController.createForm(parent);
	}

	public static class ContextOfUseWSUsedByController extends UsedByConfigController {

		public ContextOfUseWSUsedByController(String configLookupSequence,
				IUsedByForConfigFactory usedByForConfigFactory) {
			super(configLookupSequence, usedByForConfigFactory);

			// After the superclass constructor runs, this replaces the inherited usedByModel with
			// a fresh UsedByConfigModel built from the same lookup sequence and factory.
			usedByModel = new UsedByConfigModel(configLookupSequence, usedByForConfigFactory);
		}
	}
}
