/* Stand-in for the host platform's validation listener that shows the message as the tooltip of a data-driven widget. */
package com.renvorio.hap.uct.ucc.wizard.validators;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.DefaultHtmlTooltipCreator;
import com.renvorio.hap.ui.components.Widget;

public class TooltipHtmlWrapper implements ValidateListener<Object, String> {

	private final Widget widget;
	private final DefaultHtmlTooltipCreator tooltipCreator = new DefaultHtmlTooltipCreator();

	public TooltipHtmlWrapper(Widget widget) {
		this.widget = widget;
	}

	@Override
	public void onValidate(ValidateEvent<Object, String> e) {
		widget.toolTipText().set(tooltipCreator.getTooltipText(e.getResult()));
	}
}
