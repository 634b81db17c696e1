/*
 * Stand-in for the host platform's definition of a table cell renderer showing one value: it creates the renderer
 * component for a form and renders each cell's value into it (subclasses give both).
 */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.UIComponent;

public abstract class SingleValueRendererDefinition extends DynamicClientModelObject {

	private static final long serialVersionUID = 1L;

	protected SingleValueRendererDefinition(Type type) {
		super(type);
	}

	protected abstract UIComponent createRenderer(Form form);

	protected abstract void renderValue(Object value, UIComponent renderer);

	/** Renders the cell's value into the renderer component. */
	public void render(Object value, UIComponent renderer) {
		renderValue(value, renderer);
	}
}
