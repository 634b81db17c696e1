package com.renvorio.ris.client.lta.textarea.peerlearning;

import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Decides when the text area shows its peer learning dock: while a task of the peer learning
 * workflow (new case, case review, case follow-up, case feedback) is loaded.
 */
public final class PeerLearningTabbedDockContext {

	private static final Logger log = Logger.getLogger(PeerLearningTabbedDockContext.class);

	private static final Set<String> PEER_LEARNING_ACTIVITIES = new HashSet<>();

	private PeerLearningTabbedDockContext() {
	}

	/** Sets up the activities of the peer learning workflow (called once at start-up). */
	public static synchronized void initConfigWhenPLWorkflow() {
		if (PEER_LEARNING_ACTIVITIES.isEmpty()) {
			Collections.addAll(PEER_LEARNING_ACTIVITIES, "new case", "case review", "case follow-up", "case feedback");
			log.info("Peer learning dock configured for the activities " + PEER_LEARNING_ACTIVITIES);
		}
	}

	/** True when the item (or the item it was merged into) is a task of the peer learning workflow. */
	public static synchronized boolean isPeerLearningItem(LoadedItem item) {
		initConfigWhenPLWorkflow();
		LoadedItem top = item == null ? null : item.getParent() != null ? item.getParent() : item;
		if (!(top instanceof TaskInstanceLoadedItem)) {
			return false;
		}
		TaskInstance task = ((TaskInstanceLoadedItem) top).getTaskInstance();
		return task != null && PEER_LEARNING_ACTIVITIES.contains(task.getActivityName());
	}
}
