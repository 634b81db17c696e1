/* Stand-in for the context-of-use bundle's controller of a work schema's drop-down entries: their model and the form editing them. */
package com.renvorio.ris.client.contextofuse;

import com.renvorio.hap.ui.components.Form;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

public class ContextOfUseWSInDropDownController {

	private final ContextOfUseUsedByModel model;

	public ContextOfUseWSInDropDownController(String configLookupSequence, IUsedByForConfigFactory factory) {
		model = new ContextOfUseUsedByModel(configLookupSequence, factory);
	}

	public ContextOfUseUsedByModel getContextOfUseUsedByModel() {
		return model;
	}

	public Form createForm(Form parent) {
		return new WrapperForm<>(new UsedByConfigPanel(model, true), parent);
	}
}
