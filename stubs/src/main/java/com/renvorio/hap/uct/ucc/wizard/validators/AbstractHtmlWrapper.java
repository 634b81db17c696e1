/* Stand-in for the host platform's validation listener that shows a validator's message as an HTML tooltip through its handler. */
package com.renvorio.hap.uct.ucc.wizard.validators;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.DefaultHtmlTooltipCreator;
import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.TooltipHandler;

public abstract class AbstractHtmlWrapper implements ValidateListener<Object, String> {

	protected DefaultHtmlTooltipCreator tooltipCreator;
	@SuppressWarnings("rawtypes")
	protected TooltipHandler handler;

	@Override
	public void onValidate(ValidateEvent<Object, String> e) {
		handler.setTooltipText(tooltipCreator.getTooltipText(e.getResult()));
	}
}
