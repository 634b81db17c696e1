/* Stand-in for the host platform's generic search integration (ModelObjectToStringBuilder), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import org.slf4j.Logger;

/**
 * Text of actions.xml entries for log messages.
 */
public final class ModelObjectToStringBuilder {

	private ModelObjectToStringBuilder() {
	}

	/**
	 * @return the kind and id of the entry, e.g. "Study[study.default]"
	 */
	public static String modelObjectToSimpleString(ModelObject modelObject) {
		if (modelObject == null) {
			return "null";
		}
		return modelObject.getClass().getSimpleName() + "[" + modelObject.getId() + "]";
	}

	/**
	 * @return the simple text, and with debug logging on also the keys and entries of the entry
	 */
	public static String modelObjectToString(ModelObject modelObject, Logger logger) {
		if (modelObject == null || logger == null || !logger.isDebugEnabled()) {
			return modelObjectToSimpleString(modelObject);
		}
		StringBuilder text = new StringBuilder(modelObjectToSimpleString(modelObject));
		if (modelObject instanceof Task) {
			text.append(" taskTypes=").append(((Task) modelObject).getTaskType()).append(" desktops=")
					.append(((Task) modelObject).getDesktop());
		} else if (modelObject instanceof Study) {
			text.append(" taskTypes=").append(((Study) modelObject).getTaskType()).append(" desktops=")
					.append(((Study) modelObject).getDesktop()).append(" singleTask=")
					.append(((Study) modelObject).isSingleTask());
		}
		text.append(" context=").append(modelObject.getContext().getActionOrSeparatorOrMenu());
		text.append(" doubleClick=").append(modelObject.getDoubleClick().getAction());
		for (Toolbar toolbar : modelObject.getToolbar()) {
			text.append(" toolbar ").append(toolbar.getId()).append('=').append(toolbar.getActionOrSeparatorOrMenu());
		}
		return text.toString();
	}
}
