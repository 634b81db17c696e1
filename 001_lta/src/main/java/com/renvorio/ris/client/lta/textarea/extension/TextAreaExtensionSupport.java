package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

/**
 * What text area extensions may ask about the text area.
 */
public final class TextAreaExtensionSupport {

	private TextAreaExtensionSupport() {
	}

	/** The task loaded in the text area (or the task a shown study was merged into); null when none is. */
	public static TaskInstance getCurrentTaskInstance() {
		LoadedItem item = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (item instanceof TaskInstanceLoadedItem) {
			return ((TaskInstanceLoadedItem) item).getTaskInstance();
		}
		if (item != null && item.getParent() instanceof TaskInstanceLoadedItem) {
			return ((TaskInstanceLoadedItem) item.getParent()).getTaskInstance();
		}
		return null;
	}
}
