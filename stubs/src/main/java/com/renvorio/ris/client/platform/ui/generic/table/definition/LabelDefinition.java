/* Stand-in for the host platform's definition of a label table cell renderer: by default a label showing the value's text. */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.UIComponent;
import com.renvorio.hap.ui.components.swing.BasicSwingComponentFactory;
import com.renvorio.hap.ui.components.swing.Label;

public abstract class LabelDefinition extends SingleValueRendererDefinition {

	private static final long serialVersionUID = 1L;

	protected LabelDefinition(Type type) {
		super(type);
	}

	@Override
	public UIComponent createRenderer(Form form) {
		return new Label(BasicSwingComponentFactory.getNextDynId(), form);
	}

	@Override
	protected void renderValue(Object value, UIComponent renderer) {
		((Label) renderer).text().set(value == null ? "" : String.valueOf(value));
	}
}
