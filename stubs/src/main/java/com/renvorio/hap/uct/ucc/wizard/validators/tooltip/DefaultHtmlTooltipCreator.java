/* Stand-in for the host platform's maker of HTML tooltips for validation messages. */
package com.renvorio.hap.uct.ucc.wizard.validators.tooltip;

public class DefaultHtmlTooltipCreator {

	/** The message as an HTML tooltip; null for no message. */
	public String getTooltipText(String message) {
		if (message == null) {
			return null;
		}
		return "<html>" + message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>") + "</html>";
	}
}
